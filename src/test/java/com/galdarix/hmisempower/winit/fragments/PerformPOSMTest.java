/*
 * Drives the POSM screens against a scripted GetPOSMConsumedList answer. The path runs from the
 * menu's Consumed POSM row to one POSM's entries, and from an entry to its photos. Inside a dealer
 * visit it goes one step further, to the consumption form, whose resubmit returns to the visit's
 * POSM page. Rows.tap taps a view and hands back the fragment shown next, so each check reads the
 * screen just reached. Each test builds its own WebService for tearDown to close, so web must be
 * assigned before anything else can fail.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.recycleradapter.Rows;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A consumed POSM's entries, with their total, and an entry's before and after photos. */
@RunWith(RobolectricTestRunner.class)
public class PerformPOSMTest {
    /**
     * Assigned inside each test rather than in a setUp; tearDown closes it after every test.
     */
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void aConsumedPosmListsItsEntriesAndAnEntryItsPhotos() throws Exception {
        // Both entries share POSMId 9, so they appear under one consumed POSM. Only the first
        // carries Region_Name, Town_Name and Bef_ImagePath, and the photo screen's checks below
        // use that first entry.
        web = new WebService().answer("GetPOSMConsumedList", "["
                + "{\"Id\":\"1\",\"POSMId\":\"9\",\"DealerName\":\"Gupta Stores-(S55)\",\"Quantity\":\"5\",\"Consume_Qty\":\"2\",\"Product_Name\":\"AC\",\"ClassificationName\":\"Split\","
                + "\"POSMName\":\"Standee\",\"CreatedDate\":\"2026-12-10T09:30:00\",\"Region_Name\":\"North\",\"Town_Name\":\"Saket\",\"Bef_ImagePath\":\"b1.jpg\"},"
                + "{\"Id\":\"2\",\"POSMId\":\"9\",\"DealerName\":\"Moon Mart-(S56)\",\"Quantity\":\"4\",\"Consume_Qty\":\"3\",\"Product_Name\":\"AC\",\"ClassificationName\":\"Split\","
                + "\"POSMName\":\"Standee\",\"CreatedDate\":\"2026-12-11T10:00:00\"}]");
        Main2Activity main = Screens.signInAs("BME");
        Fragment consumed = Rows.tap(main, Rows.row(Screens.open(main, "POSM").requireView(), "Consumed POSM"));
        Fragment perform = Rows.tap(main, Rows.firstRow(consumed));
        View view = perform.requireView();
        // The header takes product, classification and POSM name from the entries.
        assertEquals("AC", text(view, R.id.tv_product_name));
        // Classification and POSM name are joined with " / ".
        assertEquals("Split / Standee", text(view, R.id.tv_classification_posm));
        // The 5 here equals both the first entry's Quantity and the sum of the two Consume_Qty
        // values, 2 + 3, so this check does not tell those two sources apart.
        assertEquals("5", text(view, R.id.cons_qty));
        // Rows.row finds an entry by part of its dealer text. The shop number is the code in
        // parentheses after the dash in DealerName, and avai_qty shows only the date part of
        // CreatedDate, the text before the T.
        View entry = Rows.row(view, "Moon Mart");
        assertEquals("S56", text(entry, R.id.tv_shopnumber));
        assertEquals("2026-12-11", text(entry, R.id.avai_qty));

        // Tapping an entry opens PerformPOSM1 for that dealer, whose header shows the shop code
        // and Town_Name.
        Fragment photos = Rows.tap(main, Rows.row(view, "Gupta Stores"));
        assertTrue(photos instanceof PerformPOSM1);
        assertEquals("S55", text(photos.requireView(), R.id.tv_shopnumber));
        assertEquals("Saket", text(photos.requireView(), R.id.tv_town));
        // In a photo row, qty shows the entry's Consume_Qty, 2 rather than Quantity 5. The
        // tv_shopnumber id is reused there for the date part of CreatedDate.
        View photo = Rows.firstRow(photos);
        assertEquals("2", text(photo, R.id.qty));
        assertEquals("2026-12-10", text(photo, R.id.tv_shopnumber));
    }

    @Test
    public void inADealerVisitAnEntrysPhotosOpenItsConsumptionWhichResubmitLeaves() throws Exception {
        // A single entry with a before image gives exactly one photo row to tap below.
        web = new WebService().answer("GetPOSMConsumedList", "[{\"Id\":\"1\",\"POSMId\":\"9\",\"DealerName\":\"Sharma Electronics-(S11)\",\"Quantity\":\"5\","
                + "\"Consume_Qty\":\"2\",\"Product_Name\":\"AC\",\"CreatedDate\":\"2026-12-10T09:30:00\",\"Bef_ImagePath\":\"b1.jpg\"}]");
        // The visit is reached through POSMConsume1Test.visitsPosm, which is given this test's
        // web.
        Main2Activity main = POSMConsume1Test.visitsPosm(web);
        // The POSM page is kept so the resubmit check can compare against this very instance.
        Fragment posm = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        Fragment consumed = Rows.tap(main, Rows.row(posm.requireView(), "Consumed POSM"));
        Fragment entries = Rows.tap(main, Rows.firstRow(consumed));
        Fragment photos = Rows.tap(main, Rows.firstRow(entries));
        // Within a visit, a photo row leads on to PerformPOSM2, the consumption form, prefilled
        // with the entry's Consume_Qty of 2.
        Fragment consumption = Rows.tap(main, Rows.firstRow(photos));
        assertTrue(consumption instanceof PerformPOSM2);
        assertEquals("2", text(consumption.requireView(), R.id.consumeQty_et));

        // assertSame, not instanceof: resubmit must bring back the very page held in posm and show
        // the toast with its text exactly as the app spells it.
        assertSame(posm, Rows.tap(main, consumption.requireView().findViewById(R.id.pccp_resubmit)));
        assertTrue(ShadowToast.showedToast("Resubmited Successfully"));
    }
}
