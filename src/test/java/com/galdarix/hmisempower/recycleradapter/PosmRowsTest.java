/*
 * Checks the POSM lists reached from the POSM menu for a BME user. A consumed row opens its
 * entries, and an approve button asks for confirmation before sending a verification for that
 * row's Id. Each test stubs one list method with the single POSM record, opens the list through
 * Rows taps and then follows the row found by its dealer name.
 */
package com.galdarix.hmisempower.recycleradapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.fragments.PerformPOSM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** POSM rows: a consumed row opens its POSM's entries, an approve button verifies the row once confirmed. */
@RunWith(RobolectricTestRunner.class)
public class PosmRowsTest {
    /**
     * A single record: Id 44 is the value the verification must send, and the dealer name carries
     * a "-(55)" suffix.
     */
    static final String POSM = "[{\"Id\":\"44\",\"DealerName\":\"Gupta Stores-(55)\",\"Quantity\":\"5\",\"Consume_Qty\":\"2\",\"Product_Name\":\"AC\","
            + "\"ClassificationName\":\"Split\",\"POSMId\":\"9\",\"POSMName\":\"Standee\",\"Region_Name\":\"North\",\"User_Name\":\"ravi\"}]";
    /**
     * Built anew and closed for each test, so stubbed answers and recorded requests never mix
     * between tests.
     */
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
    public void consumedRowOpensItsPosmEntries() throws Exception {
        web.answer("GetPOSMConsumedList", POSM);
        Main2Activity main = Screens.signInAs("BME");
        Fragment consumed = Rows.tap(main, Rows.row(Screens.open(main, "POSM").getView(), "Consumed POSM"));
        // The row is found by the exact text "Gupta Stores", so the list shows the dealer name
        // without the "-(55)" suffix.
        Fragment perform = Rows.tap(main, Rows.row(consumed.getView(), "Gupta Stores"));
        assertTrue(perform instanceof PerformPOSM);
        // The entries reach PerformPOSM as a serializable list under "list_array"; one record
        // gives size 1.
        assertEquals(1, ((ArrayList<?>) perform.requireArguments().getSerializable("list_array")).size());
    }

    @Test
    public void approveButtonOfADealerWithNoShopNumberAsksToConfirm() throws Exception {
        // The suffix is removed here so the dealer name has no shop number in brackets; the
        // confirmation must be asked for all the same.
        web.answer("GetPOSMForVerification", POSM.replace("Gupta Stores-(55)", "Gupta Stores"));
        Main2Activity main = Screens.signInAs("BME");
        Fragment approve = Rows.tap(main, Rows.row(Screens.open(main, "POSM").getView(), "Approve POSM"));
        Rows.row(approve.getView(), "Gupta Stores").findViewById(R.id.approve_btn).performClick();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((TextView) sure.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void approveButtonVerifiesTheRowOnceConfirmed() throws Exception {
        web.answer("GetPOSMForVerification", POSM);
        Main2Activity main = Screens.signInAs("BME");
        Fragment approve = Rows.tap(main, Rows.row(Screens.open(main, "POSM").getView(), "Approve POSM"));
        Rows.row(approve.getView(), "Gupta Stores").findViewById(R.id.approve_btn).performClick();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((TextView) sure.findViewById(android.R.id.message)).getText().toString());
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation's click handler may post work to the main looper, so the looper is
        // idled before the request is awaited.
        shadowOf(Looper.getMainLooper()).idle();
        WebService.await(() -> web.last("Verify_ConsumeQuantity") != null);
        // Verify_ConsumeQuantity is expected to carry the record's Id, 44, as a query parameter.
        assertEquals("44", web.last("Verify_ConsumeQuantity").getRequestUrl().queryParameter("Id"));
    }
}
