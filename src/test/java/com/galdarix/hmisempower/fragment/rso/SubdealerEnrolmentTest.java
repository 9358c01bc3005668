/*
 * Fills in the sub dealer enrolment form as BM, through its SUB DEALER menu entry, and checks
 * which saves it sends or refuses. setUp stubs every lookup the form fills its pickers from, with
 * one row each. Each test adds the unique-code lookup reply, which the form copies into its fields
 * after a dealer type is chosen. The pick and choose helpers stand in for taps on drop-down lists
 * and pop-up menus. A save refused by a check shows its message as a toast and records no
 * SubDealerEnrolmentSave request.
 */
package com.galdarix.hmisempower.fragment.rso;

import static com.galdarix.hmisempower.WebService.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** PM, RSO, ASM | Subdealer Enrolment and BM | SUB DEALER: one form. */
@RunWith(RobolectricTestRunner.class)
public class SubdealerEnrolmentTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        // One row per lookup, so each picker has exactly one choice and the ids sent are known:
        // branch 4, distributor D1, state 9, district 91 and town 911.
        web.answer("LoadPointSlab", "[{\"Id\":\"1\",\"PointSlab\":\"Gold\"}]");
        web.answer("LoadUserDistributor", "[{\"SAPCode\":\"D1\",\"ChannelPartnerName\":\"North Distributors\"}]");
        web.answer("LoadUserBranchRegion", "[{\"BranchId\":\"4\",\"BranchName\":\"Delhi\"}]");
        web.answer("SmartLoadState", "[{\"State_Id\":\"9\",\"State_Name\":\"Haryana\"}]");
        web.answer("LoadDistrict", "[{\"District_Id\":\"91\",\"District_Name\":\"Gurgaon\"}]");
        web.answer("LoadTown", "[{\"Town_Id\":\"911\",\"Town_Name\":\"Sohna\"}]");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Picks a row of the list that a tap on a picker has just dropped down. */
    public static void pick(int row) {
        // The popup's content view is the ListView of choices; the item is clicked with both
        // position and id equal to row, then the looper is idled so the effects of the click run.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the field and the item of the menu it pops up. */
    public static void choose(TextView field, int item) {
        field.performClick();
        // The listener is called directly with the menu item, as a tap on that item would call it.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
    }

    @Test
    public void aCashSubDealerIsEnrolledWithTheLocationItsLookupFound() throws Exception {
        web.answer("GetSubDealerEnrolmentUniqueCode", "[{\"DMSUniqueCode\":\"U7\",\"SAPCode\":\"D9\",\"ChannelPartnerName\":\"Other\","
                + "\"StateId\":\"9\",\"DistrictId\":\"91\",\"TownId\":\"911\",\"DealerName\":\"Gupta Stores\",\"ContactPerson\":\"R Gupta\","
                + "\"DealerAddress\":\"Main Road\",\"Pincode\":\"122103\",\"EmailID\":\"gupta@example.com\"}]");
        web.answer("SubDealerEnrolmentSave", "[{\"Status\":\"Sub dealer enrolled\"}]");
        Main2Activity main = Screens.signInAs("BM");
        SubdealerEnrolment form = (SubdealerEnrolment) Screens.open(main, "SUB DEALER");
        // Waits until the branch, distributor and state lookups are stored before any save.
        WebService.await(() -> form.branch1 != null && form.distributorList.size() == 1 && form.stateslist.size() == 1);
        form.btnSave.performClick();
        // Saving before a dealer type is chosen stops at the GST check.
        assertEquals("Validate GST No.. ", ShadowToast.getTextOfLatestToast());

        // The first item of the type menu leads to a lookup with GSTIN=Cash1234, and its reply
        // fills in the place and firm fields.
        choose(form.CashORDealer, 0);
        WebService.await(() -> form.townlist1 != null);
        // The state shows as id:name, 9:Haryana, while the town shows id and name run together,
        // 911Sohna.
        assertEquals("9:Haryana", form.tvState.getText().toString());
        assertEquals("911Sohna", form.TV_Town.getText().toString());
        assertEquals("Gupta Stores", form.etDealer_Firm_Name.getText().toString());
        assertTrue(web.last("GetSubDealerEnrolmentUniqueCode").getRequestUrl().toString().endsWith("GSTIN=Cash1234"));

        form.tvSelectDistributor.performClick();
        // Takes the only distributor row, which gives sapCode D1 and that partner's name in the
        // save.
        pick(0);
        form.etDealer_Owner_No.setText("9800000001");
        form.Mobile_Number.setText("9800000002");
        form.et_Latlang.setText("28.2,77.0");
        // Picks the first item of each DSO menu; with IsDSO on, the save then demands a DSO name.
        choose(form.DSO_yes_No, 0);
        choose(form.DSO_Type, 0);
        form.btnSave.performClick();
        toasted("Plase Select DSO Name ");
        form.DSO_name.setText("S Verma");
        form.et_DSOMobile_No.setText("9800000004");
        // With the DSO name and mobile set, the save goes through.
        form.btnSave.performClick();
        WebService.await(() -> web.last("SubDealerEnrolmentSave") != null);
        // The body is form-encoded with spaces as %20; latitude and longitude come from 28.2,77.0
        // on either side of the comma, and dealerId is sent as 0.
        String sent = web.last("SubDealerEnrolmentSave").getBody().readUtf8();
        assertTrue(sent, sent.contains("branchId=4&dealerId=0&sapCode=D1&subDealerName=North%20Distributors"));
        assertTrue(sent, sent.contains("DealerType=Cash&GST=Cash1234&DealerFirmName=Gupta%20Stores&DealerOwnerName=R%20Gupta&MobileNo=9800000002"));
        assertTrue(sent, sent.contains("Latitude=28.2&Longitude=77.0&Address=Main%20Road&StateId=9&DistrictId=91&TownId=911&Pincode=122103"));
        assertTrue(sent, sent.contains("IsDSO=true&DealerOwnerNumber=9800000001&DSOName=S%20Verma"));
        // The Status text of the save reply is shown in the tvMessagePopup of a popup dialog.
        WebService.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup) != null);
        assertEquals("Sub dealer enrolled", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup)).getText().toString());
    }

    @Test
    public void aSubDealerWithoutAPlaceIsNotSent() throws Exception {
        // This lookup reply has no StateId, DistrictId, TownId or DealerName, so the form gets no
        // place from it.
        web.answer("GetSubDealerEnrolmentUniqueCode", "[{\"DMSUniqueCode\":\"U7\",\"SAPCode\":\"D9\",\"ChannelPartnerName\":\"Other\",\"ContactPerson\":\"R Gupta\","
                + "\"DealerAddress\":\"Main Road\",\"Pincode\":\"122103\",\"EmailID\":\"gupta@example.com\"}]");
        SubdealerEnrolment form = (SubdealerEnrolment) Screens.open(Screens.signInAs("BM"), "SUB DEALER");
        WebService.await(() -> form.branch1 != null && form.stateslist.size() == 1);
        choose(form.CashORDealer, 0);
        // Waits until the owner name from the lookup reply shows, which proves the reply was
        // applied.
        WebService.await(() -> "R Gupta".equals(form.etDealer_Owner_Name.getText().toString()));
        form.etDealer_Owner_No.setText("9800000001");
        form.Mobile_Number.setText("9800000002");
        form.et_Latlang.setText("28.2,77.0");
        form.btnSave.performClick();
        // With no state picked, the save stops at the state check.
        toasted("Plase Select State Code/Name");
        assertNull(web.last("SubDealerEnrolmentSave"));
    }

    @Test
    public void aLocationWithoutACommaIsAskedForAgain() throws Exception {
        web.answer("GetSubDealerEnrolmentUniqueCode", "[{\"DMSUniqueCode\":\"U7\",\"SAPCode\":\"D9\",\"ChannelPartnerName\":\"Other\",\"StateId\":\"9\",\"DistrictId\":\"91\",\"TownId\":\"911\","
                + "\"DealerName\":\"Gupta Stores\",\"ContactPerson\":\"R Gupta\",\"DealerAddress\":\"Main Road\",\"Pincode\":\"122103\",\"EmailID\":\"gupta@example.com\"}]");
        SubdealerEnrolment form = (SubdealerEnrolment) Screens.open(Screens.signInAs("BM"), "SUB DEALER");
        WebService.await(() -> form.branch1 != null && form.distributorList.size() == 1 && form.stateslist.size() == 1);
        choose(form.CashORDealer, 0);
        WebService.await(() -> form.townlist1 != null);
        form.tvSelectDistributor.performClick();
        pick(0);
        form.etDealer_Owner_No.setText("9800000001");
        form.Mobile_Number.setText("9800000002");
        // A location with no comma cannot give both a latitude and a longitude, so the save is
        // refused.
        form.et_Latlang.setText("28.2");
        form.btnSave.performClick();
        toasted("Please select lat,lang");
        assertNull(web.last("SubDealerEnrolmentSave"));
    }
}
