/*
 * Checks display dealer rows of RSO and merchandiser screens. tapDealer serves one dealer under
 * the screen's list method, opens the module, and checks the first row's name and status text. It
 * then taps the row and expects the dealer id as a string argument. Each test checks the fragment
 * type, and the Special Outlets test also checks the location and serial flags.
 */
package com.galdarix.hmisempower.recycleradapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.merchant.MerchantCompitionFragment;
import com.galdarix.hmisempower.fragment.rso.RSODisplayDetails;
import com.galdarix.hmisempower.fragment.rso.RSOSpecialOutletsGrid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The display dealer rows of the RSO Display, RSO Special Outlets and merchandiser screens. */
@RunWith(RobolectricTestRunner.class)
public class RsoDisplayRowsTest {
    /**
     * One dealer with DealerId 55, latitude 28.6, IsMannual and IsDisplaySrNoPermission true, and
     * DisplayPunchStatus false. The per-category counts are not checked here.
     */
    static final String DEALER = "[{\"DealerId\":\"55\",\"DealerName\":\"Gupta Stores\",\"SAPCode\":\"S55\",\"AutoCode\":\"A55\","
            + "\"ChannelPartnerName\":\"Partner\",\"RegionName\":\"North\",\"BranchName\":\"Delhi\",\"StateName\":\"DL\","
            + "\"DistrictName\":\"Central\",\"TownName\":\"Karol Bagh\",\"LastDisplayPunch\":\"12/01/2026\",\"AC\":\"1\",\"REF\":\"2\","
            + "\"CE\":\"3\",\"WM\":\"4\",\"DF\":\"5\",\"WH\":\"6\",\"MWO\":\"7\",\"KA\":\"8\",\"Latitude\":\"28.6\",\"Longitude\":\"77.2\","
            + "\"IsMannual\":true,\"IsScan\":false,\"IsDisplaySrNoPermission\":true,\"DisplayPunchStatus\":\"false\","
            + "\"SpecialOutletStatus\":\"true\"}]";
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

    private Fragment tapDealer(String role, String module, String method) throws Exception {
        web.answer(method, DEALER);
        Main2Activity main = Screens.signInAs(role);
        View row = Rows.firstRow(Screens.open(main, module));
        assertEquals("Gupta Stores", ((TextView) row.findViewById(R.id.tv_dealer_name)).getText().toString());
        // For this fixture the row's status text must read Pending.
        assertEquals("Pending", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        Fragment next = Rows.tap(main, row);
        // The JSON already holds DealerId as the string 55, and it must come back as dealer_id.
        assertEquals("55", next.requireArguments().getString("dealer_id"));
        return next;
    }

    @Test
    public void displayRowOpensTheDealersDisplayDetails() throws Exception {
        assertTrue(tapDealer("RSO", "Display", "LoadRSODisplayDealerList") instanceof RSODisplayDetails);
    }

    @Test
    public void specialOutletRowOpensTheSpecialOutletGridWithItsLocationAndSerialFlags() throws Exception {
        Fragment grid = tapDealer("RSO", "Special Outlets", "LoadDMSRSODisplayDealerList");
        assertTrue(grid instanceof RSOSpecialOutletsGrid);
        Bundle args = grid.requireArguments();
        // Latitude travels as a string under LATITUDE. The JSON booleans IsMannual and
        // IsDisplaySrNoPermission become Bundle booleans under keys with a lowercase first letter.
        assertEquals("28.6", args.getString("LATITUDE"));
        assertTrue(args.getBoolean("isMannual"));
        assertTrue(args.getBoolean("isDisplaySrNoPermission"));
    }

    @Test
    public void merchandiserDisplayRowOpensTheDealersCompetitionForm() throws Exception {
        assertTrue(tapDealer("M'DISE", "Competition Display", "LoadMerchandiserDealerList") instanceof MerchantCompitionFragment);
    }
}
