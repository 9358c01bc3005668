/*
 * Checks that rows on two list screens lead to the right next screen: a journey day row opens its
 * day sheet, and a PJP row opens the dealer visit with that dealer's ids. Each test stubs one web
 * method on a fresh WebService, signs in through Screens, opens a menu entry and taps the row
 * found by its shown text through Rows. One test changes the default locale and puts it back in a
 * finally block so later tests still run under Locale.US.
 */
package com.galdarix.hmisempower.recycleradapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.asm.DealerVisitGridAsmFragment;
import com.galdarix.hmisempower.winit.fragments.BottomSheetFragmentNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** Journey day rows open the day's sheet; the PJP tab rows open the dealer's visit. */
@RunWith(RobolectricTestRunner.class)
public class JourneyRowsTest {
    /**
     * A fresh WebService is built and closed for each test, so its stubbed answers stay with that
     * test.
     */
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void journeyDayRowOpensTheDaysSheet() throws Exception {
        // Distance_Covered of 2500.0 is expected to be shown as "2.5 Kms", which is the value
        // divided by 1000.
        web.answer("SmartLoadJourneyDetailsDayWise", "{\"UserJourneyDetailsList\":[{\"Date\":\"2025-01-05T00:00:00\",\"ArrivalTime\":\"09:30:00\","
                + "\"OutTime\":\"18:00:00\",\"Distance_Covered\":2500.0,\"DealerPunchInTime\":\"10:15:00\"}]}");
        Main2Activity main = Screens.signInAs("SOC");
        Fragment journey = Screens.open(main, "Attendance Detail");
        assertTrue(Rows.tap(main, Rows.row(journey.getView(), "2.5 Kms")) instanceof BottomSheetFragmentNew);
    }

    @Test
    public void journeyDayRowShowsItsDistanceWhereTheDecimalSeparatorIsAComma() throws Exception {
        // German formatting writes decimals with a comma, so this test checks that the row still
        // shows "2.5 Kms" with a dot. Rows.row fails if no row shows that exact text.
        Locale.setDefault(Locale.GERMANY);
        try {
            web.answer("SmartLoadJourneyDetailsDayWise", "{\"UserJourneyDetailsList\":[{\"Date\":\"2025-01-05T00:00:00\",\"ArrivalTime\":\"09:30:00\","
                    + "\"OutTime\":\"18:00:00\",\"Distance_Covered\":2500.0,\"DealerPunchInTime\":\"10:15:00\"}]}");
            Main2Activity main = Screens.signInAs("SOC");
            Rows.row(Screens.open(main, "Attendance Detail").getView(), "2.5 Kms");
        } finally {
            // Restores the locale even when the lookup fails; the default locale is process-wide
            // and would otherwise leak into the other tests.
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void pjpListRowOpensTheDealersVisit() throws Exception {
        // PJPId 52 and DealerId 77 are numbers in the answer. The visit screen is expected to
        // receive them as the strings "52" and "77".
        web.answer("All_ApprovedPJPList", "[{\"PJPId\":52,\"RegionId\":1,\"RegionName\":\"North\",\"BranchId\":2,\"BranchName\":\"Delhi\",\"StateId\":3,"
                + "\"StateName\":\"DL\",\"DistrictId\":4,\"DistrictName\":\"C\",\"TownId\":5,\"TownName\":\"T\",\"OutletChannelClassificationId\":1,"
                + "\"OutletChannelClassificationName\":\"Sub\",\"OutletBusinessClassificationId\":2,\"OutletBusinessClassificationName\":\"A\","
                + "\"DealerId\":77,\"SAPCode\":\"S77\",\"ChannelPartnerName\":\"P\",\"DealerName\":\"Bansal Radios\",\"PJPCode\":\"PJP-52\",\"UserId\":7,"
                + "\"VisitDate\":\"12/13/2026\",\"CurrentDate\":\"12/13/2026\",\"ActiveStatus\":\"PENDING\",\"AutoCode\":\"D77\",\"DealerTypeId\":\"1\","
                + "\"IsPunchIn\":\"0\",\"IsShopFront\":\"0\",\"IsCompetition\":\"0\",\"IsPlanned\":\"1\",\"TimeIn\":\"\",\"TimeOut\":\"\",\"VisitCount\":0}]");
        Main2Activity main = Screens.signInAs("ASM");
        Fragment pjp = Screens.open(main, "PJP");
        ViewPager2 pages = pjp.requireView().findViewById(R.id.viewpager1);
        // The pager's pages are created asynchronously, so the wait holds until a second page
        // exists before switching to it.
        WebService.await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() > 1);
        // Page 1 holds the list of all plans; passing false skips the scroll animation so one idle
        // settles the switch.
        pages.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2 tags each page fragment "f" plus the item id, which is how the shown page is
        // found without a view lookup.
        Fragment all = main.getSupportFragmentManager().findFragmentByTag("f" + pages.getAdapter().getItemId(1));
        Fragment visit = Rows.tap(main, Rows.row(all.getView(), "Bansal Radios"));
        assertTrue(visit instanceof DealerVisitGridAsmFragment);
        assertEquals("52", visit.requireArguments().getString("PJP_ID_KEY"));
        assertEquals("77", visit.requireArguments().getString("DealerId"));
    }
}
