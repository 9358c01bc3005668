/*
 * Checks the date picker of the ISD Today Sale screen. The test opens the picker and checks that
 * its range runs from two days ago through today. It then picks the earliest day and confirms that
 * the purchase date field shows that day as month/day/year with no zero padding.
 */
package com.galdarix.hmisempower.fragment.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Device;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.isd.TodaySaleFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DatePickerFragmentTest {
    @Rule
    public final Device device = new Device();
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void thePickedDayOfTheLastThreeIsWrittenIntoThePurchaseDate() {
        Main2Activity main = Screens.signInAs("ISD");
        // Placing the sale screen straight into the frame with commitNow means its views exist by
        // the next line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new TodaySaleFragment()).commitNow();
        main.findViewById(R.id.btnPickDate).performClick();
        // The dialog appears only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        Calendar today = Calendar.getInstance();
        Calendar first = (Calendar) today.clone();
        // Three days are allowed, today and the two before it, so the earliest day is today minus
        // two.
        first.add(Calendar.DAY_OF_MONTH, -2);
        // Only the day of the year is compared, so the time of day the picker's limits carry makes
        // no difference.
        assertEquals(first.get(Calendar.DAY_OF_YEAR), dayOf(picker.getMinDate()));
        assertEquals(today.get(Calendar.DAY_OF_YEAR), dayOf(picker.getMaxDate()));

        picker.updateDate(first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DAY_OF_MONTH));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Calendar.MONTH starts at zero, so 1 is added; for example, 5 March 2026 is written as
        // "3/5/2026".
        assertEquals((first.get(Calendar.MONTH) + 1) + "/" + first.get(Calendar.DAY_OF_MONTH) + "/" + first.get(Calendar.YEAR),
                ((TextView) main.findViewById(R.id.tvPODate)).getText().toString());
    }

    /**
     * Turns a millisecond time into a day of the year in the default time zone, the same zone the
     * picker's limits are read in.
     */
    private static int dayOf(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        return day.get(Calendar.DAY_OF_YEAR);
    }
}
