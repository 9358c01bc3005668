/*
 * Checks the Today PJP Assigned flow for an ASM: the day's approved visits, a visit's card, and
 * the dealer visit screen that punches in and out. The visitCard helper stubs the visit list,
 * signs in, opens the screen and taps its only row. The visit helper also stores the user's place
 * and the dealer's place, then opens the dealer visit and waits for the dealer's location answer.
 * Whether a visit can be started depends on its VisitDate matching CurrentDate. Punching in or out
 * depends on the user being near the dealer's stored place. A dealer with no stored place takes
 * the user's place.
 */
package com.galdarix.hmisempower.fragment.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Today PJP Assigned: the approved visits of the day, a visit's card, and the dealer visit with its punch in and out. */
@RunWith(RobolectricTestRunner.class)
public class TodayPjpAssignedAsmFragmentTest {
    /**
     * The %s receives the VisitDate. CurrentDate is fixed at 12/12/2026, so passing that same date
     * makes the visit fall on today.
     */
    private static final String VISIT = "{\"PJPId\":55,\"RegionId\":1,\"RegionName\":\"North\",\"BranchId\":2,\"BranchName\":\"Delhi\",\"StateId\":3,"
            + "\"StateName\":\"DL\",\"DistrictId\":4,\"DistrictName\":\"New Delhi\",\"TownId\":5,\"TownName\":\"Karol Bagh\","
            + "\"OutletChannelClassificationId\":6,\"OutletChannelClassificationName\":\"A\",\"OutletBusinessClassificationId\":7,"
            + "\"OutletBusinessClassificationName\":\"B\",\"DealerId\":8,\"SAPCode\":\"S100\",\"ChannelPartnerName\":\"Partner\","
            + "\"DealerName\":\"Sharma Electronics\",\"PJPCode\":\"PJP-1\",\"UserId\":7,\"VisitDate\":\"%s\",\"AutoCode\":\"A9\","
            + "\"CurrentDate\":\"12/12/2026\",\"ActiveStatus\":\"PUNCH IN\",\"IsPunchIn\":\"0\",\"IsShopFront\":\"0\",\"IsCompetition\":\"0\"}";
    private WebService web;
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Runs the main looper so that fragment changes started by clicks are done, then returns
     * whatever fragment now fills the frame.
     */
    private Fragment frame() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Opens Today PJP Assigned and taps its one visit. */
    private DealerVisitGridAsmFragment visitCard(String visitDate) throws Exception {
        // The answer ends with a Status entry, but the list still shows one row, so that entry
        // does not become a visit.
        web.answer("All_ASMApprovedPJPList", "[" + String.format(VISIT, visitDate) + ",{\"Status\":\"2 visits\"}]");
        // Signs in from a full login answer so that the user name asm1 is known; the list
        // request's path ends with it.
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ASM\",\"User_Type\":\"ASM\",\"User_Id\":\"7\",\"User_Name\":\"asm1\"}");
        Fragment screen = Screens.open(main, "Today PJP Assigned");
        RecyclerView visits = screen.requireView().findViewById(R.id.recycle_dealer);
        WebService.await(() -> visits.getAdapter() != null);
        assertTrue(web.last("All_ASMApprovedPJPList").getPath().endsWith("strUserName=asm1"));
        assertEquals(1, visits.getAdapter().getItemCount());
        // The row shows AutoCode and DealerName joined by " | ".
        assertEquals("A9 | Sharma Electronics", Screens.text(Asm.row(visits, 0), R.id.tvDealerName));
        Asm.row(visits, 0).performClick();
        return (DealerVisitGridAsmFragment) frame();
    }

    /** Opens today's visit of the dealer at 28.6, 77.2 with the user standing at the given place. */
    private VisitDealerAsmFragment visit(String lat, String lng) throws Exception {
        // current_lat and current_lang are the user's position; the dealer's position comes from
        // the stubbed answer as 28.6, 77.2.
        SharedpreferenceUtility.getInstance().putString("current_lat", lat);
        SharedpreferenceUtility.getInstance().putString("current_lang", lng);
        SharedpreferenceUtility.getInstance().putString("current_address", "Karol Bagh, Delhi");
        web.answer("GetChannelPartnerLatLong", "[{\"Latitude\":\"28.6\",\"Longitude\":\"77.2\"}]");
        visitCard("12/12/2026").requireView().findViewById(R.id.btnVisitDealer).performClick();
        VisitDealerAsmFragment visit = (VisitDealerAsmFragment) frame();
        // Waits until the location request has been made and no request tagged "test" is still
        // running, so the screen has handled the answer before any button is tapped.
        WebService.await(() -> web.last("GetChannelPartnerLatLong") != null && !AndroidNetworking.isRequestRunning("test"));
        return visit;
    }

    @Test
    public void aVisitOfTodayOpensTheDealerVisitAtTheDealersPlace() throws Exception {
        DealerVisitGridAsmFragment card = visitCard("12/12/2026");
        assertEquals("Sharma Electronics", Screens.text(card.requireView(), R.id.tvDealerName));
        // The card's PJP id field shows the visit's PJPId, 55.
        assertEquals("55", Screens.text(card.requireView(), R.id.tvPJPID));
        card.requireView().findViewById(R.id.btnVisitDealer).performClick();

        VisitDealerAsmFragment visit = (VisitDealerAsmFragment) frame();
        WebService.await(() -> web.last("GetChannelPartnerLatLong") != null);
        // The dealer's location is looked up by the PJPId, 55, under the ASM user type.
        assertTrue(web.last("GetChannelPartnerLatLong").getPath().endsWith("userType=ASM&id=55"));
        assertEquals("PJP CODE : PJP-1", Screens.text(visit.requireView(), R.id.tvPJPCode));
        // The distributor line is SAPCode and ChannelPartnerName joined by " : ".
        assertEquals("S100 : Partner", Screens.text(visit.requireView(), R.id.tvDistributorName));
    }

    @Test
    public void aVisitOfAnotherDayCannotBeStarted() throws Exception {
        assertEquals(View.INVISIBLE, visitCard("13/12/2026").requireView().findViewById(R.id.btnVisitDealer).getVisibility());
    }

    @Test
    public void punchInNeedsASelfieAndTheDealersPlaceThenPostsIt() throws Exception {
        // The user stands 0.0001 degrees from the dealer in each direction, close enough for punch
        // in to be accepted.
        VisitDealerAsmFragment visit = visit("28.6001", "77.2001");
        visit.requireView().findViewById(R.id.btnSave).performClick();
        // Saving before a selfie exists only shows this toast.
        assertEquals("PLEASE CAPTURE SELFIE", ShadowToast.getTextOfLatestToast());

        // The photo comes back as IMG_1.jpg, which is the name the punch-in body must carry.
        Asm.takePhoto(main, visit.requireView().findViewById(R.id.ivBtnCaptureImage));
        assertEquals("Karol Bagh, Delhi", Screens.text(visit.requireView(), R.id.tvLocation));
        web.answer("ASMPunchInDealerVisit", "[{\"Status\":\"Punched in\"}]");
        visit.requireView().findViewById(R.id.btnSave).performClick();
        WebService.await(() -> ShadowToast.showedToast("Punched in"));

        String body = web.last("ASMPunchInDealerVisit").getBody().readUtf8();
        assertTrue(body.startsWith("id=0&user_Id=7&pjpid=55&imeino="));
        // The address's comma and spaces are form-encoded, giving %2C and %20.
        assertTrue(body.contains("&location_Address=Karol%20Bagh%2C%20Delhi&selfie_Image_Name=IMG_1.jpg&selfie_Image_Location="));
        // The body carries the user's own coordinates, not the dealer's.
        assertTrue(body.endsWith("&latitude=28.6001&longitude=77.2001"));
        // After a successful punch in, the frame goes back to the Today PJP list.
        assertTrue(frame() instanceof TodayPjpAssignedAsmFragment);
    }

    @Test
    public void punchOutIsRefusedAwayFromTheDealer() throws Exception {
        // Standing at latitude 28.7 puts the user 0.1 degrees, about 11 km, from the dealer's
        // 28.6.
        VisitDealerAsmFragment visit = visit("28.7", "77.2");
        visit.requireView().findViewById(R.id.btnCancel).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ALLOCATED LOCATION DOESN'T MATCH"));
        // A refused punch out sends no request at all.
        assertEquals(null, web.last("ASMPunchOutDealerVisit"));
    }

    @Test
    public void aDealerWithoutAPlaceTakesTheUsersPlace() throws Exception {
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.6");
        SharedpreferenceUtility.getInstance().putString("current_lang", "77.2");
        SharedpreferenceUtility.getInstance().putString("current_address", "Karol Bagh");
        // A dealer place of 0.0, 0.0 is treated as no place. The update answer's text sits under
        // the key Status1 and is still shown as a toast.
        web.answer("GetChannelPartnerLatLong", "[{\"Latitude\":\"0.0\",\"Longitude\":\"0.0\"}]")
                .answer("UpdateChannelPartnerLocation", "[{\"Status1\":\"Location updated\"}]");
        visitCard("12/12/2026").requireView().findViewById(R.id.btnVisitDealer).performClick();
        View visit = frame().requireView();
        WebService.await(() -> web.last("GetChannelPartnerLatLong") != null && !AndroidNetworking.isRequestRunning("test"));
        // With no dealer place, the update button is offered and save stays hidden until the place
        // is set.
        assertEquals(View.VISIBLE, visit.findViewById(R.id.btnUpdateDealerLocation).getVisibility());
        assertEquals(View.INVISIBLE, visit.findViewById(R.id.btnSave).getVisibility());

        visit.findViewById(R.id.btnUpdateDealerLocation).performClick();
        // Save becomes visible only after the update answer has been handled, so waiting on it
        // also waits for the request.
        WebService.await(() -> visit.findViewById(R.id.btnSave).getVisibility() == View.VISIBLE);
        // The dealer's new place is the user's stored latitude, longitude and address, sent with
        // the PJPId 55.
        assertTrue(web.last("UpdateChannelPartnerLocation").getPath()
                .endsWith("userType=ASM&Id=55&Latitude=28.6&Longitude=77.2&Location_Address=Karol%20Bagh"));
        assertTrue(ShadowToast.showedToast("Location updated"));
    }
}
