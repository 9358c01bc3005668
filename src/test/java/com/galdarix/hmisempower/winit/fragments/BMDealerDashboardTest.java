/*
 * Tests the dashboard a head-office user reaches for one dealer from My Partners: figures shown in
 * lakh, the display count total, the monthly order summary and its month menu, the primary
 * comparison sheet, and the wait closing on an empty answer. open reuses DealerVisitZHFragmentTest
 * to open My Partners with its filters. It then sets the keys that screen hands on, calls
 * callFragments and idles the looper so the dashboard replaces it in the frame. Dealer id 12 and
 * user id 45 are the values asserted in request paths.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

@RunWith(RobolectricTestRunner.class)
public class BMDealerDashboardTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Opens the dashboard of a dealer picked on My Partners, with the keys that screen hands on. */
    private Fragment open(String dashboard) throws Exception {
        // Each test supplies its own dashboard answer; the location filters come from the partners
        // test.
        web = new WebService().answer("GetMyLocationFiltersForPresidentDD", DealerVisitZHFragmentTest.FILTERS)
                .answer("GetDealerDashboardByBMUser", dashboard);
        Main2Activity main = Screens.signInAs("HO");
        DealerVisitZHFragment partners = DealerVisitZHFragmentTest.open(main, web);
        partners.DealerId = "12";
        partners.dealerName = "Shop A";
        partners.address = "Main Road";
        partners.UserID = "45";
        partners.BranchID = "21";
        // callFragments hands the fields set above to the dashboard it opens.
        partners.callFragments();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the dashboard is whatever fragment now occupies the frame.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void showsTheDealersFiguresAndOpensAPrimaryBreakdown() throws Exception {
        Fragment screen = open("{\"Primaries\":[{\"Title\":\"Total Primary MTD\",\"API\":\"GetDashboardLMComparisonClick\",\"PrimaryBMSubs\":["
                + "{\"Header\":\"MTD\",\"Value\":\"250000\",\"Increment\":\"12\"},{\"Header\":\"LM\",\"Value\":\"200000\",\"Increment\":\"-5\"}]}],"
                + "\"BMDealerCurrentOutstanding\":[{\"Total\":\"150000\"}],\"DisplayCounts\":[{\"Category\":\"AC\",\"Value\":\"3\"},{\"Category\":\"REF\",\"Value\":\"5\"}],"
                + "\"orderSummary\":[{\"Date\":\"Dec\",\"OrderSummaryBMSubs\":[{\"Total\":\"10\",\"Pending\":\"4\",\"Delivered\":\"6\",\"TotalValue\":\"90000\",\"Percentage\":\"60\"}]}]}");
        View view = screen.requireView();
        // The outstanding total of 150000 shows as "1.5 L", that is 150000 / 100000 with one
        // decimal. It is the last section awaited, so seeing it means the answer is bound.
        WebService.await(() -> "1.5 L".equals(text(view, R.id.tvODTotalPrice)));

        // The request path carries the UserID and DealerId set in open.
        assertTrue(web.last("GetDealerDashboardByBMUser").getPath().contains("UserId=45&DealerId=12&Year="));
        assertEquals("Main Road", text(view, R.id.tvAddress));
        // The count adds the category values: 3 + 5 = 8.0.
        assertEquals("Current Acme Display Count(8.0)", text(view, R.id.isd_display_count));
        assertEquals("Dec", text(view, R.id.tvMonthlyData));
        // The first month's summary is shown by default, with 4 pending.
        assertEquals("4", text(view, R.id.tvPendingcount));
        // An answer without alerts hides the alerts section.
        assertEquals(View.GONE, view.findViewById(R.id.llAlerts).getVisibility());

        // The breakdown method name comes from the Primary's API field, so it is answered under
        // that name before the tap.
        web.answer("GetDashboardLMComparisonClick", "{\"DashboardBMAlertsClicks\":[{\"Category\":\"AC\",\"Date\":\"Dec\",\"Value\":\"80000\",\"Percentage\":\"100\"},"
                + "{\"Category\":\"AC\",\"Date\":\"Nov\",\"Value\":\"40000\",\"Percentage\":\"0\"},{\"Category\":\"REF\",\"Date\":\"Dec\",\"Value\":\"30000\",\"Percentage\":\"-4\"}]}");
        RecyclerView primaries = view.findViewById(R.id.rvPrimary);
        primaries.measure(0, 0);
        primaries.layout(0, 0, 2000, 1000);
        // An MTD value of 250000 is shown as "2.5 L".
        assertEquals("2.5 L", text(primaries.getChildAt(0), R.id.tvMTDPrice));
        primaries.getChildAt(0).performClick();
        BMDealerDashboard dashboard = (BMDealerDashboard) screen;
        // rvPrimaryDetail is filled only after the breakdown answer arrives.
        WebService.await(() -> dashboard.rvPrimaryDetail.getAdapter() != null);
        assertTrue(web.last("GetDashboardLMComparisonClick").getPath().contains("UserId=45&DealerId=12&Year="));
        // The breakdown list sits in a separate sheet, so its root view is searched for the title
        // and totals.
        View sheet = dashboard.rvPrimaryDetail.getRootView();
        assertEquals("Total Primary MTD", text(sheet, R.id.tvTitle));
        // Sum of the Dec values: 80000 + 30000 = 110000, shown as 1.1 L.
        assertEquals("₹1.1 L", text(sheet, R.id.tvValue));
        // Against Nov's 40000: (110000 − 40000) / 40000 = 175.0%, marked up because it is
        // positive.
        assertEquals("175.0% ↑", text(sheet, R.id.tvPercentage));
        dashboard.rvPrimaryDetail.measure(0, 0);
        dashboard.rvPrimaryDetail.layout(0, 0, 1080, 1000);
        assertEquals("AC", text(dashboard.rvPrimaryDetail.getChildAt(0), R.id.tvCategory));
        // Rows are grouped by category, so the AC row carries its Nov value of 40000 as "0.4 L".
        assertEquals("0.4 L", text(dashboard.rvPrimaryDetail.getChildAt(0), R.id.tvmonthtwo));
    }

    @Test
    public void aBreakdownRowWithoutAPercentageOrValueLeavesThoseBlank() throws Exception {
        // Only one Primary and no other sections, so the dashboard must bind with partial data.
        Fragment screen = open("{\"Primaries\":[{\"Title\":\"Total Primary MTD\",\"API\":\"GetDashboardLMComparisonClick\",\"PrimaryBMSubs\":["
                + "{\"Header\":\"MTD\",\"Value\":\"250000\",\"Increment\":\"12\"}]}]}");
        RecyclerView primaries = screen.requireView().findViewById(R.id.rvPrimary);
        WebService.await(() -> primaries.getAdapter() != null && primaries.getAdapter().getItemCount() > 0);
        // The Dec entry has neither Value nor Percentage.
        web.answer("GetDashboardLMComparisonClick", "{\"DashboardBMAlertsClicks\":[{\"Category\":\"AC\",\"Date\":\"Dec\"},"
                + "{\"Category\":\"AC\",\"Date\":\"Nov\",\"Value\":\"40000\"}]}");
        primaries.measure(0, 0);
        primaries.layout(0, 0, 2000, 1000);
        primaries.getChildAt(0).performClick();
        BMDealerDashboard dashboard = (BMDealerDashboard) screen;
        WebService.await(() -> dashboard.rvPrimaryDetail.getAdapter() != null);
        dashboard.rvPrimaryDetail.measure(0, 0);
        dashboard.rvPrimaryDetail.layout(0, 0, 1080, 1000);
        View row = dashboard.rvPrimaryDetail.getChildAt(0);
        assertEquals("", text(row, R.id.tvmonthone));
        assertEquals("0.4 L", text(row, R.id.tvmonthtwo));
        // Without a percentage, the difference view is hidden rather than shown as zero.
        assertEquals(View.GONE, row.findViewById(R.id.tvdifference).getVisibility());
    }

    @Test
    public void aMonthWithoutAnOrderSummaryShowsZerosUnderItsName() throws Exception {
        // Nov's summary list is empty.
        Fragment screen = open("{\"orderSummary\":[{\"Date\":\"Dec\",\"OrderSummaryBMSubs\":[{\"Total\":\"10\",\"Pending\":\"4\",\"Delivered\":\"6\","
                + "\"TotalValue\":\"90000\",\"Percentage\":\"60\"}]},{\"Date\":\"Nov\",\"OrderSummaryBMSubs\":[]}]}");
        View view = screen.requireView();
        WebService.await(() -> "4".equals(text(view, R.id.tvPendingcount)));

        view.findViewById(R.id.ivOrderSummaryMoreOtion).performClick();
        PopupMenu months = ShadowPopupMenu.getLatestPopupMenu();
        // Item 1 of the month menu is Nov; the click listener is invoked directly instead of
        // through the popup.
        shadowOf(months).getOnMenuItemClickListener().onMenuItemClick(months.getMenu().getItem(1));
        assertEquals("Nov", text(view, R.id.tvMonthlyData));
        // A month without summary data shows zeros instead of keeping the previous month's
        // figures.
        assertEquals("0", text(view, R.id.tvPendingcount));
    }

    @Test
    public void anEmptyAnswerClosesTheWait() throws Exception {
        // An empty answer should still be handled without leaving the screen stuck.
        open("");
        Dialog wait = ShadowDialog.getLatestDialog();
        // Both conditions are needed: the request must have been sent before the closed dialog
        // means anything.
        WebService.await(() -> web.last("GetDealerDashboardByBMUser") != null && !wait.isShowing());
        assertFalse(wait.isShowing());
    }
}
