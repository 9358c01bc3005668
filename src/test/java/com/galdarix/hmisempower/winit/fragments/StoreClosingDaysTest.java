/*
 * Tests the Store Closed Days screen for an ISD user of dealer 55. setUp stubs today's punch-in
 * and the closing-days save, signs in, opens My Store and waits for the Store Closed Days option
 * to be enabled before opening it. The screen's tabs hold SpecialDayOff and WeekOff child pages,
 * which page() waits for the pager to create. sent() checks the success toast and the return to
 * the options screen, then decodes the posted jsonData into exactly one closing day. The last two
 * tests save twice, the first time with an empty reply, to show the second post carries only what
 * is given then.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.WebService.toasted;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.Activities.isd.AttendanceFragment1;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;

/** ISD | My Store, Store Closed Days (StoreClosingDays): a special day off with its remark, and the store's weekly days off. */
@RunWith(RobolectricTestRunner.class)
public class StoreClosingDaysTest {
    private WebService web;
    private Main2Activity main;
    private Fragment screen;

    @Before
    public void setUp() throws Exception {
        // The attendance row is dated with AttendanceFragment1.getTodaysDate(), so the punch-in at
        // 09:30 falls on the day the test runs.
        web = new WebService()
                .answer("LoadAttendanceDetails", "[{\"PunchDate\":\"" + AttendanceFragment1.getTodaysDate() + "\",\"TimeIn\":\"09:30:00\"}]")
                .answer("StoreClosingDaysByISD", "[{\"Status\":\"Closing days saved\"}]");
        // DealerId 55 and User_Id 7 come back as DealerId and UserId in every posted day.
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ISD\",\"User_Type\":\"9\",\"User_Id\":\"7\",\"DealerId\":\"55\",\"DealerName\":\"Shree Ram Stores\"}");
        View options = Screens.open(main, "My Store").requireView();
        // The option row may exist before it is enabled, so both are awaited before the click.
        WebService.await(() -> option(options) != null && option(options).isEnabled());
        option(options).performClick();
        screen = shown();
        assertTrue(screen instanceof StoreClosingDays);
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Scans the option rows by their shown name, giving null while the list has no such row.
     */
    private static View option(View options) {
        for (View row : rows(options, R.id.rvPunchInOption)) {
            if (text(row, R.id.tvOptionName).equals("Store Closed Days")) return row;
        }
        return null;
    }

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The tab's page, once the pager has made it. */
    private View page(Class<? extends Fragment> page) throws Exception {
        // The pager may create a page after the screen shows, so the wait is for an instance of
        // the class that also has a view.
        WebService.await(() -> screen.getChildFragmentManager().getFragments().stream().anyMatch(f -> page.isInstance(f) && f.getView() != null));
        return screen.getChildFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get().requireView();
    }

    /** The one closing day that the screen posts, once it has left for the options. */
    private JSONObject sent() throws Exception {
        toasted("Closing days saved");
        assertTrue(shown() instanceof DealerOptions_ISD_Fragment);
        String body = web.last("StoreClosingDaysByISD").getBody().readUtf8();
        // The body is "jsonData=" followed by a URL-encoded JSON array; the prefix is cut off
        // before decoding and parsing.
        JSONArray days = new JSONArray(URLDecoder.decode(body.substring("jsonData=".length()), "UTF-8"));
        // Exactly one entry is allowed, which is how the repeat-save tests show that earlier days
        // are not sent again.
        assertEquals(1, days.length());
        return days.getJSONObject(0);
    }

    @Test
    public void aSpecialDayOffIsSentForTheDatePickedWithItsRemark() throws Exception {
        View form = page(SpecialDayOff.class);
        // Saving without a remark gives a toast and posts nothing.
        form.findViewById(R.id.scd_save).performClick();
        toasted("Please enter the remark");
        assertNull(web.last("StoreClosingDaysByISD"));

        form.findViewById(R.id.btnPickDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's months count from 0, so 11 is December and the field shows 25/12/2026.
        picker.updateDate(2026, 11, 25);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("25/12/2026", text(form, R.id.tvPODate));
        ((EditText) form.findViewById(R.id.etRemarks)).setText("Christmas");
        form.findViewById(R.id.scd_save).performClick();
        JSONObject day = sent();
        assertEquals("55", day.getString("DealerId"));
        assertEquals("7", day.getString("UserId"));
        // A special day is sent as ClosingType 2 and a week off as 1, with the date or weekday
        // name in Closingday.
        assertEquals("2", day.getString("ClosingType"));
        assertEquals("25/12/2026", day.getString("Closingday"));
        assertEquals("Christmas", day.getString("Reason"));
    }

    @Test
    public void theWeekOffSendsTheDaysTicked() throws Exception {
        ((TabLayout) screen.requireView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        View week = page(WeekOff.class);
        // Saving with no day ticked is refused with a toast and posts nothing.
        week.findViewById(R.id.scd_save1).performClick();
        toasted("You have not selected any day.");
        assertNull(web.last("StoreClosingDaysByISD"));

        GridView days = week.findViewById(R.id.rv_days);
        // The GridView only has child cells once measured and laid out.
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 6000);
        // Cell 6 is Sunday here, and cell 5 is Saturday in the last test.
        assertEquals("Sunday", text(days.getChildAt(6), R.id.weekText));
        days.getChildAt(6).performClick();
        week.findViewById(R.id.scd_save1).performClick();
        JSONObject day = sent();
        assertEquals("1", day.getString("ClosingType"));
        assertEquals("Sunday", day.getString("Closingday"));
    }

    @Test
    public void aSaveAfterAnUnreadReplySendsOnlyTheDayNowGiven() throws Exception {
        // An empty reply carries no Status, so the first save shows no success toast; the wait is
        // for its request and for the dialog to close.
        web.answer("StoreClosingDaysByISD", "[]");
        View form = page(SpecialDayOff.class);
        ((EditText) form.findViewById(R.id.etRemarks)).setText("Christmas");
        form.findViewById(R.id.scd_save).performClick();
        WebService.await(() -> web.last("StoreClosingDaysByISD") != null && !ShadowDialog.getLatestDialog().isShowing());
        // The success reply is put back before the second save so sent() can check it.
        web.answer("StoreClosingDaysByISD", "[{\"Status\":\"Closing days saved\"}]");
        ((EditText) form.findViewById(R.id.etRemarks)).setText("Diwali");
        form.findViewById(R.id.scd_save).performClick();
        // Only the remark given now is sent, not the earlier Christmas one.
        assertEquals("Diwali", sent().getString("Reason"));
    }

    @Test
    public void aWeekOffSavedAgainSendsOnlyTheDaysTickedNow() throws Exception {
        web.answer("StoreClosingDaysByISD", "[]");
        ((TabLayout) screen.requireView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        View week = page(WeekOff.class);
        GridView days = week.findViewById(R.id.rv_days);
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 6000);
        days.getChildAt(6).performClick();
        week.findViewById(R.id.scd_save1).performClick();
        WebService.await(() -> web.last("StoreClosingDaysByISD") != null && !ShadowDialog.getLatestDialog().isShowing());
        web.answer("StoreClosingDaysByISD", "[{\"Status\":\"Closing days saved\"}]");
        // Tapping Sunday again unticks it and Saturday is ticked, so the second post holds
        // Saturday alone.
        days.getChildAt(6).performClick();
        days.getChildAt(5).performClick();
        week.findViewById(R.id.scd_save1).performClick();
        assertEquals("Saturday", sent().getString("Closingday"));
    }
}
