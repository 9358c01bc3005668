/*
 * Signs in as ASM and opens the modern-trade market mapping form against canned answers for the
 * place lists, classifications, products and competitors. setUp waits until the form's loads have
 * arrived. choose walks the place lists in order, because each choice loads the next list: zone
 * gives branches, state gives districts and district gives towns. type, photo and row fill fields,
 * take photos and lay out lists. The tests check the body sent to UniverseMarketMappingMTSave, the
 * quantities kept by the product adapter, the messages that stop a send and the refusal when the
 * product list failed to load.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.WebService.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.model.DisplayData;
import com.galdarix.hmisempower.recycleradapter.ClassificationProductAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;

/** PM, RSO, ASM, SOC, REGIONAL TRAINER | Universe Market Mapping RRC MT: maps a modern-trade store. */
@RunWith(RobolectricTestRunner.class)
public class UniverseMM_MTFragment_NewTest {
    private WebService web;
    private Main2Activity main;
    private UniverseMM_MTFragment_New screen;
    private View form;

    @Before
    public void setUp() throws Exception {
        // There is one MT classification (Large, 11) and one Partner classification (Key, 12).
        // Only one radio ends up in rg_classification_partner, and the body later carries 11 and
        // 12 as dealer and partner classification. One product, AC with classification Split, and
        // one competitor, LG, give the single rows that the tests read.
        web = new WebService()
                .answer("LoadRegion", "[{\"Region_Id\":\"1\",\"Region_Name\":\"North\"}]")
                .answer("LoadRegionBranch", "[{\"Branch_Id\":\"2\",\"Branch_Name\":\"Delhi\"}]")
                .answer("LoadState", "[{\"State_Id\":\"3\",\"State_Name\":\"DL\"}]")
                .answer("LoadDistrict", "[{\"District_Id\":\"4\",\"District_Name\":\"New Delhi\"}]")
                .answer("LoadTown", "[{\"Town_Id\":\"5\",\"Town_Name\":\"Karol Bagh\"}]")
                .answer("LoadMarketCoverageMTClassification", "[{\"ClassificationType\":\"MT\",\"ClassificationName\":\"Large\",\"ClassificationId\":\"11\"},"
                        + "{\"ClassificationType\":\"Partner\",\"ClassificationName\":\"Key\",\"ClassificationId\":\"12\"}]")
                .answer("LoadMarketCoverageMTProductClassification", "[{\"ClassificationId\":\"21\",\"ProductId\":\"31\",\"ProductName\":\"AC\",\"Classification\":\"Split\"}]")
                .answer("LoadMarketCoverageMTCompetitorNames", "[{\"CompanyId\":\"8\",\"CompanyName\":\"LG\",\"AC\":\"true\",\"LED\":\"false\",\"REF\":\"false\",\"WM\":\"false\"}]")
                .answer("UniverseMarketMappingMTSave", "[{\"Status\":\"Saved\"}]");
        main = Screens.signInAs("ASM");
        screen = (UniverseMM_MTFragment_New) Screens.open(main, "Universe Market Mapping RRC MT");
        form = screen.requireView();
        // regions, states and rso_list are read straight from the fragment; with the one partner
        // radio and the competitor list's adapter they show that the loads made on opening have
        // been answered.
        WebService.await(() -> screen.regions != null && screen.states != null && !screen.rso_list.isEmpty()
                && ((RadioGroup) form.findViewById(R.id.rg_classification_partner)).getChildCount() == 1
                && ((RecyclerView) form.findViewById(R.id.rv_classfication_compition_product)).getAdapter() != null);
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Picks the first place in the field's list, then waits for the list it loads next. */
    private void choose(int field) throws Exception {
        form.findViewById(field).performClick();
        // Position 1 is the single answered place, as the regionId=1 sent after choosing the zone
        // shows.
        ShadowListPopupWindow.getLatestListPopupWindow().getListView().performItemClick(null, 1, 1);
        // Only the list this field loads next is awaited: Zone waits for branches, State for
        // districts and District for town_list; for Branch and Town the condition holds at once.
        WebService.await(() -> (field != R.id.tvSelectZone || screen.branches != null)
                && (field != R.id.tvSelectState || screen.districts != null)
                && (field != R.id.tvSelectDistrict || screen.town_list != null));
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private void submit() {
        form.findViewById(R.id.btnSubmit).performClick();
    }

    /** Takes a photo through the chooser's "Take Photo" and the camera screen's answer. */
    private void photo(int placeholder) throws Exception {
        // Item 0 of the chooser dialog that opens is Take Photo, which must start CameraActivity.
        form.findViewById(placeholder).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The placeholder's id in the file name keeps each photo apart, and it is the name the
        // save body must carry, e.g. frontImageName=IMG_ followed by iv_front's id and .jpg.
        File file = new File(main.getCacheDir(), "IMG_" + placeholder + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 20 by 20 JPEG, not an empty file, lies behind the URI handed back.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the camera intent with RESULT_OK and the file's URI under the URI extra; the
        // idle that follows lets the screen's result handling run.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("URI", Uri.fromFile(file).toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int list) {
        RecyclerView rv = form.findViewById(list);
        // The list is measured and laid out by hand at 1080 by 4000 so that its first row is
        // created; getChildAt(0) is null while the list has no children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.getChildAt(0);
    }

    @Test
    public void mapsAStoreAtThePlaceChosenWithItsClassesProductsAndPhotos() throws Exception {
        assertEquals("AC", ((TextView) row(R.id.rv_classfication_product).findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("AC", ((TextView) row(R.id.rv_classfication_compition_product).findViewById(R.id.tv_product_name)).getText().toString());
        choose(R.id.tvSelectZone);
        // Choosing the zone posts regionId=1 to load its branches.
        assertEquals("regionId=1", web.last("LoadRegionBranch").getBody().readUtf8());
        choose(R.id.tvSelectBranch);
        choose(R.id.tvSelectState);
        choose(R.id.tvSelectDistrict);
        // Towns are loaded for both the chosen state and the chosen district.
        assertEquals("stateId=3&districtId=4", web.last("LoadTown").getBody().readUtf8());
        choose(R.id.tvSelectTown);
        assertEquals("Karol Bagh", ((TextView) form.findViewById(R.id.tvSelectTown)).getText().toString());
        type(R.id.ed_location, "Mall Rd");
        type(R.id.ed_name_mt_partner, "Croma");
        type(R.id.ed_name_store_manager, "Mr Rao");
        type(R.id.ed_contact_number, "9800000000");
        // rb_yes becomes isHaier=true in the body.
        form.findViewById(R.id.rb_yes).performClick();
        ((RadioGroup) form.findViewById(R.id.rg_classification)).getChildAt(0).performClick();
        ((RadioGroup) form.findViewById(R.id.rg_classification_partner)).getChildAt(0).performClick();
        type(R.id.ed_counter_size, "400");
        type(R.id.ed_sales_value, "50000");
        // The boxes are typed in the order REF, WM, CE, AC, but the body lists
        // cpREFQty=1&cpACQty=4&cpWMQty=2&cpCEQty=3, so each box keeps its own value whatever the
        // order.
        type(R.id.cp_ref, "1");
        type(R.id.cp_wm, "2");
        type(R.id.cp_ce, "3");
        type(R.id.cp_ac, "4");
        photo(R.id.iv_inside);
        photo(R.id.iv_front);
        assertEquals(View.VISIBLE, form.findViewById(R.id.llImageLayout2).getVisibility());

        submit();
        // The reply appears in a popup, so the test waits for its message view before reading the
        // request.
        WebService.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup) != null);
        // Decoded so that spaces and brackets compare as typed.
        String body = URLDecoder.decode(web.last("UniverseMarketMappingMTSave").getBody().readUtf8(), "UTF-8");
        // The fixed part ends with the front photo's name; what follows it, such as the
        // competition data, is only checked loosely below.
        assertTrue(body, body.startsWith("userId=7&id=0&regionId=1&branchId=2&stateId=3&districtId=4&townId=5&location=Mall Rd"
                + "&mtPartnerName=Croma&storeManagerName=Mr Rao&phoneNumberStoreManager=9800000000&isHaier=true"
                + "&dealerClassificationId=11&partnerClassificationId=12&counterSize=400&cpSalesValue=50000&cpREFQty=1&cpACQty=4&cpWMQty=2&cpCEQty=3"
                + "&frontImageName=IMG_" + R.id.iv_front + ".jpg&"));
        assertTrue(body, body.contains("&compititionData=[{"));
        // The popup shows the Status from the save answer.
        assertEquals("Saved", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup)).getText().toString());
    }

    @Test
    public void aQuantityTypedInAProductRowIsKeptOnceWhenTheRowIsBoundAgain() throws Exception {
        RecyclerView products = form.findViewById(R.id.rv_classfication_product);
        // The product row holds a nested list of its classifications; its first row's ed_qty takes
        // the quantity.
        RecyclerView split = row(R.id.rv_classfication_product).findViewById(R.id.rv_item_list);
        ((EditText) split.getChildAt(0).findViewById(R.id.ed_qty)).setText("6");
        // Rebinding the product rows also rebinds the nested list, which must neither lose the 6
        // nor record it twice.
        products.getAdapter().notifyDataSetChanged();
        // The nested list is fetched again after the rebind and given its own measure and layout
        // so its rows exist.
        split = row(R.id.rv_classfication_product).findViewById(R.id.rv_item_list);
        split.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        split.layout(0, 0, 1080, 400);

        assertEquals("6", ((EditText) split.getChildAt(0).findViewById(R.id.ed_qty)).getText().toString());
        // getAllHaierData collects what was entered; a single entry with 6 shows the rebind added
        // no copy.
        ArrayList<DisplayData> entered = ((ClassificationProductAdapter) products.getAdapter()).getAllHaierData();
        assertEquals(1, entered.size());
        assertEquals("6", entered.get(0).getQuantity());
    }

    @Test
    public void nothingIsSentUntilThePlaceAndAStoreSizeAreGiven() throws Exception {
        // With nothing chosen, the zone is checked first.
        submit();
        toasted("Please select a Zone");
        choose(R.id.tvSelectZone);
        submit();
        // The branch is still unchosen, yet the next message asks for the state.
        toasted("Please select a State");
        choose(R.id.tvSelectState);
        choose(R.id.tvSelectBranch);
        choose(R.id.tvSelectDistrict);
        choose(R.id.tvSelectTown);
        type(R.id.ed_location, "Mall Rd");
        type(R.id.ed_name_mt_partner, "Croma");
        type(R.id.ed_name_store_manager, "Mr Rao");
        type(R.id.ed_contact_number, "9800000000");
        // rb_no instead of rb_yes; the next stop is the dealer classification.
        form.findViewById(R.id.rb_no).performClick();
        submit();
        toasted("Please Select Classification of Dealer");
        ((RadioGroup) form.findViewById(R.id.rg_classification)).getChildAt(0).performClick();
        ((RadioGroup) form.findViewById(R.id.rg_classification_partner)).getChildAt(0).performClick();
        // 0 gets past every check before it and is refused as a store size; the expected message
        // ends with a space.
        type(R.id.ed_counter_size, "0");
        submit();
        toasted("Store Size can't be 0 ");
        // No save request was received, so none of the messages above was followed by a send.
        assertEquals(null, web.last("UniverseMarketMappingMTSave"));
    }

    @Test
    public void withoutTheProductListTheFilledFormIsNotSent() throws Exception {
        // The product classification load fails for the screen opened next; the one opened in
        // setUp had already loaded.
        web.fail("LoadMarketCoverageMTProductClassification", "");
        screen = (UniverseMM_MTFragment_New) Screens.open(main, "Universe Market Mapping RRC MT");
        form = screen.requireView();
        // Waits only for the place lists and the partner radio, not for rso_list or the competitor
        // adapter as setUp does.
        WebService.await(() -> screen.regions != null && screen.states != null
                && ((RadioGroup) form.findViewById(R.id.rg_classification_partner)).getChildCount() == 1);
        for (int field : new int[]{R.id.tvSelectZone, R.id.tvSelectBranch, R.id.tvSelectState, R.id.tvSelectDistrict, R.id.tvSelectTown}) choose(field);
        // Every box gets 1, which gets past the store-size check that refuses 0.
        for (int field : new int[]{R.id.ed_location, R.id.ed_name_mt_partner, R.id.ed_name_store_manager, R.id.ed_contact_number,
                R.id.ed_counter_size, R.id.ed_sales_value, R.id.cp_ref, R.id.cp_wm, R.id.cp_ce, R.id.cp_ac}) type(field, "1");
        form.findViewById(R.id.rb_no).performClick();
        ((RadioGroup) form.findViewById(R.id.rg_classification)).getChildAt(0).performClick();
        ((RadioGroup) form.findViewById(R.id.rg_classification_partner)).getChildAt(0).performClick();
        photo(R.id.iv_inside);
        photo(R.id.iv_front);

        submit();
        // All else is filled and both photos are taken, so only the missing product list stops the
        // send.
        toasted("Product data not loaded, please reopen the form");
        assertEquals(null, web.last("UniverseMarketMappingMTSave"));
    }
}
