/*
 * Drives the RSO's journey, leave and network coverage screens in a Robolectric run against a
 * local web service. Each test registers the JSON reply for each named call before opening the
 * screen, then clicks through it and checks toasts, view text and the requests that reached the
 * service. Tests wait on conditions instead of fixed delays because replies arrive asynchronously
 * and land on the main thread.
 */
package com.galdarix.hmisempower.fragment.rso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

/** RSO | Journey Start/ Over, RSO | Leaves and RSO | Network Coverage Through PJP. */
@RunWith(RobolectricTestRunner.class)
public class JourneyStartFragmentTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        // A fresh service per test keeps one test's answers and recorded requests out of the next,
        // and tearDown closes it.
        web = new WebService();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void theJourneyStartsUnderTheChosenAttendanceTypeAndEndsWhereTheDeviceIs() throws Exception {
        web.answer("LoadRSOAttendanceType", "[{\"Id\":\"1\",\"Name\":\"Office\"},{\"Id\":\"2\",\"Name\":\"Market\"}]");
        web.answer("JourneyStart", "[{\"Status\":\"Journey started\"}]");
        web.answer("JourneyOver", "[{\"Status\":\"Journey over\"}]");
        // The stored address is sent form-encoded, so the comma and space in "Saket, Delhi" become
        // %2C and %20, as both journey assertions expect.
        SharedpreferenceUtility.getInstance().putString("current_address", "Saket, Delhi");
        Fragment screen = Screens.open(Screens.signInAs("RSO"), "Journey Start/ Over");
        Spinner types = screen.getView().findViewById(R.id.spinnerAttendanceType);
        // The spinner has no adapter until the attendance types reply is read, so selecting before
        // this wait would select nothing.
        WebService.await(() -> types.getAdapter() != null);
        // Position 1 is the second answered type, Market, whose Id "2" must appear as
        // attendanceTypeId=2 in the start request.
        types.setSelection(1);
        // Idling the main looper runs the spinner's pending selection work before the start button
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        screen.getView().findViewById(R.id.btnJourneyStart).performClick();
        WebService.await(() -> "Journey started".equals(ShadowToast.getTextOfLatestToast()));
        String start = web.last("JourneyStart").getBody().readUtf8();
        assertTrue(start, start.contains("user_Id=7&attendanceTypeId=2") && start.contains("location_Address=Saket%2C%20Delhi"));

        screen.getView().findViewById(R.id.btnJourneyOver).performClick();
        WebService.await(() -> "Journey over".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(web.last("JourneyOver").getBody().readUtf8().contains("location_Address=Saket%2C%20Delhi"));
    }

    @Test
    public void aJourneyOverAnsweredAfterTheScreenIsLeftStillEndsTheJourney() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // The latch holds the JourneyOver reply until the test has moved to Home, so the reply
        // lands after the journey screen is gone.
        web.answer("JourneyOver", "[{\"Status\":\"Journey over\"}]").hold("JourneyOver", slow);
        Main2Activity main = Screens.signInAs("RSO");
        Screens.open(main, "Journey Start/ Over").getView().findViewById(R.id.btnJourneyOver).performClick();
        main.onItemClick("Home");
        slow.countDown();
        WebService.toasted("Journey over");
        // The ended flag in shared preferences must still be set even though the screen that sent
        // the request is no longer shown.
        assertTrue(SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Ended"));
    }

    @Test
    public void theLeavesScreenShowsTheUsersLeaveFigures() throws Exception {
        web.answer("LoadLeaveDetails", "[{\"MaxMonthLeave\":\"2\",\"YearlyLeave\":\"24\",\"TotalLeave\":\"9\",\"BalanceLeave\":\"15\"}]");
        Fragment screen = Screens.open(Screens.signInAs("RSO"), "Leaves");
        TextView balance = screen.getView().findViewById(R.id.tv_balance_leaves);
        // A filled balance shows the leave reply has been bound; the other three views come from
        // the same row, for example YearlyLeave "24" into the yearly view.
        WebService.await(() -> balance.getText().length() > 0);
        assertEquals("15", balance.getText().toString());
        assertEquals("24", ((TextView) screen.getView().findViewById(R.id.tv_yearly_leaves)).getText().toString());
        assertEquals("2", ((TextView) screen.getView().findViewById(R.id.tv_max_months_leaves)).getText().toString());
        assertEquals("9", ((TextView) screen.getView().findViewById(R.id.tv_total_leaves)).getText().toString());
        assertTrue(web.last("LoadLeaveDetails").getRequestUrl().toString().endsWith("userId=7"));
    }

    @Test
    public void theNetworkCoverageScreenShows() {
        // No reply is registered, so this only checks that the NetworkCoverage fragment opens and
        // is on screen.
        Fragment screen = Screens.open(Screens.signInAs("RSO"), "Network Coverage Through PJP");
        assertTrue(screen instanceof NetworkCoverage);
        assertTrue(screen.getView().isShown());
    }
}
