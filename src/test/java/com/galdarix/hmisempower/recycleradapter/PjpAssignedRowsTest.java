/*
 * Covers Today PJP Assigned for eleven roles, each loading its own All_…ApprovedPJPList method.
 * tapRow serves the same dealer row under that method, signs in, opens the list, checks the first
 * row's name and taps it. It also checks the PJP id, code and visit date arguments that every
 * role's visit screen must receive. Each test then checks the fragment type and any argument
 * peculiar to that role.
 */
package com.galdarix.hmisempower.recycleradapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.asm.DealerVisitGridAsmFragment;
import com.galdarix.hmisempower.fragment.bm.DealerVisitGridBmFragment;
import com.galdarix.hmisempower.fragment.bme.DealerVisitGridBmeFragment;
import com.galdarix.hmisempower.fragment.bsm.DealerVisitGridBSMFragment;
import com.galdarix.hmisempower.fragment.inst.DealerVisitGridINSTFragment;
import com.galdarix.hmisempower.fragment.merchant.DealerVisitGridMerchantFragment;
import com.galdarix.hmisempower.fragment.pm.DealerVisitGridPMFragment;
import com.galdarix.hmisempower.fragment.regional_trainer.DealerVisitGridRTFragment;
import com.galdarix.hmisempower.fragment.rso.DealerVisitFragment;
import com.galdarix.hmisempower.fragment.sh.DealerVisitGridSHFragment;
import com.galdarix.hmisempower.fragment.soc.DealerVisitGridSocFragment;
import com.galdarix.hmisempower.model.GetSetDealer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Today PJP Assigned of each role: a tap on a dealer row opens that role's visit screen over the
 * list, with the row's visit details in its arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class PjpAssignedRowsTest {
    /**
     * One approved PJP row. PJPId 41, PJPCode PJP-41 and DealerId 88 are the values the visit
     * screens must receive, and AutoCode D-88 can appear as a prefix on the row's dealer name.
     */
    static final String ROW = "[{\"PJPId\":41,\"RegionId\":1,\"RegionName\":\"North\",\"BranchId\":2,\"BranchName\":\"Delhi\","
            + "\"StateId\":3,\"StateName\":\"DL\",\"DistrictId\":4,\"DistrictName\":\"Central\",\"TownId\":5,\"TownName\":\"Karol Bagh\","
            + "\"OutletChannelClassificationId\":7,\"OutletChannelClassificationName\":\"Sub\",\"OutletBusinessClassificationId\":1,"
            + "\"OutletBusinessClassificationName\":\"A\",\"DealerId\":88,\"SAPCode\":\"S100\",\"ChannelPartnerName\":\"Partner\","
            + "\"DealerName\":\"Sharma Electronics\",\"PJPCode\":\"PJP-41\",\"UserId\":7,\"VisitDate\":\"12/13/2026\","
            + "\"CurrentDate\":\"12/13/2026\",\"ActiveStatus\":\"PENDING\",\"AutoCode\":\"D-88\",\"IsPunchIn\":\"0\","
            + "\"IsShopFront\":\"0\",\"IsCompetition\":\"0\"}]";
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

    /** Signs in as the role, serves one dealer row, opens Today PJP Assigned and taps the row. */
    private Fragment tapRow(String role, String method) throws Exception {
        // Served under the role's own list method, since each role's list loads a different one.
        web.answer(method, ROW);
        Main2Activity main = Screens.signInAs(role);
        Fragment list = Screens.open(main, "Today PJP Assigned");
        View row = Rows.firstRow(list);
        // The name view may begin with the AutoCode and a bar separator; stripping that prefix
        // lets the check pass whether or not it is shown.
        assertEquals("Sharma Electronics", ((TextView) row.findViewById(R.id.tvDealerName)).getText().toString().replace("D-88 | ", ""));
        Fragment visit = Rows.tap(main, row);
        // The numeric PJPId 41 in the JSON must arrive as the string 41, and the visit date is
        // passed through as text.
        assertEquals("41", visit.requireArguments().getString("PJP_ID_KEY"));
        assertEquals("PJP-41", visit.requireArguments().getString("PJP_CODE_KEY"));
        assertEquals("12/13/2026", visit.requireArguments().getString("VISIT_DATE"));
        return visit;
    }

    @Test
    public void rsoRowOpensDealerVisitWithTheDealersAddressAndIds() throws Exception {
        // The RSO visit screen also loads this dashboard call, so it is served an empty object
        // before the tap.
        web.answer("GetDealerDashboardByASMUser", "{}");
        Fragment visit = tapRow("RSO", "All_RSOApprovedPJPList");
        assertTrue(visit instanceof DealerVisitFragment);
        // The RSO screen gets DealerId as an int under DealerId, unlike BME, which gets the string
        // 88 under DEALER_ID.
        assertEquals(88, visit.requireArguments().getInt("DealerId"));
        // The address line joins RegionName, BranchName, StateName, DistrictName and TownName in
        // that order, separated by spaced bars.
        assertEquals("North | Delhi | DL | Central | Karol Bagh", ((TextView) visit.requireView().findViewById(R.id.tvAddress)).getText().toString());
    }

    @Test
    public void instRowOpensItsVisitGridWithTheDealer() throws Exception {
        Fragment visit = tapRow("INST", "All_InstApprovedPJPList");
        assertTrue(visit instanceof DealerVisitGridINSTFragment);
        // INST receives the whole row as a serialized GetSetDealer under the key GetSetDealer.
        assertEquals("PJP-41", ((GetSetDealer) visit.requireArguments().getSerializable("GetSetDealer")).PJPCode);
    }

    @Test
    public void asmRowOpensItsVisitGrid() throws Exception {
        assertTrue(tapRow("ASM", "All_ASMApprovedPJPList") instanceof DealerVisitGridAsmFragment);
    }

    @Test
    public void bmRowOpensItsVisitGrid() throws Exception {
        assertTrue(tapRow("BM", "All_BMApprovedPJPList") instanceof DealerVisitGridBmFragment);
    }

    @Test
    public void bmeRowOpensItsVisitGridWithTheDealerId() throws Exception {
        Fragment visit = tapRow("BME", "All_BMEApprovedPJPList");
        assertTrue(visit instanceof DealerVisitGridBmeFragment);
        assertEquals("88", visit.requireArguments().getString("DEALER_ID"));
    }

    @Test
    public void bsmRowOpensItsVisitGrid() throws Exception {
        assertTrue(tapRow("BSM", "All_BSMApprovedPJPList") instanceof DealerVisitGridBSMFragment);
    }

    @Test
    public void merchandiserRowOpensItsVisitGrid() throws Exception {
        assertTrue(tapRow("M'DISE", "All_MerchandiserApprovedPJPList") instanceof DealerVisitGridMerchantFragment);
    }

    @Test
    public void pmRowOpensItsVisitGrid() throws Exception {
        assertTrue(tapRow("PM", "All_PMApprovedPJPList") instanceof DealerVisitGridPMFragment);
    }

    @Test
    public void stateHeadRowOpensItsVisitGrid() throws Exception {
        assertTrue(tapRow("STATE HEAD", "All_SHApprovedPJPList") instanceof DealerVisitGridSHFragment);
    }

    @Test
    public void socAndRegionalTrainerRowsOpenTheirOwnVisitGrids() throws Exception {
        // Two sign-ins in one test; each tapRow serves its own method first, so the second list
        // does not rely on the first reply.
        assertTrue(tapRow("SOC", "All_SOCApprovedPJPList") instanceof DealerVisitGridSocFragment);
        assertTrue(tapRow("REGIONAL TRAINER", "All_RTApprovedPJPList") instanceof DealerVisitGridRTFragment);
    }
}
