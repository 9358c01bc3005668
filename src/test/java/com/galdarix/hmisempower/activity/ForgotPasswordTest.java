/*
 * Checks ForgotPassword against WebService. An empty user name is refused before any request. A
 * filled one is sent as Str_UserName, and the server's Status is toasted. Sign-in starts
 * LoginActivity and finishes this screen.
 */
package com.galdarix.hmisempower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.WebService;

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
public class ForgotPasswordTest {
    @Rule
    public final Device device = new Device();
    private WebService web;
    private ForgotPassword screen;

    @Before
    public void setUp() throws Exception {
        // The WebService is created first, so hmis.server is already set when the screen is built.
        web = new WebService();
        screen = Robolectric.buildActivity(ForgotPassword.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void aResetRequestSendsTheUserNameAndShowsTheAnswer() throws Exception {
        web.answer("ForgotPassword", "[{\"Status\":\"Password sent to your registered mobile\"}]");
        screen.findViewById(R.id.forgot).performClick();
        assertEquals("PLEASE ENTER YOUR USER NAME", ShadowToast.getTextOfLatestToast());
        // The empty-name check runs before any request, so nothing has reached the server.
        assertTrue(web.requests.isEmpty());

        ((EditText) screen.findViewById(R.id.etUsername)).setText("ravi k");
        screen.findViewById(R.id.forgot).performClick();
        // The request is answered off the main thread, so the test polls until the latest toast
        // shows the Status text.
        WebService.await(() -> "Password sent to your registered mobile".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Password sent to your registered mobile", ShadowToast.getTextOfLatestToast());
        // queryParameter decodes the value, so the space in the name reads back exactly as it was
        // typed.
        assertEquals("ravi k", web.last("ForgotPassword").getRequestUrl().queryParameter("Str_UserName"));

        screen.findViewById(R.id.signin).performClick();
        // The started activity is read from the application's shadow, where it was recorded.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
