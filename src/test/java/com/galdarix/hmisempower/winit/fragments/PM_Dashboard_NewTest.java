/*
 * Tests of the PM's Dashboard, signed in as PM and opened from the menu, with each test adding its
 * replies to a WebService created in setUp. They cover the smart alerts list, the order summary
 * switched by a month popup, the primary tile and its detail sheet, an empty reply, a failure
 * toast, and a reply that arrives after rotation.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

/** The PM's Dashboard: alerts, the order summary by month, and a primary tile's breakdown by category. */
@RunWith(RobolectricTestRunner.class)
public class PM_Dashboard_NewTest {
    /**
     * One primary tile whose API names its detail endpoint, and order summaries for Dec then Nov.
     * The first month, Dec, is what the screen shows first.
     */
    private static final String DASHBOARD = "{\"Primaries\":[{\"Title\":\"Primary\",\"API\":\"GetPrimaryPMDetails\","
            + "\"PrimaryPMSubs\":[{\"Header\":\"MTD\",\"Value\":\"250000\",\"Increment\":\"12\"}]}],"
            + "\"orderSummary\":[{\"Date\":\"Dec\",\"OrderSummaryPMSubs\":[{\"Total\":\"10\",\"Pending\":\"4\",\"Delivered\":\"6\",\"TotalValue\":\"5000\",\"Percentage\":\"60\"}]},"
            + "{\"Date\":\"Nov\",\"OrderSummaryPMSubs\":[{\"Total\":\"8\",\"Pending\":\"1\",\"Delivered\":\"7\",\"TotalValue\":\"4000\",\"Percentage\":\"87\"}]}]}";
    private WebService web;
    /**
     * Kept so that a test can read the server error string from the signed-in activity.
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

    private View open() throws Exception {
        main = Screens.signInAs("PM");
        return Screens.open(main, "Dashboard").requireView();
    }

    @Test
    public void showsAlertsAndTheOrderSummaryOfTheChosenMonth() throws Exception {
        web.answer("GetDashboardByPMUser", DASHBOARD)
                .answer("GetAllSmartAlerts", "[{\"AlertId\":\"1\",\"SmartAppAlertId\":\"3\",\"Message\":\"5 dealers not visited\"}]");
        View view = open();
        RecyclerView alerts = view.findViewById(R.id.rvAlerts);
        // Waits for both the alerts and the order summary, since they come from separate replies.
        WebService.await(() -> alerts.getAdapter().getItemCount() == 1 && text(view, R.id.tvMonthlyData).equals("Dec"));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the query adds one: in December it sends Month=12.
        assertEquals("UserId=7&DealerId=0&Year=" + now.get(Calendar.YEAR) + "&Month=" + (now.get(Calendar.MONTH) + 1),
                web.last("GetDashboardByPMUser").getRequestUrl().query());
        assertEquals(View.VISIBLE, view.findViewById(R.id.llAlerts).getVisibility());
        assertEquals(1, alerts.getAdapter().getItemCount());
        assertEquals("Dec", text(view, R.id.tvMonthlyData));
        assertEquals("10", text(view, R.id.tvTNOcount));
        // Dec's Total "10" and Percentage "60" appear as "10" and "60%".
        assertEquals("60%", text(view, R.id.tvProgressValue));

        // The month selector opens a PopupMenu with one item per summary month.
        view.findViewById(R.id.llOrderSummaryMonth).performClick();
        PopupMenu months = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(2, months.getMenu().size());
        // The listener is invoked directly with item 1, Nov, whose Pending "1" and Percentage "87"
        // replace Dec's values.
        shadowOf(months).getOnMenuItemClickListener().onMenuItemClick(months.getMenu().getItem(1));
        assertEquals("Nov", text(view, R.id.tvMonthlyData));
        assertEquals("1", text(view, R.id.tvPendingcount));
        assertEquals("87%", text(view, R.id.tvProgressValue));
    }

    @Test
    public void aPrimaryTileShowsThisMonthAgainstTheLast() throws Exception {
        web.answer("GetDashboardByPMUser", DASHBOARD)
                .answer("GetPrimaryPMDetails", "{\"DashboardPMAlertsClicks\":[{\"Category\":\"AC\",\"Date\":\"Dec\",\"Value\":\"120000\",\"Percentage\":\"20\"},"
                        + "{\"Category\":\"AC\",\"Date\":\"Nov\",\"Value\":\"100000\",\"Percentage\":\"0\"}]}");
        View view = open();
        RecyclerView primaries = view.findViewById(R.id.rvPrimary);
        // No alerts reply is registered, so the alerts block is expected to be hidden.
        WebService.await(() -> view.findViewById(R.id.llAlerts).getVisibility() == View.GONE
                && primaries.getAdapter() != null && primaries.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, view.findViewById(R.id.llAlerts).getVisibility());
        // Measuring and laying out the list creates its row so the tile can be read and clicked.
        primaries.measure(0, 0);
        primaries.layout(0, 0, 1080, 400);
        assertEquals("Primary", text(primaries.getChildAt(0), R.id.tvdescription));
        // Value 250000 is shown in lakhs: 250000 / 100000 gives "2.5 L".
        assertEquals("2.5 L", text(primaries.getChildAt(0), R.id.tvMTDPrice));

        primaries.getChildAt(0).performClick();
        // The detail sheet is picked from all shown dialogs as the one holding rvPrimaryDetail.
        Dialog sheet = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.rvPrimaryDetail) != null).findFirst().get();
        WebService.await(() -> web.last("GetPrimaryPMDetails") != null && ((TextView) sheet.findViewById(R.id.tvValue)).length() > 0);
        assertTrue(web.last("GetPrimaryPMDetails").getRequestUrl().query().startsWith("UserId=7&DealerId=0&Year="));
        assertEquals("Primary", ((TextView) sheet.findViewById(R.id.tvTitle)).getText().toString());
        // 120000 becomes "₹1.2 L" with the rupee sign, and Percentage "20" becomes "20.0% ↑".
        assertEquals("\u20B91.2 L", ((TextView) sheet.findViewById(R.id.tvValue)).getText().toString());
        assertEquals("20.0% \u2191", ((TextView) sheet.findViewById(R.id.tvPercentage)).getText().toString());
        // Both detail records share category AC, and the list has one row.
        assertEquals(1, ((RecyclerView) sheet.findViewById(R.id.rvPrimaryDetail)).getAdapter().getItemCount());
    }

    @Test
    public void aPickedMonthWithoutASummaryShowsZeros() throws Exception {
        // Cutting Nov's only summary object leaves Nov with an empty OrderSummaryPMSubs array.
        web.answer("GetDashboardByPMUser", DASHBOARD.replace("{\"Total\":\"8\",\"Pending\":\"1\",\"Delivered\":\"7\",\"TotalValue\":\"4000\",\"Percentage\":\"87\"}", ""));
        View view = open();
        WebService.await(() -> text(view, R.id.tvPendingcount).equals("4"));

        view.findViewById(R.id.llOrderSummaryMonth).performClick();
        PopupMenu months = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(months).getOnMenuItemClickListener().onMenuItemClick(months.getMenu().getItem(1));
        assertEquals("Nov", text(view, R.id.tvMonthlyData));
        // With no summary for the picked month, the counts show "0" rather than keeping Dec's
        // values.
        assertEquals("0", text(view, R.id.tvPendingcount));
    }

    @Test
    public void anEmptyDashboardReplyReleasesTheWaitDialog() throws Exception {
        web.answer("GetDashboardByPMUser", "");
        open();
        WebService.await(() -> web.last("GetDashboardByPMUser") != null && !ShadowDialog.getLatestDialog().isShowing());

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedDashboardShowsTheServerError() throws Exception {
        web.fail("GetDashboardByPMUser", "down");
        open();
        WebService.toasted(main.getString(R.string.server_error));
    }

    @Test
    public void aDashboardAnsweredAfterTheScreenIsRotatedIsShownByTheNewScreenOnly() throws Exception {
        // The latch holds the dashboard reply until after the activity is recreated, so the reply
        // lands on the new screen.
        CountDownLatch slow = new CountDownLatch(1);
        web.answer("GetDashboardByPMUser", DASHBOARD).hold("GetDashboardByPMUser", slow);
        open();
        WebService.await(() -> web.last("GetDashboardByPMUser") != null);
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        slow.countDown();
        View view = ((Main2Activity) Main2Activity.mContext).getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        // Waits for Dec on the new screen and for no request tagged "Customer" to be running.
        WebService.await(() -> "Dec".equals(text(view, R.id.tvMonthlyData)) && !AndroidNetworking.isRequestRunning("Customer"));
        assertEquals("60%", text(view, R.id.tvProgressValue));
    }
}
