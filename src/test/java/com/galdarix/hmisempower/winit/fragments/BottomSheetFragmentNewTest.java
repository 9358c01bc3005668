/*
 * Opens Journey Details as ASM with today's journey summary and taps the dealer options card to
 * show the progress sheet. The test checks the requests sent, the date, start time and distance
 * shown, and the progress list built from two approved visits, one of them completed. Tapping the
 * pending item in the pending dialog opens the dealer visit grid with that dealer's id and name.
 * The visit helper builds one approved-PJP entry in which dealerId fills PJPId and DealerId and
 * suffixes SAPCode and PJPCode, while region and classification values are the same for every
 * visit.
 */
package com.galdarix.hmisempower.winit.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.asm.DealerVisitGridAsmFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetFragmentNewTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private static String visit(int dealerId, String name, String status) {
        return "{\"PJPId\":" + dealerId + ",\"RegionId\":1,\"RegionName\":\"North\",\"BranchId\":2,\"BranchName\":\"Delhi\",\"StateId\":3,\"StateName\":\"Delhi\","
                + "\"DistrictId\":4,\"DistrictName\":\"Central\",\"TownId\":5,\"TownName\":\"Karol Bagh\",\"OutletChannelClassificationId\":1,"
                + "\"OutletChannelClassificationName\":\"Retail\",\"OutletBusinessClassificationId\":2,\"OutletBusinessClassificationName\":\"Gold\","
                + "\"DealerId\":" + dealerId + ",\"SAPCode\":\"S" + dealerId + "\",\"ChannelPartnerName\":\"CP\",\"DealerName\":\"" + name + "\",\"PJPCode\":\"P" + dealerId
                + "\",\"UserId\":7,\"VisitDate\":\"12/13/2026\",\"CurrentDate\":\"12/13/2026\",\"AutoCode\":\"A1\",\"ActiveStatus\":\"" + status
                + "\",\"IsPunchIn\":\"0\",\"IsShopFront\":\"0\",\"IsCompetition\":\"0\",\"ApprovalStatus1\":\"\",\"Approved1\":\"\",\"Remarks1\":\"\"}";
    }

    @Test
    public void showsTodaysJourneyAndOpensAPendingVisit() throws Exception {
        // Today's date is computed at run time, so the day-wise answer matches the current day and
        // the header reads Today.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Distance_Covered of 2500 is shown as 2.5 Kms, which is the value divided by 1000.
        web = new WebService().answer("SmartLoadJourneyDetailsDayWise", "{\"UserJourneyDetailsList\":[{\"Date\":\"" + today
                        + "T00:00:00\",\"ArrivalTime\":\"09:30:00\",\"OutTime\":\"18:05:00\",\"DealerPunchInTime\":\"10:00:00\",\"Distance_Covered\":2500}]}")
                .answer("All_ApprovedPJPList", "[" + visit(42, "Shree Store", "COMPLETED") + "," + visit(43, "Om Traders", "PENDING") + "]");
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ASM\",\"User_Type\":\"3\",\"User_Id\":\"7\",\"User_Name\":\"asm1\"}");
        View journey = Screens.open(main, "Journey Details").requireView();
        // The dealer options card is waited on before the tap, since it becomes visible only after
        // the answer has loaded.
        WebService.await(() -> journey.findViewById(R.id.cvdelearOptions).getVisibility() == View.VISIBLE);
        journey.findViewById(R.id.cvdelearOptions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((BottomSheetFragmentNew) main.getSupportFragmentManager().findFragmentById(R.id.frame)).requireView();
        ExpandableListView progress = sheet.findViewById(R.id.exlvprogreePJP);
        // Waits for both the adapter and the SmartLoadJourneyDetails request, which the asserts
        // below rely on.
        WebService.await(() -> progress.getExpandableListAdapter() != null && web.last("SmartLoadJourneyDetails") != null);

        // strUserName comes from User_Name asm1 in the login answer.
        assertTrue(web.last("All_ApprovedPJPList").getPath().endsWith("strUserName=asm1"));
        // userType=3 comes from User_Type and userId=7 from User_Id, followed by today's date with
        // a midnight time.
        assertTrue(web.last("SmartLoadJourneyDetails").getPath().endsWith("userType=3&userId=7&Date=" + today + "T00:00:00"));
        assertEquals("Today", ((TextView) sheet.findViewById(R.id.tvdate)).getText().toString());
        // The 09:30:00 arrival time is shown in 12-hour form with AM.
        assertEquals("09:30 AM", ((TextView) sheet.findViewById(R.id.Startime)).getText().toString());
        assertEquals("2.5 Kms", ((TextView) sheet.findViewById(R.id.daycountkms)).getText().toString());
        View group = progress.getExpandableListAdapter().getGroupView(0, true, null, progress);
        assertEquals("2", ((TextView) group.findViewById(R.id.tvTotal)).getText().toString());
        // 1 completed visit of 2 gives 50.0 %.
        assertEquals("50.0 %", ((TextView) group.findViewById(R.id.tvAchievedperc)).getText().toString());
        // The child count is asked for before getChildView, the same order an ExpandableListView
        // uses when it expands a group.
        progress.getExpandableListAdapter().getChildrenCount(0);
        View gold = progress.getExpandableListAdapter().getChildView(0, 0, true, null, progress);
        // Both visits share the Gold business classification, so one child row covers them, and
        // the single PENDING visit gives View Pending 1.
        assertEquals("View Pending 1", ((TextView) gold.findViewById(R.id.tvPendinginfo)).getText().toString());

        gold.findViewById(R.id.llPendingInfo).performClick();
        BottomSheetFragmentNew screen = (BottomSheetFragmentNew) main.getSupportFragmentManager().findFragmentById(R.id.frame);
        RecyclerView pending = screen.customDialog.findViewById(R.id.rvPendingPJPs);
        pending.measure(0, 0);
        pending.layout(0, 0, 1080, 1000);
        assertEquals(1, pending.getAdapter().getItemCount());
        pending.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DealerVisitGridAsmFragment visit = (DealerVisitGridAsmFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame);
        // Only the PENDING visit, dealer 43, is listed, and its id is passed as a string argument.
        assertEquals("43", visit.requireArguments().getString("DealerId"));
        assertEquals("Om Traders", visit.requireArguments().getString("DEALER_NAME_KEY"));
    }
}
