/*
 * The first test sends a PM dashboard with one primary, one sell-out and one sell-through tile,
 * each naming its detail method in API. tapOpensSheetFrom taps a row, picks the shown dialog that
 * holds rvPrimaryDetail and checks that it is showing. It then waits for a request to the named
 * method carrying UserId=7 and dismisses the sheet. The second test signs in as a regional trainer
 * and checks that a display share category row expands with sp_dropdown and collapses with
 * sp_dropup.
 */
package com.galdarix.hmisempower.winit.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.recycleradapter.Rows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Dashboard rows: a primary, sell-out or sell-through tile opens its detail sheet, loaded from the
 * tile's own method; a display share category opens and closes its sub-categories.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardRowsTest {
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

    private void tapOpensSheetFrom(Main2Activity main, View tile, String method) throws Exception {
        Rows.tap(main, tile);
        Dialog sheet = null;
        // Of all shown dialogs, the last one in the list that holds rvPrimaryDetail is kept, so
        // dialogs without that list are skipped. If none matches, sheet stays null and the test
        // fails at the isShowing call.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            sheet = shown.findViewById(R.id.rvPrimaryDetail) != null ? shown : sheet;
        }
        assertTrue(sheet.isShowing());
        WebService.await(() -> web.last(method) != null);
        assertTrue(web.last(method).getRequestUrl().toString().contains("UserId=7"));
        // The sheet is dismissed so that the next tap's sheet is the one found and checked.
        sheet.dismiss();
    }

    @Test
    public void pmDashboardTilesOpenTheirDetailSheets() throws Exception {
        // Each tile's API field names the method its sheet loads; the empty-object answers
        // registered next are enough for each sheet to open and send its request.
        web.answer("GetDashboardByPMUser", "{\"Primaries\":[{\"Title\":\"Primary Billing\",\"API\":\"GetPrimaryDetailPM\",\"PrimaryPMSubs\":"
                + "[{\"Header\":\"MTD\",\"Value\":\"250000\",\"Increment\":\"5\"}]}],"
                + "\"Sellouts\":[{\"Title\":\"Sell Out MTD\",\"Value\":\"120\",\"API\":\"GetSellOutDetailPM\"}],"
                + "\"Sellthroughs\":[{\"Title\":\"Sell Through\",\"API\":\"GetSellThroughDetailPM\",\"SellthroughPMSubs\":"
                + "[{\"Header\":\"MTD\",\"Value\":\"90\",\"Increment\":\"-2\"}]}]}");
        // answer returns the same WebService, so the three registrations chain.
        web.answer("GetPrimaryDetailPM", "{}").answer("GetSellOutDetailPM", "{}").answer("GetSellThroughDetailPM", "{}");
        Main2Activity main = Screens.signInAs("PM");
        Fragment dashboard = Screens.open(main, "Dashboard");
        tapOpensSheetFrom(main, Rows.row(dashboard.getView(), "Primary Billing"), "GetPrimaryDetailPM");
        // The sell-out and sell-through rows are looked up inside their own lists, while Primary
        // Billing is looked up in the whole dashboard view.
        tapOpensSheetFrom(main, Rows.row(dashboard.requireView().findViewById(R.id.rvSellout), "Sell Out MTD"), "GetSellOutDetailPM");
        tapOpensSheetFrom(main, Rows.row(dashboard.requireView().findViewById(R.id.rvSellThrough), "Sell Through"), "GetSellThroughDetailPM");
    }

    @Test
    public void displayShareCategoryOpensItsSubCategories() throws Exception {
        // The category sends HaierPerc as a number and the sub-category sends it as a string, so
        // the rows are expected to accept both forms.
        web.answer("GetDashboardByRTUser", "{\"DisplayPerformances\":[{\"Category\":\"AC\",\"CompPerc\":\"40\",\"HaierPerc\":60.0,"
                + "\"DisplayPerformanceSubCats\":[{\"SubCategory\":\"Split AC\",\"CompPerc\":\"30\",\"HaierPerc\":\"70\"}]}]}");
        Main2Activity main = Screens.signInAs("REGIONAL TRAINER");
        Fragment dashboard = Screens.open(main, "Dashboard");
        View category = Rows.row(dashboard.requireView().findViewById(R.id.rv_sharepercentage), "AC");
        RecyclerView subCategories = category.findViewById(R.id.rv_sharepercentage_cell);
        category.findViewById(R.id.sp_dropdown).performClick();
        assertEquals(View.VISIBLE, subCategories.getVisibility());
        assertEquals(View.VISIBLE, category.findViewById(R.id.sp_dropup).getVisibility());
        // Finding the Split AC row confirms that the sub-category list was bound while expanded.
        Rows.row(subCategories, "Split AC");
        category.findViewById(R.id.sp_dropup).performClick();
        assertEquals(View.GONE, subCategories.getVisibility());
    }
}
