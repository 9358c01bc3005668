/*
 * Robolectric tests for the BME dashboard. Each test stubs GetDashboardByBMEUser, signs in as BME
 * and opens Dashboard. The tests check the figures bound from the team, training and display
 * sections, the team drill-down whose method name comes from the reply's API field, and how that
 * drill-down's paged list behaves when the activity is recreated. The static helper page() finds
 * the list inside the team screen's current page.
 */
package com.galdarix.hmisempower.fragment.bme;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BMEDashboardFragmentNewTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void bindsTheTeamTrainingAndDisplayOfTheBmesDashboard() throws Exception {
        // Worked figures: the targets 20+10 give tes_target 30 and the attempts 40+20 give tes_att
        // 60. The passes 30+15 give 45, and 45/60 gives tes_score 75%. The display shares 20+15
        // give sp_total_percent 35.
        web.answer("GetDashboardByBMEUser", "{"
                + "\"myTeam\":[{\"Header\":\"ISD\",\"API\":\"isd\",\"MyTeamBMESubs\":[{\"HeadCount\":\"12\",\"Attendance\":\"10\",\"AttendancePer\":\"83\"}]}],"
                + "\"training\":[{\"Title\":\"Week 1\",\"TrainingBMESubs\":[{\"Header\":\"AC\",\"Target\":20,\"Attempt\":\"40\",\"Passed\":\"30\"},"
                + "{\"Header\":\"WM\",\"Target\":10,\"Attempt\":\"20\",\"Passed\":\"15\"}]}],"
                + "\"PerformanceReports\":[{\"Title\":\"Sell Out\",\"Header\":\"Sell Out\",\"Category\":\"AC\",\"PerformanceReportSubCats\":[{\"TargetCM\":100,\"AchCM\":80}]}],"
                + "\"DisplayPerformances\":[{\"Category\":\"AC\",\"HaierPerc\":20},{\"Category\":\"WM\",\"HaierPerc\":15}],"
                + "\"Summaries\":[{\"Title\":\"Volume Achievement\",\"SummaryBMESubs\":[{\"Header\":\"AC\",\"ValueTarget\":\"10\",\"ValueAch\":\"7\"}]}],"
                + "\"PJPPerformances\":[{\"Title\":\"Monthly PJP\",\"PJPPerformanceBMESubSubs\":[{\"Header\":\"Week 1\",\"Planned\":\"10\",\"Visited\":\"8\",\"TopOutlets\":\"3\"}]},"
                + "{\"Title\":\"Coverage\",\"PJPPerformanceBMESubSubs\":[{\"Header\":\"Week 1\",\"Planned\":\"6\",\"Visited\":\"5\",\"TopOutlets\":\"2\"}]}]}");
        Fragment dashboard = Screens.open(Screens.signInAs("BME"), "Dashboard");
        View view = dashboard.requireView();
        // Waits for the training target, which is bound once the reply is read.
        WebService.await(() -> text(view, R.id.tes_target).equals("30"));

        // The dashboard request carries the signed-in user's id as the UserId query parameter.
        assertTrue(web.last("GetDashboardByBMEUser").getRequestUrl().queryParameter("UserId").equals("7"));
        assertEquals("ISD", text(view, R.id.tvHeaderMyTeam));
        assertEquals("12", text(view, R.id.mt_headcount));
        // The team attendance percent "83" is shown in brackets.
        assertEquals("(83)", text(view, R.id.mt_att_perc));
        assertEquals("60", text(view, R.id.tes_att));
        assertEquals("75%", text(view, R.id.tes_score));
        assertEquals("35", text(view, R.id.sp_total_percent));

        // The myTeam entry's API field "isd" names the method that the team card click calls.
        web.answer("isd", "{\"MyTeamsClicks\":[{\"UserName\":\"Asha\",\"UserCode\":\"I1\",\"DealerName\":\"Star Traders\",\"Attendance\":\"20\"}]}");
        view.findViewById(R.id.cvMyTeam).performClick();
        WebService.await(() -> web.last("isd") != null);
        WebService.await(() -> dashboard.getParentFragmentManager().findFragmentById(R.id.frame) instanceof MyTeamFragmentUserWiseBME);
        View team = dashboard.getParentFragmentManager().findFragmentById(R.id.frame).requireView();
        // One tab for the one myTeam entry.
        assertEquals(1, ((com.google.android.material.tabs.TabLayout) team.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals("7", web.last("isd").getRequestUrl().queryParameter("UserId"));

        // The tab's page lists the team that its method answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // page() returns null until the page fragment has a view, so the test waits for both the
        // view and its adapter.
        WebService.await(() -> page(dashboard) != null && page(dashboard).getAdapter() != null);
        assertEquals(1, page(dashboard).getAdapter().getItemCount());

        // Recreated, the page asks its own method again.
        web.requests.clear();
        // Requests were cleared above, so any "isd" request found after this comes from the
        // recreated page.
        Main2Activity main = (Main2Activity) dashboard.requireActivity();
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        WebService.await(() -> web.last("isd") != null);
        assertEquals("7", web.last("isd").getRequestUrl().queryParameter("UserId"));
    }

    @Test
    public void bindsAReplyWithoutDisplaySharesOrATeamsFiguresAndDrawsTheAchievedValues() throws Exception {
        // No DisplayPerformances and no team figures in this reply.
        web.answer("GetDashboardByBMEUser", "{"
                + "\"myTeam\":[{\"Header\":\"ISD\",\"API\":\"isd\",\"MyTeamBMESubs\":[]}],"
                + "\"training\":[{\"Title\":\"Week 1\",\"TrainingBMESubs\":[{\"Header\":\"AC\",\"Target\":20,\"Attempt\":\"40\",\"Passed\":\"30\"}]}],"
                + "\"Summaries\":[{\"Title\":\"Value Achievement\",\"SummaryBMESubs\":[{\"Header\":\"AC\",\"ValueTarget\":\"10\",\"ValueAch\":\"7\"}]}],"
                + "\"PJPPerformances\":[{\"Title\":\"Coverage\",\"PJPPerformanceBMESubSubs\":[{\"Header\":\"Week 1\",\"Planned\":\"6\",\"Visited\":\"5\",\"TopOutlets\":\"2\"}]}]}");
        View view = Screens.open(Screens.signInAs("BME"), "Dashboard").requireView();
        // Waits for chart 5's data, which is set once the reply has been bound.
        WebService.await(() -> ((BarChart) view.findViewById(R.id.idBarChart5)).getData() != null);

        assertEquals("ISD", text(view, R.id.tvHeaderMyTeam));
        // Without display shares, the total share shows "0".
        assertEquals("0", text(view, R.id.sp_total_percent));
        // Chart 2's first bar is ValueAch 7, and chart 5's first bar is 6, the Coverage row's
        // Planned value.
        assertEquals(7f, ((BarChart) view.findViewById(R.id.idBarChart2)).getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        assertEquals(6f, ((BarChart) view.findViewById(R.id.idBarChart5)).getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
    }

    @Test
    public void aTeamPageAnsweredAfterTheScreenIsRotatedIsListedByTheNewPageOnly() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        web.answer("GetDashboardByBMEUser", "{\"myTeam\":[{\"Header\":\"ISD\",\"API\":\"isd\",\"MyTeamBMESubs\":[]}]}");
        // The team reply is held back until after the activity is recreated.
        web.answer("isd", "{\"MyTeamsClicks\":[{\"UserName\":\"Asha\",\"UserCode\":\"I1\",\"DealerName\":\"Star Traders\",\"Attendance\":\"20\"}]}").hold("isd", slow);
        Fragment dashboard = Screens.open(Screens.signInAs("BME"), "Dashboard");
        WebService.await(() -> text(dashboard.requireView(), R.id.tvHeaderMyTeam).equals("ISD"));
        dashboard.requireView().findViewById(R.id.cvMyTeam).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The team request is sent before the recreation.
        WebService.await(() -> web.last("isd") != null);
        ((Main2Activity) dashboard.requireActivity()).recreate();
        shadowOf(Looper.getMainLooper()).idle();
        slow.countDown();
        // The team screen is looked up through the static Main2Activity.mContext, which the test
        // takes to be the recreated activity.
        Fragment team = ((Main2Activity) Main2Activity.mContext).getSupportFragmentManager().findFragmentById(R.id.frame);
        WebService.await(() -> page(team) != null && page(team).getAdapter() != null && !AndroidNetworking.isRequestRunning("Test"));
        // Only the new page lists the held reply, with its one row.
        assertEquals(1, page(team).getAdapter().getItemCount());
    }

    /**
     * Returns the list of the first page fragment under the team screen that has a view, or null
     * when there is none yet; pages without a view are skipped.
     */
    private static RecyclerView page(Fragment dashboard) {
        Fragment team = dashboard.getParentFragmentManager().findFragmentById(R.id.frame);
        for (Fragment page : team.getChildFragmentManager().getFragments()) {
            if (page instanceof MyTeamBMEUserWiseListFragment && page.getView() != null) {
                return page.requireView().findViewById(R.id.rvTrainingList);
            }
        }
        return null;
    }
}
