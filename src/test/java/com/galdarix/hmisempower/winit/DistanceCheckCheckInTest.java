/*
 * Checks that once a punch-in place is stored, starting the dealer punch-out service and then
 * feeding it location fixes broadcasts the show-dialog action only when a fix lies far enough from
 * that place. The move helper builds a fix at a given latitude and hands it straight to the
 * service's location callback. It then drains the main looper so any broadcast posted there is
 * recorded before the assertions read it.
 */
package com.galdarix.hmisempower.winit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.google.android.gms.location.LocationResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DistanceCheckCheckInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every fix keeps the stored punch-in longitude, so latitude alone sets the distance; 0.001
     * degree of latitude is roughly 111 m.
     */
    private void move(DistanceCheckCheckIn check, double latitude) {
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(77.59);
        check.mLocationCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // The activity context is held in a static field, so it is cleared to keep this test's
        // activity from reaching later tests in the same run.
        Main2Activity.mContext = null;
    }

    @Test
    public void leavingThePunchInPlaceRaisesTheDistanceAlert() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Main2Activity main = Screens.signInAs("RSO");
        SharedpreferenceUtility.getInstance().putBoolean("IS_PUNCHED", true);
        SharedpreferenceUtility.getInstance().putString("PunchInLat", "12.97");
        SharedpreferenceUtility.getInstance().putString("PunchInLon", "77.59");
        // Started services are cleared first, so getNextStartedService returns the one started by
        // dealerPunchOutService rather than any started earlier.
        shadowOf(app).clearStartedServices();
        main.dealerPunchOutService();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DistanceCheckCheckIn.class.getName(), started.getComponent().getClassName());
        DistanceCheckCheckIn check = Robolectric.buildService(DistanceCheckCheckIn.class, started).create().startCommand(0, 1).get();
        // Broadcasts sent while the service starts are dropped, so the empty check below counts
        // only what the first fix caused.
        shadowOf(app).clearBroadcastIntents();

        move(check, 12.973); // about 330 m away
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        move(check, 12.975); // about 560 m away
        // No alert at the nearer fix and an alert at the farther one place the trigger distance
        // somewhere between those two values.
        assertEquals(DistanceCheckCheckIn.Action_Show_Dialog, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
