/*
 * Drives the ASM dashboard grid end to end under Robolectric. Each test queues canned JSON answers
 * on a local WebService keyed by method name, signs in as an ASM and taps one tile by its title.
 * It then checks the fragment that lands in the main frame, the request the screen sent, and the
 * text and colours of the rows it bound. The helpers chain together: tile signs in and clicks,
 * frame drains the main looper and reads the frame container, and list waits until a RecyclerView
 * holds at least one row. Follow-up screens are opened from the toolbar icons on main or from row
 * layouts, and are read back through frame.
 */
package com.galdarix.hmisempower.fragment.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My Dashboard: the grid of ASM reports, each tile opening its report for the same user. */
@RunWith(RobolectricTestRunner.class)
public class MyDashboardTest {
    /**
     * A new stub is built in setUp and closed in tearDown, so answers queued in one test never
     * reach another.
     */
    private WebService web;
    /**
     * Assigned by tile, and read afterwards by frame and by the title and icon assertions, so each
     * test must call tile before anything that touches main.
     */
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Opens My Dashboard as an ASM and taps the tile with the title. */
    private Fragment tile(String title) {
        // Signing in on every call builds a fresh activity, so each test taps exactly one
        // dashboard tile.
        main = Screens.signInAs("ASM");
        MyDashboard grid = (MyDashboard) Screens.open(main, "My Dashboard");
        RecyclerView tiles = grid.requireView().findViewById(R.id.rv_dasboard);
        // Every row is scanned and each row whose title matches is clicked; if none matches,
        // nothing is clicked and the frame keeps whatever it already held.
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            View tile = Asm.row(tiles, i);
            if (Screens.text(tile, R.id.tv_title).equals(title)) {
                tile.performClick();
            }
        }
        // The click posts a fragment transaction, and draining the looper commits it before frame
        // reads the container.
        shadowOf(Looper.getMainLooper()).idle();
        return frame();
    }

    private Fragment frame() {
        // Idling here as well covers navigation that a test starts directly, such as an icon or
        // layout click, without going through tile.
        shadowOf(Looper.getMainLooper()).idle();
        // R.id.frame is the container that every screen replaces, so this returns the screen
        // currently shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private RecyclerView list(Fragment screen, int id) throws Exception {
        RecyclerView list = screen.requireView().findViewById(id);
        // The adapter is null or empty until the web answer has been parsed and bound. Waiting for
        // at least one row keeps row 0 from being read too early, and a list that never fills
        // makes the wait fail.
        WebService.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void sellInOverAllShowsYearAndMonthForTheUser() throws Exception {
        // The YTD row carries the inputs for the colour checks below, and primarySalesMTD is an
        // empty array on purpose so the empty-month row can be checked.
        web.answer("LoadASMSellInActualList", "{\"primaySales\":[{\"primarySalesYTD\":[{\"Date\":\"12-Dec-2026\",\"ProductCat\":\"AC\","
                + "\"TGTYTDQTY\":\"10\",\"TGTYTDNSR\":\"5\",\"ACVYTDQTY\":\"12\",\"ACVYTDNSR\":\"6\",\"ACVYTDQTYP\":\"120%\",\"ACVYTDNSRP\":\"null\","
                + "\"GWTHQTYP\":\"-4%\",\"GWTHNSRP\":\"50%\"}],\"primarySalesMTD\":[]}]}");
        Fragment screen = tile("Sell-In Report Over All");
        assertTrue(screen instanceof SalelnDasboard);
        View ytd = Asm.row(list(screen, R.id.rv_dashboard_YTD), 0);

        // Only the path is examined, so the user id and type travel in the query string, and the
        // literal pair order userId then type is pinned.
        assertTrue(web.last("LoadASMSellInActualList").getPath().contains("userId=7&type=ST"));
        // The title joins the tile title and the Date of the first YTD row inside brackets on a
        // second line.
        assertEquals("Sell-In Report Over All\n[ As on Date : 12-Dec-2026 ]", main.tv_title.getText().toString());
        assertEquals("AC", Screens.text(ytd, R.id.tv_product));
        // Worked through: ACVYTDQTYP "120%" gives green, while ACVYTDNSRP holding the text "null"
        // and GWTHQTYP "-4%" both give Color.RED, so both a negative percent and an unparsable one
        // fall on the red side.
        assertEquals(main.getColor(R.color.color_green), ((TextView) ytd.findViewById(R.id.tv_ach_qty)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) ytd.findViewById(R.id.tv_ach_nsr)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) ytd.findViewById(R.id.tv_gwth_qty)).getCurrentTextColor());
        // An empty month shows the empty row.
        RecyclerView mtd = screen.requireView().findViewById(R.id.rv_dashboard_MTD);
        // An empty MTD array still yields one row, the placeholder holding tv_empty_text, so a
        // count of 1 here does not mean one data row.
        assertEquals(1, mtd.getAdapter().getItemCount());
        assertTrue(Asm.row(mtd, 0).findViewById(R.id.tv_empty_text) != null);
    }

    @Test
    public void sellOutShowsTodayMonthAndYear() throws Exception {
        // Adds primarySalesTDay, where today's row takes TDAYQTY 3 into the today column and
        // YDAYNSR 6 into the D-1 NSR column.
        web.answer("LoadASMSellOutActualList", "{\"primaySales\":[{\"primarySalesYTD\":[{\"Date\":\"11-Dec-2026\",\"ProductCat\":\"REF\"}],"
                + "\"primarySalesMTD\":[{\"ProductCat\":\"WM\"}],\"primarySalesTDay\":[{\"ProductCat\":\"CE\",\"TDAYQTY\":\"3\",\"TDAYNSR\":\"9\","
                + "\"YDAYQTY\":\"2\",\"YDAYNSR\":\"6\"}]}]}");
        Fragment screen = tile("ISD Sell-Out Report");
        View today = Asm.row(list(screen, R.id.rv_dashboard_today_d1), 0);

        assertEquals("CE", Screens.text(today, R.id.tv_product));
        assertEquals("3", Screens.text(today, R.id.tv_today_qty));
        assertEquals("6", Screens.text(today, R.id.tv_d1_nsr));
        assertEquals("WM", Screens.text(Asm.row(screen.requireView().findViewById(R.id.rv_dashboard_MTD), 0), R.id.tv_product));
        // Unlike sell-in, this title has no space before the colon, and the exact string is
        // pinned.
        assertEquals("ISD Sell-Out Report\n[ As on Date: 11-Dec-2026 ]", main.tv_title.getText().toString());
    }

    @Test
    public void dealerWiseSellInSortsByYearTotalAndOpensTheQuantities() throws Exception {
        // The two dealers arrive with the larger TotalYTD first (9.5 then 2.5), and the first
        // display keeps that order.
        web.answer("LoadASMDealerWiseSummary", "[{\"Date\":\"10-Dec-2026\",\"Customer\":\"C1\",\"CustomerName\":\"Big\",\"TotalYTD\":9.5},"
                + "{\"Customer\":\"C2\",\"CustomerName\":\"Small\",\"TotalYTD\":2.5}]");
        web.answer("LoadASMDealerWiseSummaryQty", "[{\"Date\":\"10-Dec-2026\",\"Customer\":\"C3\",\"CustomerName\":\"Qty\"}]");
        Fragment screen = tile("Sell-In Report Dealer Wise");
        RecyclerView dealers = list(screen, R.id.rv_asm_dealer_wise);
        assertEquals("C1\nBig", Screens.text(Asm.row(dealers, 0), R.id.tv_customer_name));

        // The first tap puts the smaller total first (2.5, Small), and the second tap restores 9.5
        // first, so the icon toggles the TotalYTD order each time.
        main.iv_asm_sort.performClick();
        assertEquals("C2\nSmall", Screens.text(Asm.row(dealers, 0), R.id.tv_customer_name));
        main.iv_asm_sort.performClick();
        assertEquals("C1\nBig", Screens.text(Asm.row(dealers, 0), R.id.tv_customer_name));

        // The info icon opens the quantity screen, which makes its own request with the user id at
        // the end of the path and leaves the info icon GONE.
        main.iv_info.performClick();
        Fragment quantities = frame();
        assertTrue(quantities instanceof ASM_Dealer_Wise_Summary_Qty);
        RecyclerView rows = list(quantities, R.id.rv_asm_dealer_wise_qty);
        assertEquals("C3\nQty", Screens.text(Asm.row(rows, 0), R.id.tv_customer_name));
        assertTrue(web.last("LoadASMDealerWiseSummaryQty").getPath().endsWith("userId=7"));
        assertEquals(View.GONE, main.iv_info.getVisibility());
    }

    @Test
    public void dealerWiseSellInSortsWholeNumberTotalsAndShowsRowsWithoutAGrowth() throws Exception {
        // Whole-number totals 9 and 2 with blank MTDGrowth strings must still bind and sort, and
        // the same first tap puts the 2 first.
        web.answer("LoadASMDealerWiseSummary", "[{\"Date\":\"10-Dec-2026\",\"Customer\":\"C1\",\"CustomerName\":\"Big\",\"TotalYTD\":9,\"MTDGrowth\":\"\"},"
                + "{\"Customer\":\"C2\",\"CustomerName\":\"Small\",\"TotalYTD\":2,\"MTDGrowth\":\"\"}]");
        RecyclerView dealers = list(tile("Sell-In Report Dealer Wise"), R.id.rv_asm_dealer_wise);
        assertEquals("C1\nBig", Screens.text(Asm.row(dealers, 0), R.id.tv_customer_name));

        main.iv_asm_sort.performClick();
        assertEquals("C2\nSmall", Screens.text(Asm.row(dealers, 0), R.id.tv_customer_name));
    }

    @Test
    public void theSortIconDoesNothingWhenTheDealersFailedToLoad() throws Exception {
        // The failed answer leaves the list unbound, and waiting on web.last makes sure the
        // request was made before the sort icon is tapped.
        web.fail("LoadASMDealerWiseSummary", "down");
        Fragment screen = tile("Sell-In Report Dealer Wise");
        WebService.await(() -> web.last("LoadASMDealerWiseSummary") != null);
        main.iv_asm_sort.performClick();
        // The adapter is still null after the tap, so sorting with no loaded dealers neither fails
        // nor creates a list.
        assertEquals(null, ((RecyclerView) screen.requireView().findViewById(R.id.rv_asm_dealer_wise)).getAdapter());
    }

    @Test
    public void arOdCollectionShowsTheFiguresAndOpensTheDealersSortedByNetAr() throws Exception {
        // The date is a timestamp, and the title keeps only the part before the T.
        web.answer("LoadASMARODCollection", "[{\"date\":\"2026-12-09T00:00:00\",\"NetAR\":\"500\",\"OPOS\":\"700\",\"P60_Days\":\"30\"}]");
        web.answer("LoadASMARODCollectionDealewise", "[{\"date\":\"2026-12-09T00:00:00\",\"CustomerCode\":\"D1\",\"CustomerName\":\"High\",\"NetAR\":90.5},"
                + "{\"CustomerCode\":\"D2\",\"CustomerName\":\"Low\",\"NetAR\":10.5}]");
        Fragment screen = tile("AR / OD / Collection");
        // These figures are plain text views rather than a list, so the test waits on the title,
        // which is set once the answer is bound.
        WebService.await(() -> main.tv_title.getText().toString().contains("2026-12-09"));

        // Here the title reads "AS on Date" in that capitalisation, and that is pinned too.
        assertEquals("AR / OD / Collection\n[ AS on Date : 2026-12-09 ]", main.tv_title.getText().toString());
        // NetAR and P60_Days appear verbatim; OPOS is not asserted.
        assertEquals("500", Screens.text(screen.requireView(), R.id.tv_net_ar));
        assertEquals("30", Screens.text(screen.requireView(), R.id.tv_sixty_day));

        // Tapping the dealer-wise layout opens a second screen that sends
        // LoadASMARODCollectionDealewise on its own.
        screen.requireView().findViewById(R.id.ll_dealer_wise_ar_od).performClick();
        Fragment dealers = frame();
        RecyclerView rows = list(dealers, R.id.rv_dealer_wise);
        assertTrue(web.last("LoadASMARODCollectionDealewise").getPath().endsWith("userId=7"));
        // Rows are labelled "code / name". The first order has NetAR 90.5 before 10.5, and one tap
        // reverses it.
        assertEquals("D1 / High", Screens.text(Asm.row(rows, 0), R.id.tv_customer_code));
        main.iv_asm_sort.performClick();
        assertEquals("D2 / Low", Screens.text(Asm.row(rows, 0), R.id.tv_customer_code));
    }

    @Test
    public void isdProductivityCountsTheIsdsAndOpensTheQuantities() throws Exception {
        // One ISD with one month entry feeds both the count label and the nested month list.
        web.answer("LoadASMISDProductivity", "{\"isdList\":[{\"Date\":\"08-Dec-2026\",\"DealerName\":\"Shop\",\"ISDName\":\"Ravi\",\"DOJ\":\"2020\","
                + "\"Months\":[{\"Month\":\"Nov\",\"SellingPrice\":\"12\"}]}]}");
        web.answer("LoadASMISDProductivityQty", "[{\"Status\":\"No ISD mapped\"}]");
        Fragment screen = tile("ISD Productivity");
        RecyclerView rows = list(screen, R.id.rv_productivity);
        View row = Asm.row(rows, 0);

        // The label shows the size of isdList, 1 here.
        assertEquals("Total No of ISD : 1", Screens.text(screen.requireView(), R.id.tv_isd_count));
        // The name is followed by DOJ in parentheses, with a space before the closing bracket.
        assertEquals("Ravi (2020 )", Screens.text(row, R.id.tv_isd_name_code));
        // Each ISD row holds its own rv_month list, whose row 0 shows that month's SellingPrice of
        // 12.
        assertEquals("12", Screens.text(Asm.row(row.findViewById(R.id.rv_month), 0), R.id.tv_productivity));

        main.iv_info.performClick();
        assertTrue(frame() instanceof IsdProductivityQty);
        // An answer without a date carries a status, which is shown.
        WebService.toasted("No ISD mapped");
        // The quantity screen's title carries no date, since its answer had only a status.
        assertEquals("ISD Productivity Qty", main.tv_title.getText().toString());
    }

    @Test
    public void isdProductivityWithNoIsdsSaysNoDataFound() throws Exception {
        // An empty isdList produces a toast instead of rows, so the test does not use list, whose
        // wait would never end.
        web.answer("LoadASMISDProductivity", "{\"isdList\":[]}");
        tile("ISD Productivity");
        WebService.toasted("No Data Found");
    }

    @Test
    public void displaySummaryShowsTheWeeksAndOpensThePendingStatus() throws Exception {
        // The Header fields of the first record set the column headings above the list, for
        // example CMMTDHeader becomes tv_mtd_header.
        web.answer("LoadASMDisplaySummary", "[{\"Date\":\"07-Dec-2026\",\"CMMTDHeader\":\"Dec MTD\",\"CWHeader\":\"CW\",\"LWHeader\":\"LW\","
                + "\"LMEHeader\":\"Nov\",\"SLMEHeader\":\"Oct\",\"ProductCode\":\"AC\",\"CWTotalCounter\":\"4\",\"CWTotalDisplay\":\"3\",\"CWAverage\":\"75%\","
                + "\"LWTotalCounter\":\"4\",\"LWTotalDisplay\":\"2\",\"LWAverage\":\"50%\",\"CWTotalTarget\":\"5\",\"MTDACHVP\":\"60%\","
                + "\"LMETotalCounter\":\"1\",\"LMETotalDisplay\":\"1\",\"LMEAverage\":\"100%\",\"SLMETotalCounter\":\"1\",\"SLMETotalDisplay\":\"0\",\"SLMEAverage\":\"0%\"}]");
        web.answer("LoadISDDisplayPendingStatus", "[{\"RegionName\":\"North\",\"BranchName\":\"Delhi\",\"SAPCode\":\"S1\",\"ChannelPartnerName\":\"Shop\","
                + "\"UserName\":\"isd1\",\"FullName\":\"Ravi\"}]");
        Fragment screen = tile("ISD Display Summary");
        RecyclerView weeks = list(screen, R.id.rv_display_summary);

        assertEquals("Dec MTD", Screens.text(screen.requireView(), R.id.tv_mtd_header));
        assertEquals("ISD Display Summary\n[ As on Date : 07-Dec-2026 ]", main.tv_title.getText().toString());
        assertEquals("AC", Screens.text(Asm.row(weeks, 0), R.id.tv_product));

        main.iv_info.performClick();
        Fragment pending = frame();
        RecyclerView rows = list(pending, R.id.rv_isd_display_pending);
        // Region and branch are joined with " : ", and user name and full name are joined the same
        // way.
        assertEquals("North : Delhi", Screens.text(Asm.row(rows, 0), R.id.tv_region_name));
        assertEquals("isd1 : Ravi", Screens.text(Asm.row(rows, 0), R.id.tv_user_full_name));
        assertTrue(web.last("LoadISDDisplayPendingStatus").getPath().endsWith("userId=7"));
    }

    @Test
    public void pjpPerformanceLoadsTheMonthAndOpensTheSuggestions() throws Exception {
        // One day row and one MTD% summary row are sent, so both formats can be checked.
        web.answer("LoadPlanned_ActualReport", "[{\"PVisitDate\":\"01\",\"P_A\":\"2\",\"A_A\":\"1\",\"Unplanned\":\"0\"},"
                + "{\"PVisitDate\":\"MTD%\",\"P_A\":\"50\",\"A_A\":\"40\",\"Unplanned\":\"5\"}]");
        web.answer("PJPSuggestions", "[{\"outletClassification\":\"A+\",\"noOfCounter\":\"3\",\"gap\":2,"
                + "\"data\":[{\"outlet\":\"Shop\"}]}]");
        Fragment screen = tile("PJP Performance");
        RecyclerView rows = list(screen, R.id.rv_pjp_performance);

        // These parameters go in the form body, not the path, and only the prefix is checked
        // because the Month value depends on the current date.
        assertTrue(web.last("LoadPlanned_ActualReport").getBody().readUtf8().startsWith("userId=7&Month="));
        assertEquals("2", Screens.text(Asm.row(rows, 0), R.id.tv_planned_a));
        // The summary row shows P_A 50 as "50%" while the day row's 2 stays bare, so the percent
        // sign is added only on the MTD% row.
        assertEquals("50%", Screens.text(Asm.row(rows, 1), R.id.tv_planned_a));
        assertEquals("MTD%", Screens.text(Asm.row(rows, 1), R.id.tv_day));

        screen.requireView().findViewById(R.id.ll_pjp_suggestion).performClick();
        Fragment suggestions = frame();
        RecyclerView classes = list(suggestions, R.id.rv_pjp_suggestion);
        View row = Asm.row(classes, 0);
        assertEquals("A+", Screens.text(row, R.id.tv_classification));
        // A gap of 2 is shown in dark red.
        assertEquals(main.getColor(R.color.color_dark_red), ((TextView) row.findViewById(R.id.tv_gap)).getCurrentTextColor());
        // Tapping a classification row expands its detail list, built from that row's data array.
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.rv_pjp_suggestion_detail).getVisibility());
    }
}
