/*
 * Tests creating a PJP for a sub-dealer from the ASM and RSO SUB DEALER screens. setUp stubs two
 * dealers with DealerTypeId 2 and 1 and a PJP history row for each, and the tests expect only the
 * type 2 dealer, Star Traders, in both the autocomplete and the recent list. createsPjp runs the
 * shared path for a role and returns the create request's body, which the two role tests compare.
 * Other tests check the message shown when creating fails and that retyping over a picked dealer
 * blocks the save.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.pick;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.pjpRow;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** PM, ASM | SUB DEALER (Subdealerfragment) and RSO | SUB DEALER (SubdealerRSOfragment): a PJP for a sub-dealer. */
@RunWith(RobolectricTestRunner.class)
public class SubDealerPjpTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        // Dealer 101 is the type 2 dealer whose id is later posted; dealer 102, type 1, is the one
        // expected to be left out.
        web = new WebService()
                .answer("SmartLoadASMDealerNameForPJP", "[{\"Id\":\"101\",\"DealerName\":\"Star Traders\",\"DealerTypeId\":\"2\"},"
                        + "{\"Id\":\"102\",\"DealerName\":\"Big Dealer\",\"DealerTypeId\":\"1\"}]")
                .answer("All_PJPList_History", "[" + pjpRow(1, "Star Traders", "12/12/2026", "COMPLETED").replace("{", "{\"DealerTypeId\":\"2\",\"AutoCode\":\"A1\",") + ","
                        + pjpRow(2, "Big Dealer", "12/12/2026", "COMPLETED").replace("{", "{\"DealerTypeId\":\"1\",\"AutoCode\":\"A2\",") + "]");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** The message of the latest alert, which may still be a progress dialog's "PLEASE WAIT...". */
    private static String message() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Opens the module, checks that only sub-dealers are listed, then creates a PJP for the one picked. */
    private String createsPjp(String role, String createMethod) throws Exception {
        // The create reply is set per call, so one helper serves both create methods.
        web.answer(createMethod, "[{\"Status\":\"PJP created\"}]");
        View view = Screens.open(Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"" + role + "\",\"User_Id\":\"7\",\"User_Name\":\"u7\"}"),
                "SUB DEALER").requireView();
        AutoCompleteTextView dealer = view.findViewById(R.id.dealerAutoCompleteTV);
        // The adapter and the single recent row load asynchronously, so both are awaited.
        WebService.await(() -> dealer.getAdapter() != null && rows(view, R.id.recyclrrecent).size() == 1);
        // The dealer lookup and the history are both keyed by User_Name u7, not by the User_Id 7
        // that the create body carries.
        assertEquals("userIds=u7", web.last("SmartLoadASMDealerNameForPJP").getBody().readUtf8());
        assertEquals("u7", web.last("All_PJPList_History").getRequestUrl().queryParameter("strUserName"));
        // Two dealers were returned but only one is offered, since the type 1 dealer is dropped.
        assertEquals(1, dealer.getAdapter().getCount());
        assertEquals("Star Traders", text(rows(view, R.id.recyclrrecent).get(0), R.id.tvDealerName));

        // Saving before any pick shows the alert and posts nothing.
        view.findViewById(R.id.btnSave).performClick();
        assertEquals("PLEASE SELECT VALID DEALER NAME ", message());
        assertNull(web.last(createMethod));
        pick(dealer, 0);
        view.findViewById(R.id.btnSave).performClick();
        WebService.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup) != null);
        assertEquals("PJP created", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup)).getText().toString());
        // The posted body pairs the login's User_Id 7 with the picked dealer's Id 101.
        return web.last(createMethod).getBody().readUtf8();
    }

    @Test
    public void anAsmCreatesAPjpForASubDealer() throws Exception {
        assertEquals("user_Id=7&dealerId=101", createsPjp("ASM", "CreatePJPInAppByAsm"));
    }

    /**
     * The RSO screen posts the same body as the ASM screen, but to CreatePJPInApp instead of
     * CreatePJPInAppByAsm.
     */
    @Test
    public void anRsoCreatesAPjpForASubDealer() throws Exception {
        assertEquals("user_Id=7&dealerId=101", createsPjp("RSO", "CreatePJPInApp"));
    }

    @Test
    public void aServerErrorOnCreatingIsShown() throws Exception {
        // The failure text "down" is not shown; the screen shows its own general server-error
        // message.
        web.fail("CreatePJPInApp", "down");
        View view = Screens.open(Screens.signInAs("RSO"), "SUB DEALER").requireView();
        AutoCompleteTextView dealer = view.findViewById(R.id.dealerAutoCompleteTV);
        WebService.await(() -> dealer.getAdapter() != null);
        pick(dealer, 0);
        view.findViewById(R.id.btnSave).performClick();
        // The message is awaited because the progress dialog's text comes first.
        WebService.await(() -> "Server error, please try again later.".equals(message()));
        assertEquals("Server error, please try again later.", message());
    }

    @Test
    public void aDealerRetypedAfterItsPickIsAskedForAgain() throws Exception {
        // Both roles run the same check, each with its own sign-in.
        for (String role : new String[] {"ASM", "RSO"}) {
            View view = Screens.open(Screens.signInAs(role), "SUB DEALER").requireView();
            AutoCompleteTextView dealer = view.findViewById(R.id.dealerAutoCompleteTV);
            WebService.await(() -> dealer.getAdapter() != null);
            pick(dealer, 0);
            // Typing over the picked name makes the earlier pick no longer count, so the save is
            // refused.
            dealer.setText("Moon Mart");
            view.findViewById(R.id.btnSave).performClick();
            assertEquals("PLEASE SELECT VALID DEALER NAME ", message());
        }
        // Neither create method was ever called for either role.
        assertNull(web.last("CreatePJPInAppByAsm"));
        assertNull(web.last("CreatePJPInApp"));
    }
}
