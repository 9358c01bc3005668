package com.galdarix.hmisempower.fragment.soc;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The SOC and training tests' start: a signed-in user (id 7, user name user7) on a Wi-Fi link that Utils.isNetworkConnected
 * accepts (Robolectric's default network reports no transport), and rows of a list laid out.
 */
public final class SocScreens {

    public static Main2Activity signInAs(String role) {
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"" + role + "\",\"User_Type\":\"" + role
                + "\",\"User_Id\":\"7\",\"User_Name\":\"user7\",\"FullName\":\"Test User\"}");
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).setLinkDownstreamBandwidthKbps(20000);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        return main;
    }

    /** The list's row at the position, once the list is laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 8000));
        return list.getLayoutManager().findViewByPosition(position);
    }
}
