/*
 * Runs SOC's attendance screen end to end against stubbed answers. The attendance type spinner is
 * filled from the service and its second type is selected. Then journey start and journey over are
 * tapped in that order, each confirmed by its toast and request body. The device place comes from
 * stored preferences, so it is written before the screen opens, and the start request is checked
 * for it.
 */
package com.galdarix.hmisempower.fragment.soc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SOC's Attendance: journey start with the chosen attendance type, and journey over. */
@RunWith(RobolectricTestRunner.class)
public class JourneyStartSocFragmentTest {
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
    public void theJourneyStartsWithTheChosenTypeAndTheStoredPlace() throws Exception {
        web.answer("LoadRSOAttendanceType", "[{\"Id\":\"1\",\"Name\":\"Office\"},{\"Id\":\"2\",\"Name\":\"Field\"}]")
                .answer("SOCJourneyStart", "[{\"Status\":\"Journey Started\"}]")
                .answer("SOCJourneyOver", "[{\"Status\":\"Journey Over\"}]");
        Main2Activity main = SocScreens.signInAs("SOC");
        SharedpreferenceUtility.getInstance().putString("current_address", "MG Road");
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.5");
        SharedpreferenceUtility.getInstance().putString("current_lang", "77.2");
        View view = Screens.open(main, "Attendance").getView();
        Spinner types = view.findViewById(R.id.spinnerAttendanceType);
        WebService.await(() -> types.getAdapter() != null);
        // Position 1 is Field, whose Id 2 is expected in the start request as attendanceTypeId.
        assertEquals("Field", types.getAdapter().getItem(1));
        types.setSelection(1);
        // An AdapterView reports a selection only after layout, so the spinner is measured and
        // laid out by hand. The main looper is then idled to deliver the selection callback before
        // Start is tapped.
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 200);
        shadowOf(getMainLooper()).idle();

        view.findViewById(R.id.btnJourneyStart).performClick();
        WebService.toasted("Journey Started");
        String start = web.last("SOCJourneyStart").getBody().readUtf8();
        // The address is form-encoded, so its space arrives as %20.
        assertTrue(start, start.contains("user_Id=7") && start.contains("attendanceTypeId=2") && start.contains("location_Address=MG%20Road")
                && start.contains("latitude=28.5") && start.contains("longitude=77.2"));

        view.findViewById(R.id.btnJourneyOver).performClick();
        WebService.toasted("Journey Over");
        assertTrue(web.last("SOCJourneyOver").getBody().readUtf8().contains("user_Id=7"));
    }
}
