/*
 * Robolectric tests of the president's dashboard page, reached through Main2Activity after a
 * PRESIDENT sign-in. A Reports mock server answers each dashboard report by its ReportWindowId
 * from a map, and each test fills that map before opening the page because the page starts its
 * loads as it opens. openDashboard signs in, taps Dashboard, waits for the fragment tagged "f0"
 * and advances the paused main looper so delayed loads run. Each test then waits on view text or
 * on the recorded requests, then asserts on the shown values and on the exact query strings sent,
 * read back through asked().
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PresidentMyDashoardFragmentTest {
    /**
     * User_Type 20 and User_Id 7 are the values that later come back in report queries as
     * UserTypeId=20&UserId=7.
     */
    static final String LOGIN = "{\"loginStatus\":\"valid\",\"UserType\":\"PRESIDENT\",\"User_Type\":\"20\",\"User_Id\":\"7\",\"FullName\":\"Test User\"}";
    /**
     * Two Zone entries and one State entry come back as two filter rows, one per Type ("Zone",
     * then "State"), not one row per location, as the first test asserts.
     */
    static final String FILTERS = "{\"UserId\":7,\"UserTypeId\":20,\"FilterData\":["
            + "{\"Id\":11,\"Name\":\"North\",\"LocationId\":\"Z1\",\"Type\":\"Zone\",\"ChildType\":\"State\"},"
            + "{\"Id\":12,\"Name\":\"South\",\"LocationId\":\"Z2\",\"Type\":\"Zone\",\"ChildType\":\"State\"},"
            + "{\"Id\":21,\"Name\":\"Punjab\",\"LocationId\":\"S1\",\"ParentLocationId\":\"Z1\",\"Type\":\"State\",\"ParentType\":\"Zone\"}]}";
    /**
     * The ValueAll view is shown first; VolumeAll is already in the same answer, which is why
     * switching to volume needs no second request.
     */
    static final String ZONE_SALES = "{\"Views\":{\"ValueAll\":{\"Title\":\"Zone wise sales\",\"Subtitle\":\"MTD value\","
            + "\"Data\":{\"default\":[{\"label\":\"North\",\"value\":40},{\"label\":\"Total\",\"value\":40}]}},"
            + "\"VolumeAll\":{\"Title\":\"Zone wise volume\",\"Data\":{\"default\":[{\"label\":\"North\",\"value\":9}]}}}}";

    /** The dashboard's reports all come from one GetData method; this answers each by its ReportWindowId. */
    static class Reports extends WebService {
        /**
         * Keyed by ReportWindowId, with the raw JSON body to return as the value; a test must put
         * its entries before openDashboard, since the page asks for its reports while it opens.
         */
        final Map<String, String> reports = new HashMap<>();

        Reports() throws Exception {
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
            // A request with no ReportWindowId, or one with no entry in the map, falls through to
            // the base dispatcher, so a test only needs to supply the reports it checks.
            String window = request.getRequestUrl().queryParameter("ReportWindowId");
            if (window != null && reports.containsKey(window)) {
                // Recorded so that asked() and the request counts in the tests can see report
                // calls answered here.
                requests.add(request);
                return new MockResponse().setBody(reports.get(window));
            }
            return super.dispatch(request);
        }
    }

    private Reports web;
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        web = new Reports();
        // Set for every test because the page asks for its location filters whenever it opens.
        web.answer("GetLocationFilters", FILTERS);
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Taps the bottom bar's Dashboard and lets the page's delayed loads start. */
    private View openDashboard() throws Exception {
        main = Screens.signIn(LOGIN);
        main.onItemClick("Dashboard");
        // The page is added asynchronously after the tap, so the fragment is looked up only once
        // it exists.
        WebService.await(() -> main.getSupportFragmentManager().findFragmentByTag("f0") != null);
        // Robolectric's paused main looper only runs posted delayed work when its clock is
        // advanced; four seconds covers the delays the page uses before loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return main.getSupportFragmentManager().findFragmentByTag("f0").getView();
    }

    /** Whether any request so far asked for a URL holding the given text. */
    private boolean asked(String part) {
        // A plain substring match on the whole URL, so an expected query must list its parameters
        // in the same order the page sends them.
        return web.requests.stream().anyMatch(request -> request.getRequestUrl().toString().contains(part));
    }

    /**
     * A RecyclerView in a test has no window to lay it out, so it is measured with unspecified
     * specs and laid out at 1000x1000 to create its child rows; getChildAt counts visible
     * children, which match adapter positions only while every row fits.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.getChildAt(position);
    }

    @Test
    public void theDashboardShowsTheLocationFiltersAndTheZoneSales() throws Exception {
        web.reports.put("LSSP", ZONE_SALES);
        View page = openDashboard();
        WebService.await(() -> "Zone wise sales".equals(text(page, R.id.zonewisesales_title)));

        // The card shows the sales total of 40 with an " L" suffix.
        assertEquals("40 L", text(page, R.id.zone_wise_sales_total_sales));
        RecyclerView filters = page.findViewById(R.id.rvFilters);
        WebService.await(() -> filters.getAdapter().getItemCount() == 2);
        assertEquals("Zone", ((TextView) row(filters, 0).findViewById(R.id.tvSubcategory)).getText().toString());
        assertEquals("State", ((TextView) row(filters, 1).findViewById(R.id.tvSubcategory)).getText().toString());
        // Checks that the zone sales load used the signed-in user, report SSP, window LSSP and the
        // default MTD-LY base, in exactly this order.
        assertTrue(asked("UserTypeId=20&UserId=7&ReportId=SSP&ReportWindowId=LSSP&FilterOptionsBase=MTD-LY"));

        page.findViewById(R.id.zonewisesales_switchtovolume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Zone wise volume", text(page, R.id.zonewisesales_title));
        // Only one LSSP request may exist after the switch, so volume is read from the answer
        // already held. The trailing "&" keeps a longer window id that begins with LSSP from being
        // counted.
        assertEquals(1, web.requests.stream().filter(request -> request.getPath().contains("ReportWindowId=LSSP&")).count());
    }

    @Test
    public void theSegmentWiseSalesChartReadsAnAnswerThatCarriesItsFilterDictionary() throws Exception {
        // The Data object carries a FilterDict key beside the CE segment; the chart must still
        // read the answer and show its title.
        web.reports.put("SSSP", "{\"Views\":{\"ValueAll\":{\"Title\":\"Segment wise sales\",\"Data\":{\"CE\":[{\"Label\":\"LED 43\",\"Value\":40}],"
                + "\"FilterDict\":{\"CE\":[{\"Label\":\"LED 43\",\"Value\":40}]}}}}}");
        View page = openDashboard();
        WebService.await(() -> "Segment wise sales".equals(text(page, R.id.segmentwisesales_title)));
        assertEquals("Segment wise sales", text(page, R.id.segmentwisesales_title));
    }

    @Test
    public void theIsdTargetAchievementTableShowsAFractionalPreviousProductivity() throws Exception {
        // Previous Productivity is fractional (10.5), and the row must keep the fraction: it shows
        // "10.5K", not a rounded whole number.
        web.reports.put("TLITAG", "{\"Views\":{\"default\":{\"Title\":\"ISD Target Achievement\",\"Data\":{\"default\":["
                + "{\"Category\":\"North\",\"ISDCount\":4,\"Current Productivity\":12.5,\"Previous Productivity\":10.5,\"Growth\":19}]}}}}");
        // The ISD table's rows sit inside the include1 layout of the second ISD row.
        RecyclerView rows = openDashboard().findViewById(R.id.llisdDataSecondRow).findViewById(R.id.include1).findViewById(R.id.row_rv);
        WebService.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("10.5K", ((TextView) row(rows, 0).findViewById(R.id.AchP)).getText().toString());
    }

    @Test
    public void reportsThatFailShowTheirErrorsAndEmptyTheirCards() throws Exception {
        // Every GetData report fails, so each card takes its own error path.
        web.fail("GetData", "down");
        View page = openDashboard();
        // The reports load independently, so the test waits until all four cards have shown their
        // own error toast.
        WebService.await(() -> ShadowToast.showedToast("tccdspdatatable:Error") && ShadowToast.showedToast("ARTargetAch:Error")
                && ShadowToast.showedToast("LoadMarketCoverageTable Error") && ShadowToast.showedToast("Zonewisehdspdatatable:Error"));

        assertTrue(ShadowToast.showedToast("tccdspdatatable:Error"));
        assertTrue(ShadowToast.showedToast("ARTargetAch:Error"));
        assertTrue(ShadowToast.showedToast("LoadMarketCoverageTable Error"));
        assertTrue(ShadowToast.showedToast("Zonewisehdspdatatable:Error"));
        // After the failure the AR table card stays visible with its shimmer gone, so it shows
        // empty instead of loading forever.
        assertEquals(View.VISIBLE, page.findViewById(R.id.cvARODTATables).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_shimmer_tlarta).getVisibility());
    }

    @Test
    public void aChosenLocationIsSavedAndTheDashboardReloadsForIt() throws Exception {
        // The saved filter's LocationFilterUID, LF9, must then appear on the dashboard's reload
        // requests.
        web.answer("SaveLocationFilter", "[{\"LocationFilterUID\":\"LF9\"}]");
        View page = openDashboard();
        RecyclerView filters = page.findViewById(R.id.rvFilters);
        WebService.await(() -> filters.getAdapter().getItemCount() == 2);

        // The first filter row is the Zone type; tapping it opens a sheet listing the zones, North
        // first.
        row(filters, 0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View north = row(sheet.findViewById(R.id.rvSubSubCategory), 0);
        assertEquals("North", ((TextView) north.findViewById(R.id.subCategoryName)).getText().toString());
        north.performClick();
        sheet.findViewById(R.id.btnApply).performClick();
        // Apply replaces the sheet with a saving dialog, so the latest dialog is read again and
        // the test waits until it closes.
        Dialog saving = ShadowDialog.getLatestDialog();
        WebService.await(() -> !saving.isShowing());
        // The reload after saving is delayed, so the clock is advanced before waiting for a
        // request that carries LF9.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        WebService.await(() -> asked("LocationFilterUID=LF9"));

        // The form body, once URL-decoded, holds the chosen zone's Id 11 (North) and an empty
        // State list, since no state was picked.
        assertEquals("jsonData={\"Zone\":[11],\"State\":[]}", URLDecoder.decode(web.last("SaveLocationFilter").getBody().readUtf8(), "UTF-8"));
        assertEquals("Zone", text(page, R.id.tvSelectedLocationFilter));
        assertEquals("North", ((TextView) row(page.findViewById(R.id.rvSelectedFilters), 0).findViewById(R.id.tvSubcategory)).getText().toString());
    }

    @Test
    public void thePeriodFilterReloadsTheDashboardForThePeriodPicked() throws Exception {
        View page = openDashboard();
        // The filter button of the dashboard's host reaches the page through its listener.
        main.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView bases = dialog.findViewById(R.id.gridView_baseMetrics);
        GridView years = dialog.findViewById(R.id.gridView_yearDR);
        GridView months = dialog.findViewById(R.id.gridView_monthDR);
        // Picks the third base, the second year and the first month; the expected request below
        // shows these as YTD-LY, the previous calendar year and month 1.
        bases.getAdapter().getView(2, null, bases).performClick();
        years.getAdapter().getView(1, null, years).performClick();
        months.getAdapter().getView(0, null, months).performClick();
        dialog.findViewById(R.id.applybtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Taken from the clock, so the expectation stays right in any year: the year grid's second
        // entry is last year.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        // The trailing "&" keeps month 1 from also matching months 10 to 12.
        WebService.await(() -> asked("&FilterOptionsBase=YTD-LY&FilterOptionsYear=" + lastYear + "&FilterOptionsMonth=1&"));

        assertTrue(asked("&FilterOptionsBase=YTD-LY&FilterOptionsYear=" + lastYear + "&FilterOptionsMonth=1&"));
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.lly_graphs).getVisibility());
    }

    @Test
    public void aTappedNotificationOpensTheDashboardOnItsAlertsSection() throws Exception {
        web.answer("GetSmartAlertById", "[{\"SmartNotificationUID\":\"u1\",\"AlertDatetime\":\"2024-05-02T10:00:00\","
                + "\"MessageTitle\":\"Sales below target\",\"Title\":\"Three zones\",\"Message\":\"m\",\"Isread\":\"0\",\"Year\":\"2024\",\"Month\":\"5\"}]");
        // Signs in as ZH instead of PRESIDENT and keeps the other login fields, so the alert is
        // opened for user 7 as a ZH.
        Screens.signIn(LOGIN.replace("PRESIDENT", "ZH"));
        // OpenDashboard and AlertId are what a tapped notification carries; the activity must open
        // straight on the dashboard's alert.
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class)
                .putExtra("OpenDashboard", true).putExtra("AlertId", "2").putExtra("SmartAppAlertId", "");
        main = Robolectric.buildActivity(Main2Activity.class, tapped).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View page = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        WebService.await(() -> "Sales below target".equals(text(page, R.id.tvAlertTitle)));

        assertEquals("Three zones", text(page, R.id.tvAlertSubTitle));
        // The AlertId extra is sent as the Id query parameter next to the signed-in user.
        assertTrue(web.last("GetSmartAlertById").getRequestUrl().toString().endsWith("?UserId=7&Id=2"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.llAlertInfo).getVisibility());
        // An alert opening shows the sales target achievement section and hides the sales
        // performance section and the activity's header.
        assertEquals(View.VISIBLE, page.findViewById(R.id.hvSalesTA).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rlSalesPerformance).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llHeader).getVisibility());
        // Any request with a ReportId may only ask for SSTA, so opening from an alert loads just
        // the report the alert is about.
        for (RecordedRequest request : web.requests) {
            String report = request.getRequestUrl().queryParameter("ReportId");
            assertTrue(request.getPath(), report == null || report.equals("SSTA"));
        }
    }
}
