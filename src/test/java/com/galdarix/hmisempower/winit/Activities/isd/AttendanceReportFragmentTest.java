/*
 * Each test signs in an ISD promoter whose dealer sits at 12.97, 77.59. It seeds the position and
 * address that the screen reads from shared preferences, answers the server calls from a local
 * WebService, and drives Attendance or the daily form it opens. A latitude 0.1 degrees off is
 * refused, while 0.0005 off is accepted. A Present punch needs a selfie and then a grooming
 * checklist. A Leave skips both the selfie and the position check, but the punch out is checked
 * again.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.filled;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.loaded;
import static com.galdarix.hmisempower.Screens.photoTaken;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.row;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.rows;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.shown;
import static com.galdarix.hmisempower.Screens.text;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.toastOf;
import static com.galdarix.hmisempower.WebService.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The ISD promoter's Attendance: the punches of the days, and the daily punch in and out. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceReportFragmentTest {
    private WebService web;
    private Main2Activity main;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Opens Attendance of a promoter whose dealer is at 12.97, 77.59, standing at the given place. */
    private View open(String lat, String lang) {
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ISD\",\"User_Type\":\"9\",\"User_Id\":\"7\",\"DealerId\":\"55\","
                + "\"DealerName\":\"Metro\",\"Mobile\":\"9876543210\",\"Latitude\":\"12.9700\",\"Longitude\":\"77.5900\"}");
        // The screen reads the position from these preferences at punch time, so a test moves the
        // promoter by rewriting current_lat.
        SharedpreferenceUtility.getInstance().putString("current_lat", lat);
        SharedpreferenceUtility.getInstance().putString("current_lang", lang);
        SharedpreferenceUtility.getInstance().putString("current_address", "MG Road");
        SharedpreferenceUtility.getInstance().putString("TodayDates", "12/14/2026");
        return Screens.open(main, "Attendance").requireView();
    }

    /** Opens the daily attendance from the list and waits for its attendance types. */
    private View daily(View list) {
        list.findViewById(R.id.btn_attendence).performClick();
        // The daily form replaces the list in R.id.frame, so the fragment there is checked to be
        // AttendanceFragment before its spinners are awaited.
        Fragment daily = shown(main);
        assertTrue(daily instanceof AttendanceFragment);
        // await can be interrupted and daily declares no checked exception, so an interruption is
        // rethrown as an AssertionError that fails the test.
        try {
            WebService.await(() -> loaded(daily.requireView(), R.id.spinnerAttendanceType, R.id.spinnerEstablishment));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return daily.requireView();
    }

    private void selfie(View daily) throws Exception {
        daily.findViewById(R.id.ivBtnCaptureImage).performClick();
        // photoTaken hands the file name back as if the camera had saved it, and that name is
        // later sent as selfie_Image_Name.
        photoTaken(main, "SELFIE_1.png");
        // idleFor advances the main looper's clock by 600 ms and runs what was posted with a delay
        // in that time. This lets the screen's delayed work after the photo finish before the next
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Present sits at spinner position 0 with id 1, and Leave at position 1 with id 3; the request
     * bodies are checked for these ids.
     */
    private static final String TYPES = "[{\"Id\":\"1\",\"Name\":\"Present\"},{\"Id\":\"3\",\"Name\":\"Leave\"}]";

    @Test
    public void thePunchesOfEachDayAreListed() throws Exception {
        // The answer holds one punch plus a Status entry. The item count of 1 below proves that
        // the status entry does not become a row.
        web = new WebService().answer("LoadAttendanceDetails", "[{\"PunchDate\":\"11/02/2026\",\"AttendanceType\":\"Present\",\"TimeIn\":\"09:30:00\","
                + "\"TimeIn1\":\"14:00:00\",\"TimeOut\":\"19:00:00\"},{\"Status\":\"ok\"}]");
        View list = open("12.9700", "77.5900");
        WebService.await(() -> filled(list, R.id.recycle_attendancereport));
        assertTrue(web.last("LoadAttendanceDetails").getPath().endsWith("userType=9&userId=7"));
        View day = row(rows(list, R.id.recycle_attendancereport), "09:30:00");
        // The first part of PunchDate is read as the month and shown as its upper-case name.
        assertEquals("NOVEMBER", text(day, R.id.tvMonth));
        assertEquals("19:00:00", text(day, R.id.tvPunchOut));
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recycle_attendancereport)).getAdapter().getItemCount());
    }

    @Test
    public void aPresentPunchNeedsASelfieAtTheDealerThenTheChecklist() throws Exception {
        web = new WebService().answer("LoadAttendanceType", TYPES).answer("LoadEstablishment", "[{\"Id\":\"2\",\"Name\":\"Showroom\"}]")
                .answer("PunchInAttendanceWithAPKVersion_CheckList", "[{\"Status\":\"Punched in\"}]");
        View daily = daily(open("13.0700", "77.5900"));
        assertEquals("Metro", text(daily, R.id.tvDealer));
        assertEquals(main.getString(R.string.today_is, "12/14/2026"), text(daily, R.id.tvTodayDate));

        // Without a selfie, a Present punch is refused with a toast before any position check.
        assertEquals("PLEASE CAPTURE SELFIE ", toastOf(daily.findViewById(R.id.btn_punch_in_1)::performClick));
        selfie(daily);
        assertEquals("MG Road", text(daily, R.id.tvLocation));
        // With the selfie taken, a promoter at latitude 13.07 is 0.1 degrees from the dealer, so
        // the punch is refused.
        assertTrue(toastOf(daily.findViewById(R.id.btn_punch_in_1)::performClick).startsWith("ALLOCATED LOCATION DOESN'T MATCH"));

        // At 12.9705, only 0.0005 degrees off, the check passes and the checklist dialog opens
        // instead of a toast.
        SharedpreferenceUtility.getInstance().putString("current_lat", "12.9705");
        daily.findViewById(R.id.btn_punch_in_1).performClick();
        Dialog checklist = ShadowDialog.getLatestDialog();
        ((CheckBox) checklist.findViewById(R.id.checkBox2)).setChecked(true);
        // Only checkBox2 is ticked, so only the formal-dress flag among the four grooming flags in
        // the body is 1.
        checklist.findViewById(R.id.proceedBtn).performClick();
        toasted("Punched in");
        String body = web.last("PunchInAttendanceWithAPKVersion_CheckList").getBody().readUtf8();
        // The body starts with id 0, then the user, the Present id 1, the dealer 55, the Showroom
        // establishment 2 and the mobile from the sign-in, in that order.
        assertTrue(body, body.startsWith("id=0&user_Id=7&attendanceTypeId=1&dealerId=55&establishmentId=2&mobileNumber=9876543210"));
        assertTrue(body, body.contains("&selfie_Image_Name=SELFIE_1.png&"));
        assertTrue(body, body.endsWith("&Is_DisYouShaveToday=0&Is_DidYouWearingFormalDress=1&Is_DidYouPolishYourShoesToday=0&Is_DidYouCombYourHairToday=0"));
    }

    @Test
    public void aLeaveNeedsNoSelfieAndThePunchOutIsSent() throws Exception {
        web = new WebService().answer("LoadAttendanceType", TYPES).answer("LoadEstablishment", "[{\"Id\":\"2\",\"Name\":\"Showroom\"}]")
                .answer("PunchIn1AttendanceWithAPKVersion", "[{\"Status\":\"Leave marked\"}]").answer("PunchOutAttendance", "[{\"Status\":\"Punched out\"}]");
        // The promoter stands at latitude 20, far from the dealer, to show that the Leave punch is
        // not position-checked.
        View daily = daily(open("20.0000", "77.5900"));
        ((Spinner) daily.findViewById(R.id.spinnerAttendanceType)).setSelection(1);
        // Idling lets the spinner's selection take effect, so the form is on Leave before the
        // punch.
        shadowOf(Looper.getMainLooper()).idle();
        daily.findViewById(R.id.btn_punch_in_2).performClick();
        toasted("Leave marked");
        String leave = web.last("PunchIn1AttendanceWithAPKVersion").getBody().readUtf8();
        // With no selfie the name is sent as N/A, URL-encoded.
        assertTrue(leave, leave.contains("&attendanceTypeId=3&") && leave.contains("&selfie_Image_Name=N%2FA&"));

        // The punch out is position-checked: from latitude 20 it is refused and no
        // PunchOutAttendance request goes out.
        assertTrue(toastOf(daily.findViewById(R.id.btnCancel)::performClick).startsWith("ALLOCATED LOCATION DOESN'T MATCH"));
        assertNull(web.last("PunchOutAttendance"));
        SharedpreferenceUtility.getInstance().putString("current_lat", "12.9700");
        daily.findViewById(R.id.btnCancel).performClick();
        toasted("Punched out");
        // The punch out sends only the record id and the user.
        assertEquals("id=0&user_Id=7", web.last("PunchOutAttendance").getBody().readUtf8());
    }
}
