/*
 * Exercises LoginActivity's sign-in against WebService. The cases are the local checks of each
 * field and of the policy box, a refused or failing SmartLoginWithIMEILock, and an ISD login that
 * stores its flags, sends the current location and opens Main2Activity. Each test starts logged
 * out, with a known ANDROID_ID, a reset UserPref and a new LoginActivity. The signIn helper fills
 * the form, clicks, and waits for a toast or a started activity.
 */
package com.galdarix.hmisempower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final Device device = new Device();
    private final Application app = RuntimeEnvironment.getApplication();
    private WebService web;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        // Gives the screen the same fixed device id that Screens.signIn sets.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        UserPref.i().resetData();
        // Starts logged out; the tests then check whether IsLogin stays false or becomes true.
        SharedpreferenceUtility.getInstance().putBoolean("IsLogin", false);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private void signIn(String user, String password, boolean accepted) throws InterruptedException {
        ((EditText) login.findViewById(R.id.Et_Usr)).setText(user);
        ((EditText) login.findViewById(R.id.EtPwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.check_pp)).setChecked(accepted);
        // Clearing toasts and started activities lets the wait below see only this click's
        // outcome. Without this, a second signIn in the same test would return at once on the
        // earlier toast.
        ShadowToast.reset();
        shadowOf(app).clearNextStartedActivities();
        login.findViewById(R.id.signin).performClick();
        // Stops at the first toast or started activity, whichever comes first, or after about five
        // seconds.
        WebService.await(() -> ShadowToast.getLatestToast() != null || shadowOf(app).peekNextStartedActivity() != null);
    }

    @Test
    public void aRefusedLoginStaysOnTheLoginScreen() throws Exception {
        web.answer("SmartLoginWithIMEILock", "[{\"loginStatus\":\"invalid\"}]");
        signIn("ravi", "wrong", true);
        // A loginStatus of invalid toasts the message and leaves IsLogin false and the screen
        // open.
        assertEquals("Invalid Username or Password!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(SharedpreferenceUtility.getInstance().getBoolean("IsLogin"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aServerErrorIsShown() throws Exception {
        // fail answers with status 500, and the toast carries that code.
        web.fail("SmartLoginWithIMEILock", "Internal error");
        signIn("ravi", "secret", true);
        assertEquals("Server Error: HTTP 500", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(SharedpreferenceUtility.getInstance().getBoolean("IsLogin"));
    }

    @Test
    public void eachFieldAndThePolicyAreRequiredBeforeAnyRequest() throws Exception {
        // Each call fails one local check in turn: empty user name, then empty password, then an
        // unticked policy box.
        signIn("", "secret", true);
        assertEquals("Please enter user name", ShadowToast.getTextOfLatestToast());
        signIn("ravi", "", true);
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        signIn("ravi", "secret", false);
        assertEquals("Please read and accept the privacy and policy", ShadowToast.getTextOfLatestToast());
        // None of the three local refusals sent a request.
        assertTrue(web.requests.isEmpty());
    }

    @Test
    public void anIsdWithoutAStoreLocationSendsTheCurrentOneAndGoesOnToTheMenu() throws Exception {
        // These stored strings are the current location. The login answer gives Latitude and
        // Longitude of 0.0, and the test expects these values to be sent instead.
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.61");
        SharedpreferenceUtility.getInstance().putString("current_lang", "77.20");
        SharedpreferenceUtility.getInstance().putString("current_address", "Connaught Place");
        // The flags asserted below follow these fields: PunchInStatus valid sets IS_PUNCHED,
        // JourneyStartStatus valid sets IS_Journey_Started, and MTMenu true sets MT_MENU.
        web.answer("SmartLoginWithIMEILock", "[{\"loginStatus\":\"valid\",\"UserType\":\"ISD\",\"User_Id\":\"9\",\"DealerId\":\"D77\","
                + "\"Latitude\":\"0.0\",\"Longitude\":\"0.0\",\"PunchInStatus\":\"valid\",\"PunchOutStatus\":\"invalid\","
                + "\"JourneyStartStatus\":\"valid\",\"JourneyEndStatus\":\"invalid\",\"MTMenu\":\"true\",\"IsCDSTPermission\":\"false\"}]");
        web.answer("UpdateDealerLocation", "[{\"Status1\":\"Location updated\"}]");
        signIn("asha", "secret", true);
        // Waits for both the location update and the start of Main2Activity, so no assertion runs
        // before either has happened.
        WebService.await(() -> web.last("UpdateDealerLocation") != null && shadowOf(app).peekNextStartedActivity() != null);

        assertTrue(SharedpreferenceUtility.getInstance().getBoolean("IsLogin"));
        assertTrue(SharedpreferenceUtility.getInstance().getBoolean("IS_PUNCHED"));
        assertTrue(SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Started"));
        assertTrue(SharedpreferenceUtility.getInstance().getBoolean("MT_MENU"));
        String query = web.last("UpdateDealerLocation").getRequestUrl().query();
        // query() is the decoded form, which is why the space in the address appears as is.
        assertEquals("Id=D77&Latitude=28.61&Longitude=77.20&Location_Address=Connaught Place", query);
        // The stored user data now holds the sent latitude in place of the 0.0 from the login
        // answer.
        assertEquals("28.61", UserPref.i().getUserData().getLatitude());
        // This request carries UserId in its body, not in the URL.
        assertTrue(web.last("SmartInsertUpdateUserLogInOutDetails").getBody().readUtf8().contains("UserId=9"));
        assertEquals(Main2Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theLinksOpenForgotPasswordAndThePrivacyPolicy() {
        shadowOf(app).clearNextStartedActivities();
        login.findViewById(R.id.forgot).performClick();
        assertEquals(ForgotPassword.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        TextView terms = login.findViewById(R.id.cbtms);
        ClickableSpan[] links = ((Spannable) terms.getText()).getSpans(0, terms.getText().length(), ClickableSpan.class);
        // There are two clickable spans; the second one, at index 1, opens the privacy policy.
        assertEquals(2, links.length);
        links[1].onClick(terms);
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        // The policy screen is built from the recorded intent, so it gets the same extras the app
        // sent.
        PrivacyPolicyActivity shown = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        shown.findViewById(R.id.iv_back).performClick();
        assertTrue(shown.isFinishing());
        // Show password makes the password readable.
        login.findViewById(R.id.CbShowPwd).performClick();
        // Clicking the box changes its label to "Hide password".
        assertEquals("Hide password", ((TextView) login.findViewById(R.id.CbShowPwd)).getText().toString());
    }
}
