/*
 * Robolectric tests that take a sales order from opening to posting. SalesOrderActivity opens on a
 * dealer, loads its master data and asks for the order type; a product can then be added, carted,
 * priced, and placed or saved as a draft. The product master lives in json_product_response.txt,
 * which setUp writes, while the network methods are answered by a WebService that each test builds
 * first. start(), products() and cart() must run in that order, each picking up the screen the
 * previous one left; shown(), row() and yes() settle the main looper and find views between steps.
 */
package com.galdarix.hmisempower.winit.Activities;

import static com.galdarix.hmisempower.WebService.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.winit.fragments.SalesOrderFragmentNew;
import com.galdarix.hmisempower.winit.fragments.SalesOrderMainPageFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.net.URLDecoder;
import java.nio.file.Files;

/** A sales order for a visited dealer: the order screens that SalesOrderActivity hosts, and what it posts. */
@RunWith(RobolectricTestRunner.class)
public class SalesOrderActivityTest {
    /**
     * Two materials in two categories. Tests alter this text with String.replace, so the exact
     * substrings they match, such as "PM_Id":11 and REF 190L, must stay as they are.
     */
    private static final String MASTER = "{\"Products\":[{\"Material_Code\":\"M1\",\"MaterialDesc\":\"REF 190L\",\"Product_Name\":\"Refrigerator\",\"Product_Code\":\"REF\","
            + "\"Product_Id\":1,\"Segment\":\"DC\",\"Segment_Desc\":\"Direct Cool\",\"PM_Id\":11},"
            + "{\"Material_Code\":\"M2\",\"MaterialDesc\":\"WM 7KG\",\"Product_Name\":\"Washing Machine\",\"Product_Code\":\"WM\",\"Product_Id\":2,\"Segment\":\"TL\","
            + "\"Segment_Desc\":\"Top Load\",\"PM_Id\":12}]}";
    /**
     * GetMasterData reply: one sold-to customer with order type ZSO, prices of 15000 for M1 and 0
     * for M2, a top-selling mark on model 11, a stock Qty of 4 for M1, and a PBC code. Tests edit
     * it with String.replace, for example turning M2's price from 0 to 9000.
     */
    private static final String PRICES = "{\"CustomerDetailsListData\":[{\"IsSoldTo\":1,\"OrderType\":\"ZSO\",\"CustomerNumber\":\"C1\",\"CustomerName\":\"Metro\"}],"
            + "\"PricingListData\":[{\"ItemCode\":\"M1\",\"Price\":15000,\"TaxPercentage\":18},{\"ItemCode\":\"M2\",\"Price\":0}],"
            + "\"CustomerMaterialRecommendationListData\":[{\"ModelId\":11,\"IsTopSelling\":true}],\"StockListData\":[{\"MaterialCode\":\"M1\",\"Qty\":\"4\",\"StorageLocation\":\"S1\"}],\"UserListData\":[{\"PBCCode\":\"PBC1\"}]}";

    /**
     * Built inside each test, since each test needs its own answers; tearDown closes it, so every
     * test must assign it.
     */
    private WebService web;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.connect();
        // Resetting UserPref keeps an earlier test's data out. The ASM user saved next supplies
        // the UserId=7 seen in the GetMasterData path.
        UserPref.i().resetData();
        UserPref.i().saveUserData("{\"loginStatus\":\"valid\",\"UserType\":\"ASM\",\"User_Type\":\"3\",\"User_Id\":\"7\"}");
        // The product master is kept in this file; writing it before start() gives every test the
        // same two products.
        try (FileWriter out = new FileWriter(new File(app.getExternalFilesDir(null), "json_product_response.txt"))) {
            out.write(MASTER);
        }
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Opens the activity for dealer 42 with order type 2, coming from punch-in. It returns once
     * GetMasterData has been requested and the order-type dialog with its Proceed button is up.
     * The caller must set web first, because the wait reads it.
     */
    private SalesOrderActivity start() throws Exception {
        GetSetDealer dealer = new GetSetDealer();
        dealer.DealerId = 42;
        dealer.SAPCode = "SAP42";
        dealer.OutletChannelClassificationId = 7;
        dealer.PJPCode = "PJP9";
        Intent intent = new Intent(app, SalesOrderActivity.class).putExtra("OrderType", 2).putExtra("OrderSubType", 1)
                .putExtra("LPO_Number", "").putExtra("from", "PunchIn").putExtra("GSC", dealer);
        // setup() takes the activity through create, start and resume, so its master-data request
        // is made here.
        SalesOrderActivity order = Robolectric.buildActivity(SalesOrderActivity.class, intent).setup().get();
        WebService.await(() -> web.last("GetMasterData") != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnProceed) != null);
        return order;
    }

    private static Fragment shown(SalesOrderActivity order) {
        // Pending fragment transactions run on the main looper; idling it first lets
        // findFragmentById see the fragment that was just switched in.
        shadowOf(Looper.getMainLooper()).idle();
        return order.getSupportFragmentManager().findFragmentById(R.id.Salesframe);
    }

    @Test
    public void theOrderOpensOnTheDealersPricedCategoriesAndAsksForTheOrderType() throws Exception {
        web = new WebService().answer("GetMasterData", PRICES);
        SalesOrderActivity order = start();
        assertTrue(shown(order) instanceof SalesOrderMainPageFragment);
        // The path carries the dealer's SAPCode as CustomerCode, the OrderType extra 2 as
        // TrxTypes, DealerId 42 and the saved User_Id 7.
        assertEquals("/HMISEmpower/WebMethods/AppWebService.asmx//GetMasterData?CustomerCode=SAP42&TrxTypes=2&DealerId=42&UserId=7", web.last("GetMasterData").getPath());
        // Only M1 has a non-zero price, and the single entry holds M1's stock Qty of 4, so the
        // zero-priced M2 is not in the list.
        assertEquals(1, order.PriceApprovedList.size());
        assertEquals(4, order.PriceApprovedList.get(0).stockQuantityBU);

        View page = shown(order).requireView();
        RecyclerView categories = page.findViewById(R.id.rvCategory);
        assertEquals(4, categories.getAdapter().getItemCount());
        // The reply marks ModelId 11, which is M1's PM_Id, as top selling, and the top-selling
        // strip is expected to be visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.llTopSelling).getVisibility());

        Dialog type = ShadowDialog.getLatestDialog();
        // Proceed leads to a yes/no confirmation; the looper is idled so that this dialog exists
        // before it is read.
        type.findViewById(R.id.btnProceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure, you want to continue with Standard Order?", ((TextView) confirm.findViewById(R.id.tvMessagePopup)).getText().toString());
        confirm.findViewById(R.id.btnYesPopup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ZSO is the OrderType of the reply's sold-to customer.
        assertEquals("ZSO", order.SelectedOrderType);

        // Leaving asks for confirmation, and the activity only finishes after Yes.
        order.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit Sales Order?", ((TextView) exit.findViewById(R.id.tvMessagePopup)).getText().toString());
        exit.findViewById(R.id.btnYesPopup).performClick();
        assertTrue(order.isFinishing());
    }

    /** Lays a list out and returns the row that shows the text. */
    private static View row(View root, int list, String text) {
        RecyclerView rows = root.findViewById(list);
        // An exact width with an unspecified height, followed by a 1080 by 6000 layout, makes the
        // RecyclerView create its children; without a layout it has none. Rows placed beyond 6000
        // pixels are never searched.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, 6000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only children that are attached are searched, and the first whose subtree holds the
            // exact text wins.
            if (holds(rows.getChildAt(i), text)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Depth-first search. A TextView, an EditText included, matches only on its exact, whole text,
     * and a view that is neither a TextView nor a ViewGroup never matches.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (holds(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void yes() {
        // Idling first lets the confirmation dialog be shown; idling after lets the work of the
        // Yes click run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the order type, opens the category and adds one of its items; returns the products screen. */
    private Fragment products(SalesOrderActivity order) throws Exception {
        // Proceed and then Yes confirm the order type, as in the first test, so the category page
        // is reached with an order type already chosen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnProceed).performClick();
        yes();
        row(shown(order).requireView(), R.id.rvCategory, "Refrigerator").performClick();
        Fragment products = shown(order);
        assertTrue(products instanceof SalesOrderFragmentNew);
        // The products are loaded on a thread of their own.
        WebService.await(() -> ((RecyclerView) products.requireView().findViewById(R.id.rvProductsList)).getAdapter().getItemCount() > 0);
        // A single click on Add puts one unit of REF 190L in the order; the placed-order test
        // expects QuantityBU 1.
        row(products.requireView(), R.id.rvProductsList, "REF 190L").findViewById(R.id.btnAdd).performClick();
        return products;
    }

    /** Opens the cart of the products screen and waits for its SAP prices and stock (each closes its loading dialog once applied). */
    private View cart(SalesOrderActivity order, Fragment products) throws Exception {
        products.requireView().findViewById(R.id.btnViewCart).performClick();
        // The cart is ready once GetSAPPrice has been requested and no dialog that was shown is
        // still showing.
        WebService.await(() -> web.last("GetSAPPrice") != null && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return shown(order).requireView();
    }

    /**
     * GetSAPPrice reply for M1 only, the one item that products() adds.
     */
    private static final String SAP_PRICE = "{\"OUT_ITAB\":[{\"MATNR\":\"M1\",\"KBETR_ZP77\":15000,\"KBETR_ZP00\":16000,\"KBETR_ZD08\":-500,\"KWETR_TAX\":2700,\"KBETR_TAX\":0.18}]}";

    @Test
    public void anItemPutInTheCartIsPricedAndPlacedAsTheOrder() throws Exception {
        web = new WebService().answer("GetMasterData", PRICES).answer("GetSAPPrice", SAP_PRICE)
                .answer("PostTransactionDetails", "[{\"Status\":\"Success\"}]");
        SalesOrderActivity order = start();
        // Checkout and then Submit lead to the place-order confirmation.
        cart(order, products(order)).findViewById(R.id.btnCheckOut).performClick();
        shown(order).requireView().findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Are you sure you want to place your Order?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup)).getText().toString());
        yes();

        WebService.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage1) != null);
        // The body is jsonData= followed by URL-encoded JSON, so the prefix is cut off before
        // decoding.
        String posted = URLDecoder.decode(web.last("PostTransactionDetails").getBody().readUtf8().substring("jsonData=".length()), "UTF-8");
        JSONObject header = new JSONArray(posted).getJSONObject(0).getJSONObject("TrxHeader");
        // Attribute12 carries DealerId 42 and Attribute14 the PJPCode. Attribute10 is 0 for a
        // placed order, against 1 for the saved draft in aDraftThatTheServerRefusesStaysOpen.
        assertEquals(42, header.getInt("Attribute12"));
        assertEquals("PJP9", header.getString("Attribute14"));
        assertEquals(0, header.getInt("Attribute10"));
        JSONObject line = header.getJSONArray("TrxDetailDco").getJSONObject(0);
        assertEquals("M1", line.getString("ItemCode"));
        assertEquals(1, line.getInt("QuantityBU"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Order Placed Successfully", ((TextView) done.findViewById(R.id.tvMessage1)).getText().toString());
        // Done on the success dialog closes the activity.
        done.findViewById(R.id.btn_popup_done1).performClick();
        assertTrue(order.isFinishing());
    }

    @Test
    public void aLineWhoseProductHasNoNoteIsStillPosted() throws Exception {
        try (FileWriter out = new FileWriter(new File(app.getExternalFilesDir(null), "json_product_response.txt"))) {
            // M1's product gets a TrxDetailsNote of null; the order must still post its one line.
            out.write(MASTER.replace("\"PM_Id\":11", "\"PM_Id\":11,\"TrxDetailsNote\":null"));
        }
        web = new WebService().answer("GetMasterData", PRICES).answer("GetSAPPrice", SAP_PRICE)
                .answer("PostTransactionDetails", "[{\"Status\":\"Success\"}]");
        SalesOrderActivity order = start();
        cart(order, products(order)).findViewById(R.id.btnCheckOut).performClick();
        shown(order).requireView().findViewById(R.id.btnSubmit).performClick();
        yes();

        WebService.await(() -> web.last("PostTransactionDetails") != null);
        String posted = URLDecoder.decode(web.last("PostTransactionDetails").getBody().readUtf8().substring("jsonData=".length()), "UTF-8");
        JSONArray lines = new JSONArray(posted).getJSONObject(0).getJSONObject("TrxHeader").getJSONArray("TrxDetailDco");
        assertEquals(1, lines.length());
        assertEquals("M1", lines.getJSONObject(0).getString("ItemCode"));
    }

    @Test
    public void aCategoryWithoutATargetShowsNoneWhileItsItemsAreAdded() throws Exception {
        // M2 is priced at 9000 so that Washing Machine has an item to add. The target reply covers
        // only ProductId 1, which leaves product 2 without a target.
        web = new WebService().answer("GetMasterData", PRICES.replace("\"Price\":0", "\"Price\":9000"))
                .answer("ProductCategoryWiseTargetAchievement", "[{\"ProductId\":1,\"target\":1000,\"actual\":100}]");
        SalesOrderActivity order = start();
        // Targets arrive apart from the master data, so the test waits for them before opening the
        // products.
        WebService.await(() -> order.arrTargetDo != null && !order.arrTargetDo.isEmpty());
        View page = products(order).requireView();
        row(page, R.id.rvCategories, "Washing Machine").performClick();
        row(page, R.id.rvProductsList, "WM 7KG").findViewById(R.id.btnAdd).performClick();
        // Its category has no target, so TargetValue reads 0 after the item is added.
        assertEquals("0", ((TextView) page.findViewById(R.id.TargetValue)).getText().toString());
    }

    @Test
    public void aQuantityTypedIntoTheCartKeepsItsDigitsInOrder() throws Exception {
        web = new WebService().answer("GetMasterData", PRICES).answer("GetSAPPrice", SAP_PRICE);
        SalesOrderActivity order = start();
        View cart = cart(order, products(order));
        EditText qty = row(cart, R.id.rvProductsList, "REF 190L").findViewById(R.id.editemQty);
        qty.requestFocus();
        // With the whole quantity selected, committing 1 replaces the old value.
        qty.selectAll();
        qty.onCreateInputConnection(new EditorInfo()).commitText("1", 1);
        // The row is looked up again so that the second digit goes to the view now showing REF
        // 190L. Typing 1 then 2 must read 12, not 21.
        qty = row(cart, R.id.rvProductsList, "REF 190L").findViewById(R.id.editemQty);
        qty.onCreateInputConnection(new EditorInfo()).commitText("2", 1);
        assertEquals("12", qty.getText().toString());
    }

    @Test
    public void closingTheDistributorListKeepsTheChosenDistributor() throws Exception {
        // Two distributors with IsSoldTo 0 follow the sold-to customer, and the cart shows the
        // first of them.
        web = new WebService().answer("GetMasterData", PRICES.replace("\"CustomerName\":\"Metro\"}", "\"CustomerName\":\"Metro\"},"
                + "{\"IsSoldTo\":0,\"CustomerNumber\":\"D1\",\"CustomerName\":\"North Dist\"},{\"IsSoldTo\":0,\"CustomerNumber\":\"D2\",\"CustomerName\":\"South Dist\"}"))
                .answer("GetSAPPrice", SAP_PRICE);
        SalesOrderActivity order = start();
        View cart = cart(order, products(order));
        assertEquals("North Dist", ((TextView) cart.findViewById(R.id.tvShippingDetails)).getText().toString());
        cart.findViewById(R.id.tvShippingDetails).performClick();
        Dialog distributors = ShadowDialog.getLatestDialog();
        // The list is laid out and South Dist is found but not picked; then the dialog is closed.
        row(distributors.getWindow().getDecorView(), R.id.rvShippingAddress, "South Dist");
        distributors.findViewById(R.id.ivclose).performClick();
        // Closing without a pick keeps the first distributor.
        assertEquals("North Dist", ((TextView) cart.findViewById(R.id.tvShippingDetails)).getText().toString());
    }

    @Test
    public void aDraftThatTheServerRefusesStaysOpen() throws Exception {
        // PostTransactionDetails is made to fail, so saving the draft ends in the server-error
        // toast.
        web = new WebService().fail("PostTransactionDetails", "[]").answer("GetMasterData", PRICES).answer("GetSAPPrice", SAP_PRICE);
        SalesOrderActivity order = start();
        // The draft is saved from the cart's options dialog, not through checkout.
        cart(order, products(order)).findViewById(R.id.cvOptions).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llSaveToDraft).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Are you sure you want to save your Order?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup)).getText().toString());
        yes();

        toasted(app.getString(R.string.server_error));
        String posted = URLDecoder.decode(web.last("PostTransactionDetails").getBody().readUtf8().substring("jsonData=".length()), "UTF-8");
        assertEquals(1, new JSONArray(posted).getJSONObject(0).getJSONObject("TrxHeader").getInt("Attribute10"));
        // After the failure the activity stays open.
        assertFalse(order.isFinishing());
    }

    @Test
    public void refreshingTheProductsReplacesTheMasterFileAndStartsOver() throws Exception {
        String fresh = MASTER.replace("REF 190L", "REF 240L");
        // GetMaterialMaster returns the master with M1 renamed, so the file's content shows
        // whether it was replaced.
        web = new WebService().answer("GetMasterData", PRICES).answer("GetMaterialMaster", fresh);
        SalesOrderActivity order = start();
        products(order).requireView().findViewById(R.id.ivrefresh).performClick();
        yes();

        WebService.await(order::isFinishing);
        assertEquals(fresh, new String(Files.readAllBytes(new File(app.getExternalFilesDir(null), "json_product_response.txt").toPath())));
        // The restart opens a new SalesOrderActivity for the same dealer, which travels in its GSC
        // extra.
        Intent again = shadowOf(order).getNextStartedActivity();
        assertEquals(SalesOrderActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(42, ((GetSetDealer) again.getSerializableExtra("GSC")).DealerId);
    }

    @Test
    public void withoutTheDealersDetailsTheOrderSaysSoAndLeavesWithoutAsking() throws Exception {
        // GetMasterData answers with plain text instead of JSON. The dealer has only an SAPCode,
        // and no OrderType or other extras are passed.
        web = new WebService().answer("GetMasterData", "No data found");
        GetSetDealer dealer = new GetSetDealer();
        dealer.SAPCode = "SAP42";
        SalesOrderActivity order = Robolectric.buildActivity(SalesOrderActivity.class, new Intent(app, SalesOrderActivity.class).putExtra("GSC", dealer)).setup().get();
        View page = shown(order).requireView();
        WebService.await(() -> page.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
        assertEquals("Customer details are not available!!", ((TextView) page.findViewById(R.id.tvNoDataFound)).getText().toString());

        // Nothing was loaded, so back finishes the activity at once, with no exit confirmation.
        order.onBackPressed();
        assertTrue(order.isFinishing());
    }
}
