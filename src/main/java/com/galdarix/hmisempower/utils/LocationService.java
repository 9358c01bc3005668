/*
 * Starts fused location updates once, on the first start command that finds fine-location
 * permission granted, and removes them when the service is destroyed. The fusedLocationClient
 * field is the shared state: it stays null until updates are requested and marks that they were.
 * Each fix is delivered on the main looper. A mock fix goes to Utils.sendBroadcast, and any other
 * fix is handed to a new thread running Utils.saveLocationAndRefreshHome.
 */
package com.galdarix.hmisempower.utils;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

/**
 * While a screen is in the foreground, keeps the user's current position and address in the
 * preferences (current_lat, current_lang, current_address) that the screens read. A mock
 * position is not kept; it stops the app instead.
 */
public class LocationService extends Service {

    /**
     * Ten seconds in milliseconds, the desired update interval given to LocationRequest.Builder.
     */
    private static final long INTERVAL = 10 * 1000;
    private FusedLocationProviderClient fusedLocationClient;

    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            final Location location = locationResult.getLastLocation();
            if (location == null) {
                return;
            }
            if (Utils.isMockLocation(location)) {
                Utils.sendBroadcast();
            } else {
                // The address lookup blocks.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.saveLocationAndRefreshHome(location, "LocationService");
                    }
                }).start();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without permission the client stays null, so a later start command, after the user
        // grants it, still subscribes. A repeated start while already subscribed does nothing.
        if (fusedLocationClient == null
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            fusedLocationClient.requestLocationUpdates(new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, INTERVAL).build(),
                    locationCallback, Looper.getMainLooper());
        }
        // If the system kills the process, the service is not recreated until something starts it
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // A service that never had permission never created a client, so there is nothing to
        // remove and the null check avoids a crash.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
