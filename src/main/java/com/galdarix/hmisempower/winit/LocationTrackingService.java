/*
 * Keeps a foreground notification up, subscribes to fused location updates on the first start
 * command, and turns each delivered fix into a new unposted row. onCreate creates the notification
 * channel and goes foreground before any start command arrives. onStartCommand registers the
 * location request at most once per service instance, and only when fine location is granted.
 * onDestroy unregisters the same callback and, if the preferences show a logged-in user with a
 * journey started and not ended, sends the broadcast that starts the service again.
 */
package com.galdarix.hmisempower.winit;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

/**
 * Records the user's location once a minute, in the foreground, into DBhelper while a journey is
 * on; the journey screens post the rows. When the system stops it during a journey,
 * RestarterBroadcastReceiver starts it again.
 */
public class LocationTrackingService extends Service {

    /**
     * The builder and the channel created for Android O and later use this same id, so the
     * notification is posted on that channel.
     */
    private static final String CHANNEL_ID = "3";
    /**
     * Requested interval between fixes in milliseconds: 60 * 1000 = 60000, one minute.
     */
    private static final long INTERVAL = 60 * 1000;
    /** True while a BaseActivity is in the foreground. */
    public static boolean isAppinForeground = false;

    private FusedLocationProviderClient fusedLocationClient;
    private DBhelper db;

    /**
     * Runs on the main looper given at registration. Only the latest fix of a result is saved, and
     * a result with no location writes nothing.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            if (location != null) {
                saveLocation(location);
            }
        }
    };

    /** Now, as the log and the location rows write it: yyyy-MM-dd HH:mm:ss.SSS. */
    public static String getDate_time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Calendar.getInstance().getTime());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        db = new DBhelper(this);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Location Tracking Service is running....")
                .setSmallIcon(R.drawable.haier_logo)
                .setOngoing(true);
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // Going foreground in onCreate happens before the first onStartCommand. 33 is the id of
        // the ongoing notification.
        startForeground(33, notification.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check stops repeated start commands, such as sticky restarts or further starts,
        // from registering a second request. Without the permission nothing is requested, and a
        // later start command tries again.
        if (fusedLocationClient == null
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            fusedLocationClient.requestLocationUpdates(new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, INTERVAL).build(),
                    locationCallback, Looper.getMainLooper());
        }
        Utils.writeIntoLog("\n Time:" + getDate_time() + " LocationTrackingService started");
        // START_STICKY asks the system to recreate the service after it is killed. The intent can
        // then be null, and this method never reads it.
        return START_STICKY;
    }

    /** One row of DBhelper for the fix: battery level in Attribute1, accuracy in Attribute4. */
    void saveLocation(Location location) {
        // Id 0 is never stored, because insertData does not put Id and SQLite's autoincrement
        // assigns it. Distance 0 is not stored either, so the column stays NULL and
        // GetDataArraylistWithOutDistance finds the row. Each row gets a fresh random UID.
        db.insertData(new LatLagDO(0, UUID.randomUUID().toString(), "", UserPref.getUserPref().getUserId(),
                location.getLatitude(), location.getLongitude(), getDate_time(),
                String.valueOf(Utils.getBatteryPercentage(this)), "", "", String.valueOf(location.getAccuracy()), "",
                0, 0, ""));
    }

    @Override
    public void onDestroy() {
        // Still null when the permission was missing at every start, in which case nothing was
        // registered.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
        SharedpreferenceUtility sp = SharedpreferenceUtility.getInstance();
        // The service is restarted only for a logged-in user with a journey started and not ended;
        // in any other case it stays stopped.
        if (sp.getBoolean("IsLogin") && sp.getBoolean("IS_Journey_Started") && !sp.getBoolean("IS_Journey_Ended")) {
            sendBroadcast(new Intent(this, RestarterBroadcastReceiver.class));
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
