/*
 * Checks the RSO Sale Out dealer list, the sale-out form that a dealer row opens, the save the
 * form sends, and the Sale Out Summary. Replies are stubbed per service name on a WebService that
 * is made fresh for each test and closed after it. Tests wait until the adapter is set before
 * reading any rows, then lay the list out with Rso to read row text. After a row click the main
 * looper must be idled, since the form replaces the screen in R.id.frame through the activity's
 * fragment manager.
 */
package com.galdarix.hmisempower.fragment.rso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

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

/** RSO | Sale Out with the sale-out form a dealer opens, and RSO | Sale Out Summary. */
@RunWith(RobolectricTestRunner.class)
public class SaleoutFragmentTest {
    /**
     * Location fields that every dealer row and summary row in the stubbed replies carries.
     */
    private static final String PLACE = "\"RegionName\":\"North\",\"BranchName\":\"Delhi\",\"StateName\":\"Delhi\",\"DistrictName\":\"South\",\"TownName\":\"Saket\"";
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
    public void aDealersSaleOutIsSavedPerProduct() throws Exception {
        // Row 0 has SalePunchStatus false and row 1 has true; the list must show them as Pending
        // and Completed.
        web.answer("LoadRSOSaleoutDealerList", "[{\"DealerId\":\"42\",\"DealerName\":\"Sharma Electronics\",\"SAPCode\":\"S42\",\"AutoCode\":\"A42\","
                + "\"ChannelPartnerName\":\"Partner\",\"SalePunchStatus\":\"false\"," + PLACE + "},{\"DealerId\":\"43\",\"DealerName\":\"Gupta Stores\","
                + "\"SAPCode\":\"S43\",\"AutoCode\":\"A43\",\"ChannelPartnerName\":\"Partner\",\"SalePunchStatus\":\"true\"," + PLACE + "}]");
        // Two products, so the form has two rows and the save sends two objects.
        web.answer("LoadRSOProducts", "[{\"Product_Id\":\"3\",\"Product_Code\":\"AC\",\"Product_Name\":\"Air Conditioner\"},"
                + "{\"Product_Id\":\"4\",\"Product_Code\":\"WM\",\"Product_Name\":\"Washing Machine\"}]");
        web.answer("RSOSelloutSave", "[{\"Status\":\"ok\"}]");
        Main2Activity main = Screens.signInAs("RSO");
        Fragment screen = Screens.open(main, "Sale Out");
        RecyclerView dealers = screen.getView().findViewById(R.id.rv_rso_display);
        WebService.await(() -> dealers.getAdapter() != null);
        assertEquals("Pending", Rso.text(dealers, 0, R.id.tv_status));
        assertEquals("Completed", Rso.text(dealers, 1, R.id.tv_status));
        // The dealer list request carries the signed-in RSO's id, 7, which the save body repeats
        // as UserId.
        assertTrue(web.last("LoadRSOSaleoutDealerList").getRequestUrl().toString().endsWith("userId=7"));
        dealers.getChildAt(0).performClick();
        // Runs the pending fragment transaction, so the form is already in R.id.frame when it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        AddSelloutFragment form = (AddSelloutFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertEquals("Sharma Electronics", form.tv_dealer_name.getText().toString());
        // Only the first product row gets a quantity and an amount; the second row is left
        // untouched.
        WebService.await(() -> form.rv_sellout.getAdapter() != null);
        ((EditText) Rso.laidOut(form.rv_sellout).getChildAt(0).findViewById(R.id.et_qty)).setText("2");
        ((EditText) form.rv_sellout.getChildAt(0).findViewById(R.id.et_amount)).setText("61000");
        form.btn_save.performClick();
        WebService.await(() -> "Saleout Saved".equals(ShadowToast.getTextOfLatestToast()));
        // The body is form-encoded as a single jsonData field, so it is decoded before the exact
        // comparison.
        String sent = java.net.URLDecoder.decode(web.last("RSOSelloutSave").getBody().readUtf8(), "UTF-8");
        // One object per product: the filled row sends qty 2 and amount 61000, the untouched row
        // sends 0 for both, and both carry dealer 42 from the clicked row.
        assertEquals("jsonData=[{\"UserId\":\"7\",\"ProductCode\":\"AC\",\"ProductId\":\"3\",\"ProductName\":\"Air Conditioner\",\"DealerId\":\"42\","
                + "\"amount\":\"61000\",\"qty\":\"2\"},{\"UserId\":\"7\",\"ProductCode\":\"WM\",\"ProductId\":\"4\",\"ProductName\":\"Washing Machine\","
                + "\"DealerId\":\"42\",\"amount\":\"0\",\"qty\":\"0\"}]", sent);
    }

    @Test
    public void theSummaryListsEachSavedSaleOut() throws Exception {
        String row = "{\"AutoCode\":\"A42\",\"DealerName\":\"Sharma Electronics\",\"ProductName\":\"Air Conditioner\","
                + "\"Quantity\":\"2\",\"ProductCode\":\"AC\",\"Amount\":\"61000\"," + PLACE + "}";
        // Two rows that differ only in AutoCode, so the second row can be told apart from the
        // first.
        web.answer("LoadRSOSaleoutSummary", "[" + row + "," + row.replace("A42", "A43") + "]");
        Fragment screen = Screens.open(Screens.signInAs("RSO"), "Sale Out Summary");
        RecyclerView rows = screen.getView().findViewById(R.id.rv_rso_display);
        WebService.await(() -> rows.getAdapter() != null);
        // Details join AutoCode and DealerName with a slash, quantity gets a Qty.- prefix, and the
        // amount is shown as sent.
        assertEquals("A42 / Sharma Electronics", Rso.text(rows, 0, R.id.tv_details));
        assertEquals("Qty.- 2", Rso.text(rows, 0, R.id.tv_quantity));
        assertEquals("61000", Rso.text(rows, 0, R.id.tv_amount));
        assertEquals("A43 / Sharma Electronics", Rso.text(rows, 1, R.id.tv_details));
    }

    @Test
    public void aServerErrorOnTheDealerListShowsTheError() throws Exception {
        // A failed dealer list request must end in the generic server error toast.
        web.fail("LoadRSOSaleoutDealerList", "down");
        Screens.open(Screens.signInAs("RSO"), "Sale Out");
        WebService.await(() -> "Server error. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Server error. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAfterTheProductsFailedToLoadSendsNothing() throws Exception {
        web.answer("LoadRSOSaleoutDealerList", "[{\"DealerId\":\"42\",\"DealerName\":\"Sharma Electronics\",\"SAPCode\":\"S42\",\"AutoCode\":\"A42\","
                + "\"ChannelPartnerName\":\"Partner\",\"SalePunchStatus\":\"false\"," + PLACE + "},{\"Status\":\"ok\"}]");
        // The products request fails, so the form opened below has no products to save.
        web.fail("LoadRSOProducts", "down");
        Main2Activity main = Screens.signInAs("RSO");
        RecyclerView dealers = Screens.open(main, "Sale Out").getView().findViewById(R.id.rv_rso_display);
        WebService.await(() -> dealers.getAdapter() != null);
        Rso.laidOut(dealers).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddSelloutFragment form = (AddSelloutFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame);
        // Waits until the products request has gone out and its failure toast has appeared, so the
        // save click comes after the failure.
        WebService.await(() -> web.last("LoadRSOProducts") != null && "Server error. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        form.btn_save.performClick();
        // No save request may be recorded.
        assertEquals(null, web.last("RSOSelloutSave"));
    }
}
