/*
 * Tests dashboard cards for an INST user. Each test queues canned server answers, signs in, opens
 * My Dashboard, clicks the card with a given title and then inspects the fragment that replaces
 * the frame. Screens.connect runs in setUp after the web service has started.
 */
package com.galdarix.hmisempower.fragment.inst;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyINSTDashboardTest {
    private WebService web;
    /**
     * Set by card() and read afterwards for the title bar and the sort button.
     */
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Signs in as INST, clicks each dashboard card whose title matches exactly, then idles the
     * main looper so the fragment transaction commits. It returns the view of whatever fragment
     * then holds R.id.frame. If no title matches, nothing is clicked and the fragment already in
     * the frame is returned.
     */
    private View card(String title) {
        main = Screens.signInAs("INST");
        View dashboard = Screens.open(main, "My Dashboard").requireView();
        for (View card : rows(dashboard, R.id.rv_dasboard)) {
            if (text(card, R.id.tv_title).equals(title)) {
                card.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
    }

    @Test
    public void arOdCollectionShowsTheUsersFiguresAndItsDealersRichestLast() throws Exception {
        // Answers are registered before card(), because the screen requests its data as soon as it
        // opens.
        web.answer("LoadLMSARODCollection", "[{\"date\":\"2026-12-12T00:00:00\",\"NetAR\":\"1200\",\"TotalOD\":\"300\",\"Coll_Target\":\"900\"}]");
        web.answer("LoadLMSARODCollectionDealewise", "[{\"date\":\"2026-12-12T00:00:00\",\"CustomerName\":\"City Hospital\",\"CustomerCode\":\"C1\",\"NetAR\":900},"
                + "{\"date\":\"2026-12-12T00:00:00\",\"CustomerName\":\"Grand Hotel\",\"CustomerCode\":\"C2\",\"NetAR\":300}]");
        View view = card("AR / OD / Collection");
        // Waits for the loaded NetAR value, since the request completes asynchronously.
        WebService.await(() -> text(view, R.id.tv_net_ar).equals("1200"));
        // The signed-in user's id, 7, is sent as userId.
        assertEquals("7", web.last("LoadLMSARODCollection").getRequestUrl().queryParameter("userId"));
        // The title joins the card name with the date part of the reply's timestamp, so
        // "2026-12-12T00:00:00" shows as "2026-12-12".
        assertEquals("AR / OD / Collection\n[ AS on Date : 2026-12-12 ]", main.tv_title.getText().toString());

        view.findViewById(R.id.ll_dealer_wise_ar_od).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dealers = main.getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        WebService.await(() -> rows(dealers, R.id.rv_dealer_wise).size() == 2);
        // The sort puts the smaller NetAR first, so Grand Hotel (300) moves ahead of City Hospital
        // (900). Each row shows the customer as "code / name".
        main.iv_asm_sort.performClick();
        assertEquals("C2 / Grand Hotel", text(rows(dealers, R.id.rv_dealer_wise).get(0), R.id.tv_customer_code));
    }

    @Test
    public void sellInReportDealerWiseOpensTheUsersDealerWiseSummary() throws Exception {
        card("Sell-In Report Dealer Wise");
        // No answer is queued here; the test only waits for the request to arrive and then checks
        // its userId.
        WebService.await(() -> web.last("LoadASMDealerWiseSummary") != null);
        assertEquals("7", web.last("LoadASMDealerWiseSummary").getRequestUrl().queryParameter("userId"));
    }

    @Test
    public void pjpPerformanceListsEachMonth() throws Exception {
        web.answer("LoadLMSPJPSummary", "[{\"Date\":\"12/12/2026\",\"PJPMonth\":\"Nov\",\"PJPTarget\":\"40\",\"PJPActual\":\"36\",\"VisitPerDayPercentage\":\"90\","
                + "\"PBCACHP\":\"80\",\"PJPPlanned\":\"30\",\"PJPUnplanned\":\"6\"},{\"Date\":\"12/12/2026\",\"PJPMonth\":\"Dec\",\"PJPTarget\":\"40\","
                + "\"PJPActual\":\"12\",\"VisitPerDayPercentage\":\"30\",\"PBCACHP\":\"20\",\"PJPPlanned\":\"10\",\"PJPUnplanned\":\"2\"}]");
        View view = card("PJP Performance");
        WebService.await(() -> rows(view, R.id.rv_pjp_performance).size() == 2);
        // Rows follow the reply's order, so the second row is the Dec entry with PJPActual 12.
        assertEquals("12", text(rows(view, R.id.rv_pjp_performance).get(1), R.id.tv_pjp_actual));
    }
}
