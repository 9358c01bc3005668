/*
 * Drives the RSO "Create PJP" and "Counter Opening Status" screens against a stubbed WebService.
 * Stubs are set first. The test opens the screen, waits for the list adapter, then acts on the
 * rendered rows and checks the request the app sends. The PJP test ticks one dealer and picks the
 * second visit date. It then checks the JSON posted to CreatePJPInAppByRSO and that the generation
 * list loads again afterwards.
 */
package com.galdarix.hmisempower.fragment.rso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** RSO | Create PJP and RSO | Counter Opening Status. */
@RunWith(RobolectricTestRunner.class)
public class CreatePJpFragmentTest {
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
    public void theTickedDealersArePlannedForThePickedDate() throws Exception {
        // One generation entry holds two visit dates and two dealers; the test plans dealer 43
        // ("Gupta Stores") on the second date.
        web.answer("LoadRSOPJPGenerationList", "{\"pjpGenerationList\":[{\"pjpVisitDates\":[{\"VisitDates\":\"12/15/2026\"},{\"VisitDates\":\"12/16/2026\"}],"
                + "\"dealerList\":[{\"DealerId\":\"42\",\"DealerName\":\"Sharma Electronics\"},{\"DealerId\":\"43\",\"DealerName\":\"Gupta Stores\"}]}]}");
        web.answer("CreatePJPInAppByRSO", "[{\"Status\":\"PJP created\"}]");
        CreatePJpFragment screen = (CreatePJpFragment) Screens.open(Screens.signInAs("RSO"), "Create PJP");
        WebService.await(() -> screen.rv_dealers.getAdapter() != null);
        assertEquals("Gupta Stores", Rso.text(screen.rv_dealers, 1, R.id.tvDealerName));
        // Submit stays disabled until at least one dealer is ticked.
        assertFalse(screen.btnSubmit.isEnabled());

        ((CheckBox) screen.rv_dealers.getChildAt(1).findViewById(R.id.check)).setChecked(true);
        // Ticking the second row's checkbox updates the selected-count label at once, with no
        // looper idle needed.
        assertEquals("Selected Dealers : 1", screen.tvSelectedCount.getText().toString());
        screen.spinnerVisitDate.setSelection(1);
        // Idling the main looper runs the spinner's selection callback, so the form holds
        // "12/16/2026" before submit.
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the recorded requests means a non-null last LoadRSOPJPGenerationList afterwards
        // can only be the reload that follows a successful submit.
        web.requests.clear();
        screen.btnSubmit.performClick();
        WebService.await(() -> "PJP created".equals(ShadowToast.getTextOfLatestToast()) && web.last("LoadRSOPJPGenerationList") != null);
        // The body is form-encoded and must be URL-decoded to compare. It carries one entry:
        // DealerId 43 from the ticked row, userid 7 of the signed-in RSO, and the date picked at
        // index 1.
        assertEquals("jsonData=[{\"DealerId\":\"43\",\"userid\":\"7\",\"visit\":\"12/16/2026\"}]",
                java.net.URLDecoder.decode(web.last("CreatePJPInAppByRSO").getBody().readUtf8(), "UTF-8"));
    }

    @Test
    public void aGenerationListWithoutEntriesShowsTheServerError() throws Exception {
        // An empty pjpGenerationList is treated as a failure and shows the generic server-error
        // toast rather than an empty form.
        web.answer("LoadRSOPJPGenerationList", "{\"pjpGenerationList\":[]}");
        Screens.open(Screens.signInAs("RSO"), "Create PJP");
        WebService.await(() -> "Server error. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Server error. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCountersAreListedWithTheirOpeningStatus() throws Exception {
        web.answer("LoadRSOCounterOpeningStatus", "[{\"DealerId\":\"42\",\"DealerName\":\"Sharma Electronics\",\"SAPCode\":\"S42\",\"Status\":\"Opened\","
                + "\"RegionName\":\"North\",\"BranchName\":\"Delhi\",\"StateName\":\"Delhi\",\"DistrictName\":\"South\",\"TownName\":\"Saket\"}]");
        CounterOpeningStatusFragment screen = (CounterOpeningStatusFragment) Screens.open(Screens.signInAs("RSO"), "Counter Opening Status");
        WebService.await(() -> screen.rv_counters.getAdapter() != null);
        assertEquals("Opened", Rso.text(screen.rv_counters, 0, R.id.tv_status));
        // The region cell joins RegionName and BranchName as "North/ Delhi".
        assertEquals("North/ Delhi", Rso.text(screen.rv_counters, 0, R.id.tv_region));
        // The counter list is requested with the signed-in user's id as the final query parameter.
        assertTrue(web.last("LoadRSOCounterOpeningStatus").getRequestUrl().toString().endsWith("userId=7"));
    }
}
