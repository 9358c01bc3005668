/*
 * Checks the ISD promoter's My Store screen. After sign-in with a dealer profile, it loads today's
 * attendance and shows a grid of store options that unlock only when the attendance holds a punch
 * dated today. One test opens Competition Display and one opens Order Summary for the promoter's
 * own store. A third uses an old punch date to find the options locked and the punch-in entry
 * opening the attendance screen. open sets up the server, activity and screen shared by the tests,
 * and option lays out the grid to reach a cell.
 */
package com.galdarix.hmisempower.winit.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.isd.AttendanceFragment;
import com.galdarix.hmisempower.winit.OrderSummary;
import com.galdarix.hmisempower.winit.Activities.isd.AttendanceFragment1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DealerOptions_ISD_FragmentTest {
    private WebService web;
    private Main2Activity main;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * The attendance answer decides whether the options are locked. The login's DealerId 12,
     * DealerName, SAPCode S42 and address fields feed the header and the Order Summary checks.
     */
    private Fragment open(String attendance) throws Exception {
        web = new WebService().answer("LoadAttendanceDetails", attendance);
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ISD\",\"User_Type\":\"9\",\"User_Id\":\"7\",\"DealerId\":\"12\",\"DealerName\":\"Shree Ram Stores\","
                + "\"AutoCode\":\"AC-11\",\"Region_Name\":\"North\",\"State_Name\":\"Delhi\",\"City_Name\":\"Delhi\",\"Branch_Name\":\"Karol Bagh\",\"SAPCode\":\"S42\"}");
        Fragment screen = Screens.open(main, "My Store");
        RecyclerView options = screen.requireView().findViewById(R.id.rvPunchInOption);
        // Waiting for the adapter and for no AndroidNetworking request tagged Customer to be
        // running leaves the screen settled before the tests read it.
        WebService.await(() -> options.getAdapter() != null && !AndroidNetworking.isRequestRunning("Customer"));
        return screen;
    }

    /**
     * Lays the grid out in a tall 6000-pixel box on every call so that cells up to position 8
     * exist as laid-out children; getChildAt only reaches those.
     */
    private static View option(Fragment screen, int position) {
        RecyclerView options = screen.requireView().findViewById(R.id.rvPunchInOption);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 6000);
        return options.getChildAt(position);
    }

    @Test
    public void aPunchedInPromoterOpensTheStoresOptions() throws Exception {
        // AttendanceFragment1.getTodaysDate keeps the punch date equal to today, in whatever
        // format that method gives, so the options unlock.
        Fragment screen = open("[{\"PunchDate\":\"" + AttendanceFragment1.getTodaysDate() + "\",\"TimeIn\":\"09:30:00\"}]");

        // Enabling can come after the adapter is set, so the test waits on the cell itself.
        WebService.await(() -> option(screen, 2).isEnabled());
        assertTrue(web.last("LoadAttendanceDetails").getPath().endsWith("userType=9&userId=7"));
        // The header text is shorter than the login's full DealerName. The address line joins
        // region, state, city, branch and SAPCode in that order, separated by a comma and a space.
        assertEquals("Shree Ram", ((TextView) screen.requireView().findViewById(R.id.tvDealerName)).getText().toString());
        assertEquals("North, Delhi, Delhi, Karol Bagh, S42", ((TextView) screen.requireView().findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("Competition Display", ((TextView) option(screen, 2).findViewById(R.id.tvOptionName)).getText().toString());
        assertTrue(option(screen, 2).isEnabled());

        option(screen, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click replaces the fragment in the activity's frame, which is read after idling the
        // looper.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof CompetitionFragmentNew);
    }

    @Test
    public void theStoresOrderSummaryOpensOnThePromotersOwnStore() throws Exception {
        Fragment screen = open("[{\"PunchDate\":\"" + AttendanceFragment1.getTodaysDate() + "\",\"TimeIn\":\"09:30:00\"}]");
        WebService.await(() -> option(screen, 8).isEnabled());
        assertEquals("Order Summary", Screens.text(option(screen, 8), R.id.tvOptionName));

        option(screen, 8).performClick();
        WebService.await(() -> web.last("GetSalesOrderData") != null);
        // The sales order request uses the login's SAPCode S42 as CustomerCode and User_Id 7 as
        // UserCode.
        assertTrue(web.last("GetSalesOrderData").getPath().endsWith("CustomerCode=S42&UserCode=7"));
        // The opened summary's gsc carries the promoter's own DealerId 12 and the full DealerName
        // from the login.
        assertEquals(12, ((OrderSummary) main.getSupportFragmentManager().findFragmentById(R.id.frame)).gsc.DealerId);
        assertEquals("Shree Ram Stores", ((OrderSummary) main.getSupportFragmentManager().findFragmentById(R.id.frame)).gsc.DealerName);
    }

    @Test
    public void withoutTodaysPunchTheOptionsAreLockedAndThePunchInOpens() throws Exception {
        // A punch dated long before today leaves the first option disabled. No extra wait is
        // needed here because open already waited for the adapter.
        Fragment screen = open("[{\"PunchDate\":\"01/01/2020\",\"TimeIn\":\"09:30:00\"}]");
        assertFalse(option(screen, 0).isEnabled());

        screen.requireView().findViewById(R.id.llPunchIn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof AttendanceFragment);
    }
}
