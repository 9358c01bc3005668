/*
 * Checks that the ASM dashboard's alert tiles open their alerts. The first tile of the sell list
 * opens Perfomancefragment with the commitment against billing gap alert. After going back, the
 * first tile of the auto sales list opens MarketingOperations with the performance alert. No
 * answers are scripted on the WebService, so the rows come from whatever it gives unscripted. The
 * laidOut helper forces a layout pass so that list rows exist to be tapped and read.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.recycleradapter.Rows;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ASM dashboard's alert tiles open the commitment against billing alert and the performance alert. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceAlertsTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * A RecyclerView creates its row views only during layout, so without this getChildAt would
     * return null. The 4000 by 4000 box is large enough for more than one row to be bound, as
     * getChildAt(1) below needs.
     */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 4000, 4000);
        return list;
    }

    @Test
    public void theDashboardsTilesOpenTheirAlerts() throws Exception {
        web = new WebService();
        Main2Activity main = Screens.signInAs("ASM");
        View dashboard = Screens.open(main, "Dashboard").requireView();
        Fragment billingGap = Rows.tap(main, laidOut(dashboard, R.id.recyclerviewselllist).getChildAt(0));
        assertTrue(billingGap instanceof Perfomancefragment);
        assertEquals("Commitment vs Billing Gap Alert", text(billingGap.requireView(), R.id.TittleDisc));
        assertEquals("5564", text(laidOut(billingGap.requireView(), R.id.RVListitems).getChildAt(0), R.id.tvcode));

        // popBackStackImmediate returns to the dashboard before the next line runs. The
        // dashboard's view is then fetched again from R.id.frame rather than reusing the earlier
        // reference.
        main.getSupportFragmentManager().popBackStackImmediate();
        dashboard = main.getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        Fragment performance = Rows.tap(main, laidOut(dashboard, R.id.recyclerviewautosales).getChildAt(0));
        assertTrue(performance instanceof MarketingOperations);
        assertEquals("Performance Alert", text(performance.requireView(), R.id.TittleDisc));
        RecyclerView rows = laidOut(performance.requireView(), R.id.RVListitems);
        // The adapter holds two rows, and the second row's target amount is read, which relies on
        // laidOut having bound it.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("5567", text(rows.getChildAt(1), R.id.tvchtargetAmt));
    }
}
