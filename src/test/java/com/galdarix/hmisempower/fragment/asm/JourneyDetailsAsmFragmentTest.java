/*
 * Tests the Journey Details screen for an RSO against one stubbed SmartLoadJourneyDetailsDayWise
 * reply holding a day dated today and one older day. setUp builds today's date at run time so the
 * first day always counts as today. It then opens the screen and waits until the month distance is
 * bound. The screen splits the days: today's goes to a card with its own times and distance, and
 * the rest go to the list. A month other than the current one shows no card.
 */
package com.galdarix.hmisempower.fragment.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.fragments.BottomSheetFragmentNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Journey Details: the month's averages and distance, today's card and the other days. */
@RunWith(RobolectricTestRunner.class)
public class JourneyDetailsAsmFragmentTest {
    private WebService web;
    private Main2Activity main;
    private JourneyDetailsAsmFragment screen;

    @Before
    public void setUp() throws Exception {
        // Today is written as an ISO date followed by a midnight time, the same form as the older
        // day in the reply.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        web = new WebService().answer("SmartLoadJourneyDetailsDayWise", "{\"UserJourneyDetailsList\":["
                + "{\"Date\":\"" + today + "T00:00:00\",\"ArrivalTime\":\"09:30:00\",\"OutTime\":\"18:05:00\",\"DealerPunchInTime\":\"10:00:00\",\"Distance_Covered\":2000},"
                + "{\"Date\":\"2020-01-01T00:00:00\",\"ArrivalTime\":\"09:00:00\",\"OutTime\":\"17:00:00\",\"DealerPunchInTime\":\"11:00:00\",\"Distance_Covered\":500}],"
                + "\"AvgJourneyStartDetailsList\":[{\"AvgJourneyStart\":\"09:15 AM\"}],"
                + "\"AvgDealerVisitDetailsList\":[{\"AvgTimeIn\":\"10:10 AM\",\"AvgTimeOut\":\"06:00 PM\",\"AvgTimeSpent\":\"40 min\"}]}");
        main = Screens.signInAs("RSO");
        screen = (JourneyDetailsAsmFragment) Screens.open(main, "Journey Details");
        WebService.await(() -> Screens.text(screen.requireView(), R.id.totaljourney).length() > 0);
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void showsTheMonthTodaysCardAndTheOtherDays() {
        View root = screen.requireView();
        String month = new SimpleDateFormat("MM-yyyy", Locale.getDefault()).format(new Date());
        // The month is requested as a two-digit month and four-digit year, formatted in the
        // device's default locale.
        assertTrue(web.last("SmartLoadJourneyDetailsDayWise").getPath().endsWith("userId=7&MonthYear=" + month));
        // The month total sums every day, 2000 + 500 = 2500 metres, which is shown as 2.5 Kms.
        assertEquals("2.5 Kms", Screens.text(root, R.id.totaljourney));
        assertEquals("09:15 AM", Screens.text(root, R.id.tvStartTimenew));
        assertEquals("10:10 AM", Screens.text(root, R.id.tvPunchinTime));
        assertEquals(View.VISIBLE, root.findViewById(R.id.cvdelearOptions).getVisibility());
        // Today's card shows arrival and out times in 12-hour form, so 18:05:00 becomes 06:05 PM,
        // and its 2000 metres appear as 2.0 Kms.
        assertEquals("09:30 AM", Screens.text(root, R.id.tvStartTime));
        assertEquals("06:05 PM", Screens.text(root, R.id.tvEndTime));
        assertEquals("2.0 Kms", Screens.text(root, R.id.tvtotalKMS));
        RecyclerView days = root.findViewById(R.id.recycle_journeydetails);
        // Only the older day is listed, and its 500 metres stay in metres as 500.0 Mts.
        assertEquals(1, days.getAdapter().getItemCount());
        assertEquals("500.0 Mts", Screens.text(Asm.row(days, 0), R.id.tvtotalKMS));

        // Tapping today's card puts the bottom-sheet options in the main frame once the looper has
        // run.
        root.findViewById(R.id.cvdelearOptions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof BottomSheetFragmentNew);
    }

    @Test
    public void anEarlierMonthIsAskedForAndHasNoTodaysCard() throws Exception {
        screen.requireView().findViewById(R.id.tvmonthyear).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.year_picker);
        // Setting the lowest year and a month value of 1 gives February of last year, in both the
        // request and the label.
        year.setValue(year.getMinValue());
        ((NumberPicker) picker.findViewById(R.id.month_picker)).setValue(1);
        // Clearing the requests lets the wait below notice the new fetch.
        web.requests.clear();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WebService.await(() -> !web.requests.isEmpty()
                && screen.requireView().findViewById(R.id.cvdelearOptions).getVisibility() == View.GONE);

        int last = Calendar.getInstance().get(Calendar.YEAR) - 1;
        assertTrue(web.last("SmartLoadJourneyDetailsDayWise").getPath().endsWith("MonthYear=02-" + last));
        assertEquals("February " + last, Screens.text(screen.requireView(), R.id.tvmonthyear));
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.cvdelearOptions).getVisibility());
        // With no card for today, both days go to the list.
        assertEquals(2, ((RecyclerView) screen.requireView().findViewById(R.id.recycle_journeydetails)).getAdapter().getItemCount());
    }

    @Test
    public void aFirstLoadWithAnEmptyAnswerShowsAnEmptyMonth() throws Exception {
        // A reply of null leaves the month total at zero metres.
        web.answer("SmartLoadJourneyDetailsDayWise", "null");
        // Moving to Leaves and back opens a fresh Journey Details screen, whose first load meets
        // the null reply.
        Screens.open(main, "Leaves");
        View root = Screens.open(main, "Journey Details").requireView();
        WebService.await(() -> Screens.text(root, R.id.totaljourney).length() > 0);
        assertEquals("0.0 Mts", Screens.text(root, R.id.totaljourney));
    }
}
