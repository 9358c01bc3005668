/*
 * Opens the BM Dashboard as a BM user against a mocked LoadASMList answer and checks the row it
 * binds. Tapping the row opens MyDashboard for that user, and requests from its grid carry the
 * tapped user's id. A failed load shows the server error toast and closes the loading dialog.
 */
package com.galdarix.hmisempower.fragment.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** BM Dashboard: the areas under the user, each opening the report grid of its user. */
@RunWith(RobolectricTestRunner.class)
public class ASM_DashboardFragmentTest {
    /**
     * Each test creates its own mock server with the answers it needs, and tearDown closes it.
     */
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void listsTheAreasAndOpensTheTappedUsersReportGrid() throws Exception {
        // asmList is an array of arrays, here holding one area with one user. UserId 21 differs
        // from the signed-in user's 7, so the later paths show whose id is sent.
        web = new WebService().answer("LoadASMList", "{\"asmList\":[[{\"UserId\":\"21\",\"Name\":\"Asha\",\"EmpCode\":\"E1\","
                + "\"Target\":\"100\",\"ACHV\":\"105\",\"ACHVP\":\"105%\",\"Growth\":\"-2%\",\"NetAR\":\"40\"}]]}");
        Main2Activity main = Screens.signInAs("BM");
        ASM_DashboardFragment screen = (ASM_DashboardFragment) Screens.open(main, "BM Dashboard");
        RecyclerView list = screen.requireView().findViewById(R.id.rv_asm_dashboard);
        WebService.await(() -> list.getAdapter() != null);

        assertTrue(web.last("LoadASMList").getPath().endsWith("userId=7"));
        TextView achieved = Asm.row(list, 0).findViewById(R.id.tv_per_val);
        assertEquals("Asha (E1)", Screens.text(Asm.row(list, 0), R.id.tv_asm_name));
        // With ACHVP at 105%, the value is shown in #4CAF50 green, while the negative Growth of
        // -2% is shown in red.
        assertEquals(Color.parseColor("#4CAF50"), achieved.getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) Asm.row(list, 0).findViewById(R.id.tv_growth_val)).getCurrentTextColor());

        Asm.row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyDashboard grid = (MyDashboard) main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertEquals("Asha DASHBOARD", main.tv_title.getText().toString());

        // The grid item at position 2 requests LoadASMARODCollection, and its path must end with
        // the tapped user's id, 21, not the signed-in 7.
        Asm.row(grid.requireView().findViewById(R.id.rv_dasboard), 2).performClick();
        WebService.await(() -> web.last("LoadASMARODCollection") != null);
        assertTrue(web.last("LoadASMARODCollection").getPath().endsWith("userId=21"));
    }

    @Test
    public void aServerErrorShowsTheServerError() throws Exception {
        web = new WebService().fail("LoadASMList", "{\"Message\":\"failed\"}");
        Main2Activity main = Screens.signInAs("BM");
        Screens.open(main, "BM Dashboard");
        WebService.toasted(main.getString(R.string.server_error));
        // The loading dialog must be closed on failure too, not only when the load succeeds.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
