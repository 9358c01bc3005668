/*
 * Checks that the Logout entry opens an EmptyFragment with a confirmation popup, and that Yes
 * posts the logout for user 7, finishes the main activity, starts LoginActivity and clears the
 * IsLogin preference.
 */
package com.galdarix.hmisempower.winit.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.LoginActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyFragmentTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void logoutAsksFirstThenEndsTheSessionOnYes() throws Exception {
        web = new WebService().answer("SmartInsertUpdateUserLogInOutDetails", "[{\"Status\":\"Done\"}]");
        Main2Activity main = Screens.signInAs("PM");
        assertTrue(Screens.open(main, "Logout") instanceof EmptyFragment);
        assertEquals("Are you sure you want to Logout?", ((TextView) main.customDialog.findViewById(R.id.tvMessagePopup)).getText().toString());

        // Clearing the activity starts from sign-in means the intents read later are the ones
        // caused by Yes.
        shadowOf(main).clearNextStartedActivities();
        main.customDialog.findViewById(R.id.btnYesPopup).performClick();
        // Waiting until the activity is finishing shows the logout answer was handled before the
        // request body and the started intents are checked.
        WebService.await(main::isFinishing);
        assertTrue(web.last("SmartInsertUpdateUserLogInOutDetails").getBody().readUtf8().contains("UserId=7"));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Started intents that carry no component are skipped until the one naming an activity
        // class is reached.
        while (next.getComponent() == null) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // IsLogin reads false after logout, so the next launch no longer counts as signed in.
        assertFalse(SharedpreferenceUtility.getInstance().getBoolean("IsLogin"));
    }
}
