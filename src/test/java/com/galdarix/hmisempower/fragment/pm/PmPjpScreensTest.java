/*
 * Runs the shared PJP screen flows of PjpScreens for the PM role. Each test passes the PM menu
 * titles, server method names and visit-grid fragment class that its flow needs. setUp creates a
 * new PjpScreens before each test, and tearDown closes its web service.
 */
package com.galdarix.hmisempower.fragment.pm;

import android.view.View;

import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.fragment.PjpScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PmPjpScreensTest {
    private PjpScreens pjp;

    @Before
    public void setUp() throws Exception {
        // Both constructor arguments are "PM" for this role.
        pjp = new PjpScreens("PM", "PM");
    }

    @After
    public void tearDown() throws Exception {
        pjp.web.close();
    }

    @Test
    public void unplannedVisit() throws Exception {
        pjp.unplanned("Un-Planned Visit", "LoadBranch", "LoadState", "CreatePJPInAppByPM");
        // The unplanned-visit flow ends with a "Saved" toast.
        WebService.toasted("Saved");
    }

    @Test
    public void todaysPjpVisitPunchesInWithASelfie() throws Exception {
        // The visit is taken from the grid of today's approved PJP list, and punching in on it is
        // sent to PMPunchInDealerVisit.
        View visit = pjp.visitOfTodaysPjp("Today PJP Assigned", "All_PMApprovedPJPList", DealerVisitGridPMFragment.class);
        pjp.punchIn(visit, "PMPunchInDealerVisit");
    }

    @Test
    public void monthlyPjpList() throws Exception {
        pjp.listsTheMonth("Monthly PJP List", "All_PMPJPList");
    }

    @Test
    public void journeyStartAndOver() throws Exception {
        pjp.journey("Journey Start/ Over", "PMJourneyStart", "PMJourneyOver");
    }

    @Test
    public void misFromTheVisitGrid() throws Exception {
        // MIS is saved to PMMISSave from the same grid as today's visit.
        pjp.mis("Today PJP Assigned", "All_PMApprovedPJPList", DealerVisitGridPMFragment.class, "PMMISSave");
    }
}
