/*
 * Follows a first sign-in from the splash screen, through login, to the main screen of an ASM
 * user, with the SmartLoginWithIMEILock answer set up front. setUp starts the stub server and
 * clears the saved user data and the login flag, so the splash sends the user to login.
 * Robolectric only records started activities, so each next screen is built by hand from the
 * intent the previous one started.
 */
package com.galdarix.hmisempower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.common.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        // Without these resets, user data or a login flag left in preferences could send the
        // splash somewhere other than LoginActivity.
        UserPref.i().resetData();
        SharedpreferenceUtility.getInstance().putBoolean("IsLogin", false);
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void splashThenLoginOpensTheMenuOfTheUsersRole() throws Exception {
        web.answer("SmartLoginWithIMEILock", "[{\"loginStatus\":\"valid\",\"UserType\":\"ASM\",\"User_Id\":\"7\","
                + "\"FullName\":\"Ravi Kumar\",\"TodayDates\":\"12/13/2026\",\"MTMenu\":\"false\",\"IsCDSTPermission\":\"false\"}]");

        Application app = RuntimeEnvironment.getApplication();
        // A known ANDROID_ID makes the device id predictable; the request sends it upper-cased as
        // Str_Deviceid.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // All the permissions are granted here, so the splash has none left to ask for.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The permission result is delivered by hand, because Robolectric never answers the
        // request itself.
        splash.onRequestPermissionsResult(200, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        // Advancing the paused main looper by two seconds runs the splash's delayed move to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.Et_Usr)).setText("ravi");
        ((EditText) login.findViewById(R.id.EtPwd)).setText("secret");
        ((CheckBox) login.findViewById(R.id.check_pp)).setChecked(true);
        // Cleared so that peekNextStartedActivity below sees only what the sign-in starts.
        shadowOf(app).clearNextStartedActivities();
        login.findViewById(R.id.signin).performClick();
        // The login answer arrives on a network thread, so the test polls until the app starts its
        // next activity.
        WebService.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The credentials go in the POST body, not in the address that logs keep.
        assertNull(web.last("SmartLoginWithIMEILock").getRequestUrl().query());
        // Form-encoded body: Str_PrivacyPolicyAccept comes from the ticked checkbox, and
        // Str_IMEINo is sent empty.
        assertEquals("Str_UserName=ravi&Str_Password=secret&Str_Deviceid=A1B2C3&Str_PrivacyPolicyAccept=true&Str_IMEINo=",
                web.last("SmartLoginWithIMEILock").getBody().readUtf8());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), home.getComponent().getClassName());

        // Built from the intent login started, so it gets whatever extras login put on it.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, home).setup().get();
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        // Measuring and laying out the menu makes it create its row views, so getChildAt(0)
        // exists.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
        // ASM's first side-menu row is Journey Details, Home fills the frame, and the name label
        // shows the FullName from the login answer.
        assertEquals("Journey Details", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        assertEquals("Ravi Kumar", ((TextView) main.findViewById(R.id.lbl_name)).getText().toString());
    }
}
