/*
 * Runs the BME role's PJP screens through the shared PjpScreens fixture, with fake server answers
 * set on the fixture's web. Most tests pass a menu title and the server method names to one of the
 * fixture's checks. The other two queue a list answer the screen cannot read and hold it on a
 * CountDownLatch. They then go Home and release the answer, to show that a late answer does not
 * pull the user back or leave the wait dialog showing. tearDown closes the fixture's web after
 * each test.
 */
package com.galdarix.hmisempower.fragment.bme;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.photo;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.pjpRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.fragment.PjpScreens;
import com.galdarix.hmisempower.fragment.common.HomeFragment;
import com.galdarix.hmisempower.winit.fragments.PunchInQuestionsBMESOCNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BmePjpScreensTest {
    private PjpScreens pjp;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new fixture, so the answers and requests recorded on its web belong to
        // that test alone.
        pjp = new PjpScreens("BME", "BME");
    }

    @After
    public void tearDown() throws Exception {
        pjp.web.close();
    }

    @Test
    public void createPjp() throws Exception {
        pjp.createsFromDealerList("Create PJP", "LoadBMEDealerNameForPJP", "CreatePJPInAppByBME");
    }

    @Test
    public void todaysPjpVisitAsksTheDealerChecklistBeforePunchingIn() throws Exception {
        // For BME the visit of today's PJP is a DealerVisitGridBmeFragment, and a photo has to be
        // taken before Save is tapped.
        View visit = pjp.visitOfTodaysPjp("Today PJP Assigned", "All_BMEApprovedPJPList", DealerVisitGridBmeFragment.class);
        photo(pjp.main, visit.findViewById(R.id.ivBtnCaptureImage));
        visit.findViewById(R.id.btnSave).performClick();

        // Save opens the dealer checklist instead of punching in. The checklist is given the
        // visit's pjpId and dealer id, and no BMEPunchInDealerVisit request has gone out yet.
        PunchInQuestionsBMESOCNew questions = (PunchInQuestionsBMESOCNew) pjp.shown();
        assertEquals("5", questions.requireArguments().getString("pjpId"));
        assertEquals("105", questions.requireArguments().getString("DEALER_ID"));
        assertNull(pjp.web.last("BMEPunchInDealerVisit"));
    }

    @Test
    public void todaysPjpThatCannotBeReadAfterTheScreenIsLeftIsDropped() throws Exception {
        // The latch holds the list's answer until the user has gone Home, so the broken row is
        // read only after the screen is left.
        CountDownLatch slow = new CountDownLatch(1);
        // A row without CurrentDate, which only this list reads.
        pjp.web.answer("All_BMEApprovedPJPList", "[" + pjpRow(5, "Star Traders", "13/12/2026", "PENDING").replace("\"CurrentDate\":\"13/12/2026\",", "") + "]").hold("All_BMEApprovedPJPList", slow);
        pjp.open("Today PJP Assigned");
        pjp.main.onItemClick("Home");
        slow.countDown();
        // Waits until the list request is recorded and no "Customer" request is still running;
        // only then is the shown screen checked to still be Home.
        WebService.await(() -> pjp.web.last("All_BMEApprovedPJPList") != null && !AndroidNetworking.isRequestRunning("Customer"));
        assertTrue(pjp.shown() instanceof HomeFragment);
    }

    @Test
    public void monthlyPjpList() throws Exception {
        pjp.listsTheMonth("Monthly PJP List", "All_BMEPJPList");
    }

    @Test
    public void monthlyPjpThatCannotBeReadAfterTheScreenIsLeftIsDroppedWithItsDialog() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // A row without its PJPCode.
        pjp.web.answer("All_BMEPJPList", "[" + pjpRow(1, "Star Traders", "02/12/2026", "COMPLETED").replace("\"PJPCode\":\"PJP-1\",", "") + "]").hold("All_BMEPJPList", slow);
        pjp.open("Monthly PJP List");
        // Captures the wait dialog while the answer is still held, so its state can be checked
        // after the screen is gone.
        Dialog wait = ShadowDialog.getLatestDialog();
        pjp.main.onItemClick("Home");
        slow.countDown();
        WebService.await(() -> pjp.web.last("All_BMEPJPList") != null && !AndroidNetworking.isRequestRunning("Customer"));
        assertTrue(pjp.shown() instanceof HomeFragment);
        // The dialog has to be dismissed even though its screen was left before the answer came.
        assertFalse(wait.isShowing());
    }

    @Test
    public void journeyStartAndOver() throws Exception {
        pjp.journey("Journey Start/ Over", "BMEJourneyStart", "BMEJourneyOver");
    }
}
