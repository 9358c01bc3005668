package com.galdarix.hmisempower.winit.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.galdarix.hmisempower.WebService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Puts the device on a Wi-Fi link with bandwidth, which Utils.isNetworkConnected asks for before
 * the screens of this part load anything, and gives a web service whose named methods fail.
 */
final class Online {

    static void connect() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(20000);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** A web service that answers the given method with a server error and its body. */
    static WebService failing(String method, String body) throws Exception {
        return new WebService() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = super.dispatch(request);
                return request.getRequestUrl().encodedPath().endsWith("/" + method)
                        ? response.setResponseCode(500).setBody(body) : response;
            }
        };
    }
}
