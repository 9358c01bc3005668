/*
 * Checks the Competition Summary screen, which shows an ISD's competitor counts per brand along
 * with each column's total. Each test stubs the service answers, signs in under a role and opens
 * the screen from the menu. It then checks what the screen requested and what it rendered. An ISD
 * sees its own figures, while a BM reaches an ISD's figures by picking that ISD from a list. A
 * status-only answer is shown as a toast instead of a table.
 */
package com.galdarix.hmisempower.fragment.asm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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

/** Competition Summary: an ISD's competitor counts by brand with their totals. */
@RunWith(RobolectricTestRunner.class)
public class CompititionSummaryFragmentTest {
    /**
     * Two brand rows whose column sums are what the tests expect: AC is 2 + 3 = 5, REF is 0 + 5 =
     * 5 and WM is 4 + 0 = 4.
     */
    private static final String BRANDS = "[{\"Id\":\"1\",\"BrandName\":\"LG\",\"AC\":\"2\",\"LED\":\"1\",\"REF\":\"0\",\"WM\":\"4\",\"DF\":\"0\",\"MWO\":\"0\",\"WH\":\"1\",\"IsActive\":\"0\"},"
            + "{\"Id\":\"2\",\"BrandName\":\"Samsung\",\"AC\":\"3\",\"LED\":\"0\",\"REF\":\"5\",\"WM\":\"0\",\"DF\":\"1\",\"MWO\":\"2\",\"WH\":\"0\",\"IsActive\":\"0\"}]";
    private WebService web;
    private Main2Activity main;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Returns the screen's root view only once the AC total reads "5", which happens after both
     * rows have arrived and been summed. The checks that follow therefore never see a half-filled
     * table.
     */
    private View waitForTotals(Fragment screen) throws Exception {
        View root = screen.requireView();
        WebService.await(() -> Screens.text(root, R.id.total_ac).equals("5"));
        return root;
    }

    @Test
    public void anIsdSeesItsCountsByBrandAndTheirTotals() throws Exception {
        // web is assigned before anything else happens, because tearDown closes it after every
        // test.
        web = new WebService().answer("LoadCompetitionISDData", BRANDS);
        main = Screens.signInAs("ISD");
        View root = waitForTotals(Screens.open(main, "Competition Summary"));

        // The request carries the signed-in ISD's own user id, 7.
        assertEquals("userId=7", web.last("LoadCompetitionISDData").getBody().readUtf8());
        assertEquals("5", Screens.text(root, R.id.total_ref));
        assertEquals("4", Screens.text(root, R.id.total_wm));
        // Row 1 holds the second brand of the answer, so the rows keep the answer's order.
        assertEquals("Samsung", Screens.text(Asm.row(root.findViewById(R.id.rv_sellout), 1), R.id.et_brand));
        // An ISD looking at its own summary gets no approve button.
        assertEquals(View.GONE, root.findViewById(R.id.btn_approve).getVisibility());
    }

    @Test
    public void aBmOpensTheSummaryOfAnIsdFromItsList() throws Exception {
        web = new WebService().answer("LoadCompetitionISDData", BRANDS)
                .answer("LoadSOCISDList", "[{\"DealerName\":\"Shop\",\"AutoCode\":\"A9\",\"ISDName\":\"Ravi\",\"UserName\":\"isd1\","
                        + "\"User_Id\":\"31\",\"DealerId\":\"8\",\"IsActiveStatus\":\"false\"}]");
        // A BM does not see its own summary; it goes through the ASM list of ISDs instead.
        main = Screens.signInAs("BM");
        RecyclerView isds = Screens.open(main, "ASM Competition Summary").requireView().findViewById(R.id.rv_isd);
        // The rows exist only after the ISD list answer has been bound to the adapter.
        WebService.await(() -> isds.getAdapter() != null);
        Asm.row(isds, 0).performClick();
        // Running the main looper lets the fragment change started by the row click take place
        // before the frame is read.
        shadowOf(Looper.getMainLooper()).idle();

        View root = waitForTotals(main.getSupportFragmentManager().findFragmentById(R.id.frame));
        // The summary is now requested for the chosen ISD's User_Id, 31, and not for the signed-in
        // BM's id.
        assertEquals("userId=31", web.last("LoadCompetitionISDData").getBody().readUtf8());
        // With IsActiveStatus "false", both the reject button and the completed label stay hidden.
        assertEquals(View.GONE, root.findViewById(R.id.btn_reject).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_completed).getVisibility());
    }

    @Test
    public void noDataIsSaid() throws Exception {
        // An answer that holds only a Status entry is shown as a toast of that text.
        web = new WebService().answer("LoadCompetitionISDData", "[{\"Status\":\"NO DATA FOUND...\"}]");
        main = Screens.signInAs("ISD");
        Screens.open(main, "Competition Summary");
        WebService.toasted("NO DATA FOUND...");
    }
}
