/*
 * Tests the ISD list of other screens that the Capture Consumer Enquiry entry opens. The list
 * shows four titles in a fixed order. Resign opens ResignFragment and back returns to the list.
 * Leave then opens a list headed "Leaves" with two rows.
 */
package com.galdarix.hmisempower.fragment.others;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.others.resignation.ResignFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OthersTest {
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
    public void anIsdsListOpensItsOwnResignationAndTheLeaveScreens() throws Exception {
        // The sign-in reply carries only the login status, the user type, the user id and
        // TodayDates.
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ISD\",\"User_Id\":\"7\",\"TodayDates\":\"12/13/2026\"}");
        View view = Screens.open(main, "Capture Consumer Enquiry").requireView();
        List<String> titles = new ArrayList<>();
        for (View row : rows(view, R.id.list_rv)) {
            titles.add(text(row, R.id.tv_title));
        }
        assertEquals("[Birthdays, Leave, Resign, Feedback]", titles.toString());

        rows(view, R.id.list_rv).get(2).performClick();
        // Idling the main looper lets the fragment transaction commit before the frame is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ResignFragment);
        main.onBackPressed();
        // After back, the looper is idled so the list is restored before its rows are clicked
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        rows(view, R.id.list_rv).get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View leave = main.getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        assertEquals("Leaves", text(leave, R.id.tvHeaderOne));
        assertEquals(2, rows(leave, R.id.list_rv).size());
    }
}
