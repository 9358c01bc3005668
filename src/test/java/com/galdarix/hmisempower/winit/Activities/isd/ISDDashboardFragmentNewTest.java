/*
 * Drives the ISD promoter's dashboard with one canned GetDashboardByISDUser answer and checks how
 * its sections derive totals, percentages and lists from it. Each test assigns web first; open()
 * then signs in, opens the Dashboard and waits for the open-days list to fill. Some tests also
 * answer the smart alerts and notification log calls, which feed the alerts strip and a popup over
 * the dashboard. main is kept in a field so later checks can ask which fragment is shown or reopen
 * the Dashboard.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.filled;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.row;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.rows;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.shown;
import static com.galdarix.hmisempower.Screens.text;
import static com.galdarix.hmisempower.WebService.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The ISD promoter's Dashboard from the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class ISDDashboardFragmentNewTest {
    /**
     * The Sell Out block has REF with two sub-categories whose numbers sum into the totals, and
     * the Display block has a single WM sub-category. DisplayCounts has a REF row plus an entry
     * with an empty Category that carries the grand TotalValue.
     */
    private static final String DASHBOARD = "{\"zeroSellOut\":[{\"Days\":\"4\"}],"
            + "\"attendanceSummary\":[{\"Percentage\":\"65.5\",\"TotalAttendance\":\"17\",\"TotalWorking\":\"26\"}],"
            + "\"training\":[{\"Passed\":\"2\",\"Attempted\":\"3\",\"ScorePerc\":\"66\"}],"
            + "\"DisplayCounts\":[{\"Category\":\"REF\",\"Value\":\"5\",\"TotalValue\":\"0\"},{\"Category\":\"\",\"Value\":\"\",\"TotalValue\":\"12\"}],"
            + "\"PerformanceReports\":[{\"Category\":\"REF\",\"Header\":\"Sell Out\",\"PerformanceReportSubCats\":[{\"SubCategory\":\"DC\",\"TargetCM\":60,\"AchCM\":45,\"AchLYCM\":30},"
            + "{\"SubCategory\":\"FF\",\"TargetCM\":140,\"AchCM\":105,\"AchLYCM\":10}]}],"
            + "\"PerformanceReportsDisplay\":[{\"Category\":\"WM\",\"Header\":\"Display\",\"PerformanceReportSubCats\":[{\"SubCategory\":\"FL\",\"TargetCM\":10,\"AchCM\":2,\"AchLYCM\":1}]}],"
            + "\"DisplayPerformances\":[{\"Category\":\"REF\",\"HaierPerc\":30.5},{\"Category\":\"WM\",\"HaierPerc\":20.7}],"
            + "\"Incentives\":[{\"Title\":\"REF\",\"Target\":\"10\",\"Ach\":\"5\",\"AchPerc\":\"50\",\"Incentives\":\"500\",\"IncentiveSubCats\":[]}],"
            + "\"StoreOpeningDays\":[{\"Title\":\"Open\",\"Days\":\"Monday\"},{\"Title\":\"Closed\",\"Days\":\"Tuesday\"}],"
            + "\"Summaries\":[{\"Title\":\"Sell Out Volume\",\"SummaryISDSubs\":[{\"Header\":\"Nov\",\"ValueTarget\":\"10\",\"ValueAch\":\"7\"}]},"
            + "{\"Title\":\"Sell Out Value\",\"SummaryISDSubs\":[{\"Header\":\"Nov\",\"ValueAch\":\"9\"}]}]}";

    private WebService web;
    private Main2Activity main;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Waiting for rv_open_days to fill means the dashboard answer has been applied before the
     * caller reads any view.
     */
    private View open() throws Exception {
        main = IsdScreens.signIn();
        View screen = Screens.open(main, "Dashboard").requireView();
        WebService.await(() -> filled(screen, R.id.rv_open_days));
        return screen;
    }

    @Test
    public void dashboardShowsTheMonthsAttendanceSalesAndDisplay() throws Exception {
        web = new WebService().answer("GetDashboardByISDUser", DASHBOARD);
        View screen = open();

        // The dashboard is fetched with a UserId query parameter set to the signed-in user, 7.
        assertTrue(web.last("GetDashboardByISDUser").getRequestUrl().queryParameter("UserId").equals("7"));
        assertEquals("4", text(screen, R.id.zerosellout));
        assertEquals("26", text(screen, R.id.isd_TotalWorking));
        // An attendance percentage of 65.5 is drawn in #FF8743.
        assertEquals(Color.parseColor("#FF8743"), ((TextView) screen.findViewById(R.id.isd_Percentage)).getCurrentTextColor());
        assertEquals("66", text(screen, R.id.isd_Score));
        // The bracketed count is the TotalValue 12 from the empty-category entry; only the REF
        // entry becomes a list row.
        assertEquals("(12)", text(screen, R.id.isd_display_count));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_display_count)).getAdapter().getItemCount());
        // Sell Out totals: targets 60 + 140 = 200; achieved 45 + 105 = 150, which is 75% of
        // target; last year 30 + 10 = 40. The REF row shows the summed 150.
        assertEquals("200", text(screen, R.id.pr_total_targetCM));
        assertEquals("(75%)", text(screen, R.id.pr_total_achCMPerc));
        assertEquals("40", text(screen, R.id.pr_total_achLYCM));
        assertEquals("150", text(row(rows(screen, R.id.rv_performancereport), "REF"), R.id.pr_achCM));
        // The incentive total is the REF entry's AchPerc of 50.
        assertEquals("50", text(screen, R.id.sp_total_percent));
        assertNotNull(row(rows(screen, R.id.rv_open_days), "Monday"));
        assertNotNull(row(rows(screen, R.id.rv_closed_days), "Tuesday"));
        // With no smart alerts answered, the alerts strip stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.llAlerts).getVisibility());

        screen.findViewById(R.id.incentive_disclaimer).performClick();
        assertTrue(shown(main) instanceof ISDIncentiveDisclaimer);
    }

    @Test
    public void thePerformanceReportSwitchesToDisplay() throws Exception {
        web = new WebService().answer("GetDashboardByISDUser", DASHBOARD);
        View screen = open();
        screen.findViewById(R.id.performancereport_option).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's click listener is invoked directly with item 1, Display, as a tap on that
        // item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));

        assertEquals("Display", text(screen, R.id.performancereport_text));
        // The Display totals come from the single WM sub-category: target 10 and achieved 2, so 2
        // / 10 = 20%.
        assertEquals("10", text(screen, R.id.pr_total_targetCM));
        assertEquals("(20%)", text(screen, R.id.pr_total_achCMPerc));
        assertNotNull(row(rows(screen, R.id.rv_performancereport), "WM"));
    }

    @Test
    public void theDashboardAsksForTheYearAndDealerAsTheyAreAndARowBackFromDisplayLosesItsTint() throws Exception {
        web = new WebService().answer("GetDashboardByISDUser", DASHBOARD);
        View screen = open();
        // Year is the current calendar year and DealerId is sent as 0.
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)),
                web.last("GetDashboardByISDUser").getRequestUrl().queryParameter("Year"));
        assertEquals("0", web.last("GetDashboardByISDUser").getRequestUrl().queryParameter("DealerId"));

        screen.findViewById(R.id.performancereport_option).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        // Calling rows binds the Display rows before item 0 switches back to Sell Out, so the REF
        // row may reuse a view last bound as a Display row.
        rows(screen, R.id.rv_performancereport);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        View ref = row(rows(screen, R.id.rv_performancereport), "REF");
        // The rebound REF row must not keep the #E57676 text colour.
        assertFalse(Color.parseColor("#E57676") == ((TextView) ref.findViewById(R.id.pr_achCMPerc)).getCurrentTextColor());
    }

    @Test
    public void theAttendanceCardOpensTheSummaryOfTheMonth() throws Exception {
        web = new WebService().answer("GetDashboardByISDUser", DASHBOARD);
        View screen = open();
        screen.findViewById(R.id.cv_attendance_summary).performClick();

        // The attendance card opens ISDAttendanceSummary, which shows the dashboard's
        // TotalAttendance and Percentage with its total block visible.
        View summary = shown(main).requireView();
        assertTrue(shown(main) instanceof ISDAttendanceSummary);
        assertEquals(View.VISIBLE, summary.findViewById(R.id.attendance_summary_total).getVisibility());
        assertEquals("17", text(summary, R.id.isd_TotalAttendance));
        assertEquals("65.5", text(summary, R.id.isd_Percentage));
    }

    @Test
    public void todaysNotificationsShowUntilTheyAreAcknowledged() throws Exception {
        // Today's date in yyyy-MM-dd makes the notification fall on the current day, whenever the
        // test runs.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        web = new WebService().answer("GetDashboardByISDUser", DASHBOARD).answer("GetAllSmartAlerts", "[{\"AlertId\":\"1\",\"SmartAppAlertId\":\"2\",\"Message\":\"Stock low\"}]")
                .answer("LoadNotificationsUserLog", "[{\"Title\":\"New scheme\",\"Body\":\"Diwali\",\"InsertedDate\":\"" + today + "T10:15:00\"}]");
        View screen = open();
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView notes = popup.findViewById(R.id.rv_notification_new);
        // The notification list and the alerts strip fill asynchronously, so the test waits for
        // both.
        WebService.await(() -> notes.getAdapter() != null && screen.findViewById(R.id.llAlerts).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llAlerts).getVisibility());
        // The notification log is requested with a form body holding only the user id.
        assertEquals("userId=7", web.last("LoadNotificationsUserLog").getBody().readUtf8());
        // The time column shows only the time part of InsertedDate.
        assertEquals("10:15:00", text(row(rows(popup.getWindow().getDecorView(), R.id.rv_notification_new), "New scheme"), R.id.tv_time));

        popup.findViewById(R.id.btn_popup_done1).performClick();
        assertFalse(popup.isShowing());
        // Requests are cleared before reopening, so a null from last proves the reopened dashboard
        // did not request the notification log again after Done was tapped.
        web.requests.clear();
        View again = Screens.open(main, "Dashboard").requireView();
        WebService.await(() -> filled(again, R.id.rv_open_days));
        assertEquals(null, web.last("LoadNotificationsUserLog"));
    }

    @Test
    public void withNoNotificationOfTodayThePopupCloses() throws Exception {
        web = new WebService().answer("GetDashboardByISDUser", DASHBOARD)
                .answer("LoadNotificationsUserLog", "[{\"Title\":\"Old\",\"InsertedDate\":\"2020-01-01T10:15:00\"}]");
        open();
        // A notification from another day counts as none: the message "no records " (with its
        // trailing space) is expected, and the popup is no longer showing.
        toasted("no records ");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
