/*
 * Covers the RSO dashboard against a stubbed web service: the target and achievement cards,
 * alerts, the incentive, the filter bottom sheet, and a rotation during loading. open signs in as
 * RSO and opens the Dashboard, and each test builds its WebService with the answers it needs
 * before calling it. The filter tests reach the sheet through the fragment's bottomDialog field.
 * They take the root of a view inside the sheet to find its radio buttons and buttons.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DashBoard_RSO_FragmentTest {
    /**
     * Two cards: the first has AchievedPer 80.456 and the second has the text n/a, so both
     * rounding and a non-numeric value are checked.
     */
    private static final String DASHBOARD = "{\"TargetVsAchivements\":["
            + "{\"Target\":\"100\",\"Achieved\":\"80\",\"AchievedPer\":\"80.456\",\"TargetVsAchivementRSOSubs\":[{\"Header\":\"AC\",\"ValueTarget\":\"60\",\"ValueAch\":\"50\"}]},"
            + "{\"Target\":\"40\",\"Achieved\":\"10\",\"AchievedPer\":\"n/a\",\"TargetVsAchivementRSOSubs\":[{\"Header\":\"REF\",\"ValueTarget\":\"40\",\"ValueAch\":\"10\"}]}]}";
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private Fragment open() {
        return Screens.open(Screens.signInAs("RSO"), "Dashboard");
    }

    @Test
    public void showsTargetsAlertsAndIncentiveOfTheMonth() throws Exception {
        web = new WebService().answer("GetDashboardByRSOUser", DASHBOARD)
                .answer("GetAllSmartAlerts", "[{\"AlertId\":\"1\",\"SmartAppAlertId\":\"9\",\"MessageTitle\":\"Zero Billing\",\"Message\":\"m\",\"AlertItemCount\":3,\"TotalItemCount\":8}]")
                .answer("SmartLoadMyIncentivesDetailsDayWise", "{\"IncentivesDetailsList\":[{\"IncentiveAmount\":\"1200\",\"TotalWeightedScore\":\"87\"}]}");
        View view = open().requireView();
        WebService.await(() -> "100".equals(text(view, R.id.bc_Target)) && "87".equals(text(view, R.id.tvTotalWeightedScore))
                && view.findViewById(R.id.llAlerts).getVisibility() == View.VISIBLE
                && ((RecyclerView) view.findViewById(R.id.rvAlerts)).getAdapter().getItemCount() > 0);
        // A short idle lets the alerts list finish binding before its rows are laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The first load asks for month-to-date.
        assertTrue(web.last("GetDashboardByRSOUser").getRequestUrl().queryParameter("IsMTD").startsWith("true"));
        // 80.456 is shown to two decimals with a percent sign: 80.46%.
        assertEquals("80.46%", text(view, R.id.bc_AchievedPerc));
        assertEquals("₹ 1200", text(view, R.id.tvIncentiveAmount));
        RecyclerView alerts = view.findViewById(R.id.rvAlerts);
        alerts.measure(0, 0);
        // Laying the list out creates its row views, which Robolectric does not do unaided.
        alerts.layout(0, 0, 2000, 800);
        assertEquals("Zero Billing", text(alerts.getChildAt(0), R.id.tvdisc));
        // 3 alert items out of a total of 8 is 37.5%, shown as 37%.
        assertEquals("37%", text(alerts.getChildAt(0), R.id.progressbar_text));

        // Clicking the second chart shows the second card: a target of 40, and n/a passed through
        // with % appended.
        view.findViewById(R.id.dash_barchart2).performClick();
        assertEquals("Sales Volume Achievement", text(view, R.id.barchart_title));
        assertEquals("40", text(view, R.id.bc_Target));
        assertEquals("n/a%", text(view, R.id.bc_AchievedPerc));
    }

    @Test
    public void theFilterSheetReloadsForTheYearAndWantsBothDatesOfARange() throws Exception {
        web = new WebService().answer("GetDashboardByRSOUser", DASHBOARD)
                .answer("SmartLoadMyIncentivesDetailsDayWise", "{\"Status\":\"NO DATA FOUND...\"}");
        DashBoard_RSO_Fragment screen = (DashBoard_RSO_Fragment) open();
        View view = screen.requireView();
        WebService.await(() -> "100".equals(text(view, R.id.bc_Target)) && "0".equals(text(view, R.id.tvIncentiveAmount)));
        assertEquals("0", text(view, R.id.tvIncentiveAmount));

        view.findViewById(R.id.ivFilter).performClick();
        View sheet = screen.bottomDialog.findViewById(R.id.RGB).getRootView();
        ((RadioButton) sheet.findViewById(R.id.RB_Date_Range)).setChecked(true);
        // Date range with neither date picked must be refused with this toast.
        sheet.findViewById(R.id.btnApply).performClick();
        assertEquals("Please select date ranges", ShadowToast.getTextOfLatestToast());

        // Cleared so that the await below waits for the reload that the YTD choice triggers.
        web.requests.clear();
        ((RadioButton) sheet.findViewById(R.id.RB_YTD)).setChecked(true);
        sheet.findViewById(R.id.btnApply).performClick();
        WebService.await(() -> web.last("GetDashboardByRSOUser") != null);
        assertEquals("YTD", text(view, R.id.FilterType));
        // The reload asks for year-to-date, and the filter label on the screen reads YTD.
        assertTrue(web.last("GetDashboardByRSOUser").getRequestUrl().queryParameter("IsYTD").startsWith("true"));
    }

    @Test
    public void clearAllPutsTheSheetBackOnMtd() throws Exception {
        web = new WebService().answer("GetDashboardByRSOUser", DASHBOARD);
        DashBoard_RSO_Fragment screen = (DashBoard_RSO_Fragment) open();
        View view = screen.requireView();
        WebService.await(() -> "100".equals(text(view, R.id.bc_Target)));

        view.findViewById(R.id.ivFilter).performClick();
        View sheet = screen.bottomDialog.findViewById(R.id.RGB).getRootView();
        ((RadioButton) sheet.findViewById(R.id.RB_Date_Range)).setChecked(true);
        // clearAll must put the sheet back on MTD and leave the from-date field disabled.
        sheet.findViewById(R.id.clearAll).performClick();
        assertTrue(((RadioButton) sheet.findViewById(R.id.RB_MTD)).isChecked());
        assertFalse(sheet.findViewById(R.id.fromDate).isEnabled());
    }

    @Test
    public void aDashboardAnsweredAfterTheScreenIsRotatedIsShownByTheNewScreenOnly() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // The held answer is released only after recreate, so it arrives for the new screen.
        web = new WebService().answer("GetDashboardByRSOUser", DASHBOARD).hold("GetDashboardByRSOUser", slow);
        Main2Activity main = Screens.signInAs("RSO");
        Screens.open(main, "Dashboard");
        WebService.await(() -> web.last("GetDashboardByRSOUser") != null);
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        slow.countDown();
        View view = ((Main2Activity) Main2Activity.mContext).getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        // Waiting until no Customer-tagged request is running makes sure the answer was handled,
        // and 80.46% then shows that the new screen was filled.
        WebService.await(() -> "100".equals(text(view, R.id.bc_Target)) && !AndroidNetworking.isRequestRunning("Customer"));
        assertEquals("80.46%", text(view, R.id.bc_AchievedPerc));
    }
}
