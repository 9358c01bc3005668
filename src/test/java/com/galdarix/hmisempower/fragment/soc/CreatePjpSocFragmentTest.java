/*
 * Tests the SOC's Create PJP screen end to end against canned web replies: the dealer list and
 * visit history load on opening, saving without a dealer is refused, and picking a sub-dealer
 * sends a create request. The status popup from that request must be dismissed before the history
 * is requested again. WebService collects every request, so the test checks both the screen and
 * what was sent.
 */
package com.galdarix.hmisempower.fragment.soc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreatePjpSocFragmentTest {
    /**
     * Fresh per test and closed afterwards, so replies and recorded requests never leak between
     * tests.
     */
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * A single history record; the test relies only on it producing one history row.
     */
    static final String PJP = "{\"PJPId\":5,\"RegionId\":1,\"RegionName\":\"North\",\"BranchId\":2,\"BranchName\":\"Delhi\",\"StateId\":3,"
            + "\"StateName\":\"Delhi\",\"DistrictId\":4,\"DistrictName\":\"South\",\"TownId\":6,\"TownName\":\"Saket\","
            + "\"OutletChannelClassificationId\":1,\"OutletChannelClassificationName\":\"Dealer\",\"OutletBusinessClassificationId\":2,"
            + "\"OutletBusinessClassificationName\":\"A\",\"DealerId\":12,\"SAPCode\":\"S12\",\"ChannelPartnerName\":\"CP One\","
            + "\"DealerName\":\"Ravi Traders\",\"PJPCode\":\"PJP-5\",\"UserId\":7,\"UserName\":\"soc1\",\"VisitDate\":\"12/14/2026\","
            + "\"CurrentDate\":\"12/14/2026\",\"ActiveStatus\":\"PENDING\",\"ApprovalStatus1\":\"Approved\",\"Approved1\":\"Yes\"}";

    @Test
    public void aPickedSubDealerIsSentAndTheHistoryReloads() throws Exception {
        // Two dealers with different OutletChannelClassificationId values (1 and 7); the
        // assertions below show that only the id 1 dealer is offered until the sub-dealer radio is
        // chosen.
        web.answer("LoadSOCDealerNameForPJP", "[{\"Id\":\"12\",\"DealerName\":\"Ravi Traders\",\"OutletChannelClassificationId\":1},"
                        + "{\"Id\":\"31\",\"DealerName\":\"Small Shop\",\"OutletChannelClassificationId\":7}]")
                .answer("All_PJPList_History", "[" + PJP + "]")
                .answer("CreatePJPInAppBySOC", "[{\"Status\":\"PJP Created\"}]");
        Main2Activity main = SocScreens.signInAs("SOC");
        CreatePjpSocFragment screen = (CreatePjpSocFragment) com.galdarix.hmisempower.Screens.open(main, "Create PJP");
        RecyclerView history = screen.getView().findViewById(R.id.recyclrrecent);
        AutoCompleteTextView dealer = screen.getView().findViewById(R.id.dealerAutoCompleteTV);
        // History and dealer lists fill from separate requests, so both adapters are awaited
        // before counting.
        WebService.await(() -> history.getAdapter() != null && dealer.getAdapter() != null);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("12:Ravi Traders", dealer.getAdapter().getItem(0));
        assertEquals(1, dealer.getAdapter().getCount());

        // Nothing has been picked yet, so Save must raise the alert; the expected message keeps
        // its trailing space.
        screen.getView().findViewById(R.id.btnSave).performClick();
        assertEquals("PLEASE SELECT VALID DEALER NAME ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        screen.getView().findViewById(R.id.rb_subdealer).performClick();
        assertEquals("Select Sub-dealer name", ((TextView) screen.getView().findViewById(R.id.subdealer)).getText().toString());
        // The click listener is called with a real parent ListView over the dealer adapter, so its
        // item at position 0 is the sub-dealer entry "31:Small Shop".
        ListView list = new ListView(main);
        list.setAdapter(dealer.getAdapter());
        assertEquals("31:Small Shop", list.getItemAtPosition(0));
        dealer.getOnItemClickListener().onItemClick(list, null, 0, 0);
        screen.getView().findViewById(R.id.btnSave).performClick();
        WebService.await(() -> web.last("CreatePJPInAppBySOC") != null);
        String body = web.last("CreatePJPInAppBySOC").getBody().readUtf8();
        // user_Id=7 is the id given at sign-in by SocScreens, and dealerId=31 is the picked
        // sub-dealer.
        assertTrue(body, body.contains("user_Id=7") && body.contains("dealerId=31"));

        WebService.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup) != null);
        Dialog status = ShadowDialog.getLatestDialog();
        assertEquals("PJP Created", ((TextView) status.findViewById(R.id.tvMessagePopup)).getText().toString());
        // Counted before Yes is tapped, so the wait below needs a new history request, not the one
        // from opening.
        int loads = countOf("All_PJPList_History");
        status.findViewById(R.id.btnYesPopup).performClick();
        WebService.await(() -> countOf("All_PJPList_History") > loads);
    }

    /**
     * Counts every recorded request whose path ends in "/" plus the method name, including
     * repeats.
     */
    private int countOf(String method) {
        return (int) web.requests.stream().filter(r -> r.getRequestUrl().encodedPath().endsWith("/" + method)).count();
    }
}
