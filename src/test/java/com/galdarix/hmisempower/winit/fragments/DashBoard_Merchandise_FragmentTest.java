/*
 * Checks the merchandiser dashboard against a stubbed GetDashboardByMERCUser answer: its totals,
 * its POSM counts, the popup switch between the sell-out and display reports, and its behaviour
 * when the screen is rotated. REPORTS holds the shared JSON members, and each test wraps it in
 * braces, adding or editing members to set up its case. The helper text reads a TextView of the
 * opened screen. Each test waits for one shown value before asserting, because the answer arrives
 * asynchronously. Each test builds its own web, and tearDown closes it.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DashBoard_Merchandise_FragmentTest {
    /**
     * Sell-out rows have targets 100 and 300, achievements 50 and 250, and last-year figures 40
     * and 200. The display report has one row, 10 achieved against a target of 10. The two
     * HaierPerc values are 30.0 and 12.0.
     */
    private static final String REPORTS = "\"PerformanceReports\":[{\"Header\":\"Sell Out\",\"Category\":\"AC\",\"PerformanceReportSubCats\":["
            + "{\"SubCategory\":\"Split\",\"TargetCM\":100,\"AchCM\":50,\"AchLYCM\":40,\"AchCMPerc\":50},"
            + "{\"SubCategory\":\"Window\",\"TargetCM\":300,\"AchCM\":250,\"AchLYCM\":200,\"AchCMPerc\":83}]}],"
            + "\"PerformanceReportsDisplay\":[{\"Header\":\"Display\",\"Category\":\"REF\",\"PerformanceReportSubCats\":["
            + "{\"SubCategory\":\"DC\",\"TargetCM\":10,\"AchCM\":10,\"AchLYCM\":5,\"AchCMPerc\":100}]}],"
            + "\"DisplayPerformances\":[{\"Category\":\"AC\",\"HaierPerc\":30.0},{\"Category\":\"REF\",\"HaierPerc\":12.0}],"
            + "\"PJPPerformances\":[{\"Title\":\"Monthly PJP\",\"PJPPerformanceMERCSubSubs\":[{\"Header\":\"Jan\",\"Planned\":\"10\",\"Visited\":\"8\",\"TopOutlets\":\"3\"}]},"
            + "{\"Title\":\"Coverage\",\"PJPPerformanceMERCSubSubs\":[{\"Header\":\"Jan\",\"Planned\":\"20\",\"Visited\":\"15\",\"TopOutlets\":\"0\"}]}],"
            + "\"Summaries\":[{\"Title\":\"Sell Out\",\"SummaryMERCSubs\":[{\"Header\":\"AC\",\"ValueTarget\":\"100\",\"ValueAch\":\"80\"}]}]";
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Looks the id up inside the screen's own view, so it can only be called once that view
     * exists.
     */
    private static String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMerchandisersPerformanceAndSwitchesToDisplay() throws Exception {
        web = new WebService().answer("GetDashboardByMERCUser", "{" + REPORTS
                + ",\"SharePercentages\":[],\"POSMPerformances\":{\"ConsumedPer\":\"25%\",\"Assigned\":\"120\",\"Consumed\":\"30\",\"Pending\":\"90\"}}");
        Fragment screen = Screens.open(Screens.signInAs("M'DISE"), "Dashboard");
        WebService.await(() -> "25%".equals(text(screen, R.id.progressbar_text)));

        // The dashboard request carries user id 7, dealer 0 and a year parameter in its path.
        assertTrue(web.last("GetDashboardByMERCUser").getPath().contains("UserId=7&DealerId=0&Year="));
        // The expected 42 is 30.0 plus 12.0 from DisplayPerformances, shown without decimals.
        assertEquals("42", text(screen, R.id.tvHaierDisplaySharPercentage));
        // Totals over the two sell-out rows: target 100 + 300 = 400; achieved 50 + 250 = 300,
        // which is 75% of 400; last year 40 + 200 = 240.
        assertEquals("400", text(screen, R.id.pr_total_targetCM));
        assertEquals("(75%)", text(screen, R.id.pr_total_achCMPerc));
        assertEquals("240", text(screen, R.id.pr_total_achLYCM));
        // With POSMPerformances present, assigned and pending are shown as its Assigned and
        // Pending values.
        assertEquals("120", text(screen, R.id.assigned_posm));
        assertEquals("90", text(screen, R.id.pending_posm));

        screen.requireView().findViewById(R.id.performancereport_text).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 1 of the report menu switches to the Display report, whose single row gives a
        // target of 10 and 10 achieved, so 100%.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        assertEquals("Display", text(screen, R.id.performancereport_text));
        assertEquals("10", text(screen, R.id.pr_total_targetCM));
        assertEquals("(100%)", text(screen, R.id.pr_total_achCMPerc));
    }

    @Test
    public void aDashboardWithoutAMonthlyPjpBlockShowsTheRest() throws Exception {
        // The Monthly PJP block is renamed so that no block carries that title, and
        // SharePercentages is left out as well; the rest of the dashboard must still load.
        web = new WebService().answer("GetDashboardByMERCUser", "{" + REPORTS.replace("\"Monthly PJP\"", "\"Weekly PJP\"")
                + ",\"POSMPerformances\":{\"ConsumedPer\":\"25%\",\"Assigned\":\"120\",\"Consumed\":\"30\",\"Pending\":\"90\"}}");
        Fragment screen = Screens.open(Screens.signInAs("M'DISE"), "Dashboard");
        WebService.await(() -> "25%".equals(text(screen, R.id.progressbar_text)));

        // The fourth chart is expected to be empty, while the fifth still plots Coverage's first
        // Planned value of 20.
        assertEquals(0, ((BarChart) screen.requireView().findViewById(R.id.idBarChart4)).getData().getEntryCount());
        assertEquals(20f, ((BarChart) screen.requireView().findViewById(R.id.idBarChart5)).getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
    }

    @Test
    public void countsPosmFromTheConsumptionList() throws Exception {
        // Without POSMPerformances, the POSM figures come from the GetPOSMDataForConsume list.
        web = new WebService().answer("GetDashboardByMERCUser", "{" + REPORTS + "}")
                .answer("GetPOSMDataForConsume", "[{\"Consume_Qty\":\"2\",\"Quantity\":\"3\"},{\"Consume_Qty\":\"0\",\"Quantity\":\"1\"}]");
        Fragment screen = Screens.open(Screens.signInAs("M'DISE"), "Dashboard");
        // Quantities 3 + 1 give 4 assigned, consumed 2 + 0 gives 2, pending is 4 - 2 = 2, and 2 of
        // 4 is the awaited 50%.
        WebService.await(() -> "50%".equals(text(screen, R.id.progressbar_text)));

        // The consumption list is requested with AssignedUser_Id 7.
        assertTrue(web.last("GetPOSMDataForConsume").getPath().contains("AssignedUser_Id=7"));
        assertEquals("4", text(screen, R.id.assigned_posm));
        assertEquals("2", text(screen, R.id.consumed_posm));
        assertEquals("2", text(screen, R.id.pending_posm));
    }

    @Test
    public void aRowRedrawnFromANoSaleRowShowsItsPercentageAgain() throws Exception {
        // Both sell-out rows have zero achievement, so the total reads (0%) and the first row
        // hides its percentage.
        web = new WebService().answer("GetDashboardByMERCUser", "{" + REPORTS.replace("\"AchCM\":50,", "\"AchCM\":0,").replace("\"AchCM\":250,", "\"AchCM\":0,") + "}");
        Fragment screen = Screens.open(Screens.signInAs("M'DISE"), "Dashboard");
        WebService.await(() -> "(0%)".equals(text(screen, R.id.pr_total_achCMPerc)));
        assertEquals(View.GONE, rows(screen.requireView(), R.id.rv_performancereport).get(0).findViewById(R.id.pr_achCMPerc).getVisibility());

        screen.requireView().findViewById(R.id.performancereport_text).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Switching to Display rebinds the first row with the REF row, which has sales, so its
        // percentage must be visible again rather than keep the hidden state.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        View row = rows(screen.requireView(), R.id.rv_performancereport).get(0);
        assertEquals("REF", ((TextView) row.findViewById(R.id.pr_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.pr_achCMPerc).getVisibility());
    }

    @Test
    public void aDashboardAnsweredAfterTheScreenIsRotatedIsShownByTheNewScreenOnly() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // hold keeps the answer back until the latch is released after recreate, so it lands while
        // only the new screen is shown.
        web = new WebService().answer("GetDashboardByMERCUser", "{" + REPORTS + "}").hold("GetDashboardByMERCUser", slow);
        Main2Activity main = Screens.signInAs("M'DISE");
        Screens.open(main, "Dashboard");
        WebService.await(() -> web.last("GetDashboardByMERCUser") != null);
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        slow.countDown();
        Fragment screen = ((Main2Activity) Main2Activity.mContext).getSupportFragmentManager().findFragmentById(R.id.frame);
        // Waiting until no request tagged Customer is running ensures the held answer has been
        // handled, and (75%) then confirms that the new screen shows the full totals.
        WebService.await(() -> "400".equals(text(screen, R.id.pr_total_targetCM)) && !AndroidNetworking.isRequestRunning("Customer"));
        assertEquals("(75%)", text(screen, R.id.pr_total_achCMPerc));
    }
}
