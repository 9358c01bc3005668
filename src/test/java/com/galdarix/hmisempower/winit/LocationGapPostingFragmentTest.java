/*
 * Tests the Location Gap Service screen of an ASM user. The day picked in its date picker is
 * fetched, the distance between that day's location points is totalled and shown, and the computed
 * points are posted back. Two other cases are checked: a day with no data, and pending local log
 * records that the server refuses. setUp builds the stub before every test. pickDate is the shared
 * entry point: it opens the screen, reads the date the picker offers and confirms it.
 */
package com.galdarix.hmisempower.winit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.Calendar;
import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocationGapPostingFragmentTest {
    private WebService web;
    private View screen;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
        // mContext is static on Main2Activity, so it is cleared to keep this test's activity from
        // carrying into the next test.
        Main2Activity.mContext = null;
    }

    /** Opens Location Gap Service and picks the date the picker offers; returns it as yyyy-M-d. */
    private String pickDate() {
        Main2Activity main = Screens.signInAs("ASM");
        screen = Screens.open(main, "Location Gap Service").getView();
        screen.findViewById(R.id.tvSelectDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        // DatePicker months are 0-based, hence the +1. There is no zero padding, so month index 0
        // and day 5 give "-1-5", matching the yyyy-M-d pattern parsed later.
        String date = picker.getYear() + "-" + (picker.getMonth() + 1) + "-" + picker.getDayOfMonth();
        // Confirming the dialog is what starts the load for that date.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return date;
    }

    private boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Builds one location record. Only latitude, the time of day and the accuracy held in
     * Attribute4 vary; longitude is fixed, so every distance runs purely north–south.
     */
    private static String row(double latitude, String time, String accuracy) {
        return "{\"UID\":\"u\",\"UserCode\":\"7\",\"Latitude\":" + latitude + ",\"Longitude\":77.6,\"CurrentTime\":\"2026-12-12T" + time
                + "\",\"Attribute4\":\"" + accuracy + "\",\"Status\":1,\"Distance\":0}";
    }

    @Test
    public void aPickedDaysLocationsGiveItsDistanceWhichIsPosted() throws Exception {
        // An invalid point is dropped; a point less accurate than its time allows counts 0 m and
        // stays the anchor's follower; the others count their straight-line metres.
        web.answer("SmartLoadEmpLocationDetails", "[" + row(12.90, "10:00:00", "5") + "," + row(0, "10:00:30", "5") + ","
                + row(12.91, "10:01:00", "5") + "," + row(12.92, "10:02:00", "50") + "," + row(12.93, "10:03:00", "10") + "]");
        web.answer("SmartInsertEmpLocationDetails", "[{\"Status\":\"Distance saved\"}]");

        String date = pickDate();
        TextView records = screen.findViewById(R.id.tvLocationRecords);
        // The summary text appears only once the load and the distance computation are done.
        WebService.await(() -> records.getText().toString().startsWith("The total distance"));

        // The load query ends with the user id and the picked date in the same unpadded form.
        assertTrue(web.last("SmartLoadEmpLocationDetails").getRequestUrl().toString().endsWith("UserId=7&Date=" + date));
        Calendar picked = Calendar.getInstance();
        picked.setTime(new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH).parse(date));
        // The label shows the picked date reformatted as a two-digit day, abbreviated English
        // month and four-digit year.
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(picked.getTime()),
                ((TextView) screen.findViewById(R.id.tvSelectDate)).getText().toString());
        // Traced: 12.90 to 12.91 is 0.01 degree, about 1112 m. The 50 m-accuracy point at 12.92
        // counts 0. The point at 12.93 is measured from 12.91, 0.02 degree or about 2224 m. The
        // total of about 3336 m is shown as 3.34 Km.
        assertEquals("The total distance covered for the selected date is : 3.34 Km ", records.getText().toString());

        screen.findViewById(R.id.tvpost).performClick();
        WebService.await(() -> "Distance saved".equals(ShadowToast.getTextOfLatestToast()));
        // The body is URL-decoded first, because the JSON inside jsonData is encoded.
        String body = URLDecoder.decode(web.last("SmartInsertEmpLocationDetails").getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.startsWith("UserId=7&Date=" + date + "&jsonData="));
        // The JSON starts 9 characters after "jsonData=", the length of that key and its equals
        // sign.
        JSONArray posted = new JSONArray(body.substring(body.indexOf("jsonData=") + 9));
        // Four records, because the point at latitude 0 is dropped before posting.
        assertEquals(4, posted.length());
        assertEquals(0, posted.getJSONObject(2).getDouble("Distance"), 0);
        // The point at 12.93 carries its distance from 12.91, not from the inaccurate point before
        // it.
        assertEquals(2223.9, posted.getJSONObject(3).getDouble("Distance"), 0.1);
    }

    @Test
    public void aDayWithoutLocationsShowsNoData() throws Exception {
        // An answer holding only a Status means no locations; the Status text becomes the toast.
        web.answer("SmartLoadEmpLocationDetails", "[{\"Status\":\"NO DATA FOUND...\"}]");

        pickDate();
        WebService.await(() -> shown(R.id.tvNoData));

        assertEquals("NO DATA FOUND...", ShadowToast.getTextOfLatestToast());
        // With no data, both the post button and the records text stay hidden.
        assertTrue(!shown(R.id.tvpost) && !shown(R.id.tvLocationRecords));
    }

    @Test
    public void pendingRecordsTheServerRefusesStayPendingAndTheWaitEnds() throws Exception {
        // The pending upload endpoint fails, so no record can be accepted.
        web.fail("SmartInsertEmpLocationXML", "down");
        Main2Activity main = Screens.signInAs("ASM");
        screen = Screens.open(main, "Location Gap Service").getView();
        // One log row is stored locally before posting, so there is something pending to send.
        new DBhelper(main).insertDataForLog(12.9, 77.6, "2020-01-01 10:00:00.000", "a1b2c3", "log");

        screen.findViewById(R.id.tvPostPendingRecords).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        // The wait dialog must close even though the upload failed.
        WebService.await(() -> !wait.isShowing());

        assertFalse(wait.isShowing());
        // The refused record is still listed as pending afterwards.
        assertEquals(1, new DBhelper(main).PostDataArraylist().size());
    }
}
