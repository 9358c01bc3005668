/*
 * Tests an RSO's planned dealer visit opened from Today PJP Assigned. openVisit answers the
 * approved list with one row from row, opens the list and taps the row, returning the
 * DealerVisitFragment. Tests then punch in or out, pick options through onOptionSelected, or press
 * its buttons through tap, and read the requests through body and web.last. setUp fixes the device
 * at latitude 28.5000 and longitude 77.2000, with an address, in shared preferences; location
 * tests move the device by rewriting current_lat. Only latitude differs in those tests, and 0.001
 * degree of latitude is about 111 metres.
 */
package com.galdarix.hmisempower.fragment.rso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.winit.Activities.SalesOrderActivity;
import com.galdarix.hmisempower.winit.dataobject.MenuClassDO;
import com.galdarix.hmisempower.winit.fragments.CompetitionFragmentNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * RSO | Today PJP Assigned: a planned visit opens the dealer visit, which punches in, opens its
 * options and hands on to the visit, sales order and collection forms.
 */
@RunWith(RobolectricTestRunner.class)
public class DealerVisitTest {
    private WebService web;
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        // Every test starts with the dashboard request answered by an empty JSON object.
        web.answer("GetDealerDashboardByASMUser", "{}");
        // The position and address the visit screens read. Tests compare this latitude with the
        // dealer latitude they answer.
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.5000");
        SharedpreferenceUtility.getInstance().putString("current_lang", "77.2000");
        SharedpreferenceUtility.getInstance().putString("current_address", "Saket, Delhi");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** One row of All_RSOApprovedPJPList / All_RSOPJPList. */
    static String row(int pjpId, String dealer, String status) {
        // The row fixes the values the tests check. DealerId 42 and SAPCode S42 reach the sales
        // order, the pjpId 11 reaches request bodies as pjpid or id, and PJPCode shows as "PJP-"
        // plus the id.
        return "{\"PJPId\":" + pjpId + ",\"RegionId\":1,\"RegionName\":\"North\",\"BranchId\":2,\"BranchName\":\"Delhi\","
                + "\"StateId\":3,\"StateName\":\"Delhi\",\"DistrictId\":4,\"DistrictName\":\"South\",\"TownId\":5,\"TownName\":\"Saket\","
                + "\"OutletChannelClassificationId\":6,\"OutletChannelClassificationName\":\"GT\",\"OutletBusinessClassificationId\":7,"
                + "\"OutletBusinessClassificationName\":\"A\",\"DealerId\":42,\"SAPCode\":\"S42\",\"ChannelPartnerName\":\"Partner\","
                + "\"DealerName\":\"" + dealer + "\",\"PJPCode\":\"PJP-" + pjpId + "\",\"UserId\":7,\"VisitDate\":\"12/14/2026\","
                + "\"CurrentDate\":\"12/14/2026\",\"ActiveStatus\":\"" + status + "\"}";
    }

    /** Opens Today PJP Assigned and taps its one planned visit. */
    private DealerVisitFragment openVisit() throws Exception {
        // The trailing status object is not shown as a row: the list ends with exactly one item.
        web.answer("All_RSOApprovedPJPList", "[" + row(11, "Sharma Electronics", "PENDING") + ",{\"Status\":\"ok\"}]");
        main = Screens.signInAs("RSO");
        Fragment screen = Screens.open(main, "Today PJP Assigned");
        RecyclerView list = screen.getView().findViewById(R.id.recycle_dealer);
        WebService.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sharma Electronics", Rso.text(list, 0, R.id.tvDealerName));
        // Taps the first laid-out row, and idles so the fragment change has committed before the
        // frame is read.
        Rso.laidOut(list).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DealerVisitFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * Returns whatever the frame shows after the tap. It can still be the same screen when the tap
     * was refused.
     */
    private Fragment tap(Fragment screen, int button) {
        screen.getView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * web.last gives null when no such request was recorded, so this is called only after awaiting
     * the request.
     */
    private String body(String method) {
        return web.last(method).getBody().readUtf8();
    }

    @Test
    public void aPlannedVisitOpensTheDealerVisit() throws Exception {
        DealerVisitFragment visit = openVisit();
        assertEquals("Sharma Electronics", ((TextView) visit.getView().findViewById(R.id.tvDealerName)).getText().toString());
        assertEquals("PJP-11", ((TextView) visit.getView().findViewById(R.id.tvPJPID)).getText().toString());
        assertEquals(View.VISIBLE, visit.getView().findViewById(R.id.btnVisitDealer).getVisibility());
    }

    @Test
    public void theDealerVisitHandsTheDealerIdOnToTheOptionItOpens() throws Exception {
        DealerVisitFragment visit = openVisit();
        MenuClassDO option = new MenuClassDO();
        option.menuName = "Competition Display";
        // The option is picked directly with a menu object carrying only its name, without
        // punching in first.
        visit.onOptionSelected(option);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment next = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(next instanceof CompetitionFragmentNew);
        // The dealer id 42 from the row reaches both the option's arguments and its competitor
        // request.
        assertEquals("42", next.getArguments().getString("DealerId"));
        WebService.await(() -> web.last("LoadCompetitorNames") != null);
        assertTrue(body("LoadCompetitorNames").contains("dealerId=42"));
    }

    @Test
    public void theCompetitionDisplaySavesNothingWhenTheDealerHasNoData() throws Exception {
        // The competitor answer carries only a status row, so there is nothing to show or save.
        web.answer("LoadCompetitorNames", "[{\"Status\":\"NO DATA FOUND...\"}]");
        DealerVisitFragment visit = openVisit();
        MenuClassDO option = new MenuClassDO();
        option.menuName = "Competition Display";
        visit.onOptionSelected(option);
        WebService.toasted("NO DATA FOUND...");

        // Save on an empty display stays on the same screen and sends no save request.
        Fragment display = tap(main.getSupportFragmentManager().findFragmentById(R.id.frame), R.id.btn_save);
        assertTrue(display instanceof CompetitionFragmentNew);
        assertNull(web.last("CompetitionDisplaySaveWithAPKVersion"));
    }

    @Test
    public void thePunchInNeedsASelfieAndADeviceWithin300MetresOfTheDealer() throws Exception {
        // Dealer at 28.5010 and device at 28.5000 are 0.001 degree, about 111 m, apart, so the
        // punch-in is allowed.
        web.answer("GetChannelPartnerLatLong", "[{\"Latitude\":\"28.5010\",\"Longitude\":\"77.2000\"}]");
        web.answer("PunchInDealerVisit", "[{\"Status\":\"Punched in\",\"SaveId\":\"5\"}]");
        DealerVisitFragment visit = openVisit();
        visit.getView().findViewById(R.id.llPunchIn).performClick();
        // cLatitude is set once the dealer location has arrived; only then is the sheet's Save
        // used.
        WebService.await(() -> visit.cLatitude != null);
        Dialog sheet = visit.visitDealerBottomSheet;
        View save = sheet.findViewById(R.id.btnSave);

        save.performClick();
        assertEquals("PLEASE CAPTURE SELFIE", ShadowToast.getTextOfLatestToast());

        sheet.findViewById(R.id.ivBtnCaptureImage).performClick();
        Screens.photoTaken(main, "IMG_1.png");
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet's location line shows the current_address stored in setUp.
        assertEquals("Saket, Delhi", ((TextView) sheet.findViewById(R.id.tvLocation)).getText().toString());
        save.performClick();
        WebService.await(() -> web.last("PunchInDealerVisit") != null);
        String punchIn = body("PunchInDealerVisit");
        // The body carries the visit's pjpid 11 and the name of the selfie taken.
        assertTrue(punchIn, punchIn.contains("pjpid=11") && punchIn.contains("selfie_Image_Name=IMG_1.png"));

        // Moving the device to 28.5100 puts it 0.009 degree, about 1 km, from the dealer, so the
        // same Save is refused.
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.5100");
        // Clearing the recorded requests lets the null check below show that the refused tap sent
        // nothing.
        web.requests.clear();
        save.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ALLOCATED LOCATION DOESN'T MATCH"));
        assertNull(web.last("PunchInDealerVisit"));
    }

    @Test
    public void aPunchInUnlocksTheVisitOptionsThatHandTheDealerOn() throws Exception {
        web.answer("GetChannelPartnerLatLong", "[{\"Latitude\":\"28.5010\",\"Longitude\":\"77.2000\"}]");
        web.answer("PunchInDealerVisit", "[{\"Status\":\"Punched in\",\"SaveId\":\"5\"}]");
        DealerVisitFragment visit = openVisit();
        // Before punch-in, the first option row is disabled.
        assertTrue(options(visit).findViewHolderForAdapterPosition(0).itemView.isEnabled() == false);

        visit.getView().findViewById(R.id.llPunchIn).performClick();
        WebService.await(() -> visit.cLatitude != null);
        visit.visitDealerBottomSheet.findViewById(R.id.ivBtnCaptureImage).performClick();
        Screens.photoTaken(main, "IMG_1.png");
        shadowOf(Looper.getMainLooper()).idle();
        visit.visitDealerBottomSheet.findViewById(R.id.btnSave).performClick();
        // The punch-in is done once its answer's status is toasted.
        WebService.await(() -> "Punched in".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(options(visit).findViewHolderForAdapterPosition(0).itemView.isEnabled());
        // After punch-in the visit's bundle holds the dealer, which the options hand on.
        assertEquals("Sharma Electronics", ((GetSetDealer) visit.bundle.getSerializable("GetSetDealer")).DealerName);
    }

    @Test
    public void theVisitsSalesOrderProceedsToTheOrderForTheVisitsDealer() throws Exception {
        // GetMasterData gets a plain-text answer; only its request path is checked.
        web.answer("GetMasterData", "No data found");
        Dialog orderType = salesOrderSheet();
        orderType.findViewById(R.id.llDirectOrder).performClick();
        orderType.findViewById(R.id.llDOsingleOrder).performClick();
        orderType.findViewById(R.id.btnProceed).performClick();

        // The order type sheet starts the next activity with the visit's dealer id 42.
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals("42", order.getStringExtra("DealerId"));
        // Starting SalesOrderActivity with that intent sends GetMasterData. Its path holds the
        // row's SAPCode S42 as CustomerCode and DealerId 42.
        Robolectric.buildActivity(SalesOrderActivity.class, order).setup();
        WebService.await(() -> web.last("GetMasterData") != null);
        assertTrue(web.last("GetMasterData").getPath().endsWith("CustomerCode=S42&TrxTypes=1&DealerId=42&UserId=7"));
    }

    @Test
    public void anOrderAgainstPOTakesItsPhotoAndNumberToTheOrderForTheVisitsDealer() throws Exception {
        Dialog orderType = salesOrderSheet();
        orderType.findViewById(R.id.llOrderAgainstPO).performClick();
        orderType.findViewById(R.id.llPOsingleOrder).performClick();
        ((EditText) orderType.findViewById(R.id.etPoNumber)).setText("PO-9");
        orderType.findViewById(R.id.llcaptureImage1).performClick();
        Screens.photoTaken(main, "PO_1.png");
        // The photo card appears once the PO photo has been taken.
        assertEquals(View.VISIBLE, orderType.findViewById(R.id.cvImageLayout1).getVisibility());
        orderType.findViewById(R.id.btnProceed).performClick();

        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(SalesOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("42", order.getStringExtra("DealerId"));
        assertEquals("PO-9", order.getStringExtra("LPO_Number"));
        assertEquals("PO_1.png", order.getStringExtra("PO_Image_Name"));
        // The photo's location is passed on as a non-empty string.
        assertTrue(order.getStringExtra("po_Image_Location").length() > 0);
    }

    @Test
    public void aSecondOrderAgainstPONeedsItsOwnPhoto() throws Exception {
        MenuClassDO option = new MenuClassDO();
        option.menuName = "Sales Order";
        DealerVisitFragment visit = openVisit();
        // The first pass takes a photo and starts an order carrying it. The second takes none and
        // starts nothing, so the earlier photo is not reused.
        for (String photo : new String[]{"PO_1.png", null}) {
            visit.onOptionSelected(option);
            Dialog orderType = ShadowDialog.getLatestDialog();
            orderType.findViewById(R.id.llOrderAgainstPO).performClick();
            orderType.findViewById(R.id.llPOsingleOrder).performClick();
            ((EditText) orderType.findViewById(R.id.etPoNumber)).setText("PO-9");
            if (photo != null) {
                orderType.findViewById(R.id.llcaptureImage1).performClick();
                Screens.photoTaken(main, photo);
            }
            orderType.findViewById(R.id.btnProceed).performClick();
            Intent order = shadowOf(main).getNextStartedActivity();
            // Clearing leaves nothing over from the first pass, so the second pass reads null when
            // its order is refused.
            shadowOf(main).clearNextStartedActivities();
            assertEquals(photo, order == null ? null : order.getStringExtra("PO_Image_Name"));
        }
        // The refused second pass leaves this toast as the latest.
        assertEquals("Please Capture image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePunchOutOptionNeedsTheDeviceWithin300MetresOfTheDealer() throws Exception {
        // Dealer at 28.5100 and device at 28.5000 are about 1.1 km apart, so the first
        // confirmation is refused.
        web.answer("GetChannelPartnerLatLong", "[{\"Latitude\":\"28.5100\",\"Longitude\":\"77.2000\"}]");
        web.answer("PunchOutDealerVisit", "[{\"Status\":\"Punched out\"}]");
        MenuClassDO option = new MenuClassDO();
        option.menuName = "Punch Out";
        DealerVisitFragment visit = openVisit();
        visit.onOptionSelected(option);
        WebService.await(() -> visit.cLatitude != null);
        visit.view1.findViewById(R.id.btnYesPopup).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ALLOCATED LOCATION DOESN'T MATCH"));

        // At 28.5090 the device is 0.001 degree, about 111 m, from the dealer, so the second try
        // punches out.
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.5090");
        visit.onOptionSelected(option);
        // Waits until no request tagged "test" is running before the popup is confirmed.
        WebService.await(() -> !com.androidnetworking.AndroidNetworking.isRequestRunning("test"));
        visit.view1.findViewById(R.id.btnYesPopup).performClick();
        WebService.await(() -> web.last("PunchOutDealerVisit") != null);
        // The punch-out names the visit's pjpId 11 as id.
        assertTrue(body("PunchOutDealerVisit").contains("id=11"));
    }

    /** The order-type sheet that the visit's Sales Order option opens. */
    private Dialog salesOrderSheet() throws Exception {
        MenuClassDO option = new MenuClassDO();
        option.menuName = "Sales Order";
        openVisit().onOptionSelected(option);
        return ShadowDialog.getLatestDialog();
    }

    /** The visit's Activities tab, laid out with its option rows. */
    private RecyclerView options(DealerVisitFragment visit) throws Exception {
        // Switches to page 1 without animation. The wait ends when the page fragment tagged "f1"
        // has its view and its option recycler has an adapter.
        visit.viewpager1.setCurrentItem(1, false);
        WebService.await(() -> main.getSupportFragmentManager().findFragmentByTag("f1") != null
                && main.getSupportFragmentManager().findFragmentByTag("f1").getView() != null
                && ((RecyclerView) main.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.rvPunchInOption)).getAdapter() != null);
        return Rso.laidOut(main.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.rvPunchInOption));
    }

    @Test
    public void theVisitFormSetsAMissingDealerLocationAndPunchesOutWithin400Metres() throws Exception {
        // A dealer at 0.0, 0.0 has no location. The form keeps Save hidden until one is set.
        web.answer("GetChannelPartnerLatLong", "[{\"Latitude\":\"0.0\",\"Longitude\":\"0.0\"}]");
        web.answer("UpdateChannelPartnerLocation", "[{\"Status1\":\"Location updated\"}]");
        web.answer("PunchOutDealerVisit", "[{\"Status\":\"Punched out\"}]");
        DealerVisitFragment visit = openVisit();
        VisitDealerFragment form = (VisitDealerFragment) tap(visit, R.id.btnVisitDealer);
        WebService.await(() -> form.cLatitude != null);
        assertEquals(View.INVISIBLE, form.btnSave.getVisibility());
        form.btnUpdateDealerLocation.performClick();
        WebService.await(() -> "Location updated".equals(ShadowToast.getTextOfLatestToast()));
        String update = web.last("UpdateChannelPartnerLocation").getRequestUrl().toString();
        // The update is sent in the URL: pjpId 11 as Id and the device's latitude 28.5000.
        assertTrue(update, update.contains("Id=11") && update.contains("Latitude=28.5000"));

        // New dealer location 28.5030: the device at 28.5000 is 0.003 degree away, about 333 m,
        // and the form still allows a punch-out there.
        web.answer("GetChannelPartnerLatLong", "[{\"Latitude\":\"28.5030\",\"Longitude\":\"77.2000\"}]");
        main.onBackPressed();
        // Going back and reopening makes the form fetch the new dealer location.
        VisitDealerFragment again = (VisitDealerFragment) tap(visit, R.id.btnVisitDealer);
        WebService.await(() -> again.cLatitude != null);
        again.btnCancel.performClick();
        WebService.await(() -> web.last("PunchOutDealerVisit") != null);
        assertTrue(body("PunchOutDealerVisit").contains("id=11"));
        // At 28.4990 the device is 0.004 degree, about 445 m, from the dealer, so Cancel is
        // refused.
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.4990");
        web.requests.clear();
        again.btnCancel.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ALLOCATED LOCATION DOESN'T MATCH"));
        assertNull(web.last("PunchOutDealerVisit"));
    }

    @Test
    public void theVisitFormPunchesOutAtOnceAtTheDealerLocationItJustSet() throws Exception {
        web.answer("GetChannelPartnerLatLong", "[{\"Latitude\":\"0.0\",\"Longitude\":\"0.0\"}]");
        web.answer("UpdateChannelPartnerLocation", "[{\"Status1\":\"Location updated\"}]");
        web.answer("PunchOutDealerVisit", "[{\"Status\":\"Punched out\"}]");
        VisitDealerFragment form = (VisitDealerFragment) tap(openVisit(), R.id.btnVisitDealer);
        WebService.await(() -> form.cLatitude != null);
        form.btnUpdateDealerLocation.performClick();
        WebService.await(() -> "Location updated".equals(ShadowToast.getTextOfLatestToast()));
        // Cancel right after the accepted update: the device sits at the location just saved, so
        // the punch-out goes out.
        form.btnCancel.performClick();
        WebService.await(() -> web.last("PunchOutDealerVisit") != null);
        assertTrue(body("PunchOutDealerVisit").contains("id=11"));
    }

    @Test
    public void aSalesOrderTakesItsModelFromTheChainedListsAndAQuantity() throws Exception {
        web.answer("LoadProduct", "[{\"Product_Id\":\"3\",\"Product_Name\":\"AC\"}]");
        web.answer("LoadProductSubCategory", "[{\"Segment_Id\":\"8\",\"Sub_Segment\":\"Split\"}]");
        // Product 3, sub-category 8 and model 21 with incentive 50 come from chained answers. The
        // model spinner's text "21: S-15- 50" is built from the model id, model number and
        // incentive.
        web.answer("LoadProductModel", "[{\"PM_Id\":\"21\",\"Model_No\":\"S-15\",\"PerPieceIncentive\":\"50\"}]");
        web.answer("SalesOrderUpdate", "[{\"Status\":\"Order saved\"}]");
        SalesOrderFragment order = (SalesOrderFragment) tap(openVisit(), R.id.btnSalesOrder);
        Spinner models = order.getView().findViewById(R.id.spinnerProductModel);
        // ModelId is set only after the whole chain of lists has loaded.
        WebService.await(() -> order.ModelId != null);
        assertEquals("21: S-15- 50", models.getSelectedItem());

        order.btnSave.performClick();
        // Saving without a quantity is refused before any request.
        assertEquals("PLEASE ENTER QUANTITY ", ShadowToast.getTextOfLatestToast());
        ((EditText) order.getView().findViewById(R.id.etQuantity)).setText("4");
        order.btnSave.performClick();
        WebService.await(() -> web.last("SalesOrderUpdate") != null);
        String sent = body("SalesOrderUpdate");
        // The body carries the pjpId, the chosen product, sub-category and model ids, and the
        // quantity 4.
        assertTrue(sent, sent.contains("pjpId=11&productId=3&subProductId=8&modelId=21&quantity=4"));
    }

    @Test
    public void aCollectionNeedsItsPhotoAndIsSavedUnderTheChosenPaymentMode() throws Exception {
        // Three modes, counting the "Select" placeholder with id 0; the wait below counts all
        // three.
        web.answer("LoadPaymentMode", "[{\"Id\":\"0\",\"PaymentMode\":\"Select\"},{\"Id\":\"1\",\"PaymentMode\":\"Cheque\"},{\"Id\":\"2\",\"PaymentMode\":\"NEFT\"}]");
        web.answer("CollectionSave", "[{\"Status\":\"Collection saved\"}]");
        CollectCollectionFragment collection = (CollectCollectionFragment) tap(openVisit(), R.id.btnCollectCollection);
        WebService.await(() -> collection.alPaymentMode.size() == 3);
        collection.llNEFT_Payment.performClick();
        // Choosing NEFT relabels the number field.
        assertEquals("NEFT/RTGS No", collection.tvChequeNo.getText().toString());
        collection.etChequeNo.setText("UTR9");
        collection.etChequeAmount.setText("1500");

        collection.btnSave.performClick();
        // Without a photo the collection is refused.
        assertEquals("PLEASE CAPTURE IMAGE ", ShadowToast.getTextOfLatestToast());
        collection.getView().findViewById(R.id.ivBtnCaptureImage).performClick();
        Screens.photoTaken(main, "IMG_1.png");
        collection.btnSave.performClick();
        WebService.await(() -> web.last("CollectionSave") != null);
        String sent = body("CollectionSave");
        // paymentMode=2 is NEFT's id from the answer, sent with the number, amount and photo name.
        assertTrue(sent, sent.contains("pjpid=11&paymentMode=2&chequeno=UTR9&chequeamount=1500&image_Name=IMG_1.png"));
    }

    @Test
    public void aPaymentModeTheServerDoesNotListCannotBeChosen() throws Exception {
        web.answer("LoadPaymentMode", "[{\"Id\":\"0\",\"PaymentMode\":\"Select\"},{\"Id\":\"1\",\"PaymentMode\":\"Cheque\"}]");
        CollectCollectionFragment collection = (CollectCollectionFragment) tap(openVisit(), R.id.btnCollectCollection);
        WebService.await(() -> collection.alPaymentMode.size() == 2);
        // NEFT is not in this answer, so tapping it leaves Cheque (id 1) chosen and its label
        // unchanged.
        collection.llNEFT_Payment.performClick();
        assertEquals("Cheque No", collection.tvChequeNo.getText().toString());
        assertEquals("1", collection.PaymentModeId);
    }
}
