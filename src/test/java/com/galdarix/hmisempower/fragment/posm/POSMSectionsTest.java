/*
 * Drives the POSM screen's sections against a scripted web service. Each test first queues canned
 * JSON answers keyed by service method. It then signs in with a role, picks a section title on
 * POSMMain, works the fragment that replaces the frame, and checks the request the app sends.
 * section stores the signed-in activity in main, which shown then reads, so shown only works after
 * section has run. The main looper is idled before every fragment lookup because fragment
 * transactions commit on it.
 */
package com.galdarix.hmisempower.fragment.posm;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.HttpUrl;

/** The sections POSMMain opens: received stock with its confirm and assign forms, consumed stock and approvals. */
@RunWith(RobolectricTestRunner.class)
public class POSMSectionsTest {
    /**
     * Format string whose single %s fills IsBranch_Confirm. The tests pass "false" before using
     * the row's confirm button and "true" before using its assign button. Quantity 20 and
     * HOConfirmationQty 18 differ so the confirm form can be checked for which one it shows.
     */
    private static final String RECEIVED = "[{\"Id\":61,\"Branch_Id\":2,\"Branch_Name\":\"Okhla\",\"Product_Id\":1,\"Product_Name\":\"AC\",\"POSMId\":4,"
            + "\"POSMName\":\"Standee\",\"ClassificationName\":\"Split\",\"Quantity\":20,\"HOConfirmationQty\":18,\"DocketNo\":\"D-9\",\"IsBranch_Confirm\":%s}]";
    private WebService web;
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private View section(String role, String title) {
        // Both UserType and User_Type carry the role. User_Id "7" is later sent as AssignedUser_Id
        // for consumed stock, and TodayDates comes back as POSMDate in the assign request.
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"" + role + "\",\"User_Type\":\"" + role
                + "\",\"User_Id\":\"7\",\"Branch_Id\":\"2\",\"TodayDates\":\"12/13/2026\"}");
        POSMMain posm = (POSMMain) Screens.open(main, "POSM");
        // Replaces the frame's fragment with the chosen section; the commit is only visible after
        // shown idles the looper.
        posm.onItemClick(title);
        return shown().requireView();
    }

    private Fragment shown() {
        // Without idling, a just-requested transaction is still pending and findFragmentById would
        // return the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void receivedStockIsConfirmedWithTheQuantityReceived() throws Exception {
        // Answers must be queued before section opens the screen, because the list is requested as
        // soon as the section shows.
        web.answer("BindPOSMList", String.format(RECEIVED, "false"));
        web.answer("UpdateQuantityByBranch", "[{\"Status\":\"Confirmed\"}]");
        View list = section("BME", "Received POSM");
        // The list fills asynchronously, so the rows are polled until the one served record is
        // bound.
        WebService.await(() -> rows(list, R.id.list_rv1).size() == 1);
        assertEquals("D-9", text(rows(list, R.id.list_rv1).get(0), R.id.tv_docket));

        rows(list, R.id.list_rv1).get(0).findViewById(R.id.rec_confirm).performClick();
        View form = shown().requireView();
        // The confirm form shows Quantity (20), not HOConfirmationQty (18).
        assertEquals("20", text(form, R.id.assignQty_tv));
        ((EditText) form.findViewById(R.id.recievingQty_edt)).setText("19");
        form.findViewById(R.id.confirm_btn).performClick();
        WebService.await(() -> web.last("UpdateQuantityByBranch") != null);
        String body = web.last("UpdateQuantityByBranch").getBody().readUtf8();
        // The confirm request is form-encoded in the body: Id 61 from the row, RecevingQty 19 as
        // typed over the shown 20, and the row's docket.
        assertTrue(body, body.contains("Id=61") && body.contains("RecevingQty=19") && body.contains("DocketNo=D-9"));
    }

    @Test
    public void confirmedStockIsAssignedOnlyToAPickedUser() throws Exception {
        web.answer("BindPOSMList", String.format(RECEIVED, "true"));
        web.answer("GetQuantityByBranchId", "[{\"TotalQuantity\":\"18\"}]");
        web.answer("GetUserType", "[{\"User_Type\":5,\"User_Type_Name\":\"ISD\"}]");
        web.answer("GetUserByUserType", "[{\"User_Id\":71,\"Name\":\"Ravi\"}]");
        web.answer("SavePOSMBranchTransaction", "[{\"SaveId\":1,\"Status\":\"Assigned\"}]");
        View list = section("BME", "Received POSM");
        WebService.await(() -> rows(list, R.id.list_rv1).size() == 1);
        rows(list, R.id.list_rv1).get(0).findViewById(R.id.rec_assign).performClick();
        View form = shown().requireView();
        Spinner types = form.findViewById(R.id.userType_spinner);
        // Two spinner entries for one served user type means the spinner holds one entry ahead of
        // the served ones. The available quantity is TotalQuantity from GetQuantityByBranchId, not
        // the row's figures.
        WebService.await(() -> types.getCount() == 2 && text(form, R.id.availableQty_tv).equals("18"));

        ((EditText) form.findViewById(R.id.assignQty_et)).setText("5");
        form.findViewById(R.id.assignPOSM_btn).performClick();
        // With no user type or user picked, saving is refused with a toast. The next line confirms
        // nothing was sent.
        assertTrue(ShadowToast.showedToast("Please fill all mandatory fields."));
        assertNull(web.last("SavePOSMBranchTransaction"));
        // Index 1 is the single served type. Selecting it triggers the GetUserByUserType load that
        // fills the user spinner.
        types.setSelection(1);
        Spinner users = form.findViewById(R.id.userName_spinner);
        WebService.await(() -> users.getCount() == 2);
        users.setSelection(1);
        // Lets the user spinner's selection listener run before the button reads the picked user.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.assignPOSM_btn).performClick();
        WebService.await(() -> web.last("SavePOSMBranchTransaction") != null);

        HttpUrl sent = web.last("SavePOSMBranchTransaction").getRequestUrl();
        // Unlike confirm, assigning sends its values as query parameters. AssignedUser_Id 71 is
        // the picked user's User_Id, and Quantity 5 is the typed value.
        assertEquals("71", sent.queryParameter("AssignedUser_Id"));
        assertEquals("5", sent.queryParameter("Quantity"));
        assertEquals("12/13/2026", sent.queryParameter("POSMDate"));
    }

    @Test
    public void consumedStockIsGroupedByPosm() throws Exception {
        web.answer("GetPOSMConsumedList", "[{\"Id\":\"1\",\"POSMId\":\"4\",\"DealerName\":\"Star Traders-(S12)\",\"Quantity\":\"5\",\"Consume_Qty\":\"2\",\"Product_Name\":\"AC\"},"
                + "{\"Id\":\"2\",\"POSMId\":\"4\",\"DealerName\":\"Star Traders-(S12)\",\"Quantity\":\"3\",\"Consume_Qty\":\"1\",\"Product_Name\":\"AC\"}]");
        View list = section("RSO", "Consumed POSM");
        WebService.await(() -> rows(list, R.id.list_rv1).size() == 1);
        // The consumed list is asked for the signed-in user, User_Id 7.
        assertEquals("7", web.last("GetPOSMConsumedList").getRequestUrl().queryParameter("AssignedUser_Id"));
        // Both served rows share POSMId 4, so they merge into one row: assigned 5 + 3 = 8 and
        // consumed 2 + 1 = 3.
        assertEquals("8", text(rows(list, R.id.list_rv1).get(0), R.id.assigned_qty));
        assertEquals("3", text(rows(list, R.id.list_rv1).get(0), R.id.cons_qty));
    }

    @Test
    public void anApprovalIsAskedThenSentAndTheListReloads() throws Exception {
        web.answer("GetPOSMForVerification", "[{\"Id\":\"81\",\"DealerName\":\"Star Traders-(S12)\",\"Quantity\":\"5\",\"User_Name\":\"u9\",\"Name\":\"Asha\"}]");
        web.answer("Verify_ConsumeQuantity", "[{\"Status\":\"Approved\"}]");
        View list = section("SOC", "Approve POSM");
        WebService.await(() -> rows(list, R.id.list_rv1).size() == 1);
        rows(list, R.id.list_rv1).get(0).findViewById(R.id.approve_btn).performClick();
        // Approving first raises a confirmation dialog; no request is sent until its positive
        // button is pressed.
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((android.widget.TextView) sure.findViewById(android.R.id.message)).getText().toString());
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WebService.await(() -> web.last("Verify_ConsumeQuantity") != null);
        assertEquals("81", web.last("Verify_ConsumeQuantity").getRequestUrl().queryParameter("Id"));
        // A successful approval reloads the list, seen as a second GetPOSMForVerification request.
        WebService.await(() -> web.requests.stream().filter(r -> r.getPath().contains("GetPOSMForVerification")).count() == 2);
    }

    @Test
    public void aFailedReloadAfterAnApprovalLeavesNoRowToTap() throws Exception {
        web.answer("GetPOSMForVerification", "[{\"Id\":\"81\",\"DealerName\":\"Star Traders-(S12)\",\"Quantity\":\"5\",\"User_Name\":\"u9\",\"Name\":\"Asha\"}]");
        web.answer("Verify_ConsumeQuantity", "[{\"Status\":\"Approved\"}]");
        View list = section("SOC", "Approve POSM");
        WebService.await(() -> rows(list, R.id.list_rv1).size() == 1);
        // The failure is queued only after the first load succeeded, so just the reload after
        // approving fails.
        web.fail("GetPOSMForVerification", "down");
        rows(list, R.id.list_rv1).get(0).findViewById(R.id.approve_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WebService.toasted(main.getString(R.string.server_error));
        // Runs work posted in the next 100 ms so any late rebinding happens before the children
        // are counted. Zero rows means the failed reload cleared the list rather than leaving the
        // approved row tappable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.list_rv1)).getChildCount());
    }
}
