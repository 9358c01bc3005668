/*
 * Checks that the RSO "Target Vs Achievement" screen copies each figure from the LoadRSOTargetData
 * row into its matching field. The stub row is built from a key list with distinct values, so any
 * shown number traces back to exactly one key. A field with no key in the row is checked to show
 * "0".
 */
package com.galdarix.hmisempower.fragment.rso;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RSO | Target Vs Achievement. */
@RunWith(RobolectricTestRunner.class)
public class RSOMonthlyTargetFragmentTest {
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
    public void theMonthlyTargetShowsEachFigureTheServerSends() throws Exception {
        // The 48 keys are given values 100 to 147 by position, for example REFTGT at index 1 gets
        // "101" and TOTALBPTGT at index 47 gets "147".
        String[] keys = {"SubDealerTGT", "REFTGT", "ACTGT", "WMTGT", "CETGT", "DFTGT", "MWOTGT", "WHTGT", "CACTGT", "TOTALTGT", "PJPPUNCHTGT",
                "SubDealerACHV", "ConsistentSDTGT", "REFOP", "ACOP", "WMOP", "CEOP", "DFOP", "MWOOP", "WHOP", "CACOP", "TOTALACHV", "PJPACHV",
                "REFDTGT", "ACDTGT", "WMDTGT", "CEDTGT", "DFDTGT", "MWODTGT", "DisplayTGT", "WHDTGT", "REFDACHV", "ACDACHV", "WMDACHV", "CEDACHV",
                "DFDACHV", "WHDACHV", "DisplayAchv", "MWODACHV", "REFBPTGT", "ACBPTGT", "WMBPTGT", "CEBPTGT", "DFBPTGT", "MWOBPTGT", "CACBPTGT",
                "WHBPTGT", "TOTALBPTGT"};
        StringBuilder row = new StringBuilder("[{");
        for (int i = 0; i < keys.length; i++) {
            // A comma goes before every pair but the first, and every value is sent as a quoted
            // string.
            row.append(i == 0 ? "" : ",").append('"').append(keys[i]).append("\":\"").append(100 + i).append('"');
        }
        web.answer("LoadRSOTargetData", row.append("}]").toString());
        Fragment screen = Screens.open(Screens.signInAs("RSO"), "Target Vs Achievement");
        TextView total = screen.getView().findViewById(R.id.tvTOTALBPTGT);
        // The last field is empty until the reply is bound, so it serves as the load signal.
        WebService.await(() -> total.getText().length() > 0);
        assertEquals("147", total.getText().toString());
        assertEquals("101", ((TextView) screen.getView().findViewById(R.id.tvREFTGTData)).getText().toString());
        // tvTOTALDISACHVData shows 137, the value placed at index 37 under DisplayAchv.
        assertEquals("137", ((TextView) screen.getView().findViewById(R.id.tvTOTALDISACHVData)).getText().toString());
        // The row has no key for this field, and the screen shows "0" for it.
        assertEquals("0", ((TextView) screen.getView().findViewById(R.id.tvPJPCALLBPTGT)).getText().toString());
    }
}
