/*
 * Checks the POSM summary screen against a stubbed two-row stock reply. An ASM and an ISD each
 * sign in and open "POSM". The test waits until the assigned total is drawn, then checks the
 * request's AssignedUser_Id, the totals, the progress text and the role's sections. Each test
 * starts its own WebService in setUp, and tearDown closes it. Stub answers must be registered
 * before signing in, because the screen fetches its data as soon as it opens.
 */
package com.galdarix.hmisempower.fragment.posm;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class POSMMainTest {
    /**
     * Two rows give Quantity 6 + 3 = 9 assigned and Consume_Qty 2 + 1 = 3 consumed. The screen
     * should therefore show 9 assigned, 9 - 3 = 6 pending, and 3 of 9 (about 33.3) as "33%".
     * Dealer names carry a "-(Sxx)" suffix that the assigned list drops.
     */
    private static final String STOCK = "[{\"Id\":\"1\",\"DealerName\":\"Star Traders-(S12)\",\"Quantity\":\"6\",\"Consume_Qty\":\"2\","
            + "\"Product_Name\":\"AC\",\"ClassificationName\":\"Split\",\"POSMName\":\"Standee\",\"User_Name\":\"u7\"},"
            + "{\"Id\":\"2\",\"DealerName\":\"Moon Mart-(S13)\",\"Quantity\":\"3\",\"Consume_Qty\":\"1\","
            + "\"Product_Name\":\"WM\",\"ClassificationName\":\"Top\",\"POSMName\":\"Banner\",\"User_Name\":\"u7\"}]";
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        // Called after the server exists and before any test signs in.
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void totalsTheStockAndListsTheSectionsOfTheRole() throws Exception {
        web.answer("GetPOSMDataForConsume", STOCK);
        Main2Activity main = Screens.signInAs("ASM");
        Fragment posm = Screens.open(main, "POSM");
        View view = posm.requireView();
        // The assigned total turns "9" only once the reply has been applied, so waiting on it
        // keeps the later assertions from reading an empty screen.
        WebService.await(() -> text(view, R.id.assigned_posm).equals("9"));

        // A signed-in ASM asks for AssignedUser_Id=0, while the ISD test below expects its own
        // user id, 7.
        assertTrue(web.last("GetPOSMDataForConsume").getRequestUrl().toString().contains("AssignedUser_Id=0"));
        assertEquals("3", text(view, R.id.consumed_posm));
        assertEquals("6", text(view, R.id.pending_posm));
        assertEquals("33%", text(view, R.id.progressbar_text));
        List<View> sections = rows(view, R.id.list_rv);
        // An ASM gets three sections, the third being "Approve POSM"; the ISD test expects only
        // two.
        assertEquals(3, sections.size());
        assertEquals("Approve POSM", text(sections.get(2), R.id.tv_title));

        // The first section opens the assigned list, which replaces the fragment in R.id.frame, so
        // the test waits for that swap before reading it.
        sections.get(0).performClick();
        WebService.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof POSMAssignedList);
        View list = main.getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        WebService.await(() -> rows(list, R.id.list_rv1).size() == 2);
        // The second row's dealer is "Moon Mart-(S13)" in the reply but is shown without its
        // "-(S13)" suffix.
        assertEquals("Moon Mart", text(rows(list, R.id.list_rv1).get(1), R.id.tv_dealerName));
    }

    @Test
    public void anIsdSeesItsOwnStockUnderItsStoreHeader() throws Exception {
        web.answer("GetPOSMDataForConsume", STOCK);
        // The login reply supplies User_Id 7, which the request must carry, and the AutoCode and
        // location fields that fill the store header.
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ISD\",\"User_Id\":\"7\",\"AutoCode\":\"ISD-7\","
                + "\"TodayDate\":\"13 Dec 2026\",\"Region_Name\":\"North\",\"State_Name\":\"Delhi\",\"City_Name\":\"Delhi\","
                + "\"Branch_Name\":\"Okhla\",\"SAPCode\":\"S12\"}");
        View view = Screens.open(main, "POSM").requireView();
        WebService.await(() -> text(view, R.id.assigned_posm).equals("9"));

        assertTrue(web.last("GetPOSMDataForConsume").getRequestUrl().toString().contains("AssignedUser_Id=7"));
        assertEquals("ISD-7", text(view, R.id.tvPJPID));
        // The header joins Region_Name, State_Name, City_Name, Branch_Name and SAPCode with ", "
        // in that order.
        assertEquals("North, Delhi, Delhi, Okhla, S12", text(view, R.id.tvAddress));
        assertEquals(2, rows(view, R.id.list_rv).size());
    }
}
