/*
 * Covers the RSO "Special Outlets" path: the outlet list opens a tile grid, and grid tiles 0 and 1
 * open the market-mapping and display forms. setUp stubs one outlet for every test. current()
 * idles the main looper before reading R.id.frame, so each navigation step is committed first.
 * openTile chains sign-in, list, outlet tap and tile tap. photo drives the chooser dialog and
 * camera result that both forms need before they will save.
 */
package com.galdarix.hmisempower.fragment.rso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.common.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** RSO | Special Outlets: the outlet list, its grid, and the market mapping and display forms a tile opens. */
@RunWith(RobolectricTestRunner.class)
public class RSODMSDisplayDealerListTest {
    private WebService web;
    /**
     * Set by openTile and reused by current() and photo, so a test must call openTile before
     * either.
     */
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        web.answer("LoadDMSRSODisplayDealerList", "[{\"DealerId\":\"42\",\"DealerName\":\"Sharma Electronics\",\"SAPCode\":\"S42\",\"AutoCode\":\"A42\","
                + "\"ChannelPartnerName\":\"Partner\",\"RegionName\":\"North\",\"BranchName\":\"Delhi\",\"StateName\":\"Delhi\",\"DistrictName\":\"South\","
                + "\"TownName\":\"Saket\",\"LastDisplayPunch\":\"12/01/2026\",\"AC\":\"1\",\"REF\":\"2\",\"CE\":\"3\",\"WM\":\"4\",\"DF\":\"0\",\"WH\":\"0\","
                + "\"MWO\":\"0\",\"KA\":\"0\",\"DisplayPunchStatus\":\"false\",\"SpecialOutletStatus\":\"false\"}]");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private Fragment current() {
        // Fragment transactions are posted to the main looper; without the idle the previous
        // fragment would still be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Opens the list, taps its outlet, then the grid's tile at the given place. */
    private Fragment openTile(int tile) throws Exception {
        main = Screens.signInAs("RSO");
        Fragment screen = Screens.open(main, "Special Outlets");
        RecyclerView list = screen.getView().findViewById(R.id.rv_rso_display);
        WebService.await(() -> list.getAdapter() != null);
        assertEquals("Sharma Electronics", Rso.text(list, 0, R.id.tv_dealer_name));
        list.getChildAt(0).performClick();
        RecyclerView grid = current().getView().findViewById(R.id.rv_dasboard);
        // laidOut is applied before reading children, since getChildAt on a grid with no layout
        // pass would have no child to click.
        Rso.laidOut(grid).getChildAt(tile).performClick();
        return current();
    }

    /** Answers the photo chooser with Take Photo and the camera with a photo. */
    private void photo(int button) throws Exception {
        current().getView().findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Screens.photoTaken(main, "IMG_1.png");
    }

    @Test
    public void anOutletsMarketMappingIsSavedWithinItsLimits() throws Exception {
        // One classification, Id 2, gives the single radio button the test waits for and the
        // classification=2 sent later.
        web.answer("LoadMarketCoverageClassification", "[{\"Id\":\"2\",\"ClassificationName\":\"Platinum\"}]");
        web.answer("SpecialOutletsSave", "[{\"Status\":\"saved\"}]");
        RSOSpecialOutlets form = (RSOSpecialOutlets) openTile(0);
        RadioGroup classes = form.getView().findViewById(R.id.rg_classification);
        // Both the classification radios and the sell-out list load from the network; waiting on
        // both avoids touching fields before the form is populated.
        WebService.await(() -> classes.getChildCount() == 1 && form.rv_sellout.getAdapter() != null);
        ((RadioButton) classes.getChildAt(0)).setChecked(true);
        form.ed_counter_size.setText("50");
        form.ed_owner_name.setText("R Sharma");
        form.ed_contact_number.setText("9800000001");
        form.ed_sales_value.setText("12");
        for (EditText quantity : new EditText[]{form.cp_ref, form.cp_wm, form.cp_ce, form.cp_ac}) {
            quantity.setText("5");
        }
        form.tv_submit.performClick();
        // A counter size of 50 fails the 100 to 9999 sqft range check before any image check, so
        // no save is sent.
        assertEquals("Showroom size should be 100-9999 sqft.", ShadowToast.getTextOfLatestToast());
        form.ed_counter_size.setText("400");
        form.tv_submit.performClick();
        // With size 400 in range, validation moves on to the next missing item, the inside image.
        assertEquals("Add Inside Image", ShadowToast.getTextOfLatestToast());
        assertNull(web.last("SpecialOutletsSave"));

        // The inside and front photos are both taken before the final submit succeeds.
        photo(R.id.iv_inside);
        photo(R.id.iv_front);
        form.tv_submit.performClick();
        // A successful save replaces the form with HomeFragment.
        WebService.await(() -> current() instanceof HomeFragment);
        String sent = web.last("SpecialOutletsSave").getBody().readUtf8();
        // id=0 marks a new record, and "R Sharma" is encoded as R%20Sharma. The assertion checks
        // only the prefix, so later image and quantity fields are not compared.
        assertTrue(sent, sent.startsWith("userId=7&id=0&dealerId=42&classification=2&counterSize=400&ownerName=R%20Sharma&contactNumber=9800000001&cpSalesValue=12"));
        assertEquals("Data Successfully Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOutletsDisplayIsSavedForTheChosenModel() throws Exception {
        // Yes has Id 1 and No has Id 0; the flags left on their first entry send 1, while POP
        // moved to position 1 sends 0.
        web.answer("LoadRSOYesNo", "[{\"Id\":\"1\",\"Name\":\"Yes\"},{\"Id\":\"0\",\"Name\":\"No\"}]");
        web.answer("LoadRSOProducts", "[{\"Product_Id\":\"3\",\"Product_Name\":\"AC\"}]");
        web.answer("LoadRSOProductSubCategory", "[{\"Classification_Code\":\"SPL\"}]");
        web.answer("LoadRSOProductClassificationModel", "[{\"PM_Id\":\"21\",\"Model_No\":\"S-15\"}]");
        web.answer("SpecialOutletsSubDealerProductNormalDisplaySave", "[{\"Status\":\"Display saved\"}]");
        RSOSpecialOutletsDisplayDetails form = (RSOSpecialOutletsDisplayDetails) openTile(1);
        // modelId and standId are set only after the product, sub-category and model lookups
        // finish.
        WebService.await(() -> form.modelId != null && form.standId != null);
        ((Spinner) form.getView().findViewById(R.id.spinnerPOP)).setSelection(1);
        form.etQuantity.setText("2");
        form.btnSave.performClick();
        // Quantity is filled, so the save is refused only for the missing image.
        assertEquals("Please Capture Image ", ShadowToast.getTextOfLatestToast());

        form.getView().findViewById(R.id.ivBtnCaptureImage).performClick();
        Screens.photoTaken(main, "IMG_1.png");
        form.btnSave.performClick();
        WebService.await(() -> "Display saved".equals(ShadowToast.getTextOfLatestToast()));
        String sent = web.last("SpecialOutletsSubDealerProductNormalDisplaySave").getBody().readUtf8();
        // productId 3 and modelId 21 come from Product_Id and PM_Id in the stubbed lookups, and
        // popId=0 follows from choosing "No".
        assertTrue(sent, sent.startsWith("id=0&dealerId=42&productId=3&modelId=21&displayStock=2&crownerId=1&popId=0&standId=1&user_Id=7&image_Name=IMG_1.png"));
    }
}
