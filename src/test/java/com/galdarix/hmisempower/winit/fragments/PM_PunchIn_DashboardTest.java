/*
 * Tests of the PM's single-dealer dashboard, committed directly into the frame with DealerId 12.
 * They cover switching to a month that has no summary, an empty reply releasing the wait dialog,
 * and a reply that arrives after rotation.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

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
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.concurrent.CountDownLatch;

/** The PM's dashboard of one dealer, given by the DealerId argument. */
@RunWith(RobolectricTestRunner.class)
public class PM_PunchIn_DashboardTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * commitNow attaches the fragment synchronously, so requireView works straight away.
     */
    private View open() {
        Main2Activity main = Screens.signInAs("PM");
        PM_PunchIn_Dashboard screen = new PM_PunchIn_Dashboard();
        Bundle args = new Bundle();
        args.putInt("DealerId", 12);
        screen.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, screen).commitNow();
        return screen.requireView();
    }

    @Test
    public void aPickedMonthWithoutASummaryShowsZeros() throws Exception {
        // Nov's OrderSummaryPMSubs is an empty array, which the first test switches to.
        web = new WebService().answer("GetDealerDashboardByPMUser", "{\"orderSummary\":[{\"Date\":\"Dec\",\"OrderSummaryPMSubs\":"
                + "[{\"Total\":\"10\",\"Pending\":\"4\",\"Delivered\":\"6\",\"TotalValue\":\"5000\",\"Percentage\":\"60\"}]},{\"Date\":\"Nov\",\"OrderSummaryPMSubs\":[]}]}");
        View view = open();
        WebService.await(() -> "4".equals(text(view, R.id.tvPendingcount)));
        // The DealerId argument, 12, is carried into the request path next to the user's Id 7.
        assertTrue(web.last("GetDealerDashboardByPMUser").getPath().contains("UserId=7&DealerId=12&Year="));
        assertEquals("Dec", text(view, R.id.tvMonthlyData));

        // On this screen the month popup hangs from ivOrderSummaryMoreOtion.
        view.findViewById(R.id.ivOrderSummaryMoreOtion).performClick();
        PopupMenu months = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(months).getOnMenuItemClickListener().onMenuItemClick(months.getMenu().getItem(1));
        assertEquals("Nov", text(view, R.id.tvMonthlyData));
        assertEquals("0", text(view, R.id.tvPendingcount));
        // Both the pending and total counts fall back to "0" for a month without a summary.
        assertEquals("0", text(view, R.id.tvTNOcount));
    }

    @Test
    public void anEmptyDashboardReplyReleasesTheWaitDialog() throws Exception {
        web = new WebService().answer("GetDealerDashboardByPMUser", "");
        open();
        WebService.await(() -> web.last("GetDealerDashboardByPMUser") != null && !ShadowDialog.getLatestDialog().isShowing());

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDashboardAnsweredAfterTheScreenIsRotatedIsShownByTheNewScreenOnly() throws Exception {
        // The latch holds the reply until after recreation. The activity is reached through
        // mContext because open does not keep it.
        CountDownLatch slow = new CountDownLatch(1);
        web = new WebService().answer("GetDealerDashboardByPMUser", "{\"orderSummary\":[{\"Date\":\"Dec\",\"OrderSummaryPMSubs\":[{\"Percentage\":\"60\"}]}]}")
                .hold("GetDealerDashboardByPMUser", slow);
        open();
        WebService.await(() -> web.last("GetDealerDashboardByPMUser") != null);
        ((Main2Activity) Main2Activity.mContext).recreate();
        shadowOf(Looper.getMainLooper()).idle();
        slow.countDown();
        View view = ((Main2Activity) Main2Activity.mContext).getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        WebService.await(() -> "Dec".equals(text(view, R.id.tvMonthlyData)) && !AndroidNetworking.isRequestRunning("Customer"));
        // The only summary field given is Percentage "60", shown as "60%" by the recreated screen.
        assertEquals("60%", text(view, R.id.tvProgressValue));
    }
}
