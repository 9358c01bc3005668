package com.galdarix.hmisempower.fragment.merchant;


import android.view.View;

import com.galdarix.hmisempower.fragment.PjpScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the shared PJP flows for the merchandiser role. Each test names the menu entry and the
 * service methods that flow must call.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantPjpScreensTest {
    private PjpScreens pjp;

    @Before
    public void setUp() throws Exception {
        pjp = new PjpScreens("M'DISE", "ME");
    }

    @After
    public void tearDown() throws Exception {
        // The web stub belongs to PjpScreens, so it is closed through that object.
        pjp.web.close();
    }

    @Test
    public void createPjp() throws Exception {
        pjp.createsFromDealerList("Create PJP", "LoadMerchandiserDealerNameForPJP", "CreatePJPInAppByMerchandiser");
    }

    @Test
    public void todaysPjpVisitPunchesInWithASelfie() throws Exception {
        // Today's visit must open DealerVisitGridMerchantFragment before the punch-in is checked.
        View visit = pjp.visitOfTodaysPjp("Today PJP Assigned", "All_MerchandiserApprovedPJPList", DealerVisitGridMerchantFragment.class);
        pjp.punchIn(visit, "MerchandiserPunchInDealerVisit");
    }

    @Test
    public void monthlyPjpList() throws Exception {
        pjp.listsTheMonth("Monthly PJP List", "All_MerchandiserPJPList");
    }

    @Test
    public void journeyStartAndOver() throws Exception {
        pjp.journey("Attendance", "MerchandiserJourneyStart", "MerchandiserJourneyOver");
    }
}
