/*
 * Drives the SO & New Dealer form under Robolectric. setUp gives each lookup and save call a
 * one-row canned reply, signs in as an RSO and opens the screen, then waits for branches, states
 * and dealers to load. The tests pick drop-down rows with choose and the dealer type with
 * dealerType, then check the toasts that stop a save and the form-encoded body of the save that
 * goes through. The first test follows the whole path: branch, place, distributor, dealer,
 * officers, GST validation, then save. The shared stub in web is closed after every test.
 */
package com.galdarix.hmisempower.winit.fragments.RSO;

import static com.galdarix.hmisempower.WebService.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPopupMenu;

import java.net.URLDecoder;

/** RSO | SO & New Dealer Form: enrols a dealer whose GST number the server validates. */
@RunWith(RobolectricTestRunner.class)
public class SOEnrollmentFormTest {
    /**
     * Recorded requests are read back by method name through last, which gives null for a method
     * never called, as the assertNull checks rely on.
     */
    private WebService web;
    private Main2Activity main;
    private SOEnrollmentForm form;

    @Before
    public void setUp() throws Exception {
        // Every lookup answers with one row, so choosing position 0 always takes that row; SD9 and
        // U7 are the values later expected in etDealerCodeAUTO and Unique_Code.
        web = new WebService()
                .answer("LoadPointSlab", "[{\"Id\":\"1\",\"PointSlab\":\"Gold\"}]")
                .answer("LoadUserDistributor", "[{\"SAPCode\":\"D1\",\"ChannelPartnerName\":\"North Distributors\"}]")
                .answer("LoadUserBranchRegion", "[{\"BranchId\":\"4\",\"BranchName\":\"Delhi\"}]")
                .answer("SmartLoadState", "[{\"State_Id\":\"9\",\"State_Name\":\"Haryana\"}]")
                .answer("LoadDistrict", "[{\"District_Id\":\"91\",\"District_Name\":\"Gurgaon\"}]")
                .answer("LoadTown", "[{\"Town_Id\":\"911\",\"Town_Name\":\"Sohna\"}]")
                .answer("LoadUserDealerNames", "[{\"DealerId\":\"55\",\"DealerName\":\"Gupta Stores\"}]")
                .answer("LoadUserDetailsByUserType", "[{\"User_Id\":41,\"User_Name\":\"E41\",\"Name\":\"Asha\"}]")
                .answer("GetSubDealerEnrolmentUniqueCode", "[{\"DMSUniqueCode\":\"U7\"}]")
                .answer("GetSubDealerIdForEnrolment", "[{\"SubDealerId\":\"SD9\"}]")
                .answer("SubDealerEnrolmentSave", "[{\"Status\":\"Dealer enrolled\"}]");
        // Region_Id 3 and User_Id 7 from this login reappear as RegionId and userId in the branch
        // lookup and the save body.
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"RSO\",\"User_Id\":\"7\",\"Region_Id\":\"3\",\"Region_Name\":\"North\"}");
        form = (SOEnrollmentForm) Screens.open(main, "SO & New Dealer Form");
        // dealerList is awaited at 3 entries although the dealer reply holds one row, and the
        // first test picks position 2 of that list.
        WebService.await(() -> form.branchList.size() == 1 && form.stateslist.size() == 1 && form.dealerList.size() == 3);
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Taps the field and the row at the position of the list it drops down. */
    private void choose(TextView field, int position) throws Exception {
        // The click opens the field's ListPopupWindow; the row is clicked with the same value as
        // position and id, and idling the main looper lets the selection handlers run before the
        // test goes on.
        field.performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Item 0 is the choice that fetches a unique code with GSTIN=Cash1234 and hides
     * btnValidateGst; item 1 shows that button and is sent as DealerType=Dealer.
     */
    private void dealerType(int item) {
        form.CashORDealer.performClick();
        PopupMenu types = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called with the item directly, so no menu view needs to be laid
        // out.
        shadowOf(types).getOnMenuItemClickListener().onMenuItemClick(types.getMenu().getItem(item));
    }

    @Test
    public void aDealerIsEnrolledOnceItsGstNumberIsValidated() throws Exception {
        // The region is filled in from the login without a pick, and the branch lookup is posted
        // with the login's user and region.
        assertEquals("North", form.tvSelectRegion.getText().toString());
        assertEquals("userId=7&RegionId=3", web.last("LoadUserBranchRegion").getBody().readUtf8());
        choose(form.tvSelectBranch, 0);
        // Both the BM and ASM lists come from the single LoadUserDetailsByUserType row, so each
        // ends at size 1.
        WebService.await(() -> form.loadUserDetailsByUserTypeBM.size() == 1 && form.loadUserDetailsByUserTypeASM.size() == 1);
        choose(form.tvState, 0);
        WebService.await(() -> form.districtlist.size() == 1);
        choose(form.TV_Dist, 0);
        WebService.await(() -> form.townlist.size() == 1);
        choose(form.TV_Town, 0);
        choose(form.tvSelectDistributor, 0);
        // Choosing a distributor reloads the dealers, so the list is awaited again before picking
        // from it.
        WebService.await(() -> form.dealerList.size() == 3);
        choose(form.tvSelectDealer, 2);
        choose(form.ASMPBCCODE, 0);
        choose(form.TV_BMNAME, 0);
        // The officer row shows User_Name and Name joined by a colon, "E41" and "Asha" giving
        // "E41:Asha".
        assertEquals("E41:Asha", form.TV_BMNAME.getText().toString());

        dealerType(1);
        assertEquals(View.VISIBLE, form.btnValidateGst.getVisibility());
        // With no GST number typed, validation stops at a toast and sends nothing.
        form.btnValidateGst.performClick();
        toasted("Please enter GST no.");
        form.etGst.setText("07ABCDE1234F1Z5");
        form.btnValidateGst.performClick();
        // Validation is asynchronous; etDealerCodeAUTO only changes once the SubDealerId reply SD9
        // arrives.
        WebService.await(() -> "SD9".equals(form.etDealerCodeAUTO.getText().toString()));
        assertEquals("U7", form.Unique_Code.getText().toString());
        // The ID lookup combines branch 4, district 91 and town 911 from the picks with the GSTIN
        // that was typed.
        assertEquals("BranchId=4&DistrictId=91&TownId=911&GSTIN=07ABCDE1234F1Z5", web.last("GetSubDealerIdForEnrolment").getRequestUrl().query());

        fillTheDealer();
        form.et_DealarManagername.setText("S Kumar");
        form.et_Dealer_Manger_NO.setText("9800000003");
        form.btnSave.performClick();
        // The result popup counts as shown once its tvMessagePopup view exists; it carries the
        // Status of the save reply.
        WebService.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup) != null);
        assertEquals("Dealer enrolled", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup)).getText().toString());
        // The body is URL-decoded before the checks, and startsWith and contains only pin these
        // runs of fields, so fields between them are not checked; the three officer fields all
        // read 41 because every officer list holds the same User_Id 41.
        String sent = URLDecoder.decode(web.last("SubDealerEnrolmentSave").getBody().readUtf8(), "UTF-8");
        assertTrue(sent, sent.startsWith("id=0&regionId=3&branchId=4&dealerId=0&sapCode=D1&subDealerName=North Distributors&pointSlabId=0&userId=7"
                + "&DealerType=Dealer&GST=07ABCDE1234F1Z5&DealerFirmName=Gupta Stores&DealerOwnerName=R Gupta&MobileNo=9800000002&Email=gupta@example.com"));
        assertTrue(sent, sent.contains("&StateId=9&DistrictId=91&TownId=911&Pincode=122103&"));
        assertTrue(sent, sent.contains("&DealerManagerName=S Kumar&ASMPBCCode=41&ASMId=41&BMId=41&RSOId=0&UniqueCode=U7&DealerCode=SD9&IsDSO=false"));
    }

    @Test
    public void nothingIsSentUntilTheGstNumberIsValidatedAndTheOwnerOfficersAndPlaceAreGiven() throws Exception {
        // A save before any validation stops at the GST toast.
        form.btnSave.performClick();
        toasted("Validate GST No.. ");
        // Choosing item 0 needs no validation: the unique code is fetched at once with the fixed
        // GSTIN Cash1234.
        dealerType(0);
        WebService.await(() -> "U7".equals(form.Unique_Code.getText().toString()));
        assertTrue(web.last("GetSubDealerEnrolmentUniqueCode").getRequestUrl().toString().endsWith("GSTIN=Cash1234"));
        assertEquals(View.GONE, form.btnValidateGst.getVisibility());
        form.etDealer_Firm_Name.setText("Gupta Stores");
        form.btnSave.performClick();
        // With the firm name given, the next field checked is the owner name.
        toasted("Enter Dealer Owner Name ");

        // Switching to item 1 keeps the typed values; "gupta@" is then refused as an e-mail.
        dealerType(1);
        form.etDealer_Owner_Name.setText("R Gupta");
        form.etDealer_Owner_No.setText("9800000001");
        form.Mobile_Number.setText("9800000002");
        form.Emailid.setText("gupta@");
        form.btnSave.performClick();
        toasted("Enter  Valid E-mail id");
        form.Emailid.setText("gupta@example.com");
        form.et_Latlang.setText("28.2,77.0");
        form.etAddress.setText("Main Road");
        form.et_Pincode.setText("122103");
        form.btnSave.performClick();
        // With owner, contacts and place filled, the dealer type stops at the ASMPBC officer, none
        // having been picked.
        toasted("Plase Select ASMPBC Code/Name");
        // After switching back to item 0 the same save stops at the state instead.
        dealerType(0);
        form.btnSave.performClick();
        toasted("Plase Select State Code/Name");
        // Not one of the refused saves reached the server.
        assertNull(web.last("SubDealerEnrolmentSave"));
    }

    /** Gives the firm, its owner, contacts and place. */
    private void fillTheDealer() {
        // These values appear again in the save body checked by the first test.
        form.etDealer_Firm_Name.setText("Gupta Stores");
        form.etDealer_Owner_Name.setText("R Gupta");
        form.etDealer_Owner_No.setText("9800000001");
        form.Mobile_Number.setText("9800000002");
        form.Emailid.setText("gupta@example.com");
        form.et_Latlang.setText("28.2,77.0");
        form.etAddress.setText("Main Road");
        form.et_Pincode.setText("122103");
    }

    @Test
    public void aCashDealerLeftOnTheShownDistributorIsEnrolledWithIt() throws Exception {
        // No distributor, dealer or officer is picked here, only the branch and the place.
        choose(form.tvSelectBranch, 0);
        choose(form.tvState, 0);
        WebService.await(() -> form.districtlist.size() == 1);
        choose(form.TV_Dist, 0);
        WebService.await(() -> form.townlist.size() == 1);
        choose(form.TV_Town, 0);
        dealerType(0);
        WebService.await(() -> "U7".equals(form.Unique_Code.getText().toString()));
        fillTheDealer();
        form.btnSave.performClick();
        // The wait is for the recorded request itself, not for the result popup.
        WebService.await(() -> web.last("SubDealerEnrolmentSave") != null);
        String sent = URLDecoder.decode(web.last("SubDealerEnrolmentSave").getBody().readUtf8(), "UTF-8");
        // The distributor fields still carry D1 and North Distributors, the only distributor row,
        // although none was chosen.
        assertTrue(sent, sent.contains("&sapCode=D1&subDealerName=North Distributors&"));
    }

    @Test
    public void aRegionWithoutBranchesLeavesTheFormFree() throws Exception {
        // Answering the method again replaces its reply, so the second form gets an empty branch
        // list.
        web.answer("LoadUserBranchRegion", "[]");
        SOEnrollmentForm empty = (SOEnrollmentForm) Screens.open(main, "SO & New Dealer Form");
        // Done once a new fragment is shown and no dialog is still showing, so a loading dialog
        // that never closed would keep this from passing.
        WebService.await(() -> empty != form && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(0, empty.branchList.size());
    }
}
