/*
 * Tests the Universe Market Mapping form for an ASM. setUp queues every lookup answer and the save
 * answer, and stores the current address and coordinates in shared preferences. It then signs in,
 * opens the form and waits until the classification group holds its one option and no loading
 * dialog is showing. The helpers pick from the place popups, fill fields and add photos. The tests
 * either fill the form end to end and decode the saved request body, or check the order of
 * validation messages when the place is incomplete.
 */
package com.galdarix.hmisempower.fragment.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.fragment.common.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** Universe Market Mapping: maps an outlet with its place, owner, counters, competitors and two photos. */
@RunWith(RobolectricTestRunner.class)
public class UniverseMMFragmentTest {
    private WebService web;
    private Main2Activity main;
    private View form;

    @Before
    public void setUp() throws Exception {
        // Each lookup returns one record, so in every place popup position 1 is that record and
        // position 0 is the "Select" entry.
        web = new WebService()
                .answer("SmartLoadState", "[{\"State_Id\":\"3\",\"State_Name\":\"DL\"}]")
                .answer("LoadDistrict", "[{\"District_Id\":\"4\",\"District_Name\":\"New Delhi\"}]")
                .answer("LoadTown", "[{\"Town_Id\":\"5\",\"Town_Name\":\"Karol Bagh\"}]")
                .answer("LoadMarketCoverageClassification", "[{\"Id\":\"11\",\"ClassificationName\":\"Platinum\"}]")
                .answer("LoadASMRSOList", "[{\"UserId\":\"41\",\"FullName\":\"Rohit\"}]")
                .answer("LoadMarketCoverageCompetitorNames", "[{\"Id\":\"1\",\"BrandName\":\"LG\",\"LEDQ\":\"0\",\"REFQ\":\"2\",\"WMQ\":\"0\",\"ACQ\":\"1\","
                        + "\"REF\":\"true\",\"WM\":\"false\",\"AC\":\"true\",\"LED\":\"false\"}]")
                .answer("UniverseMarketMappingSave", "[{\"Status\":\"Saved\"}]");
        // These three keys supply locationAddress, latitude and longitude in the save body checked
        // later.
        SharedpreferenceUtility.getInstance().putString("current_address", "Karol Bagh");
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.6");
        SharedpreferenceUtility.getInstance().putString("current_lang", "77.2");
        main = Screens.signInAs("ASM");
        form = Screens.open(main, "Universe Market Mapping").requireView();
        // The single Platinum classification produces exactly one radio button, and no showing
        // dialog means loading has finished.
        WebService.await(() -> ((RadioGroup) form.findViewById(R.id.rg_classification)).getChildCount() == 1
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Opens the place list under the field and taps the entry at the position (0 is "Select"). */
    private void choose(int field, int position) throws Exception {
        form.findViewById(field).performClick();
        // Picking a state or district starts the next lookup behind a dialog, so the helper waits
        // until no dialog is showing before the next pick.
        ShadowListPopupWindow.getLatestListPopupWindow().getListView().performItemClick(null, position, position);
        WebService.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Tapping the placeholder shows an AlertDialog list, item 0 is taken, and Screens.photoTaken
     * then delivers a result named IMG_1.jpg.
     */
    private void photo(int placeholder) throws Exception {
        form.findViewById(placeholder).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Screens.photoTaken(main, "IMG_1.jpg");
    }

    @Test
    public void mapsAnOutletOfAPartnerDealerWithItsPhotos() throws Exception {
        choose(R.id.tvSelectState, 1);
        choose(R.id.tvSelectDistrict, 1);
        choose(R.id.tvSelectTown, 1);
        // The town lookup posts both chosen ids, state 3 and district 4.
        assertEquals("stateId=3&districtId=4", web.last("LoadTown").getBody().readUtf8());
        assertEquals("Karol Bagh", Screens.text(form, R.id.tvSelectTown));
        type(R.id.ed_dealer_name, "New Shop");
        type(R.id.ed_dealer_address, "12 Main Rd");
        type(R.id.ed_dealer_pincode, "110005");

        // Answering yes opens the dealer dialog, which checks the dealer type before the name and
        // closes only when both are set.
        form.findViewById(R.id.rb_yes).performClick();
        Dialog dealer = ShadowDialog.getLatestDialog();
        Spinner rsos = dealer.findViewById(R.id.spin_rso);
        // Position 1 selects the entry with UserId 41, which is later sent as rsoName=41.
        rsos.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        dealer.findViewById(R.id.tv_ok).performClick();
        assertEquals("Please Select a dealer type", ShadowToast.getTextOfLatestToast());
        dealer.findViewById(R.id.rb_dist).performClick();
        dealer.findViewById(R.id.tv_ok).performClick();
        assertEquals("Please Add Dealer Name", ShadowToast.getTextOfLatestToast());
        ((EditText) dealer.findViewById(R.id.ed_distributor_name)).setText("Big Dist");
        dealer.findViewById(R.id.tv_ok).performClick();
        assertTrue(!dealer.isShowing());

        ((RadioGroup) form.findViewById(R.id.rg_classification)).getChildAt(0).performClick();
        type(R.id.ed_counter_size, "400");
        type(R.id.ed_owner_name, "Mr Shah");
        type(R.id.ed_contact_number, "9800000000");
        type(R.id.ed_sales_value, "50000");
        type(R.id.cp_ref, "1");
        type(R.id.cp_wm, "2");
        type(R.id.cp_ce, "3");
        type(R.id.cp_ac, "4");
        // The first submit stops at the missing inside image, so every field before it has passed
        // validation.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Add Inside Image", ShadowToast.getTextOfLatestToast());
        photo(R.id.llcaptureImage1);
        photo(R.id.llcaptureImage2);
        // The second photo makes the second image layout visible.
        assertEquals(View.VISIBLE, form.findViewById(R.id.llImageLayout2).getVisibility());

        form.findViewById(R.id.btnSubmit).performClick();
        WebService.await(() -> ShadowToast.showedToast("Data Successfully Saved"));
        // The body is URL-encoded form data, so it is decoded before comparing, and startsWith
        // pins the order of the leading parameters.
        String body = URLDecoder.decode(web.last("UniverseMarketMappingSave").getBody().readUtf8(), "UTF-8");
        assertTrue(body.startsWith("userId=7&id=0&stateId=3&districtId=4&townId=5&dealerName=New Shop&pincode=110005&dealerAddress=12 Main Rd"
                + "&isHaier=true&dealerType=Distributor&distritutorName=Big Dist&rsoName=41&classification=11&counterSize=400&ownerName=Mr Shah"));
        // Quantities are sent as REF, AC, WM, CE, which differs from the order they were typed in.
        assertTrue(body.contains("&cpREFQty=1&cpACQty=4&cpWMQty=2&cpCEQty=3&frontImageName=IMG_1.jpg&"));
        // compititionData carries the competitor rows as a JSON array.
        assertTrue(body.contains("&locationAddress=Karol Bagh&latitude=28.6&longitude=77.2&compititionData=[{"));
        shadowOf(Looper.getMainLooper()).idle();
        // After a successful save the frame returns to HomeFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
    }

    @Test
    public void nothingIsSentBeforeThePlaceIsChosen() throws Exception {
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select a State", ShadowToast.getTextOfLatestToast());
        choose(R.id.tvSelectState, 1);
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select a District", ShadowToast.getTextOfLatestToast());
        // A null last request means no save was ever sent.
        assertEquals(null, web.last("UniverseMarketMappingSave"));
    }

    @Test
    public void thePlaceholderOrANewStateLeavesThePlaceBelowUnpicked() throws Exception {
        // Position 0 is the "Select" entry and leaves the state unset.
        choose(R.id.tvSelectState, 0);
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select a State", ShadowToast.getTextOfLatestToast());
        choose(R.id.tvSelectState, 1);
        choose(R.id.tvSelectDistrict, 1);
        choose(R.id.tvSelectTown, 1);
        // Picking a state again clears the district and town below it, so validation asks for the
        // district once more.
        choose(R.id.tvSelectState, 1);
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select a District", ShadowToast.getTextOfLatestToast());
    }
}
