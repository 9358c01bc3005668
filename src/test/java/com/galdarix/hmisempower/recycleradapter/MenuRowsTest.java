/*
 * Checks rows that act as menus. Tapping one opens the module or submenu it names, sets the
 * activity title for side-menu and POSM rows, or, for the home Update row, starts a view intent.
 * Rows are found by their shown text, and each test signs in under a role whose menu holds that
 * row.
 */
package com.galdarix.hmisempower.recycleradapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.asm.TodayPjpAssignedAsmFragment;
import com.galdarix.hmisempower.fragment.asm.UniverseDealerListFragment;
import com.galdarix.hmisempower.fragment.others.OthersItemList;
import com.galdarix.hmisempower.fragment.others.leave.LeaveApplication;
import com.galdarix.hmisempower.fragment.others.leave.LeaveApproveList;
import com.galdarix.hmisempower.fragment.posm.POSMReceived;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rows that are menus: the side menu, the reports menu, the Others and Leave lists, POSM's list and Home. */
@RunWith(RobolectricTestRunner.class)
public class MenuRowsTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        // A new WebService per test, closed after it; these tests serve no replies of their own.
        web = new WebService();
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void sideMenuRowOpensItsModule() throws Exception {
        Main2Activity main = Screens.signInAs("ASM");
        // The side menu is read straight from the activity's rv_menu list, not from an opened
        // fragment.
        Fragment next = Rows.tap(main, Rows.row(main.findViewById(R.id.rv_menu), "Today PJP Assigned"));
        assertTrue(next instanceof TodayPjpAssignedAsmFragment);
        // tv_title, read as a field of the activity, must take the tapped row's label.
        assertEquals("Today PJP Assigned", main.tv_title.getText().toString());
    }

    @Test
    public void reportsMenuRowOpensItsModule() throws Exception {
        Main2Activity main = Screens.signInAs("PM");
        // For a PM the Market Insight module is the reports menu whose rows open other modules.
        Fragment reports = Screens.open(main, "Market Insight");
        assertTrue(Rows.tap(main, Rows.row(reports.getView(), "Universe Market List")) instanceof UniverseDealerListFragment);
    }

    @Test
    public void othersRowOpensItsSubmenuWhoseRowsOpenTheirForms() throws Exception {
        Main2Activity main = Screens.signInAs("ISD");
        // For an ISD the Capture Consumer Enquiry module shows the Others list that holds the
        // Leave row.
        Fragment others = Screens.open(main, "Capture Consumer Enquiry");
        Fragment leave = Rows.tap(main, Rows.row(others.getView(), "Leave"));
        assertTrue(leave instanceof OthersItemList);
        // The submenu is one OthersItemList type, told which list to show by its ListItem
        // argument.
        assertEquals("Leave", leave.requireArguments().getString("ListItem"));
        assertTrue(Rows.tap(main, Rows.row(leave.getView(), "Leave Apply")) instanceof LeaveApplication);
    }

    @Test
    public void leaveListOfAnApproverOpensTheApprovals() throws Exception {
        Main2Activity main = Screens.signInAs("BM");
        // A BM opens Leave straight from the menu and, as an approver, sees a Leave Approval row.
        Fragment leave = Screens.open(main, "Leave");
        assertTrue(Rows.tap(main, Rows.row(leave.getView(), "Leave Approval")) instanceof LeaveApproveList);
    }

    @Test
    public void posmRowOpensTheChosenList() throws Exception {
        Main2Activity main = Screens.signInAs("BME");
        Fragment posm = Screens.open(main, "POSM");
        assertTrue(Rows.tap(main, Rows.row(posm.getView(), "Received POSM")) instanceof POSMReceived);
        assertEquals("Received POSM", main.tv_title.getText().toString());
    }

    @Test
    public void homeUpdateRowOpensTheStoreListing() throws Exception {
        Main2Activity main = Screens.signInAs("ASM");
        // The click goes to the tv_update view inside the home list's row, not the row itself.
        Rows.row(main.findViewById(R.id.rv_home), "Update").findViewById(R.id.tv_update).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The intent must open the app's own store page, keyed by its package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.galdarix.hmisempower", store.getDataString());
    }
}
