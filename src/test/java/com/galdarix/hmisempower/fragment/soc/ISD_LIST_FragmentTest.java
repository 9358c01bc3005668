/*
 * Drives the ISD list screen for BM and STATE HEAD sign-ins against a stubbed web service. The
 * list request is answered with two ISDs, and rows are read from the RecyclerView. A tap is
 * checked through the fragment that replaces the list, and a search query through the adapter's
 * item count. Each test opens the screen afresh and must wait for the adapter before touching
 * rows, because the list arrives asynchronously.
 */
package com.galdarix.hmisempower.fragment.soc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

/** ASM Competition Summary (BM, BSM, STATE HEAD): the ISD list that opens an ISD's competition summary. */
@RunWith(RobolectricTestRunner.class)
public class ISD_LIST_FragmentTest {
    /**
     * Two ISD rows, also used by ISD_LIST_SOC_FragmentTest. The first has User_Id 41 and DealerId
     * 12, which both suites look for in later requests. The second is the only one whose
     * DealerName contains mehta.
     */
    static final String ISDS = "[{\"DealerName\":\"Ravi Traders\",\"AutoCode\":\"A12\",\"ISDName\":\"Asha Rao\",\"UserName\":\"isd1\",\"User_Id\":\"41\",\"IsActiveStatus\":\"false\",\"DealerId\":\"12\"},"
            + "{\"DealerName\":\"Mehta Home\",\"AutoCode\":\"A13\",\"ISDName\":\"Kiran Das\",\"UserName\":\"isd2\",\"User_Id\":\"42\",\"IsActiveStatus\":\"Approval Pending\",\"DealerId\":\"13\"}]";
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void aTappedIsdOpensItsCompetitionSummary() throws Exception {
        web.answer("LoadSOCISDList", ISDS);
        Main2Activity main = SocScreens.signInAs("BM");
        ISD_LIST_Fragment screen = (ISD_LIST_Fragment) Screens.open(main, "ASM Competition Summary");
        RecyclerView list = screen.getView().findViewById(R.id.rv_isd);
        // Rows exist only once an adapter is attached, which the test waits for after the stubbed
        // answer is requested.
        WebService.await(() -> list.getAdapter() != null);
        assertTrue(web.last("LoadSOCISDList").getBody().readUtf8().contains("userId=7"));
        assertEquals("Asha Rao", ((TextView) SocScreens.row(list, 0).findViewById(R.id.tv_isd_name)).getText().toString());

        SocScreens.row(list, 0).performClick();
        WebService.await(() -> SocScreens.shows(main, CompititionSummaryFragment.class, 0));
        Fragment summary = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(summary instanceof CompititionSummaryFragment);
        // The tapped row's User_Id becomes isd_id. Its IsActiveStatus of false reaches the summary
        // as the status argument pending.
        assertEquals("41", summary.getArguments().getString("isd_id"));
        assertEquals("pending", summary.getArguments().getString("status"));
    }

    @Test
    public void theSearchKeepsMatchingIsdsAndAnEmptyQueryRestoresAll() throws Exception {
        web.answer("LoadSOCISDList", ISDS);
        Main2Activity main = SocScreens.signInAs("STATE HEAD");
        ISD_LIST_Fragment screen = (ISD_LIST_Fragment) Screens.open(main, "ASM Competition Summary");
        RecyclerView list = screen.getView().findViewById(R.id.rv_isd);
        WebService.await(() -> list.getAdapter() != null);
        SearchView search = screen.getView().findViewById(R.id.search_view);
        // Matching ignores case: mehta finds the second ISD through its dealer name Mehta Home,
        // leaving one row.
        search.setQuery("mehta", false);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Kiran Das", ((TextView) SocScreens.row(list, 0).findViewById(R.id.tv_isd_name)).getText().toString());
        // Submitting an empty query must bring back both rows rather than filtering down to none.
        search.setQuery("", true);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
