/*
 * Walks a SOC user through the ISD list into SOC_HaierDisplayShareViewFragment for the first ISD.
 * The sheet's derived percentages and totals are checked against one stubbed display-share row,
 * then checked again after an edit, and the reject and approve dialogs are exercised. setUp stubs
 * both the list and the sheet data so openSheetOfFirstIsd can reach a filled sheet; the approval
 * answer is stubbed per test.
 */
package com.galdarix.hmisempower.fragment.soc;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

/** SOC's ISD Competition Summary: the ISD list, then an ISD's display share sheet to approve or reject. */
@RunWith(RobolectricTestRunner.class)
public class ISD_LIST_SOC_FragmentTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        web.answer("LoadSOCISDList", ISD_LIST_FragmentTest.ISDS)
                .answer("LoadProductDisplayActualDisplayShareData", "[{\"IsActive\":\"0\",\"TCE42Less\":\"60\",\"ACE42Less\":\"45\",\"CCE42Less\":\"90\","
                        + "\"TCE4243\":\"40\",\"ACE4243\":\"10\",\"CCE4243\":\"0\",\"TDF\":\"10\",\"ADF\":\"5\",\"CDF\":\"20\"}]");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Returns the sheet fragment only after two waits: for the fragment swap, and for ceTGT40 to
     * hold text, since the fragment appears before its data is shown.
     */
    private SOC_HaierDisplayShareViewFragment openSheetOfFirstIsd() throws Exception {
        Main2Activity main = SocScreens.signInAs("SOC");
        ISD_LIST_SOC_Fragment screen = (ISD_LIST_SOC_Fragment) Screens.open(main, "ISD Competition Summary");
        RecyclerView list = screen.getView().findViewById(R.id.rv_isd);
        WebService.await(() -> list.getAdapter() != null);
        SocScreens.row(list, 0).performClick();
        WebService.await(() -> SocScreens.shows(main, SOC_HaierDisplayShareViewFragment.class, 0)
                && ((TextView) main.findViewById(R.id.ceTGT40)).length() > 0);
        return (SOC_HaierDisplayShareViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void theSheetShowsAchievementAndShareAndTheirTotals() throws Exception {
        View sheet = openSheetOfFirstIsd().getView();
        String query = web.last("LoadProductDisplayActualDisplayShareData").getRequestUrl().query();
        // The sheet is requested with the first ISD's DealerId 12 and User_Id 41 from ISDS.
        assertTrue(query, query.contains("dealerId=12") && query.contains("userId=41"));
        // Percentages come from the stubbed row: 45 of 60 gives 75% in ceAchv40, and 45 of 90
        // gives 50% in ceShare40.
        assertEquals("75%", text(sheet, R.id.ceAchv40));
        assertEquals("50%", text(sheet, R.id.ceShare40));
        // The 42/43 competition value of 0 is expected to show blank rather than as 0.
        assertEquals("", text(sheet, R.id.ceTotalCompet42and43));
        // Column totals add both rows: 60 + 40 = 100, 55 of 100 = 55%, and 55 of 90 = 61.1%, shown
        // as 61%. totalTGT adds TDF (100 + 10 = 110), and totalTotalCompet adds CDF (90 + 0 + 20 =
        // 110).
        assertEquals("100", text(sheet, R.id.ceTotalOfTGT));
        assertEquals("55%", text(sheet, R.id.ceTotalOfAchv));
        assertEquals("61%", text(sheet, R.id.ceTotalOfShare));
        assertEquals("110", text(sheet, R.id.totalTGT));
        assertEquals("110", text(sheet, R.id.totalTotalCompet));
        // The approve button is expected to be visible for a row whose IsActive is 0.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.btn_approve).getVisibility());

        ((EditText) sheet.findViewById(R.id.ceTotalCompet40)).setText("180");
        // Editing the competition field recalculates at once: 45 of 180 is 25%, and the column
        // total becomes 180. The grand total becomes 180 + 20 = 200, and the overall share is (45
        // + 10 + 5) of 200 = 30%.
        assertEquals("25%", text(sheet, R.id.ceShare40));
        assertEquals("180", text(sheet, R.id.ceTotalOfTotalCompet));
        assertEquals("200", text(sheet, R.id.totalTotalCompet));
        assertEquals("30%", text(sheet, R.id.totalShare));
    }

    @Test
    public void aRejectionNeedsAReasonAndAnApprovalIsSentForTheIsd() throws Exception {
        web.answer("CompetitionDisplayCompetitionApprovedBySOC", "[{\"Status\":\"Approved\"}]");
        View sheet = openSheetOfFirstIsd().getView();
        sheet.findViewById(R.id.btn_reject).performClick();
        Dialog reject = ShadowDialog.getLatestDialog();
        // Submitting with an empty description sets an error on et_desc, keeps the dialog open and
        // sends no rejection request.
        reject.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please add a description", ((EditText) reject.findViewById(R.id.et_desc)).getError().toString());
        assertTrue(reject.isShowing());
        assertNull(web.last("CompetitionDisplayCompetitionRejectedBySOC"));
        // Dismissed so that the dialog opened by the approve tap becomes the latest one.
        reject.dismiss();

        sheet.findViewById(R.id.btn_approve).performClick();
        Dialog approve = ShadowDialog.getLatestDialog();
        ((EditText) approve.findViewById(R.id.et_desc)).setText("ok");
        approve.findViewById(R.id.btn_submit).performClick();
        WebService.await(() -> web.last("CompetitionDisplayCompetitionApprovedBySOC") != null);
        String body = web.last("CompetitionDisplayCompetitionApprovedBySOC").getBody().readUtf8();
        // The approval is sent for the ISD (userId=41), together with the typed remarks.
        assertTrue(body, body.contains("userId=41") && body.contains("remarks=ok"));
    }
}
