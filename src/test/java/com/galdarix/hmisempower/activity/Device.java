package com.galdarix.hmisempower.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.core.content.FileProvider;

import com.galdarix.hmisempower.utils.DialogUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The device as the shell's tests need it, and the process as a new one finds it again after
 * each test: the app's toasts go to this test's application (DialogUtil's static context outlives
 * a test), the network is a Wi-Fi link fast enough for Utils.isNetworkConnected's bandwidth check,
 * FileProvider forgets the last test's file roots, and no Main2Activity is left as the live one.
 */
public class Device extends ExternalResource {

    @Override
    protected void before() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        DialogUtil.context = app;
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).setLinkDownstreamBandwidthKbps(10_000);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Override
    protected void after() {
        Main2Activity.mContext = null;
    }
}
