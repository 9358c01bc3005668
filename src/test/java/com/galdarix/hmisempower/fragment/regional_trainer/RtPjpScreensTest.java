/*
 * Runs the regional trainer's PJP screens through PjpScreens, plus one zonal trainer creation.
 * Most tests call the fixture's shared checks. The failing-list test holds a failure answer, goes
 * Home and then releases it, to show that a late failure does not pull the user away from Home.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;


import static org.junit.Assert.assertTrue;

import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.fragment.PjpScreens;
import com.galdarix.hmisempower.fragment.common.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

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
    public void todaysPjpFailingAfterTheScreenIsLeftIsDropped() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // The list method is answered with a failure, "down", held on the latch until the user has
        // gone Home.
        pjp.web.fail("All_RTApprovedPJPList", "down").hold("All_RTApprovedPJPList", slow);
        pjp.open("Today PJP Assigned");
        pjp.main.onItemClick("Home");
        slow.countDown();
        // Checks the shown screen only after the request is recorded and no "Customer" request is
        // still running.
        WebService.await(() -> pjp.web.last("All_RTApprovedPJPList") != null && !AndroidNetworking.isRequestRunning("Customer"));
        assertTrue(pjp.shown() instanceof HomeFragment);
    }

    @Test
    public void monthlyPjpList() throws Exception {
        pjp.listsTheMonth("Monthly PJP List", "All_RTPJPList");
    }

    @Test
    public void journeyStartAndOver() throws Exception {
        pjp.journey("Attendance", "RTJourneyStart", "RTJourneyOver");
    }

    @Test
    public void aZonalTrainerCreatesPjpsFromItsDealerList() throws Exception {
        // The RT fixture's web is closed here because tearDown closes only pjp.web, which after
        // the next line is the ZT one.
        pjp.web.close();
        pjp = new PjpScreens("ZONAL TRAINER", "ZT");
        pjp.createsFromDealerList("Create PJP", "LoadZTDealerNameForPJP", "CreatePJPInAppByZT");
    }
}
