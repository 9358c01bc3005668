/*
 * Runs the shared PJP screen scenarios of PjpScreens for the STATE HEAD role, passing each one the
 * menu title and the service names this role uses. PjpScreens holds the main activity and the
 * WebService, and tearDown closes that WebService after each test. Two tests here work through a
 * screen by hand. One fails the dealer location lookup before a visit is saved, and the other
 * saves an unplanned visit with no branch picked.
 */
package com.galdarix.hmisempower.fragment.sh;


import android.view.View;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.fragment.OtherRolesScreens;
import com.galdarix.hmisempower.fragment.PjpScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShPjpScreensTest {
    private PjpScreens pjp;

    @Before
    public void setUp() throws Exception {
        pjp = new PjpScreens("STATE HEAD", "SH");
    }

    @After
    public void tearDown() throws Exception {
        pjp.web.close();
    }

    @Test
    public void createPjp() throws Exception {
        pjp.createsFromDealerList("Create PJP", "LoadSHDealerNameForPJP", "CreatePJPInAppBySH");
    }

    @Test
    public void todaysPjpVisitPunchesInWithASelfie() throws Exception {
        View visit = pjp.visitOfTodaysPjp("Today PJP Assigned", "All_SHApprovedPJPList", DealerVisitGridSHFragment.class);
        pjp.punchIn(visit, "SHPunchInDealerVisit");
    }

    @Test
    public void aVisitWhoseDealerPlaceDidNotLoadAsksToTryAgain() throws Exception {
        // The lookup is failed before the visit opens, so the dealer's place is never loaded when
        // the visit is saved.
        pjp.web.fail("GetChannelPartnerLatLong", "");
        View visit = pjp.visitOfTodaysPjp("Today PJP Assigned", "All_SHApprovedPJPList", DealerVisitGridSHFragment.class);
        // The selfie is taken before saving, as in a normal punch-in, so the dealer location is
        // the only thing left missing.
        OtherRolesScreens.photo(pjp.main, visit.findViewById(R.id.ivBtnCaptureImage));
        visit.findViewById(R.id.btnSave).performClick();
        WebService.toasted("DEALER LOCATION NOT LOADED, PLEASE TRY AGAIN");
    }

    @Test
    public void monthlyPjpList() throws Exception {
        pjp.listsTheMonth("Monthly PJP List", "All_SHPJPList");
    }

    @Test
    public void journeyStartAndOver() throws Exception {
        pjp.journey("Journey Start/ Over", "SHJourneyStart", "SHJourneyOver");
    }

    @Test
    public void unplannedVisit() throws Exception {
        pjp.unplanned("Un-Planned Visit", "LoadUserBranch", "LoadUserState", "CreatePJPInAppByStateHead");
    }

    @Test
    public void anUnplannedVisitWhosePlacesDidNotLoadAsksForABranch() throws Exception {
        View view = pjp.open("Un-Planned Visit");
        // Waits until the state lookup has been requested, then saves with no branch picked.
        WebService.await(() -> pjp.web.last("LoadUserState") != null);
        view.findViewById(R.id.btnSave).performClick();
        WebService.toasted("PLEASE SELECT BRANCH NAME ");
    }
}
