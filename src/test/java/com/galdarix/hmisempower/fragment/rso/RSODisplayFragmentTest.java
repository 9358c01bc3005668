/*
 * Saves one dealer's display from the RSO "Display" screen. The dealer list shows punch status.
 * Tapping a dealer swaps in the display form, which fills its ids from the yes/no, product,
 * sub-category and model lookups. The form refuses to save until it has a quantity and a photo.
 * The test checks the start of the form-encoded SubDealerProductNormalDisplaySave body.
 */
package com.galdarix.hmisempower.fragment.rso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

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

/** RSO | Display, with the display form a dealer opens. */
@RunWith(RobolectricTestRunner.class)
public class RSODisplayFragmentTest {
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
    public void aDealersDisplayIsSavedWithItsQuantityAndPhoto() throws Exception {
        // DisplayPunchStatus "true" is shown as "Completed" in the status column.
        web.answer("LoadRSODisplayDealerList", "[{\"DealerId\":\"42\",\"DealerName\":\"Sharma Electronics\",\"SAPCode\":\"S42\",\"AutoCode\":\"A42\","
                + "\"ChannelPartnerName\":\"Partner\",\"RegionName\":\"North\",\"BranchName\":\"Delhi\",\"StateName\":\"Delhi\",\"DistrictName\":\"South\","
                + "\"TownName\":\"Saket\",\"LastDisplayPunch\":\"12/01/2026\",\"AC\":\"1\",\"REF\":\"2\",\"CE\":\"3\",\"WM\":\"4\",\"DF\":\"0\",\"WH\":\"0\","
                + "\"MWO\":\"0\",\"KA\":\"0\",\"DisplayPunchStatus\":\"true\"}]");
        // Yes/No ids 1 and 0 feed the crowner, POP and stand choices; left at their first entry,
        // all three send 1.
        web.answer("LoadRSOYesNo", "[{\"Id\":\"1\",\"Name\":\"Yes\"},{\"Id\":\"0\",\"Name\":\"No\"}]");
        web.answer("LoadRSOProducts", "[{\"Product_Id\":\"3\",\"Product_Name\":\"AC\"}]");
        web.answer("LoadRSOProductSubCategory", "[{\"Classification_Code\":\"SPL\"}]");
        web.answer("LoadRSOProductClassificationModel", "[{\"PM_Id\":\"21\",\"Model_No\":\"S-15\"}]");
        web.answer("SubDealerProductNormalDisplaySave", "[{\"Status\":\"Display saved\"}]");
        Main2Activity main = Screens.signInAs("RSO");
        Fragment screen = Screens.open(main, "Display");
        RecyclerView list = screen.getView().findViewById(R.id.rv_rso_display);
        WebService.await(() -> list.getAdapter() != null);
        assertEquals("Completed", Rso.text(list, 0, R.id.tv_status));
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RSODisplayDetails form = (RSODisplayDetails) main.getSupportFragmentManager().findFragmentById(R.id.frame);
        // Saving before the lookups set modelId and standId would send incomplete ids, so the test
        // waits for both.
        WebService.await(() -> form.modelId != null && form.standId != null);
        form.btnSave.performClick();
        // With quantity empty, the quantity check fires first; the photo check is reached only
        // after quantity is set.
        assertEquals("PLEASE ENTER DISPLAY QUANTITY ", ShadowToast.getTextOfLatestToast());
        form.etQuantity.setText("1");
        form.getView().findViewById(R.id.ivBtnCaptureImage).performClick();
        Screens.photoTaken(main, "IMG_1.png");
        form.btnSave.performClick();
        WebService.await(() -> "Display saved".equals(ShadowToast.getTextOfLatestToast()));
        String sent = web.last("SubDealerProductNormalDisplaySave").getBody().readUtf8();
        // displayStock=1 is the entered quantity, and productId 3 and modelId 21 come from the
        // stubbed Product_Id and PM_Id.
        assertTrue(sent, sent.startsWith("id=0&dealerId=42&productId=3&modelId=21&displayStock=1&crownerId=1&popId=1&standId=1&user_Id=7&image_Name=IMG_1.png"));
    }
}
