/*
 * Robolectric tests that sign in as an RSO, open the first visit in Today PJP Assigned and pick
 * one of the dealer visit's options, then drive the screen that option opens against a stubbed web
 * service. setUp stubs an empty dashboard and one approved PJP, with PJPId 11 and DealerId 42.
 * Each test adds answers for its own screen's methods and tearDown closes the stub. The tests
 * check the validation toasts in the order the forms raise them, the form-encoded bodies that the
 * saves post, and which fragment fills the frame afterwards.
 */
package com.galdarix.hmisempower.fragment.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.rso.DealerVisitFragment;
import com.galdarix.hmisempower.winit.dataobject.MenuClassDO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The ASM screens a dealer visit's options open: collection with its history, counter display share and category selection display. */
@RunWith(RobolectricTestRunner.class)
public class DealerOptionsAsmScreensTest {
    /**
     * Stub web service whose answers are keyed by method name. Each test adds its answers to the
     * ones setUp registered, then reads back the last request sent to a method.
     */
    private WebService web;
    /**
     * Activity signed in by option(); frame() reads from it, so frame() can only be used after
     * option() has run.
     */
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        // The single PJP's ids reappear below: PJPId 11 in the pjpid/PJPId fields and history
        // request, and DealerId 42 in the shop front requests.
        web = new WebService().answer("GetDealerDashboardByASMUser", "{}")
                .answer("All_RSOApprovedPJPList", "[{\"PJPId\":11,\"RegionId\":1,\"RegionName\":\"North\",\"BranchId\":2,\"BranchName\":\"Delhi\","
                        + "\"StateId\":3,\"StateName\":\"Delhi\",\"DistrictId\":4,\"DistrictName\":\"South\",\"TownId\":5,\"TownName\":\"Saket\","
                        + "\"OutletChannelClassificationId\":6,\"OutletChannelClassificationName\":\"GT\",\"OutletBusinessClassificationId\":7,"
                        + "\"OutletBusinessClassificationName\":\"A\",\"DealerId\":42,\"SAPCode\":\"S42\",\"ChannelPartnerName\":\"Partner\","
                        + "\"DealerName\":\"Sharma Electronics\",\"PJPCode\":\"PJP-11\",\"UserId\":7,\"VisitDate\":\"12/14/2026\","
                        + "\"CurrentDate\":\"12/14/2026\",\"ActiveStatus\":\"PENDING\"}]");
    }

    @After
    public void tearDown() throws Exception {
        // Closing the stub after every test stops one test's answers from serving the next.
        web.close();
    }

    /**
     * Drains the main looper first so pending fragment transactions are committed; without this,
     * findFragmentById could still return the screen shown before the last click.
     */
    private Fragment frame() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Opens the planned visit from Today PJP Assigned and picks the option. */
    private Fragment option(String name) throws Exception {
        // Each call signs in afresh and returns a new activity, so a second option() call in one
        // test starts again from Today PJP Assigned.
        main = Screens.signInAs("RSO");
        RecyclerView visits = Screens.open(main, "Today PJP Assigned").requireView().findViewById(R.id.recycle_dealer);
        // The adapter is set only once the PJP list reply is bound, so clicking row 0 before this
        // could find no row.
        WebService.await(() -> visits.getAdapter() != null);
        Asm.row(visits, 0).performClick();
        // Only menuName is filled in, so the visit screen has to route the option by its name
        // alone.
        MenuClassDO option = new MenuClassDO();
        option.menuName = name;
        ((DealerVisitFragment) frame()).onOptionSelected(option);
        // Read again after onOptionSelected so the caller gets the fragment the option opened,
        // once its transaction has committed.
        return frame();
    }

    @Test
    public void aCollectionNeedsItsPhotoChequeAndAmountAndIsListedInItsHistory() throws Exception {
        // The history row gives the figures asserted at the end of the test: cheque C77, amount
        // 1500, and an ISO timestamp on 14 Dec 2026.
        web.answer("ASMCollectionSave", "[{\"Status\":\"Collection saved\"}]")
                .answer("SmartCollectionHistoryForRSO", "[{\"PaymentMode1\":\"Cheque\",\"ChequeNo\":\"C77\",\"ChequeAmount\":\"1500\","
                        + "\"Inserted_On\":\"2026-12-14T10:00:00.000\",\"User_Type_Name\":\"RSO\"}]");
        CollectionAsmFragment collection = (CollectionAsmFragment) option("Collection Information Capture");
        View form = collection.requireView();
        assertEquals("Sharma Electronics", Screens.text(form, R.id.tvDealerName));
        // The first save has nothing captured, and the image is the first thing it asks for. The
        // expected toast texts keep the form's trailing space.
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("PLEASE CAPTURE IMAGE ", ShadowToast.getTextOfLatestToast());
        Asm.takePhoto(main, form.findViewById(R.id.ivBtnCaptureImage));
        ((EditText) form.findViewById(R.id.etChequeNo)).setText("C77");
        // With a photo and a cheque number but no amount, the save now stops at the amount.
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("PLEASE ENTER CHEQUE AMOUNT ", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etChequeAmount)).setText("1500");
        form.findViewById(R.id.btnSave).performClick();
        // The save runs asynchronously; the toast carries the Status text of the service's reply.
        WebService.await(() -> ShadowToast.showedToast("Collection saved"));
        String body = web.last("ASMCollectionSave").getBody().readUtf8();
        // The body is form-encoded: id=0, pjpid 11 from setUp's PJP, the cheque fields typed above
        // and image name IMG_1.jpg. Only the start and the end are matched, so image_Location and
        // whatever lies between it and user_Id are left unchecked.
        assertTrue(body.startsWith("id=0&pjpid=11&paymentMode=2&chequeno=C77&chequeamount=1500&image_Name=IMG_1.jpg&image_Location="));
        assertTrue(body.endsWith("&user_Id=7"));
        // After a successful save the form has left the frame and the visit screen is back.
        assertTrue(frame() instanceof DealerVisitFragment);

        ((CollectionAsmFragment) option("Collection Information Capture")).requireView().findViewById(R.id.ivHistory).performClick();
        // The history screen replaces the collection form in the frame, and its list is filled
        // only when the reply arrives.
        RecyclerView history = frame().requireView().findViewById(R.id.rvCollectionList);
        WebService.await(() -> history.getAdapter() != null);
        // The history request posts nothing but the visit's PJPId.
        assertEquals("PJPId=11", web.last("SmartCollectionHistoryForRSO").getBody().readUtf8());
        View row = Asm.row(history, 0);
        // The row's PaymentMode1 "Cheque" shows as the label "Cheque No.".
        assertEquals("Cheque No.", Screens.text(row, R.id.CollectionType));
        // The amount "1500" is shown with grouping as "1,500". The Inserted_On
        // "2026-12-14T10:00:00.000" is shown as dd-MMM-yyyy, "14-Dec-2026".
        assertEquals("1,500", Screens.text(row, R.id.TotalAmount));
        assertEquals("14-Dec-2026", Screens.text(row, R.id.os_CreatedOn));
    }

    @Test
    public void anEmptyCollectionHistorySaysNoDataFound() throws Exception {
        // An empty array reply is the case under test here.
        web.answer("SmartCollectionHistoryForRSO", "[]");
        ((CollectionAsmFragment) option("Collection Information Capture")).requireView().findViewById(R.id.ivHistory).performClick();
        View history = frame().requireView();
        // The reply arrives asynchronously, so the test waits for the empty label before checking
        // that the list is hidden.
        WebService.await(() -> history.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvNoDataFound).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.rvCollectionList).getVisibility());
    }

    @Test
    public void theCounterDisplayShareShowsTheFortnightsShares() throws Exception {
        // One fortnight with one category row. The shares come as plain number strings without a
        // percent sign.
        web.answer("FortnightView", "[{\"type\":\"Fortnight 1\",\"data\":[{\"category\":\"Premium\",\"REF\":\"40\",\"LED\":\"10\",\"MW\":\"5\",\"AC\":\"25\"}]}]");
        RecyclerView shares = option("Counter display share report").requireView().findViewById(R.id.sales_current_rc);
        WebService.await(() -> shares.getAdapter() != null);
        View row = Asm.row(shares, 0);
        assertEquals("Premium", Screens.text(row, R.id.category));
        // The REF share "40" is shown with a percent sign as "40%".
        assertEquals("40%", Screens.text(row, R.id.ref));
    }

    @Test
    public void aCategoryDisplayIsSavedWithItsShopFrontAndComment() throws Exception {
        // The list method answers a single row holding only a Status. The screen shows it as one
        // row with that text rather than as an empty list.
        web.answer("LoadShopFrontDisplayList", "[{\"Status\":\"NO DATA FOUND...\"}]")
                .answer("ShopFrontDisplaySaveWithAPKVersion", "[{\"Status\":\"Display saved\"}]");
        ASM_ShopFront displays = (ASM_ShopFront) option("Category Selection Display");
        RecyclerView list = displays.requireView().findViewById(R.id.rv_shop_list);
        WebService.await(() -> list.getAdapter() != null);
        // The list request ends with the visit's PJPId 11.
        assertTrue(web.last("LoadShopFrontDisplayList").getBody().readUtf8().endsWith("PJPId=11"));
        assertEquals("NO DATA FOUND...", Screens.text(Asm.row(list, 0), R.id.tv_empty_text));

        // The add button opens the entry form in the frame.
        displays.requireView().findViewById(R.id.float_add_save).performClick();
        View form = frame().requireView();
        form.findViewById(R.id.tvSave).performClick();
        // The form checks the shop front image first, then the REF image, and the comment box only
        // after all images are taken.
        assertEquals("Please take Shop Front Image.", ShadowToast.getTextOfLatestToast());
        Asm.takePhoto(main, form.findViewById(R.id.tvTakeShopFront));
        // A taken photo reveals its "taken" marker.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvTakenShopFront).getVisibility());
        form.findViewById(R.id.tvSave).performClick();
        assertEquals("Please take REF Image.", ShadowToast.getTextOfLatestToast());
        // Takes the remaining four category photos so that the next save stops only at the
        // comment.
        for (int take : new int[]{R.id.tvTakeREF, R.id.tvTakeAC, R.id.tvTakeCE, R.id.tvTakeWM}) {
            Asm.takePhoto(main, form.findViewById(take));
        }
        form.findViewById(R.id.tvSave).performClick();
        assertEquals("Please comments in text Box", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edtSuggestions)).setText("Good display");
        form.findViewById(R.id.tvSave).performClick();
        WebService.await(() -> ShadowToast.showedToast("Display saved"));
        String body = web.last("ShopFrontDisplaySaveWithAPKVersion").getBody().readUtf8();
        assertTrue(body.startsWith("id=0&dealerId=42&PJPId=11&image_Name_SF=IMG_1.jpg&image_Location_SF="));
        // The remark is percent-encoded, with the space becoming %20. The apkVersion value is not
        // fixed by the test.
        assertTrue(body.contains("&Remark=Good%20display&user_Id=7&apkVersion="));
        // A successful save returns to the shop front list, not to the visit screen.
        assertTrue(frame() instanceof ASM_ShopFront);
    }

    @Test
    public void todaysDisplayIsChangedKeepingThePhotosAlreadySent() throws Exception {
        // Inserted_On is built from today's date in the dd-MM-yyyy form, so the stored display is
        // dated today, which is the case this test covers. Locale.US keeps the digits ASCII.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        web.answer("GetShopFrontDisplayImage", "{\"ShopFrontDisplayImgs\":[{\"Image_Name_SF\":\"sf.jpg\",\"Image_Location_SF\":\"sf.jpg\","
                        + "\"Image_Name_AC\":\"ac.jpg\",\"Image_Location_AC\":\"ac.jpg\",\"Image_Name_CE\":\"ce.jpg\",\"Image_Location_CE\":\"ce.jpg\","
                        + "\"Image_Name_REF\":\"ref.jpg\",\"Image_Location_REF\":\"ref.jpg\",\"Image_Name_WM\":\"wm.jpg\",\"Image_Location_WM\":\"wm.jpg\","
                        + "\"Remark\":\"Old display\",\"Inserted_On\":\"" + today + " 10:00\"}]}")
                .answer("ShopFrontDisplaySaveWithAPKVersion", "[{\"Status\":\"Display saved\"}]");
        // This button opens the screen that shows the images already stored for the dealer.
        option("Category Selection Display").requireView().findViewById(R.id.float_add_display).performClick();
        ASM_DisplayShopFrontFragment shown = (ASM_DisplayShopFrontFragment) frame();
        // Waits until the fragment's bundle field is set before checking the request, which ends
        // with DealerId=42.
        WebService.await(() -> shown.bundle != null);
        assertTrue(web.last("GetShopFrontDisplayImage").getBody().readUtf8().endsWith("DealerId=42"));

        // Save on the display screen opens the entry form prefilled from the stored display.
        shown.requireView().findViewById(R.id.tvSave).performClick();
        View form = frame().requireView();
        // The stored remark fills the comment box, and each stored image shows as already taken;
        // WM stands in here for all of them.
        assertEquals("Old display", ((EditText) form.findViewById(R.id.edtSuggestions)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvTakenWM).getVisibility());
        // The save passes with no new photos and no new text.
        form.findViewById(R.id.tvSave).performClick();
        WebService.await(() -> ShadowToast.showedToast("Display saved"));
        // Every image name and location field is empty and only the remark is posted again, so the
        // photos sent earlier are kept rather than resent.
        assertTrue(web.last("ShopFrontDisplaySaveWithAPKVersion").getBody().readUtf8().startsWith("id=0&dealerId=42&PJPId=11&image_Name_SF=&image_Location_SF="
                + "&image_Name_AC=&image_Location_AC=&image_Name_CE=&image_Location_CE=&image_Name_REF=&image_Location_REF=&image_Name_WM=&image_Location_WM="
                + "&Remark=Old%20display&"));
    }
}
