/*
 * Checks SOC's month attendance screen. The day-wise journey answer feeds the month's distance
 * total, the averages and the list, and an entry dated today is lifted out into a separate card.
 * That card goes with a second request for that day's details. The second test switches the month
 * through the picker dialog, which reloads the list with a new adapter and hides the card when no
 * entry is dated today. Dates come from the real clock, so the stubbed first entry is either today
 * or the same day one month back.
 */
package com.galdarix.hmisempower.fragment.soc;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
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

/** SOC's Attendance Detail: the month's journeys with today's card. */
@RunWith(RobolectricTestRunner.class)
public class JourneyDetailsSocFragmentTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Formats a date as a midnight timestamp in the service's shape, for example
     * 2026-01-02T00:00:00.
     */
    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) + "T00:00:00";
    }

    /**
     * Builds a day-wise answer with two journeys plus single average rows. One journey is on
     * firstDate with 2350 covered; the other is fixed on 2026-01-02 with 500.
     */
    private static String journeys(String firstDate) {
        return "{\"UserJourneyDetailsList\":[{\"Date\":\"" + firstDate + "\",\"ArrivalTime\":\"09:30:00\",\"OutTime\":\"18:00:00\","
                + "\"DealerPunchInTime\":\"10:15:00\",\"Distance_Covered\":2350},"
                + "{\"Date\":\"2026-01-02T00:00:00\",\"ArrivalTime\":\"09:00:00\",\"OutTime\":\"17:00:00\",\"DealerPunchInTime\":\"10:00:00\",\"Distance_Covered\":500}],"
                + "\"AvgDealerVisitDetailsList\":[{\"AvgTimeIn\":\"10:05:00\",\"AvgTimeOut\":\"14:05:00\"}],"
                + "\"AvgJourneyStartDetailsList\":[{\"AvgJourneyStart\":\"09:10:00\"}]}";
    }

    @Test
    public void theMonthTotalsAndTodaysCardOpenTodaysJourney() throws Exception {
        String today = day(new Date());
        web.answer("SmartLoadJourneyDetailsDayWise", journeys(today));
        Main2Activity main = SocScreens.signInAs("SOC");
        JourneyDetailsSocFragment screen = (JourneyDetailsSocFragment) Screens.open(main, "Attendance Detail");
        View view = screen.getView();
        RecyclerView list = view.findViewById(R.id.recycle_journeydetails);
        // Also waits for the per-day request, so the assertions below run after it has been sent.
        WebService.await(() -> list.getAdapter() != null && web.last("SmartLoadJourneyDetails") != null);

        String month = new SimpleDateFormat("MM-yyyy", Locale.US).format(new Date());
        // The month is sent as MM-yyyy right after userId, for example userId=7&MonthYear=01-2027.
        assertTrue(web.last("SmartLoadJourneyDetailsDayWise").getRequestUrl().query().contains("userId=7&MonthYear=" + month));
        // Distances are shown divided by 1000. The month's 2350 + 500 = 2850 gives 2.85 Kms, and
        // today's 2350 gives 2.35 Kms.
        assertEquals("2.85 Kms", text(view, R.id.totaljourney));
        // Times are shown in 12-hour form: an average out time of 14:05:00 becomes 02:05 PM.
        assertEquals("02:05 PM", text(view, R.id.tvPunchoutTime));
        assertEquals("10:05 AM", text(view, R.id.tvPunchinTime));
        assertEquals("09:10 AM", text(view, R.id.tvStartTimenew));
        assertEquals(View.VISIBLE, view.findViewById(R.id.cvdelearOptions).getVisibility());
        assertEquals("Today", text(view, R.id.tvDate));
        assertEquals("09:30 AM", text(view, R.id.tvStartTime));
        assertEquals("06:00 PM", text(view, R.id.tvEndTime));
        assertEquals("2.35 Kms", text(view, R.id.tvtotalKMS));
        // Today's entry moves to the card, so only the 2026-01-02 journey is left as a list row.
        assertEquals(1, list.getAdapter().getItemCount());
        // The day request carries today's midnight timestamp as Date.
        assertTrue(web.last("SmartLoadJourneyDetails").getRequestUrl().query().contains("&Date=" + today));

        // Tapping the card opens BottomSheetFragmentNew in the main frame.
        view.findViewById(R.id.cvdelearOptions).performClick();
        WebService.await(() -> SocScreens.shows(main, BottomSheetFragmentNew.class, 0));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof BottomSheetFragmentNew);
    }

    @Test
    public void anEarlierMonthFromThePickerShowsNoTodayCard() throws Exception {
        Calendar earlier = Calendar.getInstance();
        // Going back one month also rolls the year back in January, so January 2027 becomes
        // December 2026.
        earlier.add(Calendar.MONTH, -1);
        web.answer("SmartLoadJourneyDetailsDayWise", journeys(day(earlier.getTime())));
        Main2Activity main = SocScreens.signInAs("SOC");
        View view = Screens.open(main, "Attendance Detail").getView();
        RecyclerView list = view.findViewById(R.id.recycle_journeydetails);
        WebService.await(() -> list.getAdapter() != null);

        view.findViewById(R.id.tvmonthyear).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.month_picker)).setValue(earlier.get(Calendar.MONTH));
        ((NumberPicker) picker.findViewById(R.id.year_picker)).setValue(earlier.get(Calendar.YEAR));
        // Kept so the reload can be detected, because confirming the picker replaces the adapter.
        RecyclerView.Adapter<?> first = list.getAdapter();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WebService.await(() -> list.getAdapter() != first);

        String month = new SimpleDateFormat("MM-yyyy", Locale.US).format(earlier.getTime());
        // The reload asks for the picked month, for example 12-2026, as the last query parameter.
        assertTrue(web.last("SmartLoadJourneyDetailsDayWise").getRequestUrl().query().endsWith("MonthYear=" + month));
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(earlier.getTime()), text(view, R.id.tvmonthyear));
        // No entry is dated today, so the card is gone and both journeys stay in the list.
        assertEquals(View.GONE, view.findViewById(R.id.cvdelearOptions).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
