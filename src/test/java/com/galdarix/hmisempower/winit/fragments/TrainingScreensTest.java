/*
 * Robolectric tests that sign in as a given role and follow the training screens against a stubbed
 * web service. Most tests open the dashboard, wait for its figures, then tap the training card;
 * the participation test places its screen in the frame directly. setUp registers the count and
 * result answers that every path ends on, and each test adds its own dashboard answer before
 * signing in. shown, pageRow, resultsOf and backAndRecreated all read the fragment in R.id.frame
 * after draining the main looper, so each step sees the screen the last click or transaction
 * produced.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The training screens that the dashboards' training cards open: counts per training, effectiveness, a user's results by category. */
@RunWith(RobolectricTestRunner.class)
public class TrainingScreensTest {
    /**
     * Only the L1 level has a value; resultsOf expects "80" in the single category row's l1Value.
     */
    private static final String RESULTS = "{\"TrainingResults\":[{\"Name\":\"Asha\",\"TrainingResultSubs\":[{\"Category\":\"AC\",\"Date\":\"12/12/2026\",\"L1\":\"80\",\"L2\":\"\",\"L3\":\"\",\"L4\":\"\"}]}]}";
    /**
     * Built fresh per test and closed in tearDown; tests add answers on top of the two set here.
     */
    private WebService web;
    /**
     * Set by each test's sign-in and replaced after every recreate, because recreate yields a new
     * activity instance.
     */
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        // The single count row carries the figures resultsOf checks: name Asha, Attempt 4 in
        // tvTarget, ScorePer 75 in tvAchPerc, and Code I1 sent back as TEUserId.
        web = new WebService()
                .answer("GetTrainingCount", "{\"TrainingClicks\":[{\"Name\":\"Asha\",\"Code\":\"I1\",\"API\":\"GetTrainingResult\",\"Attempt\":\"4\",\"Passed\":\"3\",\"ScorePer\":\"75\"}]}")
                .answer("GetTrainingResult", RESULTS);
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private Fragment shown() {
        // Runs pending main-looper work so transactions and posted tasks from a click have
        // finished before the frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Waits for the first row of the training list on the pager's page of the given screen. */
    private View pageRow(Class<? extends Fragment> page) throws Exception {
        FragmentManager pages = shown().getChildFragmentManager();
        // Polls until a child fragment of the class exists, has a view and shows a row; the view
        // check comes first because rows needs a created view.
        WebService.await(() -> pages.getFragments().stream().anyMatch(f -> page.isInstance(f) && f.getView() != null
                && !rows(f.getView(), R.id.rvTrainingList).isEmpty()));
        // The await above has just seen a match, so findFirst finds one here.
        Fragment list = pages.getFragments().stream().filter(page::isInstance).findFirst().get();
        return rows(list.requireView(), R.id.rvTrainingList).get(0);
    }

    /** The user's results of a row tapped in a training list: its figures, then its categories' levels. */
    private void resultsOf(View row) throws Exception {
        row.performClick();
        // shown() idles before reading the frame, so this is the results screen the click opened,
        // not the list.
        View result = shown().requireView();
        assertEquals("Asha", text(result, R.id.tvName));
        assertEquals("4", text(result, R.id.tvTarget));
        assertEquals("75", text(result, R.id.tvAchPerc));
        // Category rows arrive from a separate GetTrainingResult request, so the test waits for
        // them before checking that request and the level.
        WebService.await(() -> rows(result, R.id.rvCategoryList).size() == 1);
        // The tapped row's Code becomes the TEUserId query parameter.
        assertEquals("I1", web.last("GetTrainingResult").getRequestUrl().queryParameter("TEUserId"));
        assertEquals("80", text(rows(result, R.id.rvCategoryList).get(0), R.id.l1Value));
    }

    /** Goes Back from a user's results to the tabs, recreates the activity, and checks that the one tab and its one page are back. */
    private void backAndRecreated(Class<? extends Fragment> page) throws Exception {
        // Returns to the tabs screen first so that screen, not the results, is what the recreated
        // activity restores.
        main.getSupportFragmentManager().popBackStackImmediate();
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The test takes the new instance from Main2Activity.mContext, since the old reference
        // still points at the destroyed activity.
        main = (Main2Activity) Main2Activity.mContext;
        assertEquals("Passed", text(pageRow(page), R.id.tvAchheader));
        assertEquals("Week 1", ((TabLayout) shown().requireView().findViewById(R.id.tabLayout)).getTabAt(0).getText().toString());
        // Exactly one child fragment shows the restore did not add a second page next to the
        // restored one.
        assertEquals(1, shown().getChildFragmentManager().getFragments().size());
    }

    @Test
    public void aBmesTrainingCardListsEachTrainingsCountsAndAUsersResults() throws Exception {
        // One training titled Week 1 yields the single tab; its Target 20 lands in tes_target,
        // which the test waits for before tapping.
        web.answer("GetDashboardByBMEUser", "{\"training\":[{\"Title\":\"Week 1\",\"API\":\"GetTrainingCount()\",\"TrainingBMESubs\":[{\"Header\":\"AC\",\"Target\":20,\"Attempt\":\"4\",\"Passed\":\"3\"}]}],"
                + "\"myTeam\":[],\"PerformanceReports\":[],\"DisplayPerformances\":[],\"Summaries\":[],\"PJPPerformances\":[]}");
        main = Screens.signInAs("BME");
        View dashboard = Screens.open(main, "Dashboard").requireView();
        WebService.await(() -> text(dashboard, R.id.tes_target).equals("20"));
        dashboard.findViewById(R.id.trainingscore_onclick).performClick();
        View counts = shown().requireView();
        // Waits for both the count request and the tab, since the asserts below read each.
        WebService.await(() -> web.last("GetTrainingCount") != null && ((TabLayout) counts.findViewById(R.id.tabLayout)).getTabCount() == 1);
        assertEquals("Week 1", ((TabLayout) counts.findViewById(R.id.tabLayout)).getTabAt(0).getText().toString());
        Calendar now = Calendar.getInstance();
        // The query must match exactly in this order; Month is Calendar's zero-based month plus
        // one, so for March Calendar.MONTH is 2 and the query ends Month=3.
        assertEquals("UserId=7&DealerId=0&Year=" + now.get(Calendar.YEAR) + "&Month=" + (now.get(Calendar.MONTH) + 1),
                web.last("GetTrainingCount").getRequestUrl().query());
        View row = pageRow(TrainingCountUserWiseListFragment.class);
        assertEquals("Passed", text(row, R.id.tvAchheader));
        resultsOf(row);
        backAndRecreated(TrainingCountUserWiseListFragment.class);
    }

    @Test
    public void aZonalTrainersTrainingCardListsEachTrainingsEffectivenessAndAUsersResults() throws Exception {
        // trainingcount's Target 10 fills TC_target, the readiness signal; the training entry
        // supplies the Week 1 tab and its TrainingRTSubs.
        web.answer("GetDashboardByZTUser", "{\"trainingcount\":[{\"Header\":\"AC\",\"Target\":10,\"Achieve\":\"8\",\"AchievePerc\":\"80\"}],\"myTeam\":[],\"DisplayPerformances\":[],"
                + "\"training\":[{\"Title\":\"Week 1\",\"API\":\"GetTrainingCount\",\"TrainingRTSubs\":[{\"Header\":\"AC\",\"Target\":20,\"Attempt\":\"4\",\"Passed\":\"3\"}]}]}");
        main = Screens.signInAs("ZONAL TRAINER");
        View dashboard = Screens.open(main, "Dashboard").requireView();
        WebService.await(() -> text(dashboard, R.id.TC_target).equals("10"));
        dashboard.findViewById(R.id.trainingscore_onclick).performClick();
        View tabs = shown().requireView();
        WebService.await(() -> ((TabLayout) tabs.findViewById(R.id.tabLayout)).getTabCount() == 1);
        assertEquals("Week 1", ((TabLayout) tabs.findViewById(R.id.tabLayout)).getTabAt(0).getText().toString());
        resultsOf(pageRow(TrainingEffectivenessUserWiseListFragment.class));
        backAndRecreated(TrainingEffectivenessUserWiseListFragment.class);
    }

    @Test
    public void aUsersParticipationPageShowsTheirTrainingAndIsBackWhenRecreated() throws Exception {
        // One training count whose attended list holds Ravi; Target 20 and the attended figures 3
        // and 60 feed the header views checked below.
        web.answer("GetDashboardByBMEUserTrainingCount", "{\"TrainingCounts\":[{\"User\":\"Asha\",\"Product\":\"AC\",\"Level\":\"L1\",\"Date\":\"12/12/2026\",\"Target\":20,"
                + "\"NoofAttendend\":\"3\",\"NoofAttendendPer\":\"60\",\"TrainingCountSubs\":[{\"AttendedSubs\":[{\"Name\":\"Ravi\",\"Code\":\"I2\",\"Status\":\"Attended\"}],\"PendingSubs\":[]}]}]}");
        main = Screens.signInAs("BME");
        // commitNow puts the screen in the frame at once, without going through the dashboard.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new TrainingUserParticipatedFragment()).commitNow();
        assertEquals("Ravi", text(pageRow(TrainingUserParticipatedListFragment.class), R.id.tvName));
        assertEquals("20", text(shown().getChildFragmentManager().getFragments().get(0).requireView(), R.id.tvAch));

        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        main = (Main2Activity) Main2Activity.mContext;
        assertEquals("Ravi", text(pageRow(TrainingUserParticipatedListFragment.class), R.id.tvName));
        // The header joins the attended count and its percentage, so 3 and 60 give "3(60)".
        assertEquals("3(60)", text(shown().getChildFragmentManager().getFragments().get(0).requireView(), R.id.tvAchPerc));
    }

    @Test
    public void anIsdsTrainingCardListsTheTrainingsFoundByNameOrCodeAndAUsersResults() throws Exception {
        // Two rows, so the search below has one to drop and one to keep.
        web.answer("GetDashboardByISDUserTrainingClick", "{\"TrainingClicks\":[{\"Name\":\"Asha\",\"Code\":\"I1\",\"API\":\"GetTrainingResult\",\"Attempt\":\"4\",\"Passed\":\"3\",\"ScorePer\":\"75\"},"
                + "{\"Name\":\"Ravi\",\"Code\":\"I2\",\"API\":\"GetTrainingResult\",\"Attempt\":\"2\",\"Passed\":\"1\",\"ScorePer\":\"50\"}]}");
        web.answer("GetDashboardByISDUser", "{\"zeroSellOut\":[{\"Days\":\"0\"}],\"attendanceSummary\":[{\"Percentage\":\"80\"}],\"training\":[{\"Passed\":\"3\"}],"
                + "\"DisplayCounts\":[],\"PerformanceReports\":[],\"DisplayPerformances\":[],\"Incentives\":[],\"StoreOpeningDays\":[]}");
        main = Screens.signInAs("ISD");
        View dashboard = Screens.open(main, "Dashboard").requireView();
        WebService.await(() -> text(dashboard, R.id.isd_Passed).equals("3"));
        dashboard.findViewById(R.id.cvTraining).performClick();
        View list = shown().requireView();
        assertEquals(TrainigEffectivenessScoreFragment.class, shown().getClass());
        // Waits until both rows are shown before the request and search checks.
        WebService.await(() -> rows(list, R.id.rvTrainingList).size() == 2);
        assertEquals("7", web.last("GetDashboardByISDUserTrainingClick").getRequestUrl().queryParameter("UserId"));
        EditText search = list.findViewById(R.id.etSearch);
        // Lowercase "i2" still matches Ravi's code I2, so the filter ignores case; the count is
        // checked right after setText.
        search.setText("i2");
        assertEquals(1, rows(list, R.id.rvTrainingList).size());
        assertEquals("Ravi", text(rows(list, R.id.rvTrainingList).get(0), R.id.tvName));
        search.setText("nobody");
        // A query matching nothing shows tvNoData.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvNoData).getVisibility());
        // "ash" matches the name Asha, leaving her row first for resultsOf.
        search.setText("ash");
        resultsOf(rows(list, R.id.rvTrainingList).get(0));
    }
}
