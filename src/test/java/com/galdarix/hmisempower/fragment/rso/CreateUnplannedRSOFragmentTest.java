/*
 * Tests the RSO Un-Planned Visit through to Sub-D enrolment. The first test saves an empty form,
 * then reopens it with branch, state, district and town answers and sends the visit with a selfie.
 * It then follows the popup into enrolment, where the visit's ids must survive the lookup and the
 * save. The second test switches to a state with no districts and expects the earlier district to
 * be dropped. Every answer is set on web before the screen that reads it opens.
 */
package com.galdarix.hmisempower.fragment.rso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** RSO | Un-Planned Visit, and the sub-dealer enrolment its answer offers. */
@RunWith(RobolectricTestRunner.class)
public class CreateUnplannedRSOFragmentTest {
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
    public void anUnplannedVisitIsPlannedWhereTheUserChoseAndItsSubDealerIsEnrolledThere() throws Exception {
        Main2Activity main = Screens.signInAs("RSO");
        CreateUnplannedRSOFragment empty = (CreateUnplannedRSOFragment) Screens.open(main, "Un-Planned Visit");
        // Waits until the state request has gone out, so the form's loads are done before Save.
        // With nothing answered, no branch exists and the branch check refuses first.
        WebService.await(() -> web.last("LoadUserState") != null);
        empty.btnSave.performClick();
        assertEquals("PLEASE SELECT BRANCH NAME ", ShadowToast.getTextOfLatestToast());

        web.answer("LoadUserBranch", "[{\"Branch_Id\":\"4\",\"Branch_Name\":\"Delhi\"}]");
        web.answer("LoadUserState", "[{\"State_Id\":\"9\",\"State_Name\":\"Haryana\"}]");
        web.answer("LoadDistrict", "[{\"District_Id\":\"91\",\"District_Name\":\"Gurgaon\"}]");
        web.answer("LoadTown", "[{\"Town_Id\":\"911\",\"Town_Name\":\"Sohna\"}]");
        web.answer("CreatePJPInAppByRSO", "[{\"Status\":\"Visit planned\"}]");
        web.answer("LoadUserDistributor", "[{\"SAPCode\":\"D1\",\"ChannelPartnerName\":\"North Distributors\"}]");
        web.answer("LoadUserBranchRegion", "[{\"BranchId\":\"12\",\"BranchName\":\"Pune\"},{\"BranchId\":\"4\",\"BranchName\":\"Delhi\"}]");
        web.answer("GetSubDealerEnrolmentUniqueCode", "[{\"DMSUniqueCode\":\"U7\",\"SAPCode\":\"D9\",\"ChannelPartnerName\":\"Other\",\"ContactPerson\":\"R Gupta\","
                + "\"DealerAddress\":\"Main Road\",\"Pincode\":\"122103\",\"EmailID\":\"gupta@example.com\"}]");
        // The address kept in shared preferences is what the request sends as location_Address.
        SharedpreferenceUtility.getInstance().putString("current_address", "Sohna Road");
        CreateUnplannedRSOFragment form = (CreateUnplannedRSOFragment) Screens.open(main, "Un-Planned Visit");
        // "0" stands for nothing chosen; the wait ends once both ids come from the answers.
        WebService.await(() -> !"0".equals(form.TownId) && !"0".equals(form.BranchId));
        ((EditText) form.getView().findViewById(R.id.etDealerName)).setText("New Traders");
        ((EditText) form.getView().findViewById(R.id.etreason)).setText("Walk-in");
        form.btnSave.performClick();
        // The dealer name and reason are filled, but without a selfie the save is refused.
        assertEquals("PLEASE CAPTURE SELFIE ", ShadowToast.getTextOfLatestToast());
        form.getView().findViewById(R.id.ivBtnCaptureImage).performClick();
        Screens.photoTaken(main, "IMG_1.png");
        form.btnSave.performClick();
        WebService.await(() -> web.last("CreatePJPInAppByRSO") != null);
        String sent = web.last("CreatePJPInAppByRSO").getBody().readUtf8();
        // The body starts with the chosen ids 4, 9, 91 and 911 and the URL-encoded dealer name and
        // address, and ends with the user id and the reason.
        assertTrue(sent, sent.startsWith("branchId=4&stateId=9&districtId=91&townId=911&dealerName=New%20Traders&location_Address=Sohna%20Road"));
        assertTrue(sent, sent.endsWith("&userId=7&Reason=Walk-in"));

        WebService.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_done1) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup's button reads Sub-D, and its text shows the Status from the
        // CreatePJPInAppByRSO answer.
        assertEquals("Sub-D", ((TextView) popup.findViewById(R.id.btn_popup_done1)).getText().toString());
        assertTrue(popup.findViewById(R.id.tvOrderNo1).isShown());
        assertEquals("Visit planned", ((TextView) popup.findViewById(R.id.tvOrderNo1)).getText().toString());
        popup.findViewById(R.id.btn_popup_done1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment enrolment = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(enrolment instanceof SubdealerEnrolment);
        // Enrolment opens prefilled: the firm name is the visit's dealer name, and the town is
        // shown with a leading space.
        assertEquals("New Traders", ((EditText) enrolment.getView().findViewById(R.id.etDealer_Firm_Name)).getText().toString());
        assertEquals(" Sohna", ((TextView) enrolment.getView().findViewById(R.id.TV_Town)).getText().toString());

        SubdealerEnrolment sub = (SubdealerEnrolment) enrolment;
        // Waits for the distributor list and branch1 before the dealer type is chosen.
        WebService.await(() -> sub.distributorList.size() == 1 && sub.branch1 != null);
        SubdealerEnrolmentTest.choose(sub.CashORDealer, 0);
        WebService.await(() -> "R Gupta".equals(sub.etDealer_Owner_Name.getText().toString()) && web.last("GetSubDealerIdForEnrolment") != null);
        // Delhi (id 4) is the visit's branch, even though Pune comes first in the
        // LoadUserBranchRegion answer.
        assertEquals("Delhi", sub.tvSelectBranch.getText().toString());
        // The lookup uses the visit's ids 4, 91 and 911, not anything from the unique-code answer.
        assertTrue(web.last("GetSubDealerIdForEnrolment").getPath().contains("BranchId=4&DistrictId=91&TownId=911&"));
        sub.tvSelectDistributor.performClick();
        SubdealerEnrolmentTest.pick(0);
        sub.etDealer_Owner_No.setText("9800000001");
        sub.Mobile_Number.setText("9800000002");
        sub.et_Latlang.setText("28.2,77.0");
        sub.btnSave.performClick();
        WebService.await(() -> web.last("SubDealerEnrolmentSave") != null);
        sent = web.last("SubDealerEnrolmentSave").getBody().readUtf8();
        // The save sends the same branch, state, district and town ids as the lookup.
        assertTrue(sent, sent.contains("&branchId=4&") && sent.contains("&StateId=9&DistrictId=91&TownId=911&"));
    }

    @Test
    public void aStateWithoutDistrictsKeepsNoneOfTheStateBefore() throws Exception {
        web.answer("LoadUserBranch", "[{\"Branch_Id\":\"4\",\"Branch_Name\":\"Delhi\"}]");
        web.answer("LoadUserState", "[{\"State_Id\":\"9\",\"State_Name\":\"Haryana\"},{\"State_Id\":\"8\",\"State_Name\":\"Goa\"}]");
        web.answer("LoadDistrict", "[{\"District_Id\":\"91\",\"District_Name\":\"Gurgaon\"}]");
        web.answer("LoadTown", "[{\"Town_Id\":\"911\",\"Town_Name\":\"Sohna\"}]");
        CreateUnplannedRSOFragment form = (CreateUnplannedRSOFragment) Screens.open(Screens.signInAs("RSO"), "Un-Planned Visit");
        WebService.await(() -> !"0".equals(form.TownId) && !"0".equals(form.BranchId));
        // Answered before the state changes, so the district load for the second state returns no
        // rows.
        web.answer("LoadDistrict", "[]");
        Spinner districts = form.getView().findViewById(R.id.spinnerDistrict);
        ((Spinner) form.getView().findViewById(R.id.spinnerState)).setSelection(1);
        // Selecting the second state reloads the districts; the wait ends when the spinner is
        // empty.
        WebService.await(() -> districts.getCount() == 0);
        form.btnSave.performClick();
        // Gurgaon (91) from the first state is not kept, so the save stops at the district check.
        assertEquals("PLEASE SELECT DISTRICT NAME ", ShadowToast.getTextOfLatestToast());
    }
}
