/*
 * Tests SplashActivity start-up. It first requests a group of permissions under code 200. Within
 * two seconds of the answer, it starts Main2Activity for a signed-in user (IsLogin) or
 * LoginActivity otherwise, and finishes. A push opened from the tray arrives as ResponseTitle and
 * ResponseBody extras. A JSON body with AlertId and Id makes the main screen open its dashboard on
 * that alert, while any other body opens the menu alone. The permission tests deliver results
 * through the dialog intent Robolectric records, to cover the path where a denial has a rationale
 * and the one where it doesn't.
 */
package com.galdarix.hmisempower.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.galdarix.hmisempower.database.SharedpreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity start(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void aTappedPushOfASignedInUserOpensTheDashboardOnItsAlert() {
        SharedpreferenceUtility.getInstance().putBoolean("IsLogin", true);
        SplashActivity splash = start(new Intent(app, SplashActivity.class)
                .putExtra("ResponseTitle", "Sales alert")
                .putExtra("ResponseBody", "{\"AlertId\":\"12\",\"Id\":\"34\",\"Message\":\"Sell-out fell\"}"));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        // The group order is fixed, and the result arrays in the later tests rely on it: index 1
        // is RECORD_AUDIO.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);

        // All four granted, since PERMISSION_GRANTED is 0.
        splash.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{0, 0, 0, 0});
        // The next screen starts after a delay, so the main looper is run ahead by two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("OpenDashboard", false));
        assertEquals("12", next.getStringExtra("AlertId"));
        // The body's Id is passed on as SmartAppAlertId.
        assertEquals("34", next.getStringExtra("SmartAppAlertId"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aPushBodyThatIsNotJsonOpensTheMenuAlone() {
        SharedpreferenceUtility.getInstance().putBoolean("IsLogin", true);
        SplashActivity splash = start(new Intent(app, SplashActivity.class)
                .putExtra("ResponseTitle", "Sales alert").putExtra("ResponseBody", "Sell-out fell"));
        // Empty result arrays still let the start-up continue.
        splash.onRequestPermissionsResult(200, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        // A body that is not JSON gives no dashboard extras.
        assertFalse(next.hasExtra("OpenDashboard"));
    }

    @Test
    public void aDeniedPermissionAsksForTheGroupAgain() {
        SharedpreferenceUtility.getInstance().putBoolean("IsLogin", false);
        // A rationale for RECORD_AUDIO marks its refusal as one the user may still reverse.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        SplashActivity splash = start(new Intent(app, SplashActivity.class));
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Robolectric records requestPermissions as a started activity; this intent stands for the
        // system dialog.
        Intent dialog = shadowOf(app).getNextStartedActivity();
        shadowOf(splash).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0, PackageManager.PERMISSION_DENIED, 0, 0}));
        // After the refusal, a new request is started whose first permission is
        // WRITE_EXTERNAL_STORAGE. The group under code 200 is again the last one requested.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(app).getNextStartedActivity()
                .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        assertEquals(200, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertArrayEquals(asked.requestedPermissions, shadowOf(splash).getLastRequestedPermission().requestedPermissions);

    }

    @Test
    public void aPermissionDeniedForGoodStillOpensTheLogin() {
        SharedpreferenceUtility.getInstance().putBoolean("IsLogin", false);
        // Storage is granted and no rationale is set, so the RECORD_AUDIO refusal counts as final.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = start(new Intent(app, SplashActivity.class));
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0, PackageManager.PERMISSION_DENIED, 0, 0}));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(new ComponentName(app, LoginActivity.class), shadowOf(app).getNextStartedActivity().getComponent());
        assertTrue(splash.isFinishing());
    }
}
