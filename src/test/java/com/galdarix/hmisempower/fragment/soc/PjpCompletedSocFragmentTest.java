/*
 * Checks the SOC's monthly PJP list against a local web service. A well-formed row is shown with
 * its status and status colour. A row missing fields raises a JSON error toast and leaves the list
 * without an adapter. A reply that fails after the user has gone Home leaves the Home screen in
 * place.
 */
package com.galdarix.hmisempower.fragment.soc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.common.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

/** SOC's Monthly PJP List. */
@RunWith(RobolectricTestRunner.class)
public class PjpCompletedSocFragmentTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void theMonthsPjpsAreListedWithTheirStatus() throws Exception {
        // Reuses the shared PJP row from the create-PJP test, with its status swapped from PENDING
        // to COMPLETED.
        web.answer("All_SOCPJPList", "[" + CreatePjpSocFragmentTest.PJP.replace("PENDING", "COMPLETED") + "]");
        Main2Activity main = SocScreens.signInAs("SOC");
        RecyclerView list = Screens.open(main, "Monthly PJP List").getView().findViewById(R.id.recycle_dealer);
        WebService.await(() -> list.getAdapter() != null);
        // The list request carries only the user name in its query.
        assertEquals("strUserName=user7", web.last("All_SOCPJPList").getRequestUrl().query());
        TextView status = SocScreens.row(list, 0).findViewById(R.id.tvStatus);
        assertEquals("COMPLETED", status.getText().toString());
        // COMPLETED is drawn in #008000 green.
        assertEquals(Color.parseColor("#008000"), status.getCurrentTextColor());
        assertEquals("PJP-5", ((TextView) SocScreens.row(list, 0).findViewById(R.id.tvPJPCode)).getText().toString());
    }

    @Test
    public void aRowWithoutItsFieldsShowsTheJsonError() throws Exception {
        web.answer("All_SOCPJPList", "[{\"PJPId\":5}]");
        Main2Activity main = SocScreens.signInAs("SOC");
        RecyclerView list = Screens.open(main, "Monthly PJP List").getView().findViewById(R.id.recycle_dealer);
        // The row has only PJPId, so reading RegionId fails with org.json's "No value for"
        // message, which the toast shows, and no adapter is set.
        WebService.toasted("Json error No value for RegionId");
        assertEquals(null, list.getAdapter());
    }

    @Test
    public void aListThatCannotBeReadAfterTheScreenIsLeftIsDropped() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // The latch holds the bad reply until after the move to Home.
        web.answer("All_SOCPJPList", "[{\"PJPId\":5}]").hold("All_SOCPJPList", slow);
        Main2Activity main = SocScreens.signInAs("SOC");
        Screens.open(main, "Monthly PJP List");
        main.onItemClick("Home");
        slow.countDown();
        // Waits until the request has been recorded and no AndroidNetworking request tagged
        // "Customer" is still running, so the late reply has been handled before the check.
        WebService.await(() -> web.last("All_SOCPJPList") != null && !AndroidNetworking.isRequestRunning("Customer"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
    }
}
