/*
 * Robolectric tests for the BM role's PJP screens, driven through the shared PjpScreens helper,
 * which owns the stub web service and the signed-in activity. Several tests pass a whole flow to
 * the helper along with the BM method names. The others cover a journey start without an
 * attendance type, punching in with a selfie and out again, refusal of a visit far from the
 * dealer, a visit on another day's PJP, and replies that arrive after their screen was left.
 * tearDown closes the helper's stub after each test.
 */
package com.galdarix.hmisempower.fragment.bm;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.pjpRow;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.location.Location;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.fragment.PjpScreens;
import com.galdarix.hmisempower.fragment.common.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BmPjpScreensTest {
    /**
     * Helper built for the BM role; its web, main and shown() are shared by every step of a test.
     */
    private PjpScreens pjp;

    @Before
    public void setUp() throws Exception {
        pjp = new PjpScreens("BM", "BM");
    }

    @After
    public void tearDown() throws Exception {
        pjp.web.close();
    }

    @Test
    public void createPjp() throws Exception {
        // The helper runs the whole create flow, using the dealer list and save method names
        // given.
        pjp.createsFromDealerList("Create PJP", "LoadBMDealerNameForPJP", "CreatePJPInAppByBM");
    }

    @Test
    public void aJourneyStartsOnlyWithAnAttendanceType() throws Exception {
        // Attendance types start empty, so the first start click finds no type.
        pjp.web.answer("LoadRSOAttendanceType", "[]");
        pjp.web.answer("BMJourneyStart", "[{\"Status\":\"Journey started\"}]");
        View view = pjp.open("Journey Start/ Over");
        Spinner types = view.findViewById(R.id.spinnerAttendanceType);
        WebService.await(() -> types.getAdapter() != null);
        // The answer changes before the click. A click with no type loaded must not start the
        // journey; the test waits for the spinner to hold the one type now answered and checks
        // that nothing was posted.
        pjp.web.answer("LoadRSOAttendanceType", "[{\"Id\":\"1\",\"Name\":\"Office\"}]");
        view.findViewById(R.id.btnJourneyStart).performClick();
        WebService.await(() -> types.getCount() == 1);
        assertNull(pjp.web.last("BMJourneyStart"));

        // With "Office" now in the spinner, the second click posts its Id as attendanceTypeId=1.
        view.findViewById(R.id.btnJourneyStart).performClick();
        WebService.toasted("Journey started");
        assertTrue(pjp.body("BMJourneyStart").contains("attendanceTypeId=1"));
    }

    @Test
    public void todaysPjpVisitPunchesInWithASelfieThenOut() throws Exception {
        View visit = pjp.visitOfTodaysPjp("Today PJP Assigned", "All_BMApprovedPJPList", DealerVisitGridBmFragment.class);
        // The punch-in address is percent-encoded, so "Saket, Delhi" becomes Saket%2C%20Delhi.
        assertTrue(pjp.punchIn(visit, "BMPunchInDealerVisit").contains("location_Address=Saket%2C%20Delhi"));
        pjp.web.answer("BMPunchOutDealerVisit", "[{\"Status\":\"Punched out\"}]");
        // On the visit form, the cancel button sends the punch out.
        visit.findViewById(R.id.btnCancel).performClick();
        String body = pjp.body("BMPunchOutDealerVisit");
        // The body is passed as the assertion message so that a failure shows what was sent.
        assertTrue(body, body.contains("id=5") && body.contains("user_Id=7"));
        WebService.toasted("Punched out");
    }

    @Test
    public void aVisitFarFromTheDealerIsRefusedAndAnotherDaysPjpHasNoVisit() throws Exception {
        // Two PJPs on 13/12/2026 and 14/12/2026. Row 1, the other day's PJP, hides its visit
        // button as INVISIBLE.
        pjp.web.answer("All_BMApprovedPJPList", "[" + pjpRow(5, "Star Traders", "13/12/2026", "PENDING") + "," + pjpRow(6, "Moon Mart", "14/12/2026", "PENDING") + "]");
        pjp.web.answer("GetChannelPartnerLatLong", "[{\"Latitude\":\"28.6139\",\"Longitude\":\"77.2090\"}]");
        View view = pjp.open("Today PJP Assigned");
        WebService.await(() -> rows(view, R.id.recycle_dealer).size() == 2);
        rows(view, R.id.recycle_dealer).get(1).performClick();
        assertEquals(View.INVISIBLE, pjp.shown().requireView().findViewById(R.id.btnVisitDealer).getVisibility());
        pjp.main.onBackPressed();

        rows(view, R.id.recycle_dealer).get(0).performClick();
        pjp.shown().requireView().findViewById(R.id.btnVisitDealer).performClick();
        View form = pjp.shown().requireView();
        // Waits for the dealer's coordinates to be fetched and no "test" request to be running
        // before punching out.
        WebService.await(() -> pjp.web.last("GetChannelPartnerLatLong") != null && !AndroidNetworking.isRequestRunning("test"));
        form.findViewById(R.id.btnCancel).performClick();
        // The expected distance is recomputed with Location.distanceTo, from the stubbed dealer
        // point to 28.5245, 77.2066, so the toast's number must match exactly. The latitudes
        // differ by 0.0894 degrees, about 9.9 km.
        Location dealer = new Location(""), user = new Location("");
        dealer.setLatitude(28.6139);
        dealer.setLongitude(77.2090);
        user.setLatitude(28.5245);
        user.setLongitude(77.2066);
        double d = dealer.distanceTo(user);
        assertTrue(ShadowToast.showedToast("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + d + " ] METER FROM YOUR DEALER LOCATION."));
        // Being out of range stops the punch out from being posted.
        assertNull(pjp.web.last("BMPunchOutDealerVisit"));
    }

    @Test
    public void todaysPjpThatCannotBeReadAfterTheScreenIsLeftIsDropped() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // A row without CurrentDate, which only this list reads.
        pjp.web.answer("All_BMApprovedPJPList", "[" + pjpRow(5, "Star Traders", "13/12/2026", "PENDING").replace("\"CurrentDate\":\"13/12/2026\",", "") + "]").hold("All_BMApprovedPJPList", slow);
        // The list request is held back by the latch while the test leaves for Home.
        pjp.open("Today PJP Assigned");
        pjp.main.onItemClick("Home");
        slow.countDown();
        // Waits until the held request has been answered and no "Customer" request is still
        // running.
        WebService.await(() -> pjp.web.last("All_BMApprovedPJPList") != null && !AndroidNetworking.isRequestRunning("Customer"));
        // A reply that cannot be read, arriving after Home was opened, leaves Home in place.
        assertTrue(pjp.shown() instanceof HomeFragment);
    }

    @Test
    public void monthlyPjpList() throws Exception {
        // The helper checks the month list against the BM method name.
        pjp.listsTheMonth("Monthly PJP List", "All_BMPJPList");
    }

    @Test
    public void monthlyPjpThatCannotBeReadAfterTheScreenIsLeftIsDroppedWithItsDialog() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // A row without its PJPCode.
        pjp.web.answer("All_BMPJPList", "[" + pjpRow(1, "Star Traders", "02/12/2026", "COMPLETED").replace("\"PJPCode\":\"PJP-1\",", "") + "]").hold("All_BMPJPList", slow);
        pjp.open("Monthly PJP List");
        // The wait dialog shown while the list loads is kept so its state can be checked after
        // leaving.
        Dialog wait = ShadowDialog.getLatestDialog();
        pjp.main.onItemClick("Home");
        slow.countDown();
        WebService.await(() -> pjp.web.last("All_BMPJPList") != null && !AndroidNetworking.isRequestRunning("Customer"));
        assertTrue(pjp.shown() instanceof HomeFragment);
        // The wait dialog is closed even though the screen was left before the reply came.
        assertFalse(wait.isShowing());
    }

    @Test
    public void journeyStartAndOver() throws Exception {
        // The helper runs the start and then the end of the journey against the two BM methods.
        pjp.journey("Journey Start/ Over", "BMJourneyStart", "BMJourneyOver");
    }

    @Test
    public void anUnplannedVisitShowsItsStatusAndOffersSubDealerEnrolment() throws Exception {
        // Runs the unplanned flow with the branch, state and save methods the BM screen calls.
        pjp.unplanned("Un-Planned Visit", "LoadUserBranch", "LoadUserState", "CreatePJPInAppByBranchManager");
        // Waits for the result popup that carries the done button.
        WebService.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_done1) != null);
        // The service's status shows above the popup's question.
        TextView status = ShadowDialog.getLatestDialog().findViewById(R.id.tvOrderNo1);
        assertTrue(status.isShown());
        assertEquals("Saved", status.getText().toString());
        // Done opens the sub-dealer enrolment screen, compared by simple class name.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_done1).performClick();
        assertEquals("SubdealerEnrolment", pjp.shown().getClass().getSimpleName());
    }
}
