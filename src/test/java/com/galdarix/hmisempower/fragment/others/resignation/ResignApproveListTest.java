/*
 * Tests the resignation approval list for a BME. Only records still awaiting approval are listed.
 * Opening one shows its details in ApproveResign, where reject needs a remark and approve sends
 * the record's fields. An empty reply shows the no-data view.
 */
package com.galdarix.hmisempower.fragment.others.resignation;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class ResignApproveListTest {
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
    public void approvesAResignationAwaitingTheUsersLevel() throws Exception {
        // Record 21 is still PENDING at the second level, while record 22 is approved at both.
        // Only record 21 is expected in the list.
        web.answer("GetResignedDataForApproval", "[{\"Id\":21,\"FullName\":\"Ravi\",\"UserType\":\"ISD\",\"Branch_Name\":\"Okhla\","
                + "\"Resign_Reason\":\"Relocation\",\"Resign_Date\":\"20/12/2026\",\"LastWorking_Date\":\"04/01/2027\","
                + "\"IsApprove_Reporting1\":\"APPROVED\",\"IsApprove_Reporting2\":\"PENDING\"},"
                + "{\"Id\":22,\"FullName\":\"Asha\",\"UserType\":\"ISD\",\"IsApprove_Reporting1\":\"APPROVED\",\"IsApprove_Reporting2\":\"APPROVED\"}]");
        web.answer("ApproveResignation", "[{\"Status\":\"Approved\"}]");
        // The login reply gives the role both as UserType and as User_Type.
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"BME\",\"User_Type\":\"BME\",\"User_Id\":\"7\"}");
        View view = Screens.open(main, "Resign Approval").requireView();
        WebService.await(() -> rows(view, R.id.list_rv).size() == 1);
        assertEquals("Ravi", text(rows(view, R.id.list_rv).get(0), R.id.tv_full_name));

        rows(view, R.id.list_rv).get(0).performClick();
        WebService.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ApproveResign);
        View form = main.getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        assertEquals("Relocation", text(form, R.id.et_reason));
        assertEquals("04/01/2027", text(form, R.id.et_date2));
        // Rejecting with no remark only toasts, so no RejectResignation request is sent.
        form.findViewById(R.id.reject_btn).performClick();
        assertTrue(ShadowToast.showedToast("Please add remark"));
        assertNull(web.last("RejectResignation"));
        // Approving needs no remark.
        form.findViewById(R.id.approve_btn).performClick();
        WebService.await(() -> web.last("ApproveResignation") != null);

        HttpUrl sent = web.last("ApproveResignation").getRequestUrl();
        // The request carries the record's Id, the resignee's type and its current approval state
        // as sent in the list reply.
        assertEquals("21", sent.queryParameter("Id"));
        assertEquals("ISD", sent.queryParameter("Resignee_user_Type"));
        assertEquals("PENDING", sent.queryParameter("IsApprove_Reporting2"));
    }

    @Test
    public void noResignationsShowTheEmptyState() throws Exception {
        web.answer("GetResignedDataForApproval", "[{\"Status\":\"NO DATA FOUND...\"}]");
        // A reply holding only a Status object shows the empty state.
        View view = Screens.open(Screens.signInAs("ZONAL TRAINER"), "Resign Approval").requireView();
        WebService.await(() -> view.findViewById(R.id.no_data_tv).getVisibility() == View.VISIBLE);
    }
}
