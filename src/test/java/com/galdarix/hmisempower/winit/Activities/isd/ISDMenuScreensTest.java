/*
 * Opens several of the ISD promoter's menu screens under Robolectric against a mock web service,
 * and checks what each one shows and sends. Each test first gives canned answers by method name;
 * the open helper then signs in and opens the screen by its menu caption, and the test waits for
 * the view that shows the answer was bound. The SR list makes two calls: a token request, whose
 * data becomes the bearer header of the work-order request. The attendance tests check averages
 * worked out from fixed punch times. The finance-offer tests drive the filter dialog through the
 * filter helper, and the late-answer test holds a reply on a latch until the screen has been left.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.filled;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.row;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.rows;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.shown;
import static com.galdarix.hmisempower.Screens.text;
import static com.galdarix.hmisempower.WebService.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.isd.SRRegistrationFragment;
import com.galdarix.hmisempower.utils.MultiSelectionSpinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

/** Some of the ISD promoter's menu screens: SR lists, attendance summary, performance and finance offers. */
@RunWith(RobolectricTestRunner.class)
public class ISDMenuScreensTest {
    /**
     * Every test assigns it before opening a screen; tearDown closes it.
     */
    private WebService web;
    private Main2Activity main;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Signs in afresh for each test and keeps the activity in main, so a test can open further
     * screens from it.
     */
    private View open(String module) {
        main = IsdScreens.signIn();
        return Screens.open(main, module).requireView();
    }

    @Test
    public void srListSignsInToTheServiceThenListsTheWorkOrders() throws Exception {
        // statusCode is a number in the token answer but a string in the work-order answer, and
        // the screen must accept both.
        web = new WebService().answer("token", "{\"statusCode\":200,\"data\":\"t0k3n\"}")
                .answer("GetWorkOrderRegistration", "{\"statusCode\":\"200\",\"data\":[{\"workOrderNumber\":\"WO-9\",\"firstName\":\"Anil\","
                        + "\"lastName\":\"Das\",\"productName\":\"REF\",\"workOrderStatus\":\"Open\"}]}");
        View screen = open("SR List");
        WebService.await(() -> filled(screen, R.id.rv_list));
        // The row caption prefixes the work-order number with "SR No: ", and the name column joins
        // the first and last names.
        View order = row(rows(screen, R.id.rv_list), "SR No: WO-9");
        assertEquals("Anil Das", text(order, R.id.tv_name));
        assertEquals("Open", text(order, R.id.tv_status));
        // The token's data is sent back as a Bearer Authorization header.
        assertEquals("Bearer t0k3n", web.last("GetWorkOrderRegistration").getHeader("Authorization"));
        assertTrue(web.last("GetWorkOrderRegistration").getPath().contains("user=7&workOrderDataSourceId=1"));
    }

    @Test
    public void srListShowsTheRefusalOrTheEmptyState() throws Exception {
        // A 401 token answer must stop the flow: its message is toasted and no work-order request
        // is made.
        web = new WebService().answer("token", "{\"statusCode\":401,\"message\":\"Bad credentials\"}");
        open("SR List");
        toasted("Bad credentials");
        assertNull(web.last("GetWorkOrderRegistration"));

        // New answers on the same service and a second opening from the same activity give a fresh
        // load; an empty data array brings up the no-data view.
        web.answer("token", "{\"statusCode\":200,\"data\":\"t\"}").answer("GetWorkOrderRegistration", "{\"statusCode\":200,\"data\":[]}");
        View screen = Screens.open(main, "SR List").requireView();
        WebService.await(() -> screen.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    /**
     * One sale record whose fields feed both the list row and the registration form.
     */
    private static final String SALE = "{\"ProductName\":\"Refrigerator\",\"ProductCode\":\"REF\",\"SubProductName\":\"DC\",\"ModelNo\":\"HRD-1\",\"SAPCode\":\"S1\","
            + "\"SellingPrice\":\"15000\",\"CustomerName\":\"kiran\",\"MobileNumber\":\"9876543210\",\"PODate\":\"12/01/2026\",\"Remarks\":\"\",\"SerialNo\":\"SN77\"}";

    @Test
    public void srRegistrationListOpensASaleFilledIn() throws Exception {
        web = new WebService().answer("LoadTodaySalesData_LastDays", "[" + SALE + "]");
        View screen = open("SR Registration List");
        WebService.await(() -> filled(screen, R.id.recycle_todaysale));
        // The sales request ends with user type 9 and user id 7.
        assertTrue(web.last("LoadTodaySalesData_LastDays").getPath().endsWith("userType=9&userId=7"));
        // The customer name is shown upper-cased in the list, so the row is looked up in capitals.
        row(rows(screen, R.id.recycle_todaysale), "KIRAN").performClick();

        Fragment registration = shown(main);
        assertTrue(registration instanceof SRRegistrationFragment);
        // Tapping a sale hands it to the registration form, which shows its serial number.
        assertEquals("SN77", text(registration.requireView(), R.id.et_serial_no));
    }

    @Test
    public void srRegistrationListShowsNoSalesOrANewForm() throws Exception {
        // A lone Status row means there are no sales: the empty message shows and the list is
        // hidden.
        web = new WebService().answer("LoadTodaySalesData_LastDays", "[{\"Status\":\"No Data\"}]");
        View screen = open("SR Registration List");
        WebService.await(() -> screen.findViewById(R.id.no_sales_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recycle_todaysale).getVisibility());

        screen.findViewById(R.id.btn_add_sale).performClick();
        Fragment registration = shown(main);
        assertTrue(registration instanceof SRRegistrationFragment);
        // The add button opens the form without arguments, so the form starts blank.
        assertNull(registration.getArguments());
    }

    @Test
    public void srRegistrationListDropsAnAnswerThatComesAfterItIsLeft() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // The held answer has no ProductCode field, so parsing it would raise the toast checked at
        // the end.
        web = new WebService().answer("LoadTodaySalesData_LastDays", "[{\"ProductName\":\"Refrigerator\"}]").hold("LoadTodaySalesData_LastDays", slow);
        open("SR Registration List");
        // Waits until the request is made, so the screen is left while the answer is still in
        // flight.
        WebService.await(() -> web.last("LoadTodaySalesData_LastDays") != null);
        Screens.open(main, "Home");
        slow.countDown();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The toast is absent, so the late answer was not handled after the screen was left for
        // Home.
        assertFalse(ShadowToast.showedToast("Json error No value for ProductCode"));
    }

    /**
     * Builds one present-day punch record, with the date in MM/dd/yyyy form and times in HH:mm:ss
     * form.
     */
    private static String punch(String date, String in, String in1, String out) {
        return "{\"PunchDate\":\"" + date + "\",\"AttendanceType\":\"P\",\"TimeIn\":\"" + in + "\",\"TimeIn1\":\"" + in1 + "\",\"TimeOut\":\"" + out + "\"}";
    }

    @Test
    public void attendanceSummaryAveragesTheMonthsPunches() throws Exception {
        // Two full days, 09:00 to 18:00 and 10:30 to 19:00, plus a trailing Status row that does
        // not become a list row.
        web = new WebService().answer("SmartLoadAttendanceDetails", "[" + punch("11/02/2026", "09:00:00", "00:00:00", "18:00:00") + ","
                + punch("11/03/2026", "10:30:00", "00:00:00", "19:00:00") + ",{\"Status\":\"ok\"}]");
        View screen = open("Attendance Summary");
        WebService.await(() -> filled(screen, R.id.rv_attendancereport));
        // Exactly one attendance request, so opening the screen loads the month only once.
        assertEquals(1, web.requests.stream().filter(r -> r.getPath().contains("SmartLoadAttendanceDetails")).count());
        // The month is the current one as MM-yyyy; Calendar.MONTH counts from 0, hence the +1, so
        // March 2026 is sent as 03-2026.
        assertTrue(web.last("SmartLoadAttendanceDetails").getPath().endsWith("userType=9&userId=7&MonthYear="
                + String.format("%02d-%d", Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.YEAR))));
        // Average punch-in is (9:00 + 10:30) / 2 = 09:45 AM; average punch-out is (18:00 + 19:00)
        // / 2 = 18:30, shown as 06:30 PM.
        assertEquals("09:45 AM", text(screen, R.id.isd_avg_punchin));
        assertEquals("06:30 PM", text(screen, R.id.isd_avg_punchout));
        // Rows show the date as dd-MM-yyyy, so 11/02/2026 becomes 02-11-2026; that day's 9 hours
        // print as 9:0, with unpadded minutes.
        View day = row(rows(screen, R.id.rv_attendancereport), "02-11-2026");
        assertEquals("9:0 Hrs", text(day, R.id.total_hours));
        // The mean day length is (9:00 + 8:30) / 2 = 8:45.
        assertEquals("8:45 Hrs", text(screen, R.id.isd_TotalWorking));
    }

    @Test
    public void attendanceSummaryLeavesTheDaysWithoutAPunchOutOfItsAverages() throws Exception {
        // A full day, a day with a punch-in but no punch-out, and a day with neither.
        web = new WebService().answer("SmartLoadAttendanceDetails", "[" + punch("11/02/2026", "09:00:00", "00:00:00", "18:00:00") + ","
                + punch("11/03/2026", "10:00:00", "00:00:00", "00:00:00") + "," + punch("11/04/2026", "00:00:00", "00:00:00", "00:00:00") + "]");
        View screen = open("Attendance Summary");
        WebService.await(() -> filled(screen, R.id.rv_attendancereport));
        // The in average uses both days that have a punch-in, (9:00 + 10:00) / 2 = 09:30, and the
        // out average uses the one punch-out, 18:00.
        assertEquals("09:30 AM", text(screen, R.id.isd_avg_punchin));
        assertEquals("06:00 PM", text(screen, R.id.isd_avg_punchout));
        View day = row(rows(screen, R.id.rv_attendancereport), "03-11-2026");
        // A day still open shows "going on" and "---" for its hours.
        assertEquals("going on", text(day, R.id.punch_out));
        assertEquals("---", text(day, R.id.total_hours));
        // 3:0 equals the single nine-hour day divided over the three listed rows.
        assertEquals("3:0 Hrs", text(screen, R.id.isd_TotalWorking));

        // Rebinding every row must not add the hours again, so the total stays 3:0.
        rows(screen, R.id.rv_attendancereport).getAdapter().notifyDataSetChanged();
        rows(screen, R.id.rv_attendancereport);
        assertEquals("3:0 Hrs", text(screen, R.id.isd_TotalWorking));
    }

    @Test
    public void attendanceSummaryLoadsThePickedMonth() throws Exception {
        // No answers are given; only the month in the request is checked.
        web = new WebService();
        View screen = open("Attendance Summary");
        screen.findViewById(R.id.tvmonthyear).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.month_picker)).setValue(0);
        // The year before the current one, so the picked month differs from the one loaded on
        // opening.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        ((NumberPicker) picker.findViewById(R.id.year_picker)).setValue(year);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's callbacks before the label is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("January " + year, text(screen, R.id.tvmonthyear));
        // The load of the current month made on opening may be recorded first, so the wait polls
        // until the latest request names the picked month.
        WebService.await(() -> web.last("SmartLoadAttendanceDetails") != null && web.last("SmartLoadAttendanceDetails").getPath().endsWith("MonthYear=01-" + year));
        assertTrue(web.last("SmartLoadAttendanceDetails").getPath().endsWith("MonthYear=01-" + year));
    }

    @Test
    public void isdPerformanceReportAddsTheGroupsAndTheGrandTotal() throws Exception {
        // Targets give the CE group 10 + 20 = 30 and REF 7, and all five targets sum to 44;
        // actuals give 5 + 2 = 7, with the string "null" counted as 0.
        web = new WebService().answer("LOAD_ISDPERFORMANCEREPORT", "[{\"TCE3242\":\"10\",\"TCE43\":\"20\",\"ACE43\":\"5\",\"TREFDC\":\"7\","
                + "\"TKAKA\":\"3\",\"AKAKA\":\"null\",\"TACWAC\":\"4\",\"AACWAC\":\"2\"}]");
        View screen = open("ISD Performance Report");
        WebService.await(() -> text(screen, R.id.totalTGT).equals("44"));
        assertEquals("30", text(screen, R.id.ceTotalOfTGT));
        assertEquals("7", text(screen, R.id.refTotalOfTGT));
        // A key absent from the answer shows as 0.
        assertEquals("0", text(screen, R.id.wmTGTFL));
        assertEquals("7", text(screen, R.id.totalActual));
        // The title is the promoter's name with a leading space, followed by "(Performance)".
        assertEquals(" Asha Rao (Performance)", main.tv_title.getText().toString());
        // This request ends with dealerId 55 and userId 7.
        assertTrue(web.last("LOAD_ISDPERFORMANCEREPORT").getPath().endsWith("dealerId=55&userId=7"));
    }

    /**
     * Offer template for String.format, filled with the Id, the vendor name and the offer text in
     * that order.
     */
    private static final String OFFER = "{\"Id\":%d,\"VendorId\":1,\"VendorName\":\"%s\",\"ProductCode\":\"REF\",\"Classification\":\"Frost Free\",\"ModelId\":5,"
            + "\"ModelNo\":\"HRF-1\",\"Offer\":\"%s\",\"CustomerPF\":\"0\",\"DBDWithoutGST\":\"1\",\"MinAmount\":1000,\"MaxAmount\":90000,\"IsActive\":\"1\"}";

    /** Waits for the offers' filter, picks the first product, classification and model and the vendor at the index, and taps OK. */
    private static Dialog filter(int vendor) throws Exception {
        // The filter dialog appears without any tap once the screen opens, and it is recognised by
        // its product spinner.
        WebService.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.productSpinner) != null);
        Dialog filter = ShadowDialog.getLatestDialog();
        // Each spinner is set to position 1, and idling after each selection runs its posted
        // callbacks before the next spinner is set.
        for (int spinner : new int[]{R.id.productSpinner, R.id.classificationSpinner, R.id.modelNoSpinner}) {
            ((Spinner) filter.findViewById(spinner)).setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((MultiSelectionSpinner) filter.findViewById(R.id.vendorSpinner)).onClick(null, vendor, true);
        filter.findViewById(R.id.filterOk).performClick();
        return filter;
    }

    @Test
    public void consumerFinanceOfferListsTheOffersOfTheFilter() throws Exception {
        // Two offers from two vendors; picking vendor 2 must leave only the second offer.
        web = new WebService().answer("LoadCFOfferListResult", "[" + String.format(OFFER, 1, "Bajaj", "0 EMI") + "," + String.format(OFFER, 2, "HDFC", "10/2") + "]");
        View screen = open("Consumer Finance Offer");
        filter(2);

        RecyclerView offers = rows(screen, R.id.consumerFinanceRV);
        assertEquals(View.VISIBLE, offers.getVisibility());
        assertEquals(1, offers.getAdapter().getItemCount());
        assertEquals("10/2", text(row(offers, "HDFC"), R.id.offer));
        // The toolbar's filter icon is visible once a filter has been applied.
        assertEquals(View.VISIBLE, main.findViewById(R.id.filterIcon).getVisibility());
    }

    @Test
    public void consumerFinanceOfferShowsTheStoredOffersOfTheFilterAndItsIconReopensTheFilter() throws Exception {
        web = new WebService().answer("LoadCFOfferListResult", "[" + String.format(OFFER, 1, "Bajaj", "0 EMI") + "]");
        // The first visit loads the offers; the screen is then opened again and filtered a second
        // time, and the offers still show.
        open("Consumer Finance Offer");
        filter(1);
        View screen = Screens.open(main, "Consumer Finance Offer").requireView();
        Dialog filter = filter(1);

        assertEquals(View.GONE, screen.findViewById(R.id.noDataFoundTV).getVisibility());
        assertEquals("0 EMI", text(row(rows(screen, R.id.consumerFinanceRV), "Bajaj"), R.id.offer));
        View icon = main.findViewById(R.id.filterIcon);
        // The icon must be on screen, and tapping it must show a new filter dialog rather than the
        // earlier one.
        assertTrue(icon.isShown());
        icon.performClick();
        assertTrue(ShadowDialog.getLatestDialog() != filter && ShadowDialog.getLatestDialog().isShowing());
        // Index 0 matches no offer, so the empty message replaces the list.
        filter(0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataFoundTV).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.consumerFinanceRV).getVisibility());
    }

    @Test
    public void consumerFinanceOfferKeepsTheStoredOffersWhenASyncCannotBeRead() throws Exception {
        web = new WebService().answer("LoadCFOfferListResult", "[" + String.format(OFFER, 1, "Bajaj", "0 EMI") + "]");
        View screen = open("Consumer Finance Offer");
        WebService.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.syncOffersIV) != null);
        // The sync answer has a non-numeric Id and no other offer fields.
        web.answer("LoadCFOfferListResult", "[{\"Id\":\"HDFC-1\"}]");
        // Sync asks for confirmation first; the positive button starts it, and a progress dialog
        // follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.syncOffersIV).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must close even though the sync answer could not be read as offers.
        WebService.await(() -> !progress.isShowing());
        assertFalse(progress.isShowing());

        main.findViewById(R.id.filterIcon).performClick();
        filter(1);
        // The earlier offer is still listed after the failed sync.
        assertEquals("0 EMI", text(row(rows(screen, R.id.consumerFinanceRV), "Bajaj"), R.id.offer));
    }

    @Test
    public void performanceReportListsEachProductsTargetAndAchievement() throws Exception {
        // One product row plus a trailing Status row; only the product row is listed.
        web = new WebService().answer("LoadPerformanceData", "[{\"ProductName\":\"REF\",\"Quantity\":\"20\",\"TotalValue\":\"300000\","
                + "\"AcheivementQuantity\":\"12\",\"AcheivementValue\":\"180000\"},{\"Status\":\"ok\"}]");
        View screen = open("Performance Report");
        WebService.await(() -> filled(screen, R.id.recycle_performance));
        assertTrue(web.last("LoadPerformanceData").getPath().endsWith("userType=9&userId=7"));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycle_performance)).getAdapter().getItemCount());
        assertEquals("180000", text(row(rows(screen, R.id.recycle_performance), "REF"), R.id.tvAchievementValue));
        // The consolidated incentive menu entry opens a fragment of its own class.
        assertTrue(Screens.open(main, "ISD Consolidated Incentive") instanceof ConsolatedIncentive);
    }
}
