/*
 * Opens the regional trainer's My Dashboard, taps a card by its title and checks the report it
 * opens, with each report method answered by canned JSON. card signs in, clicks the matching card,
 * waits for the report request and asserts it was made for userId 7, so each test only supplies
 * the answer and checks the result. count returns -1 while a list has no adapter, which lets
 * awaits tell "not bound yet" apart from "bound but empty". The info icon on the activity's title
 * bar opens a report's follow-on screen.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The regional trainer's My Dashboard: each card opens its report for the trainer. */
@RunWith(RobolectricTestRunner.class)
public class MyRTDashboardTest {
    private WebService web;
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
     * Signs in again on every call and overwrites main, so a test that calls card twice works on a
     * fresh activity the second time.
     */
    private View card(String title, String method) throws Exception {
        main = Screens.signInAs("REGIONAL TRAINER");
        View dashboard = Screens.open(main, "My Dashboard").requireView();
        // The loop does not stop at the first match; every card whose title matches is clicked.
        for (View card : rows(dashboard, R.id.rv_dasboard)) {
            if (text(card, R.id.tv_title).equals(title)) {
                card.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        WebService.await(() -> web.last(method) != null);
        // Each report is requested for the signed-in trainer, sent as the userId query parameter
        // "7".
        assertEquals("7", web.last(method).getRequestUrl().queryParameter("userId"));
        return main.getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
    }

    private static int count(View root, int list) {
        RecyclerView rows = root.findViewById(list);
        // -1 means no adapter is attached yet; 0 would mean an attached but empty list.
        return rows.getAdapter() == null ? -1 : rows.getAdapter().getItemCount();
    }

    @Test
    public void sellOutReportShowsYearMonthAndTodayAndOpensTheClassificationSplit() throws Exception {
        String sale = "{\"ProductCat\":\"AC\",\"Date\":\"12/12/2026\",\"TGTYTDQTY\":\"10\",\"TGTYTDNSR\":\"1\",\"ACVYTDQTY\":\"8\",\"ACVYTDNSR\":\"1\","
                + "\"ACVYTDQTYP\":\"80%\",\"ACVYTDNSRP\":\"80%\",\"GWTHQTYP\":\"5%\",\"GWTHNSRP\":\"5%\",\"TDAYNSR\":\"1\",\"TDAYQTY\":\"1\",\"YDAYQTY\":\"2\",\"YDAYNSR\":\"2\"}";
        // The same sale record is served in the year, month and today lists, so all three tables
        // get one row.
        web.answer("LoadRTSellOutActualList", "{\"primaySales\":[{\"primarySalesYTD\":[" + sale + "],\"primarySalesMTD\":[" + sale + "],\"primarySalesTDay\":[" + sale + "]}]}");
        View view = card("ISD Sell-Out Report", "LoadRTSellOutActualList");
        WebService.await(() -> count(view, R.id.rv_dashboard_today_d1) > 0);
        // The title takes the report name, a newline, and the served record's Date in the "As on
        // Date" bracket.
        assertEquals("ISD Sell-Out Report\n[ As on Date: 12/12/2026 ]", main.tv_title.getText().toString());

        // The info icon leads from the sell-out report to its classification-wise split.
        main.iv_info.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment split = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(split instanceof RTSelloutClassificationWise);
        // ">= 0" only requires that the split's list has an adapter; an empty answer is acceptable
        // here.
        WebService.await(() -> web.last("LoadRTSelloutClassificationWise") != null && count(split.requireView(), R.id.rv_dashboard_classificationWise) >= 0);
        assertEquals("7", web.last("LoadRTSelloutClassificationWise").getRequestUrl().queryParameter("userId"));
        assertEquals("RT Sellout Classification Wise", main.tv_title.getText().toString());
    }

    @Test
    public void productivityCountsTheIsds() throws Exception {
        StringBuilder months = new StringBuilder();
        // Builds seven month entries M0 to M6. The first has no leading comma, so the joined text
        // is a valid JSON array body.
        for (int i = 0; i < 7; i++) {
            months.append(i == 0 ? "" : ",").append("{\"Month\":\"M").append(i).append("\",\"SellingPrice\":\"").append(i).append("\"}");
        }
        String isd = "{\"Date\":\"12/12/2026\",\"DealerName\":\"%s\",\"ISDName\":\"Asha\",\"DOJ\":\"2020\",\"Months\":[" + months + "]}";
        web.answer("LoadRTISDProductivity", "{\"isdList\":[" + String.format(isd, "Star Traders") + "," + String.format(isd, "Moon Mart") + "]}");
        View view = card("ISD Productivity", "LoadRTISDProductivity");
        // Two served ISD records, one per dealer, give a count label of 2.
        WebService.await(() -> text(view, R.id.tv_isd_count).equals("Total No of ISD : 2"));
        // The title says six months even though seven month entries were served.
        assertEquals("Previous 6 Month Productivity\n[ As on Date : 12/12/2026 ]", main.tv_title.getText().toString());
    }

    @Test
    public void displaySummaryShowsItsPeriodsAndOpensThePendingIsds() throws Exception {
        web.answer("LoadRTDisplaySummary", "[{\"Date\":\"12/12/2026\",\"CMMTDHeader\":\"MTD Dec\",\"CWHeader\":\"CW\",\"LMEHeader\":\"Nov\",\"LWHeader\":\"LW\","
                + "\"SLMEHeader\":\"Oct\",\"ProductCode\":\"REF\"}]");
        web.answer("LoadRTISDDisplayPendingStatus", "[{\"RegionName\":\"North\",\"BranchName\":\"Okhla\",\"SAPCode\":\"S5\",\"ChannelPartnerName\":\"Star\","
                + "\"UserName\":\"isd1\",\"FullName\":\"Asha Rao\"}]");
        View view = card("ISD Display Summary", "LoadRTDisplaySummary");
        WebService.await(() -> text(view, R.id.tv_mtd_header).equals("MTD Dec"));
        main.iv_info.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View pending = main.getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        // The pending screen binds the single served pending-ISD record.
        WebService.await(() -> count(pending, R.id.rv_isd_display_pending) == 1);
        assertEquals("7", web.last("LoadRTISDDisplayPendingStatus").getRequestUrl().queryParameter("userId"));
    }

    @Test
    public void pjpPerformanceListsEachMonth() throws Exception {
        web.answer("LoadRTPJPSummary", "[{\"Date\":\"12/12/2026\",\"PJPMonth\":\"Dec\",\"PJPTarget\":\"40\",\"PJPActual\":\"12\",\"VisitPerDayPercentage\":\"30\","
                + "\"PBCACHP\":\"20\",\"PJPPlanned\":\"10\",\"PJPUnplanned\":\"2\"}]");
        View view = card("PJP Performance", "LoadRTPJPSummary");
        WebService.await(() -> count(view, R.id.rv_pjp_performance) == 1);
        assertEquals("PJP Performance\n[ As on Date : 12/12/2026 ]", main.tv_title.getText().toString());
    }

    @Test
    public void pjpPerformanceAndProductivityShowRowsWithoutPercentagesOrMonths() throws Exception {
        // Both percentage fields are empty strings; the row must still be shown with its month.
        web.answer("LoadRTPJPSummary", "[{\"Date\":\"12/12/2026\",\"PJPMonth\":\"Dec\",\"PJPTarget\":\"40\",\"PJPActual\":\"12\",\"VisitPerDayPercentage\":\"\","
                + "\"PBCACHP\":\"\",\"PJPPlanned\":\"10\",\"PJPUnplanned\":\"2\"}]");
        View pjp = card("PJP Performance", "LoadRTPJPSummary");
        WebService.await(() -> count(pjp, R.id.rv_pjp_performance) == 1);
        assertEquals("Dec", text(rows(pjp, R.id.rv_pjp_performance).get(0), R.id.tv_month));

        // The second answer is queued before card signs in again. This productivity record has no
        // Months array, and its row must still appear with the dealer name.
        web.answer("LoadRTISDProductivity", "{\"isdList\":[{\"Date\":\"12/12/2026\",\"DealerName\":\"Star Traders\",\"ISDName\":\"Asha\",\"DOJ\":\"2020\"}]}");
        View productivity = card("ISD Productivity", "LoadRTISDProductivity");
        WebService.await(() -> count(productivity, R.id.rv_productivity) == 1);
        assertEquals("Star Traders", text(rows(productivity, R.id.rv_productivity).get(0), R.id.tv_dealer_name));
    }
}
