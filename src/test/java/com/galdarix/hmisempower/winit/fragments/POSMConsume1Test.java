/*
 * Tests of POSM Consume, reached from an RSO's visit of today's PJP. visitsPosm signs in, opens
 * the visit and selects its POSM option. From there the first test opens a section, then an
 * assigned POSM, checks the refusals in order, and saves a valid consumption. The second test
 * opens Consumed POSM and checks the summed totals. shown() idles the looper before reading the
 * frame, and refused() checks both the toast and that no save request was sent.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.photo;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.pjpRow;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.posm.POSMAssignedList;
import com.galdarix.hmisempower.recycleradapter.Rows;
import com.galdarix.hmisempower.fragment.rso.DealerVisitFragment;
import com.galdarix.hmisempower.winit.dataobject.MenuClassDO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** POSM Consume: a dealer visit's assigned POSM, consumed with its before and after photos within the stock left. */
@RunWith(RobolectricTestRunner.class)
public class POSMConsume1Test {
    private WebService web;
    private Main2Activity main;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Idling first lets pending fragment transactions commit, so the frame holds the screen the
     * last click opened.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * Taps Consume, expects the toast, and checks that SaveConsumeQuantity was never called.
     */
    private void refused(String toast) throws Exception {
        main.findViewById(R.id.consumePOSM_btn).performClick();
        assertTrue(toast, ShadowToast.showedToast(toast));
        assertNull(web.last("SaveConsumeQuantity"));
    }

    /** Signs the RSO in, opens the visit of today's PJP (dealer 111) and picks its POSM option. */
    static Main2Activity visitsPosm(WebService web) throws Exception {
        // The dealer dashboard is answered with an empty object so that opening the visit has a
        // reply to load.
        web.answer("All_RSOApprovedPJPList", "[" + pjpRow(11, "Sharma Electronics", "12/14/2026", "PENDING") + "]").answer("GetDealerDashboardByASMUser", "{}");
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"RSO\",\"User_Id\":\"7\",\"User_Name\":\"u7\"}");
        View pjps = Screens.open(main, "Today PJP Assigned").requireView();
        WebService.await(() -> rows(pjps, R.id.recycle_dealer).size() == 1);
        rows(pjps, R.id.recycle_dealer).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The POSM option is chosen by passing a MenuClassDO named "POSM" straight to
        // onOptionSelected instead of tapping a menu row.
        MenuClassDO posm = new MenuClassDO();
        posm.menuName = "POSM";
        ((DealerVisitFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame)).onOptionSelected(posm);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theVisitsAssignedPosmIsConsumedWithinItsStock() throws Exception {
        // The assigned POSM has Quantity 6 but AvailableQty 4, and 4 is the stock the screen
        // checks against.
        web = new WebService().answer("GetPOSMDataForConsume", "[{\"Id\":\"3\",\"DealerName\":\"Sharma Electronics-(S11)\",\"Quantity\":\"6\","
                + "\"AvailableQty\":\"4\",\"Product_Name\":\"AC\",\"POSMName\":\"Standee\",\"User_Name\":\"u7\"}]")
                .answer("SaveConsumeQuantity", "[{\"Status\":\"Consumed\"}]");
        main = visitsPosm(web);
        View sections = shown().requireView();
        WebService.await(() -> rows(sections, R.id.list_rv).size() > 0);
        rows(sections, R.id.list_rv).get(0).performClick();
        assertTrue(shown() instanceof POSMAssignedList);
        View assigned = shown().requireView();
        WebService.await(() -> rows(assigned, R.id.list_rv1).size() == 1);
        rows(assigned, R.id.list_rv1).get(0).performClick();

        assertTrue(shown() instanceof POSMConsume1);
        View consume = shown().requireView();
        // The dealer name is shown without the "-(S11)" suffix it has in the reply.
        assertEquals("Sharma Electronics", text(consume, R.id.dealerName_tv));
        assertEquals("PJP-11", text(consume, R.id.tv_shopnumber));
        assertEquals("4", text(consume, R.id.avlStock_tv));
        // Refusals come in order: an empty quantity first, then a missing before image, then a
        // quantity above stock.
        refused("Fill mandatory fields");
        ((EditText) consume.findViewById(R.id.consumeQty_et)).setText("5");
        refused("Please Capture Before Image");
        photo(main, consume.findViewById(R.id.before_iv));
        photo(main, consume.findViewById(R.id.after_iv));
        // Both photos are taken, but 5 exceeds the available 4.
        refused("Entered qty is more than available qty");

        ((EditText) consume.findViewById(R.id.consumeQty_et)).setText("2");
        main.findViewById(R.id.consumePOSM_btn).performClick();
        WebService.await(() -> web.last("SaveConsumeQuantity") != null && shown() instanceof POSMAssignedList);
        String body = web.last("SaveConsumeQuantity").getBody().readUtf8();
        // The save is form-encoded: it starts with Id 3 and the before image name, carries the
        // after image name, and ends with Consume_Qty 2 and DealerId 111.
        assertTrue(body, body.startsWith("Id=3&Bef_ImageName=selfie.jpg&") && body.contains("&Aft_ImageName=selfie.jpg&")
                && body.endsWith("&Consume_Qty=2&DealerId=111"));
        assertTrue(shown() instanceof POSMAssignedList);
    }

    @Test
    public void aConsumedPosmWithAnEntryNotYetCountedShowsItsTotalsAndOpens() throws Exception {
        // Two entries for POSMId 9, the second with Consume_Qty null.
        web = new WebService().answer("GetPOSMConsumedList", "[{\"Id\":\"1\",\"POSMId\":\"9\",\"DealerName\":\"Sharma Electronics-(S11)\",\"Quantity\":\"5\","
                + "\"Consume_Qty\":\"2\",\"Product_Name\":\"AC\"},{\"Id\":\"2\",\"POSMId\":\"9\",\"DealerName\":\"Sharma Electronics\","
                + "\"Quantity\":\"4\",\"Consume_Qty\":null,\"Product_Name\":\"AC\"}]");
        main = visitsPosm(web);
        Fragment consumed = Rows.tap(main, Rows.row(shown().requireView(), "Consumed POSM"));
        View row = Rows.firstRow(consumed);
        // Quantities are summed per POSM (5 + 4 = 9), and consumed quantities add only the counted
        // entry: 2 plus nothing for null gives 2.
        assertEquals("9", text(row, R.id.assigned_qty));
        assertEquals("2", text(row, R.id.cons_qty));
        Fragment entries = Rows.tap(main, row);
        assertTrue(entries instanceof PerformPOSM);
        // The entry screen shows the same consumed total of 2.
        assertEquals("2", text(entries.requireView(), R.id.cons_qty));
    }
}
