/*
 * Signs in as "BM" and opens either PO Approval or Return Approval; both load the same
 * GetSalesOrderDataForApproval reply and filter it by order type. setUp scripts three orders and a
 * "Saved" approval reply, and tests rescript replies before opening. Clicking a row replaces the
 * screen in the activity's frame with a details fragment, which shown() reads. Approving or
 * rejecting goes through a confirmation dialog and posts a JSON array whose first TrxHeader
 * posted() reads back. The approval status code travels in Attribute10 both in the load and in the
 * post.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** PO Approval and Return Approval: the orders awaiting the user, an order's details, and its approval or rejection. */
@RunWith(RobolectricTestRunner.class)
public class OrderApprovalTest {
    /**
     * Holds orders of types 3 and 5 and one of type 4. The first PO is pending (status 1), the
     * second has status 0 with JDE number J7, and the return has status 1.
     */
    private static final String ORDERS = "{\"TrxHeaderDco\":[" + order("SO1001", 3, "1", "") + "," + order("SO1002", 5, "0", "J7")
            + "," + order("RO2001", 4, "1", "") + "]}";
    private WebService web;
    private Main2Activity main;

    /**
     * Builds one order header with fixed amounts, buyer B9 and a single line of item M1, quantity
     * 2 at 500; jde fills both the JDE and the SAP contract numbers.
     */
    static String order(String code, int type, String status, String jde) {
        return "{\"TrxCode\":\"" + code + "\",\"TrxType\":" + type + ",\"CreatedOn\":\"12/10/2026 10:00\",\"Attribute10\":\"" + status + "\","
                + "\"JDETrxNumber\":\"" + jde + "\",\"SAPContractNumber\":\"" + jde + "\",\"TotalAmount\":1000,\"TotalDiscountAmount\":100,"
                + "\"TotalTAXAmount\":50,\"UserTypeName\":\"Dealer\",\"Attribute3\":\"B9\",\"Attribute1\":\"S9\","
                + "\"TrxDetails\":[{\"ItemCode\":\"M1\",\"ItemDescription\":\"AC 1.5T\",\"QuantityBU\":2,\"PriceUsedLevel1\":500}]}";
    }

    @Before
    public void setUp() throws Exception {
        web = new WebService().answer("GetSalesOrderDataForApproval", ORDERS).answer("SalesOrderDataApproval", "Saved");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Stores the activity in main so that shown() can later find the fragment in its frame.
     */
    private View open(String module) throws Exception {
        main = Screens.signInAs("BM");
        View view = Screens.open(main, module).requireView();
        // Once answered, the screen counts the orders; a failed load only shows the empty list.
        WebService.await(() -> text(view, R.id.os_totalOrders).length() > 0 || view.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        // The load sends only the user id as its query.
        assertEquals("UserId=7", web.last("GetSalesOrderDataForApproval").getRequestUrl().query());
        return view;
    }

    /**
     * Lays the order list out in a fixed box so its rows exist, then returns the row at the given
     * position.
     */
    private static View row(View view, int position) {
        RecyclerView list = view.findViewById(R.id.recycle_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position);
    }

    /**
     * Idles the main looper so a pending fragment transaction completes before the frame is read.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private JSONObject posted() throws Exception {
        WebService.await(() -> web.last("SalesOrderDataApproval") != null);
        // Strips the form field name "jsonData=" before URL-decoding the rest as a JSON array.
        String body = java.net.URLDecoder.decode(web.last("SalesOrderDataApproval").getBody().readUtf8().substring("jsonData=".length()), "UTF-8");
        return new JSONArray(body).getJSONObject(0).getJSONObject("TrxHeader");
    }

    @Test
    public void aPendingPurchaseOrderIsRepricedAndApproved() throws Exception {
        // The SAP price for M1 is 600 per unit, with discount -10, tax 108 and rate 0.18.
        web.answer("GetSAPPrice", "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">"
                + "{\"OUT_ITAB\":[{\"MATNR\":\"M1\",\"KBETR_ZP77\":600,\"KBETR_ZD08\":-10,\"KWETR_TAX\":108,\"KBETR_TAX\":0.18}]}</string>");
        View view = open("PO Approval");
        // PO Approval counts the two PO orders and leaves out the return; one of the two is
        // pending.
        assertEquals("2", text(view, R.id.os_totalOrders));
        assertEquals("1", text(view, R.id.os_pendingdelivery));
        assertEquals("SO1001", text(row(view, 0), R.id.os_TrxCode));
        assertEquals("PO Order", text(row(view, 0), R.id.PO_OrderType));
        assertEquals("Pending", text(row(view, 0), R.id.tvApprovalStatus));
        // The status-0 order with a JDE number shows billing as completed.
        assertEquals("Billing Completed", text(row(view, 1), R.id.tvBillingstatus));
        ((EditText) view.findViewById(R.id.etSearch)).setText("so1002");
        // The search matches regardless of case: "so1002" finds SO1002 alone.
        assertEquals("SO1002", text(row(view, 0), R.id.os_TrxCode));
        ((EditText) view.findViewById(R.id.etSearch)).setText("");

        row(view, 0).performClick();
        View details = shown().requireView();
        // Repricing uses quantity 2: tax 108 × 2 = 216.00, amount 600 × 2 = 1,200.00, discount 10
        // × 2 = 20.00, and total 1,200 - 20 + 216 = 1,396.00.
        WebService.await(() -> web.last("GetSAPPrice") != null && text(details, R.id.od_TotalTAXAmount).equals("216.00"));
        String asked = java.net.URLDecoder.decode(web.last("GetSAPPrice").getBody().readUtf8(), "UTF-8");
        // The price request names the material M1 and the customer B9, taken from Attribute3.
        assertTrue(asked, asked.contains("\"MATNR\":\"M1\"") && asked.contains("\"KUNAG\":\"B9\""));
        assertEquals("1,200.00", text(details, R.id.od_TotalAmount));
        assertEquals("20.00", text(details, R.id.od_OtherDiscount));
        assertEquals("1,396.00", text(details, R.id.os_TotalAmount));

        details.findViewById(R.id.btnApprove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        JSONObject header = posted();
        // Approving posts status "0" and the repriced amount of 1200 in place of the loaded 1000.
        assertEquals("0", header.getString("Attribute10"));
        assertEquals(1200.0, header.getDouble("TotalAmount"), 0);
        WebService.toasted("Saved");
        // After the save, the frame shows the approval list again.
        assertTrue(shown() instanceof PurchaseOrderApprovalFragment);
    }

    /**
     * Rejecting needs a reason. Pressing OK with an empty field shows a toast and keeps the dialog
     * open; with text entered it moves on to the yes/no confirmation.
     */
    @Test
    public void aReturnOrderIsRejectedOnlyWithAReason() throws Exception {
        View view = open("Return Approval");
        assertEquals("1", text(view, R.id.os_totalOrders));
        assertEquals("RO2001", text(row(view, 0), R.id.os_TrxCode));
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.recycle_view)).getAdapter().getItemCount());

        row(view, 0).performClick();
        View details = shown().requireView();
        assertTrue(shown() instanceof ReturnOrderDetailsApprovalFragment);
        assertEquals(View.VISIBLE, details.findViewById(R.id.btnReject).getVisibility());
        details.findViewById(R.id.btnReject).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.findViewById(R.id.btnOKPopup).performClick();
        assertTrue(ShadowToast.showedToast("Please Enter Reason"));
        assertTrue(reason.isShowing());
        ((EditText) reason.findViewById(R.id.etrejectregion)).setText("Damaged stock");
        reason.findViewById(R.id.btnOKPopup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        JSONObject header = posted();
        // A rejection posts status "4", with the reason in Attribute17.
        assertEquals("4", header.getString("Attribute10"));
        assertEquals("Damaged stock", header.getString("Attribute17"));
    }

    @Test
    public void aReturnOrderRejectedEarlierShowsAsRejected() throws Exception {
        // A return loaded with status "4" shows as rejected both in the list and in its details.
        web.answer("GetSalesOrderDataForApproval", "{\"TrxHeaderDco\":[" + order("RO2002", 4, "4", "") + "]}");
        View view = open("Return Approval");
        assertEquals("Rejected", text(row(view, 0), R.id.tvApprovalStatus));
        row(view, 0).performClick();
        assertEquals("Rejected", text(shown().requireView(), R.id.tvBillingstatus));
    }

    /**
     * A line whose description is null is still posted with its quantity.
     */
    @Test
    public void anApprovedReturnOrderKeepsALineThatHasNoDescription() throws Exception {
        web.answer("GetSalesOrderDataForApproval", "{\"TrxHeaderDco\":[" + order("RO2003", 4, "1", "").replace("\"AC 1.5T\"", "null") + "]}");
        row(open("Return Approval"), 0).performClick();
        shown().requireView().findViewById(R.id.btnApprove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        JSONArray lines = posted().getJSONArray("TrxDetailDco");
        assertEquals(1, lines.length());
        assertEquals(2, lines.getJSONObject(0).getInt("QuantityBU"));
    }

    @Test
    public void noOrdersOrAFailedLoadShowTheEmptyList() throws Exception {
        // A lone return order leaves PO Approval with zero orders and shows the empty view.
        web.answer("GetSalesOrderDataForApproval", "{\"TrxHeaderDco\":[" + order("RO2001", 4, "1", "") + "]}");
        View view = open("PO Approval");
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_data).getVisibility());
        assertEquals("0", text(view, R.id.os_totalOrders));

        // A failed load shows the empty view, hides the list and posts nothing.
        web.fail("GetSalesOrderDataForApproval", "down");
        view = open("Return Approval");
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.recycle_view).getVisibility());
        assertNull(web.last("SalesOrderDataApproval"));
    }
}
