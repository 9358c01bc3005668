/*
 * Covers the ISD Add Sale form reached from Sell Out Punch. setUp signs in as an ISD tied to one
 * dealer, opens the form and waits until the sale type and model lists have loaded from the
 * scripted answers. fill then supplies the photo, price, customer, mobile and PO date. One test
 * saves a sale when TodayDates is today and checks the upload body and the return to
 * ReportFragment. The other moves TodayDates three days ahead, so the PO date is refused before
 * any upload.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.WebService.toasted;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.winit.Activities.isd.ReportFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** ISD | Sell Out Punch, Add Sale (TodaySaleFragment1): a sale punched with its PO photo, product, price and PO date. */
@RunWith(RobolectricTestRunner.class)
public class TodaySaleFragment1Test {
    private WebService web;
    private Main2Activity main;
    private TodaySaleFragment1 sale;
    private View form;

    @Before
    public void setUp() throws Exception {
        // Each list answer holds one item, so each dropdown has a single choice; its ids 1, 3, 8
        // and 21 reappear in the upload body.
        web = new WebService()
                .answer("LoadSaleType", "[{\"Id\":\"1\",\"Name\":\"Walk-in\"}]")
                .answer("LoadProductByISDUser", "[{\"Product_Id\":\"3\",\"Product_Name\":\"REF\"}]")
                .answer("LoadProductSubCategory", "[{\"Segment_Id\":\"8\",\"Sub_Segment\":\"DC\"}]")
                .answer("LoadProductModel", "[{\"PM_Id\":\"21\",\"Model_No\":\"HRD-1\",\"PerPieceIncentive\":\"50\",\"MRP\":\"16000\",\"MOPVal\":\"15000\"}]")
                .answer("TodaySalesUpdateWithAPKVersion", "[{\"Status\":\"Sales Uploaded Successfully\"}]");
        // DealerName carries the dealer and, in parentheses, its place, which the form splits into
        // tvDealer and af_address.
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ISD\",\"User_Type\":\"9\",\"User_Id\":\"7\",\"DealerId\":\"55\","
                + "\"DealerName\":\"Shree Ram (MG Road)\",\"DOJ\":\"01/01/2020\",\"IsSalesSrNoPermission\":\"false\"}");
        // Add Sale puts the form in R.id.frame in place of the sale list.
        Screens.open(main, "Sell Out Punch").requireView().findViewById(R.id.btn_add_sale).performClick();
        sale = (TodaySaleFragment1) shown();
        form = sale.requireView();
        // The wait holds until selectedModelId and SaleTypeId are set, so a test never fills a
        // half-loaded form.
        WebService.await(() -> sale.selectedModelId != null && sale.SaleTypeId != null);
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Idles the main looper first so that pending fragment changes are committed before R.id.frame
     * is read.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * Gives a day relative to now as zero-padded MM/dd/yyyy, the format the tests store TodayDates
     * in; for example, day(3) is three days ahead.
     */
    private static String day(int daysFromNow) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromNow);
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime());
    }

    /** Fills the form with a sale dated today, as the date picker gives it. */
    private void fill() throws Exception {
        // The PO photo comes first; without it, saving stops with a prompt to capture it.
        photo(main, form.findViewById(R.id.ivBtnCaptureImage));
        ((EditText) form.findViewById(R.id.etSellingPrice)).setText("15500");
        ((EditText) form.findViewById(R.id.etCustomerName)).setText("Kiran");
        ((EditText) form.findViewById(R.id.etMobile)).setText("9876543210");
        // Accepting the picker with its positive button keeps its starting date, today.
        form.findViewById(R.id.tvPODate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSaleIsPunchedForTheProductPickedAndTheListReturns() throws Exception {
        // With TodayDates set to today, the PO date that fill picks is within range.
        SharedpreferenceUtility.getInstance().putString("TodayDates", day(0));
        // Saving before filling stops at the missing PO photo.
        form.findViewById(R.id.sell_out_Save).performClick();
        toasted("PLEASE CAPTURE PO ");
        assertEquals("Shree Ram", ((TextView) form.findViewById(R.id.tvDealer)).getText().toString());
        assertEquals("MG Road", ((TextView) form.findViewById(R.id.af_address)).getText().toString());
        fill();
        // The picked date is shown as month/day/year without leading zeros, so parseInt strips
        // them from day(0); a month 03 and day 05 show as 3 and 5.
        assertEquals(Integer.parseInt(day(0).substring(0, 2)) + "/" + Integer.parseInt(day(0).substring(3, 5)) + "/" + day(0).substring(6),
                ((TextView) form.findViewById(R.id.tvPODate)).getText().toString());
        form.findViewById(R.id.sell_out_Save).performClick();
        toasted("Sales Uploaded Successfully");
        assertTrue(shown() instanceof ReportFragment);
        // The body is form-encoded, so it is URL-decoded before comparing. poDate is sent as
        // displayed, remarks is empty, and image_Name is the captured photo's file name.
        String sent = URLDecoder.decode(web.last("TodaySalesUpdateWithAPKVersion").getBody().readUtf8(), "UTF-8");
        assertTrue(sent, sent.startsWith("id=0&user_Id=7&dealerId=55&saleTypeId=1&productId=3&subProductId=8&modelId=21&sellingPrice=15500"
                + "&customerName=Kiran&poDate=" + ((TextView) form.findViewById(R.id.tvPODate)).getText() + "&mobileNumber=9876543210&remarks=&image_Name=selfie.jpg&"));
    }

    @Test
    public void aPoDatedMoreThanTwoDaysBeforeTodayIsRefused() throws Exception {
        // TodayDates three days ahead puts the picked date, today, three days before it, beyond
        // the two days allowed.
        SharedpreferenceUtility.getInstance().putString("TodayDates", day(3));
        fill();
        form.findViewById(R.id.sell_out_Save).performClick();
        toasted("PLEASE CHECK PO DATE MORE THAN 2 DAYS ");
        // The refusal comes before any upload, so no sales request reaches the server.
        assertNull(web.last("TodaySalesUpdateWithAPKVersion"));
    }
}
