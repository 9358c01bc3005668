/*
 * Opens the Dashboard as an "INST" user against a GetDashboardByINSTUser reply that holds one
 * sell-out tile and a two-month order summary. The first test switches months through the
 * order-summary popup. It then taps the tile, whose API field names the endpoint that is answered
 * with the secondary breakdown shown in bottomDialog. The second test sends an empty reply and
 * checks that the wait dialog is still dismissed.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class InstitutionalDashboardFragmentTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void showsTheInstitutionalFiguresWithTheirMonthAndSecondaryBreakdown() throws Exception {
        web = new WebService().answer("GetDashboardByINSTUser", "{\"Sellouts\":[{\"Title\":\"Total Secondary MTD\",\"Value\":\"4.2 L\",\"API\":\"GetDashboardTotalSecondaryMTDClick\"}],"
                + "\"orderSummary\":[{\"Date\":\"Dec\",\"OrderSummaryASMSubs\":[{\"Total\":\"10\",\"Pending\":\"4\",\"Delivered\":\"6\",\"TotalValue\":\"90000\",\"Percentage\":\"60\"}]},"
                + "{\"Date\":\"Nov\",\"OrderSummaryASMSubs\":[{\"Total\":\"7\",\"Pending\":\"1\",\"Delivered\":\"6\",\"TotalValue\":\"50000\",\"Percentage\":\"85\"}]}]}")
                .answer("GetDashboardTotalSecondaryMTDClick", "{\"DashboardAlertsClicks\":[{\"Category\":\"All\",\"Date\":\"Dec\",\"Value\":\"300000\",\"Percentage\":\"0\"},"
                        + "{\"Category\":\"All\",\"Date\":\"Nov\",\"Value\":\"400000\",\"Percentage\":\"0\"}]}");
        InstitutionalDashboardFragment screen = (InstitutionalDashboardFragment) Screens.open(Screens.signInAs("INST"), "Dashboard");
        View view = screen.requireView();
        // The order summary opens on its first month, Dec, at 60%.
        WebService.await(() -> "Dec".equals(text(view, R.id.tvMonthlyData)));

        assertTrue(web.last("GetDashboardByINSTUser").getPath().contains("UserId=7&DealerId=0&Year="));
        assertEquals("60%", text(view, R.id.tvProgressValue));
        // llPrimary is expected to be hidden for this role.
        assertEquals(View.GONE, view.findViewById(R.id.llPrimary).getVisibility());
        view.findViewById(R.id.ivOrderSummaryMoreOtion).performClick();
        PopupMenu months = ShadowPopupMenu.getLatestPopupMenu();
        // Item 1 selects Nov, whose 85% and pending count of 1 replace Dec's figures.
        shadowOf(months).getOnMenuItemClickListener().onMenuItemClick(months.getMenu().getItem(1));
        assertEquals("Nov", text(view, R.id.tvMonthlyData));
        assertEquals("85%", text(view, R.id.tvProgressValue));
        assertEquals("1", text(view, R.id.tvPendingcount));

        RecyclerView sellouts = view.findViewById(R.id.rvSellout);
        // The list is measured and laid out so the tile row exists for the click.
        sellouts.measure(0, 0);
        sellouts.layout(0, 0, 1080, 1000);
        sellouts.getChildAt(0).performClick();
        // The detail list lives in the bottom dialog, so the wait checks both the view and its
        // adapter.
        WebService.await(() -> screen.bottomDialog.findViewById(R.id.rvPrimaryDetail) != null
                && ((RecyclerView) screen.bottomDialog.findViewById(R.id.rvPrimaryDetail)).getAdapter() != null);
        assertTrue(web.last("GetDashboardTotalSecondaryMTDClick").getPath().contains("UserId=7&DealerId=0"));
        assertEquals("Total Secondary MTD", text(screen.bottomDialog.findViewById(R.id.tvTitle).getRootView(), R.id.tvTitle));
        // Dec's 300000 against Nov's 400000 gives (300000 - 400000) / 400000 = -25.0%, shown with
        // a down arrow.
        assertEquals("-25.0% ↓", text(screen.bottomDialog.findViewById(R.id.tvTitle).getRootView(), R.id.tvPercentage));
    }

    @Test
    public void anEmptyReplyReleasesTheWaitDialog() throws Exception {
        web = new WebService().answer("GetDashboardByINSTUser", "");
        Screens.open(Screens.signInAs("INST"), "Dashboard");
        // The empty body must still lead to the latest dialog closing once the request has been
        // made.
        WebService.await(() -> web.last("GetDashboardByINSTUser") != null && !ShadowDialog.getLatestDialog().isShowing());

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
