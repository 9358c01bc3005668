package com.galdarix.hmisempower.fragment.bsm;


import android.view.View;

import com.galdarix.hmisempower.fragment.PjpScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BsmPjpScreensTest {
    private PjpScreens pjp;

    @Before
    public void setUp() throws Exception {
        pjp = new PjpScreens("BSM", "BSM");
    }

    @After
    public void tearDown() throws Exception {
        pjp.web.close();
    }

    @Test
    public void createPjp() throws Exception {
        pjp.createsFromDealerList("Create PJP", "LoadMerchandiserDealerNameForPJP", "CreatePJPInAppByBSM");
    }

    @Test
    public void todaysPjpVisitPunchesInWithASelfie() throws Exception {
        View visit = pjp.visitOfTodaysPjp("Today PJP Assigned", "All_BSMApprovedPJPList", DealerVisitGridBSMFragment.class);
        pjp.punchIn(visit, "BSMPunchInDealerVisit");
    }

    @Test
    public void monthlyPjpList() throws Exception {
        pjp.listsTheMonth("Monthly PJP List", "All_BSMPJPList");
    }

    @Test
    public void journeyStartAndOver() throws Exception {
        pjp.journey("Journey Start/ Over", "BSMJourneyStart", "BSMJourneyOver");
    }

    @Test
    public void unplannedVisit() throws Exception {
        pjp.unplanned("Un-Planned Visit", "LoadUserBranch", "LoadUserState", "CreatePJPInAppByBranchSalesManager");
    }
}
