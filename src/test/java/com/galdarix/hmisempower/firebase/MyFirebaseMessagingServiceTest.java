/*
 * Drives MyFirebaseMessagingService with hand-built RemoteMessages and checks the notifications it
 * posts, the intent each one carries, and how a new token is stored. setUp signs in a PRESIDENT
 * user through UserPref and the IsLogin flag, sets a device id and creates the service, so each
 * test starts signed in with an empty notification shade. One test follows a tap end to end:
 * AlertsActivity forwards to Main2Activity, which shows the president's dashboard with the alert's
 * ids and returns home on back.
 */
package com.galdarix.hmisempower.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Device;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.common.HomeFragment;
import com.galdarix.hmisempower.winit.Activities.AlertsActivity;
import com.galdarix.hmisempower.winit.fragments.PresidentMyDashoardFragment;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Rule
    public final Device device = new Device();
    private final Application app = RuntimeEnvironment.getApplication();
    private WebService web;
    private MyFirebaseMessagingService service;
    private NotificationManager shade;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        // Gives the secure ANDROID_ID a known value, so code that reads the device id during these
        // tests gets one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        UserPref.i().resetData();
        UserPref.i().saveUserData("{\"loginStatus\":\"valid\",\"UserType\":\"PRESIDENT\",\"User_Id\":\"7\",\"FullName\":\"Test User\"}");
        SharedpreferenceUtility.getInstance().putBoolean("IsLogin", true);
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        shade = app.getSystemService(NotificationManager.class);
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Puts the title and body under the data keys ResponseTitle and ResponseBody. The body is the
     * alert itself as JSON text, or plain text when a test needs a body that does not parse.
     */
    private static RemoteMessage push(String body) {
        Bundle data = new Bundle();
        data.putString("ResponseTitle", "Sales alert");
        data.putString("ResponseBody", body);
        return new RemoteMessage(data);
    }

    @Test
    public void aTappedPushOpensTheDashboardOnItsAlertAndBackReturnsHome() {
        service.onMessageReceived(push("{\"AlertId\":\"12\",\"Id\":\"34\",\"Message\":\"Sell-out fell\"}"));
        assertEquals(1, shadowOf(shade).size());
        Notification shown = shadowOf(shade).getAllNotifications().get(0);
        assertEquals("Sales alert", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sell-out fell", shown.extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent returns the intent wrapped inside the PendingIntent, which is what a tap
        // on the notification would launch.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AlertsActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(AlertsActivity.class, tap).setup();
        // AlertsActivity does not show the dashboard itself; it starts Main2Activity, which is
        // read here from the application's queue of started activities.
        Intent dashboard = shadowOf(app).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), dashboard.getComponent().getClassName());

        // Answered before Main2Activity is built, since its dashboard may request the location
        // filters while it starts.
        web.answer("GetLocationFilters", "{}");
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, dashboard).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shownScreen = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(shownScreen instanceof PresidentMyDashoardFragment);
        // The push's AlertId arrives as the AlertId argument and its Id as SmartAppAlertId, while
        // isFromAlerts is the string "true" rather than a boolean.
        assertEquals("true", shownScreen.requireArguments().getString("isFromAlerts"));
        assertEquals("12", shownScreen.requireArguments().getString("AlertId"));
        assertEquals("34", shownScreen.requireArguments().getString("SmartAppAlertId"));
        // Going back from a dashboard opened by an alert lands on HomeFragment in the same frame
        // instead of leaving the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
    }

    @Test
    public void aPushIsDroppedWhenSignedOutOrWhenItsBodyIsNotJson() {
        // First a body that is not JSON is sent while signed in, then a valid JSON body after
        // IsLogin turns false. Both pushes must be dropped, leaving zero notifications.
        service.onMessageReceived(push("Sell-out fell"));
        SharedpreferenceUtility.getInstance().putBoolean("IsLogin", false);
        service.onMessageReceived(push("{\"AlertId\":\"12\",\"Message\":\"Sell-out fell\"}"));
        assertEquals(0, shadowOf(shade).size());
    }

    @Test
    public void aNewTokenIsKeptAndMarkedForSending() {
        service.onNewToken("token-2");
        assertEquals("token-2", UserPref.i().getDeviceToken());
        // The TokenChanged flag marks that the newly stored token still has to be sent.
        assertTrue(SharedpreferenceUtility.getInstance().getBoolean("TokenChanged"));
    }

    @Test
    public void eachNotificationOpensItsOwnAlert() {
        service.onMessageReceived(push("{\"AlertId\":\"12\",\"Id\":\"34\",\"Message\":\"Sell-out fell\"}"));
        service.onMessageReceived(push("{\"AlertId\":\"15\",\"Id\":\"36\",\"Message\":\"Stock low\"}"));
        assertEquals(2, shadowOf(shade).size());
        for (Notification shown : shadowOf(shade).getAllNotifications()) {
            // The text identifies which alert to expect: "Stock low" belongs to AlertId 15 and any
            // other text to 12. Matching ids show the two pending intents did not collapse into
            // one carrying the latest extras.
            String alert = shown.extras.getString(Notification.EXTRA_TEXT).equals("Stock low") ? "15" : "12";
            assertEquals(alert, shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("AlertId"));
        }
    }
}
