/*
 * Robolectric tests for the Monthly PJP List screen, signed in as ASM user asm1. setUp stubs
 * All_PJPList with three visits: two dated today, one pending and planned and one completed and
 * unplanned, plus one pending visit dated 01/01/2020. It opens the screen and waits until the five
 * tabs exist and All shows 2. The tests check the per-status counts, today's highlight, survival
 * of a recreated activity, the Add button's rule against past dates, and what happens when the
 * load fails or answers after the screen is left.
 */
package com.galdarix.hmisempower.fragment.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.common.HomeFragment;
import com.galdarix.hmisempower.winit.fragments.CreateMonthlyPJP;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/** Monthly PJP List: the month's visits of the chosen day, by status, and planning a visit from today on. */
@RunWith(RobolectricTestRunner.class)
public class PjpCompletedAsmFragmentTest {
    /**
     * Placeholders, in order: PJPId, dealer number, VisitDate as MM/dd/yyyy, ActiveStatus, and
     * IsPlanned as "1" or "0".
     */
    private static final String VISIT = "{\"PJPId\":%d,\"RegionId\":1,\"RegionName\":\"North\",\"BranchId\":2,\"BranchName\":\"Delhi\",\"StateId\":3,"
            + "\"StateName\":\"DL\",\"DistrictId\":4,\"DistrictName\":\"New Delhi\",\"TownId\":5,\"TownName\":\"Karol Bagh\","
            + "\"OutletChannelClassificationId\":6,\"OutletChannelClassificationName\":\"A\",\"OutletBusinessClassificationId\":2,"
            + "\"OutletBusinessClassificationName\":\"A\",\"DealerId\":8,\"SAPCode\":\"S100\",\"ChannelPartnerName\":\"Partner\","
            + "\"DealerName\":\"Dealer %d\",\"PJPCode\":\"PJP-1\",\"AutoCode\":\"A9\",\"UserId\":7,\"VisitDate\":\"%s\",\"ActiveStatus\":\"%s\","
            + "\"ApprovalStatus1\":\"\",\"Approved1\":\"\",\"Remarks1\":\"\",\"IsPlanned\":\"%s\"}";
    private WebService web;
    private Main2Activity main;
    /**
     * The Monthly PJP List fragment that setUp opened; tests read its view and set selectedDate on
     * it directly.
     */
    private PjpCompletedAsmFragment screen;

    @Before
    public void setUp() throws Exception {
        // Today is formatted as MM/dd/yyyy with the default locale, the form the template's
        // VisitDate uses and the form CreateMonthlyPJP receives later.
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date());
        // On today's date, All(2) counts visits 1 and 2, Pending(1) counts visit 1, Visited(1)
        // counts the COMPLETED visit 2, and UnPlanned(1) counts visit 2 with IsPlanned "0". Visit
        // 3 falls on another day and is counted nowhere.
        web = new WebService()
                .answer("All_PJPList", "[" + String.format(VISIT, 1, 1, today, "PENDING", "1") + ","
                        + String.format(VISIT, 2, 2, today, "COMPLETED", "0") + ","
                        + String.format(VISIT, 3, 3, "01/01/2020", "PENDING", "1") + "]")
                .answer("GetDashboardPJPStatisticsMonthWise", "{}");
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ASM\",\"User_Id\":\"7\",\"User_Name\":\"asm1\"}");
        screen = (PjpCompletedAsmFragment) Screens.open(main, "Monthly PJP List");
        TabLayout tabs = screen.requireView().findViewById(R.id.tabLayout);
        // The tabs are relabelled only after the reply is counted, so waiting for "All(2)" ensures
        // the list has been bound.
        WebService.await(() -> tabs.getTabCount() == 5 && String.valueOf(tabs.getTabAt(1).getText()).equals("All(2)"));
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void countsTodaysVisitsByStatusAndHighlightsToday() {
        TabLayout tabs = screen.requireView().findViewById(R.id.tabLayout);
        // The list request carries the user name from the sign-in reply.
        assertTrue(web.last("All_PJPList").getPath().endsWith("strUserName=asm1"));
        assertEquals("Dashboard", tabs.getTabAt(0).getText().toString());
        assertEquals("All(2)", tabs.getTabAt(1).getText().toString());
        assertEquals("Pending(1)", tabs.getTabAt(2).getText().toString());
        assertEquals("Visited(1)", tabs.getTabAt(3).getText().toString());
        assertEquals("UnPlanned(1)", tabs.getTabAt(4).getText().toString());

        RecyclerView days = screen.requireView().findViewById(R.id.calender);
        // The test takes calendar row 0 as the 1st of the month, so the 14th becomes row 13.
        int today = Integer.parseInt(new SimpleDateFormat("d", Locale.getDefault()).format(new Date())) - 1;
        TextView day = Asm.row(days, today).findViewById(R.id.dc_date);
        assertEquals(main.getColor(R.color.white), day.getCurrentTextColor());
    }

    @Test
    public void theScreenWithItsPagesSurvivesARecreatedActivity() {
        TabLayout tabs = screen.requireView().findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plansFromTodayButNotForAnEarlierDay() {
        // With selectedDate left at its default, Add opens CreateMonthlyPJP with today as its
        // "date" argument.
        screen.requireView().findViewById(R.id.ivAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CreateMonthlyPJP create = (CreateMonthlyPJP) main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date()), create.getArguments().getString("date"));

        main.getSupportFragmentManager().popBackStackImmediate();
        // A past date is set straight on the field, in the same MM/dd/yyyy form.
        screen.selectedDate = "01/01/2020";
        screen.requireView().findViewById(R.id.ivAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Add for a past date leaves the list in the frame and shows the alert instead.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof PjpCompletedAsmFragment);
        // Picks the first CustomDialog among all dialogs shown so far; get() throws if none was
        // shown.
        Dialog alert = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomDialog).findFirst().get();
        assertTrue(alert.isShowing());
        assertEquals("You cannot create Monthly PJP for previous date.", ((TextView) alert.findViewById(R.id.tvMessagePopup)).getText().toString());
    }

    @Test
    public void aFailedLoadSaysSoAndClosesItsWait() throws Exception {
        // All_PJPList now fails with "down" for the screen opened next.
        web.fail("All_PJPList", "down");
        PjpCompletedAsmFragment again = (PjpCompletedAsmFragment) Screens.open(main, "Monthly PJP List");
        WebService.toasted(main.getString(R.string.server_error));
        // The failure path must dismiss the screen's own progress dialog.
        assertFalse(again.progressDialog.isShowing());
    }

    @Test
    public void aListAnsweredAfterTheScreenIsLeftIsDropped() throws Exception {
        // The latch holds back the All_PJPList reply until countDown is called.
        CountDownLatch slow = new CountDownLatch(1);
        web.hold("All_PJPList", slow);
        Screens.open(main, "Monthly PJP List");
        // Home is opened while the reply is still held back.
        main.onItemClick("Home");
        slow.countDown();
        // Waits until AndroidNetworking no longer reports a "Customer" request running, so the
        // held reply has been handled before the frame is checked.
        WebService.await(() -> !AndroidNetworking.isRequestRunning("Customer"));
        // The late reply did not bring the monthly list back over Home.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
    }
}
