/*
 * Each test signs in with a role, opens the PJP screen and waits for its five tabs. setUp scripts
 * the dashboard page's two loads so they are answered in every test, and tests add their own
 * answers on the same WebService before opening. pending finds the Pending tab's list inside the
 * pager. reports opens the reports popup, and tap clicks an entry and returns whatever the frame
 * then holds. open reassigns main, so a test can sign in several times and later calls see the
 * newest activity.
 */
package com.galdarix.hmisempower.winit.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.asm.DealerVisitGridAsmFragment;
import com.galdarix.hmisempower.fragment.asm.JourneyDetailsAsmFragment;
import com.galdarix.hmisempower.fragment.asm.PjpCompletedAsmFragment;
import com.galdarix.hmisempower.fragment.pm.CreatePjpPMFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The PJP tab: today's approved PJPs by status, a visit opened from a row, Create PJP by role, and an alert added to the PJP. */
@RunWith(RobolectricTestRunner.class)
public class PJPFragmentNew_1Test {
    private WebService web;
    private Main2Activity main;

    /**
     * Builds one approved PJP row. DealerId is 100 plus the PJP id, SAPCode and PJPCode carry the
     * id, and status and planned flag vary; PJP 2, for example, gets dealer 102 and code PJP-2.
     */
    static String row(int pjpId, String dealer, String status, String planned) {
        return "{\"PJPId\":" + pjpId + ",\"RegionId\":1,\"RegionName\":\"North\",\"BranchId\":2,\"BranchName\":\"Okhla\",\"StateId\":3,"
                + "\"StateName\":\"Delhi\",\"DistrictId\":4,\"DistrictName\":\"South\",\"TownId\":5,\"TownName\":\"Saket\","
                + "\"OutletChannelClassificationId\":1,\"OutletChannelClassificationName\":\"Dealer\",\"OutletBusinessClassificationId\":2,"
                + "\"OutletBusinessClassificationName\":\"A\",\"DealerId\":" + (100 + pjpId) + ",\"SAPCode\":\"S" + pjpId + "\","
                + "\"ChannelPartnerName\":\"Star Distributors\",\"DealerName\":\"" + dealer + "\",\"PJPCode\":\"PJP-" + pjpId + "\",\"UserId\":7,"
                + "\"VisitDate\":\"12/13/2026\",\"CurrentDate\":\"12/13/2026\",\"ActiveStatus\":\"" + status + "\",\"DealerTypeId\":\"1\","
                + "\"IsPunchIn\":\"0\",\"IsShopFront\":\"0\",\"IsCompetition\":\"0\",\"TimeIn\":\"\",\"TimeOut\":\"1900-01-01T00:00:00\","
                + "\"VisitCount\":null,\"IsPlanned\":\"" + planned + "\"}";
    }

    @Before
    public void setUp() throws Exception {
        // The dashboard page asks for the user's alerts and monthly statistics, which the server answers with objects.
        web = new WebService().answer("GetMyAlerts", "{}").answer("GetDashboardPJPStatisticsMonthWise", "{}");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private View open(String role) throws Exception {
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"" + role + "\",\"User_Id\":\"7\",\"User_Name\":\"u7\"}");
        View view = Screens.open(main, "PJP").requireView();
        TabLayout tabs = view.findViewById(R.id.tabLayout);
        // The tab count reaching five marks that the screen has built its tabs.
        WebService.await(() -> tabs.getTabCount() == 5);
        return view;
    }

    @Test
    public void countsTodaysPjpsByStatusAndARowOpensItsVisit() throws Exception {
        // The first element holds only a Status. The three rows after it are what the tabs count:
        // one COMPLETED, two PENDING, and one with IsPlanned 0.
        web.answer("All_ApprovedPJPList", "[{\"Status\":\"3 PJPs\"}," + row(1, "Star Traders", "COMPLETED", "1") + ","
                + row(2, "Moon Mart", "PENDING", "1") + "," + row(3, "Sun Stores", "PENDING", "0") + "]");
        View view = open("ASM");
        // The list request's only query parameter is the login's User_Name.
        assertEquals("strUserName=u7", web.last("All_ApprovedPJPList").getRequestUrl().query());
        TabLayout tabs = view.findViewById(R.id.tabLayout);
        assertEquals("Dashboard", tabs.getTabAt(0).getText().toString());
        // All counts 3, so the leading Status element is not counted. Pending counts the two
        // PENDING rows, Visited the one COMPLETED row, and Unplanned the one row with IsPlanned 0.
        assertEquals("All(3)", tabs.getTabAt(1).getText().toString());
        assertEquals("Pending(2)", tabs.getTabAt(2).getText().toString());
        assertEquals("Visited(1)", tabs.getTabAt(3).getText().toString());
        assertEquals("Unplanned(1)", tabs.getTabAt(4).getText().toString());
        assertEquals("1", ((TextView) view.findViewById(R.id.tvAchieved)).getText().toString());
        assertEquals(" of 3", ((TextView) view.findViewById(R.id.tvTarget)).getText().toString());
        // Progress is visited over all: 1 of 3 appears as 33%, a whole percent.
        assertEquals("33%", ((TextView) view.findViewById(R.id.tvProgressValue)).getText().toString());

        tabs.getTabAt(2).select();
        ViewPager2 pager = view.findViewById(R.id.viewpager1);
        // The Pending page's list is not there right after the tab is selected, so the test waits
        // until pending can find it.
        WebService.await(() -> pending(pager) != null);
        RecyclerView list = pending(pager);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Both PENDING rows are listed whatever their planned flag, with PJP 2 first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Moon Mart", ((TextView) list.getChildAt(0).findViewById(R.id.tvDealerName)).getText().toString());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment visit = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(visit instanceof DealerVisitGridAsmFragment);
        // The visit receives the PJP id as a string and an address that joins region, branch,
        // state, district and town with commas and no spaces.
        assertEquals("2", visit.requireArguments().getString("PJP_ID_KEY"));
        assertEquals("North,Okhla,Delhi,South,Saket", visit.requireArguments().getString("Address"));
    }

    private static RecyclerView pending(ViewPager2 pager) {
        // ViewPager2's first child is its internal RecyclerView of pages.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = pages.getChildAt(i).findViewById(R.id.rvPJPList);
            // A page counts only if it has a list with an adapter and is bound at adapter position
            // 2, the Pending tab; null means that page is not ready yet.
            if (list != null && list.getAdapter() != null && pages.getChildViewHolder(pages.getChildAt(i)).getBindingAdapterPosition() == 2) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void createPjpOpensTheRolesOwnCreateScreen() throws Exception {
        // A PM opens CreatePjpPMFragment from this entry, while a BM opens ProspectCreation from
        // the same entry after signing in again on a new activity.
        View view = open("PM");
        view.findViewById(R.id.llCreatePJP).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof CreatePjpPMFragment);

        view = open("BM");
        view.findViewById(R.id.llCreatePJP).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ProspectCreation);
    }

    @Test
    public void theReportsOpenTheRolesJourneyDetailsAndItsMonthlyPjp() throws Exception {
        // Each reports popup is opened after a fresh sign-in. For ASM the monthly entry is visible
        // and opens PjpCompletedAsmFragment, while for PM that entry is GONE.
        assertTrue(tap(reports(open("ASM")).findViewById(R.id.lljourneydetails)) instanceof JourneyDetailsAsmFragment);
        View monthly = reports(open("ASM")).findViewById(R.id.llMonthelypjp);
        assertEquals(View.VISIBLE, monthly.getVisibility());
        assertTrue(tap(monthly) instanceof PjpCompletedAsmFragment);
        assertEquals(View.GONE, reports(open("PM")).findViewById(R.id.llMonthelypjp).getVisibility());
    }

    private static View reports(View view) {
        view.findViewById(R.id.llPJPReports).performClick();
        // Clicking the reports entry shows a PopupWindow, whose content view holds the entries.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private Fragment tap(View entry) {
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void aDashboardAlertIsAddedToThePjpOnConfirmation() throws Exception {
        // The alerts answer has one ForAPlusAB entry, whose CustomerCode D42 becomes the dealerId
        // of the create request.
        web.answer("GetMyAlerts", "{\"ForAPlusAB\":[{\"CustomerCode\":\"D42\",\"CustomerClass\":\"A\",\"DealerName\":\"Ravi Traders\"}]}")
                .answer("CreatePJPInAppByAsm", "[{\"Status\":\"PJP created\",\"SaveId\":\"9\"}]");
        View view = open("ASM");
        // alertGroups gives -1 until both the list and its adapter exist, so the wait ends only
        // once there is exactly one group.
        WebService.await(() -> alertGroups(view) == 1);
        assertEquals(1, alertGroups(view));
        ExpandableListView alerts = view.findViewById(R.id.exlvPendingPJPs);
        // The first child of the first group is built through the adapter's getChildView and
        // clicked directly.
        View alert = alerts.getExpandableListAdapter().getChildView(0, 0, false, null, alerts);
        alert.performClick();
        // The click opens a confirmation dialog, and Yes sends CreatePJPInAppByAsm.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        WebService.toasted("PJP created");
        // The whole body is just the user id and the alert's CustomerCode, with no other fields.
        assertEquals("user_Id=7&dealerId=D42", web.last("CreatePJPInAppByAsm").getBody().readUtf8());
    }

    private static int alertGroups(View view) {
        ExpandableListView alerts = view.findViewById(R.id.exlvPendingPJPs);
        return alerts == null || alerts.getExpandableListAdapter() == null ? -1 : alerts.getExpandableListAdapter().getGroupCount();
    }
}
