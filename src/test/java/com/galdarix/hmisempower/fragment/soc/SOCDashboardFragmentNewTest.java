/*
 * Tests the SOC's bottom-bar Dashboard, which fills from three replies: the dashboard summary,
 * smart alerts and the month's incentive. open signs in, opens the screen and waits until a field
 * from each reply is filled. The tests then check derived totals and percentages, switch report
 * group and training through popup menus, and give replies with missing or zero data to check the
 * zeros shown.
 */
package com.galdarix.hmisempower.fragment.soc;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.fragments.MyTeamFragment;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** SOC's bottom-bar Dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SOCDashboardFragmentNewTest {
    /**
     * Worked numbers: the Sell Out group totals 120+80=200 target and 90+60=150 achieved, 75%; the
     * Display group has 4 of 10, 40%; Quiz W1 passes 6 of 8 attempts, 75%; Quiz W2 passes 1 of 4,
     * 25%. WM's ValueAch is the non-number "x".
     */
    static final String DASHBOARD = "{\"Summaries\":["
            + "{\"Title\":\"Volume\",\"SummarySOCSubs\":[{\"Header\":\"REF\",\"ValueTarget\":\"100\",\"ValueAch\":\"80\"},{\"Header\":\"WM\",\"ValueTarget\":\"50\",\"ValueAch\":\"x\"}]},"
            + "{\"Title\":\"Value\",\"SummarySOCSubs\":[{\"Header\":\"REF\",\"ValueAch\":\"9.5\"}]},"
            + "{\"Title\":\"Display\",\"SummarySOCSubs\":[{\"Header\":\"REF\",\"ValueTarget\":\"4\",\"ValueAch\":\"3\"}]}],"
            + "\"PJPPerformances\":[{\"Title\":\"Monthly PJP\",\"PJPPerformanceSOCSubSubs\":[{\"Header\":\"Nov\",\"Planned\":\"20\",\"Visited\":\"18\"}]},"
            + "{\"Title\":\"Coverage\",\"PJPPerformanceSOCSubSubs\":[{\"Header\":\"Top\",\"Planned\":\"10\",\"Visited\":\"7\"}]}],"
            + "\"myTeam\":[{\"API\":\"LoadSOCTeam\",\"MyTeamSOCSubs\":[{\"HeadCount\":\"10\",\"Attendance\":\"8\",\"AttendancePer\":\"80%\",\"ZeroSellOut\":\"1\","
            + "\"ZeroSellOutPerc\":\"10%\",\"LowProductivity\":\"2\",\"LowProductivityPerc\":\"20%\"}]}],"
            + "\"DisplayPerformances\":[{\"Category\":\"REF\",\"HaierPerc\":30},{\"Category\":\"WM\",\"HaierPerc\":20}],"
            + "\"training\":[{\"Title\":\"Quiz W1\",\"API\":\"A1\",\"TrainingSOCSubs\":[{\"Header\":\"ISD\",\"Target\":10,\"Attempt\":\"8\",\"Passed\":\"6\"}]},"
            + "{\"Title\":\"Quiz W2\",\"API\":\"A2\",\"TrainingSOCSubs\":[{\"Header\":\"ISD\",\"Target\":5,\"Attempt\":\"4\",\"Passed\":\"1\"}]}],"
            + "\"PerformanceReports\":[{\"Header\":\"Sell Out Report\",\"Category\":\"REF\",\"PerformanceReportSubCats\":[{\"SubCategory\":\"SBS\",\"TargetCM\":120,\"AchCM\":90,\"AchLYCM\":80,\"AchCMPerc\":75},"
            + "{\"SubCategory\":\"DC\",\"TargetCM\":80,\"AchCM\":60,\"AchLYCM\":40,\"AchCMPerc\":75}]}],"
            + "\"PerformanceReportsDisplay\":[{\"Header\":\"Display Report\",\"Category\":\"REF\",\"PerformanceReportSubCats\":[{\"SubCategory\":\"SBS\",\"TargetCM\":10,\"AchCM\":4,\"AchLYCM\":3}]}]}";
    private WebService web;
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        // The alert reply ends with a Status entry; the tests expect only the one alert message as
        // a list row.
        web.answer("GetDashboardBySOCUser", DASHBOARD)
                .answer("GetAllSmartAlerts", "[{\"AlertId\":\"1\",\"SmartAppAlertId\":\"2\",\"Message\":\"Low stock\"},{\"Status\":\"2 alerts\"}]")
                .answer("SmartLoadMyIncentivesDetailsDayWise", "{\"IncentivesDetailsList\":[{\"IncentiveAmount\":\"1500\",\"TotalWeightedScore\":\"82\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private View open() throws Exception {
        main = SocScreens.signInAs("SOC");
        View view = Screens.open(main, "Dashboard").getView();
        // Each field comes from a different reply, so all three are awaited before any assertion.
        WebService.await(() -> ((TextView) view.findViewById(R.id.mt_headcount)).length() > 0
                && ((TextView) view.findViewById(R.id.tvIncentiveAmount)).length() > 0
                && ((RecyclerView) view.findViewById(R.id.rv_alerts)).getAdapter().getItemCount() > 0);
        return view;
    }

    @Test
    public void theDashboardShowsTheMonthsTeamTrainingReportsAndIncentive() throws Exception {
        View view = open();
        Calendar now = Calendar.getInstance();
        // Month is Calendar.MONTH plus one because Calendar counts months from 0, and DealerId is
        // sent as 0.
        assertTrue(web.last("GetDashboardBySOCUser").getRequestUrl().query()
                .equals("UserId=7&DealerId=0&Year=" + now.get(Calendar.YEAR) + "&Month=" + (now.get(Calendar.MONTH) + 1)));
        assertEquals(View.VISIBLE, view.findViewById(R.id.llAlerts).getVisibility());
        // Two entries in the alert reply, but the Status entry does not become a row.
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.rv_alerts)).getAdapter().getItemCount());
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(new Date()), text(view, R.id.myincentives_text));
        assertEquals("₹ 1500", text(view, R.id.tvIncentiveAmount));
        assertEquals("82", text(view, R.id.tvTotalWeightedScore));
        assertEquals("10", text(view, R.id.mt_headcount));
        assertEquals("(80%)", text(view, R.id.mt_att_perc));
        assertEquals("50", text(view, R.id.sp_total_percent));
        assertEquals("10", text(view, R.id.tes_target));
        assertEquals("75%", text(view, R.id.tes_score));
        assertEquals("200", text(view, R.id.pr_total_targetCM));
        assertEquals("150", text(view, R.id.pr_total_achCM));
        assertEquals("(75%)", text(view, R.id.pr_total_achCMPerc));
        // Data set 1, entry 1 is WM's achievement; the "x" is shown as 0.
        assertEquals(0f, ((BarChart) view.findViewById(R.id.idBarChart1)).getData().getDataSetByIndex(1).getEntryForIndex(1).getY(), 0);
        // Data set 1, entry 0 is the Monthly PJP Visited value of 18.
        assertEquals(18f, ((BarChart) view.findViewById(R.id.idBarChart4)).getData().getDataSetByIndex(1).getEntryForIndex(0).getY(), 0);

        // The myTeam entry names LoadSOCTeam as its API, so the reply is set just before the card
        // is tapped.
        web.answer("LoadSOCTeam", "{}");
        view.findViewById(R.id.cvMyTeam).performClick();
        WebService.await(() -> web.last("LoadSOCTeam") != null && SocScreens.shows(main, MyTeamFragment.class, 0));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MyTeamFragment);
    }

    @Test
    public void theDropDownsSwitchTheReportGroupAndTheTraining() throws Exception {
        View view = open();
        view.findViewById(R.id.performancereport_option).performClick();
        PopupMenu reports = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 1 picks the second group, taken from PerformanceReportsDisplay.
        shadowOf(reports).getOnMenuItemClickListener().onMenuItemClick(reports.getMenu().getItem(1));
        assertEquals("Display", text(view, R.id.performancereport_text));
        assertEquals("10", text(view, R.id.pr_total_targetCM));
        assertEquals("(40%)", text(view, R.id.pr_total_achCMPerc));

        view.findViewById(R.id.trainingscore_option).performClick();
        PopupMenu trainings = ShadowPopupMenu.getLatestPopupMenu();
        // Item 1 picks Quiz W2, whose 1 pass in 4 attempts gives 25%.
        shadowOf(trainings).getOnMenuItemClickListener().onMenuItemClick(trainings.getMenu().getItem(1));
        assertEquals("Quiz W2", text(view, R.id.trainingscore_text));
        assertEquals("5", text(view, R.id.tes_target));
        assertEquals("25%", text(view, R.id.tes_score));
        assertEquals("1", text(view, R.id.tes_pass));
    }

    @Test
    public void anIncentiveMonthOrReportGroupWithoutDataShowsZeros() throws Exception {
        // The incentive reply has only a Status, and the dashboard is cut before
        // PerformanceReportsDisplay and closed with "}", so that group is missing.
        web.answer("SmartLoadMyIncentivesDetailsDayWise", "{\"Status\":\"NO DATA FOUND...\"}")
                .answer("GetDashboardBySOCUser", DASHBOARD.substring(0, DASHBOARD.indexOf(",\"PerformanceReportsDisplay\"")) + "}");
        View view = open();
        assertEquals("0", text(view, R.id.tvIncentiveAmount));
        assertEquals("0", text(view, R.id.tvTotalWeightedScore));
        view.findViewById(R.id.performancereport_option).performClick();
        PopupMenu reports = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(reports).getOnMenuItemClickListener().onMenuItemClick(reports.getMenu().getItem(1));
        // A missing group shows 0 and (0%) rather than keeping the earlier group's totals.
        assertEquals("0", text(view, R.id.pr_total_targetCM));
        assertEquals("(0%)", text(view, R.id.pr_total_achCMPerc));
    }

    @Test
    public void aReportGroupWithAchievementButNoTargetShowsZeroPercent() throws Exception {
        // A target of 0 with an achievement of 4 gives (0%), not a division by zero.
        web.answer("GetDashboardBySOCUser", DASHBOARD.replace("\"TargetCM\":10,\"AchCM\":4", "\"TargetCM\":0,\"AchCM\":4"));
        View view = open();
        view.findViewById(R.id.performancereport_option).performClick();
        PopupMenu reports = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(reports).getOnMenuItemClickListener().onMenuItemClick(reports.getMenu().getItem(1));
        assertEquals("4", text(view, R.id.pr_total_achCM));
        assertEquals("(0%)", text(view, R.id.pr_total_achCMPerc));
    }

    @Test
    public void aTeamWithoutFiguresLeavesTheRestOfTheDashboardShown() throws Exception {
        // The regex empties only the first MyTeamSOCSubs array, leaving the team entry with no
        // figures.
        web.answer("GetDashboardBySOCUser", DASHBOARD.replaceFirst("\"MyTeamSOCSubs\":\\[[^\\]]*\\]", "\"MyTeamSOCSubs\":[]"));
        main = SocScreens.signInAs("SOC");
        View view = Screens.open(main, "Dashboard").getView();
        // The wait is on a training value, because the headcount stays empty here and would never
        // fill.
        WebService.await(() -> "10".equals(text(view, R.id.tes_target)));

        assertEquals("10", text(view, R.id.tes_target));
        assertEquals("50", text(view, R.id.sp_total_percent));
        // Headcount is left empty while the other sections still fill.
        assertEquals("", text(view, R.id.mt_headcount));
    }
}
