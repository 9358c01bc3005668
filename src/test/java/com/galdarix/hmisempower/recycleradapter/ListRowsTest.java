/*
 * Drives list screens of several roles under Robolectric. Each test serves JSON for the web method
 * a screen loads, signs in as a role, opens the module by its menu title, finds a row by its shown
 * text and taps it or a view inside it. The assertions check what the tap hands on: the next
 * fragment and its arguments, a started activity's intent, or a shown dialog.
 */
package com.galdarix.hmisempower.recycleradapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.ZoomActivity;
import com.galdarix.hmisempower.fragment.asm.CompititionSummaryFragment;
import com.galdarix.hmisempower.fragment.others.resignation.ApproveResign;
import com.galdarix.hmisempower.fragment.rso.DealerMapFinancePartner;
import com.galdarix.hmisempower.fragment.soc.SOC_HaierDisplayShareViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** List rows whose tap hands the row on: ISD lists, finance partners, feedback, approvals. */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {
    /**
     * One ISD row shared by the ISD tests. Its User_Id 501 and DealerId 31 are expected back as
     * isd_id and isdDealerId, and IsActiveStatus false as the status pending.
     */
    static final String ISD = "[{\"DealerId\":\"31\",\"DealerName\":\"Verma Digital\",\"AutoCode\":\"A31\",\"ISDName\":\"Anil\","
            + "\"UserName\":\"anil.k\",\"User_Id\":\"501\",\"IsActiveStatus\":\"false\"}]";
    private WebService web;

    @Before
    public void setUp() throws Exception {
        // A fresh WebService each test, closed in tearDown, keeps replies served by one test out
        // of the next.
        web = new WebService();
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private Fragment tap(Main2Activity main, String module, String shown) throws Exception {
        // Opens the module, finds the row in the fragment's view by the text it shows, and returns
        // the fragment the tap leaves on screen.
        return Rows.tap(main, Rows.row(Screens.open(main, module).getView(), shown));
    }

    @Test
    public void socIsdRowOpensTheIsdsDisplayShareWithItsDealer() throws Exception {
        web.answer("LoadSOCISDList", ISD);
        // The SOC role reaches this list through the ISD Competition Summary module, and the row
        // is found by the ISD's name.
        Fragment next = tap(Screens.signInAs("SOC"), "ISD Competition Summary", "Anil");
        assertTrue(next instanceof SOC_HaierDisplayShareViewFragment);
        assertEquals("501", next.requireArguments().getString("isd_id"));
        assertEquals("31", next.requireArguments().getString("isdDealerId"));
        assertEquals("pending", next.requireArguments().getString("status"));
    }

    @Test
    public void trainerAndManagerIsdRowsOpenTheIsdsCompetitionSummary() throws Exception {
        // answer returns the WebService, so both replies are chained. The second copy swaps
        // IsActiveStatus to Approved, which the manager's row must turn into completed, while the
        // trainer's false row stays pending.
        web.answer("LoadRTISDList", ISD).answer("LoadSOCISDList", ISD.replace("\"false\"", "\"Approved\""));
        Fragment trainer = tap(Screens.signInAs("REGIONAL TRAINER"), "ISD Competition Summary", "Anil");
        assertTrue(trainer instanceof CompititionSummaryFragment);
        assertEquals("pending", trainer.requireArguments().getString("status"));
        // A BM opens the ASM Competition Summary module, not the ISD one, yet lands on the same
        // fragment type as the trainer.
        Fragment manager = tap(Screens.signInAs("BM"), "ASM Competition Summary", "Anil");
        assertTrue(manager instanceof CompititionSummaryFragment);
        assertEquals("501", manager.requireArguments().getString("isd_id"));
        assertEquals("completed", manager.requireArguments().getString("status"));
    }

    @Test
    public void financePartnerRowOpensTheDealersMapping() throws Exception {
        // The mapping row's DealerId 64 must come back as the dealer_id string argument; Id 1 and
        // the SAP code are not checked.
        web.answer("LoadISDRSODealerMappingList", "[{\"Id\":\"1\",\"DealerId\":\"64\",\"DealerName\":\"Kapoor Traders\",\"SAPCode\":\"S64\"}]");
        Fragment next = tap(Screens.signInAs("RSO"), "Finance Partner Mapping", "Kapoor Traders");
        assertTrue(next instanceof DealerMapFinancePartner);
        assertEquals("64", next.requireArguments().getString("dealer_id"));
    }

    @Test
    public void feedbackImageOpensItFullSize() throws Exception {
        web.answer("LoadFeedbackList", "[{\"Title\":\"Cooling issue\",\"Description\":\"AC not cooling\",\"FeedbackType\":\"Complaint\","
                + "\"CreatedDate\":\"2026-12-01T10:00:00\",\"Ho_Remark\":\"Pending\",\"FilePath\":\"fb/12.jpg\"}]");
        Main2Activity main = Screens.signInAs("ASM");
        // The click goes to the row's file_iv image view rather than the row, so the result is a
        // started activity, not a fragment.
        Rows.row(Screens.open(main, "Feedback and Complaint").getView(), "Cooling issue").findViewById(R.id.file_iv).performClick();
        Intent zoom = shadowOf(main).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        // Only the suffix is checked: the extra is the row's FilePath after a base prefix that
        // this test does not fix.
        assertTrue(zoom.getStringExtra("url").endsWith("/fb/12.jpg"));
    }

    @Test
    public void leaveApprovalRowAsksToApproveOrReject() throws Exception {
        web.answer("GetLeaveDataForApproval", "[{\"Id\":9,\"FullName\":\"Sunil\",\"User_Type_Name\":\"ISD\",\"FromDate\":\"12/20/2026\","
                + "\"ToDate\":\"12/22/2026\",\"ApplyLeaveCount\":3,\"Approval_Rep1\":\"PENDING\",\"Leave\":\"CL\",\"Reason\":\"Family\"}]");
        Main2Activity main = Screens.signInAs("M'DISE");
        // The fragment Rows.tap returns is ignored, because this row answers with a dialog rather
        // than a new screen.
        Rows.tap(main, Rows.row(Screens.open(main, "Leave Approval").getView(), "Family"));
        Dialog decision = ShadowDialog.getLatestDialog();
        assertTrue(decision.isShowing());
        assertNotNull(decision.findViewById(R.id.approve_btn));
    }

    @Test
    public void resignApprovalRowOpensTheResignation() throws Exception {
        web.answer("GetResignedDataForApproval", "[{\"Id\":4,\"FullName\":\"Ramesh\",\"UserType\":\"ISD\",\"Branch_Name\":\"Delhi\","
                + "\"Resign_Date\":\"12/01/2026\",\"IsApprove_Reporting3\":\"PENDING\"}]");
        Main2Activity main = Screens.signInAs("BM");
        Fragment next = tap(main, "Resign Approval", "Ramesh");
        assertTrue(next instanceof ApproveResign);
        // The whole row travels as a Serializable under data, and only its presence is checked.
        assertNotNull(next.requireArguments().getSerializable("data"));
    }
}
