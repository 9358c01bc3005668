/*
 * Robolectric tests for the SR Registration screen, opened by an RSO against a scripted portal.
 * The screen first fetches a token, then uses it as a Bearer header for the dropdown lists and the
 * work order post, and looks up localities whenever a pincode is typed. portal() supplies the
 * replies every test shares. Each test adds or replaces one reply and stores the result in web,
 * which tearDown closes.
 */
package com.galdarix.hmisempower.fragment.isd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** SR Registration: the RSO's service request, posted as a work order to the service portal. */
@RunWith(RobolectricTestRunner.class)
public class SRRegistrationFragmentTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** A token, then the lists of service types, products and visit times. */
    private WebService portal() throws Exception {
        // The token reply uses a numeric statusCode and the list replies use the string "200", so
        // the happy path shows the screen accepts both forms. Two localities here become three
        // spinner items (asserted below), so one extra entry sits at position 0 in front of them.
        return new WebService().answer("token", "{\"statusCode\":200,\"data\":\"tk1\"}")
                .answer("DropDownListsData", "{\"statusCode\":\"200\",\"data\":{\"serviceTypes\":[{\"serviceTypeName\":\"Installation\"}],"
                        + "\"productGroup\":[{\"productCode\":\"REF\",\"productName\":\"Refrigerator\"}],\"preferredVisitTimes\":[{\"preferredVisitTimes\":\"10-12\"}]}}")
                .answer("PincodeAllDropdownList", "{\"statusCode\":\"200\",\"Data\":{\"All_StateList\":[{\"Id\":\"9\",\"Name\":\"Delhi\"}],"
                        + "\"All_CityList\":[{\"Id\":\"4\",\"Name\":\"New Delhi\"}],\"All_LocalityList\":[{\"Id\":3,\"Name\":\"Saket\"},{\"Id\":5,\"Name\":\"Hauz Khas\"}]}}");
    }

    /**
     * Waiting for the product spinner's adapter is the sign that the DropDownListsData reply has
     * been applied. Any test whose lists never load must therefore open the screen without this
     * helper.
     */
    private static View open(Main2Activity main) throws Exception {
        Fragment screen = Screens.open(main, "SR Registration");
        assertTrue(screen instanceof SRRegistrationFragment);
        View view = screen.requireView();
        WebService.await(() -> ((Spinner) view.findViewById(R.id.spinner_product)).getAdapter() != null);
        return view;
    }

    private static void put(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    /**
     * The dialog is confirmed without changing the date, so the picker's default, today, becomes
     * the value. The first test compares purchaseDate against today formatted as yyyy-MM-dd.
     */
    private static void pickToday(View view, int id) {
        view.findViewById(id).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void rsoRegistersAServiceRequestAndSeesItsWorkOrder() throws Exception {
        // The message and data.channelId of this reply are the two texts the success dialog is
        // expected to show.
        web = portal().answer("workorderregistration", "{\"statusCode\":\"200\",\"message\":\"Work order created\",\"data\":{\"channelId\":\"WO-77\"}}");
        View view = open(Screens.signInAs("RSO"));
        // "tk1" comes from the token reply, which proves the token call finishes before the lists
        // are requested.
        assertEquals("Bearer tk1", web.last("DropDownListsData").getHeader("Authorization"));
        ((Spinner) view.findViewById(R.id.spinner_service_type)).setSelection(1);
        ((Spinner) view.findViewById(R.id.spinner_product)).setSelection(1);
        ((Spinner) view.findViewById(R.id.spinner_visit_time)).setSelection(1);
        pickToday(view, R.id.tv_purchase_date);
        pickToday(view, R.id.tv_visit_date);
        put(view, R.id.et_issue_des, "No cooling");
        put(view, R.id.et_fname, "Kiran");
        put(view, R.id.et_lname, "Rao");
        put(view, R.id.et_mobile, "9876543210");
        put(view, R.id.et_address, "12 Main Rd");
        put(view, R.id.et_remarks, "Urgent");
        // Typing the pincode triggers the locality lookup, and the next assertion checks that the
        // query carries only that pincode.
        put(view, R.id.et_zip, "110017");
        Spinner localities = view.findViewById(R.id.spinner_locality);
        WebService.await(() -> localities.getAdapter() != null);
        assertEquals("pincode=110017", web.last("PincodeAllDropdownList").getRequestUrl().query());
        assertEquals(3, localities.getAdapter().getCount());
        // Position 2 is the second real locality, Hauz Khas (Id 5), because position 0 holds the
        // extra entry.
        localities.setSelection(2);
        // The queue is drained so the selection listener runs before submit reads the spinner.
        shadowOf(Looper.getMainLooper()).idle();

        view.findViewById(R.id.btn_submit).performClick();
        // tv_msg is present only in the success dialog, so the wait ends when the work order
        // answer has been shown.
        WebService.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Work order created", ((TextView) done.findViewById(R.id.tvMessage1)).getText().toString());
        assertEquals("WO-77", ((TextView) done.findViewById(R.id.tv_msg)).getText().toString());
        JSONObject order = new JSONObject(web.last("workorderregistration").getBody().readUtf8());
        assertEquals("Bearer tk1", web.last("workorderregistration").getHeader("Authorization"));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // All eight fields are joined so one assertion covers them. The state goes as its Id "9",
        // while city and locality go as names: position 2 sends "Hauz Khas" as
        // locationLocalityCode, not 5.
        assertEquals("Installation|REF|" + today + "|10-12|9|New Delhi|Hauz Khas|7", order.getString("serviceType") + "|" + order.getString("productCategory")
                + "|" + order.getString("purchaseDate") + "|" + order.getString("preferredVisitTime") + "|" + order.getString("locationStateCode")
                + "|" + order.getString("locationCityName") + "|" + order.getString("locationLocalityCode") + "|" + order.getString("workOrderCreatedBy"));
    }

    /**
     * The checks run in order: the service type first, then the serial number. "SN77" passes the
     * first check but is refused by the second.
     */
    @Test
    public void theFormRefusesAMissingServiceTypeAndAShortSerialNumber() throws Exception {
        web = portal();
        View view = open(Screens.signInAs("RSO"));
        view.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select Service Type!", ShadowToast.getTextOfLatestToast());
        ((Spinner) view.findViewById(R.id.spinner_service_type)).setSelection(1);
        // The queue is drained so the selection is registered before the second submit.
        shadowOf(Looper.getMainLooper()).idle();
        put(view, R.id.et_serial_no, "SN77");
        view.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter correct Serial No!", ShadowToast.getTextOfLatestToast());
        // Neither refused submit may reach the portal.
        assertNull(web.last("workorderregistration"));
    }

    @Test
    public void aRefusedSignInToThePortalShowsItsMessage() throws Exception {
        // Only the token reply exists, so any list request would go unanswered; the test asserts
        // none is made.
        web = new WebService().answer("token", "{\"statusCode\":401,\"message\":\"Invalid user\"}");
        Screens.open(Screens.signInAs("RSO"), "SR Registration");
        WebService.await(() -> "Invalid user".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(web.last("DropDownListsData"));
    }

    @Test
    public void aPinThePortalRefusesShowsItsMessage() throws Exception {
        // This replaces portal()'s pincode reply with a 404 whose message should reach the user as
        // a toast.
        web = portal().answer("PincodeAllDropdownList", "{\"statusCode\":\"404\",\"message\":\"Invalid pincode\"}");
        View view = open(Screens.signInAs("RSO"));
        put(view, R.id.et_zip, "999999");
        WebService.toasted("Invalid pincode");
        // A refused pincode leaves the locality spinner with no adapter at all.
        assertNull(((Spinner) view.findViewById(R.id.spinner_locality)).getAdapter());
    }

    @Test
    public void aServerErrorOnTheListsShowsTheError() throws Exception {
        web = portal().fail("DropDownListsData", "down");
        // open() is not used here because it waits for a product adapter that a failed list call
        // never sets.
        View view = Screens.open(Screens.signInAs("RSO"), "SR Registration").requireView();
        WebService.await(() -> "Server error. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((Spinner) view.findViewById(R.id.spinner_product)).getAdapter());
    }
}
