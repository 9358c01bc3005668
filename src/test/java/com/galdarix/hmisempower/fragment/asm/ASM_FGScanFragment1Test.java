/*
 * Runs the PM user's FG SCAN screen against mocked answers for the recent-scan list, serial
 * validation and saving. open registers all three answers before the screen starts, because the
 * recent scans load on opening, then waits for the loading dialog to close. One test takes a
 * serial from the barcode scanner, checks the product popup and the saved fields, and sees the
 * recent list requested again. The other types serials, checks the length and character rules that
 * stop a request, and then checks a refusal from the server.
 */
package com.galdarix.hmisempower.fragment.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.ml_kit_barcode.LiveBarcodeScanningActivity;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.HttpUrl;

/** FG SCAN: a scanned serial is checked, its product shown, and saved among the recent scans. */
@RunWith(RobolectricTestRunner.class)
public class ASM_FGScanFragment1Test {
    /**
     * Twenty characters, all letters and digits, which satisfies both checks on a typed serial.
     */
    private static final String SERIAL = "AB12345678901234567Z";
    private WebService web;
    private Main2Activity main;
    private ASM_FGScanFragment1 screen;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private void open(String recent, String validated) throws Exception {
        web = new WebService().answer("SmartLoadFGScanning", recent).answer("ValidateDisplaySerialNo", validated)
                .answer("SaveFGScanning", "[{\"Status\":\"Saved\"}]");
        main = Screens.signInAs("PM");
        screen = (ASM_FGScanFragment1) Screens.open(main, "FG SCAN");
        WebService.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Keeps only CustomDialog instances among all shown dialogs, and reduce leaves the most recent
     * one. This ignores the loading dialog; the result is null if no popup has been shown yet.
     */
    private Dialog lastPopup() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomDialog).reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void aScannedSerialIsShownAndSavedAmongTheRecentScans() throws Exception {
        // The delivery day has one digit ("2026-12-3T08:00:00"). The expected texts show the
        // screen keeps the text before T, giving "2026-12-3", rather than parsing it as a date.
        open("[{\"BARCODE\":\"OLD1\",\"MATERIAL_NO\":\"M1\",\"MATERIAL_DESP\":\"AC 1.5T\",\"PLANT\":\"P1\",\"PLANT_NAME\":\"Pune\"}]",
                "[{\"Status\":\"0\",\"BARCODE\":\"" + SERIAL + "\",\"PRODUCT\":\"AC\",\"CUSTOMER_MODEL\":\"X1\",\"PLANT\":\"P1\","
                        + "\"PLANT_NAME\":\"Pune\",\"INVOICE_NO\":\"I9\",\"INVOICE_DATE\":\"2026-12-01T00:00:00\","
                        + "\"DELIVERY_NO\":\"D9\",\"DELIVERY_DATE\":\"2026-12-3T08:00:00\"}]");
        RecyclerView recent = screen.requireView().findViewById(R.id.recent_scan);
        // The recent-scan request sends the user id as a form body, not in the URL.
        assertEquals("userId=7", web.last("SmartLoadFGScanning").getBody().readUtf8());
        assertEquals("M1 / AC 1.5T", Screens.text(Asm.row(recent, 0), R.id.scanned_materialnumber));

        screen.requireView().findViewById(R.id.barcode_scan).performClick();
        Intent scanner = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveBarcodeScanningActivity.class.getName(), scanner.getComponent().getClassName());
        // Returns the scanner's result as if scanning had finished, with the serial carried under
        // the "data" extra.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("data", SERIAL));
        WebService.await(() -> lastPopup() != null);
        assertEquals("userId=7&serialNo=" + SERIAL, web.last("ValidateDisplaySerialNo").getBody().readUtf8());
        Dialog product = lastPopup();
        assertEquals("AC / X1", ((TextView) product.findViewById(R.id.tvProductName)).getText().toString());
        assertEquals("D9 / 2026-12-3", ((TextView) product.findViewById(R.id.tvDeliveryNo)).getText().toString());

        // Clearing the recorded requests lets the final check prove that saving asks for the
        // recent scans again.
        web.requests.clear();
        product.findViewById(R.id.btnSave).performClick();
        WebService.await(() -> ShadowToast.showedToast("Saved"));
        // Saving sends its fields as query parameters, with both dates cut at T.
        HttpUrl saved = web.last("SaveFGScanning").getRequestUrl();
        assertEquals(SERIAL, saved.queryParameter("BARCODE"));
        assertEquals("2026-12-01", saved.queryParameter("INVOICE_DATE"));
        assertEquals("2026-12-3", saved.queryParameter("DELIVERY_DATE"));
        assertEquals("7", saved.queryParameter("userId"));
        assertTrue(web.last("SmartLoadFGScanning") != null);
    }

    @Test
    public void aTypedSerialMustBeTwentyCharactersAndKnown() throws Exception {
        // A recent-scan answer whose Status is "NO DATA FOUND..." shows the no_data view. A
        // validation Status of "1" is a refusal, and its Message is placed into the popup text.
        open("[{\"Status\":\"NO DATA FOUND...\"}]", "[{\"Status\":\"1\",\"Message\":\"used serial\"}]");
        assertEquals(View.VISIBLE, screen.requireView().findViewById(R.id.no_data).getVisibility());
        EditText serial = screen.requireView().findViewById(R.id.serial_number);

        // "AB123" has only 5 characters and fails on length. "AB12345678901234567-" has 20 but
        // ends in '-', so it fails as not alphanumeric. Neither reaches the server.
        serial.setText("AB123");
        serial.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Serial number should be 20 characters", ShadowToast.getTextOfLatestToast());
        serial.setText("AB12345678901234567-");
        serial.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Serial no. must be alphanumeric", ShadowToast.getTextOfLatestToast());
        assertEquals(null, web.last("ValidateDisplaySerialNo"));

        serial.setText(SERIAL);
        serial.onEditorAction(EditorInfo.IME_ACTION_DONE);
        WebService.await(() -> lastPopup() != null);
        // The server's Message, "used serial", is inserted into a fixed sentence around it.
        assertEquals("Entered barcode is a used serial. Please re_enter the barcode.",
                ((TextView) lastPopup().findViewById(R.id.tvMessagePopup)).getText().toString());
    }
}
