/*
 * Robolectric tests of the app's network-facing utilities: logging out, sending a new messaging
 * token, and telling whether the device is online. Each test gets a fresh WebService, and tearDown
 * closes it; a request that was made is read back with last(name). setUp gives the shadow
 * ConnectivityManager an active Wi-Fi network, so code run during a test finds a connection.
 * Request bodies are form-encoded, so they are URL-decoded before their leading fields are checked
 * with startsWith, which leaves any trailing fields unchecked.
 */
package com.galdarix.hmisempower.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.LoginActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.winit.LocationTrackingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    /**
     * Robolectric's application for the current test; it serves as the context and is also where
     * started activities and stopped services are read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        // DialogUtil keeps its context in a static field, so it is pointed at the test application
        // before any dialog is shown.
        DialogUtil.context = app;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The capabilities get a Wi-Fi transport and a 10000 kbps downstream link and are attached
        // to whatever getActiveNetwork returns. Code that asks about the active network then finds
        // a fast Wi-Fi connection.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(10000);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    @After
    public void tearDown() throws Exception {
        web.close();
        // Main2Activity.mContext is static; clearing it keeps one test's activity from reaching
        // the next test.
        Main2Activity.mContext = null;
    }

    @Test
    public void logoutRecordsWhereTheUserLeftAndEndsTheSession() throws Exception {
        Main2Activity main = Screens.signInAs("ASM");
        // The keys are current_lat and current_lang as the app reads them; these two values become
        // the logout coordinates checked below.
        SharedpreferenceUtility.getInstance().putString("current_lat", "12.97");
        SharedpreferenceUtility.getInstance().putString("current_lang", "77.59");
        Screens.open(main, "Logout");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        // The logout request is sent in the background, so the test waits until the activity is
        // finishing before it reads the request.
        WebService.await(main::isFinishing);

        String body = URLDecoder.decode(web.last("SmartInsertUpdateUserLogInOutDetails").getBody().readUtf8(), "UTF-8");
        // LogInLat and LogInLong are sent empty, while LogOutLat and LogOutLong carry the 12.97
        // and 77.59 stored above.
        assertTrue(body, body.startsWith("UserId=7&LogInLat=&LogInLong=&LogOutLat=12.97&LogOutLong=77.59&DeviceId=A1B2C3&"));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LocationTrackingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(UserPref.i().isLoggedIn());
        assertFalse(SharedpreferenceUtility.getInstance().getBoolean("IsLogin"));
    }

    @Test
    public void aNewMessagingTokenIsSentWithTheDeviceDetails() throws Exception {
        web.answer("DeviceDetails", "[{\"status\":\"ok\"}]");
        // The saved User_Id 7 and DeviceId D-9 are expected back as userId and deviceId in the
        // posted body.
        UserPref.i().saveUserData("{\"UserType\":\"ASM\",\"User_Id\":\"7\",\"DeviceId\":\"D-9\"}");
        SharedpreferenceUtility.getInstance().putBoolean("IsLogin", true);
        Utils.getCurrentFCMToken(app, UserPref.i().getUserData());
        WebService.await(() -> web.last("DeviceDetails") != null);
        // Waiting only for the request would leave TokenChanged racing the handling of its reply,
        // so a second wait holds until the flag reads false.
        WebService.await(() -> !SharedpreferenceUtility.getInstance().getBoolean("TokenChanged"));

        String body = URLDecoder.decode(web.last("DeviceDetails").getBody().readUtf8(), "UTF-8");
        // tokenKey must equal the token now stored in UserPref, so the token that was posted and
        // the token that was saved are the same value.
        assertTrue(body, body.startsWith("userId=7&tokenKey=" + UserPref.i().getDeviceToken() + "&deviceId=D-9&"));
        assertFalse(UserPref.i().getDeviceToken().isEmpty());
        assertFalse(SharedpreferenceUtility.getInstance().getBoolean("TokenChanged"));
    }

    @Test
    public void aWifiOnlyDeviceOffItsWifiIsOffline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No mobile network info and a disconnected Wi-Fi entry describe a Wi-Fi-only device whose
        // Wi-Fi is off. isNetworkConnected must report false here even though setUp gave the
        // active network Wi-Fi capabilities.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Utils.isNetworkConnected());
    }
}
