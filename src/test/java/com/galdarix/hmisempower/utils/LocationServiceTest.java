/*
 * Tests LocationService's handling of a fix without a real provider. The service is started under
 * Robolectric, and deliver pulls its private location callback by reflection and feeds it a
 * one-fix result. A real fix must end up as text in SharedpreferenceUtility; a mock fix must leave
 * the stored values empty, show a toast and finish the signed-in activity.
 */
package com.galdarix.hmisempower.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private LocationService service;

    @Before
    public void setUp() {
        DialogUtil.context = RuntimeEnvironment.getApplication();
        // Created and given one start command, with flags 0 and start id 1; deliver later reads
        // the callback field of this instance.
        service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
    }

    private void deliver(Location fix) throws Exception {
        // locationCallback is private, so it is read through reflection; renaming the field breaks
        // every test here.
        Field callback = LocationService.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(service)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
    }

    private static Location fix(boolean mock) {
        Location fix = new Location("gps");
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        fix.setMock(mock);
        return fix;
    }

    @After
    public void tearDown() {
        // Main2Activity.mContext is static, so it is cleared after each test to keep one test's
        // signed-in activity from reaching the next.
        Main2Activity.mContext = null;
    }

    @Test
    public void eachFixBecomesTheCurrentPositionTheScreensRead() throws Exception {
        deliver(fix(false));
        // The store is polled until current_lang, which holds the longitude here, is filled before
        // any assertion runs.
        WebService.await(() -> !SharedpreferenceUtility.getInstance().getString("current_lang").isEmpty());

        assertEquals("12.97", SharedpreferenceUtility.getInstance().getString("current_lat"));
        assertEquals("77.59", SharedpreferenceUtility.getInstance().getString("current_lang"));
        // The pair is stored as the latitude, a comma and the longitude with no space:
        // 12.97,77.59.
        assertEquals("12.97,77.59", SharedpreferenceUtility.getInstance().getString("current_lat_long"));
    }

    @Test
    public void aMockFixIsNotKeptAndClosesTheApp() throws Exception {
        Main2Activity main = Screens.signInAs("RSO");
        deliver(fix(true));
        WebService.await(main::isFinishing);

        assertTrue(main.isFinishing());
        assertEquals("Mock Location Detected.", ShadowToast.getTextOfLatestToast());
        // The mock fix leaves current_lat empty.
        assertEquals("", SharedpreferenceUtility.getInstance().getString("current_lat"));
    }
}
