/*
 * Opens RSO "Competition Display Share " (the menu title includes the trailing space) and taps its
 * first product to reach the display form. The form loads the product's classification code, then
 * its model list. The test sets the count and fitting radio buttons, and checks that a photo is
 * required before saving. It then checks the start of the form-encoded
 * SpecialOutletsSubDealerProductNormalDisplaySave body.
 */
package com.galdarix.hmisempower.fragment.rso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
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

/** The display form that a product of RSO | Competition Display Share opens. */
@RunWith(RobolectricTestRunner.class)
public class RSO_DisplayfragmentsTest {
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
    public void aProductsDisplayIsSavedWithTheChosenModelAndFittings() throws Exception {
        // Product_Id is sent as a number, not a string; the first product, id 9, is the one
        // tapped.
        web.answer("LoadProducts", "[{\"Product_Id\":9,\"Product_Name\":\"AIR CONDITIONER\"},{\"Product_Id\":3,\"Product_Name\":\"CE\"}]");
        web.answer("LoadProductClassificationCode", "[{\"Classification_Code\":\"SPL\"}]");
        web.answer("LoadRSODisplayProductModelList", "[{\"PM_Id\":\"21\",\"Model_No\":\"S-15\"}]");
        web.answer("SpecialOutletsSubDealerProductNormalDisplaySave", "[{\"Status\":\"Display saved\"}]");
        Main2Activity main = Screens.signInAs("RSO");
        Fragment products = Screens.open(main, "Competition Display Share ");
        RecyclerView list = products.getView().findViewById(R.id.rv_shop_list);
        WebService.await(() -> list.getAdapter() != null);
        Rso.laidOut(list).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RSO_Displayfragments form = (RSO_Displayfragments) main.getSupportFragmentManager().findFragmentById(R.id.frame);
        // The tapped product's name "AIR CONDITIONER" appears on the form as "AC".
        assertEquals("AC", ((TextView) form.getView().findViewById(R.id.productname_new)).getText().toString());
        WebService.await(() -> form.modelId != null);
        // The model list is requested with the tapped product's id and the code "SPL" from the
        // classification reply.
        assertTrue(web.last("LoadRSODisplayProductModelList").getBody().readUtf8().equals("productId=9&classification_Code=SPL"));
        // These choices produce displayStock=2, crownerId=1, popId=2 and standId=1 in the saved
        // body.
        for (int choice : new int[]{R.id.RB_TWO, R.id.RB_CROWNERYES, R.id.RB_POPNO, R.id.RB_STANDYES}) {
            ((RadioButton) form.getView().findViewById(choice)).setChecked(true);
        }
        form.btnSave.performClick();
        // With every choice set, the missing photo is what blocks the save.
        assertEquals("Please Capture Image ", ShadowToast.getTextOfLatestToast());
        form.getView().findViewById(R.id.ivBtnCaptureImage).performClick();
        Screens.photoTaken(main, "IMG_1.png");
        form.btnSave.performClick();
        WebService.await(() -> "Display saved".equals(ShadowToast.getTextOfLatestToast()));
        String sent = web.last("SpecialOutletsSubDealerProductNormalDisplaySave").getBody().readUtf8();
        // dealerId is sent empty on this path, and modelId 21 comes from PM_Id in the stubbed
        // model list.
        assertTrue(sent, sent.startsWith("id=0&dealerId=&productId=9&modelId=21&displayStock=2&crownerId=1&popId=2&standId=1&user_Id=7&image_Name=IMG_1.png"));
    }
}
