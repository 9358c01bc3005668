/*
 * Covers the ISD promoter's Display Capture screen under Robolectric with a mock web service: its
 * grid of five tiles, its star and normal model buttons, and the forms behind them. The lists
 * helper answers every dropdown the model forms load, and open reaches a form by tile caption or
 * by button id. The save helper walks a form's checks in order and returns the saved request body.
 * Further tests show that a stand is saved only after its serial number is validated, check the
 * pending-status list and a late answer, and list shop fronts before saving a new photo.
 */
package com.galdarix.hmisempower.winit.Activities.isd.display;

import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.filled;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.loaded;
import static com.galdarix.hmisempower.Screens.photoTaken;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.row;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.rows;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.shown;
import static com.galdarix.hmisempower.Screens.text;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.toastOf;
import static com.galdarix.hmisempower.WebService.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.Activities.isd.ISD_ShopFront;
import com.galdarix.hmisempower.winit.Activities.isd.IsdScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

/** Display Capture of the ISD promoter: its tiles and buttons, and the display records they save. */
@RunWith(RobolectricTestRunner.class)
public class DisplayGridFragmentTest {
    /**
     * Assigned in every test; tearDown closes it.
     */
    private WebService web;
    private Main2Activity main;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * One product (id 12), one classification, the same model (id 31) for the star, normal and
     * display model lists, and a single Yes option with id 1; the save bodies carry these ids.
     */
    private WebService lists() throws Exception {
        String model = "[{\"PM_Id\":\"31\",\"Model_No\":\"HRF-9\"}]";
        return new WebService().answer("LoadProducts", "[{\"Product_Id\":\"12\",\"Product_Name\":\"REF\"}]")
                .answer("LoadProductClassificationCode", "[{\"Classification_Code\":\"DC\"}]").answer("LoadDisplayStarProductModel", model)
                .answer("LoadDisplayNormalProductModel", model).answer("LoadDisplayProductModelList", model)
                .answer("LoadYesNo", "[{\"Id\":\"1\",\"Name\":\"Yes\"}]");
    }

    /** Opens Display Capture and taps a tile or a button (an id); returns the screen it opens. */
    private Fragment open(Object tileOrButton) {
        main = IsdScreens.signIn();
        View grid = Screens.open(main, "Display Capture").requireView();
        // Five tiles; the star and normal model entries are buttons outside this list.
        assertEquals(5, rows(grid, R.id.rv_display_grid).getAdapter().getItemCount());
        // A String argument is a tile caption; anything else must be an Integer view id, or the
        // cast fails.
        if (tileOrButton instanceof String) row(rows(grid, R.id.rv_display_grid), (String) tileOrButton).performClick();
        else grid.findViewById((Integer) tileOrButton).performClick();
        return shown(main);
    }

    /** Waits for the model list, enters a quantity, takes the photo and saves; returns the saved body. */
    private String save(Fragment screen, String method) throws Exception {
        View form = screen.requireView();
        // Waits until all four spinners hold their lists, so the checks below hit the quantity and
        // image rules.
        WebService.await(() -> loaded(form, R.id.spinnerProductModel, R.id.spinnerCrowner, R.id.spinnerPOP, R.id.spinnerStand));
        // Quantity is checked first, and the toast text ends with a space.
        assertEquals("PLEASE ENTER DISPLAY QUANTITY ", toastOf(form.findViewById(R.id.btnSave)::performClick));
        ((EditText) form.findViewById(R.id.etQuantity)).setText("2");
        // Once a quantity is set, the image is required next.
        assertTrue(toastOf(form.findViewById(R.id.btnSave)::performClick).startsWith("Please Capture Image "));
        form.findViewById(R.id.ivBtnCaptureImage).performClick();
        // Completes the camera request with the named file, so the form holds a photo.
        photoTaken(main, "DSP_1.png");
        form.findViewById(R.id.btnSave).performClick();
        // "Saved" is the Status in the canned save answer.
        toasted("Saved");
        // Reads the form body of the last request to the given method.
        return web.last(method).getBody().readUtf8();
    }

    @Test
    public void aStarModelIsSavedWithItsQuantityAndPhoto() throws Exception {
        web = lists().answer("ProductStarModelSaveWithAPKVersion", "[{\"Status\":\"Saved\"}]");
        Fragment star = open(R.id.btnStarModel);
        assertTrue(star instanceof StarModelFragment);
        // id=0 marks a new record; productId 12 and modelId 31 come from the list answers,
        // displayStock 2 was entered in save, crowner, POP and stand are 1 from the Yes option,
        // and user 7 and dealer 55 come with the photo's file name.
        assertTrue(save(star, "ProductStarModelSaveWithAPKVersion").startsWith("id=0&dealerId=55&productId=12&modelId=31&displayStock=2&crownerId=1&popId=1"
                + "&standId=1&user_Id=7&image_Name=DSP_1.png&image_Location="));
    }

    @Test
    public void anEmptyProductListLeavesTheStarModelScreenUsable() throws Exception {
        // Only the Yes/No list is answered, so the product list comes back with no rows.
        web = new WebService().answer("LoadYesNo", "[{\"Id\":\"1\",\"Name\":\"Yes\"}]");
        View form = open(R.id.btnStarModel).requireView();
        WebService.await(() -> loaded(form, R.id.spinnerProductCategory, R.id.spinnerCrowner, R.id.spinnerPOP, R.id.spinnerStand));
        // No dialog may be left showing over the form.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    @Test
    public void aNormalModelIsSavedWithItsQuantityAndPhoto() throws Exception {
        web = lists().answer("ProductNormalModelSave", "[{\"Status\":\"Saved\"}]");
        Fragment normal = open(R.id.btnNormalModel);
        assertTrue(normal instanceof NormalModelFragment);
        // The normal model body begins with the same fields as the star model body.
        assertTrue(save(normal, "ProductNormalModelSave").startsWith("id=0&dealerId=55&productId=12&modelId=31&displayStock=2&crownerId=1"));
    }

    @Test
    public void aDisplayProductIsSavedWithItsQuantityAndPhoto() throws Exception {
        web = lists().answer("ProductDisplayModelSaveWithAPKVersion", "[{\"Status\":\"Saved\"}]");
        Fragment display = open("Display Product");
        assertTrue(display instanceof DisplayModelFragment);
        assertTrue(save(display, "ProductDisplayModelSaveWithAPKVersion").startsWith("id=0&dealerId=55&productId=12&modelId=31&displayStock=2&crownerId=1"));
    }

    @Test
    public void aStandIsSavedOnlyOnceItsSerialNumberIsValid() throws Exception {
        // Answers for the product, year and stand lists, a serial validation with Status 0, and
        // the save.
        web = new WebService().answer("LoadProducts", "[{\"Product_Id\":\"12\",\"Product_Name\":\"REF\"}]").answer("LoadYear", "[{\"Year\":\"2026\"}]")
                .answer("LoadProductStand", "[{\"Id\":\"4\",\"Name\":\"Premium stand\"}]")
                .answer("ValidateStandSerialNo", "[{\"Status\":\"0\",\"ProductId\":\"12\",\"StandModelId\":\"4\",\"ProductName\":\"REF\",\"ModelName\":\"Premium stand\"}]")
                .answer("ProductStandSaveWithSerialNoWithAPKVersion", "[{\"Status\":\"Saved\"}]");
        Fragment stand = open("Stands");
        assertTrue(stand instanceof StandFragment);
        View form = stand.requireView();
        WebService.await(() -> loaded(form, R.id.spinnerProductCategory, R.id.spinnerStand, R.id.spinner_year));
        form.findViewById(R.id.ivBtnCaptureImage).performClick();
        photoTaken(main, "STAND_1.png");
        // Saving with a photo but no validated serial must be refused before any request is sent.
        form.findViewById(R.id.btnSave).performClick();
        toasted("Please validate serial number first.");
        assertNull(web.last("ProductStandSaveWithSerialNoWithAPKVersion"));

        EditText serial = form.findViewById(R.id.ET_scanner);
        serial.setText("AB12CD34EF56GH78IJ90");
        // The Done action validates the serial, and on success the quantity is set to 1.
        serial.onEditorAction(EditorInfo.IME_ACTION_DONE);
        toasted("Serial No Successfully Validated.");
        assertEquals("1", text(form, R.id.etQuantity));
        form.findViewById(R.id.btnSave).performClick();
        WebService.await(() -> web.last("ProductStandSaveWithSerialNoWithAPKVersion") != null);
        String body = web.last("ProductStandSaveWithSerialNoWithAPKVersion").getBody().readUtf8();
        // Product 12, stand model 4, the stock of 1 set by validation, user 7 and the photo name.
        assertTrue(body, body.startsWith("id=0&dealerId=55&productId=12&standModelId=4&displayStock=1&user_Id=7&image_Name=STAND_1.png"));
        // The validated serial and the year 2026 from the year list follow later in the body.
        assertTrue(body, body.contains("&serialNo=AB12CD34EF56GH78IJ90&year=2026&"));
    }

    @Test
    public void pendingDisplayStatusListsEachKindOfDisplay() throws Exception {
        // Only the star details are answered; the wait also needs the stand details request, so
        // the screen loads more than one kind of detail.
        web = new WebService().answer("LoadStarModelDetails", "[{\"Category\":\"REF\",\"Classification\":\"DC\",\"Status\":\"Pending\"}]");
        Fragment pending = open("Pending Display Status");
        assertTrue(pending instanceof PendingDisplayFragment);
        View status = pending.requireView();
        WebService.await(() -> web.last("LoadStandModelDetails") != null && filled(status, R.id.recycle_stardetails));
        // The dropdown button brings up the menu of display kinds.
        status.findViewById(R.id.Btndropdown_SDS).performClick();
        assertEquals(View.VISIBLE, status.findViewById(R.id.drop_menulist_SDS).getVisibility());
        assertEquals("Pending", text(row(rows(status, R.id.recycle_stardetails), "REF"), R.id.tvStatus));
    }

    @Test
    public void pendingDisplayStatusDropsAnAnswerThatComesAfterItIsLeft() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // The held demo-model answer has no Status field.
        web = new WebService().answer("LoadDemoModelDetails", "[{\"Category\":\"REF\"}]").hold("LoadDemoModelDetails", slow);
        open("Pending Display Status");
        WebService.await(() -> web.last("LoadDemoModelDetails") != null);
        main.getSupportFragmentManager().popBackStackImmediate();
        slow.countDown();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // No parse toast for the missing Status, so the late answer was not handled after the
        // screen was popped.
        assertFalse(ShadowToast.showedToast("Json error No value for Status"));
    }

    @Test
    public void shopFrontListsTheFrontsAndSavesANewPhoto() throws Exception {
        // One shop front plus a trailing Status row.
        web = new WebService().answer("LoadShopFrontList", "[{\"RegionName\":\"South\",\"BranchName\":\"Bengaluru\",\"StateName\":\"KA\",\"DistrictName\":\"Urban\","
                + "\"TownName\":\"Jayanagar\",\"ChannelPartnerName\":\"Metro\",\"SAPCode\":\"S55\",\"FullName\":\"Asha Rao\",\"Image_Location\":\"\"},{\"Status\":\"ok\"}]")
                .answer("ShopFrontSaveWithAPKVersion", "[{\"Status\":\"Saved\"}]");
        Fragment fronts = open("Shop Front");
        assertTrue(fronts instanceof ISD_ShopFront);
        View list = fronts.requireView();
        WebService.await(() -> filled(list, R.id.rv_shop_list));
        // The list request posts userId=7 as its body.
        assertEquals("userId=7", web.last("LoadShopFrontList").getBody().readUtf8());
        assertEquals("Metro", text(row(rows(list, R.id.rv_shop_list), "Jayanagar"), R.id.tv_chanel_partner));

        // Clearing the recorded requests lets the wait below see only the list reload that follows
        // the save.
        web.requests.clear();
        // The add button goes straight to the camera, and the photo alone leads to the save, with
        // no separate save tap.
        list.findViewById(R.id.float_add_save).performClick();
        photoTaken(main, "FRONT_1.png");
        toasted("Saved");
        WebService.await(() -> web.last("LoadShopFrontList") != null);
        // The body holds the new-record id 0, dealer 55 and then the photo's file name.
        assertTrue(web.last("ShopFrontSaveWithAPKVersion").getBody().readUtf8().startsWith("id=0&dealerId=55&image_Name=FRONT_1.png&image_Location="));
    }
}
