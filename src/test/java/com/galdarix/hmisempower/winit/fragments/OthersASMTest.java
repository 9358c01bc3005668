/*
 * Signs in as HO, opens Reports, and clicks the first listed module. The frame must then hold the
 * same fragment class that Main2Activity.getModuleFragment gives for that title, with the title
 * bar showing it. Back must bring the OthersASM list back into the frame. The module name is read
 * from the list, so the test follows whatever entry comes first.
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reports: the role's other modules, each opened over the list, which Back returns to. */
@RunWith(RobolectricTestRunner.class)
public class OthersASMTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void aReportOpensOverTheListAndBackReturnsToIt() throws Exception {
        // No answers are scripted, and the list is checked without waiting, so its entries must be
        // there as soon as the screen opens.
        web = new WebService();
        Main2Activity main = Screens.signInAs("HO");
        Fragment reports = Screens.open(main, "Reports");
        RecyclerView list = reports.requireView().findViewById(R.id.list_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertTrue(list.getAdapter().getItemCount() > 0);
        TextView first = list.getChildAt(0).findViewById(R.id.tv_title);
        String module = first.getText().toString();
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment opened = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        // Only classes are compared, against a fragment that getModuleFragment builds for the same
        // title.
        assertEquals(main.getModuleFragment(module).getClass(), opened.getClass());
        assertEquals(module, main.tv_title.getText().toString());

        // Back goes through the OnBackPressedDispatcher, after which the frame must hold the
        // reports list again.
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof OthersASM);
    }
}
