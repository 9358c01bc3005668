/*
 * Each test signs in as RSO, opens the product list of Competition Display Share and answers
 * LoadProducts from a local WebService. A tapped product replaces the list in R.id.frame with
 * RSO_Displayfragments and passes it the product's id and full server name. An answer holding only
 * a Status shows that status in an empty row.
 */
package com.galdarix.hmisempower.winit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.rso.RSO_Displayfragments;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Display_model_newRSOCaptureTest {
    private WebService web;
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
        // mContext is static, so it is cleared after each test.
        Main2Activity.mContext = null;
    }

    private RecyclerView openProducts() throws Exception {
        main = Screens.signInAs("RSO");
        RecyclerView list = Screens.open(main, "Competition Display Share ").getView().findViewById(R.id.rv_shop_list);
        WebService.await(() -> list.getAdapter() != null);
        // Measuring with 0, 0 gives both sides an unspecified size. The layout then gives the list
        // room to create its row views, which getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // row is a child index of the laid-out list, so it counts only rows that were laid out.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aTappedCategoryOpensItsDisplayCapture() throws Exception {
        web.answer("LoadProducts", "[{\"Product_Id\":1,\"Product_Name\":\"Refrigerator\"},{\"Product_Id\":22,\"Product_Name\":\"Candy\"}]");
        RecyclerView list = openProducts();

        assertTrue(web.last("LoadProducts").getBody().readUtf8().contains("category=normal"));
        // Refrigerator is shown as REF while Candy keeps its name, yet the tap below still passes
        // the full name.
        assertEquals("REF", text(list, 0, R.id.productname));
        assertEquals("Candy", text(list, 1, R.id.productname));

        list.getChildAt(0).performClick();
        WebService.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof RSO_Displayfragments);
        Fragment capture = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertEquals(1, capture.getArguments().getInt("productId"));
        assertEquals("Refrigerator", capture.getArguments().getString("Product_Name"));
    }

    @Test
    public void noProductsShowTheServersStatus() throws Exception {
        web.answer("LoadProducts", "[{\"Status\":\"NO DATA FOUND...\"}]");
        RecyclerView list = openProducts();

        assertEquals("NO DATA FOUND...", text(list, 0, R.id.tv_empty_text));
    }
}
