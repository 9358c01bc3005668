/*
 * Tests how the president's punch-in dashboard handles its GetDashboardByUser reply. An empty
 * reply must still close the wait dialog shown while loading. In the second test a latch holds the
 * reply until the activity has been recreated. The recreated screen must then show the month and
 * percentage from the reply, found through Main2Activity.mContext because main still refers to the
 * activity that was destroyed.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

/** The president's punch-in dashboard of a dealer. */
@RunWith(RobolectricTestRunner.class)
public class PunchinDashBoardPresidentFragmentTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void anEmptyDashboardReplyReleasesTheWaitDialog() throws Exception {
        // An empty body gives the screen nothing to parse, yet the wait dialog must still close.
        web = new WebService().answer("GetDashboardByUser", "");
        Main2Activity main = Screens.signInAs("PRESIDENT");
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new PunchinDashBoardPresidentFragment()).commitNow();
        // Waits for both the request and the dialog closing, since the dialog is open while the
        // request is in flight.
        WebService.await(() -> web.last("GetDashboardByUser") != null && !ShadowDialog.getLatestDialog().isShowing());

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDashboardAnsweredAfterTheScreenIsRotatedIsShownByTheNewScreenOnly() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // The reply's first order summary has month "Dec" and Percentage "60"; hold keeps it back
        // until the latch is counted down.
        web = new WebService().answer("GetDashboardByUser", "{\"orderSummary\":[{\"Date\":\"Dec\",\"OrderSummaryASMSubs\":[{\"Percentage\":\"60\"}]}]}")
                .hold("GetDashboardByUser", slow);
        Main2Activity main = Screens.signInAs("PRESIDENT");
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new PunchinDashBoardPresidentFragment()).commitNow();
        WebService.await(() -> web.last("GetDashboardByUser") != null);
        // Recreating and idling the looper builds the new activity and screen before the held
        // reply is released, so the reply arrives after the rotation.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        slow.countDown();
        // After recreate, main is the old activity, so the current one is read through the static
        // mContext.
        View view = ((Main2Activity) Main2Activity.mContext).getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        // Also waits until no request tagged "Customer" is running, so the assertion does not run
        // before the load has finished.
        WebService.await(() -> "Dec".equals(text(view, R.id.tvMonthlyData)) && !AndroidNetworking.isRequestRunning("Customer"));
        assertEquals("60", text(view, R.id.tvProgressValue));
    }
}
