/*
 * Tests each tile of the SOC's My Dashboard: the tapped tile opens its report in R.id.frame with
 * the signed-in user id 7 as UserId, and the report shows what the canned reply holds. Most tests
 * go through tap, which signs in, finds the tile by title and waits until the report's list has an
 * adapter. Some tests click a tile by position instead. Several reports also open a second screen
 * through the info icon on Main2Activity, and one test recreates the activity and carries on with
 * the new instance.
 */
package com.galdarix.hmisempower.fragment.soc;

import static com.galdarix.hmisempower.Screens.text;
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
import com.galdarix.hmisempower.fragment.regional_trainer.IsdAttendanceFragment;
import com.galdarix.hmisempower.fragment.regional_trainer.RTIsdProductivityQty;
import com.galdarix.hmisempower.fragment.regional_trainer.RTIsdTodayAttendanceFragment;
import com.galdarix.hmisempower.winit.Activities.isd.ISDPerformanceFragment;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SOC's My Dashboard: each tile opens its report for the signed-in SOC. */
@RunWith(RobolectricTestRunner.class)
public class MySOCDashboardTest {
    /**
     * Answers the load requests the screens make; each test sets its replies before signing in.
     */
    private WebService web;
    /**
     * Kept in a field because the tests read title, sort and info views from the activity after
     * tap returns.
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

    /** Opens My Dashboard, taps the tile and returns the report it shows, once its data has filled its list (0: none). */
    private Fragment tap(String tile, Class<? extends Fragment> report, int listId) throws Exception {
        // Every call signs in again, so each test starts from a freshly signed-in activity.
        main = SocScreens.signInAs("SOC");
        RecyclerView tiles = Screens.open(main, "My Dashboard").getView().findViewById(R.id.rv_dasboard);
        // Each row is laid out through SocScreens.row before its title is read; the loop does not
        // stop at a match, so every tile whose title matches is clicked.
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            View row = SocScreens.row(tiles, i);
            if (tile.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                row.performClick();
            }
        }
        // A listId of 0 waits only for the report to be shown with a view.
        WebService.await(() -> SocScreens.shows(main, report, listId));
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        // "7" is the User_Id given at sign-in, passed on as a string argument.
        assertEquals("7", shown.getArguments().getString("UserId"));
        return shown;
    }

    @Test
    public void pjpPerformanceChartsEachMonthsActualsAndVisitShare() throws Exception {
        // Two months; the assertions read the second, Dec, with PJPActual 12 and
        // VisitPerDayPercentage "48%".
        web.answer("LoadSOCPJPSummary", "[{\"Date\":\"13/12/2026\",\"PJPMonth\":\"Nov\",\"PJPActual\":\"20\",\"PJPTarget\":\"25\",\"VisitPerDayPercentage\":\"80%\",\"PBCACHP\":\"70%\",\"PJPPlanned\":\"18\",\"PJPUnplanned\":\"2\"},"
                + "{\"Date\":\"13/12/2026\",\"PJPMonth\":\"Dec\",\"PJPActual\":\"12\",\"PJPTarget\":\"25\",\"VisitPerDayPercentage\":\"48%\",\"PBCACHP\":\"40%\",\"PJPPlanned\":\"10\",\"PJPUnplanned\":\"2\"}]");
        View view = tap("PJP Performance", SOC_PJP_Performance.class, R.id.rv_pjp_performance).getView();
        // The summary is requested with the signed-in user id as its only query parameter.
        assertTrue(web.last("LoadSOCPJPSummary").getRequestUrl().query().equals("userId=7"));
        assertEquals("PJP Performance\n[ As on Date : 13/12/2026 ]", main.tv_title.getText().toString());
        CombinedData chart = ((CombinedChart) view.findViewById(R.id.chart1)).getData();
        // Index 1 is the Dec entry, so the bar holds its actual 12.
        assertEquals(12f, chart.getBarData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0);
        // The line value is 48, the number from "48%" without its percent sign.
        assertEquals(48f, chart.getLineData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0);
        RecyclerView rows = view.findViewById(R.id.rv_pjp_performance);
        assertEquals("Dec", text(SocScreens.row(rows, 1), R.id.tv_month));
    }

    @Test
    public void productivityListsIsdsAndTheSortIconOrdersThemByTheSeventhMonth() throws Exception {
        // Six filler months with SellingPrice "1", so the ISDs differ only in the seventh month's
        // price.
        StringBuilder months = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            months.append("{\"Month\":\"M").append(i).append("\",\"SellingPrice\":\"1\"},");
        }
        // Ravi Traders' seventh month is the string "1250.5" and Mehta Home's is the number 900,
        // so both forms are read.
        web.answer("LoadSOCISDProductivity", "{\"isdList\":["
                + "{\"Date\":\"13/12/2026\",\"DealerName\":\"Ravi Traders\",\"ISDName\":\"Asha\",\"DOJ\":\"2020\",\"Months\":[" + months + "{\"SellingPrice\":\"1250.5\"}]},"
                + "{\"Date\":\"13/12/2026\",\"DealerName\":\"Mehta Home\",\"ISDName\":\"Kiran\",\"DOJ\":\"2021\",\"Months\":[" + months + "{\"SellingPrice\":900}]}]}");
        View view = tap("ISD Productivity", SOCIsdProductivity.class, R.id.rv_productivity).getView();
        RecyclerView rows = view.findViewById(R.id.rv_productivity);
        assertEquals("Total No of ISD : 2", text(view, R.id.tv_isd_count));
        assertEquals("Ravi Traders", text(SocScreens.row(rows, 0), R.id.tv_dealer_name));
        // The first tap puts Mehta Home (900) above Ravi Traders (1250.5), and the second tap
        // turns the order back.
        main.iv_asm_sort.performClick();
        assertEquals("Mehta Home", text(SocScreens.row(rows, 0), R.id.tv_dealer_name));
        main.iv_asm_sort.performClick();
        assertEquals("Ravi Traders", text(SocScreens.row(rows, 0), R.id.tv_dealer_name));

        // The info icon leaves the list for the quantity report, which still gets UserId 7.
        main.iv_info.performClick();
        WebService.await(() -> SocScreens.shows(main, RTIsdProductivityQty.class, 0));
        Fragment quantity = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(quantity instanceof RTIsdProductivityQty);
        assertEquals("7", quantity.getArguments().getString("UserId"));
    }

    @Test
    public void productivityWithoutIsdsSaysNoDataFound() throws Exception {
        // An empty isdList must give the "No Data Found" toast.
        web.answer("LoadSOCISDProductivity", "{\"isdList\":[]}");
        tap("ISD Productivity", SOCIsdProductivity.class, 0);
        WebService.toasted("No Data Found");
        // No assertion follows; the test fails only if tapping sort on the empty list throws.
        main.iv_asm_sort.performClick();
    }

    @Test
    public void displaySummaryShowsItsHeadersAndOpensThePendingStatus() throws Exception {
        // One product row with headers for the current month, current week, last month end, last
        // week and the month before.
        web.answer("LoadSOCDisplaySummary", "[{\"Date\":\"13/12/2026\",\"CMMTDHeader\":\"MTD Dec\",\"CWHeader\":\"CW\",\"LMEHeader\":\"Nov\",\"LWHeader\":\"LW\",\"SLMEHeader\":\"Oct\","
                        + "\"ProductCode\":\"REF\",\"CWTotalCounter\":\"4\",\"CWTotalDisplay\":\"8\",\"CWAverage\":\"50%\",\"LWTotalCounter\":\"3\",\"LWTotalDisplay\":\"6\",\"LWAverage\":\"40%\","
                        + "\"LMETotalCounter\":\"3\",\"LMETotalDisplay\":\"6\",\"LMEAverage\":\"45%\",\"SLMETotalCounter\":\"2\",\"SLMETotalDisplay\":\"4\",\"SLMEAverage\":\"35%\"}]")
                .answer("LoadSOCISDDisplayPendingStatus", "[{\"RegionName\":\"North\",\"BranchName\":\"Delhi\",\"SAPCode\":\"S12\",\"ChannelPartnerName\":\"CP One\","
                        + "\"UserName\":\"isd1\",\"FullName\":\"Asha Rao\"}]");
        View view = tap("ISD Display Summary", SOCDisplaySummary.class, R.id.rv_display_summary_mtd).getView();
        assertEquals("ISD Display Summary\n[ As on Date : 13/12/2026 ]", main.tv_title.getText().toString());
        assertEquals("MTD Dec", text(view, R.id.tv_mtd_header));
        assertEquals("Oct", text(view, R.id.tv_slme_header));
        // One row in the reply gives one row in the MTD list.
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.rv_display_summary_mtd)).getAdapter().getItemCount());

        main.iv_info.performClick();
        // The pending-status screen is awaited until its own list has an adapter.
        WebService.await(() -> SocScreens.shows(main, SOCIsdDisplayPendingStatusFragment.class, R.id.rv_isd_display_pending));
        assertEquals("userId=7", web.last("LoadSOCISDDisplayPendingStatus").getRequestUrl().query());
        assertEquals("ISD Display Pending Status", main.tv_title.getText().toString());
        View pending = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        RecyclerView rows = pending.findViewById(R.id.rv_isd_display_pending);
        // The row joins UserName and FullName with " : ".
        assertEquals("isd1 : Asha Rao", text(SocScreens.row(rows, 0), R.id.tv_user_full_name));
    }

    @Test
    public void quizStatusNamesEachIsdAndMarksPendingTestsRed() throws Exception {
        // The names arrive in mixed case; the first is Pending and the second Completed.
        web.answer("LoadSOCISDCurrentWeekTestStatusDetails", "[{\"ISDName\":\"asha RAO\",\"TestStatus\":\"Pending\",\"UserType\":\"ISD\"},"
                + "{\"ISDName\":\"kiran das\",\"TestStatus\":\"Completed\",\"UserType\":\"RSO\"}]");
        main = SocScreens.signInAs("SOC");
        RecyclerView tiles = Screens.open(main, "My Dashboard").getView().findViewById(R.id.rv_dasboard);
        // The quiz tile is reached by its position, 6, not by its title.
        SocScreens.row(tiles, 6).performClick();
        WebService.await(() -> SocScreens.shows(main, ISDSOCTestStatusFragment.class, R.id.rv_test_status));
        assertEquals("userId=7", web.last("LoadSOCISDCurrentWeekTestStatusDetails").getRequestUrl().query());
        RecyclerView rows = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.rv_test_status);
        TextView status = SocScreens.row(rows, 0).findViewById(R.id.tv_test_status);
        // "asha RAO" is shown as "Asha Rao".
        assertEquals("Asha Rao", text(SocScreens.row(rows, 0), R.id.tv_isd_name));
        assertEquals(Color.RED, status.getCurrentTextColor());
        // Only the first row shows the header block; later rows hide it.
        assertEquals(View.GONE, SocScreens.row(rows, 1).findViewById(R.id.ll_header).getVisibility());
    }

    @Test
    public void theIsdPerformanceReportOpensTheTappedIsdsPerformance() throws Exception {
        // The ISD list comes from ISD_LIST_FragmentTest's fixture; the expected id, name and
        // status below are that fixture's second ISD.
        web.answer("LoadSOCISDList", ISD_LIST_FragmentTest.ISDS);
        main = SocScreens.signInAs("SOC");
        RecyclerView tiles = Screens.open(main, "My Dashboard").getView().findViewById(R.id.rv_dasboard);
        SocScreens.row(tiles, 7).performClick();
        WebService.await(() -> SocScreens.shows(main, ISD_LIST_SOC_Fragment.class, R.id.rv_isd));
        RecyclerView isds = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.rv_isd);
        // The second ISD's status label is hidden but still takes up its space.
        assertEquals(View.INVISIBLE, SocScreens.row(isds, 1).findViewById(R.id.tv_status).getVisibility());
        SocScreens.row(isds, 1).performClick();
        WebService.await(() -> SocScreens.shows(main, ISDPerformanceFragment.class, 0));
        Fragment performance = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(performance instanceof ISDPerformanceFragment);
        assertEquals("42", performance.getArguments().getString("isd_id"));
        assertEquals("Kiran Das", performance.getArguments().getString("isdName"));
        assertEquals("completed", performance.getArguments().getString("status"));
    }
    @Test
    public void theIsdPerformanceListStillOpensThePerformanceOnceTheScreenIsRecreated() throws Exception {
        web.answer("LoadSOCISDList", ISD_LIST_FragmentTest.ISDS);
        main = SocScreens.signInAs("SOC");
        RecyclerView tiles = Screens.open(main, "My Dashboard").getView().findViewById(R.id.rv_dasboard);
        SocScreens.row(tiles, 7).performClick();
        WebService.await(() -> SocScreens.shows(main, ISD_LIST_SOC_Fragment.class, R.id.rv_isd));

        // After recreate and an idle main looper, Main2Activity.mContext is read to get the new
        // activity; the old reference is destroyed.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        main = (Main2Activity) Main2Activity.mContext;
        // The list is awaited again because the recreated fragment loads it anew before the row
        // click is tried.
        WebService.await(() -> SocScreens.shows(main, ISD_LIST_SOC_Fragment.class, R.id.rv_isd));
        RecyclerView isds = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.rv_isd);
        SocScreens.row(isds, 1).performClick();
        WebService.await(() -> SocScreens.shows(main, ISDPerformanceFragment.class, 0));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ISDPerformanceFragment);
    }

    @Test
    public void todaysAttendanceListsEachIsdsPunches() throws Exception {
        // The second record has no dealer or punch times, only a Leave type.
        web.answer("LoadSOCISDTodayAttendanceDetails", "[{\"ISDName\":\"ASHA rao\",\"DealerName\":\"Ravi Traders\",\"AttendanceType\":\"Present\",\"TimeIn\":\"09:58\",\"TimeOut\":\"18:02\"},"
                + "{\"ISDName\":\"kiran das\",\"AttendanceType\":\"Leave\"}]");
        View view = tap("ISD Today Attendance", RTIsdTodayAttendanceFragment.class, R.id.rv_isd_attendance_details).getView();
        assertEquals("userId=7", web.last("LoadSOCISDTodayAttendanceDetails").getRequestUrl().query());
        RecyclerView rows = view.findViewById(R.id.rv_isd_attendance_details);
        assertEquals("Asha Rao", text(SocScreens.row(rows, 0), R.id.tv_isd_name));
        assertEquals("09:58", text(SocScreens.row(rows, 0), R.id.tv_time_in));
        assertEquals("Leave", text(SocScreens.row(rows, 1), R.id.tv_type));
        // As on the quiz screen, only the first row shows the header block.
        assertEquals(View.GONE, SocScreens.row(rows, 1).findViewById(R.id.ll_header).getVisibility());
    }

    @Test
    public void monthlyAttendanceOpensAnIsdsPunchDays() throws Exception {
        // A nested reply: one ISD with two punch days, the second a Week Off with no times.
        web.answer("LoadRTISDAttendanceDetails", "{\"isdList\":[{\"ISDName\":\"asha rao\",\"Attendance\":[{\"PunchDate\":\"01/12/2026\",\"AttendanceType\":\"Present\",\"TimeIn\":\"10:01\",\"TimeOut\":\"18:00\"},"
                + "{\"PunchDate\":\"02/12/2026\",\"AttendanceType\":\"Week Off\"}]}]}");
        View view = tap("ISD Monthly Attendance", IsdAttendanceFragment.class, R.id.rv_isd_attendance_details).getView();
        View isd = SocScreens.row(view.findViewById(R.id.rv_isd_attendance_details), 0);
        assertEquals("Asha Rao", text(isd, R.id.tv_isd_name));
        // Clicking the ISD row shows its day list inside the same row.
        isd.performClick();
        RecyclerView days = isd.findViewById(R.id.rv_isd_attendance);
        assertEquals(View.VISIBLE, days.getVisibility());
        assertEquals("01/12/2026", text(SocScreens.row(days, 0), R.id.tv_date));
        assertEquals("Week Off", text(SocScreens.row(days, 1), R.id.tv_type));
    }
}
