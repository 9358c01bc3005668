/*
 * Tests the Un-Planned Visit form for ASM and BME users, opened from the signed-in main screen.
 * setUp answers each location lookup (branch, state, district, town) with one row, answers both
 * save calls, and stores the current address and coordinates that the form sends with a visit.
 * open waits until the town spinner is filled, TownId is set and a branch is selected, because
 * each list loads only after the previous answer. After a save, saved() finds the CustomDialog
 * showing the server's Status, and its buttons lead to the screen frame() reads.
 */
package com.galdarix.hmisempower.fragment.asm;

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
import com.galdarix.hmisempower.fragment.rso.SubdealerEnrolment;
import com.galdarix.hmisempower.winit.fragments.UniverseMM_MTFragment_New;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Un-Planned Visit: records a visit to a dealer outside the plan, then maps it as a sub-dealer or in the universe. */
@RunWith(RobolectricTestRunner.class)
public class CreateUnplannedASMFragmentTest {
    private WebService web;
    private Main2Activity main;
    private CreateUnplannedASMFragment screen;

    @Before
    public void setUp() throws Exception {
        // answer returns the same WebService, so the calls chain; each lookup has one row, so each
        // spinner's only entry ends up selected.
        web = new WebService()
                .answer("LoadUserBranch", "[{\"Branch_Id\":\"2\",\"Branch_Name\":\"Delhi\"}]")
                .answer("LoadUserState", "[{\"State_Id\":\"3\",\"State_Name\":\"DL\"}]")
                .answer("LoadDistrict", "[{\"District_Id\":\"4\",\"District_Name\":\"New Delhi\"}]")
                .answer("LoadTown", "[{\"Town_Id\":\"5\",\"Town_Name\":\"Karol Bagh\"}]")
                .answer("CreatePJPInAppByASM", "[{\"Status\":\"Visit saved\"}]")
                .answer("CreatePJPInAppByBMEOthers", "[{\"Status\":\"Visit saved\"}]");
        // The save body carries these values url-encoded, so the comma in the address is sent as
        // %2C.
        SharedpreferenceUtility.getInstance().putString("current_address", "Karol Bagh, Delhi");
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.6");
        SharedpreferenceUtility.getInstance().putString("current_lang", "77.2");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private void open(String role) throws Exception {
        main = Screens.signInAs(role);
        screen = (CreateUnplannedASMFragment) Screens.open(main, "Un-Planned Visit");
        Spinner towns = screen.requireView().findViewById(R.id.spinnerTown);
        // The lookups run in a chain, so a filled town list alone is not enough; the wait also
        // needs TownId and a selected branch.
        WebService.await(() -> towns.getAdapter() != null && screen.TownId != null
                && ((Spinner) screen.requireView().findViewById(R.id.spinnerBranch)).getSelectedItem() != null);
    }

    private Dialog saved() throws Exception {
        // Other dialogs may have been shown too, so the popup is picked out by its type.
        WebService.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomDialog));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomDialog).findFirst().get();
    }

    private Fragment frame() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void savesTheVisitAtThePlaceChosenAndOpensUniversalMapping() throws Exception {
        open("ASM");
        // userId=7 is the signed-in user's id.
        assertEquals("userId=7", web.last("LoadUserBranch").getBody().readUtf8());
        // LoadTown is sent the state and district ids, 3 and 4, from the earlier answers.
        assertEquals("stateId=3&districtId=4", web.last("LoadTown").getBody().readUtf8());
        Asm.takePhoto(main, screen.requireView().findViewById(R.id.ivBtnCaptureImage));
        ((EditText) screen.requireView().findViewById(R.id.etDealerName)).setText("New Shop");
        ((EditText) screen.requireView().findViewById(R.id.etreason)).setText("Walk-in");
        screen.requireView().findViewById(R.id.btnSave).performClick();

        Dialog saved = saved();
        // ASM saves go to CreatePJPInAppByASM, and BME saves go to CreatePJPInAppByBMEOthers.
        String body = web.last("CreatePJPInAppByASM").getBody().readUtf8();
        // Only the start and end of the body are checked, so the selfie_Image_Location value
        // between them is left open.
        assertTrue(body.startsWith("branchId=2&stateId=3&districtId=4&townId=5&dealerName=New%20Shop"
                + "&location_Address=Karol%20Bagh%2C%20Delhi&selfie_Image_Name=IMG_1.jpg&selfie_Image_Location="));
        assertTrue(body.endsWith("&latitude=28.6&longitude=77.2&userId=7&Reason=Walk-in"));
        assertEquals("Do you want to add as Brightline Sub Dealer/Retailer", ((TextView) saved.findViewById(R.id.tvMessage1)).getText().toString());
        // The popup shows the Status from the save answer in tvOrderNo1.
        assertTrue(saved.findViewById(R.id.tvOrderNo1).isShown());
        assertEquals("Visit saved", ((TextView) saved.findViewById(R.id.tvOrderNo1)).getText().toString());

        // This button opens UniverseMM_MTFragment_New with the town, its id and the dealer name as
        // arguments; the town name arrives with a leading space.
        saved.findViewById(R.id.btn_Splitorder).performClick();
        UniverseMM_MTFragment_New mapping = (UniverseMM_MTFragment_New) frame();
        assertEquals(" Karol Bagh", mapping.getArguments().getString("Town"));
        assertEquals("5", mapping.getArguments().getString("Townid"));
        assertEquals("New Shop", mapping.getArguments().getString("Dealername"));
    }

    @Test
    public void aBmeVisitNeedsASelfieAndADealerAndMayEnrolASubDealer() throws Exception {
        open("BME");
        // Saving checks the selfie first, then the dealer name, then the reason. Each failure
        // shows a toast and sends nothing, as the null last() confirms.
        screen.requireView().findViewById(R.id.btnSave).performClick();
        assertEquals("PLEASE CAPTURE SELFIE ", ShadowToast.getTextOfLatestToast());
        Asm.takePhoto(main, screen.requireView().findViewById(R.id.ivBtnCaptureImage));
        screen.requireView().findViewById(R.id.btnSave).performClick();
        assertEquals("PLEASE ENTER DEALER NAME ", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.requireView().findViewById(R.id.etDealerName)).setText("New Shop");
        screen.requireView().findViewById(R.id.btnSave).performClick();
        assertEquals("PLEASE ENTER Reason", ShadowToast.getTextOfLatestToast());
        assertEquals(null, web.last("CreatePJPInAppByBMEOthers"));

        ((EditText) screen.requireView().findViewById(R.id.etreason)).setText("Walk-in");
        screen.requireView().findViewById(R.id.btnSave).performClick();
        // For BME the done button opens SubdealerEnrolment, marked as coming from an unplanned
        // visit with isFromUnPlaned "1".
        saved().findViewById(R.id.btn_popup_done1).performClick();
        assertTrue(web.last("CreatePJPInAppByBMEOthers") != null);
        SubdealerEnrolment enrolment = (SubdealerEnrolment) frame();
        assertEquals("1", enrolment.getArguments().getString("isFromUnPlaned"));
        assertEquals(" Delhi", enrolment.getArguments().getString("Branch"));
    }

    @Test
    public void aFormWhosePlacesDidNotLoadAsksForABranch() throws Exception {
        // Empty branch and state lists leave no branch selected, so the wait is only for the state
        // call; saving then stops at the branch check.
        web.answer("LoadUserBranch", "[]").answer("LoadUserState", "[]");
        main = Screens.signInAs("ASM");
        screen = (CreateUnplannedASMFragment) Screens.open(main, "Un-Planned Visit");
        WebService.await(() -> web.last("LoadUserState") != null);
        screen.requireView().findViewById(R.id.btnSave).performClick();
        assertEquals("PLEASE SELECT BRANCH NAME ", ShadowToast.getTextOfLatestToast());
    }
}
