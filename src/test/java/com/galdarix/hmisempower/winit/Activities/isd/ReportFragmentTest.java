/*
 * Each test signs in an ISD promoter, opens Sell Out Punch and answers its server calls from a
 * local WebService. The promoter's IsSalesSrNoPermission flag decides whether the serial scan row
 * shows. Without the permission, the screen lists today's sales or an empty state, and its add
 * button opens TodaySaleFragment1 directly. With it, a typed serial is checked locally for length
 * and characters and then by the server. Only a serial the server accepts opens the sale form,
 * with the serial passed as an argument.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.filled;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.row;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.rows;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.shown;
import static com.galdarix.hmisempower.Screens.text;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.fragments.TodaySaleFragment1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sell Out Punch: today's sales of the promoter, and a new sale checked by its serial number. */
@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {
    /**
     * The serial is exactly 20 letters and digits, the form that the local check accepts.
     */
    private static final String SERIAL = "AB12CD34EF56GH78IJ90";
    private WebService web;
    private Main2Activity main;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private View open(boolean bySerial) {
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ISD\",\"User_Type\":\"9\",\"User_Id\":\"7\",\"DealerId\":\"55\",\"DealerName\":\"Shree Ram Stores (MG Road)\",\"SAPCode\":\"S55\","
                + "\"ChannelPartnerName\":\"Metro\",\"IsSalesSrNoPermission\":\"" + bySerial + "\"}");
        return Screens.open(main, "Sell Out Punch").requireView();
    }

    @Test
    public void todaysSalesAreListedAndANewSaleOpensTheSaleForm() throws Exception {
        web = new WebService().answer("LoadTodaySalesData", "[{\"ProductCode\":\"REF\",\"SubProductName\":\"DC\",\"ModelNo\":\"HRD-1\",\"SAPCode\":\"S1\","
                + "\"SellingPrice\":\"15000\",\"CustomerName\":\"kiran\",\"MobileNumber\":\"9876543210\",\"PODate\":\"12/13/2026\",\"Remarks\":\"\"}]");
        View screen = open(false);
        assertEquals(View.GONE, screen.findViewById(R.id.is_scan).getVisibility());
        WebService.await(() -> filled(screen, R.id.recycle_todaysale));
        assertTrue(web.last("LoadTodaySalesData").getPath().endsWith("userType=9&userId=7"));
        // The customer name is shown in upper case, and the product column joins ProductCode and
        // SubProductName with a slash.
        assertEquals("REF/DC", text(row(rows(screen, R.id.recycle_todaysale), "KIRAN"), R.id.tvSubProductName));

        screen.findViewById(R.id.btn_add_sale).performClick();
        assertTrue(shown(main) instanceof TodaySaleFragment1);
    }

    @Test
    public void withoutSalesTodayTheEmptyStateShows() throws Exception {
        // A Status-only answer means there are no sales, so the list hides and no_sales_data
        // shows.
        web = new WebService().answer("LoadTodaySalesData", "[{\"Status\":\"No data\"}]");
        View screen = open(false);
        WebService.await(() -> screen.findViewById(R.id.no_sales_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recycle_todaysale).getVisibility());
    }

    @Test
    public void aSerialNumberIsCheckedBeforeTheSaleFormOpensWithIt() throws Exception {
        web = new WebService().answer("ValidateSelloutSerialNo", "[{\"Status\":\"0\",\"ModelNo\":\"HRD-1\"}]");
        View screen = open(true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.is_scan).getVisibility());
        EditText serial = screen.findViewById(R.id.serial_number);
        serial.setText("AB12");
        // Four characters fail the length check.
        assertEquals("Serial number should be 20 characters", toastOf(() -> serial.onEditorAction(EditorInfo.IME_ACTION_DONE)));
        serial.setText("AB12CD34EF56GH78IJ9-");
        // Twenty characters with a dash pass the length check but fail the letters-and-digits
        // check.
        assertEquals(main.getString(R.string.serial_no_alphanumeric), toastOf(() -> serial.onEditorAction(EditorInfo.IME_ACTION_DONE)));
        // Neither refusal reached the server.
        assertNull(web.last("ValidateSelloutSerialNo"));

        serial.setText(SERIAL);
        serial.onEditorAction(EditorInfo.IME_ACTION_DONE);
        WebService.await(() -> shown(main) instanceof TodaySaleFragment1);
        // The user and the serial are sent in the request body.
        assertEquals("userId=7&serialNo=" + SERIAL, web.last("ValidateSelloutSerialNo").getBody().readUtf8());
        Fragment sale = shown(main);
        assertEquals(SERIAL, sale.requireArguments().getString("serial_number"));
    }

    @Test
    public void aSerialNumberAlreadySoldShowsTheServersMessage() throws Exception {
        web = new WebService().answer("ValidateSelloutSerialNo", "[{\"Status\":\"1\",\"Message\":\"Serial already punched\"}]");
        View screen = open(true);
        // With the permission, adding a sale offers a list of choices; item 1 of that list opens
        // the dialog for typing a serial.
        screen.findViewById(R.id.btn_add_sale).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Dialog manual = ShadowDialog.getLatestDialog();
        ((EditText) manual.findViewById(R.id.et_serial_number)).setText(SERIAL);
        manual.findViewById(R.id.tv_ok).performClick();
        // The server's answer opens a further dialog, which is told apart from the entry dialog by
        // having tv_message.
        WebService.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Serial already punched", text(result.getWindow().getDecorView(), R.id.tv_title));
        // Status 1 puts the server's Message in the title. The message holds the serial, then the
        // dealer id and SAP code joined by a colon, then the channel partner name.
        assertEquals(SERIAL + " \n \n55:S55\n \nMetro", text(result.getWindow().getDecorView(), R.id.tv_message));
    }
}
