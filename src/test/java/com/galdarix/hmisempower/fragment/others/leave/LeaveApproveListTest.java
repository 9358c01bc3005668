/*
 * Robolectric tests for the leave approval list. REQUESTS holds three requests at different
 * approval stages, and the rows a user sees depend on their role and each request's Approval_Rep1
 * to Approval_Rep3 values. A row click opens a dialog in which a reject requires a remark, and an
 * approve sends the request Id, a user type and the remark. Both a "NO DATA FOUND..." status row
 * and an empty array must show the empty state.
 */
package com.galdarix.hmisempower.fragment.others.leave;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.others.OthersItemList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class LeaveApproveListTest {
    /**
     * Asha is pending at every level, Ravi is approved at every level, and Mohan is approved at
     * level 1 but rejected at level 2.
     */
    private static final String REQUESTS = "[{\"Id\":11,\"FullName\":\"Asha\",\"User_Type_Name\":\"M'DISE\",\"Leave\":\"Casual\",\"ApplyLeaveCount\":2,"
            + "\"Approval_Rep1\":\"PENDING\",\"Approval_Rep2\":\"PENDING\",\"Approval_Rep3\":\"PENDING\"},"
            + "{\"Id\":12,\"FullName\":\"Ravi\",\"User_Type_Name\":\"ISD\",\"Leave\":\"Sick\",\"ApplyLeaveCount\":1,"
            + "\"Approval_Rep1\":\"APPROVED\",\"Approval_Rep2\":\"APPROVED\",\"Approval_Rep3\":\"APPROVED\"},"
            + "{\"Id\":13,\"FullName\":\"Mohan\",\"User_Type_Name\":\"SOC\",\"Leave\":\"Sick\",\"ApplyLeaveCount\":1,"
            + "\"Approval_Rep1\":\"APPROVED\",\"Approval_Rep2\":\"REJECT\",\"Approval_Rep3\":\"PENDING\"}]";
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void approvesARequestWithTheApplicantsTypeAsTheServerNamesIt() throws Exception {
        web.answer("GetLeaveDataForApproval", REQUESTS);
        web.answer("ApproveLeave", "[{\"Status\":\"Leave approved\"}]");
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"M'DISE\",\"User_Type\":\"ME\",\"User_Id\":\"7\"}");
        LeaveApproveList screen = (LeaveApproveList) Screens.open(main, "Leave Approval");
        View view = screen.requireView();
        WebService.await(() -> rows(view, R.id.list_rv).size() == 2);
        // Each row shows the applicant's name followed by their User_Type_Name in parentheses.
        assertEquals("Asha (M'DISE)", text(rows(view, R.id.list_rv).get(0), R.id.tv_full_name));

        rows(view, R.id.list_rv).get(0).performClick();
        // The approve button's root view is the dialog's whole content, from which the reject
        // button and remark field are reached.
        View decision = screen.customDialog.findViewById(R.id.approve_btn).getRootView();
        decision.findViewById(R.id.reject_btn).performClick();
        assertTrue(ShadowToast.showedToast("Please add remark"));
        // A reject without a remark stops at the toast and never reaches the server.
        assertNull(web.last("RejectLeave"));
        ((EditText) decision.findViewById(R.id.remark_et)).setText("ok");
        decision.findViewById(R.id.approve_btn).performClick();
        WebService.await(() -> web.last("ApproveLeave") != null);

        HttpUrl sent = web.last("ApproveLeave").getRequestUrl();
        assertEquals("11", sent.queryParameter("Id"));
        // Asha's row displays M'DISE, but the request is expected to carry "ME" in this parameter.
        assertEquals("ME", sent.queryParameter("Lapplied_user_Type"));
        assertEquals("ok", sent.queryParameter("ApproveRemark"));
    }

    @Test
    public void aBmSeesOnlyRequestsAwaitingItsLevel() throws Exception {
        // Only Ravi has Approval_Rep3 APPROVED, so only his level 3 becomes PENDING. A BM then
        // sees Asha and Ravi, Ravi as the second row, and not Mohan, who was rejected at level 2.
        web.answer("GetLeaveDataForApproval", REQUESTS.replace("\"Approval_Rep3\":\"APPROVED\"", "\"Approval_Rep3\":\"PENDING\""));
        Main2Activity main = Screens.signInAs("BM");
        ((OthersItemList) Screens.open(main, "Leave")).onItemClick("Leave Approval");
        // The approval list is reached through the Leave menu item, so the wait covers the
        // fragment transaction.
        WebService.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof LeaveApproveList);
        View view = main.getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        WebService.await(() -> rows(view, R.id.list_rv).size() == 2);
        assertEquals("Ravi (ISD)", text(rows(view, R.id.list_rv).get(1), R.id.tv_full_name));
    }

    @Test
    public void noRequestsShowTheEmptyState() throws Exception {
        // A single status row with no Id is the server's way of saying no data and must not become
        // a list row.
        web.answer("GetLeaveDataForApproval", "[{\"Status\":\"NO DATA FOUND...\"}]");
        View view = Screens.open(Screens.signInAs("REGIONAL TRAINER"), "Leave Approval").requireView();
        WebService.await(() -> view.findViewById(R.id.no_data_tv).getVisibility() == View.VISIBLE);
        assertTrue(rows(view, R.id.list_rv).isEmpty());
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyStateNotAnError() throws Exception {
        web.answer("GetLeaveDataForApproval", "[]");
        View view = Screens.open(Screens.signInAs("REGIONAL TRAINER"), "Leave Approval").requireView();
        // Waiting for the request first ensures the visibility check follows the loaded answer, so
        // an empty view shown before loading cannot pass on its own.
        WebService.await(() -> web.last("GetLeaveDataForApproval") != null);
        WebService.await(() -> view.findViewById(R.id.no_data_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_data_tv).getVisibility());
    }
}
