/*
 * Tests the BM Dashboard that both the zonal head and the BSM reach from their menus. The screen
 * requests LoadBMList for the signed-in user and lists one row per branch manager in
 * rv_asm_dashboard. A tap replaces the frame with ASM_DashboardFragment for that manager and sets
 * the title. The shared helper runs this whole path for a role and the dashboard class that role
 * must get, so the two role tests differ only in those two values.
 */
package com.galdarix.hmisempower.fragment;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.asm.ASM_DashboardFragment;
import com.galdarix.hmisempower.fragment.bsm.BSM_DashboardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** BM Dashboard of the zonal head and of the BSM: their branch managers, each opening that manager's dashboard. */
@RunWith(RobolectricTestRunner.class)
public class BmDashboardsTest {
    /**
     * The reply nests the managers in an array inside bmList, one level deeper than a plain list.
     */
    private static final String BMS = "{\"bmList\":[[{\"UserId\":\"31\",\"Name\":\"Mohan\",\"EmpCode\":\"E31\",\"Target\":\"100\",\"ACHV\":\"80\"},"
            + "{\"UserId\":\"32\",\"Name\":\"Sita\",\"EmpCode\":\"E32\",\"Target\":\"90\",\"ACHV\":\"95\"}]]}";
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

    private Main2Activity listsTheBranchManagersAndOpensOnesDashboard(String role, Class<?> screen) throws Exception {
        web.answer("LoadBMList", BMS);
        Main2Activity main = Screens.signInAs(role);
        Fragment dashboard = Screens.open(main, "BM Dashboard");
        assertEquals(screen, dashboard.getClass());
        View view = dashboard.requireView();
        // Rows appear only once the asynchronous reply is bound, so the test waits for both.
        WebService.await(() -> rows(view, R.id.rv_asm_dashboard).size() == 2);
        // The signed-in user's id goes out as the userId query parameter.
        assertEquals("7", web.last("LoadBMList").getRequestUrl().queryParameter("userId"));
        // Each row's label is Name followed by EmpCode in brackets.
        assertEquals("Sita (E32)", text(rows(view, R.id.rv_asm_dashboard).get(1), R.id.tv_asm_name));

        rows(view, R.id.rv_asm_dashboard).get(1).performClick();
        // The click commits a fragment transaction that runs on the main looper, so it is idled
        // before the frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment bm = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(bm instanceof ASM_DashboardFragment);
        // The opened dashboard gets the tapped row's UserId as its argument.
        assertEquals("32", bm.requireArguments().getString("UserId"));
        // The title is the manager's name followed by DASHBOARD.
        assertEquals("Sita DASHBOARD", main.tv_title.getText().toString());
        return main;
    }

    @Test
    public void zonalHead() throws Exception {
        listsTheBranchManagersAndOpensOnesDashboard("ZH", ASM_ZH_DashboardFragment.class);
    }

    @Test
    public void branchSalesManager() throws Exception {
        listsTheBranchManagersAndOpensOnesDashboard("BSM", BSM_DashboardFragment.class);
    }

    @Test
    public void aReplyWithoutTheUsersListLeavesTheListEmpty() throws Exception {
        // The reply holds asmList instead of bmList, so the screen finds no managers.
        web.answer("LoadBMList", "{\"asmList\":[[]]}");
        View view = Screens.open(Screens.signInAs("ZH"), "BM Dashboard").requireView();
        // Waits until the request has been made and the progress dialog is gone, so an empty list
        // can't be mistaken for one still loading.
        WebService.await(() -> web.last("LoadBMList") != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rows(view, R.id.rv_asm_dashboard).size());
    }
}
