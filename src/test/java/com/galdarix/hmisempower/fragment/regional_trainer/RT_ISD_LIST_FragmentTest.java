/*
 * Lists the regional trainer's ISDs under ISD Competition Summary, filters them through the search
 * view, and opens the chosen ISD's competition summary. The first test serves two ISDs, narrows
 * them to one by a name search and taps it. It then checks the arguments handed to
 * CompititionSummaryFragment. The second test makes the list load fail and checks that searching
 * and clearing the search still shows nothing.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.asm.CompititionSummaryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RT_ISD_LIST_FragmentTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void listsTheTrainersIsdsFiltersThemAndOpensOnesCompetitionSummary() throws Exception {
        // Two ISDs with different IsActiveStatus values; the one found by the search has "Approval
        // Pending".
        web.answer("LoadRTISDList", "[{\"DealerName\":\"Ravi Traders\",\"AutoCode\":\"A12\",\"ISDName\":\"Asha Rao\",\"UserName\":\"isd1\",\"User_Id\":\"41\",\"IsActiveStatus\":\"false\",\"DealerId\":\"12\"},"
                + "{\"DealerName\":\"Mehta Home\",\"AutoCode\":\"A13\",\"ISDName\":\"Kiran Das\",\"UserName\":\"isd2\",\"User_Id\":\"42\",\"IsActiveStatus\":\"Approval Pending\",\"DealerId\":\"13\"}]");
        Main2Activity main = Screens.signInAs("REGIONAL TRAINER");
        View view = Screens.open(main, "ISD Competition Summary").requireView();
        WebService.await(() -> rows(view, R.id.rv_isd).size() == 2);

        ((SearchView) view.findViewById(R.id.search_view)).setQuery("kiran", false);
        // The query is lower case but matches an ISDName that starts with a capital letter, so the
        // filter ignores case. It applies at once, without submitting.
        assertEquals(1, rows(view, R.id.rv_isd).size());
        assertEquals("Mehta Home", text(rows(view, R.id.rv_isd).get(0), R.id.tv_dealer_name));
        rows(view, R.id.rv_isd).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment summary = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(summary instanceof CompititionSummaryFragment);
        // isd_id comes from the tapped row's User_Id, 42.
        assertEquals("42", summary.requireArguments().getString("isd_id"));
        // status is "completed" even though the tapped row's IsActiveStatus is "Approval Pending".
        assertEquals("completed", summary.requireArguments().getString("status"));
    }

    @Test
    public void searchingBeforeTheIsdsHaveLoadedLeavesTheListEmpty() throws Exception {
        // The list load fails, so the fragment never receives any ISDs.
        web.fail("LoadRTISDList", "down");
        Main2Activity main = Screens.signInAs("REGIONAL TRAINER");
        View view = Screens.open(main, "ISD Competition Summary").requireView();
        // Waits until the failed request has been made, so the search runs after the load has
        // given up.
        WebService.await(() -> web.last("LoadRTISDList") != null);
        ((SearchView) view.findViewById(R.id.search_view)).setQuery("kiran", true);
        ((SearchView) view.findViewById(R.id.search_view)).setQuery("", true);
        // Typing a query and then clearing it, with nothing loaded, leaves the list empty instead
        // of bringing back rows.
        assertEquals(0, rows(view, R.id.rv_isd).size());
    }
}
