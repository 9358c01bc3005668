package com.galdarix.hmisempower.winit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class RSOJoiningprocessFragmantTest {
    private WebService web;
    private View form;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        LocationGapPostingFragmentTest.online();
        web.answer("LoadUserDistributor", "[{\"SAPCode\":\"100234\",\"ChannelPartnerName\":\"Shree Traders\"}]");
        RSOJoiningprocessFragmant joining = (RSOJoiningprocessFragmant) Screens.open(Screens.signInAs("ASM"), "JOINING PROCESS");
        form = joining.getView();
        WebService.await(() -> !joining.distributorList.isEmpty());
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private void choose(int id, int option) {
        form.findViewById(id).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(option));
    }

    private void pickDistributor() {
        form.findViewById(R.id.tvDistributornew).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fillCounts() {
        type(R.id.et_CURRENT_RSO, "2");
        type(R.id.et_Existing_Dist_Sub_d, "40");
        type(R.id.et_Addtion_Subdealers, "10");
        type(R.id.et_totalnewdealers, "3");
        type(R.id.et_DMC_Network, "25");
        type(R.id.et_DMDSP_Network, "15");
    }

    @Test
    public void aDistributorsJoiningDataIsSaved() throws Exception {
        web.answer("RSOJoiningProcessSave", "[{\"Status\":\"DATA UPLOADED SUCCESSFULLY...\"}]");
        pickDistributor();
        assertEquals("Shree Traders", ((TextView) form.findViewById(R.id.tvDistributornew)).getText().toString());
        fillCounts();
        choose(R.id.tvRepmntnew, 1);
        choose(R.id.tvRSOReqyesno, 0);
        choose(R.id.tvreallocation, 1);

        form.findViewById(R.id.btnSave).performClick();
        WebService.await(() -> "DATA UPLOADED SUCCESSFULLY...".equals(ShadowToast.getTextOfLatestToast()));

        String body = URLDecoder.decode(web.last("RSOJoiningProcessSave").getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("UserId=7&DistributorSAPCode=100234&Distributor_Cat=000000&TotalDistrict=000000"));
        assertTrue(body, body.contains("&JoiningType=New&") && body.contains("&Current_RSO=2&") && body.contains("&Additional_RSO=1&"));
        assertTrue(body, body.contains("&RSO_Territory=0&NoOfDealer_ManagedbyExistingRSO=000000&"));
        assertTrue(body, body.contains("&Attribute1=Shree Traders&"));
    }

    @Test
    public void aFormMissingWhatItNeedsIsRefused() {
        fillCounts();
        choose(R.id.tvreallocation, 1);
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("Plase Select Distributor Code/Name", ShadowToast.getTextOfLatestToast());

        pickDistributor();
        choose(R.id.tvreallocation, 0);
        assertEquals(View.VISIBLE, form.findViewById(R.id.et_relocation).getVisibility());
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("Please Enter No of dealers to be Managed By Existing RSO's.. ", ShadowToast.getTextOfLatestToast());
        assertNull(web.last("RSOJoiningProcessSave"));
    }
}
