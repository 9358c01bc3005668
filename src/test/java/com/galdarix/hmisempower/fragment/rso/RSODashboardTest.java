/*
 * Walks the RSO Dashboard's tile grids and the reports the tiles open. tile() finds a tile by
 * title, clicks it and returns whatever fragment then holds R.id.frame. Tests chain it with
 * onBackPressed to move between the dashboard, sub-dashboards and reports. They check each
 * report's request body, rows, empty-state note and toolbar title on Main2Activity.
 */
package com.galdarix.hmisempower.fragment.rso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.rso.ui.main.RealTimeDisplayPage1;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RSO | RSO Dashboard and the reports its tiles open. */
@RunWith(RobolectricTestRunner.class)
public class RSODashboardTest {
    private WebService web;
    /**
     * Set inside each test and read by tile(), so a test must sign in before calling it.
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

    /** Taps the tile of a dashboard grid that carries the title, and returns the screen it opens. */
    private Fragment tile(Fragment grid, String title) {
        // Every laid-out tile is compared by title, and each match is clicked. If none matches,
        // the frame's current fragment comes back unchanged, which shows up as a failed instanceof
        // check.
        RecyclerView tiles = Rso.laidOut(grid.getView().findViewById(R.id.rv_dasboard));
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (title.equals(((TextView) tiles.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                tiles.getChildAt(i).performClick();
            }
        }
        // The click's fragment transaction is posted, so the looper is idled before reading
        // R.id.frame.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void thePerformanceReportsShowTheirRowsOrTheServersNote() throws Exception {
        // Two rows, one product plus a TOTAL row, so the adapter count of 2 shows the TOTAL row is
        // kept as a row.
        web.answer("LoadRSOVolumeTargetVsAchv", "[{\"Products\":\"AC\",\"TGTQty\":\"40\",\"ACHVQty\":\"30\",\"ACHVPercentage\":\"75\"},"
                + "{\"Products\":\"TOTAL\",\"TGTQty\":\"40\",\"ACHVQty\":\"30\",\"ACHVPercentage\":\"75\"}]");
        // A status-only reply becomes a message in tvMessage with the list hidden, rather than an
        // empty list.
        web.answer("LoadRSOBillingPointTargetVsAchv", "[{\"Status\":\"No target set\"}]");
        main = Screens.signInAs("RSO");
        Fragment dashboard = Screens.open(main, "RSO Dashboard");
        Fragment performance = tile(dashboard, "Performance Report");
        assertTrue(performance instanceof RSOPerformanceDashboard);

        Fragment volume = tile(performance, "Volume Target vs Achievement");
        RecyclerView rows = volume.getView().findViewById(R.id.rv);
        WebService.await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("75", Rso.text(rows, 0, R.id.tvAchvPercentage));
        assertEquals("Volume Target vs Achievement", main.tv_title.getText().toString());
        // The volume report posts only the signed-in user's id as its form body.
        assertTrue(web.last("LoadRSOVolumeTargetVsAchv").getBody().readUtf8().equals("userId=7"));

        // Going back returns to the performance sub-dashboard, whose grid the next tile() call
        // searches.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment billing = tile(main.getSupportFragmentManager().findFragmentById(R.id.frame), "Billing Point Target vs Achievement");
        TextView note = billing.getView().findViewById(R.id.tvMessage);
        // The message is empty until the reply arrives, so its length is the signal to wait on.
        WebService.await(() -> note.getText().length() > 0);
        assertEquals("No target set", note.getText().toString());
        assertEquals(View.GONE, billing.getView().findViewById(R.id.rv).getVisibility());
    }

    @Test
    public void theOtherTilesOpenTheRealTimeDisplayIncentivesAndTheSubDealerReport() throws Exception {
        web.answer("LoadDMSRSODisplayDealerList", "[{\"DealerId\":\"42\",\"DealerName\":\"Sharma Electronics\",\"SAPCode\":\"S42\",\"AutoCode\":\"A42\","
                + "\"ChannelPartnerName\":\"Partner\",\"RegionName\":\"North\",\"BranchName\":\"Delhi\",\"StateName\":\"Delhi\",\"DistrictName\":\"South\",\"TownName\":\"Saket\"}]");
        main = Screens.signInAs("RSO");
        Fragment dashboard = Screens.open(main, "RSO Dashboard");
        assertTrue(tile(dashboard, "Real Time Display") instanceof RealTimeDisplayPage1);
        // The real-time display page requests its data on open; waiting on the request avoids
        // reading a body that has not been sent.
        WebService.await(() -> web.last("LoadRSORSODisplayTGTvsAchv") != null);
        assertEquals("userId=7", web.last("LoadRSORSODisplayTGTvsAchv").getBody().readUtf8());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tile(main.getSupportFragmentManager().findFragmentById(R.id.frame), "RSO Incentive Calc") instanceof RSOIncentivCalc);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment report = tile(main.getSupportFragmentManager().findFragmentById(R.id.frame), "Sd wise Performance Report");
        RecyclerView dealers = report.getView().findViewById(R.id.rv_rso_display);
        WebService.await(() -> dealers.getAdapter() != null);
        assertEquals("Sharma Electronics", Rso.text(dealers, 0, R.id.tv_dealer_name));
        dealers.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sdWise = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        // Tapping dealer 42 passes its id as the "dealer_id" argument of the SD-wise fragment.
        assertEquals("42", sdWise.getArguments().getString("dealer_id"));
        // The SD-wise screen shows three tabs, and the toolbar title changes to "SD Wise
        // Performance".
        assertEquals(3, ((TabLayout) sdWise.getView().findViewById(R.id.tabs)).getTabCount());
        assertEquals("SD Wise Performance", main.tv_title.getText().toString());
    }
}
