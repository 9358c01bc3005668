/*
 * Tests the products screen of a sales order under Robolectric. setUp writes a one-product catalog
 * file to the app's external files directory, stubs GetMasterData with a price and stock for
 * material M1, starts SalesOrderActivity for dealer 42, and confirms the two opening dialogs.
 * products() taps the Refrigerator category to reach SalesOrderFragmentNew, and find, row and
 * holds look up laid-out RecyclerView rows by their exact text. The tests cover the quantity
 * buttons, the rule that the cart needs a quantity, search, a banner, the product dialog and the
 * catalog page with back navigation.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.WebService.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.winit.Activities.SalesOrderActivity;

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

/** The products screen of a sales order (SalesOrderActivity's order screen): quantities, the cart rule and a product's catalog page. */
@RunWith(RobolectricTestRunner.class)
public class SalesOrderFragmentNewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WebService web;
    private SalesOrderActivity order;

    @Before
    public void setUp() throws Exception {
        Screens.connect();
        UserPref.i().resetData();
        // Saved as an ASM user 7 before the activity starts.
        UserPref.i().saveUserData("{\"loginStatus\":\"valid\",\"UserType\":\"ASM\",\"User_Type\":\"3\",\"User_Id\":\"7\"}");
        // The Product_Name of this file is the category row later tapped, and its MaterialDesc is
        // the product row text the tests look for.
        try (FileWriter out = new FileWriter(new File(app.getExternalFilesDir(null), "json_product_response.txt"))) {
            out.write("{\"Products\":[{\"Material_Code\":\"M1\",\"MaterialDesc\":\"REF 190L\",\"Product_Name\":\"Refrigerator\",\"Product_Code\":\"REF\","
                    + "\"Product_Id\":1,\"Segment\":\"DC\",\"Segment_Desc\":\"Direct Cool\",\"PM_Id\":11,\"ProductURL\":\"https://catalog.example/ref190\"}]}");
        }
        // M1 ties the price of 15000 and the stock of 4 to the product in the file.
        web = new WebService().answer("GetMasterData", "{\"CustomerDetailsListData\":[{\"IsSoldTo\":1,\"OrderType\":\"ZSO\",\"CustomerNumber\":\"C1\"}],"
                + "\"PricingListData\":[{\"ItemCode\":\"M1\",\"Price\":15000,\"TaxPercentage\":18}],\"CustomerMaterialRecommendationListData\":[],"
                + "\"StockListData\":[{\"MaterialCode\":\"M1\",\"Qty\":\"4\",\"StorageLocation\":\"S1\"}],\"UserListData\":[{\"PBCCode\":\"PBC1\"}]}");
        GetSetDealer dealer = new GetSetDealer();
        dealer.DealerId = 42;
        dealer.SAPCode = "SAP42";
        // The dealer travels in the GSC extra; setup() runs the activity through to resumed.
        order = Robolectric.buildActivity(SalesOrderActivity.class, new Intent(app, SalesOrderActivity.class).putExtra("OrderType", 2).putExtra("GSC", dealer)).setup().get();
        // The first dialog is awaited until its Proceed button exists; idling after its click lets
        // the confirmation dialog appear before its yes button is tapped.
        WebService.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnProceed) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnProceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Idling first commits pending fragment transactions, so the fragment returned is the one now
     * in Salesframe.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return order.getSupportFragmentManager().findFragmentById(R.id.Salesframe);
    }

    /** Lays the list out and returns its row that shows the text, or null. */
    private static View find(View root, int list, String text) {
        // A RecyclerView has no child rows until measured and laid out: the width is fixed at 1080
        // and the height left open, then it is laid out 6000 tall so a short list binds all its
        // rows.
        RecyclerView rows = root.findViewById(list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, 6000);
        // Only rows attached after that layout are searched, so a row beyond the 6000-pixel height
        // would give null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (holds(rows.getChildAt(i), text)) return rows.getChildAt(i);
        }
        return null;
    }

    private static View row(View root, int list, String text) {
        View row = find(root, list, text);
        if (row == null) throw new AssertionError("no row shows " + text);
        return row;
    }

    /**
     * Searches depth-first and needs a TextView whose whole text equals the given one, so "190"
     * would not match "REF 190L".
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private View products() throws Exception {
        View categories = shown().requireView();
        // The categories load after the screen shows, so the row is awaited before it is tapped.
        WebService.await(() -> find(categories, R.id.rvCategory, "Refrigerator") != null);
        row(categories, R.id.rvCategory, "Refrigerator").performClick();
        assertTrue(shown() instanceof SalesOrderFragmentNew);
        View page = shown().requireView();
        // The products are loaded on a thread of their own.
        WebService.await(() -> ((RecyclerView) page.findViewById(R.id.rvProductsList)).getAdapter().getItemCount() > 0);
        return page;
    }

    @Test
    public void theCartOpensOnlyWithAQuantityWhichNeverGoesBelowZero() throws Exception {
        View page = products();
        // With every quantity at zero, the cart button only shows a toast.
        page.findViewById(R.id.btnViewCart).performClick();
        toasted("Please select quantity for items");
        View item = row(page, R.id.rvProductsList, "REF 190L");
        item.findViewById(R.id.btnAdd).performClick();
        // The add button sets the quantity to 1.
        assertEquals("1", ((TextView) item.findViewById(R.id.editemQty)).getText().toString());
        // From 1 the first minus gives 0 and the second is refused with a toast, so the quantity
        // stays 0 and the add button's layout is shown again.
        item.findViewById(R.id.btnReduceQty).performClick();
        item.findViewById(R.id.btnReduceQty).performClick();
        toasted("Quantity Should be greater than 0");
        assertEquals("0", ((TextView) item.findViewById(R.id.editemQty)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.llbtnadd).getVisibility());
        page.findViewById(R.id.btnViewCart).performClick();
        // The exact class is compared, so the screen stayed on the products and the cart did not
        // open.
        assertEquals(SalesOrderFragmentNew.class, shown().getClass());
    }

    @Test
    public void aSearchFindsTheProductsABannerOpensAndClearingItShowsThemAgain() throws Exception {
        // The banner opens the product list straight from the category screen, without a category
        // tap.
        shown().requireView().findViewById(R.id.ivBanner).performClick();
        View page = shown().requireView();
        WebService.await(() -> find(page, R.id.rvProductsList, "REF 190L") != null);
        ((TextView) page.findViewById(R.id.etSearch)).setText("190");
        assertEquals(View.GONE, page.findViewById(R.id.tvNoDataFound).getVisibility());
        row(page, R.id.rvProductsList, "REF 190L");
        ((TextView) page.findViewById(R.id.etSearch)).setText("");
        row(page, R.id.rvProductsList, "REF 190L");
    }

    @Test
    public void minusOnAClearedQuantityInAProductsDetailsKeepsItAtZero() throws Exception {
        // Tapping a product row opens its detail dialog.
        row(products(), R.id.rvProductsList, "REF 190L").performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        ((TextView) detail.findViewById(R.id.editemQty)).setText("");
        detail.findViewById(R.id.btnReduceQty1).performClick();
        toasted("Quantity Should be greater than 0");
        assertEquals("0", ((TextView) detail.findViewById(R.id.editemQty)).getText().toString());
    }

    @Test
    public void aProductsCatalogOpensInThePageAndBackReturnsToTheProducts() throws Exception {
        row(products(), R.id.rvProductsList, "REF 190L").performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        // The catalog link shows because the product has a ProductURL.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvProductCatalog).getVisibility());
        detail.findViewById(R.id.tvProductCatalog).performClick();
        Fragment page = shown();
        assertTrue(page instanceof WebViewFragment);
        // The root view of WebViewFragment is the WebView, and it loads the product's ProductURL.
        assertEquals("https://catalog.example/ref190", shadowOf((WebView) page.requireView()).getLastLoadedUrl());
        // Back pops the catalog page and returns to the products.
        order.onBackPressed();
        assertTrue(shown() instanceof SalesOrderFragmentNew);
    }
}
