/*
 * Robolectric tests of the Market Insight store menu, whose tiles each open a report screen that
 * saves a competition report: dealer, product, brand, details and a captured file. lists() answers
 * every dropdown source, report() opens a tile and waits for its spinners, and Screens.photoTaken
 * gives the screen the image name IMG_1.png that the save request carries. The tests check both
 * the validation toasts that block a save and the form-encoded fields sent when a save goes
 * through.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.loaded;
import static com.galdarix.hmisempower.Screens.photoTaken;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.row;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.rows;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.shown;
import static com.galdarix.hmisempower.WebService.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.fragment.common.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Market Insight: the store menu and the competition reports it opens. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionDisplayStoreTest {
    private WebService web;
    /**
     * Set by each test before report() runs, since report() opens the menu on it.
     */
    private Main2Activity main;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Single-entry answers for every list the reports load, so each spinner's only item is the
     * value that gets posted: brand 3, product 12, classification DC, star rating 4, POP kind 8
     * and dealer 91. Tests replace an entry by answering the same name again, as with an empty
     * LoadStarRating.
     */
    private WebService lists() throws Exception {
        return new WebService().answer("LoadCompanyWithoutHaier", "[{\"Id\":\"3\",\"Name\":\"LG\"}]")
                .answer("LoadProduct", "[{\"Product_Id\":\"12\",\"Product_Name\":\"REF\"}]")
                .answer("LoadProductClassificationCode", "[{\"Classification_Code\":\"DC\"}]")
                .answer("LoadStarRating", "[{\"Id\":\"4\",\"TypeValue\":\"4 Star\"}]")
                .answer("LoadKindofPOP", "[{\"Id\":\"8\",\"TypeValue\":\"Standee\"}]")
                .answer("LoadMappedDealerNames", "[{\"Id\":\"91\",\"DealerName\":\"Metro\"}]");
    }

    /** Opens a tile of Market Insight and waits for its brand list and the other lists named. */
    private View report(String tile, int... lists) throws Exception {
        // STORE_MENU allows the store menu; without it Market Insight stays on home, as the last
        // test shows.
        SharedpreferenceUtility.getInstance().putBoolean("STORE_MENU", true);
        Fragment store = Screens.open(main, "Market Insight");
        assertTrue(store instanceof CompetitionDisplayStore);
        row(rows(store.requireView(), R.id.rv_store), tile).performClick();
        Fragment report = shown(main);
        // The report fragment is tagged, and the toolbar titled, with the tile's own text.
        assertEquals(tile, report.getTag());
        assertEquals(tile, main.tv_title.getText().toString());
        View screen = report.requireView();
        // Every report loads the brand spinner, so it is waited for in addition to the lists
        // named.
        WebService.await(() -> loaded(screen, lists) && loaded(screen, R.id.spinnerCompany));
        return screen;
    }

    /** Picks "Take Photo" in the screen's file chooser. */
    private void chooseTakePhoto(View screen) {
        screen.findViewById(R.id.ivBtnCaptureImage).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 of the chooser's list is Take Photo.
        chooser.getListView().performItemClick(null, 0, 0);
    }

    @Test
    public void competitionInfoSavesTheOfferWithThePhotoForThePromotersDealer() throws Exception {
        web = lists().answer("CDSTOfferSave", "[{\"Status\":\"Saved\"}]");
        main = IsdScreens.signIn();
        View screen = report("Competition Info", R.id.spinnerProductCategory);
        // A promoter's report has no dealer picker, yet dealerId 55 is posted below without one
        // being chosen.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_dealer).getVisibility());

        screen.findViewById(R.id.btnSave).performClick();
        // Saving before any photo is refused with a toast, and no request is made.
        toasted("Please capture image");
        assertNull(web.last("CDSTOfferSave"));

        screen.findViewById(R.id.ivBtnCaptureImage).performClick();
        photoTaken(main, "IMG_1.png");
        ((EditText) screen.findViewById(R.id.et_desc)).setText("Free stabiliser");
        screen.findViewById(R.id.btnSave).performClick();
        toasted("Saved");
        String body = web.last("CDSTOfferSave").getBody().readUtf8();
        // The description is form-encoded, its space sent as %20; imageName carries the file name
        // given to photoTaken.
        assertTrue(body, body.startsWith("id=0&dealerId=55&productId=12&brandId=3&userId=7&description=Free%20stabiliser&imageName=IMG_1.png&imageLocation="));
    }

    @Test
    public void promotionalActivityOfAManagerIsSavedForThePickedDealer() throws Exception {
        web = lists().answer("CDSTPromotionalActivitySave", "[{\"Status\":\"Saved\"}]");
        // For an ASM the dealer picker is shown and filled from LoadMappedDealerNames, which is
        // requested with User_Name asm8 as userIds.
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ASM\",\"User_Id\":\"8\",\"User_Name\":\"asm8\"}");
        View screen = report("Promotional Activity", R.id.spinnerProductCategory, R.id.spinnerDealer);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_dealer).getVisibility());
        assertEquals("userIds=asm8", web.last("LoadMappedDealerNames").getBody().readUtf8());

        screen.findViewById(R.id.ivBtnCaptureImage).performClick();
        photoTaken(main, "IMG_1.png");
        screen.findViewById(R.id.btnSave).performClick();
        WebService.await(() -> web.last("CDSTPromotionalActivitySave") != null);
        // dealerId is the picked dealer 91, and userId is the ASM's 8.
        assertTrue(web.last("CDSTPromotionalActivitySave").getBody().readUtf8().startsWith("id=0&dealerId=91&productId=12&brandId=3&userId=8"));
    }

    @Test
    public void productInfoReportsAStockShortage() throws Exception {
        web = lists().answer("CDSTStockShortageSave", "[{\"Status\":\"Saved\"}]");
        main = IsdScreens.signIn();
        View screen = report("Product Info", R.id.spinnerProductCategory);
        screen.findViewById(R.id.ivBtnCaptureImage).performClick();
        photoTaken(main, "IMG_1.png");
        screen.findViewById(R.id.btnSave).performClick();
        WebService.await(() -> web.last("CDSTStockShortageSave") != null);
        assertTrue(web.last("CDSTStockShortageSave").getBody().readUtf8().startsWith("id=0&dealerId=55&productId=12"));
    }

    @Test
    public void newProductLaunchAsksForEachFieldThenSavesTheProduct() throws Exception {
        web = lists().answer("CDSTNewProductSave", "[{\"Status\":\"Saved\"}]");
        main = IsdScreens.signIn();
        View screen = report("New Product Launch", R.id.spinnerProductSubCategory, R.id.spinnerrating);
        // For the REF product the capacity is asked for in litres.
        assertEquals("Capacity (LTR)", ((android.widget.TextView) screen.findViewById(R.id.tv_capicity_heading)).getText().toString());

        screen.findViewById(R.id.btnSave).performClick();
        // With every field empty, the model number is the first one asked for.
        toasted("Add Model Number");
        int[] fields = {R.id.et_model_no, R.id.et_capicity, R.id.et_features, R.id.et_smart_features, R.id.et_waranty, R.id.et_mrp, R.id.et_dp, R.id.et_mop};
        String[] values = {"HRF-9", "260", "Inverter", "WiFi", "10y", "40000", "30000", "35000"};
        // Each field gets the value at the same index; et_capicity is posted as measure.
        for (int i = 0; i < fields.length; i++) ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        chooseTakePhoto(screen);
        photoTaken(main, "IMG_1.png");
        screen.findViewById(R.id.btnSave).performClick();
        WebService.await(() -> web.last("CDSTNewProductSave") != null);
        String body = web.last("CDSTNewProductSave").getBody().readUtf8();
        assertTrue(body, body.startsWith("id=0&dealerId=55&productId=12&brandId=3&classification=DC&modelNo=HRF-9&measure=260&starRatingId=4&features=Inverter"));
        // colour is sent empty, since the test fills no colour field.
        assertTrue(body, body.contains("&mrp=40000&dp=30000&mop=35000&colour=&imageName=IMG_1.png"));
    }

    @Test
    public void newProductWithNoStarRatingsListedAsksForOneInsteadOfSaving() throws Exception {
        web = lists().answer("LoadStarRating", "[]").answer("CDSTNewProductSave", "[{\"Status\":\"Saved\"}]");
        main = IsdScreens.signIn();
        View screen = report("New Product Launch", R.id.spinnerProductSubCategory, R.id.spinnerrating);
        int[] fields = {R.id.et_model_no, R.id.et_capicity, R.id.et_features, R.id.et_smart_features, R.id.et_waranty, R.id.et_mrp, R.id.et_dp, R.id.et_mop};
        // Every text field is filled but no photo is taken, so the star-rating check must come
        // before the image check.
        for (int field : fields) ((EditText) screen.findViewById(field)).setText("1");
        screen.findViewById(R.id.btnSave).performClick();
        toasted("Select Star Rating");
        assertNull(web.last("CDSTNewProductSave"));
    }

    @Test
    public void popWithNoKindsListedAsksForOneInsteadOfSaving() throws Exception {
        web = lists().answer("LoadKindofPOP", "[]").answer("CDSTPOPSave", "[{\"Status\":\"Saved\"}]");
        main = IsdScreens.signIn();
        // POP waits on its list of kinds and its sub-category list.
        View screen = report("POP", R.id.spinner_kind_offer, R.id.spinnerProductSubCategory);
        chooseTakePhoto(screen);
        photoTaken(main, "IMG_1.png");
        screen.findViewById(R.id.btnSave).performClick();
        // With a photo but an empty list of kinds, saving is refused with the kind-of-POP toast.
        toasted("Select Kind of POP");
        assertNull(web.last("CDSTPOPSave"));
    }

    @Test
    public void popRefusesWithoutAFileThenSavesTheKindOfPop() throws Exception {
        web = lists().answer("CDSTPOPSave", "[{\"Status\":\"Saved\"}]");
        main = IsdScreens.signIn();
        View screen = report("POP", R.id.spinner_kind_offer, R.id.spinnerProductSubCategory);
        screen.findViewById(R.id.btnSave).performClick();
        // Without a file, the toast names every accepted file type.
        toasted("Add Image/PDF/PPT/Word/Excel File");

        chooseTakePhoto(screen);
        photoTaken(main, "IMG_1.png");
        screen.findViewById(R.id.btnSave).performClick();
        WebService.await(() -> web.last("CDSTPOPSave") != null);
        // typeId is the single POP kind, 8.
        assertTrue(web.last("CDSTPOPSave").getBody().readUtf8().startsWith("id=0&dealerId=55&productId=12&typeId=8&brandId=3&userId=7&classification=DC"));
    }

    @Test
    public void withoutTheStorePermissionMarketInsightStaysHome() throws Exception {
        web = new WebService();
        main = IsdScreens.signIn();
        // The permission is turned off after sign-in, so the value read when the menu opens is the
        // one set here.
        SharedpreferenceUtility.getInstance().putBoolean("STORE_MENU", false);
        assertTrue(Screens.open(main, "Market Insight") instanceof HomeFragment);
        toasted("You have't permission for this option");
    }
}
