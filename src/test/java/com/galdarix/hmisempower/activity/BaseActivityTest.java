/*
 * Drives the behaviour that BaseActivity gives every screen, using a Main2Activity signed in
 * through Screens and a fresh WebService for each test. Answers are set on web before signing in,
 * because the start makes its requests at once. Broadcast behaviour is reached in two ways: by
 * calling the activity's registered receivers directly, or by sending through the application.
 */
package com.galdarix.hmisempower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What every screen of the app gets from BaseActivity: the product master of the day, the dealer
 * distance alert and the close on a mock location.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * JUnit runs this rule's before ahead of setUp and its after following tearDown.
     */
    @Rule
    public final Device device = new Device();
    private final Application app = RuntimeEnvironment.getApplication();
    private WebService web;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own MockWebServer through hmis.server, so requests and answers never
        // carry over between tests.
        web = new WebService();
    }

    @After
    public void tearDown() throws Exception {
        // close idles the main looper so that answers already received are delivered, then shuts
        // networking down and clears hmis.server for the next test.
        web.close();
    }

    /** Delivers a broadcast to the activity's receivers as Android does, with the activity as context. */
    private void deliver(Main2Activity main, String action) {
        // Every signIn starts a new Main2Activity, so a receiver is called only if it was
        // registered on this activity's base context and its filter has the action. Receivers of
        // earlier activities are skipped.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.context == main.getBaseContext() && receiver.intentFilter.hasAction(action)) {
                receiver.broadcastReceiver.onReceive(main, new Intent(action));
            }
        }
        // Runs whatever the receiver posted to the main thread before the caller looks at the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theProductMasterIsFetchedForAnAsmOnceADay() throws Exception {
        web.answer("GetMaterialMaster", "{\"Products\":[{\"ItemCode\":\"RF-190\"}]}");
        Screens.signInAs("ASM");
        // The product master is saved off the main thread, so the test polls for the file (up to
        // about 500 rounds of 10 ms) instead of checking right away.
        WebService.await(() -> new File(app.getExternalFilesDir(null), "json_product_response.txt").exists());
        assertEquals("{\"Products\":[{\"ItemCode\":\"RF-190\"}]}",
                new String(Files.readAllBytes(new File(app.getExternalFilesDir(null), "json_product_response.txt").toPath())));

        // Clears the recorded requests so that web.last sees only what the second start sends.
        web.requests.clear();
        // Today's date in MM/dd/yyyy form as PresentDate marks the master as already fetched
        // today.
        SharedpreferenceUtility.getInstance().putString("PresentDate", new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
        Screens.signInAs("ASM");
        // The next request the app makes comes after any that the start made.
        Screens.signInAs("BM").syncLoginMaster(false, false);
        // A request that is absent can't be waited for, so the test waits for
        // SmartLoginWithIMEILock, which follows anything the ASM start sent.
        WebService.await(() -> web.last("SmartLoginWithIMEILock") != null);
        assertNull(web.last("GetMaterialMaster"));
    }

    @Test
    public void theDealerDistanceAlertStaysUntilOkUnlessAnOrderIsBeingTaken() {
        // ISD is neither ASM nor RSO, so signInAs does not wait for a product master toast.
        Main2Activity main = Screens.signInAs("ISD");
        deliver(main, "com.galdarix.hmisempower.SHOW_DIALOG");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("You are moving away from the punch_in location.Please do punch_out before leaving.",
                ((TextView) alert.findViewById(R.id.tvMessagePopup)).getText().toString());
        // isDialogShowingNew is static: it is set while the alert shows and cleared by OK.
        assertTrue(BaseActivity.isDialogShowingNew);
        alert.findViewById(R.id.btnYesPopup).performClick();
        assertFalse(alert.isShowing());
        assertFalse(BaseActivity.isDialogShowingNew);

        // getLatestDialog may still return the dismissed alert, so the check is that nothing is
        // showing, not that no dialog exists.
        main.isSalesOrder = true;
        deliver(main, "com.galdarix.hmisempower.SHOW_DIALOG");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMockLocationClosesTheApp() {
        Main2Activity main = Screens.signInAs("RSO");
        // Sent through the application rather than through deliver, so any registered receiver for
        // the action gets it.
        app.sendBroadcast(new Intent("STOP_MAIN_ACTIVITY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
