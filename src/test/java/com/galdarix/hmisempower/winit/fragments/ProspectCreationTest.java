/*
 * Opens the PROSPECT CREATATION menu item, spelt as the menu has it, for an ASM. It checks that
 * the screen hides the activity header and shows two tabs: Existing hosts CreatePjpAsmFragment and
 * New hosts CreateUnplannedASMFragment. Selecting a tab changes fragments through the main looper,
 * so the looper is idled before the second check.
 */
package com.galdarix.hmisempower.winit.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.asm.CreatePjpAsmFragment;
import com.galdarix.hmisempower.fragment.asm.CreateUnplannedASMFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PROSPECT CREATATION: the role's PJP of an existing dealer, and its unplanned visit to a new one. */
@RunWith(RobolectricTestRunner.class)
public class ProspectCreationTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void existingAndNewOpenTheRolesCreatePjpAndUnplannedVisit() throws Exception {
        // No answers are scripted; only the screens and their tabs are checked, not any data.
        web = new WebService();
        Main2Activity main = Screens.signInAs("ASM");
        View view = Screens.open(main, "PROSPECT CREATATION").requireView();
        // llHeader belongs to the activity layout, so it is looked up on main rather than in the
        // fragment's view.
        assertEquals(View.GONE, main.findViewById(R.id.llHeader).getVisibility());
        TabLayout tabs = view.findViewById(R.id.tabLayout);
        assertEquals("Existing", tabs.getTabAt(0).getText().toString());
        assertEquals("New", tabs.getTabAt(1).getText().toString());
        // The Existing tab is current when the screen opens, so its page is already resumed
        // without a tap.
        assertTrue(shown(main, CreatePjpAsmFragment.class));

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, CreateUnplannedASMFragment.class));
    }

    /**
     * Looks through every fragment the activity's manager holds rather than only R.id.frame.
     * Requiring isResumed leaves out a page that exists but is not the one in use.
     */
    private static boolean shown(Main2Activity main, Class<? extends Fragment> page) {
        return main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> page.isInstance(f) && f.isResumed());
    }
}
