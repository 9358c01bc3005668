package com.galdarix.hmisempower.winit.Activities.isd;

import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.row;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.rows;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.fragment.common.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Market Insight: the store menu and the competition reports it opens. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionDisplayStoreTest {
    private WebService web;
    private Main2Activity main;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private WebService lists() throws Exception {
        return new WebService().answer("LoadCompanyWithoutHaier", "[{\"Id\":\"3\",\"Name\":\"LG\"}]")
                .answer("LoadProduct", "[{\"Product_Id\":\"12\",\"Product_Name\":\"REF\"}]")
                .answer("LoadProductClassificationCode", "[{\"Classification_Code\":\"DC\"}]")
                .answer("LoadStarRating", "[{\"Id\":\"4\",\"TypeValue\":\"4 Star\"}]")
                .answer("LoadKindofPOP", "[{\"Id\":\"8\",\"TypeValue\":\"Standee\"}]")
                .answer("LoadMappedDealerNames", "[{\"Id\":\"91\",\"DealerName\":\"Metro\"}]");
    }

    /** Opens a tile of Market Insight and waits for its brand list. */
    private View report(String tile) throws Exception {
        SharedpreferenceUtility.getInstance().putBoolean("STORE_MENU", true);
        Fragment store = Screens.open(main, "Market Insight");
        assertTrue(store instanceof CompetitionDisplayStore);
        row(rows(store.requireView(), R.id.rv_store), tile).performClick();
        Fragment report = shown(main);
        assertEquals(tile, report.getTag());
        assertEquals(tile, main.tv_title.getText().toString());
        Spinner brands = report.requireView().findViewById(R.id.spinnerCompany);
        WebService.await(() -> brands.getAdapter() != null);
        return report.requireView();
    }

    /** Plays the camera that the screen has started: it answers with a photo file. */
    private void photoTaken() throws Exception {
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        File photo = new File(main.getCacheDir(), "IMG_1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("URI", Uri.fromFile(photo).toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks "Take Photo" in the screen's file chooser. */
    private void chooseTakePhoto(View screen) {
        screen.findViewById(R.id.ivBtnCaptureImage).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 0, 0);
    }

    @Test
    public void competitionInfoSavesTheOfferWithThePhotoForThePromotersDealer() throws Exception {
        web = lists().answer("CDSTOfferSave", "[{\"Status\":\"Saved\"}]");
        main = IsdScreens.signIn();
        View screen = report("Competition Info");
        assertEquals(View.GONE, screen.findViewById(R.id.ll_dealer).getVisibility());

        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("Please capture image", ShadowToast.getTextOfLatestToast());
        assertNull(web.last("CDSTOfferSave"));

        screen.findViewById(R.id.ivBtnCaptureImage).performClick();
        photoTaken();
        ((EditText) screen.findViewById(R.id.et_desc)).setText("Free stabiliser");
        screen.findViewById(R.id.btnSave).performClick();
        WebService.await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        String body = web.last("CDSTOfferSave").getBody().readUtf8();
        assertTrue(body, body.startsWith("id=0&dealerId=55&productId=12&brandId=3&userId=7&description=Free%20stabiliser&imageName=IMG_1.png&imageLocation="));
    }

    @Test
    public void promotionalActivityOfAManagerIsSavedForThePickedDealer() throws Exception {
        web = lists().answer("CDSTPromotionalActivitySave", "[{\"Status\":\"Saved\"}]");
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ASM\",\"User_Id\":\"8\",\"User_Name\":\"asm8\"}");
        View screen = report("Promotional Activity");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_dealer).getVisibility());
        Spinner dealers = screen.findViewById(R.id.spinnerDealer);
        WebService.await(() -> dealers.getAdapter() != null);
        assertEquals("userIds=asm8", web.last("LoadMappedDealerNames").getBody().readUtf8());

        screen.findViewById(R.id.ivBtnCaptureImage).performClick();
        photoTaken();
        screen.findViewById(R.id.btnSave).performClick();
        WebService.await(() -> web.last("CDSTPromotionalActivitySave") != null);
        assertTrue(web.last("CDSTPromotionalActivitySave").getBody().readUtf8().startsWith("id=0&dealerId=91&productId=12&brandId=3&userId=8"));
    }

    @Test
    public void productInfoReportsAStockShortage() throws Exception {
        web = lists().answer("CDSTStockShortageSave", "[{\"Status\":\"Saved\"}]");
        main = IsdScreens.signIn();
        View screen = report("Product Info");
        screen.findViewById(R.id.ivBtnCaptureImage).performClick();
        photoTaken();
        screen.findViewById(R.id.btnSave).performClick();
        WebService.await(() -> web.last("CDSTStockShortageSave") != null);
        assertTrue(web.last("CDSTStockShortageSave").getBody().readUtf8().startsWith("id=0&dealerId=55&productId=12"));
    }

    @Test
    public void newProductLaunchAsksForEachFieldThenSavesTheProduct() throws Exception {
        web = lists().answer("CDSTNewProductSave", "[{\"Status\":\"Saved\"}]");
        main = IsdScreens.signIn();
        View screen = report("New Product Launch");
        Spinner segments = screen.findViewById(R.id.spinnerProductSubCategory);
        WebService.await(() -> segments.getAdapter() != null && ((Spinner) screen.findViewById(R.id.spinnerrating)).getAdapter() != null);
        assertEquals("Capacity (LTR)", ((android.widget.TextView) screen.findViewById(R.id.tv_capicity_heading)).getText().toString());

        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("Add Model Number", ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.et_model_no, R.id.et_capicity, R.id.et_features, R.id.et_smart_features, R.id.et_waranty, R.id.et_mrp, R.id.et_dp, R.id.et_mop};
        String[] values = {"HRF-9", "260", "Inverter", "WiFi", "10y", "40000", "30000", "35000"};
        for (int i = 0; i < fields.length; i++) ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        chooseTakePhoto(screen);
        photoTaken();
        screen.findViewById(R.id.btnSave).performClick();
        WebService.await(() -> web.last("CDSTNewProductSave") != null);
        String body = web.last("CDSTNewProductSave").getBody().readUtf8();
        assertTrue(body, body.startsWith("id=0&dealerId=55&productId=12&brandId=3&classification=DC&modelNo=HRF-9&measure=260&starRatingId=4&features=Inverter"));
        assertTrue(body, body.contains("&mrp=40000&dp=30000&mop=35000&colour=&imageName=IMG_1.png"));
    }

    @Test
    public void popRefusesWithoutAFileThenSavesTheKindOfPop() throws Exception {
        web = lists().answer("CDSTPOPSave", "[{\"Status\":\"Saved\"}]");
        main = IsdScreens.signIn();
        View screen = report("POP");
        WebService.await(() -> ((Spinner) screen.findViewById(R.id.spinner_kind_offer)).getAdapter() != null
                && ((Spinner) screen.findViewById(R.id.spinnerProductSubCategory)).getAdapter() != null);
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("Add Image/PDF/PPT/Word/Excel File", ShadowToast.getTextOfLatestToast());

        chooseTakePhoto(screen);
        photoTaken();
        screen.findViewById(R.id.btnSave).performClick();
        WebService.await(() -> web.last("CDSTPOPSave") != null);
        assertTrue(web.last("CDSTPOPSave").getBody().readUtf8().startsWith("id=0&dealerId=55&productId=12&typeId=8&brandId=3&userId=7&classification=DC"));
    }

    @Test
    public void withoutTheStorePermissionMarketInsightStaysHome() throws Exception {
        web = new WebService();
        main = IsdScreens.signIn();
        SharedpreferenceUtility.getInstance().putBoolean("STORE_MENU", false);
        assertTrue(Screens.open(main, "Market Insight") instanceof HomeFragment);
        assertEquals("You have't permission for this option", ShadowToast.getTextOfLatestToast());
    }
}
