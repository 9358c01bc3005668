/*
 * Tests of MyTeamFragment reached the way a regional trainer gets there. dashboard() answers the
 * trainer dashboard with a myTeam entry whose API names GetDashboardByRTUserMyTeam, waits for the
 * attendance tile, then clicks the My Team card. Each test registers its team reply on web before
 * calling dashboard(). tearDown closes the service and clears the static Main2Activity.mContext.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.recycleradapter.Rows;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

/** My Team, as a trainer's dashboard opens it: the team's attendance and productivity through the dashboard's own method. */
@RunWith(RobolectricTestRunner.class)
public class MyTeamFragmentTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
        // mContext is static, so it is nulled to stop one test's activity leaking into the next.
        // The rotation test reads it to find the recreated activity.
        Main2Activity.mContext = null;
    }

    /**
     * Requires web to be assigned already, because the dashboard answer is added to it here.
     */
    private Main2Activity dashboard() throws Exception {
        web.answer("GetDashboardByRTUser", "{\"DisplayPerformances\":[],\"trainingcount\":[],\"training\":[],\"PerformanceReports\":[],\"Summaries\":[],\"PJPPerformances\":[],\"myTeam\":[{\"Header\":\"All\",\"API\":\"GetDashboardByRTUserMyTeam\",\"MyTeamRTSubs\":[{\"HeadCount\":\"2\",\"Attendance\":\"1\",\"AttendancePer\":\"50\"}]}]}");
        Main2Activity main = Screens.signInAs("REGIONAL TRAINER");
        View view = Screens.open(main, "Dashboard").requireView();
        // Attendance "1" and AttendancePer "50" render as "1 (50%)". Waiting for this text shows
        // the dashboard reply was applied before the card is clicked.
        WebService.await(() -> text(view, R.id.tvAttendance).equals("1 (50%)"));
        assertEquals("1 (50%)", text(view, R.id.tvAttendance));
        view.findViewById(R.id.cvMyTeam).performClick();
        return main;
    }

    @Test
    public void listsTheTeamTheDashboardNames() throws Exception {
        web = new WebService().answer("GetDashboardByRTUserMyTeam", "{\"MyTeamsSOCClicks\":["
                + "{\"UserName\":\"Asha\",\"UserCode\":\"T1\",\"DealerName\":\"Star Traders\",\"DealerCode\":\"S1\",\"Attendance\":\"Present\",\"AvgProductivity\":85.0},"
                + "{\"UserName\":\"Ravi\",\"UserCode\":\"T2\",\"DealerName\":\"Moon Mart\",\"DealerCode\":\"S2\",\"Attendance\":\"Absent\",\"AvgProductivity\":0}]}");
        Main2Activity main = dashboard();
        WebService.await(() -> web.last("GetDashboardByRTUserMyTeam") != null);
        Fragment team = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(team instanceof MyTeamFragment);
        // The query starts with the signed-in user's Id 7 and DealerId 0, followed by the year.
        assertTrue(web.last("GetDashboardByRTUserMyTeam").getRequestUrl().query().startsWith("UserId=7&DealerId=0&Year="));
        View row = Rows.row(team.requireView(), "Ravi");
        assertEquals("Absent", text(row, R.id.tvAttendenceStatus));
        // An "Absent" status is drawn in the trainingResult colour.
        assertEquals(main.getColor(R.color.trainingResult), ((TextView) row.findViewById(R.id.tvAttendenceStatus)).getCurrentTextColor());
        // AvgProductivity 85.0 is shown as "85.0%".
        assertEquals("85.0%", text(Rows.row(team.requireView(), "Asha"), R.id.tvAvgProductivity));
        assertEquals(2, ((RecyclerView) team.requireView().findViewById(R.id.rvTrainingList)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedTeamShowsTheServerError() throws Exception {
        web = new WebService().fail("GetDashboardByRTUserMyTeam", "down");
        Main2Activity main = dashboard();
        WebService.toasted(main.getString(R.string.server_error));
    }

    @Test
    public void anEmptyTeamReplyReleasesTheWaitDialog() throws Exception {
        // An empty body must still dismiss the progress dialog that the request opened.
        web = new WebService().answer("GetDashboardByRTUserMyTeam", "");
        dashboard();
        WebService.await(() -> web.last("GetDashboardByRTUserMyTeam") != null && !ShadowDialog.getLatestDialog().isShowing());

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTeamAnsweredAfterTheScreenIsRotatedIsListedByTheNewScreenOnly() throws Exception {
        // The latch holds the team reply back until after the activity has been recreated.
        CountDownLatch slow = new CountDownLatch(1);
        web = new WebService().answer("GetDashboardByRTUserMyTeam", "{\"MyTeamsSOCClicks\":[{\"UserName\":\"Asha\",\"Attendance\":\"Present\",\"AvgProductivity\":85.0}]}")
                .hold("GetDashboardByRTUserMyTeam", slow);
        Main2Activity main = dashboard();
        WebService.await(() -> web.last("GetDashboardByRTUserMyTeam") != null);
        // Idling after recreate lets the new activity and its fragments be built before the held
        // reply is released.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        slow.countDown();
        // The recreated activity is reached through mContext, because main still refers to the old
        // one.
        Fragment team = ((Main2Activity) Main2Activity.mContext).getSupportFragmentManager().findFragmentById(R.id.frame);
        RecyclerView list = team.requireView().findViewById(R.id.rvTrainingList);
        // Waits for the list adapter and for no request tagged "Test" to be running, so every
        // reply has been delivered.
        WebService.await(() -> list.getAdapter() != null && !AndroidNetworking.isRequestRunning("Test"));
        // One row shows the reply was listed by the new screen and not added a second time.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
