/*
 * Each test stores the IsLogin flag, launches AlertsActivity with the three extras an alert
 * notification carries, and checks which screen it starts next. In both cases the activity has to
 * finish during setup, so it never stays on the back stack.
 */
package com.galdarix.hmisempower.winit.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galdarix.hmisempower.activity.LoginActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped alert notification: the signed-in user goes to the menu with the alert, anyone else to the login. */
@RunWith(RobolectricTestRunner.class)
public class AlertsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent tap(boolean signedIn) {
        // The flag is written before the activity is built, because AlertsActivity picks its
        // target and finishes while it is being set up.
        SharedpreferenceUtility.getInstance().putBoolean("IsLogin", signedIn);
        AlertsActivity alert = Robolectric.buildActivity(AlertsActivity.class, new Intent(app, AlertsActivity.class)
                .putExtra("OpenDashboard", true).putExtra("AlertId", "12").putExtra("SmartAppAlertId", "34")).setup().get();
        assertTrue(alert.isFinishing());
        // Reads the intent that AlertsActivity started; a null here would mean it started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aSignedInUserGoesToTheMenuWithTheAlert() {
        Intent next = tap(true);
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("OpenDashboard", false));
        assertEquals("34", next.getStringExtra("SmartAppAlertId"));
    }

    @Test
    public void aSignedOutUserGoesToTheLogin() {
        Intent next = tap(false);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // On the way to the login the alert extras are dropped, so AlertId is absent.
        assertEquals(null, next.getStringExtra("AlertId"));
    }
}
