/*
 * Drives the Start Day attendance screen for an ASM user whose stored position equals the
 * dealer's, then checks the form bodies of punch-in, day-off punch-in, punch-out and zero
 * sell-out. startDay answers the two lookups, signs in, writes the current position and address
 * into SharedpreferenceUtility and waits for both spinners. Each test must therefore create web
 * with its own answers before calling it, because startDay uses web and tearDown closes it. selfie
 * fakes the camera round trip with a small PNG. The refusal tests move or clear the stored
 * position and assert that no request was recorded.
 */
package com.galdarix.hmisempower.fragment.isd;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Start Day: the daily attendance punch-in that the ASM, PM and BME menus open. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceFragmentTest {
    /**
     * Assigned in each test rather than in a setup method, since each test chains its own answers
     * onto the constructor.
     */
    private WebService web;
    /**
     * Kept for the camera launch and result calls, which need the activity.
     */
    private Main2Activity main;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Signs an ASM in at the dealer's location and opens Start Day with its two lists loaded. */
    private View startDay() throws Exception {
        // Present is listed first, so it is the default selection and sends attendanceTypeId=1.
        // Week Off, Id 3, sits at position 1.
        web.answer("LoadAttendanceType", "[{\"Id\":\"1\",\"Name\":\"Present\"},{\"Id\":\"3\",\"Name\":\"Week Off\"}]")
                .answer("LoadEstablishment", "[{\"Id\":\"2\",\"Name\":\"Showroom\"}]");
        // User_Id 7, DealerId 55 and Mobile reappear in the request bodies. Latitude and Longitude
        // equal the current position written below, which is what lets the punch-in pass the range
        // check.
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ASM\",\"User_Id\":\"7\",\"FullName\":\"Ravi\",\"DealerName\":\"Metro\","
                + "\"Mobile\":\"9876543210\",\"DealerId\":\"55\",\"Latitude\":\"28.6\",\"Longitude\":\"77.2\"}");
        // The screen shows this stored value after "Today is ".
        SharedpreferenceUtility.getInstance().putString("TodayDates", "12/13/2026");
        // These keys hold the current position and address that the punch calls send and compare
        // with the dealer's.
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.6");
        SharedpreferenceUtility.getInstance().putString("current_lang", "77.2");
        SharedpreferenceUtility.getInstance().putString("current_address", "Karol Bagh");
        Fragment screen = Screens.open(main, "Start Day");
        assertTrue(screen instanceof AttendanceFragment);
        View view = screen.requireView();
        // Both spinners load asynchronously, and the tests pick from them only once their adapters
        // are set.
        WebService.await(() -> ((Spinner) view.findViewById(R.id.spinnerAttendanceType)).getAdapter() != null
                && ((Spinner) view.findViewById(R.id.spinnerEstablishment)).getAdapter() != null);
        return view;
    }

    /** Takes the selfie: the camera the screen starts answers with a photo file. */
    private void selfie(View view) throws Exception {
        view.findViewById(R.id.ivBtnCaptureImage).performClick();
        // The click starts CameraActivity for a result, and the test answers that launch itself
        // instead of running the camera.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // An 8x8 PNG is written to the cache so the screen has a real file to load. Its name is
        // what the body must report as selfie_Image_Name.
        File photo = new File(main.getCacheDir(), "IMG_SLF_1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("URI", Uri.fromFile(photo).toString()));
        // Gives the screen a second of main-looper time to handle the result and show the selfie.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void startDayPunchesInWithTheSelfieAndTheGroomingChecklist() throws Exception {
        web = new WebService().answer("PunchInAttendanceWithAPKVersion_CheckList", "[{\"Status\":\"Punched In\"}]");
        View view = startDay();
        assertEquals("Metro", text(view, R.id.tvDealer));
        assertEquals("Today is 12/13/2026", text(view, R.id.tvTodayDate));
        assertEquals("Present", ((Spinner) view.findViewById(R.id.spinnerAttendanceType)).getSelectedItem());
        selfie(view);
        assertEquals(View.VISIBLE, view.findViewById(R.id.ivSelfie).getVisibility());
        assertEquals("Karol Bagh", text(view, R.id.tvLocation));

        view.findViewById(R.id.btn_punch_in_1).performClick();
        // Punch-in first asks for the grooming checklist in a dialog, and only the second box is
        // ticked.
        Dialog checklist = ShadowDialog.getLatestDialog();
        ((CheckBox) checklist.findViewById(R.id.checkBox2)).setChecked(true);
        checklist.findViewById(R.id.proceedBtn).performClick();
        WebService.await(() -> "Punched In".equals(ShadowToast.getTextOfLatestToast()));
        String body = web.last("PunchInAttendanceWithAPKVersion_CheckList").getBody().readUtf8();
        // The body is form-encoded in a fixed order, so the prefix and suffix checks pin the field
        // order as well as the values.
        assertTrue(body, body.startsWith("id=0&user_Id=7&attendanceTypeId=1&dealerId=55&establishmentId=2&mobileNumber=9876543210&"));
        assertTrue(body, body.contains("&location_Address=Karol%20Bagh&selfie_Image_Name=IMG_SLF_1.png&"));
        assertTrue(body, body.contains("&latitude=28.6&longitude=77.2&"));
        // Only the ticked box sends 1; the other three send 0.
        assertTrue(body, body.endsWith("&Is_DisYouShaveToday=0&Is_DidYouWearingFormalDress=1&Is_DidYouPolishYourShoesToday=0&Is_DidYouCombYourHairToday=0"));
    }

    @Test
    public void punchInWantsASelfieAndTheDealersPlace() throws Exception {
        web = new WebService();
        View view = startDay();
        view.findViewById(R.id.btn_punch_in_1).performClick();
        // Without a selfie, the punch-in is refused before any location check.
        assertEquals("PLEASE CAPTURE SELFIE ", ShadowToast.getTextOfLatestToast());

        selfie(view);
        // Moving the stored latitude from the dealer's 28.6 to 28.7 puts the user out of range.
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.7");
        view.findViewById(R.id.btn_punch_in_2).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ALLOCATED LOCATION DOESN'T MATCH"));
        // The refusal sends no punch-in request.
        assertNull(web.last("PunchIn1AttendanceWithAPKVersion"));
    }

    @Test
    public void withoutTheCurrentLocationPunchOutIsRefused() throws Exception {
        web = new WebService();
        View view = startDay();
        // With the stored latitude cleared, punch-out gets the same out-of-range message and sends
        // nothing.
        SharedpreferenceUtility.getInstance().putString("current_lat", "");
        view.findViewById(R.id.btnCancel).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ALLOCATED LOCATION DOESN'T MATCH"));
        assertNull(web.last("PunchOutAttendance"));
    }

    @Test
    public void aDayOffPunchesInWithoutASelfie() throws Exception {
        web = new WebService().answer("PunchIn1AttendanceWithAPKVersion", "[{\"Status\":\"Week Off Marked\"}]");
        View view = startDay();
        ((Spinner) view.findViewById(R.id.spinnerAttendanceType)).setSelection(1);
        // Idles so the spinner's selection callback runs and the next click takes the day-off
        // path.
        shadowOf(Looper.getMainLooper()).idle();
        // The day-off punch-in posts to PunchIn1AttendanceWithAPKVersion without a selfie being
        // taken.
        view.findViewById(R.id.btn_punch_in_2).performClick();
        WebService.await(() -> "Week Off Marked".equals(ShadowToast.getTextOfLatestToast()));
        String body = web.last("PunchIn1AttendanceWithAPKVersion").getBody().readUtf8();
        // The selfie name and location are sent as N/A, URL-encoded.
        assertTrue(body, body.contains("&attendanceTypeId=3&") && body.contains("&selfie_Image_Name=N%2FA&selfie_Image_Location=N%2FA&"));
    }

    @Test
    public void punchOutAndZeroSelloutPostForTheUserAndDealer() throws Exception {
        web = new WebService().answer("PunchOutAttendance", "[{\"Status\":\"Punched Out\"}]")
                .answer("TodaySalesZeroSelloutUpdate", "[{\"Status\":\"Zero Sellout Saved\"}]");
        View view = startDay();
        view.findViewById(R.id.btnCancel).performClick();
        WebService.await(() -> "Punched Out".equals(ShadowToast.getTextOfLatestToast()));
        // Punch-out sends only the record id and the user id.
        assertEquals("id=0&user_Id=7", web.last("PunchOutAttendance").getBody().readUtf8());

        view.findViewById(R.id.btn_zero_sellout_punch).performClick();
        WebService.await(() -> "Zero Sellout Saved".equals(ShadowToast.getTextOfLatestToast()));
        // Zero sell-out adds the dealer id, 55.
        assertEquals("id=0&user_Id=7&dealerId=55", web.last("TodaySalesZeroSelloutUpdate").getBody().readUtf8());
    }

    @Test
    public void aServerErrorOnTheAttendanceTypesShowsTheError() throws Exception {
        // The attendance-type lookup fails, so the screen shows a generic server-error toast and
        // leaves the spinner without an adapter.
        web = new WebService().fail("LoadAttendanceType", "down");
        // PM is signed in directly, without startDay, since this test only needs the screen to
        // open.
        main = Screens.signInAs("PM");
        Fragment screen = Screens.open(main, "Start Day");
        assertTrue(screen instanceof AttendanceFragment);
        WebService.await(() -> "Server error. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((Spinner) screen.requireView().findViewById(R.id.spinnerAttendanceType)).getAdapter());
    }
}
