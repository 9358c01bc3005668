/*
 * Tests the Create Sales Order screen for an RSO user. setUp queues the dealer-name and
 * dealer-code answers, signs in, and waits for the dealer autocomplete to get its adapter. It then
 * chooses sub-dealer, picks suggestion 0 through the item click listener and taps Save. Save
 * fetches the dealer's code and shows a CustomDialog of order types, kept in orderType. Each test
 * then works in that dialog: a direct order, an order against a PO with its photo and number
 * checks, or a second Save after dismissing it.
 */
package com.galdarix.hmisempower.fragment.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.winit.Activities.SalesOrderActivity;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Create Sales Order: a dealer picked by name, its code fetched, then an order type that opens the order screen. */
@RunWith(RobolectricTestRunner.class)
public class UnPlannedSalesOrderTest {
    private WebService web;
    private Main2Activity main;
    private UnPlannedSalesOrder screen;
    private Dialog orderType;

    @Before
    public void setUp() throws Exception {
        // The second dealer has an empty SAPCode but a DMSUniqueCode, which lets the test check
        // which code reaches the order screen.
        web = new WebService()
                .answer("SmartLoadASMDealerNameForPJP", "[{\"Id\":\"8\",\"DealerName\":\"Sharma Electronics\",\"OutletBusinessClassificationId\":2},"
                        + "{\"Id\":\"9\",\"DealerName\":\"Gupta Sub\",\"OutletBusinessClassificationId\":7}]")
                .answer("GetSAPOnDealerId", "[{\"Id\":\"9\",\"OutletChannelClassificationId\":7,\"SAPCode\":\"\",\"DMSUniqueCode\":\"DMS-9\"}]");
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"RSO\",\"User_Id\":\"7\",\"User_Name\":\"rso1\"}");
        screen = (UnPlannedSalesOrder) Screens.open(main, "Create \n Sales Order");
        AutoCompleteTextView name = screen.requireView().findViewById(R.id.dealerAutoCompleteTV);
        // The adapter is set only once the dealer names arrive, and until then there is no
        // suggestion to pick.
        WebService.await(() -> name.getAdapter() != null);

        // Sub-dealer is chosen before picking, and the later DealerId=9 request shows that entry 0
        // is then the dealer with OutletBusinessClassificationId 7.
        screen.requireView().findViewById(R.id.rb_subdealer).performClick();
        // The listener reads the picked entry from the parent AdapterView, so a ListView sharing
        // the same adapter is passed as that parent.
        ListView suggestions = new ListView(main);
        suggestions.setAdapter(name.getAdapter());
        name.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        screen.requireView().findViewById(R.id.btnSave).performClick();
        // The dialog appears only after the GetSAPOnDealerId answer has been handled, so the wait
        // covers that round trip.
        WebService.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomDialog));
        orderType = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomDialog).findFirst().get();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Drains the looper, then returns the next Intent the activity started, or null if none was
     * started.
     */
    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aDirectOrderOpensTheOrderScreenForTheSubDealersCode() {
        // Dealer names are requested with the user name in the form body.
        assertEquals("userIds=rso1", web.last("SmartLoadASMDealerNameForPJP").getBody().readUtf8());
        assertTrue(web.last("GetSAPOnDealerId").getPath().endsWith("DealerId=9"));
        // A direct order with the split subtype maps to OrderType 2 and OrderSubType 2.
        orderType.findViewById(R.id.llDirectOrder).performClick();
        orderType.findViewById(R.id.llDOsplitOrder).performClick();
        orderType.findViewById(R.id.btnProceed).performClick();

        Intent order = started();
        assertEquals(SalesOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra("OrderType", 0));
        assertEquals(2, order.getIntExtra("OrderSubType", 0));
        GetSetDealer dealer = (GetSetDealer) order.getSerializableExtra("GSC");
        // The blank SAPCode was replaced by DMSUniqueCode, and the string Id "9" became the int
        // DealerId 9.
        assertEquals("DMS-9", dealer.SAPCode);
        assertEquals(9, dealer.DealerId);
    }

    @Test
    public void anOrderAgainstAPoNeedsItsPhotoAndNumber() throws Exception {
        orderType.findViewById(R.id.llOrderAgainstPO).performClick();
        orderType.findViewById(R.id.llPOsingleOrder).performClick();
        // Proceed checks the photo before the PO number, so the photo message comes first.
        orderType.findViewById(R.id.btnProceed).performClick();
        assertEquals("Please Capture image", ShadowToast.getTextOfLatestToast());

        // The captured file name IMG_1.jpg comes back as PO_Image_Name.
        Asm.takePhoto(main, orderType.findViewById(R.id.llcaptureImage1));
        orderType.findViewById(R.id.btnProceed).performClick();
        assertEquals("Please Enter PO number", ShadowToast.getTextOfLatestToast());

        ((EditText) orderType.findViewById(R.id.etPoNumber)).setText("PO-77");
        orderType.findViewById(R.id.btnProceed).performClick();
        Intent order = started();
        // An order against a PO maps to OrderType 1 and carries the typed number as LPO_Number.
        assertEquals(1, order.getIntExtra("OrderType", 0));
        assertEquals("PO-77", order.getStringExtra("LPO_Number"));
        assertEquals("IMG_1.jpg", order.getStringExtra("PO_Image_Name"));
    }

    @Test
    public void saveAgainAfterTheNameWasClearedAsksForADealer() {
        // The second Save fails validation even though a dealer was picked in setUp, so the pick
        // does not carry over once the order-type dialog has been shown; the message is pinned
        // with its trailing space.
        orderType.dismiss();
        screen.requireView().findViewById(R.id.btnSave).performClick();
        assertEquals("PLEASE SELECT VALID DEALER NAME ",
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
