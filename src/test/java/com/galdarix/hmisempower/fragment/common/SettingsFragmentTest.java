/*
 * Drives the Settings screen of a signed-in RSO user to change the password. Each test fills the
 * three fields and taps the button through change. One test checks the request sent for a valid
 * change and the toast showing the server's answer. The other checks that empty or mismatched
 * input is refused on the device with a toast and sends nothing.
 */
package com.galdarix.hmisempower.fragment.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @Rule
    public final Device device = new Device();
    private WebService web;
    private View screen;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        screen = Screens.open(Screens.signInAs("RSO"), "Settings").requireView();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Fills current, new and confirmation in that order and taps the button, so each call is one
     * complete attempt.
     */
    private void change(String current, String next, String confirm) {
        ((EditText) screen.findViewById(R.id.etCurrentPassword)).setText(current);
        ((EditText) screen.findViewById(R.id.etNewPassword)).setText(next);
        ((EditText) screen.findViewById(R.id.etConfirmPassword)).setText(confirm);
        screen.findViewById(R.id.btnChangePassword).performClick();
    }

    @Test
    public void aNewPasswordIsSentAndTheAnswerShown() throws Exception {
        web.answer("UpdatePassword", "[{\"Status1\":\"Password changed successfully\"}]");
        change("old1", "new2", "new2");
        WebService.await(() -> web.last("UpdatePassword") != null && "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The request has no query string; everything travels in the form body.
        assertNull(web.last("UpdatePassword").getRequestUrl().query());
        // The body holds the user id, the current password and the new one; the confirmation is
        // not sent.
        assertEquals("User_ID=7&CurrPassword=old1&NewPassword=new2", web.last("UpdatePassword").getBody().readUtf8());
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingOrUnconfirmedPasswordIsRefused() {
        // An empty new password and confirmation fail the first check.
        change("old1", "", "");
        assertEquals("Please enter the current and the new password", ShadowToast.getTextOfLatestToast());
        // Both are filled but differ, so the match check refuses them.
        change("old1", "new2", "new3");
        assertEquals("The new passwords do not match", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server.
        assertNull(web.last("UpdatePassword"));
    }
}
