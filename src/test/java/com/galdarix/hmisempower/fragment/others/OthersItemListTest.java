/*
 * Tests the Leave menu for two roles. A BM sees three items, ending with Leave Approval, while an
 * ISD sees two. Opening Leave Status shows one overall decision per request, derived from its
 * three approvals. Screens.connect runs after the web service starts.
 */
package com.galdarix.hmisempower.fragment.others;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.others.leave.LeaveStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OthersItemListTest {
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

    @Test
    public void leaveListsItsScreensAndStatusShowsEachRequestsOverallDecision() throws Exception {
        // The first request is approved at all three levels. The second has one REJECT alongside a
        // PENDING.
        web.answer("GetAppliedLeaveStatus", "[{\"FromDate\":\"02/12/2026\",\"ToDate\":\"03/12/2026\",\"ApplyLeaveCount\":\"2\",\"Leave\":\"Casual\","
                + "\"Approval_Rep1\":\"APPROVED\",\"Approval_Rep2\":\"APPROVED\",\"Approval_Rep3\":\"APPROVED\"},"
                + "{\"FromDate\":\"09/12/2026\",\"ToDate\":\"09/12/2026\",\"ApplyLeaveCount\":\"1\",\"Leave\":\"Sick\","
                + "\"Approval_Rep1\":\"APPROVED\",\"Approval_Rep2\":\"REJECT\",\"Approval_Rep3\":\"PENDING\"}]");
        Main2Activity main = Screens.signInAs("BM");
        View view = Screens.open(main, "Leave").requireView();
        List<View> items = rows(view, R.id.list_rv);
        assertEquals(3, items.size());
        assertEquals("Leave Approval", text(items.get(2), R.id.tv_title));

        // Item 1 opens the status screen, which replaces the list in the frame.
        items.get(1).performClick();
        WebService.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof LeaveStatus);
        View status = main.getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        WebService.await(() -> rows(status, R.id.list_rv).size() == 2);
        // The signed-in user's id, 7, is sent as User_id.
        assertTrue(web.last("GetAppliedLeaveStatus").getRequestUrl().toString().contains("User_id=7"));
        // Three APPROVED values give APPROVED overall.
        assertEquals("APPROVED", text(rows(status, R.id.list_rv).get(0), R.id.tv_status));
        // A single REJECT makes the request REJECTED even though another level is still PENDING.
        assertEquals("REJECTED", text(rows(status, R.id.list_rv).get(1), R.id.tv_status));
    }

    @Test
    public void anIsdApprovesNoLeave() throws Exception {
        View view = Screens.open(Screens.signInAs("ISD"), "Leave").requireView();
        List<View> items = rows(view, R.id.list_rv);
        // An ISD's list has no Leave Approval item, so Leave Status is the last of two items.
        assertEquals(2, items.size());
        assertEquals("Leave Status", text(items.get(1), R.id.tv_title));
    }
}
