/*
 * Checks the journey screen of an ASM, which starts a day's journey and later ends it. The user
 * picks an attendance type from a list loaded from the service, and the location stored in
 * preferences is sent with each request. The start and over requests must carry the user id, the
 * chosen type where it applies, and the stored address and coordinates.
 */
package com.galdarix.hmisempower.fragment.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Journey Start/ Over: starts the day with the chosen attendance type at the stored place, and ends it. */
@RunWith(RobolectricTestRunner.class)
public class JourneyStartAsmFragmentTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void startsWithTheChosenTypeAndEndsTheJourney() throws Exception {
        web = new WebService()
                .answer("LoadRSOAttendanceType", "[{\"Id\":\"1\",\"Name\":\"Market Visit\"},{\"Id\":\"4\",\"Name\":\"Office\"}]")
                .answer("ASMJourneyStart", "[{\"Status\":\"Journey started\"}]")
                .answer("ASMJourneyOver", "[{\"Status\":\"Journey over\"}]");
        Main2Activity main = Screens.signInAs("ASM");
        // The screen reads the user's place from these preferences; the key current_lang holds the
        // longitude, which is sent as longitude=77.2.
        SharedpreferenceUtility.getInstance().putString("current_address", "MG Road");
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.6");
        SharedpreferenceUtility.getInstance().putString("current_lang", "77.2");
        JourneyStartAsmFragment screen = (JourneyStartAsmFragment) Screens.open(main, "Journey Start/ Over");
        Spinner types = screen.requireView().findViewById(R.id.spinnerAttendanceType);
        // The spinner has entries only after the attendance types have been loaded.
        WebService.await(() -> types.getAdapter() != null);

        // Position 1 is the second type, whose Id is 4, so the start request must send
        // attendanceTypeId=4.
        types.setSelection(1);
        // Running the looper delivers the selection to the spinner's listener before the start
        // button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.requireView().findViewById(R.id.btnJourneyStart).performClick();
        WebService.toasted("Journey started");
        String start = web.last("ASMJourneyStart").getBody().readUtf8();
        // Only the start and the end of the body are checked, so the value after imeino= is left
        // unchecked.
        assertTrue(start.startsWith("user_Id=7&attendanceTypeId=4&imeino="));
        // The space in the address is form-encoded as %20.
        assertTrue(start.endsWith("&location_Address=MG%20Road&latitude=28.6&longitude=77.2"));

        // Clearing the recorded toasts means the next check can only pass on a toast shown after
        // this point.
        ShadowToast.reset();
        screen.requireView().findViewById(R.id.btnJourneyOver).performClick();
        WebService.toasted("Journey over");
        String over = web.last("ASMJourneyOver").getBody().readUtf8();
        assertTrue(over.startsWith("user_Id=7&imeino="));
        assertTrue(over.endsWith("&location_Address=MG%20Road&latitude=28.6&longitude=77.2"));
    }
}
