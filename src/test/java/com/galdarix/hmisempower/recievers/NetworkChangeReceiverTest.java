/*
 * Sends NetworkChangeReceiver two connectivity broadcasts. With Robolectric's default network
 * state it shows no toast; after Wi-Fi and mobile are both marked disconnected, it shows the
 * no-internet toast.
 */
package com.galdarix.hmisempower.recievers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.utils.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void losingTheNetworkTellsTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        // Static fields persist between tests in the same run, so both are set here before the
        // receiver is invoked.
        DialogUtil.context = app;
        Main2Activity.mContext = null;
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        new NetworkChangeReceiver().onReceive(app, change);
        assertNull(ShadowToast.getLatestToast());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are marked disconnected, so neither can still count as a connection.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        new NetworkChangeReceiver().onReceive(app, change);
        assertEquals("No internet connection. Please check your network and try again.", ShadowToast.getTextOfLatestToast());
    }
}
