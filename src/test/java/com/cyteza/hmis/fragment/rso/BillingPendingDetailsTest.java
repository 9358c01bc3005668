/*
 * Robolectric tests of the RSO's Billing Pending list. Each test scripts the LoadDealersNotBilled
 * reply on a WebService stub, signs in as RSO and opens the screen by its menu title. It then
 * reads the row fields of rvRSODetails by view id. setUp makes a fresh stub per test and tearDown
 * closes it, so scripted answers and recorded requests never carry over between tests.
 */
package com.cyteza.hmis.fragment.rso;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The RSO's Billing Pending: the dealers not billed, from LoadDealersNotBilled. */
@RunWith(RobolectricTestRunner.class)
public class BillingPendingDetailsTest {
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
    public void theDealersNotBilledAreListed() throws Exception {
        // Last_Billed_Month arrives as an ISO date-time, but the row is expected to show only the
        // date before the T.
        web.answer("LoadDealersNotBilled", "[{\"Distributor_Code\":\"D100\",\"Distributor_Name\":\"Shree Traders\",\"Dealer_Code\":\"H-42\","
                + "\"Dealer_Name\":\"Metro Electronics\",\"Type\":\"Retail\",\"Last_Billed_Month\":\"2026-09-14T10:30:00\"}]");
        RecyclerView list = Screens.open(Screens.signInAs("RSO"), "Billing Pending").getView().findViewById(R.id.rvRSODetails);
        // The reply is handled asynchronously, so the test waits until the adapter is set and
        // exactly one row is laid out before reading it.
        WebService.await(() -> list.getAdapter() != null && list.getChildCount() == 1);

        View row = list.getChildAt(0);
        assertEquals("D100", text(row, R.id.tvDISTCODE));
        assertEquals("Shree Traders", text(row, R.id.tvdistnamenew));
        assertEquals("Retail", text(row, R.id.tvRETAILTYPE));
        assertEquals("H-42", text(row, R.id.tvDEALERCODE));
        assertEquals("Metro Electronics", text(row, R.id.tvDEALERNAME));
        assertEquals("2026-09-14", text(row, R.id.tvLASTTHREEMNTHSBILLED));
        // The signed-in user's id goes out as the UserId query parameter, and the RSO sign-in is
        // expected to send 7.
        assertEquals("7", web.last("LoadDealersNotBilled").getRequestUrl().queryParameter("UserId"));
    }

    @Test
    public void aDealerNeverBilledIsListedWithoutADate() throws Exception {
        // Distributor_Name and Last_Billed_Month are left out, and the screen must still bind the
        // row.
        web.answer("LoadDealersNotBilled", "[{\"Distributor_Code\":\"D100\",\"Dealer_Code\":\"H-43\",\"Dealer_Name\":\"New Dealer\",\"Type\":\"Retail\"}]");
        RecyclerView list = Screens.open(Screens.signInAs("RSO"), "Billing Pending").getView().findViewById(R.id.rvRSODetails);
        WebService.await(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("New Dealer", text(list.getChildAt(0), R.id.tvDEALERNAME));
        // A missing billing date shows as empty text rather than a placeholder.
        assertEquals("", text(list.getChildAt(0), R.id.tvLASTTHREEMNTHSBILLED));
    }

    @Test
    public void aServerErrorIsShown() throws Exception {
        // The stub answers this method with an error, and the screen is expected to toast the HTTP
        // status.
        web.fail("LoadDealersNotBilled", "down");
        Screens.open(Screens.signInAs("RSO"), "Billing Pending");
        WebService.toasted("HTTP 500");
    }
}
