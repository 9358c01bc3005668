/*
 * Tests the monthly PJP form that opens from the Monthly PJP List add icon. In the first test the
 * two dealers returned differ only in name, id and OutletChannelClassificationId, and the
 * auto-complete first lists one of them. Checking the sub-dealer radio relabels the field, and
 * picking the first entry and saving posts GenerateMonthlyPJP for dealer 43 dated today. The test
 * then checks that the reply's Status shows in the activity's custom dialog and that its Yes
 * button loads All_PJPList_History. The second test picks a day five days ahead on the form's
 * calendar and checks that this day is what gets sent.
 */
package com.galdarix.hmisempower.winit.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CreateMonthlyPJPTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void plansAVisitToASubDealerOnTheDayPickedAndReloadsTheHistory() throws Exception {
        web = new WebService().answer("SmartLoadASMDealerNameForPJP", "[{\"Id\":\"42\",\"DealerName\":\"Shree Store\",\"OutletChannelClassificationId\":2},"
                        + "{\"Id\":\"43\",\"DealerName\":\"Om Kiosk\",\"OutletChannelClassificationId\":7}]")
                .answer("GenerateMonthlyPJP", "[{\"Status\":\"PJP planned\"}]").answer("GetDashboardPJPStatisticsMonthWise", "{}");
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ASM\",\"User_Id\":\"7\",\"User_Name\":\"asm1\"}");
        Screens.open(main, "Monthly PJP List").requireView().findViewById(R.id.ivAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CreateMonthlyPJP screen = (CreateMonthlyPJP) main.getSupportFragmentManager().findFragmentById(R.id.frame);
        AutoCompleteTextView dealer = screen.requireView().findViewById(R.id.dealerAutoCompleteTV);
        WebService.await(() -> dealer.getAdapter() != null);
        // userIds carries User_Name asm1 from the login answer.
        assertTrue(web.last("SmartLoadASMDealerNameForPJP").getBody().readUtf8().contains("userIds=asm1"));
        assertEquals(1, dealer.getAdapter().getCount());

        ((RadioButton) screen.requireView().findViewById(R.id.rb_subdealer)).setChecked(true);
        // Checking the sub-dealer radio swaps the label; the first entry picked below is then
        // dealer 43, not 42.
        assertEquals("Select Sub-dealer name", ((TextView) screen.requireView().findViewById(R.id.subdealer)).getText().toString());
        screen.requireView().findViewById(R.id.dealerDropDownIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The drop-down icon opens a list popup, and performItemClick(0) picks its first entry.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        // Earlier requests are dropped, so the checks below see only what the save and the popup's
        // Yes button send.
        web.requests.clear();
        screen.requireView().findViewById(R.id.btnSave).performClick();
        WebService.await(() -> main.customDialog != null && main.customDialog.isShowing());

        // Today in MM/dd/yyyy is split into month, day and year and reassembled as year-month-day,
        // the order visitPlanDate uses, with the time fixed at 12:00:00:000.
        String[] today = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date()).split("/");
        String sent = URLDecoder.decode(web.last("GenerateMonthlyPJP").getBody().readUtf8(), "UTF-8");
        // With no calendar pick, the visit date defaults to today.
        assertEquals("user_Id=7&dealerId=43&visitPlanDate=" + today[2] + "-" + today[0] + "-" + today[1] + " 12:00:00:000", sent);
        assertEquals("PJP planned", ((TextView) main.customDialog.findViewById(R.id.tvMessagePopup)).getText().toString());
        // The popup's Yes button reloads the PJP history, which is awaited next.
        main.customDialog.findViewById(R.id.btnYesPopup).performClick();
        WebService.await(() -> web.last("All_PJPList_History") != null);
        assertTrue(web.last("All_PJPList_History").getPath().endsWith("strUserName=asm1"));
    }

    @Test
    public void savesTheDayPickedOnTheFormsCalendar() throws Exception {
        web = new WebService().answer("SmartLoadASMDealerNameForPJP", "[{\"Id\":\"42\",\"DealerName\":\"Shree Store\",\"OutletChannelClassificationId\":2}]")
                .answer("GetDashboardPJPStatisticsMonthWise", "{}");
        Main2Activity main = Screens.signInAs("ASM");
        Screens.open(main, "Monthly PJP List").requireView().findViewById(R.id.ivAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = main.getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        WebService.await(() -> ((AutoCompleteTextView) form.findViewById(R.id.dealerAutoCompleteTV)).getAdapter() != null);
        form.findViewById(R.id.dealerDropDownIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);

        form.findViewById(R.id.ivCalender).performClick();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls the month and year over when five days cross a month end, so
        // updateDate always gets a valid day.
        day.add(Calendar.DAY_OF_MONTH, 5);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button applies the picked day to the form before the save.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btnSave).performClick();
        WebService.await(() -> web.last("GenerateMonthlyPJP") != null);
        String sent = URLDecoder.decode(web.last("GenerateMonthlyPJP").getBody().readUtf8(), "UTF-8");
        // Only the date tail is checked; it is formatted with the default locale and must match
        // the picked day with the fixed 12:00:00:000 time.
        assertTrue(sent, sent.endsWith("&visitPlanDate=" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime()) + " 12:00:00:000"));
    }
}
