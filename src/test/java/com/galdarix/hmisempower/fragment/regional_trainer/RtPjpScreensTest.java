package com.galdarix.hmisempower.fragment.regional_trainer;


import android.view.View;

import com.galdarix.hmisempower.fragment.PjpScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Regional trainer PJP screens through the shared PjpScreens steps, plus the zonal trainer's PJP
 * creation.
 */
@RunWith(RobolectricTestRunner.class)
public class RtPjpScreensTest {
    private PjpScreens pjp;

    @Before
    public void setUp() throws Exception {
        pjp = new PjpScreens("REGIONAL TRAINER", "RT");
    }

    @After
    public void tearDown() throws Exception {
        pjp.web.close();
    }

    @Test
    public void createPjp() throws Exception {
        pjp.createsFromDealerList("Create PJP", "LoadRTDealerNameForPJP", "CreatePJPInAppByRT");
    }

    @Test
    public void todaysPjpVisitPunchesInWithASelfie() throws Exception {
        View visit = pjp.visitOfTodaysPjp("Today PJP Assigned", "All_RTApprovedPJPList", DealerVisitGridRTFragment.class);
        pjp.punchIn(visit, "RTPunchInDealerVisit");
    }

    @Test
    public void monthlyPjpList() throws Exception {
        pjp.listsTheMonth("Monthly PJP List", "All_RTPJPList");
    }

    @Test
    public void journeyStartAndOver() throws Exception {
        // RT reaches journey start and over through the "Attendance" menu, not "Journey Start/
        // Over" as PM does.
        pjp.journey("Attendance", "RTJourneyStart", "RTJourneyOver");
    }

    @Test
    public void aZonalTrainerCreatesPjpsFromItsDealerList() throws Exception {
        // The REGIONAL TRAINER WebService from setUp is closed before a ZONAL TRAINER one replaces
        // it. tearDown only closes the current one.
        pjp.web.close();
        pjp = new PjpScreens("ZONAL TRAINER", "ZT");
        pjp.createsFromDealerList("Create PJP", "LoadZTDealerNameForPJP", "CreatePJPInAppByZT");
    }
}
