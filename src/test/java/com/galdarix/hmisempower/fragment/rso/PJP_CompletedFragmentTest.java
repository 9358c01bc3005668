/*
 * Drives the RSO Monthly PJP List screen against canned replies for All_RSOPJPList and checks the
 * counters, the list and any dialogs it leaves behind. Each test gets a fresh WebService in setUp,
 * and tearDown closes it, so stubbed replies and recorded requests never carry over between tests.
 * A test stubs its reply before opening the screen, because the load begins when the screen opens
 * and the test then only waits for it.
 */
package com.galdarix.hmisempower.fragment.rso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** RSO | Monthly PJP List. */
@RunWith(RobolectricTestRunner.class)
public class PJP_CompletedFragmentTest {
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
    public void theMonthlyListCountsCompletedAndPendingVisits() throws Exception {
        // Three rows, two COMPLETED and one PENDING, so the counters must read total 3, completed
        // 2 and pending 1.
        web.answer("All_RSOPJPList", "[" + DealerVisitTest.row(1, "A", "COMPLETED") + "," + DealerVisitTest.row(2, "B", "PENDING") + ","
                + DealerVisitTest.row(3, "C", "COMPLETED") + "]");
        Fragment screen = Screens.open(Screens.signInAs("RSO"), "Monthly PJP List");
        TextView total = screen.getView().findViewById(R.id.totalCountTV);
        // The counters are filled only after the reply arrives, so the test waits until the total
        // is no longer empty before it reads any counter.
        WebService.await(() -> total.getText().length() > 0);

        assertEquals("3", total.getText().toString());
        assertEquals("2", ((TextView) screen.getView().findViewById(R.id.completedCountTV)).getText().toString());
        assertEquals("1", ((TextView) screen.getView().findViewById(R.id.pendingCountTV)).getText().toString());
    }

    @Test
    public void aResumeWhileTheListLoadsShowsEachVisitOnceAndClosesEveryWait() throws Exception {
        web.answer("All_RSOPJPList", "[" + DealerVisitTest.row(1, "A", "COMPLETED") + "," + DealerVisitTest.row(2, "B", "PENDING") + "]");
        Fragment screen = Screens.open(Screens.signInAs("RSO"), "Monthly PJP List");
        // Two extra resumes while the first load may still be running; if each one started its own
        // load, rows would be added twice or a progress dialog would be left open.
        screen.onResume();
        screen.onResume();
        // Waits until at least one request has gone out and no request tagged Customer is still
        // running, so every load has finished before the checks.
        WebService.await(() -> web.requests.size() > 0 && !AndroidNetworking.isRequestRunning("Customer"));

        assertEquals("2", ((TextView) screen.getView().findViewById(R.id.totalCountTV)).getText().toString());
        // Two rows in the reply must give exactly two list items, not a doubled list.
        assertEquals(2, ((RecyclerView) screen.getView().findViewById(R.id.recycle_dealer)).getAdapter().getItemCount());
        // No progress dialog that was ever shown may still be showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
    }

    @Test
    public void aRowMissingAFieldShowsTheJsonError() throws Exception {
        // The row holds only PJPId; the expected toast names RegionId, the first absent field,
        // with the org.json message after the Json error prefix.
        web.answer("All_RSOPJPList", "[{\"PJPId\":1}]");
        Screens.open(Screens.signInAs("RSO"), "Monthly PJP List");
        WebService.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Json error"));
        assertEquals("Json error No value for RegionId", ShadowToast.getTextOfLatestToast());
    }
}
