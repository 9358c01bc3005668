/*
 * Tests the Order Summary list a signed-in RSO sees for one dealer: counts, row text, the detail
 * screen and reorder, the draft tab and search, and an empty answer. setUp answers with three
 * orders: one with JDE and SAP numbers, one without, and one with Attribute10 "1" that the draft
 * tab shows. It then puts the fragment directly into main's frame with a GetSetDealer argument,
 * idles the main looper so the transaction runs, and waits for rows. row measures and lays out the
 * list by hand so that its child views exist to be read or clicked.
 */
package com.galdarix.hmisempower.winit;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.winit.Activities.SalesOrderActivity;
import com.galdarix.hmisempower.winit.dataobject.TrxHeaderDO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderSummaryTest {
    private WebService web;
    private Main2Activity main;
    private View screen;
    /**
     * The order list, kept so that row and the item-count checks can reach it without another
     * lookup.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
        // The answer is an object whose TrxHeaderDco array holds the three orders.
        web.answer("GetSalesOrderData", "{\"TrxHeaderDco\":["
                + order("SO1", "J1", "S1", "0") + "," + order("SO2", "", "", "0") + "," + order("DR1", "", "", "1") + "]}");

        // A dealer visit's Order Summary option opens the screen with the dealer in its arguments.
        main = Screens.signInAs("RSO");
        // Only SAPCode is set, because it is the dealer field sent as CustomerCode.
        GetSetDealer dealer = new GetSetDealer();
        dealer.SAPCode = "D100";
        Bundle arguments = new Bundle();
        arguments.putSerializable("GetSetDealer", dealer);
        OrderSummary summary = new OrderSummary();
        summary.setArguments(arguments);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, summary).commit();
        // Idling the main looper runs the committed transaction, so getView below is not null.
        shadowOf(Looper.getMainLooper()).idle();
        screen = summary.getView();
        list = screen.findViewById(R.id.recycle_view);
        // Rows are bound asynchronously; every test starts only after at least one exists.
        WebService.await(() -> list.getAdapter().getItemCount() > 0);
    }

    @After
    public void tearDown() throws Exception {
        web.close();
        // Clears the static context so the next test does not find this test's activity.
        Main2Activity.mContext = null;
    }

    private static String order(String code, String jde, String sap, String draft) {
        // Every order totals 1000 with 50 discount and 171 tax, which the list shows as 1121.0
        // (1000 + 171 − 50).
        return "{\"TrxCode\":\"" + code + "\",\"JDETrxNumber\":\"" + jde + "\",\"SAPContractNumber\":\"" + sap + "\",\"Attribute10\":\"" + draft
                + "\",\"TrxType\":1,\"TotalAmount\":1000.0,\"TotalDiscountAmount\":50.0,\"TotalTAXAmount\":171.0,"
                + "\"CreatedOn\":\"12/10/2026 10:30:00\",\"Attribute13\":\"\",\"TrxDetails\":[]}";
    }

    private View row(int position) {
        list.measure(0, 0);
        // Without this layout pass the list has no children, so getChildAt would return null.
        list.layout(0, 0, 1080, 3000);
        return list.getChildAt(position);
    }

    @Test
    public void theDealersOrdersAreCountedAndOpenTheirDetails() {
        // The dealer's SAPCode is sent as CustomerCode, along with the signed-in user code 7.
        assertTrue(web.last("GetSalesOrderData").getRequestUrl().toString().endsWith("CustomerCode=D100&UserCode=7"));
        // Two orders, so the draft is not counted on the default tab.
        assertEquals("2", text(screen, R.id.os_totalOrders));
        // One pending delivery, matching the single order whose billing is pending.
        assertEquals("1", text(screen, R.id.os_pendingdelivery));
        // The row shows the JDE number rather than the transaction code; an order without one
        // shows "NA".
        assertEquals("J1", text(row(0), R.id.os_TrxCode));
        assertEquals("1121.0", text(row(0), R.id.os_TotalAmount));
        // Only the date part of CreatedOn is shown, with the time after the space dropped.
        assertEquals("12/10/2026", text(row(0), R.id.os_CreatedOn));
        assertEquals("Billing Completed", text(row(0), R.id.tvBillingstatus));
        assertEquals("NA", text(row(1), R.id.os_TrxCode));
        assertEquals("Billing Pending", text(row(1), R.id.tvBillingstatus));

        row(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click replaces the list with a detail fragment tagged "OrderSummary", found only
        // after the looper is idled.
        View details = main.getSupportFragmentManager().findFragmentByTag("OrderSummary").getView();
        assertEquals("SO1", text(details, R.id.os_TrxCode));
        // The detail screen groups thousands and shows two decimals: 1121 becomes "1,121.00".
        assertEquals("1,121.00", text(details, R.id.os_TotalAmount));
        assertEquals("Reorder", text(details, R.id.btnReOrder));

        details.findViewById(R.id.btnReOrder).performClick();
        Intent reorder = shadowOf(main).getNextStartedActivity();
        assertEquals(SalesOrderActivity.class.getName(), reorder.getComponent().getClassName());
        assertEquals("OrderSummary", reorder.getStringExtra("from"));
        // The reorder intent carries the whole serialized header, so SalesOrderActivity receives
        // the original trxCode SO1.
        assertEquals("SO1", ((TrxHeaderDO) reorder.getSerializableExtra("trxHeaderDo")).trxCode);
    }

    @Test
    public void anEmptyAnswerShowsNoOrders() throws Exception {
        // An empty body replaces the three-order answer for the next request.
        web.answer("GetSalesOrderData", "");
        OrderSummary again = new OrderSummary();
        // The new fragment gets a copy of the first fragment's arguments, so it asks for the same
        // dealer.
        again.setArguments(new Bundle(main.getSupportFragmentManager().findFragmentById(R.id.frame).requireArguments()));
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, again).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // loading is the fragment's own wait dialog; it closes once the empty answer has been
        // handled.
        WebService.await(() -> !again.loading.isShowing());
        assertEquals(View.VISIBLE, again.requireView().findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void theDraftTabAndTheSearchNarrowTheList() {
        screen.findViewById(R.id.os_draft).performClick();
        assertEquals("1", text(screen, R.id.os_totalOrders));
        // The draft tab shows only the order with Attribute10 "1".
        assertEquals(1, list.getAdapter().getItemCount());

        screen.findViewById(R.id.os_collected).performClick();
        ((EditText) screen.findViewById(R.id.etSearch)).setText("so2");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("NA", text(row(0), R.id.os_TrxCode));

        ((EditText) screen.findViewById(R.id.etSearch)).setText("XYZ");
        // A search with no match shows the no_data view.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data).getVisibility());
    }
}
