/*
 * Keeps the app process active: on creation it posts a foreground notification and holds a partial
 * wake lock, and each start command schedules a timer that logs every 10 seconds whether
 * ForegroundService is among the running services. It also provides helpers: fused location
 * requests, haversine distance between successive fixes, timestamp comparison, de-duplication of
 * LatLagDO lists by Id, and alert notifications. Clients in the same process bind through MyBinder
 * to reach the instance directly. onDestroy cancels the timer and releases the wake lock.
 */
package com.galdarix.hmisempower.winit;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.location.Location;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Granularity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

public class LocationWatcherService extends Service 
{
    /**
     * Shared by the notification builder and the channel created in buildNotification; on API 26+
     * the two must match or the foreground notification has no channel to post to.
     */
    private static final String CHANNEL_ID = "2";
    private final IBinder mBinder = new MyBinder();
    Intent intent = new Intent();
    boolean check = true;

    public static Get_LatLong get_latLong;
    FusedLocationProviderClient mFusedLocationClient;
    int PERMISSION_ID = 125;
    int count = 0;
    int count_k = 0;

    public static boolean isManuallyClosed = false;
    public static boolean isstarted=false;

    private ArrayList<LatLagDO> arrlistpost = new ArrayList();
    boolean isConnected;
    ConnectivityManager cm;
    NetworkInfo activeNetwork = null;
    DBhelper DB;
    public static Context context;
    Thread thread;
    long time = 0;
    String last_sent_date_time;
    int requestcode;
    /**
     * Hands bound clients the live service object, so they can call its public methods without
     * going through intents.
     */
    public class MyBinder extends Binder 
    {
        public LocationWatcherService getService() 
        {
            return LocationWatcherService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) 
    {
        // Every bind receives the same binder instance, created once with the service.
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) 
    {
        Log.i("locationwatcherservice", "onStartCommand: started");

        // START_STICKY asks the system to recreate the service after killing it, which calls
        // onStartCommand again and so schedules the timer again.
        startTimer();
        return START_STICKY;
    }


    public void startTimer() {
        timer = new Timer();

        // Initialize the TimerTask's job
        timerTask = new TimerTask() {
            @Override
            public void run() {
                checkLocationServiceRunning();
            }
        };

        // Schedule the timer to run every 10 seconds (10,000 milliseconds)
        timer.scheduleAtFixedRate(timerTask, 0, 10000);
    }
    Timer timer;
    TimerTask timerTask;

    private void checkLocationServiceRunning() {
        // Check if ForegroundService is running
        startTotalDistance();
    }

    Main2Activity main2Activity;
    /**
     * Reads the static context, which other code must assign before the first tick. The check's
     * result is only written to the log.
     */
    public void startTotalDistance() {
        Intent serviceIntent = new Intent(context.getApplicationContext(), ForegroundService.class);
        Log.i("locationwatcher", "startTotalDistance: "+isMyServiceRunning(ForegroundService.class));
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the platform reports, and matching is
        // on the fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("Service status", "Running");
                return true;
            }
        }
        Log.i("Service status", "Not running");
        return false;
    }

    public LocationWatcherService() {
    }

    PowerManager.WakeLock wakeLock;

    @Override
    public void onCreate() {
        super.onCreate();
        buildNotification();
        // The foreground notification goes up first, right after creation. The wake lock has no
        // timeout, so the CPU stays on until releaseWakeLock runs in onDestroy.
        acquireWakeLock();
    }

    public void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocationService::WakeLock");
        wakeLock.acquire();
    }

    public void releaseWakeLock() {
        // Releasing a lock that is not held throws, so this guard also makes repeated calls
        // harmless.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onDestroy() {
        Log.i("locationwatcherservice", "onDestroy 1: called");
        // Stops future ticks; clearing the field lets a later startTimer begin from a fresh Timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        releaseWakeLock();
        super.onDestroy();
        Log.i("locationwatcherservice", "onDestroy 2: called");
    }

    // Notification ID.
    private static int notificationId = 77;

    public void showNotification(String title, String message) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bitmap_Version_android = null;
        // If decoding fails, the bitmap stays null and the notification is still built, only
        // without a large icon.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                ImageDecoder.Source source = null;
                source = ImageDecoder.createSource(this.getResources(), R.mipmap.ic_launcher);

                bitmap_Version_android = ImageDecoder.decodeBitmap(source);

            } else {
                bitmap_Version_android = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every call; once a channel with this id exists, recreating it leaves its
        // importance and sound as first set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            String channelId = "hmisempower-channel";
            String channelName = "HMIS_CHANNEL";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setSound(soundUri, audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "hmisempower-channel")
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bitmap_Version_android)
                .setSound(soundUri)
                .setColor(ContextCompat.getColor(this, R.color.ic_launcher_background))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setOngoing(true)
                .setAutoCancel(false);

        notificationManager.notify(notificationId++, notificationBuilder.build());
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    public void stopLocationUpdates() {
        // Both must be set; otherwise there is nothing to unregister and the call does nothing.
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    public static int compareDatesTime(String date1, String date2) {
        // The result is negative when date1 is earlier, positive when later, and 0 when equal;
        // both strings must match this pattern exactly, including milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        try {
            // Parse the input strings with the specified format
            Date d1 = format.parse(date1);
            Date d2 = format.parse(date2);

            // Compare the parsed dates and return the result
            return d1.compareTo(d2);  // Compares by date and time
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure of either string also yields 0, so callers cannot tell bad input
            // from equal times.
            return 0;  // If parsing fails, return 0
        }
    }

    private void checkNetwork() {
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= 21) {
            if (Build.VERSION.SDK_INT >= 23) {
                activeNetwork = cm.getActiveNetworkInfo();
            }
        }
        // Below API 23 activeNetwork is never fetched and keeps its earlier value (null at first),
        // which gives isConnected false.
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    // Keeps the first entry for each Id and sorts the result by Id; errors leave what was collected so far
    public static ArrayList<LatLagDO> removeDuplicatesAndSort(ArrayList<LatLagDO> list) {
        HashSet<Integer> seenIds = new HashSet<>();
        ArrayList<LatLagDO> uniqueList = new ArrayList<>();
        try {
            for (LatLagDO item : list) {
                // HashSet.add returns false for an Id already seen, so later duplicates are
                // dropped. Ids 3,1,3,2 become 1,2,3, keeping the first item with Id 3.
                if (seenIds.add(item.Id)) {
                    uniqueList.add(item);
                }
            }
            Collections.sort(uniqueList, new Comparator<LatLagDO>() {
                @Override
                public int compare(LatLagDO first, LatLagDO second) {
                    return Integer.compare(first.Id, second.Id);
                }
            });
        } catch (Exception e) {
        }
        return uniqueList;
    }

    private void requestLocationUpdates() {
        // Create LocationRequest using the Builder
        locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000) // Using Priority instead of LocationRequest.PRIORITY_HIGH_ACCURACY
                .setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL) // Set granularity (optional)
                .setMinUpdateIntervalMillis(20000) // Minimum update interval (optional)
                .setWaitForAccurateLocation(true) // Wait for an accurate location (optional)
                .build();

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Only background-location permission is checked. Without it no updates are registered,
        // and other components are told through a broadcast instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Passing the main looper delivers locationCallback results on the main thread.
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        } else {
            sendBroadcast();
        }
    }

    private LocationRequest locationRequest;
    private LocationCallback locationCallback;


    /**
     * Static so it can be called without an instance; it relies on the static context being set.
     */
    public static void sendBroadcast() {
        Intent intent = new Intent("Background_Location_Service");
        context.sendBroadcast(intent);
    }

    public String caldistance(Location location) {
        // On the first call there is no previous fix, so distance keeps its current value (0.0 at
        // start) and "0.000" is returned. After that it is the leg in meters between the last two
        // fixes, not a running total.
        if (previousLocation != null) {
             distance = distance_cal(previousLocation, location);
        }
        previousLocation = location;
        String distance_string = String.format("%.3f", distance); // Format to 3 decimal places
        Log.i("location", "last distance: " + distance_string);
        return distance_string;
    }
    double distance,Total;
    double previosDistance;
    Location previousLocation;

    public double distance_cal(Location previous, Location current) {
        // Haversine formula on a sphere of this radius, giving meters. Two points 0.001° of
        // latitude apart on the same longitude: 0.001° is about 1.745e-5 rad, times 6,371,000 is
        // about 111.2 m.
        int Radius = 6371000; // meters
        double mylon1 = Math.toRadians(previous.getLongitude());  // Converts degree to radian
        double mylon2 = Math.toRadians(current.getLongitude());
        double mylat1 = Math.toRadians(previous.getLatitude());  // Converts degree to radian
        double mylat2 = Math.toRadians(current.getLatitude());

        double distance = 2 * Radius * Math.asin(Math.sqrt(Math.pow(Math.sin((mylat2 - mylat1) / 2), 2)
                + Math.cos(mylat1)
                * Math.cos(mylat2)
                * Math.pow(Math.sin((mylon2 - mylon1) / 2), 2)));
        return distance;
    }


    private void buildNotification() {
        Intent closeIntent = new Intent("stop");
        PendingIntent intent = PendingIntent.getBroadcast(this, 0, closeIntent, PendingIntent.FLAG_IMMUTABLE);

        // build notification
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Location Watcher Service is running....")
                .setSmallIcon(R.drawable.haier_logo)
                .setOngoing(true);

        // Channels exist only on API 26+. This one uses default importance, no sound and no badge,
        // so the ongoing notification stays quiet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(false);
            channel.setDescription("Location Watcher Service is running....");
            channel.setSound(null, null);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
        // Must be called soon after the service is started as a foreground service, which is why
        // onCreate calls this first; id 22 stays separate from showNotification's ids.
        startForeground(22, notification.build());
    }

}
