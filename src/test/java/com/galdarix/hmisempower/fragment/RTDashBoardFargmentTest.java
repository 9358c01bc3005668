/*
 * Drives the regional trainer's dashboard against a stubbed web service and checks the figures the
 * screen binds. Each test queues a GetDashboardByRTUser reply before signing in and opening
 * Dashboard, because the screen fetches as it opens. It then waits for the progress dialog to
 * close before reading any view. The first test feeds every section and checks the totals the
 * screen derives from them. The second feeds a partial reply and checks which entry the screen
 * picks when several are offered.
 */
package com.galdarix.hmisempower.fragment;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class RTDashBoardFargmentTest {
    /**
     * Stub server that answers requests by endpoint name and records them, so a test can read the
     * last request sent to an endpoint; a new one is made for each test and closed after it.
     */
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        // Called once the stub server is running and before any screen is opened.
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void bindsEverySectionOfTheTrainersDashboard() throws Exception {
        web.answer("GetDashboardByRTUser", "{"
                + "\"trainingcount\":[{\"Header\":\"AC\",\"Target\":10,\"Achieve\":\"8\",\"AchievePerc\":\"80\"},"
                + "{\"Header\":\"WM\",\"Target\":10,\"Achieve\":\"6\",\"AchievePerc\":\"60\"}],"
                + "\"training\":[{\"Title\":\"Week 1\",\"API\":\"w1\",\"TrainingRTSubs\":[{\"Header\":\"AC\",\"Target\":20,\"Attempt\":\"40\",\"Passed\":\"30\"},"
                + "{\"Header\":\"WM\",\"Target\":20,\"Attempt\":\"20\",\"Passed\":\"15\"}]}],"
                + "\"PerformanceReports\":[{\"Title\":\"Sell Out\",\"Category\":\"AC\",\"Header\":\"Sell Out\",\"PerformanceReportSubCats\":["
                + "{\"SubCategory\":\"Split\",\"TargetCM\":200,\"AchCM\":150,\"AchLYCM\":120},{\"SubCategory\":\"Window\",\"TargetCM\":300,\"AchCM\":240,\"AchLYCM\":200}]}],"
                + "\"DisplayPerformances\":[{\"Category\":\"AC\",\"HaierPerc\":12.6},{\"Category\":\"WM\",\"HaierPerc\":30.7}],"
                + "\"myTeam\":[{\"Header\":\"All\",\"API\":\"team\",\"MyTeamRTSubs\":[{\"HeadCount\":\"50\",\"Attendance\":\"40\",\"AttendancePer\":\"80\","
                + "\"ZeroSellOut\":\"5\",\"ZeroSellOutPerc\":\"10\",\"LowProductivity\":\"3\",\"LowProductivityPerc\":\"6\"}]}],"
                + "\"Summaries\":[{\"Title\":\"Volume Achievement\",\"SummaryRTSubs\":[{\"Header\":\"AC\",\"ValueTarget\":\"10\",\"ValueAch\":\"7\"}]},"
                + "{\"Title\":\"Value Achievement\",\"SummaryRTSubs\":[{\"Header\":\"AC\",\"ValueTarget\":\"10\",\"ValueAch\":\"9\"}]},"
                + "{\"Title\":\"Display Achievement\",\"SummaryRTSubs\":[{\"Header\":\"AC\",\"ValueTarget\":\"4\",\"ValueAch\":\"2\"}]}],"
                + "\"PJPPerformances\":[{\"Title\":\"Monthly PJP\",\"PJPPerformanceRTSubSubs\":[{\"Header\":\"Week 1\",\"Planned\":\"10\",\"Visited\":\"8\",\"TopOutlets\":\"3\"}]},"
                + "{\"Title\":\"Coverage\",\"PJPPerformanceRTSubSubs\":[{\"Header\":\"Week 1\",\"Planned\":\"6\",\"Visited\":\"5\",\"TopOutlets\":\"2\"}]}]}");
        Fragment dashboard = Screens.open(Screens.signInAs("REGIONAL TRAINER"), "Dashboard");
        View view = dashboard.requireView();
        // The dashboard shows a dialog while it fetches, and the test reads no view until that
        // dialog is hidden.
        WebService.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The request carries the signed-in user's id as UserId, and signing in with this role
        // yields user 7.
        assertTrue(web.last("GetDashboardByRTUser").getRequestUrl().queryParameter("UserId").equals("7"));
        // Training-count totals are summed over the categories: targets 10 + 10 = 20 and achieved
        // 8 + 6 = 14, and 14 of 20 gives 70%.
        assertEquals("20", text(view, R.id.TC_target));
        assertEquals("14", text(view, R.id.TC_Achive));
        assertEquals("70%", text(view, R.id.TC_AchivePercentage));
        // Training-score totals come from the first training block: attempts 40 + 20 = 60 and
        // passed 30 + 15 = 45, and 45 of 60 is 75%.
        assertEquals("60", text(view, R.id.Tvtotal_Attempt));
        assertEquals("75%", text(view, R.id.Tvtotal_scorepercentage));
        // Performance-report totals sum the sub-categories: targets 200 + 300 = 500 and achieved
        // 150 + 240 = 390, which is 78% of 500, shown in brackets.
        assertEquals("500", text(view, R.id.Mpr_traget));
        assertEquals("(78%)", text(view, R.id.pr_total_achCMPerc));
        // The first row of the report list is labelled with the report's Category field, not with
        // its Title or Header.
        assertEquals("AC", text(rows(view, R.id.rv_performancereport).get(0), R.id.pr_title));
        assertEquals("42", text(view, R.id.tvCount));
        // Attendance is shown as the count followed by its percentage in brackets.
        assertEquals("40 (80%)", text(view, R.id.tvAttendance));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The reply has no trainingcount, report or display-share sections, so binding must cope with
     * the missing keys and still close the dialog.
     */
    @Test
    public void bindsAPartialReplyAndPicksTheAllTeamAndATrainingByItsTitle() throws Exception {
        // No display shares, only a Coverage PJP block, and the "All" team listed second.
        web.answer("GetDashboardByRTUser", "{"
                + "\"training\":[{\"Title\":\"Week 1\",\"TrainingRTSubs\":[{\"Header\":\"AC\",\"Target\":20,\"Attempt\":\"10\",\"Passed\":\"5\"}]},"
                + "{\"Title\":\"Week 2\",\"TrainingRTSubs\":[{\"Header\":\"AC\",\"Target\":30,\"Attempt\":\"40\",\"Passed\":\"30\"}]}],"
                + "\"myTeam\":[{\"Header\":\"ISD\",\"API\":\"isd\",\"MyTeamRTSubs\":[{\"HeadCount\":\"5\"}]},"
                + "{\"Header\":\"All\",\"API\":\"team\",\"MyTeamRTSubs\":[{\"HeadCount\":\"50\",\"Attendance\":\"40\",\"AttendancePer\":\"80\"}]}],"
                + "\"Summaries\":[{\"Title\":\"Value Achievement\",\"SummaryRTSubs\":[{\"Header\":\"AC\",\"ValueTarget\":\"10\",\"ValueAch\":\"9\"}]}],"
                + "\"PJPPerformances\":[{\"Title\":\"Coverage\",\"PJPPerformanceRTSubSubs\":[{\"Header\":\"Week 1\",\"Planned\":\"6\",\"Visited\":\"5\",\"TopOutlets\":\"2\"}]}]}");
        Fragment dashboard = Screens.open(Screens.signInAs("REGIONAL TRAINER"), "Dashboard");
        View view = dashboard.requireView();
        WebService.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Head count comes from the team headed All even though it is second in the list; the
        // first team has only 5.
        assertEquals("50", text(view, R.id.tvheadCount));
        // With only the Value Achievement summary present, the first bar of this chart carries
        // that block's achieved value, 9.
        assertEquals(9f, ((BarChart) view.findViewById(R.id.idBarChart2)).getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        // With only the Coverage PJP block present, the first bar of this chart carries its
        // planned count, 6.
        assertEquals(6f, ((BarChart) view.findViewById(R.id.idBarChart5)).getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);

        // Opens the training-week menu; Robolectric keeps the latest popup, so the test fires the
        // popup's item listener directly.
        view.findViewById(R.id.trainingscore_option).performClick();
        PopupMenu weeks = ShadowPopupMenu.getLatestPopupMenu();
        // Choosing the second menu entry rebinds the training score to Week 2: its target is 30,
        // and 30 passed out of 40 attempted is 75%.
        shadowOf(weeks).getOnMenuItemClickListener().onMenuItemClick(weeks.getMenu().getItem(1));
        assertEquals("30", text(view, R.id.Tvtotal_target));
        assertEquals("75%", text(view, R.id.Tvtotal_scorepercentage));

        // Tapping the team card calls the endpoint named by the All team's API field, so that name
        // is answered before the tap.
        web.answer("team", "{}");
        view.findViewById(R.id.cvMyTeam).performClick();
        WebService.await(() -> web.last("team") != null);
        assertTrue(web.last("team") != null);
    }
}
