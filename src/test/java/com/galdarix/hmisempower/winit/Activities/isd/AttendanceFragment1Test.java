/*
 * Robolectric tests of the punch screen that My Store opens for an ISD user whose dealer is 55.
 * Each test signs in with the dealer's stored coordinates and puts the device's current position
 * in current_lat and current_lang. LoadAttendanceDetails is answered with a first punch at 09:30
 * today, so the screen opens at the second punch. What the screen posts is read back from the
 * WebService, which tearDown closes.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.loaded;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.shown;
import static com.galdarix.hmisempower.Screens.text;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.toastOf;
import static com.galdarix.hmisempower.WebService.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The day's later punches of a promoter who has punched in, opened from My Store's punch-in. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceFragment1Test {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void afterTheFirstPunchTheSecondIsSentAndThePunchOutNeedsTheDealersPlace() throws Exception {
        // TimeIn 09:30:00 marks the first punch as done, and TimeIn1 00:00:00 leaves the second
        // open. PunchDate comes from AttendanceFragment1.getTodaysDate, so its format matches the
        // fragment's own.
        web = new WebService().answer("LoadAttendanceDetails", "[{\"PunchDate\":\"" + AttendanceFragment1.getTodaysDate() + "\",\"TimeIn\":\"09:30:00\",\"TimeIn1\":\"00:00:00\"}]")
                .answer("LoadAttendanceType", "[{\"Id\":\"1\",\"Name\":\"Present\"},{\"Id\":\"3\",\"Name\":\"Leave\"}]")
                .answer("LoadEstablishment", "[{\"Id\":\"2\",\"Name\":\"Showroom\"}]")
                .answer("PunchIn1AttendanceWithAPKVersion", "[{\"Status\":\"Second punch saved\"}]");
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ISD\",\"User_Type\":\"9\",\"User_Id\":\"7\",\"DealerId\":\"55\","
                + "\"DealerName\":\"Shree Ram Stores (MG Road)\",\"Mobile\":\"9876543210\",\"Latitude\":\"12.9700\",\"Longitude\":\"77.5900\"}");
        // The current position is 0.1 degree of latitude, about 11 km, north of the dealer's
        // stored 12.97, 77.59; the punch-out below is refused for this distance.
        SharedpreferenceUtility.getInstance().putString("current_lat", "13.0700");
        SharedpreferenceUtility.getInstance().putString("current_lang", "77.5900");
        View store = Screens.open(main, "My Store").requireView();
        // Punch-in is clicked only after the attendance details have loaded and no request tagged
        // Customer is still running.
        WebService.await(() -> web.last("LoadAttendanceDetails") != null && !AndroidNetworking.isRequestRunning("Customer"));
        store.findViewById(R.id.llPunchIn).performClick();
        Fragment punches = shown(main);
        assertTrue(punches instanceof AttendanceFragment1);
        View screen = punches.requireView();
        WebService.await(() -> screen.findViewById(R.id.first_punchin).getVisibility() == View.VISIBLE
                && loaded(screen, R.id.spinnerAttendanceType, R.id.spinnerEstablishment));
        // tvDealer shows only the start of the stored dealer name.
        assertEquals("Shree Ram", text(screen, R.id.tvDealer));
        assertTrue(text(screen, R.id.first_punchtime), text(screen, R.id.first_punchtime).endsWith(", 09:30 AM"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.second_punch).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.first_punch).getVisibility());

        // The punch-out is refused with the location toast, and no PunchOutAttendance request is
        // made.
        assertTrue(toastOf(screen.findViewById(R.id.punch_out)::performClick).startsWith("ALLOCATED LOCATION DOESN'T MATCH"));
        assertNull(web.last("PunchOutAttendance"));

        ((Spinner) screen.findViewById(R.id.spinnerAttendanceType)).setSelection(1);
        // Position 1 of the attendance types is Leave, Id 3, which is posted as
        // attendanceTypeId=3. Idling lets the selection reach the screen before the punch.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.second_punch).performClick();
        toasted("Second punch saved");
        String body = web.last("PunchIn1AttendanceWithAPKVersion").getBody().readUtf8();
        assertTrue(body, body.startsWith("id=0&user_Id=7&attendanceTypeId=3&dealerId=55&establishmentId=2&mobileNumber=9876543210"));
        // With no selfie, the image name is sent as N/A, which form-encodes to N%2FA.
        assertTrue(body, body.contains("&selfie_Image_Name=N%2FA&"));
    }
    @Test
    public void aDealerLocationSetHereIsTheOneThePunchOutIsMeasuredFrom() throws Exception {
        // The update's toast text comes from Status1, the punch-out's from Status.
        web = new WebService().answer("LoadAttendanceDetails", "[{\"PunchDate\":\"" + AttendanceFragment1.getTodaysDate() + "\",\"TimeIn\":\"09:30:00\",\"TimeIn1\":\"00:00:00\"}]")
                .answer("UpdateDealerLocation", "[{\"Status1\":\"Location updated\"}]").answer("PunchOutAttendance", "[{\"Status\":\"Punched out\"}]");
        // The dealer is stored at 0.0, 0.0, and the screen is expected to offer
        // UpdateDealerLocation.
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ISD\",\"User_Type\":\"9\",\"User_Id\":\"7\",\"DealerId\":\"55\","
                + "\"DealerName\":\"Shree Ram Stores (MG Road)\",\"Mobile\":\"9876543210\",\"Latitude\":\"0.0\",\"Longitude\":\"0.0\"}");
        // The current position set here is what the update sends and what the punch-out is then
        // measured from, so the punch-out succeeds.
        SharedpreferenceUtility.getInstance().putString("current_lat", "12.9700");
        SharedpreferenceUtility.getInstance().putString("current_lang", "77.5900");
        View store = Screens.open(main, "My Store").requireView();
        WebService.await(() -> web.last("LoadAttendanceDetails") != null && !AndroidNetworking.isRequestRunning("Customer"));
        store.findViewById(R.id.llPunchIn).performClick();
        View screen = shown(main).requireView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.UpdateDealerLocation).getVisibility());

        screen.findViewById(R.id.UpdateDealerLocation).performClick();
        toasted("Location updated");
        screen.findViewById(R.id.punch_out).performClick();
        toasted("Punched out");
        // The dealer's new coordinates are the current_lat and current_lang values, sent in the
        // path together with Id 55.
        assertTrue(web.last("UpdateDealerLocation").getPath().contains("Id=55&Latitude=12.9700&Longitude=77.5900"));
    }
}
