/*
 * Drives the PM Create PJP screen in Robolectric against a scripted WebService. One test loads the
 * dealer list and PJP history, picks a dealer from the dropdown, saves, and checks that Yes on the
 * confirmation popup reloads the history. The other saves with no dealer picked and expects an
 * error dialog and no create request. Each test assigns web first, since tearDown closes it
 * without a check.
 */
package com.galdarix.hmisempower.winit.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.fragment.BaseFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CreatePjpPMFragmentNewTest {
    /**
     * A single history row. The test reads back only its PJPCode, PJP-9, from the list's first
     * row; the other fields complete the record.
     */
    private static final String HISTORY = "[{\"PJPId\":1,\"RegionId\":1,\"RegionName\":\"North\",\"BranchId\":2,\"BranchName\":\"Delhi\",\"StateId\":3,"
            + "\"StateName\":\"Delhi\",\"DistrictId\":4,\"DistrictName\":\"Central\",\"TownId\":5,\"TownName\":\"Karol Bagh\","
            + "\"OutletChannelClassificationId\":1,\"OutletChannelClassificationName\":\"Retail\",\"OutletBusinessClassificationId\":2,"
            + "\"OutletBusinessClassificationName\":\"A\",\"DealerId\":42,\"SAPCode\":\"S42\",\"ChannelPartnerName\":\"CP\","
            + "\"DealerName\":\"Shree Store\",\"PJPCode\":\"PJP-9\",\"UserId\":7,\"UserName\":\"pm\",\"VisitDate\":\"12/13/2026\",\"ActiveStatus\":\"1\"}]";
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Signs in as a PM whose User_Id 7 and User_Name pm reappear in the request assertions, then
     * opens the Create PJP menu entry.
     */
    private Fragment open() {
        return Screens.open(Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"PM\",\"User_Id\":\"7\",\"User_Name\":\"pm\"}"), "Create PJP");
    }

    @Test
    public void plansAVisitToThePickedDealerAndReloadsTheHistory() throws Exception {
        web = new WebService().answer("SmartLoadASMDealerNameForPJP", "[{\"Id\":\"42\",\"DealerName\":\"Shree Store\"},{\"Id\":\"43\",\"DealerName\":\"Om Traders\"}]")
                .answer("All_PJPList_History", HISTORY)
                .answer("CreatePJPInAppByProductManager", "[{\"Status\":\"PJP created\"}]");
        Fragment screen = open();
        RecyclerView history = screen.requireView().findViewById(R.id.recyclrrecent);
        AutoCompleteTextView dealer = screen.requireView().findViewById(R.id.dealerAutoCompleteTV);
        // Both adapters being set shows that both startup loads were answered. Without this wait,
        // the request checks that follow could find nothing recorded.
        WebService.await(() -> history.getAdapter() != null && dealer.getAdapter() != null);
        assertTrue(web.last("SmartLoadASMDealerNameForPJP").getBody().readUtf8().contains("userIds=pm"));
        assertTrue(web.last("All_PJPList_History").getPath().endsWith("strUserName=pm"));
        // The list gets an explicit measure and a layout in a 1080 by 2000 box so that getChildAt
        // can return its first row.
        history.measure(0, 0);
        history.layout(0, 0, 1080, 2000);
        assertEquals("PJP-9", ((TextView) history.getChildAt(0).findViewById(R.id.tvPJPCode)).getText().toString());

        // Opening the dropdown shows a list popup. Idling the main looper lets it appear before
        // the latest ListPopupWindow is fetched.
        screen.requireView().findViewById(R.id.dealerDropDownIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 is the second dealer, id 43, so the field then shows the id, a colon and the
        // name.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(1);
        assertEquals("43: Om Traders", dealer.getText().toString());
        screen.requireView().findViewById(R.id.btnSave).performClick();
        BaseFragment form = (BaseFragment) screen;
        WebService.await(() -> form.customDialog != null && form.customDialog.isShowing());
        // The create body carries the signed-in user's id 7 and the picked dealer 43, not the
        // first dealer 42.
        assertTrue(web.last("CreatePJPInAppByProductManager").getBody().readUtf8().contains("user_Id=7&dealerId=43"));

        // Clearing the recorded requests means the later last() lookup can only find a history
        // load caused by pressing Yes, not the startup one.
        web.requests.clear();
        assertEquals("PJP created", ((TextView) form.customDialog.findViewById(R.id.tvMessagePopup)).getText().toString());
        form.customDialog.findViewById(R.id.btnYesPopup).performClick();
        WebService.await(() -> web.last("All_PJPList_History") != null);
        assertTrue(web.last("All_PJPList_History").getPath().endsWith("strUserName=pm"));
    }

    @Test
    public void refusesToSaveWithoutAPickedDealer() throws Exception {
        // No answers are scripted, because the save must be refused before any request is sent.
        web = new WebService();
        Fragment screen = open();
        screen.requireView().findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // The expected message ends with a space and is matched exactly.
        assertEquals("PLEASE SELECT VALID DEALER NAME ", shadowOf(error).getMessage().toString());
        assertNull(web.last("CreatePJPInAppByProductManager"));
    }
}
