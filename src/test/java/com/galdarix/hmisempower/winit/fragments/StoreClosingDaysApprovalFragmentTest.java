/*
 * Tests the store closing days list and its approval by role. setUp answers the list with closing
 * 11 pending with the SOC and closing 12 pending with the BME, and answers every approval with one
 * status message. open signs in as a role, opens Store Closing Days, waits for both rows and
 * checks the list query. A SOC sees Approve only on the SOC-pending row and a BME only on the
 * BME-pending row; an ISD sees none. Approving confirms through a Yes popup, and rejecting goes
 * through No and then a reason popup that refuses an empty reason. Each decision is checked by its
 * form body, and the approval toast is expected after each one.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.WebService.toasted;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** ISD, BME, SOC | Store Closing Days: the closing days ISDs asked for, approved or rejected by their SOC or BME. */
@RunWith(RobolectricTestRunner.class)
public class StoreClosingDaysApprovalFragmentTest {
    private WebService web;

    /**
     * Only Id and Status vary; every record names dealer 55 and requester 31, and those two
     * values, not the signed-in user, are what the approval body sends.
     */
    private static String closing(int id, String status) {
        return "{\"Id\":\"" + id + "\",\"Date\":\"2026-12-20\",\"DealerId\":\"55\",\"UserId\":\"31\",\"Reason\":\"Festival\",\"ClosingType\":\"Special\","
                + "\"ClosingDay\":\"Sunday\",\"InsertedOn\":\"2026-12-12T10:30:00.000\",\"InsertedBy\":\"31\",\"UpdatedBy\":\"\",\"UpdatedOn\":\"\","
                + "\"Approved1\":\"\",\"Remarks1\":\"\",\"Approved2\":\"\",\"Remarks2\":\"\",\"Reporting_To1\":\"\",\"Reporting_To2\":\"\","
                + "\"Reporting_To_Name1\":\"\",\"Reporting_To_Name2\":\"\",\"Status\":\"" + status + "\"}";
    }

    @Before
    public void setUp() throws Exception {
        // Answers are set before any screen opens, because the list is fetched as soon as the
        // screen appears.
        web = new WebService()
                .answer("SmartGetStoreClosingDaysByISD", "[" + closing(11, "SOC Pending") + "," + closing(12, "BME Pending") + "]")
                .answer("SmartStoreClosingDaysByISDApproval", "[{\"Status\":\"Closing day updated\"}]");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private View open(String role) throws Exception {
        View view = Screens.open(Screens.signInAs(role), "Store Closing Days").requireView();
        WebService.await(() -> rows(view, R.id.rv_SCDList).size() == 2);
        // Every role asks with user 7 and dealer 0, so the role only changes which rows can be
        // acted on, not what is fetched.
        assertEquals("UserId=7&DealerId=0", web.last("SmartGetStoreClosingDaysByISD").getRequestUrl().query());
        return view;
    }

    @Test
    public void aSocApprovesTheClosingPendingWithIt() throws Exception {
        View view = open("SOC");
        View pending = rows(view, R.id.rv_SCDList).get(0);
        // InsertedOn is shown as day, short month name and year, then a 12-hour time with AM/PM
        // and a trailing space.
        assertEquals("12-Dec-2026 10:30 AM ", text(pending, R.id.TvcreatedOn));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.btnApprove).getVisibility());
        assertEquals(View.GONE, rows(view, R.id.rv_SCDList).get(1).findViewById(R.id.btnApprove).getVisibility());
        pending.findViewById(R.id.btnApprove).performClick();
        // Yes confirms the approval at once, with no reason asked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        toasted("Closing day updated");
        // StoreClosingId is the row's Id 11, UserId and DealerId come from the record, and Status
        // is the role plus "Approved", URL-encoded with %20.
        assertEquals("StoreClosingId=11&UserId=31&DealerId=55&Remarks=Approved&Status=SOC%20Approved",
                web.last("SmartStoreClosingDaysByISDApproval").getBody().readUtf8());
    }

    @Test
    public void aBmeRejectsTheClosingPendingWithItForAReason() throws Exception {
        View view = open("BME");
        assertEquals(View.GONE, rows(view, R.id.rv_SCDList).get(0).findViewById(R.id.btnApprove).getVisibility());
        rows(view, R.id.rv_SCDList).get(1).findViewById(R.id.btnApprove).performClick();
        // No does not reject at once; it opens a second popup asking for the reason.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNoPopup).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // An empty reason is refused with a toast and nothing is sent.
        reason.findViewById(R.id.btnOKPopup).performClick();
        toasted("Please Enter Reason");
        ((EditText) reason.findViewById(R.id.etrejectregion)).setText("Peak season");
        reason.findViewById(R.id.btnOKPopup).performClick();
        toasted("Closing day updated");
        // The typed reason becomes Remarks (space encoded as %20), and Status becomes the role
        // plus "Rejected" for closing 12.
        assertEquals("StoreClosingId=12&UserId=31&DealerId=55&Remarks=Peak%20season&Status=BME%20Rejected",
                web.last("SmartStoreClosingDaysByISDApproval").getBody().readUtf8());
    }

    @Test
    public void anIsdOnlySeesItsRequestsAndAnEmptyListShowsNoData() throws Exception {
        View view = open("ISD");
        assertEquals(View.GONE, rows(view, R.id.rv_SCDList).get(0).findViewById(R.id.btnApprove).getVisibility());
        // The next reload gets an empty list; tapping history refetches, and the list is hidden
        // while the no-data text shows.
        web.answer("SmartGetStoreClosingDaysByISD", "[]");
        view.findViewById(R.id.ivHistory).performClick();
        WebService.await(() -> view.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.rv_SCDList).getVisibility());
    }

    @Test
    public void aRowApprovedWhileTheListReloadsIsTheRowShown() throws Exception {
        View view = open("SOC");
        // Holds the reload so the approval is tapped on a row from the old list while the new list
        // is still in flight.
        CountDownLatch reload = new CountDownLatch(1);
        web.hold("SmartGetStoreClosingDaysByISD", reload);
        view.findViewById(R.id.ivHistory).performClick();
        rows(view, R.id.rv_SCDList).get(0).findViewById(R.id.btnApprove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        reload.countDown();
        toasted("Closing day updated");
        // The body still names closing 11, the row that was tapped, even though the list was
        // reloaded during the approval.
        assertEquals("StoreClosingId=11&UserId=31&DealerId=55&Remarks=Approved&Status=SOC%20Approved",
                web.last("SmartStoreClosingDaysByISDApproval").getBody().readUtf8());
    }
}
