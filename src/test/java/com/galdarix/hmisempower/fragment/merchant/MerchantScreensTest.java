/*
 * Robolectric tests for three merchandiser menu screens, all opened after one sign-in as an M'DISE
 * user with User_Id 7. Each test registers the reply for its endpoint, opens the screen by its
 * menu title, then waits until rows or an adapter appear before it asserts. User_Id from the login
 * is expected back in request parameters, and reply fields are expected in the views after
 * formatting.
 */
package com.galdarix.hmisempower.fragment.merchant;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.photo;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The merchandiser's own menu screens: shop fronts, My Dashboard and the attendance detail. */
@RunWith(RobolectricTestRunner.class)
public class MerchantScreensTest {
    private WebService web;
    private Main2Activity main;

    /**
     * The server helper is created before connect and sign-in, so every test starts with the same
     * signed-in Main2Activity.
     */
    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"M'DISE\",\"User_Id\":\"7\",\"Dealer_Id\":\"105\"}");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void shopFrontListsThePhotosAndAddsATakenOne() throws Exception {
        // One shop-front row; its SAPCode should appear as tv_SapCode in the first list row.
        web.answer("LoadShopFrontList", "[{\"RegionName\":\"North\",\"BranchName\":\"Okhla\",\"StateName\":\"Delhi\",\"DistrictName\":\"South\",\"TownName\":\"Saket\","
                + "\"ChannelPartnerName\":\"Star Distributors\",\"SAPCode\":\"S5\",\"FullName\":\"Asha\",\"Image_Location\":\"https://files.example/f1.jpg\"}]");
        web.answer("ShopFrontSaveWithAPKVersion", "[{\"Status\":\"Shop front saved\"}]");
        View view = Screens.open(main, "Shop Front").requireView();
        WebService.await(() -> rows(view, R.id.rv_shop_list).size() == 1);
        assertEquals("S5", text(rows(view, R.id.rv_shop_list).get(0), R.id.tv_SapCode));

        // photo() drives the add button through taking a picture. The save body then names the
        // image selfie.jpg and carries user_Id 7 from the login.
        photo(main, view.findViewById(R.id.float_add_save));
        WebService.toasted("Shop front saved");
        String body = web.last("ShopFrontSaveWithAPKVersion").getBody().readUtf8();
        // The body is passed as the failure message, so a mismatch prints what was actually sent.
        assertTrue(body, body.contains("image_Name=selfie.jpg") && body.contains("user_Id=7"));
    }

    @Test
    public void myDashboardOpensThePjpPerformance() throws Exception {
        web.answer("LoadMerchandiserPJPSummary", "[{\"Date\":\"12/12/2026\",\"PJPMonth\":\"Dec\",\"PJPTarget\":\"40\",\"PJPActual\":\"12\","
                + "\"VisitPerDayPercentage\":\"30\",\"PBCACHP\":\"20\",\"PJPPlanned\":\"10\",\"PJPUnplanned\":\"2\"}]");
        View dashboard = Screens.open(main, "My Dashboard").requireView();
        // The card is found by its title rather than by position, so reordering the dashboard
        // cards does not break the test.
        for (View card : rows(dashboard, R.id.rv_dasboard)) {
            if (text(card, R.id.tv_title).equals("PJP Performance")) {
                card.performClick();
            }
        }
        // The queue is drained so the fragment transaction started by the click commits before the
        // frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        View view = main.getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        WebService.await(() -> rows(view, R.id.rv_pjp_performance).size() == 1);
        assertEquals("7", web.last("LoadMerchandiserPJPSummary").getRequestUrl().queryParameter("userId"));
        // The toolbar title joins the card title with the Date of the first summary row.
        assertEquals("PJP Performance\n[ As on Date : 12/12/2026 ]", main.tv_title.getText().toString());
    }

    @Test
    public void attendanceDetailShowsTheMonthsJourneys() throws Exception {
        // The date carries the server's T00:00:00 time part and is today, so the row falls in the
        // month the screen shows by default.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "T00:00:00";
        web.answer("SmartLoadJourneyDetailsDayWise", "{\"UserJourneyDetailsList\":[{\"Date\":\"" + today + "\",\"ArrivalTime\":\"09:30:00\","
                + "\"OutTime\":\"18:00:00\",\"DealerPunchInTime\":\"10:15:00\",\"Distance_Covered\":2350}],"
                + "\"AvgDealerVisitDetailsList\":[{\"AvgTimeIn\":\"10:05:00\",\"AvgTimeOut\":\"14:05:00\"}],"
                + "\"AvgJourneyStartDetailsList\":[{\"AvgJourneyStart\":\"09:10:00\"}]}");
        View view = Screens.open(main, "Attendance Detail").requireView();
        RecyclerView list = view.findViewById(R.id.recycle_journeydetails);
        WebService.await(() -> list.getAdapter() != null);
        // Distance_Covered 2350 is shown divided by 1000: 2.35 Kms.
        assertEquals("2.35 Kms", text(view, R.id.totaljourney));
        // ArrivalTime 09:30:00 is shown in 12-hour form with AM.
        assertEquals("09:30 AM", text(view, R.id.tvStartTime));
    }

    @Test
    public void attendanceDetailShowsTheTimeSpentAndAMonthWithoutJourneysShowsNoneOfTheLast() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "T00:00:00";
        // This reply has no AvgJourneyStartDetailsList, but the screen must still fill the time
        // spent.
        web.answer("SmartLoadJourneyDetailsDayWise", "{\"UserJourneyDetailsList\":[{\"Date\":\"" + today + "\",\"ArrivalTime\":\"09:30:00\","
                + "\"OutTime\":\"18:00:00\",\"DealerPunchInTime\":\"10:15:00\",\"Distance_Covered\":2350}],"
                + "\"AvgDealerVisitDetailsList\":[{\"AvgTimeIn\":\"10:05:00\",\"AvgTimeOut\":\"14:05:00\"}]}");
        View view = Screens.open(main, "Attendance Detail").requireView();
        RecyclerView list = view.findViewById(R.id.recycle_journeydetails);
        WebService.await(() -> list.getAdapter() != null);
        // The time spent is AvgTimeOut minus AvgTimeIn: 14:05 minus 10:05 gives 04:00.
        assertEquals("04:00", text(view, R.id.tvspendtime));

        // The reply is swapped before the month changes, so the reload after the pick returns no
        // journeys.
        web.answer("SmartLoadJourneyDetailsDayWise", "{\"UserJourneyDetailsList\":[]}");
        view.findViewById(R.id.tvmonthyear).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.year_picker);
        // The earliest year the picker offers is chosen, a month different from the one already
        // loaded.
        year.setValue(year.getMinValue());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WebService.await(() -> list.getAdapter() == null);
        // With no journeys, the adapter is cleared and the summary fields are blanked, instead of
        // the previous month's values staying on screen.
        assertEquals("", text(view, R.id.totaljourney));
        assertEquals("", text(view, R.id.tvPunchinTime));
        assertEquals(View.GONE, view.findViewById(R.id.cvdelearOptions).getVisibility());
    }
}
