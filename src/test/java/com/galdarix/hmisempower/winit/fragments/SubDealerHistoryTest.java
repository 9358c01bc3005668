/*
 * Tests the sub-dealer enrolment history and the approval or rejection of an enrolment from its
 * details screen. setUp answers the history with two enrolments: 5 is pending with the ASM and is
 * a DSO, and 6 is pending with the BM and is not. It also answers every decision with one message.
 * history signs in as a role, opens that role's enrolment form and taps its history button, then
 * waits for both rows. decide opens a row's details, checks that the approve bar is shown and taps
 * approve or reject, returning the popup that follows. The tests cover search, outlet size checks,
 * special outlet choice, reasons and the form bodies sent.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.WebService.toasted;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The enrolment forms' history: a month's sub-dealer enrolments, searchable, each opening its details to approve or reject. */
@RunWith(RobolectricTestRunner.class)
public class SubDealerHistoryTest {
    private WebService web;
    private Main2Activity main;

    /**
     * Only id, firm, town, status and the DSO flag vary; BMName is the text "null", which the
     * details screen shows masked.
     */
    private static String enrolment(int id, String firm, String town, String status, boolean dso) {
        return "{\"DealerOwnerName\":\"Owner " + id + "\",\"Id\":\"" + id + "\",\"RegionName\":\"North\",\"StateName\":\"Haryana\",\"BranchName\":\"Delhi\","
                + "\"DistrictName\":\"Gurgaon\",\"TownName\":\"" + town + "\",\"InsertedOn\":\"12/12/2026\",\"MobileNo\":\"9800000002\",\"Status\":\"" + status + "\","
                + "\"Approved1\":\"\",\"Approved2\":\"\",\"Reporting_To1\":\"\",\"Reporting_To2\":\"\",\"ApprovalStatus\":\"\",\"ApprovalStatus1\":\"\",\"DealerType\":\"Dealer\","
                + "\"GST\":\"07ABCDE1234F1Z5\",\"SAPCode\":\"D1\",\"IsDSO\":" + dso + ",\"DSOType\":\"Common\",\"DealerFirmName\":\"" + firm + "\","
                + "\"Email\":\"a@b.com\",\"Latitude\":\"28.2\",\"Longitude\":\"77.0\",\"Pincode\":\"122103\",\"DSOMobileNo\":\"9800000004\","
                + "\"DealerManagerName\":\"S Kumar\",\"ASMPBCCode\":\"41\",\"BMId\":\"42\",\"RSOId\":\"43\",\"UniqueCode\":\"U7\",\"DealerCode\":\"SD" + id + "\","
                + "\"ASMName\":\"Asha\",\"BMName\":\"null\",\"RSOName\":\"Ravi\",\"DealerOwnerNumber\":\"9800000001\",\"Address\":\"Main Road\",\"SubDealerName\":\"North Distributors\"}";
    }

    @Before
    public void setUp() throws Exception {
        web = new WebService()
                .answer("SmartSubDealerEnrolmentHistory", "[" + enrolment(5, "Gupta Stores", "Sohna", "ASM Pending", true) + ","
                        + enrolment(6, "Rao Traders", "Manesar", "BM Pending", false) + "]")
                .answer("SubDealerEnrolmentApproval", "[{\"Status\":\"Decision saved\"}]");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Idles the main looper so pending fragment transactions finish before the frame's current
     * fragment is read.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Opens the history from the role's enrolment form and waits for its rows. */
    private View history(String role, String module) throws Exception {
        main = Screens.signInAs(role);
        // Each role reaches the form under its own module name, such as "Subdealer Enrolment" for
        // an ASM or "SUB DEALER" for a BM.
        Screens.open(main, module).requireView().findViewById(R.id.ivHistory).performClick();
        View view = shown().requireView();
        WebService.await(() -> rows(view, R.id.recycle_subdealersummary).size() == 2);
        return view;
    }

    /** Opens a row's details and taps its button, returning the popup it shows. */
    private Dialog decide(View history, int row, int button) {
        rows(history, R.id.recycle_subdealersummary).get(row).performClick();
        View details = shown().requireView();
        // The approve bar must be visible, so decide only suits a row pending with the signed-in
        // role.
        assertEquals(View.VISIBLE, details.findViewById(R.id.llapprove).getVisibility());
        details.findViewById(button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anAsmApprovesAPendingEnrolmentWithItsOutletSize() throws Exception {
        View view = history("ASM", "Subdealer Enrolment");
        // MonthYear is the current month as a two-digit month, a dash and a four-digit year, in
        // the default locale.
        assertEquals(new SimpleDateFormat("MM-yyyy", Locale.getDefault()).format(new Date()),
                web.last("SmartSubDealerEnrolmentHistory").getRequestUrl().queryParameter("MonthYear"));
        assertEquals("Gupta Stores", text(rows(view, R.id.recycle_subdealersummary).get(0), R.id.tvDealerName));
        ((EditText) view.findViewById(R.id.etSearch)).setText("manesar");
        assertEquals(1, rows(view, R.id.recycle_subdealersummary).size());
        assertEquals("Rao Traders", text(rows(view, R.id.recycle_subdealersummary).get(0), R.id.tvDealerName));
        ((EditText) view.findViewById(R.id.etSearch)).setText("nowhere");
        // A search matching no enrolment shows the no-data text.
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvNoData).getVisibility());
        ((EditText) view.findViewById(R.id.etSearch)).setText("");

        Dialog size = decide(view, 0, R.id.btnApprove);
        View details = shown().requireView();
        assertEquals("Gupta Stores", text(details, R.id.TV_Dealer_Firm_Name));
        // IsDSO true is shown as "YES", and the "null" BM name is masked as "XXXXXX".
        assertEquals("YES", text(details, R.id.DSO_yes_No));
        assertEquals("XXXXXX", text(details, R.id.TV_BMNAME));
        // The outlet size is checked in order: empty, then not above 0, then the special outlet
        // choice must be made; each failure only toasts and sends nothing.
        size.findViewById(R.id.btnOKPopup).performClick();
        toasted("Please enter outlet size");
        ((EditText) size.findViewById(R.id.etoutletsize)).setText("0");
        size.findViewById(R.id.btnOKPopup).performClick();
        toasted("Outlet size should be greater than 0");
        ((EditText) size.findViewById(R.id.etoutletsize)).setText("250");
        size.findViewById(R.id.btnOKPopup).performClick();
        toasted("Please Enter Special Outlet");
        size.findViewById(R.id.RB_POPYES).performClick();
        size.findViewById(R.id.btnOKPopup).performClick();
        toasted("Decision saved");
        // EnrolmentId 5 is sent with its current status, Type=1 for approval, the signed-in user
        // 7, the outlet size 250 and IsSpecialOutlet true from the Yes choice.
        assertEquals("EnrolmentId=5&Status=ASM%20Pending&Remarks=Approved&Type=1&UserId=7&OutletSize=250&IsSpecialOutlet=true",
                web.last("SubDealerEnrolmentApproval").getBody().readUtf8());
        // After the decision is saved, the details close and the history screen is shown again.
        assertEquals(SubDealerHistory.class, shown().getClass());
    }

    @Test
    public void aBmRejectsAPendingEnrolmentForAReason() throws Exception {
        Dialog reason = decide(history("BM", "SUB DEALER"), 1, R.id.btnReject);
        reason.findViewById(R.id.btnOKPopup).performClick();
        toasted("Please Enter Reason");
        ((EditText) reason.findViewById(R.id.etrejectregion)).setText("Wrong GST");
        reason.findViewById(R.id.btnOKPopup).performClick();
        toasted("Decision saved");
        // A rejection sends Type=2 with the reason as Remarks, an outlet size of 0 and
        // IsSpecialOutlet false.
        assertEquals("EnrolmentId=6&Status=BM%20Pending&Remarks=Wrong%20GST&Type=2&UserId=7&OutletSize=0&IsSpecialOutlet=false",
                web.last("SubDealerEnrolmentApproval").getBody().readUtf8());

        View back = shown().requireView();
        // The history reloads when shown again, so the test waits for both rows before tapping
        // one.
        WebService.await(() -> rows(back, R.id.recycle_subdealersummary).size() == 2);
        rows(back, R.id.recycle_subdealersummary).get(0).performClick();
        // Enrolment 5 is pending with the ASM, so a BM opening it sees no approve bar.
        assertEquals(View.GONE, shown().requireView().findViewById(R.id.llapprove).getVisibility());
    }
}
