/*
 * Runs the BSM role's PJP screens through the PjpScreens fixture. Create, today's selfie punch-in,
 * the monthly list and the journey use the fixture's shared checks. One test holds the create
 * answer across an activity recreate and still expects its status toast. Two tests take an
 * unplanned visit to its popup and follow either Sub-D enrolment or universal mapping. Those forms
 * must show and send the visit's own place, not data from the other answers.
 */
package com.galdarix.hmisempower.fragment.bsm;


import static com.galdarix.hmisempower.Screens.text;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.fragment.PjpScreens;
import com.galdarix.hmisempower.fragment.rso.SubdealerEnrolmentTest;
import com.galdarix.hmisempower.winit.fragments.UniverseMM_MTFragment_New;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BsmPjpScreensTest {
    private PjpScreens pjp;

    @Before
    public void setUp() throws Exception {
        pjp = new PjpScreens("BSM", "BSM");
    }

    @After
    public void tearDown() throws Exception {
        pjp.web.close();
    }

    @Test
    public void createPjp() throws Exception {
        pjp.createsFromDealerList("Create PJP", "LoadMerchandiserDealerNameForPJP", "CreatePJPInAppByBSM");
    }

    @Test
    public void aPjpCreatedAfterTheScreenIsRotatedShowsItsStatus() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // The dealer list gives one dealer to pick. The create answer is held on the latch until
        // the activity has been recreated.
        pjp.web.answer("LoadMerchandiserDealerNameForPJP", "[{\"Id\":\"101\",\"DealerName\":\"Star Traders\"}]")
                .answer("CreatePJPInAppByBSM", "[{\"Status\":\"PJP created\"}]").hold("CreatePJPInAppByBSM", slow);
        View view = pjp.open("Create PJP");
        AutoCompleteTextView dealer = view.findViewById(R.id.dealerAutoCompleteTV);
        WebService.await(() -> dealer.getAdapter() != null && dealer.getAdapter().getCount() > 0);
        pick(dealer, 0);
        view.findViewById(R.id.btnSave).performClick();
        // Waiting for the request to be recorded makes sure the save went out from the old
        // activity before recreate.
        WebService.await(() -> pjp.web.last("CreatePJPInAppByBSM") != null);
        pjp.main.recreate();
        slow.countDown();
        // The status from the held answer must still reach the user as a toast after the activity
        // was recreated.
        WebService.toasted("PJP created");
    }

    @Test
    public void todaysPjpVisitPunchesInWithASelfie() throws Exception {
        View visit = pjp.visitOfTodaysPjp("Today PJP Assigned", "All_BSMApprovedPJPList", DealerVisitGridBSMFragment.class);
        pjp.punchIn(visit, "BSMPunchInDealerVisit");
    }

    @Test
    public void monthlyPjpList() throws Exception {
        pjp.listsTheMonth("Monthly PJP List", "All_BSMPJPList");
    }

    @Test
    public void journeyStartAndOver() throws Exception {
        pjp.journey("Journey Start/ Over", "BSMJourneyStart", "BSMJourneyOver");
    }

    @Test
    public void anUnplannedVisitsSubDealerIsValidatedAndEnrolledAtTheVisitsPlace() throws Exception {
        // These answers feed the enrolment form: a branch list holding only Pune, one distributor,
        // and a unique-code lookup whose contact person fills the owner name.
        pjp.web.answer("LoadUserBranchRegion", "[{\"BranchId\":\"12\",\"BranchName\":\"Pune\"}]");
        pjp.web.answer("LoadUserDistributor", "[{\"SAPCode\":\"D1\",\"ChannelPartnerName\":\"North Distributors\"}]");
        pjp.web.answer("GetSubDealerEnrolmentUniqueCode", "[{\"DMSUniqueCode\":\"U7\",\"SAPCode\":\"D9\",\"ChannelPartnerName\":\"Other\",\"ContactPerson\":\"R Gupta\","
                + "\"DealerAddress\":\"Main Road\",\"Pincode\":\"122103\",\"EmailID\":\"gupta@example.com\"}]");
        pjp.unplanned("Un-Planned Visit", "LoadUserBranch", "LoadUserState", "CreatePJPInAppByBranchSalesManager");
        // After the unplanned visit, its popup offers btn_popup_done1, which leads to Sub-D
        // enrolment.
        WebService.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_done1) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_done1).performClick();
        View form = pjp.shown().requireView();
        // Lets the form's "Product" tagged requests finish before the dealer type is chosen.
        WebService.await(() -> !AndroidNetworking.isRequestRunning("Product"));
        // Choosing the first dealer type starts the unique-code lookup and
        // GetSubDealerIdForEnrolment; the wait covers both the owner name and that request.
        SubdealerEnrolmentTest.choose(form.findViewById(R.id.CashORDealer), 0);
        WebService.await(() -> "R Gupta".equals(text(form, R.id.etDealer_Owner_Name)) && pjp.web.last("GetSubDealerIdForEnrolment") != null);
        // The branch " Okhla" and the ids 2, 4 and 5 are the visit's place set up by
        // pjp.unplanned. They are not the Pune branch (id 12) from LoadUserBranchRegion, and not
        // the D9 distributor from the unique-code answer.
        assertEquals(" Okhla", text(form, R.id.tvSelectBranch));
        assertTrue(pjp.web.last("GetSubDealerIdForEnrolment").getPath().contains("BranchId=2&DistrictId=4&TownId=5&"));
        form.findViewById(R.id.tvSelectDistributor).performClick();
        SubdealerEnrolmentTest.pick(0);
        ((EditText) form.findViewById(R.id.etDealer_Owner_No)).setText("9800000001");
        ((EditText) form.findViewById(R.id.Mobile_Number)).setText("9800000002");
        ((EditText) form.findViewById(R.id.et_Latlang)).setText("28.2,77.0");
        // The save must carry the same branch, state, district and town ids as the lookup;
        // pjp.body reads the SubDealerEnrolmentSave body.
        form.findViewById(R.id.btnSave).performClick();
        String sent = pjp.body("SubDealerEnrolmentSave");
        assertTrue(sent, sent.contains("&branchId=2&") && sent.contains("&StateId=3&DistrictId=4&TownId=5&"));
    }

    @Test
    public void anUnplannedVisitsUniversalMappingShowsTheVisitsPlace() throws Exception {
        pjp.unplanned("Un-Planned Visit", "LoadUserBranch", "LoadUserState", "CreatePJPInAppByBranchSalesManager");
        // btn_Splitorder in the same popup leads to universal mapping instead of enrolment.
        WebService.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_Splitorder) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Splitorder).performClick();
        View form = pjp.shown().requireView();
        assertEquals(UniverseMM_MTFragment_New.class, pjp.shown().getClass());
        // Branch and town are the visit's own, with the leading space the form gives them.
        assertEquals(" Okhla", text(form, R.id.tvSelectBranch));
        assertEquals(" Saket", text(form, R.id.tvSelectTown));
    }
}
