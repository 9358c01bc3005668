/*
 * Tests a merchandiser's Competition Display. The dealer list comes from
 * LoadMerchandiserDealerList; tapping a dealer opens its competition form, which loads competitors
 * for that dealer and saves them. Each test holds one answer on a latch and then leaves or
 * recreates the screen before releasing it. The late answer must still give its toast, or be shown
 * by the new screen. tearDown closes the server and clears the static Main2Activity.mContext, so
 * the next test cannot see this test's activity.
 */
package com.galdarix.hmisempower.fragment.merchant;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MerchantDisplayDealerListTest {
    private WebService web;
    /**
     * One dealer with id 105 and a display count per product code; its DealerName is what the list
     * row shows.
     */
    private static final String DEALERS = "[{\"DealerId\":\"105\",\"DealerName\":\"Star Traders\",\"SAPCode\":\"S5\",\"AutoCode\":\"A5\","
            + "\"ChannelPartnerName\":\"Star Distributors\",\"RegionName\":\"North\",\"BranchName\":\"Okhla\",\"StateName\":\"Delhi\",\"DistrictName\":\"South\","
            + "\"TownName\":\"Saket\",\"LastDisplayPunch\":\"10/12/2026\",\"AC\":\"4\",\"REF\":\"2\",\"CE\":\"0\",\"WM\":\"1\",\"DF\":\"0\",\"WH\":\"0\",\"MWO\":\"0\",\"KA\":\"0\"}]";
    /**
     * One competitor with Id 9, quantities filled and every product flag set to true.
     */
    private static final String COMPETITORS = "[{\"Id\":\"9\",\"BrandName\":\"Rival\",\"IsActive\":\"0\",\"Remarks\":\"\",\"LEDQ\":\"1\",\"REFQ\":\"2\",\"WMQ\":\"3\",\"ACQ\":\"4\","
            + "\"LEDL\":\"0\",\"REFL\":\"0\",\"WML\":\"0\",\"ACL\":\"0\",\"LED\":\"true\",\"REF\":\"true\",\"WM\":\"true\",\"AC\":\"true\"}]";

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
        Main2Activity.mContext = null;
    }

    @Test
    public void aDealersCompetitionDisplayIsLoadedAndSaved() throws Exception {
        web.answer("LoadMerchandiserDealerList", DEALERS);
        web.answer("LoadCompetitorNames", COMPETITORS);
        CountDownLatch slow = new CountDownLatch(1);
        web.answer("MerchandiserCompetitionDisplaySaveWithAPKVersion", "[{\"Status\":\"Saved\"}]").hold("MerchandiserCompetitionDisplaySaveWithAPKVersion", slow);
        Main2Activity main = Screens.signInAs("M'DISE");
        View view = Screens.open(main, "Competition Display").requireView();
        // Waits until the recycler has exactly the one dealer row laid out.
        WebService.await(() -> rows(view, R.id.rv_rso_display).size() == 1);
        assertEquals("Star Traders", text(rows(view, R.id.rv_rso_display).get(0), R.id.tv_dealer_name));

        rows(view, R.id.rv_rso_display).get(0).performClick();
        // Idling the main looper commits the fragment change from the tap before the frame is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment display = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(display instanceof MerchantCompitionFragment);
        View form = display.requireView();
        // The form's message appears once the competitor answer is shown, and the request body
        // names the dealer 105 from DEALERS.
        WebService.await(() -> text(form, R.id.tv_message).equals("Approval Pending"));
        assertTrue(web.last("LoadCompetitorNames").getBody().readUtf8().contains("dealerId=105"));

        form.findViewById(R.id.btn_save).performClick();
        // The answer comes after the screen has been left.
        main.getSupportFragmentManager().popBackStackImmediate();
        // The answer is released only after the form was popped, and its toast must still appear.
        slow.countDown();
        WebService.toasted("Saved");
        // The body is URL-encoded. Decoded, it shows the dealer's 105 next to the competitor's Id
        // 9 sent as CompanyId.
        String body = URLDecoder.decode(web.last("MerchandiserCompetitionDisplaySaveWithAPKVersion").getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("\"DealerId\":\"105\",\"CompanyId\":\"9\""));
    }

    @Test
    public void aCompetitorListAnsweredAfterTheScreenIsRotatedIsShownByTheNewScreenOnly() throws Exception {
        web.answer("LoadMerchandiserDealerList", DEALERS);
        CountDownLatch slow = new CountDownLatch(1);
        web.answer("LoadCompetitorNames", COMPETITORS).hold("LoadCompetitorNames", slow);
        Main2Activity main = Screens.signInAs("M'DISE");
        View view = Screens.open(main, "Competition Display").requireView();
        WebService.await(() -> rows(view, R.id.rv_rso_display).size() == 1);
        rows(view, R.id.rv_rso_display).get(0).performClick();
        // Waiting for the held request to be recorded makes sure the old form sent it before
        // recreate.
        WebService.await(() -> web.last("LoadCompetitorNames") != null);
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        slow.countDown();
        // After recreate, Main2Activity.mContext holds the new activity, so the form is read from
        // its fragment manager rather than from the old main.
        View form = ((Main2Activity) Main2Activity.mContext).getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
        // Also waits until no "Product" tagged request is running, so the check sees the screen
        // after loading ended.
        WebService.await(() -> text(form, R.id.tv_message).equals("Approval Pending") && !AndroidNetworking.isRequestRunning("Product"));
        assertEquals("Approval Pending", text(form, R.id.tv_message));
    }
}
