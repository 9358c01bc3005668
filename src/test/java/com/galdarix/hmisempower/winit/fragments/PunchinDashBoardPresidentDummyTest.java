/*
 * Checks that the president's sample dashboard lists each of its five zones once in a market
 * coverage row after the screen is left and then shown again. The fragment is shown, the test
 * waits until it has built its adapter, then an empty Fragment replaces it on the back stack.
 * Popping the back stack rebuilds the screen's view, and the first coverage row is laid out so its
 * inner zone list can be counted.
 */
package com.galdarix.hmisempower.winit.fragments;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The president's sample dashboard, with its fixed market coverage rows. */
@RunWith(RobolectricTestRunner.class)
public class PunchinDashBoardPresidentDummyTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void comingBackToTheScreenShowsEachZoneOnce() throws Exception {
        web = new WebService();
        Main2Activity main = Screens.signInAs("PRESIDENT");
        PunchinDashBoardPresidentDummy screen = new PunchinDashBoardPresidentDummy();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, screen).commitNow();
        // The adapter field is set once the sample rows are built, so the test leaves only after
        // the first view has been filled.
        WebService.await(() -> screen.marketCoverageAdapter != null);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new Fragment()).addToBackStack(null).commit();
        // commit() only queues the transaction; running it at once makes sure the screen's view is
        // torn down before the pop.
        main.getSupportFragmentManager().executePendingTransactions();
        // Restoring the screen builds its view again, which is the path that must not add the
        // zones a second time.
        main.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView coverage = screen.requireView().findViewById(R.id.rv6);
        WebService.await(() -> coverage.getAdapter() != null);

        // Measured and laid out by hand so the first coverage row exists; its inner list must hold
        // exactly 5 zones.
        coverage.measure(0, 0);
        coverage.layout(0, 0, 1080, 1000);
        RecyclerView zones = coverage.getChildAt(0).findViewById(R.id.rv_market_cell);
        assertEquals(5, zones.getAdapter().getItemCount());
    }
}
