/*
 * Signs in as ASM with no answers registered and checks the Dashboard's alert figures. The top
 * list has four items, the second reads Zero Billing Alert with 14, and the third grid tile shows
 * 70. Tapping the first top item opens Perfomancefragment; after going back, the first grid tile
 * opens ZeroselloutFragment. laidOut measures and lays out a list so that its children exist
 * before they are read.
 */
package com.galdarix.hmisempower.winit.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Asm_DashBoard_FragmentTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private static RecyclerView laidOut(Fragment screen, int id) {
        RecyclerView list = screen.requireView().findViewById(id);
        list.measure(0, 0);
        // The 4000-pixel bounds let every item bind, so a getChildAt index matches the adapter
        // position.
        list.layout(0, 0, 4000, 4000);
        return list;
    }

    @Test
    public void showsTheAlertCountsAndOpensTheirScreens() {
        Main2Activity main = Screens.signInAs("ASM");
        Fragment screen = Screens.open(main, "Dashboard");

        RecyclerView top = laidOut(screen, R.id.recyclerviewselllist);
        assertEquals(4, top.getAdapter().getItemCount());
        assertEquals("Zero Billing Alert", ((TextView) top.getChildAt(1).findViewById(R.id.tvdisc)).getText().toString());
        assertEquals("14", ((TextView) top.getChildAt(1).findViewById(R.id.tvSellCount)).getText().toString());
        RecyclerView grid = laidOut(screen, R.id.gvList);
        assertEquals("70", ((TextView) grid.getChildAt(2).findViewById(R.id.selloutcount)).getText().toString());

        top.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Perfomancefragment);

        // After popping back, the grid is looked up again from the fragment now in the frame
        // instead of reusing the earlier reference, since the dashboard's view may be a new one.
        main.getSupportFragmentManager().popBackStackImmediate();
        laidOut(main.getSupportFragmentManager().findFragmentById(R.id.frame), R.id.gvList).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ZeroselloutFragment);
    }
}
