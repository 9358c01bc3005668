/*
 * Drives the ISD promoter's My Dashboard under Robolectric. Each test gives the mock web service
 * canned JSON for one report method and signs in. It then opens the dashboard, taps one of its ten
 * tiles through the tile helper, and checks the report's views, the screen title and the query the
 * app sent. When a list id is passed, tile waits until that list is filled; when 0 is passed, the
 * test waits on its own condition. The last two tests hold the answer on a latch, leave the screen
 * and only then release it, to show that a late answer changes nothing.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.filled;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.row;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.rows;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.shown;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.Activities.isd.display.TopISDFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

/** My Dashboard of the ISD promoter: its tiles and the reports they open. */
@RunWith(RobolectricTestRunner.class)
public class ISDDashboardGridTest {
    /**
     * Assigned at the start of every test and closed in tearDown, which needs it to be non-null.
     */
    private WebService web;
    /**
     * Activity from the latest sign-in; tests read its title view and fragment manager after tile
     * returns.
     */
    private Main2Activity main;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Opens My Dashboard and taps a tile; returns the report's view once the list has an adapter. */
    private View tile(String title, int list) throws Exception {
        main = IsdScreens.signIn();
        Fragment grid = Screens.open(main, "My Dashboard");
        // The menu entry must open the grid itself before its list is searched for tiles.
        assertTrue(grid instanceof ISDDashboardGrid);
        RecyclerView tiles = rows(grid.requireView(), R.id.rv_dasboard);
        // Ten tiles are expected, so adding or removing a tile breaks every test here.
        assertEquals(10, tiles.getAdapter().getItemCount());
        // Tiles are looked up by caption, so the title argument must match the text the tile
        // shows.
        row(tiles, title).performClick();
        // The fragment the tap brought up; its view is what the report assertions read.
        View report = shown(main).requireView();
        // A list id of 0 skips the wait, for reports with no list or whose answer is held back;
        // the caller then waits or checks on its own.
        if (list != 0) WebService.await(() -> filled(report, list));
        return report;
    }

    @Test
    public void myPerformanceReportTotalsTheSegments() throws Exception {
        // Two segments: targets 10 + 25 give the shown total 35, and actuals 4 + 30 give 34.
        web = new WebService().answer("LoadISDPerformanceReport", "[{\"Category\":\"REF\",\"Segment\":\"DC\",\"Target\":10,\"Actual\":4},"
                + "{\"Category\":\"WM\",\"Segment\":\"FL\",\"Target\":25,\"Actual\":30}]");
        View report = tile("My Performance Report", R.id.rvReportDetails);
        assertEquals("35", text(report, R.id.tvtragettotal));
        assertEquals("34", text(report, R.id.tvachiveisd));
        assertNotNull(row(rows(report, R.id.rvReportDetails), "FL"));
        // The request ends with the signed-in user's id 7, under the parameter spelled UserId.
        assertTrue(web.last("LoadISDPerformanceReport").getPath().endsWith("UserId=7"));
    }

    @Test
    public void selloutShowsTodayMonthAndYear() throws Exception {
        // One answer carries three arrays (year to date, month to date and today), each with a
        // different category, so each list can be checked on its own.
        web = new WebService().answer("LoadISDSellOutActualList", "{\"primaySales\":[{"
                + "\"primarySalesYTD\":[{\"ProductCat\":\"REF\",\"Date\":\"12/13/2026\",\"TGTYTDQTY\":\"90\",\"TGTYTDNSR\":\"9\",\"ACVYTDQTY\":\"45\",\"ACVYTDNSR\":\"4\","
                + "\"ACVYTDQTYP\":\"50%\",\"ACVYTDNSRP\":\"44%\",\"GWTHQTYP\":\"5%\",\"GWTHNSRP\":\"3%\"}],"
                + "\"primarySalesMTD\":[{\"ProductCat\":\"WM\",\"TGTMTDQTY\":\"9\",\"TGTMTDNSR\":\"1\",\"ACVMTDQTY\":\"3\",\"ACVMTDNSR\":\"1\","
                + "\"ACVMTDQTYP\":\"33%\",\"ACVMTDNSRP\":\"10%\",\"GWTHQTYP\":\"1%\",\"GWTHNSRP\":\"1%\"}],"
                + "\"primarySalesTDay\":[{\"ProductCat\":\"AC\",\"TDAYNSR\":\"2\",\"TDAYQTY\":\"1\",\"YDAYQTY\":\"0\",\"YDAYNSR\":\"0\"}]}]}");
        View report = tile("Sellout", R.id.rv_dashboard_YTD);
        assertNotNull(row(rows(report, R.id.rv_dashboard_YTD), "REF"));
        assertNotNull(row(rows(report, R.id.rv_dashboard_MTD), "WM"));
        assertNotNull(row(rows(report, R.id.rv_dashboard_today_d1), "AC"));
        // The title puts the year-to-date row's Date on a second line, and the spacing inside the
        // brackets must match exactly.
        assertEquals("ISD Sell-Out Report\n[ As on Date: 12/13/2026 ]", main.tv_title.getText().toString());
    }

    @Test
    public void selloutSegmentWiseListsTheClassifications() throws Exception {
        // The row caption joins the product and classification codes with " : ", so REF and DC
        // read as REF : DC.
        web = new WebService().answer("LoadISDSelloutClassificationWise", "[{\"ProductCode\":\"REF\",\"ClassificationCode\":\"DC\",\"TODAYQTY\":\"1\",\"TODAYVAL\":\"2\","
                + "\"YDAYQTY\":\"0\",\"YDAYVAL\":\"0\",\"MTDQTY\":\"7\",\"MTDVAL\":\"8\",\"YTDQTY\":\"70\",\"YTDVAL\":\"80\"}]");
        View report = tile("Sellout Segment Wise", R.id.rv_dashboard_classificationWise);
        assertNotNull(row(rows(report, R.id.rv_dashboard_classificationWise), "REF : DC"));
        assertEquals("ISD Sellout Classification Wise", main.tv_title.getText().toString());
    }

    @Test
    public void topIsdsListAllIndiaThenBranchWise() throws Exception {
        // Both lists are answered up front; the all-India list shows when the screen opens, and
        // the branch-wise list only after the button is tapped.
        web = new WebService().answer("GETTOP5ISD_ALLINDIA", "[{\"ISDName\":\"Ravi\",\"DealerName\":\"A1 Stores\"}]")
                .answer("GETTOP5ISD_BRANCHWISE", "[{\"ISDName\":\"Meena\",\"DealerName\":\"B2 Stores\"}]");
        View report = tile("TOP ISDs", R.id.list_rv);
        // This tile opens a fragment of its own class from the display package rather than a
        // report in the dashboard package.
        assertTrue(shown(main) instanceof TopISDFragment);
        assertNotNull(row(rows(report, R.id.list_rv), "Ravi"));

        // The tap replaces the list's contents, so the wait polls for the branch-wise name rather
        // than for a filled list.
        report.findViewById(R.id.branchWiseBtn).performClick();
        WebService.await(() -> row(rows(report, R.id.list_rv), "Meena") != null);
        // This method spells its user parameter User_Id, unlike the UserId of the performance
        // report.
        assertTrue(web.last("GETTOP5ISD_BRANCHWISE").getPath().contains("User_Id=7"));
    }

    @Test
    public void productivityListsTheMonths() throws Exception {
        // Rows are matched by MonthYear; the productivity column shows TotalValueSale and the
        // high-end column shows HighEndSaleRatio as sent.
        web = new WebService().answer("LoadISDProductivityWithZeroDaysHighEnd", "[{\"EOMONTH\":\"2026-11-30\",\"MonthYear\":\"Nov-2026\",\"ZeroSaleDays\":\"3\","
                + "\"TotalQuantitySale\":\"12\",\"TotalValueSale\":\"240000\",\"HighEndQuantitySale\":\"2\",\"HighEndValueSale\":\"90000\",\"HighEndSaleRatio\":\"37%\"}]");
        View report = tile("Productivity", R.id.productivityRecyclerview);
        View month = row(rows(report, R.id.productivityRecyclerview), "Nov-2026");
        assertEquals("240000", text(month, R.id.productivity));
        assertEquals("37%", text(month, R.id.highEndPercentage));
    }

    @Test
    public void displaySummaryShowsBothWeeksAndMonths() throws Exception {
        // The current-week figures feed the weekly list and the last-month-end figures feed the
        // month list, so one REF row shows 8 displays in the first list and 5 in the second.
        web = new WebService().answer("LoadISDDisplaySummary", "[{\"Date\":\"12/13/2026\",\"ProductCode\":\"REF\",\"CMMTDHeader\":\"MTD\",\"CWHeader\":\"CW\","
                + "\"LWHeader\":\"LW\",\"LMEHeader\":\"LME\",\"SLMEHeader\":\"SLME\",\"CWTotalCounter\":\"4\",\"CWTotalDisplay\":\"8\",\"CWAverage\":\"50%\","
                + "\"LWTotalCounter\":\"4\",\"LWTotalDisplay\":\"6\",\"LWAverage\":\"40%\",\"CWTotalTarget\":\"10\",\"MTDACHVP\":\"80%\","
                + "\"LMETotalCounter\":\"3\",\"LMETotalDisplay\":\"5\",\"LMEAverage\":\"60%\",\"SLMETotalCounter\":\"3\",\"SLMETotalDisplay\":\"4\",\"SLMEAverage\":\"50%\"}]");
        View report = tile("Display", R.id.rv_display_summary);
        // Unlike the sellout title, this one has a space before the colon.
        assertEquals("ISD Display Summary\n[ As on Date : 12/13/2026 ]", main.tv_title.getText().toString());
        assertEquals("8", text(row(rows(report, R.id.rv_display_summary), "REF"), R.id.tv_dspl));
        assertEquals("5", text(row(rows(report, R.id.rv_display_summary_mtd), "REF"), R.id.tv_dspl));
        // Header captions come from the answer's header fields.
        assertEquals("SLME", text(report, R.id.tv_slme_header));
    }

    @Test
    public void salaryDetailShowsEachMonth() throws Exception {
        // PaidDays 25.0 must show as 25 while GrossSalary 30250.5 keeps its fraction, so a whole
        // value loses its .0.
        web = new WebService().answer("LoadSalaryofISD", "[{\"UserId\":7,\"Month\":\"Nov-2026\",\"PaidDays\":25.0,\"GrossSalary\":30250.5,"
                + "\"Deductions\":250,\"NetSalary\":30000.5,\"IncentiveEarnedMTD\":1200}]");
        View report = tile("Salary Detail", R.id.salaryRecyclerview);
        View month = row(rows(report, R.id.salaryRecyclerview), "Nov-2026");
        assertEquals("25", text(month, R.id.paidDays));
        assertEquals("30250.5", text(month, R.id.grossSalary));
    }

    @Test
    public void summaryDashboardShowsThePromotersFigures() throws Exception {
        web = new WebService().answer("LoadISDPerformanceDashbaord", "[{\"ISDName\":\"Asha Rao\",\"EmpCode\":\"E7\",\"DOB\":\"01/02/1990\",\"TotalPresentDays\":\"22\","
                + "\"Incentive\":\"1500\",\"YTDTargetQuantity\":\"90\",\"YTDTargetValue\":\"900\",\"YTDQuantity\":\"45\",\"YTDValue\":\"450\",\"MTDTargetQuantity\":\"9\","
                + "\"MTDTargetValue\":null,\"MTDQuantity\":\"3\",\"MTDValue\":\"30\",\"LastMonthDisplayTarget\":\"5\",\"LastMonthDisplayAchv\":\"4\","
                + "\"CurrentMonthDisplayTarget\":\"6\",\"CurrentMonthDisplayAchv\":\"2\"}]");
        // 0 because this screen has no list to wait for; the test waits on the name view instead.
        View report = tile("Summary Dashboard", 0);
        WebService.await(() -> text(report, R.id.tv_isd_name).equals("Asha Rao"));
        assertEquals("22", text(report, R.id.tv_total_present));
        // Money fields are prefixed with the rupee symbol string resource.
        assertEquals(main.getString(R.string.symbol_rupee) + "1500", text(report, R.id.tv_incentive));
        // MTDTargetValue is JSON null in the answer and must show as an empty string.
        assertEquals("", text(report, R.id.tv_mtd_target_value));
    }

    @Test
    public void anAnswerAfterTheSummaryDashboardIsLeftIsDropped() throws Exception {
        // The latch holds the dashboard answer until the test has left the screen.
        CountDownLatch slow = new CountDownLatch(1);
        web = new WebService().answer("LoadISDPerformanceDashbaord", "[{\"ISDName\":\"Asha Rao\"}]").hold("LoadISDPerformanceDashbaord", slow);
        View report = tile("Summary Dashboard", 0);
        // Leaves the screen while its request is still held.
        main.getSupportFragmentManager().popBackStackImmediate();
        slow.countDown();
        // The sleep gives the released answer time to arrive off the main thread, and idling the
        // main looper then runs any callback it posted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The name view is still empty, so the answer reached no view of the popped screen.
        assertEquals("", text(report, R.id.tv_isd_name));
    }

    @Test
    public void aProductivityAnswerAfterTheScreenIsLeftIsDropped() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        web = new WebService().answer("LoadISDProductivityWithZeroDaysHighEnd", "[{\"EOMONTH\":\"2026-11-30\"}]").hold("LoadISDProductivityWithZeroDaysHighEnd", slow);
        View report = tile("Productivity", 0);
        main.getSupportFragmentManager().popBackStackImmediate();
        slow.countDown();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The list never got an adapter, so the late productivity answer was not bound.
        assertNull(((RecyclerView) report.findViewById(R.id.productivityRecyclerview)).getAdapter());
    }

    @Test
    public void incentivePerformanceListsTheModels() throws Exception {
        // The row is found by ModelNo, the incentive is shown with the rupee prefix, and the query
        // uses a lowercase userId.
        web = new WebService().answer("LoadISDPerformanceIncentiveList", "[{\"ProductName\":\"REF\",\"Classification\":\"DC\",\"Incentive\":\"150\",\"ModelNo\":\"HRD-1\"}]");
        View report = tile("Incentive Performance", R.id.rv_list);
        View model = row(rows(report, R.id.rv_list), "HRD-1");
        assertEquals(main.getString(R.string.symbol_rupee) + "150", text(model, R.id.tv_incentive));
        assertTrue(web.last("LoadISDPerformanceIncentiveList").getPath().contains("userId=7"));
    }
}
