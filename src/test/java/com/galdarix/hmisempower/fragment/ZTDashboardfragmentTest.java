/*
 * Signs in as a zonal trainer and feeds the dashboard one mocked GetDashboardByZTUser answer, then
 * checks the totals it shows. Next it picks a week from the training score menu and checks that
 * week's totals and rows.
 */
package com.galdarix.hmisempower.fragment;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ZTDashboardfragmentTest {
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
    public void bindsTheZonalTrainersDashboardAndEachTrainingWeeksScores() throws Exception {
        // Worked numbers: the training count target is 10 + 10 = 20. The expected 72% matches the
        // mean of 80 and 65 (72.5) without its fraction, not 14 achieved of 20, which would be
        // 70%. For Week 2, the target is 20 + 10 = 30, and 75% fits 45 passed of 60 attempts, as
        // each row also passes 75%.
        web.answer("GetDashboardByZTUser", "{"
                + "\"trainingcount\":[{\"Header\":\"AC\",\"Target\":10,\"Achieve\":\"8\",\"AchievePerc\":\"80\"},"
                + "{\"Header\":\"WM\",\"Target\":10,\"Achieve\":\"6\",\"AchievePerc\":\"65\"}],"
                + "\"training\":[{\"Title\":\"Week 1\",\"Header\":\"Week 1\",\"TrainingRTSubs\":[{\"Header\":\"AC\",\"Target\":20,\"Attempt\":\"10\",\"Passed\":\"5\"}]},"
                + "{\"Title\":\"Week 2\",\"Header\":\"Week 2\",\"TrainingRTSubs\":[{\"Header\":\"AC\",\"Target\":20,\"Attempt\":\"40\",\"Passed\":\"30\"},"
                + "{\"Header\":\"CE\",\"Target\":10,\"Attempt\":\"20\",\"Passed\":\"15\"}]}],"
                + "\"myTeam\":[{\"Header\":\"All\",\"MyTeamZTSubs\":[{\"HeadCount\":\"50\",\"Attendance\":\"45\",\"AttendancePer\":\"90\"}]}],"
                + "\"DisplayPerformances\":[]}");
        View view = Screens.open(Screens.signInAs("ZONAL TRAINER"), "Dashboard").requireView();
        // The answer has been bound once the loading dialog is no longer showing.
        WebService.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("20", text(view, R.id.TC_target));
        assertEquals("72%", text(view, R.id.TC_AchivePercentage));
        assertEquals("50", text(view, R.id.tvheadCount));

        // The option opens a PopupMenu with one item per training week. Its listener is then
        // called directly with the second item, which is Week 2.
        view.findViewById(R.id.trainingscore_option).performClick();
        PopupMenu weeks = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(2, weeks.getMenu().size());
        shadowOf(weeks).getOnMenuItemClickListener().onMenuItemClick(weeks.getMenu().getItem(1));

        assertEquals("Week 2", text(view, R.id.SelectWeek));
        assertEquals("30", text(view, R.id.Tvtotal_target));
        assertEquals("75%", text(view, R.id.Tvtotal_scorepercentage));
        // Week 2 has two subjects, AC and CE, hence two rows.
        assertEquals(2, rows(view, R.id.rvTotalTrainingScore).size());
    }
}
