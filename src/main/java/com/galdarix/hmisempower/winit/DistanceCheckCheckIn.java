/*
 * Runs as a started service that requests high-accuracy location updates once a minute and
 * compares each fix with the punch-in position stored in shared preferences. onStartCommand
 * registers for updates once per run, on a new thread, and results arrive on the main looper and
 * go to caldistance. When the distance reaches 500 meters and BaseActivity reports no dialog
 * showing, the service sends a broadcast with Action_Show_Dialog. onDestroy removes the updates
 * and clears isstarted so a later start registers again.
 */
package com.galdarix.hmisempower.winit;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.galdarix.hmisempower.activity.BaseActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;

public class DistanceCheckCheckIn extends Service {
    public static Main2Activity main2Activity;
    boolean isshowing = false;
    Thread thread;
    public static boolean isstarted = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        main2Activity = new Main2Activity();
        // The flag is static and reset in onDestroy, so only the first start command of each run registers for updates.
        // Later commands just return START_STICKY.
        if (!isstarted) {
            isstarted = true;
            // Registration runs on a worker thread, but callbacks still arrive on the main looper
            // passed to requestLocationUpdates.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    requestNewLocationData();


                }
            });
            thread.start();
        }

        // START_STICKY lets the system recreate the service after it is killed; the intent is not
        // read, so a null redelivered intent does no harm.
        return START_STICKY;
    }

    static String dealerLat = "";
    static String dealerLog = "";
    FusedLocationProviderClient mFusedLocationClient;

    public void requestNewLocationData() {
        // 60 * 1000 ms requests an update interval of one minute.
        LocationRequest.Builder Builder = new LocationRequest.Builder(60 * 1000);
        Builder.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationRequest locationRequest = Builder.build();

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // With neither location permission granted this returns without registering. isstarted
        // stays true, so later start commands do not retry until the service is destroyed.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.getMainLooper());
    }

    /**
     * Copies the stored current_lat and current_lang strings into the static fields; caldistance
     * takes its coordinates as parameters instead.
     */
    public static void details(String lat, String log) {
        dealerLat = SharedpreferenceUtility.getInstance().getString("current_lat");
        dealerLog = SharedpreferenceUtility.getInstance().getString("current_lang");
    }

    public LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            // The punch-in coordinates are read from preferences on every fix, so a new punch-in
            // takes effect without restarting the service.
            caldistance(mLastLocation, SharedpreferenceUtility.getInstance().getString("PunchInLat"), SharedpreferenceUtility.getInstance().getString("PunchInLon"));

        }
    };


    private void caldistance(Location mLastLocation, String dealerLat, String dealerLog) {

        // An empty stored coordinate skips the check. A non-numeric one makes Double.parseDouble
        // throw a NumberFormatException.
        if (!dealerLat.isEmpty() && !dealerLog.isEmpty()) {

            double earthRadius = 6371000; //meters
            double dLat = Math.toRadians((mLastLocation.getLatitude() - Double.parseDouble(dealerLat)));
            double dLng = Math.toRadians((mLastLocation.getLongitude() - Double.parseDouble(dealerLog)));
            // This is the haversine formula with both latitudes converted to radians. For example,
            // a pure latitude change of 0.0045 degrees gives c = 0.0045 * pi / 180 ≈ 7.854e-5
            // radians.
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(Double.parseDouble(dealerLat))) * Math.cos(Math.toRadians(mLastLocation.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            double c = 2 * Math.asin(Math.sqrt(a));
            Log.i("punchInDistance","caldistance: dealerLat :- "+dealerLat+" : dealerLong :- "+dealerLog);
            // Continuing the example, 6371000 * 7.854e-5 ≈ 500.4 meters, which reaches the
            // threshold below.
            double dist = earthRadius * c;
            Log.d("Journey_details", "200 meters " + dist);
            String.format("%.2f", dist);
            // Only a distance of 500 meters or more triggers the dialog request, and only while
            // BaseActivity.isDialogShowingNew is false; this check runs again on each update.
            if (dist >= 500) {
                if (!BaseActivity.isDialogShowingNew) {
                    showDialog();
                }
            }
        }

    }

    public void performYesAction() {
    }

    public void performNoAction() {
    }

    public static final String Action_Show_Dialog = "com.galdarix.hmisempower.SHOW_DIALOG";
    /**
     * The service itself shows nothing here; it only broadcasts an intent with Action_Show_Dialog
     * as its action.
     */
    private void showDialog() {
        // Send a broadcast to trigger the dialog
        Intent dialogIntent = new Intent(Action_Show_Dialog);
        sendBroadcast(dialogIntent);
    }
    /**
     * Builds the dialog on the application context, so it needs an overlay window type to be shown
     * from a service. Either button runs its action and then stops the service.
     */
    public void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
        builder.setTitle("Do you want to punch out?...");
        builder.setMessage("Please ensure that you punch out from the previous location. Punching out from outside of the current outlet location is not permitted. \n Do u want to punch out?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                performYesAction();
                stopSelf();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                performNoAction();
                stopSelf();

            }
        });

        AlertDialog alert = builder.create();
        // Android O and later use TYPE_APPLICATION_OVERLAY, earlier versions TYPE_SYSTEM_ALERT;
        // both need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            alert.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        alert.show();
        isshowing = true;

    }


    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client stays null when registration never ran, for example if the worker thread has
        // not started yet.
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        // Clearing the static flag lets the next start command register for location updates
        // again.
        isstarted = false;
        stopForeground(true);
        stopSelf();


    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
