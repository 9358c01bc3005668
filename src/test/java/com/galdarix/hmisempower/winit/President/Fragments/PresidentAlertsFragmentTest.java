/*
 * Checks the President's My Alerts tab on the Dashboard. Alerts from GetAllSmartAlerts show as
 * cards with an item count, a total and a percentage, and a tap fetches the alert by id and shows
 * the dashboard fragment. An empty reply shows the no-data view, and a failed call toasts the
 * error and closes the wait dialog. openAlerts signs in, opens the Dashboard, waits for its two
 * tabs, selects the second and waits for the fragment tagged f1. GetLocationFilters is answered
 * with an empty object for every test.
 */
package com.galdarix.hmisempower.winit.President.Fragments;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.fragments.PresidentMyDashoardFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PresidentAlertsFragmentTest {
    private WebService web;
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        web.answer("GetLocationFilters", "{}");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Taps the bottom bar's Dashboard and then its My Alerts tab. */
    private View openAlerts() throws Exception {
        main = Screens.signInAs("PRESIDENT");
        View screen = Screens.open(main, "Dashboard").getView();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // The tabs appear asynchronously, so the test waits for a count of two before selecting
        // index 1.
        WebService.await(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        // The page appears under tag f1 only once it is attached, so the test polls for it before
        // returning its view.
        WebService.await(() -> main.getSupportFragmentManager().findFragmentByTag("f1") != null);
        return main.getSupportFragmentManager().findFragmentByTag("f1").getView();
    }

    @Test
    public void theAlertsShowAsCardsAndATapOpensTheDashboardOnTheAlert() throws Exception {
        // The second element has none of the alert fields and carries a skip status; the wait for
        // a count of one shows that it is left out of the grid.
        web.answer("GetAllSmartAlerts", "[{\"AlertId\":\"2\",\"SmartAppAlertId\":\"5\",\"MessageTitle\":\"Sales below target\","
                + "\"Message\":\"m\",\"AlertItemCount\":3,\"TotalItemCount\":4},{\"Status\":\"skip\"}]");
        View page = openAlerts();
        RecyclerView grid = page.findViewById(R.id.rvSalesPerformance);
        WebService.await(() -> grid.getAdapter().getItemCount() == 1);
        // A RecyclerView binds no children until it is measured and laid out, so these calls make
        // getChildAt(0) return the first card.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        View card = grid.getChildAt(0);

        assertEquals("Sales below target", text(card, R.id.tvdisc));
        assertEquals("3", text(card, R.id.tvSellCount));
        assertEquals("Of 4", text(card, R.id.tvTotalCount));
        // 3 alert items of a total of 4 gives 75%.
        assertEquals("75%", text(card, R.id.progressbar_text));
        assertTrue(web.last("GetAllSmartAlerts").getRequestUrl().toString().endsWith("?UserId=7"));

        card.performClick();
        // Advances the main looper by two seconds, so work scheduled after the tap runs before the
        // request and the frame are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        WebService.await(() -> web.last("GetSmartAlertById") != null);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof PresidentMyDashoardFragment);
        // The detail request carries AlertId 2, not SmartAppAlertId 5.
        assertTrue(web.last("GetSmartAlertById").getRequestUrl().toString().endsWith("?UserId=7&Id=2"));
    }

    @Test
    public void noAlertsShowTheEmptyState() throws Exception {
        // No GetAllSmartAlerts answer is registered in this test, so the page ends in its empty
        // state.
        View page = openAlerts();
        WebService.await(() -> page.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, page.findViewById(R.id.tvNoDataFound).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.llMainLayout).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndClosesTheWait() throws Exception {
        web.fail("GetAllSmartAlerts", "down");
        openAlerts();
        // The wait dialog is taken before the error toast is awaited, so the check below is made
        // on that same dialog after the failure.
        Dialog wait = ShadowDialog.getLatestDialog();
        WebService.toasted("com.androidnetworking.error.ANError: HTTP 500");
        assertFalse(wait.isShowing());
    }
}
