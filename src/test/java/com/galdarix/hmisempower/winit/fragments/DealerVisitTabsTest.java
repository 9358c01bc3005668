/*
 * Signs in as an RSO, opens the first visit from the scripted All_RSOApprovedPJPList answer, and
 * pages the visit's ViewPager2 to one tab before checking its content. The dashboard test scripts
 * the figures and a sell-through click answer, then follows one sell-through row into its detail
 * sheet. The options test checks which options are enabled before a punch-in. Both tests go
 * through tab, which needs web set first because the visit list loads as soon as the screen opens.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two tabs of a dealer visit: the dealer dashboard and the visit's options. */
@RunWith(RobolectricTestRunner.class)
public class DealerVisitTabsTest {
    /**
     * The first element is the visit row with DealerId 42 and ActiveStatus PENDING. The trailing
     * object, which has only a Status field, belongs to the same list answer.
     */
    private static final String VISIT = "[{\"PJPId\":11,\"RegionId\":1,\"RegionName\":\"North\",\"BranchId\":2,\"BranchName\":\"Delhi\","
            + "\"StateId\":3,\"StateName\":\"Delhi\",\"DistrictId\":4,\"DistrictName\":\"South\",\"TownId\":5,\"TownName\":\"Saket\","
            + "\"OutletChannelClassificationId\":6,\"OutletChannelClassificationName\":\"GT\",\"OutletBusinessClassificationId\":7,"
            + "\"OutletBusinessClassificationName\":\"A\",\"DealerId\":42,\"SAPCode\":\"S42\",\"ChannelPartnerName\":\"Partner\","
            + "\"DealerName\":\"Sharma Electronics\",\"PJPCode\":\"PJP-11\",\"UserId\":7,\"VisitDate\":\"12/14/2026\","
            + "\"CurrentDate\":\"12/14/2026\",\"ActiveStatus\":\"PENDING\"},{\"Status\":\"ok\"}]";
    private WebService web;
    private Main2Activity main;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Opens the planned visit from Today PJP Assigned and shows the given tab. */
    private Fragment tab(int position) throws Exception {
        main = Screens.signInAs("RSO");
        RecyclerView visits = Screens.open(main, "Today PJP Assigned").requireView().findViewById(R.id.recycle_dealer);
        WebService.await(() -> visits.getAdapter() != null);
        // The visit list is laid out by hand so that its first row exists as a child to click.
        visits.measure(0, 0);
        visits.layout(0, 0, 1080, 2000);
        visits.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View visit = main.getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        ViewPager2 pager = visit.findViewById(R.id.viewpager1);
        WebService.await(() -> pager.getAdapter() != null);
        // Jumps to the tab without smooth scrolling. The pager then needs an exact 1080 by 2000
        // measure and a layout before it creates the page fragment for that position.
        pager.setCurrentItem(position, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentStateAdapter tags each page fragment with "f" plus its item id, which by default
        // is the position, so tab 0 is found under f0.
        return main.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void theDashboardTabShowsTheFiguresAndASellThroughBreakdown() throws Exception {
        // The dashboard answer gives an outstanding total, one sell-through entry whose API names
        // the click endpoint scripted next, and one alert.
        web = new WebService().answer("All_RSOApprovedPJPList", VISIT)
                .answer("GetDealerDashboardByASMUser", "{\"asmDealerCurrentOutstanding\":[{\"Total\":\"250000\"}],"
                        + "\"Sellthroughs\":[{\"Title\":\"Total Sellthrough MTD\",\"API\":\"GetDashboardSellThroughMTDClick\",\"SellThroughASMSubs\":[]}],"
                        + "\"Alerts\":[{\"Title\":\"Zero Billing\"}]}")
                .answer("GetDashboardSellThroughMTDClick", "{\"DashboardAlertsClicks\":[{\"Category\":\"AC\",\"Date\":\"Dec\",\"Value\":\"50000\",\"Percentage\":\"0\"}]}");
        ASM_DealerDashboardFragment dashboard = (ASM_DealerDashboardFragment) tab(0);
        View view = dashboard.requireView();
        // Waiting on the formatted outstanding shows that the answer was applied: 250000 appears
        // as 2.5 L, that is, 250000 divided by 100000.
        WebService.await(() -> "2.5 L".equals(text(view, R.id.tvODTotalPrice)));

        // The dashboard request sends user id 7 and DealerId 0, not the visit's DealerId 42.
        assertTrue(web.last("GetDealerDashboardByASMUser").getPath().contains("UserId=7&DealerId=0&Year="));
        // The answer has no primary section and that block is GONE, while the single Alerts entry
        // leaves its block VISIBLE.
        assertEquals(View.GONE, view.findViewById(R.id.llPrimary).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.llAlerts).getVisibility());
        assertEquals("0", text(view, R.id.tvTNOcount));
        RecyclerView sellThroughs = view.findViewById(R.id.rvSellThrough);
        sellThroughs.measure(0, 0);
        sellThroughs.layout(0, 0, 1080, 1000);
        // Clicking the sell-through row uses its GetDashboardSellThroughMTDClick API. The wait
        // ends once the detail list in the opened sheet has an adapter.
        sellThroughs.getChildAt(0).performClick();
        WebService.await(() -> dashboard.rvPrimaryDetail.getAdapter() != null);
        // The title, value and percentage are read from the detail list's root view, which is the
        // sheet's window.
        View sheet = dashboard.rvPrimaryDetail.getRootView();
        assertEquals("Total Sellthrough MTD", text(sheet, R.id.tvTitle));
        // The single row's Value of 50000 appears as ₹0.5 L, that is, 50000 divided by 100000. The
        // percentage reads 100.0% with an up arrow even though the row's own Percentage is 0.
        assertEquals("₹0.5 L", text(sheet, R.id.tvValue));
        assertEquals("100.0% ↑", text(sheet, R.id.tvPercentage));
    }

    @Test
    public void theOptionsTabKeepsOptionsLockedBeforeThePunchInButOrderSummary() throws Exception {
        // The dashboard endpoint is answered with an empty object even though only the options tab
        // is examined.
        web = new WebService().answer("All_RSOApprovedPJPList", VISIT).answer("GetDealerDashboardByASMUser", "{}");
        RecyclerView options = tab(1).requireView().findViewById(R.id.rvPunchInOption);
        WebService.await(() -> options.getAdapter() != null);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 6000);

        // Before a punch-in, Order Summary at position 1 is the only one of the checked options
        // that is enabled; Sales Order at 0 and Competition Display at 4 stay locked.
        assertEquals("Sales Order", text(options.getChildAt(0), R.id.tvOptionName));
        assertFalse(options.getChildAt(0).isEnabled());
        assertEquals("Order Summary", text(options.getChildAt(1), R.id.tvOptionName));
        assertTrue(options.getChildAt(1).isEnabled());
        assertEquals("Competition Display", text(options.getChildAt(4), R.id.tvOptionName));
        assertFalse(options.getChildAt(4).isEnabled());
    }
}
