/*
 * Exercises the dealer-to-finance-partner mapping flow for ISD and RSO. Tapping a dealer row swaps
 * the mapping form into R.id.frame. That form loads partners into a spinner and checks its fields
 * on submit. Only a complete form sends DealerMappingwithFinacePartnerSave as a GET with query
 * parameters. A status-only reply for the dealer list instead shows the empty note and hides the
 * list.
 */
package com.galdarix.hmisempower.fragment.rso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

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
import org.robolectric.shadows.ShadowToast;

/** ISD, RSO | Finance Partner Mapping, and the mapping form a dealer row opens. */
@RunWith(RobolectricTestRunner.class)
public class FinancePartnerMappingTest {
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
    public void aDealerIsMappedToAPartnerWhoseTerminalIdIsAskedFor() throws Exception {
        web.answer("LoadISDRSODealerMappingList", "[{\"DealerId\":\"42\",\"DealerName\":\"Sharma Electronics\",\"SAPCode\":\"S42\",\"TownName\":\"Saket\"}]");
        // Partner Id 3 is the one the test expects in the saved URL after choosing spinner
        // position 1.
        web.answer("LoadFinacePartners", "[{\"Id\":\"3\",\"Name\":\"Pinelabs\"},{\"Id\":\"4\",\"Name\":\"Easy Credit\"}]");
        web.answer("DealerMappingwithFinacePartnerSave", "[{\"Status\":\"Mapped\"}]");
        Main2Activity main = Screens.signInAs("ISD");
        Fragment screen = Screens.open(main, "Finance Partner Mapping");
        RecyclerView list = screen.getView().findViewById(R.id.rv_finance_mapping);
        WebService.await(() -> list.getAdapter() != null);
        assertEquals("Sharma Electronics", Rso.text(list, 0, R.id.tv_dealer_name));
        // Tapping the row commits a fragment transaction; the looper idle below lets it run so
        // R.id.frame holds the form.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment form = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        Spinner partners = form.getView().findViewById(R.id.spinnerFinancePartner);
        WebService.await(() -> partners.getAdapter() != null);
        // Nothing is chosen yet, so submit only shows the "Please Select Finance Partner" toast.
        form.getView().findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Select Finance Partner", ShadowToast.getTextOfLatestToast());
        // Position 1 yields financePartnerId=3 in the final URL, so position 0 is not a partner
        // from the reply.
        partners.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a partner reveals the terminal-id layout, which submit then checks.
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.layoutTID).getVisibility());
        ((EditText) form.getView().findViewById(R.id.edt_PID_POS)).setText("P 77");
        form.getView().findViewById(R.id.btnSubmit).performClick();
        // With a PID but no TID, submit marks the TID field "Mandatory" and sends nothing, as the
        // null check below confirms.
        assertEquals("Mandatory", ((EditText) form.getView().findViewById(R.id.edt_TID)).getError().toString());
        assertNull(web.last("DealerMappingwithFinacePartnerSave"));

        ((EditText) form.getView().findViewById(R.id.edt_TID)).setText("T1");
        form.getView().findViewById(R.id.btnSubmit).performClick();
        WebService.await(() -> "Mapped".equals(ShadowToast.getTextOfLatestToast()));
        // The space in "P 77" is encoded as %20, and the ids come from the signed-in user (7), the
        // tapped dealer (42) and the chosen partner (3).
        assertTrue(web.last("DealerMappingwithFinacePartnerSave").getRequestUrl().toString()
                .endsWith("?userId=7&dealerId=42&financePartnerId=3&pid=P%2077&tid=T1"));
    }

    @Test
    public void noMappingsShowTheEmptyNote() throws Exception {
        // A single row holding only Status is read as "no data": the note becomes visible and the
        // list is set to GONE.
        web.answer("LoadISDRSODealerMappingList", "[{\"Status\":\"NO DATA FOUND...\"}]");
        Fragment screen = Screens.open(Screens.signInAs("RSO"), "Finance Partner Mapping");
        View empty = screen.getView().findViewById(R.id.noDataFoundTV);
        WebService.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.getView().findViewById(R.id.rv_finance_mapping).getVisibility());
    }
}
