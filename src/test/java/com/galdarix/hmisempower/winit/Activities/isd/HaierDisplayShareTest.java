/*
 * The first test feeds the promoter's form one server row: a T and an A value for the first
 * category, and a C count of 5 for each of the seventeen categories. It then checks the
 * percentages and total the form derives, the save's refusal and the request body. The second test
 * signs in head office, which gets a view-only fragment fed by the all-India call. In both, a
 * category's share is its actual over its competition count, so 3 over 5 shows 60%.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import static com.galdarix.hmisempower.Screens.text;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.toastOf;
import static com.galdarix.hmisempower.WebService.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Haier Display Share: the ISD promoter's counts of the competition against the dealer's actuals, and the head office's view of them. */
@RunWith(RobolectricTestRunner.class)
public class HaierDisplayShareTest {
    /**
     * These are the categories in the order of the server's field names; in the first test each
     * gets a C-prefixed count of 5.
     */
    private static final String[] ROWS = {"CE42Less", "CE4243", "CE50Above", "REFSBS", "REFTM", "REFBMR", "REFDC", "WMFL", "WMTL", "WMSAWM",
            "ACINVERTER", "ACFIXEDSPEED", "ACWAC", "DF", "MWO", "KA", "WH"};
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void theSharesOfTheCountsAreShownAndSavedUnlessACountIsBelowItsActual() throws Exception {
        // IsActive 0 is what the form shows as Approval Pending.
        StringBuilder share = new StringBuilder("{\"IsActive\":\"0\",\"TCE42Less\":\"10\",\"ACE42Less\":\"3\"");
        for (String row : ROWS) share.append(",\"C").append(row).append("\":\"5\"");
        web = new WebService().answer("LoadProductDisplayActualDisplayShareData", "[" + share + "}]")
                .answer("ProductDisplayActualDisplayShareSave", "[{\"Status\":\"1\"}]");
        Main2Activity main = IsdScreens.signIn();
        Fragment screen = Screens.open(main, "Haier Display Share");
        assertTrue(screen instanceof HaierDisplayShareFragment);
        View form = screen.requireView();
        WebService.await(() -> text(form, R.id.tv_message).equals("Approval Pending"));
        assertEquals("dealerId=55&userId=7", web.last("LoadProductDisplayActualDisplayShareData").getRequestUrl().query());
        assertEquals("60%", text(form, R.id.ceShare40));
        // 30% is the first category's A of 3 over its T of 10.
        assertEquals("30%", text(form, R.id.ceTotalOfAchv));
        // 85 is the seventeen counts of 5 summed.
        assertEquals("85", text(form, R.id.totalTotalCompet));

        ((EditText) form.findViewById(R.id.ceTotalCompet40)).setText("2");
        // A count of 2 is below the first category's actual of 3, so the save is refused and
        // nothing is sent.
        assertEquals("Total Competition + Acme must be greater than ACTUAL", toastOf(form.findViewById(R.id.btn_save)::performClick));
        assertNull(web.last("ProductDisplayActualDisplayShareSave"));

        ((EditText) form.findViewById(R.id.ceTotalCompet40)).setText("4");
        form.findViewById(R.id.btn_save).performClick();
        toasted("Saved");
        String body = web.last("ProductDisplayActualDisplayShareSave").getBody().readUtf8();
        // After the dealer and user ids, the edited count 4 goes out first, followed by each other
        // category at 5.
        assertTrue(body, body.startsWith("dealerId=55&userId=7&ce42Less=4&CE4243=5&ce50Above=5&refSBS=5"));
        assertTrue(body, body.endsWith("&ka=5&wh=5"));
    }

    @Test
    public void theHeadOfficeSeesTheDisplayStockAgainstTheCompetition() throws Exception {
        web = new WebService().answer("LoadProductDisplayActualDisplayShareDataAllIndia",
                "[{\"TCE42Less\":\"10\",\"DSCE42Less\":\"5\",\"DCE42Less\":\"3\",\"DSWH\":\"4\",\"DWH\":\"1\"}]");
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"HO\",\"User_Id\":\"8\",\"DealerId\":\"0\"}");
        Fragment screen = Screens.open(main, "Haier Display Share");
        assertTrue(screen instanceof HaierDisplayShareViewFragment);
        View view = screen.requireView();
        // The view is awaited by its total of 9, which is DS 5 plus DS 4; categories with no
        // values add nothing to it.
        WebService.await(() -> text(view, R.id.totalTotalCompet).equals("9"));
        assertEquals("dealerId=0", web.last("LoadProductDisplayActualDisplayShareDataAllIndia").getRequestUrl().query());
        assertEquals("60%", text(view, R.id.ceShare40));
        // 25% is the WH D of 1 over its DS of 4.
        assertEquals("25%", text(view, R.id.whShare));
        // 44% is the total D of 4 over the total DS of 9, with 44.4 shown without its fraction.
        assertEquals("44%", text(view, R.id.totalShare));
    }
}
