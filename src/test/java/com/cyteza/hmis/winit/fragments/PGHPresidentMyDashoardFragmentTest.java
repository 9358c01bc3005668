/*
 * Robolectric tests of a PGH user's Dashboard tab, run through Main2Activity against a WebService
 * mock server. setUp subclasses the server so that a GetData request is answered with a report
 * body chosen by its ReportWindowId. Each test signs in with a PGH login record, opens Dashboard,
 * waits until the pager page tagged f0 is a PGHPresidentMyDashoardFragment, and lets its delayed
 * setup run. The tests then check the zone-wise sales chart, the filter dialog's reload, the
 * filter-list query and the error toast from a failed table load. The server is closed after each
 * test.
 */
package com.cyteza.hmis.winit.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.DashBoardPresidentFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The PGH user's bottom-bar Dashboard: DashBoardPresidentFragment's first page is the PGH dashboard. */
@RunWith(RobolectricTestRunner.class)
public class PGHPresidentMyDashoardFragmentTest {
    /**
     * A fresh mock server for each test, closed in tearDown.
     */
    private WebService web;
    /** Dashboard reports by ReportWindowId; GetData serves them all under one method name. */
    private final Map<String, String> reports = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // The base dispatch runs first. If the ReportWindowId matches a key in reports, only the
        // body is replaced: a request with ReportWindowId=LSSP gets the LSSP JSON, and any other
        // request keeps the base answer.
        web = new WebService() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                MockResponse response = super.dispatch(request);
                String report = reports.get(request.getRequestUrl().queryParameter("ReportWindowId"));
                return report != null ? response.setBody(report) : response;
            }
        };
        // The location-filter call gets an empty JSON object, so the dashboard always has a body
        // it can parse.
        web.answer("GetLocationFilters", "{}");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Signs a PGH user in, taps Dashboard and lets the page's delayed setup send its chart requests. */
    private View openDashboard() throws Exception {
        // The User_Type of 21 and User_Id of 7 in this login record are the values later asserted
        // as UserTypeId and UserId in request queries.
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"PGH\",\"User_Type\":\"21\",\"User_Id\":\"7\",\"FullName\":\"Test User\"}");
        Screens.open(main, "Dashboard");
        // The pager adds its first page later than the tap, so the test waits for the tag before
        // checking the page's type.
        WebService.await(() -> main.getSupportFragmentManager().findFragmentByTag("f0") != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("f0") instanceof PGHPresidentMyDashoardFragment);
        // One second of main-looper time lets the page's posted setup run and send its chart
        // requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main.getSupportFragmentManager().findFragmentByTag("f0").getView();
    }

    @Test
    public void theDashboardShowsTheZoneWiseSales() throws Exception {
        // The LSSP report holds two zones plus a Total row of 120.
        reports.put("LSSP", "{\"Views\":{\"ValueAll\":{\"Title\":\"Zone Wise Sales\",\"Subtitle\":\"MTD\",\"Data\":{\"default\":["
                + "{\"label\":\"South\",\"value\":70},{\"label\":\"West\",\"value\":50},{\"label\":\"Total\",\"value\":120}]}}}}");
        View page = openDashboard();
        TextView title = page.findViewById(R.id.zonewisesales_title);
        WebService.await(() -> "Zone Wise Sales".equals(title.getText().toString()));

        // The total text comes from the Total row, 120 shown as "120 L". The pie holds only 2
        // entries, South 70 and West 50, so the Total row is not drawn as a slice.
        assertEquals("120 L", ((TextView) page.findViewById(R.id.zone_wise_sales_total_sales)).getText().toString());
        PieChart pie = page.findViewById(R.id.zone_wise_sales_piechart);
        assertEquals(2, pie.getData().getDataSet().getEntryCount());
        PieEntry south = pie.getData().getDataSet().getEntryForIndex(0);
        assertEquals("South", south.getLabel());
        assertEquals(70f, south.getValue(), 0f);
        // UserTypeId carries the numeric User_Type, 21, not the UserType name. MTD-LY is the base
        // before any filter is chosen.
        assertEquals("21", web.last("GetData").getRequestUrl().queryParameter("UserTypeId"));
        assertEquals("MTD-LY", web.last("GetData").getRequestUrl().queryParameter("FilterOptionsBase"));
    }

    /** Taps the grid's option with the given text, as the filter dialog's radio buttons take a tap. */
    private void choose(Dialog dialog, int grid, String option) {
        // Each option view is built fresh through the adapter's getView, and every option whose
        // text matches is clicked.
        GridView view = dialog.findViewById(grid);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            RadioButton button = (RadioButton) view.getAdapter().getView(i, null, view);
            if (option.equals(button.getText().toString())) {
                button.performClick();
            }
        }
    }

    /** The first dashboard request made for the year-to-date base, or null. */
    private HttpUrl reload() {
        // Requests are scanned in the order they were recorded. The first load used MTD-LY, so
        // only a reload after the filter can match YTD-LY.
        return web.requests.stream().map(RecordedRequest::getRequestUrl)
                .filter(url -> "YTD-LY".equals(url.queryParameter("FilterOptionsBase"))).findFirst().orElse(null);
    }

    @Test
    public void theFilterReloadsTheDashboardForTheChosenPeriod() throws Exception {
        View page = openDashboard();
        // The first GetData must have gone out before the filter is opened, so the dialog works on
        // a fully loaded dashboard.
        WebService.await(() -> web.last("GetData") != null);
        Main2Activity main = (Main2Activity) page.getContext();
        // The filter button belongs to the fragment in R.id.frame, DashBoardPresidentFragment, not
        // to the pager page.
        main.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Last year is taken from the device clock, so the chosen year stays valid whenever the
        // test runs.
        String lastYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        choose(dialog, R.id.gridView_baseMetrics, "YTD-LY");
        choose(dialog, R.id.gridView_yearDR, lastYear);
        choose(dialog, R.id.gridView_monthDR, "Mar");
        dialog.findViewById(R.id.applybtn).performClick();
        WebService.await(() -> reload() != null);

        HttpUrl reload = reload();
        assertEquals(lastYear, reload.queryParameter("FilterOptionsYear"));
        // Months count from 1, so choosing "Mar" sends FilterOptionsMonth 3.
        assertEquals("3", reload.queryParameter("FilterOptionsMonth"));
        // Apply both reloads the dashboard and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theFiltersAreLoadedForTheSignedInUser() throws Exception {
        Main2Activity main = (Main2Activity) openDashboard().getContext();
        ((DashBoardPresidentFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame)).getFilterList();
        WebService.await(() -> web.last("GetMyFilters") != null);

        // The whole query is compared, so both parameters must be present in this order and
        // nothing else may be sent.
        assertEquals("UserTypeId=21&UserId=7", web.last("GetMyFilters").getRequestUrl().query());
    }

    @Test
    public void aFailedZoneTableShowsItsErrorOnTheFirstLoad() throws Exception {
        // GetData is made to fail before the dashboard opens, so the very first table load takes
        // the error path.
        web.fail("GetData", "down");
        openDashboard();
        // Two seconds of looper time cover the delayed setup and the failing callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The failed zone table must show this exact text as a toast.
        WebService.toasted("ARTargetAch:Error");
    }
}
