/*
 * Checks that consumer finance offers fetched from the mocked web service on the first opening of
 * the Consumer Finance Offer screen are kept, so a second opening shows a new dialog without
 * asking the server again. setUp points DialogUtil at the test application and gives the shadow
 * connectivity manager an active Wi-Fi network, so the app sees itself as connected. tearDown
 * closes the mock server and clears the static Main2Activity context, so the next test starts
 * without a leftover activity.
 */
package com.galdarix.hmisempower.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.Spinner;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.utils.DialogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class SQLiteHelperTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        // DialogUtil.context is a static field and is set before any screen can show a dialog
        // through it.
        DialogUtil.context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(10000);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    @After
    public void tearDown() throws Exception {
        web.close();
        Main2Activity.mContext = null;
    }

    /**
     * Builds one offer as JSON text in which only Id, ProductCode and VendorName vary; for
     * example, offer(3, "WM", "Bajaj") gives Id 3 with ProductCode WM, and every other field stays
     * fixed.
     */
    private static String offer(int id, String product, String vendor) {
        return "{\"Id\":" + id + ",\"VendorId\":1,\"VendorName\":\"" + vendor + "\",\"ProductCode\":\"" + product
                + "\",\"Classification\":\"Frost Free\",\"ModelId\":5,\"ModelNo\":\"HRF-1\",\"Offer\":\"0 EMI\",\"MinAmount\":1000,\"MaxAmount\":90000,\"IsActive\":\"1\"}";
    }

    @Test
    public void downloadedOffersAreKeptAndOfferedAsChoicesWithoutDownloadingAgain() throws Exception {
        // Three offers carry only two product codes, with REF appearing twice. The spinner is
        // expected to hold 3 entries with REF at 1 and WM at 2, so duplicates are merged and
        // position 0 holds an entry that is not a product code.
        web.answer("LoadCFOfferListResult", "[" + offer(1, "REF", "Bajaj") + "," + offer(2, "REF", "HDFC") + "," + offer(3, "WM", "Bajaj") + "]");
        Main2Activity main = Screens.signInAs("ISD");
        Screens.open(main, "Consumer Finance Offer");
        // Waits until the latest dialog is the one holding the product spinner, because the offers
        // must arrive before it is filled.
        WebService.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.productSpinner) != null);

        Spinner products = ShadowDialog.getLatestDialog().findViewById(R.id.productSpinner);
        assertEquals(3, products.getAdapter().getCount());
        assertEquals("REF", products.getAdapter().getItem(1));
        assertEquals("WM", products.getAdapter().getItem(2));

        // Clearing the recorded requests makes the final null check refer only to the second
        // opening.
        web.requests.clear();
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.open(main, "Consumer Finance Offer");
        // Comparing references proves a fresh dialog was opened, rather than the first one simply
        // remaining the latest.
        assertTrue(ShadowDialog.getLatestDialog() != before);
        assertNull(web.last("LoadCFOfferListResult"));
    }
}
