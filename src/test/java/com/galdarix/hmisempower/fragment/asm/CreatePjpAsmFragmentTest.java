/*
 * Exercises the ASM Create PJP screen against stubbed endpoints for the dealer suggestions, the
 * visits already planned and the create call. setUp queues all three replies, signs in as an ASM
 * user, opens the screen and waits until both the name field and the planned-visits list have
 * adapters, since both load asynchronously. Tests pick a suggestion through the field's item
 * listener, press Save and then inspect the posted body or the dialog that is shown. A create
 * request goes out only when a suggestion is picked and left unchanged.
 */
package com.galdarix.hmisempower.fragment.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Create PJP: plans a visit to a dealer or sub-dealer picked by name, above the visits planned so far. */
@RunWith(RobolectricTestRunner.class)
public class CreatePjpAsmFragmentTest {
    /**
     * The one planned visit the history endpoint returns, so the planned list has exactly one row
     * to check.
     */
    private static final String PLANNED = "{\"PJPId\":55,\"RegionId\":1,\"RegionName\":\"North\",\"BranchId\":2,\"BranchName\":\"Delhi\",\"StateId\":3,"
            + "\"StateName\":\"DL\",\"DistrictId\":4,\"DistrictName\":\"New Delhi\",\"TownId\":5,\"TownName\":\"Karol Bagh\","
            + "\"OutletChannelClassificationId\":6,\"OutletChannelClassificationName\":\"A\",\"OutletBusinessClassificationId\":2,"
            + "\"OutletBusinessClassificationName\":\"A\",\"DealerId\":8,\"SAPCode\":\"S100\",\"ChannelPartnerName\":\"Partner\","
            + "\"DealerName\":\"Sharma Electronics\",\"PJPCode\":\"PJP-1\",\"UserId\":7,\"UserName\":\"asm1\",\"VisitDate\":\"12/12/2026\","
            + "\"AutoCode\":\"A9\",\"ActiveStatus\":\"PENDING\",\"ApprovalStatus1\":\"Approved\",\"Approved1\":\"1\"}";
    private WebService web;
    private Main2Activity main;
    private CreatePjpAsmFragment screen;
    /**
     * Dealer-name field whose adapter holds the suggestions for the selected dealer type.
     */
    private AutoCompleteTextView name;

    @Before
    public void setUp() throws Exception {
        web = new WebService()
                .answer("SmartLoadASMDealerNameForPJP", "[{\"Id\":\"8\",\"DealerName\":\"Sharma Electronics\",\"OutletBusinessClassificationId\":2},"
                        + "{\"Id\":\"9\",\"DealerName\":\"Gupta Sub\",\"OutletBusinessClassificationId\":7}]")
                .answer("All_PJPList_History", "[" + PLANNED + "]")
                .answer("CreatePJPInAppByAsm", "[{\"Status\":\"PJP created\"}]");
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ASM\",\"User_Id\":\"7\",\"User_Name\":\"asm1\"}");
        screen = (CreatePjpAsmFragment) Screens.open(main, "Create PJP");
        name = screen.requireView().findViewById(R.id.dealerAutoCompleteTV);
        RecyclerView planned = screen.requireView().findViewById(R.id.recyclrrecent);
        WebService.await(() -> name.getAdapter() != null && planned.getAdapter() != null);
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Taps the suggestion at the position, as the field's drop-down does. */
    private void pick(int position) {
        // The listener is given a parent view and a position, so a list view sharing the field's
        // adapter plays the part of the drop-down, with the position reused as the row id.
        ListView suggestions = new ListView(main);
        suggestions.setAdapter(name.getAdapter());
        name.getOnItemClickListener().onItemClick(suggestions, null, position, position);
    }

    @Test
    public void plansAVisitToThePickedDealerAndReloadsThePlannedVisits() throws Exception {
        // The history request puts the signed-in user name in the path, while the suggestions
        // request posts it as a form field.
        assertTrue(web.last("All_PJPList_History").getPath().endsWith("strUserName=asm1"));
        assertEquals("userIds=asm1", web.last("SmartLoadASMDealerNameForPJP").getBody().readUtf8());
        RecyclerView planned = screen.requireView().findViewById(R.id.recyclrrecent);
        assertEquals("Sharma Electronics", Screens.text(Asm.row(planned, 0), R.id.tvDealerName));
        // Each suggestion reads as id, colon, name; with dealers selected only the first of the
        // two returned entries is offered, and the other appears under sub-dealers.
        assertEquals("8:Sharma Electronics", name.getAdapter().getItem(0));
        assertEquals(1, name.getAdapter().getCount());

        pick(0);
        // Clearing the recorded requests means the later wait on the history endpoint can only be
        // satisfied by a reload after the confirmation, not by the load done on opening.
        web.requests.clear();
        screen.requireView().findViewById(R.id.btnSave).performClick();
        WebService.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomDialog));
        // The create call posts the user id and the id of the picked suggestion, 8.
        assertEquals("user_Id=7&dealerId=8", web.last("CreatePJPInAppByAsm").getBody().readUtf8());
        Dialog created = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomDialog).findFirst().get();
        // The dialog shows the Status text from the first row of the reply.
        assertEquals("PJP created", ((TextView) created.findViewById(R.id.tvMessagePopup)).getText().toString());

        // Confirming the dialog reloads the planned visits.
        created.findViewById(R.id.btnYesPopup).performClick();
        WebService.await(() -> web.last("All_PJPList_History") != null);
        assertTrue(web.last("All_PJPList_History") != null);
    }

    @Test
    public void subDealersAreAListOfTheirOwnAndSaveNeedsOnePicked() {
        // Switching to sub-dealers relabels the field and swaps its suggestions for the other
        // returned entry.
        screen.requireView().findViewById(R.id.rb_subdealer).performClick();
        assertEquals("Select Sub-dealer name", Screens.text(screen.requireView(), R.id.subdealer));
        assertEquals("9:Gupta Sub", name.getAdapter().getItem(0));

        // Nothing has been picked, so Save is refused with an alert and no create request is sent.
        screen.requireView().findViewById(R.id.btnSave).performClick();
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("PLEASE SELECT VALID DEALER NAME ", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, web.last("CreatePJPInAppByAsm"));
    }

    @Test
    public void aPickedDealerTypedOverOrClearedIsNotPlanned() {
        pick(0);
        // Typing over a picked name drops the pick, so this Save is refused; the cross button then
        // clears the field, and the second Save is refused as well.
        name.setText("Sharma");
        screen.requireView().findViewById(R.id.btnSave).performClick();
        screen.requireView().findViewById(R.id.ivCross).performClick();
        screen.requireView().findViewById(R.id.btnSave).performClick();
        // The check covers both presses, because the create endpoint has no recorded request at
        // all.
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("PLEASE SELECT VALID DEALER NAME ", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, web.last("CreatePJPInAppByAsm"));
    }
}
