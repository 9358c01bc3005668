/*
 * Runs the merchandiser's PJP screens through PjpScreens, signed in as M'DISE with ME as the
 * second argument. Tests cover creation from the dealer list, and a creation whose answer is held
 * across an activity recreate yet still toasts its status. They also cover today's selfie
 * punch-in, the monthly list, and the journey start and over found under the Attendance menu.
 */
package com.galdarix.hmisempower.fragment.merchant;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.pick;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.fragment.PjpScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MerchantPjpScreensTest {
    private PjpScreens pjp;

    @Before
    public void setUp() throws Exception {
        pjp = new PjpScreens("M'DISE", "ME");
    }

    @After
    public void tearDown() throws Exception {
        pjp.web.close();
    }

    @Test
    public void createPjp() throws Exception {
        pjp.createsFromDealerList("Create PJP", "LoadMerchandiserDealerNameForPJP", "CreatePJPInAppByMerchandiser");
    }

    @Test
    public void aPjpCreatedAfterTheScreenIsRotatedShowsItsStatus() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // The dealer list gives one dealer to pick. The create answer is held on the latch until
        // after the recreate.
        pjp.web.answer("LoadMerchandiserDealerNameForPJP", "[{\"Id\":\"101\",\"DealerName\":\"Star Traders\"}]")
                .answer("CreatePJPInAppByMerchandiser", "[{\"Status\":\"PJP created\"}]").hold("CreatePJPInAppByMerchandiser", slow);
        View view = pjp.open("Create PJP");
        AutoCompleteTextView dealer = view.findViewById(R.id.dealerAutoCompleteTV);
        WebService.await(() -> dealer.getAdapter() != null && dealer.getAdapter().getCount() > 0);
        pick(dealer, 0);
        view.findViewById(R.id.btnSave).performClick();
        // Waiting for the recorded request makes sure the save left the old activity before
        // recreate.
        WebService.await(() -> pjp.web.last("CreatePJPInAppByMerchandiser") != null);
        pjp.main.recreate();
        slow.countDown();
        // The held status must still be toasted by the recreated screen.
        WebService.toasted("PJP created");
    }

    @Test
    public void todaysPjpVisitPunchesInWithASelfie() throws Exception {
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
