/*
 * Exercises the ASM's RSO joining form against the stubbed web service: picking a distributor,
 * filling counts, choosing menu options, saving, refusing incomplete input, and the history list
 * with its details screen. setUp signs in as ASM, opens the joining screen and waits until the
 * distributor list loaded from LoadUserDistributor is filled, so every test starts with a form
 * that has something to pick. The helpers type, choose and pickDistributor drive the EditTexts,
 * popup menus and list popup through Robolectric shadows. The tests then read back what the form
 * sent through web.last. The rotation tests recreate Main2Activity and find the new activity
 * through its static mContext.
 */
package com.galdarix.hmisempower.winit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class RSOJoiningprocessFragmantTest {
    private WebService web;
    private View form;
    private Main2Activity main;
    /**
     * One saved joining record as the history call returns it; the details test reads its
     * distributor name and its TotalDistrict of 4 back off the screen.
     */
    private static final String JOINING = "[{\"DistributorSAPCode\":\"100234\",\"Attribute1\":\"Shree Traders\","
            + "\"Distributor_Cat\":\"A\",\"TotalDistrict\":4,\"TotalTown\":9,\"Additional_District\":\"1\",\"Additional_Town\":\"2\","
            + "\"JoiningType\":\"New\",\"Pre_RSO_GrossSalary\":\"18000\",\"Current_RSO\":2,\"CR_GrossSalary\":\"20000\","
            + "\"Additional_RSO\":\"1\",\"Proposed_RSO_GrossSalary\":\"21000\",\"Total_RSOCountWithDistributor\":3,"
            + "\"ExistingTotal_DealerNetwork\":\"40\",\"TotalNew_DealerNetwork\":\"10\",\"Additional_NewSupervisor\":\"3\","
            + "\"DealerManaged_byCurrentRSO\":\"25\",\"DealerManaged_byDistributorSR\":\"15\",\"RSO_Territory\":\"0\","
            + "\"NoOfDealer_ManagedbyExistingRSO\":\"000000\",\"NoOfDealer_ManagedbyNewRSO\":\"000000\",\"DealerManagedbyDS\":\"000000\","
            + "\"InsertedOn\":\"2026-12-10T10:30:00.00\",\"ModifiedOn\":\"\",\"IsApproved\":\"0\"}]";

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
        web.answer("LoadUserDistributor", "[{\"SAPCode\":\"100234\",\"ChannelPartnerName\":\"Shree Traders\"}]");
        RSOJoiningprocessFragmant joining = (RSOJoiningprocessFragmant) Screens.open(Screens.signInAs("ASM"), "JOINING PROCESS");
        main = (Main2Activity) joining.requireActivity();
        form = joining.getView();
        // Waiting on distributorList keeps pickDistributor from opening a list popup that has no
        // entries yet.
        WebService.await(() -> !joining.distributorList.isEmpty());
    }

    @After
    public void tearDown() throws Exception {
        web.close();
        // Clearing the static activity reference stops the next test from reaching an activity
        // left over from this one.
        Main2Activity.mContext = null;
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Clicks the view that opens a popup menu, then calls the menu's click listener directly with
     * the item at position option, so the tap goes through the same listener a user's tap would.
     */
    private void choose(int id, int option) {
        form.findViewById(id).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(option));
    }

    private void pickDistributor() {
        form.findViewById(R.id.tvDistributornew).performClick();
        // Takes the first entry of the latest list popup, which is the only distributor stubbed in
        // setUp, then idles so the work the selection posts has run.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the six count fields a save needs: 2 current RSOs, then 40, 10, 3, 25 and 15 for the
     * dealer and supervisor counts, matching the stubbed record's figures.
     */
    private void fillCounts() {
        type(R.id.et_CURRENT_RSO, "2");
        type(R.id.et_Existing_Dist_Sub_d, "40");
        type(R.id.et_Addtion_Subdealers, "10");
        type(R.id.et_totalnewdealers, "3");
        type(R.id.et_DMC_Network, "25");
        type(R.id.et_DMDSP_Network, "15");
    }

    @Test
    public void aDistributorsJoiningDataIsSaved() throws Exception {
        // Answering the save with this status lets the test wait for the toast that repeats it.
        web.answer("RSOJoiningProcessSave", "[{\"Status\":\"DATA UPLOADED SUCCESSFULLY...\"}]");
        pickDistributor();
        assertEquals("Shree Traders", ((TextView) form.findViewById(R.id.tvDistributornew)).getText().toString());
        fillCounts();
        choose(R.id.tvRepmntnew, 1);
        choose(R.id.tvRSOReqyesno, 0);
        choose(R.id.tvreallocation, 1);

        form.findViewById(R.id.btnSave).performClick();
        WebService.await(() -> "DATA UPLOADED SUCCESSFULLY...".equals(ShadowToast.getTextOfLatestToast()));

        // The body is form-encoded, so it is URL-decoded before matching; only after decoding does
        // Attribute1 read as Shree Traders with its space.
        String body = URLDecoder.decode(web.last("RSOJoiningProcessSave").getBody().readUtf8(), "UTF-8");
        // The body must carry user id 7 and the picked SAP code 100234, followed by
        // Distributor_Cat and TotalDistrict as 000000, since the test fills neither.
        assertTrue(body, body.contains("UserId=7&DistributorSAPCode=100234&Distributor_Cat=000000&TotalDistrict=000000"));
        // JoiningType and Additional_RSO reflect the menu choices above, and Current_RSO is the
        // typed count of 2.
        assertTrue(body, body.contains("&JoiningType=New&") && body.contains("&Current_RSO=2&") && body.contains("&Additional_RSO=1&"));
        assertTrue(body, body.contains("&RSO_Territory=0&NoOfDealer_ManagedbyExistingRSO=000000&"));
        assertTrue(body, body.contains("&Attribute1=Shree Traders&"));
    }

    @Test
    public void aFormMissingWhatItNeedsIsRefused() {
        // Counts are filled but no distributor has been picked, so the first refusal concerns the
        // distributor.
        fillCounts();
        choose(R.id.tvreallocation, 1);
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("Plase Select Distributor Code/Name", ShadowToast.getTextOfLatestToast());

        pickDistributor();
        // Option 0 of the reallocation menu shows the relocation field, which then becomes
        // required, so the save is refused a second time with the dealers message.
        choose(R.id.tvreallocation, 0);
        assertEquals(View.VISIBLE, form.findViewById(R.id.et_relocation).getVisibility());
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("Please Enter No of dealers to be Managed By Existing RSO's.. ", ShadowToast.getTextOfLatestToast());
        // Neither refusal may reach the network, so no save request is recorded.
        assertNull(web.last("RSOJoiningProcessSave"));
    }

    @Test
    public void aSavedJoiningOpensFromTheHistoryWithItsDetails() throws Exception {
        web.answer("SmartRSOJoiningProcessHistory", JOINING);
        form.findViewById(R.id.ivHistory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView history = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.recycle_subdealersummary);
        // The adapter fills after the history answer arrives, so the test waits until it holds
        // exactly the one stubbed record.
        WebService.await(() -> history.getAdapter().getItemCount() == 1);
        // Robolectric does not lay views out on its own; measuring and laying out the list creates
        // its row views, so getChildAt(0) has a row to tap.
        history.measure(0, 0);
        history.layout(0, 0, 1080, 2000);

        history.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the row replaces the history with a details screen in R.id.frame, filled from
        // the tapped record.
        View details = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        assertEquals("Shree Traders", ((TextView) details.findViewById(R.id.tvDistributorName)).getText().toString());
        assertEquals("4", ((TextView) details.findViewById(R.id.tv_totaldistrictCD)).getText().toString());
        assertEquals("YES", ((TextView) details.findViewById(R.id.TV_ARR)).getText().toString());
        assertEquals("No", ((TextView) details.findViewById(R.id.tv_RTRSO)).getText().toString());

        // Recreated, the details screen shows the same record.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The old activity is gone after recreate, so the new one is read from mContext before the
        // frame is looked up again.
        main = (Main2Activity) Main2Activity.mContext;
        details = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        assertEquals("Shree Traders", ((TextView) details.findViewById(R.id.tvDistributorName)).getText().toString());
    }

    @Test
    public void theHistorysRefreshLoadsThePickedMonthAgain() throws Exception {
        form.findViewById(R.id.ivHistory).performClick();
        WebService.await(() -> web.last("SmartRSOJoiningProcessHistory") != null);
        View history = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        // One month back from the current date, so the picked month can be told apart from a load
        // of the current month.
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MONTH, -1);
        history.findViewById(R.id.tvmonthyear).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.year_picker)).setValue(earlier.get(Calendar.YEAR));
        ((NumberPicker) picker.findViewById(R.id.month_picker)).setValue(earlier.get(Calendar.MONTH));
        // Clearing the recorded requests before confirming makes the next await wait for the
        // request that the picked month sends, not for the screen's first load.
        web.requests.clear();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WebService.await(() -> web.last("SmartRSOJoiningProcessHistory") != null);

        // Cleared again so the final check reads the refresh's own request, which must still carry
        // the picked month.
        web.requests.clear();
        history.findViewById(R.id.ivHistory).performClick();
        WebService.await(() -> web.last("SmartRSOJoiningProcessHistory") != null);
        // MonthYear is a two-digit month, a dash and a four-digit year. The US locale keeps the
        // expected text independent of the machine's locale, and the label below shows the full
        // month name and year.
        String month = new SimpleDateFormat("MM-yyyy", Locale.US).format(earlier.getTime());
        assertEquals("userId=7&MonthYear=" + month, web.last("SmartRSOJoiningProcessHistory").getRequestUrl().query());
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(earlier.getTime()), ((TextView) history.findViewById(R.id.tvmonthyear)).getText().toString());
    }

    @Test
    public void aHistoryAnsweredAfterTheScreenIsRotatedIsListedByTheNewScreenOnly() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // The history answer is held on the latch, so the request is still open when the activity
        // is recreated.
        web.answer("SmartRSOJoiningProcessHistory", JOINING).hold("SmartRSOJoiningProcessHistory", slow);
        form.findViewById(R.id.ivHistory).performClick();
        WebService.await(() -> web.last("SmartRSOJoiningProcessHistory") != null);
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The answer is released only after recreation, so it arrives once the old screen is gone.
        slow.countDown();
        RecyclerView history = ((Main2Activity) Main2Activity.mContext).getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.recycle_subdealersummary);
        // Waiting also until no request tagged Customer is running ensures every answer has been
        // handled before counting; exactly one row means the record was listed once, by the new
        // screen.
        WebService.await(() -> history.getAdapter().getItemCount() == 1 && !AndroidNetworking.isRequestRunning("Customer"));
        assertEquals(1, history.getAdapter().getItemCount());
    }
}
