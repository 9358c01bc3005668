/*
 * Exercises the location tracking service in three ways. A fix handed to its callback ends up in
 * the XML that the Location Gap Service screen's post-pending-records button sends. Destroying the
 * service mid-journey broadcasts to a restarter receiver that starts it again, unless the journey
 * has ended. The tracking alarm receiver starts the service for one user type and not for another.
 * Each test runs against a local WebService opened in setUp and closed in tearDown, with fine
 * location permission granted beforehand.
 */
package com.galdarix.hmisempower.winit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.winit.utilities.AlarmServiceReciever;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        web.close();
        // Clears the activity's static context so it does not carry over into the next test.
        Main2Activity.mContext = null;
    }

    @Test
    public void startTotalDistanceRecordsFixesThatPostPendingRecordsSends() throws Exception {
        Main2Activity main = Screens.signInAs("RSO");
        // Clearing started services makes the next lookup return the service that
        // startTotalDistance starts.
        shadowOf(app).clearStartedServices();
        main.startTotalDistance();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationTrackingService.class.getName(), started.getComponent().getClassName());

        LocationTrackingService service = Robolectric.buildService(LocationTrackingService.class, started).create().startCommand(0, 1).get();
        Location fix = new Location("gps");
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        fix.setAccuracy(8);
        // The callback is a private field, so the test reaches it by reflection; renaming the
        // field breaks this lookup only when the test runs, not at compile time.
        Field callback = LocationTrackingService.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(service)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));

        Screens.open(main, "Location Gap Service").getView().findViewById(R.id.tvPostPendingRecords).performClick();
        // The post completes asynchronously, so the test waits for the success toast before
        // reading the recorded request.
        WebService.await(() -> "Pending records posted successfully.".equals(ShadowToast.getTextOfLatestToast()));

        // The body is form-encoded and is decoded before the UserId parameter and the XML fragment
        // are checked.
        String body = URLDecoder.decode(web.last("SmartInsertEmpLocationXML").getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.startsWith("UserId=7&xmlData="));
        assertTrue(body, body.contains("<UserCode>7</UserCode><Latitude>12.97</Latitude><Longitude>77.59</Longitude>"));
        // The accuracy of 8 set on the fix is sent as Attribute4 in floating-point form, 8.0.
        assertTrue(body, body.contains("<Attribute4>8.0</Attribute4>"));
        // After a successful post, the DBhelper pending list is empty.
        assertTrue(new DBhelper(app).PostDataArraylist().isEmpty());
    }

    @Test
    public void aServiceStoppedDuringAJourneyIsStartedAgain() {
        // User data and the login flag are saved before the journey flag, so the destroy path sees
        // a signed-in user with a journey in progress.
        UserPref.i().saveUserData("{\"UserType\":\"RSO\",\"User_Id\":\"7\"}");
        SharedpreferenceUtility.getInstance().putBoolean("IsLogin", true);
        SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Started", true);
        // Only create and destroy run here, with no startCommand; that is enough to reach the
        // restart path.
        Robolectric.buildService(LocationTrackingService.class).create().destroy();
        // Draining the looper delivers the broadcast, so the receiver's restart of the service is
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();

        // The broadcast goes to RestarterBroadcastReceiver, and the following line confirms that
        // the service is started again.
        assertEquals(RestarterBroadcastReceiver.class.getName(), shadowOf(app).getBroadcastIntents().get(0).getComponent().getClassName());
        assertEquals(LocationTrackingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        shadowOf(app).clearBroadcastIntents();
        // With IS_Journey_Ended also set, destroying the service sends no broadcast, so the ended
        // flag wins over the started flag.
        SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", true);
        Robolectric.buildService(LocationTrackingService.class).create().destroy();
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void theTrackingAlarmStartsTrackingForFieldRolesOnly() {
        // An ISD user starts no service, while an ASM user below does; these are the only two
        // types checked.
        UserPref.i().saveUserData("{\"UserType\":\"ISD\",\"User_Id\":\"7\"}");
        new AlarmServiceReciever().onReceive(app, new Intent(app, AlarmServiceReciever.class));
        assertNull(shadowOf(app).getNextStartedService());

        UserPref.i().saveUserData("{\"UserType\":\"ASM\",\"User_Id\":\"7\"}");
        new AlarmServiceReciever().onReceive(app, new Intent(app, AlarmServiceReciever.class));
        assertEquals(LocationTrackingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
