/*
 * Robolectric tests for leave applications, reached through the Leave menu list and its "Leave
 * Apply" item. Submit is refused first without a leave type and then without dates. Once both are
 * chosen, it sends ApplyForLeave with the type Id, the user's User_Type, the day count and the
 * dates as query parameters. The second test returns from the status screen and checks that the
 * reloaded type list does not stack on top of the first.
 */
package com.galdarix.hmisempower.fragment.others.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.others.OthersItemList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class LeaveApplicationTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * The picked day goes through the real dialog and its positive button. The looper is then
     * drained so the date listener has written the field before the next step.
     */
    private static void pick(View dateView, Calendar day) {
        dateView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appliesForTheChosenTypeAndDaysOnceATypeIsChosen() throws Exception {
        web.answer("GetLeaveType", "[{\"Id\":4,\"Leave\":\"Casual\"},{\"Id\":5,\"Leave\":\"Sick\"}]");
        web.answer("ApplyForLeave", "[{\"Status\":\"Leave applied\"}]");
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ZONAL TRAINER\",\"User_Type\":\"ZT\",\"User_Id\":\"7\"}");
        OthersItemList leave = (OthersItemList) Screens.open(main, "Leave");
        leave.onItemClick("Leave Apply");
        shadowOf(Looper.getMainLooper()).idle();
        View view = main.getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        Spinner types = view.findViewById(R.id.leave_spinner);
        // Two leave types plus one leading entry make three spinner items.
        WebService.await(() -> types.getCount() == 3);

        view.findViewById(R.id.submit_btn).performClick();
        assertTrue(ShadowToast.showedToast("Select Reason"));
        // Position 2 is "Sick", whose Id 5 is expected as LeaveTypeId.
        types.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.submit_btn).performClick();
        assertTrue(ShadowToast.showedToast("Select Date"));
        assertNull(web.last("ApplyForLeave"));

        // From is two days ahead and to is two days after that, so the span covers three days
        // counted inclusively, which gives ApplyLeaveCount 3.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, 2);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 2);
        pick(view.findViewById(R.id.date_tv1), from);
        pick(view.findViewById(R.id.date_tv2), to);
        ((EditText) view.findViewById(R.id.reason_et)).setText("Family function");
        view.findViewById(R.id.submit_btn).performClick();
        WebService.await(() -> web.last("ApplyForLeave") != null);

        HttpUrl sent = web.last("ApplyForLeave").getRequestUrl();
        assertEquals("5", sent.queryParameter("LeaveTypeId"));
        // The value comes from the login's User_Type ("ZT"), not its UserType ("ZONAL TRAINER").
        assertEquals("ZT", sent.queryParameter("User_Type"));
        assertEquals("3", sent.queryParameter("ApplyLeaveCount"));
        // ToDate is sent as day/month/year with two-digit day and month.
        assertEquals(String.format("%1$td/%1$tm/%1$tY", to), sent.queryParameter("ToDate"));
        assertEquals("Family function", sent.queryParameter("Reason"));
    }

    @Test
    public void comingBackFromTheStatusListsEachTypeOnce() throws Exception {
        web.answer("GetLeaveType", "[{\"Id\":4,\"Leave\":\"Casual\"},{\"Id\":5,\"Leave\":\"Sick\"}]");
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ZONAL TRAINER\",\"User_Type\":\"ZT\",\"User_Id\":\"7\"}");
        ((OthersItemList) Screens.open(main, "Leave")).onItemClick("Leave Apply");
        shadowOf(Looper.getMainLooper()).idle();
        // The refresh button leaves the apply screen for another fragment, and popping the back
        // stack returns to the apply screen, which loads the types again.
        main.getSupportFragmentManager().findFragmentById(R.id.frame).requireView().findViewById(R.id.refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().popBackStackImmediate();
        Spinner types = main.getSupportFragmentManager().findFragmentById(R.id.frame).requireView().findViewById(R.id.leave_spinner);
        // Two GetLeaveType requests mean the types were loaded a second time. Three items
        // afterwards show the second load replaced the entries instead of adding to them.
        WebService.await(() -> web.requests.stream().filter(r -> r.getPath().contains("GetLeaveType")).count() == 2);
        assertEquals(3, types.getCount());
    }
}
