package com.galdarix.hmisempower.fragment.rso;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;

/** The p08 tests' way onto a screen: a device on Wi-Fi, signed in, a module opened as a tap opens it. */
final class Rso {

    /** Signs in on a device whose Wi-Fi link is up, as Utils.isNetworkConnected asks. */
    static Main2Activity signInOnline(String userType) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).setLinkDownstreamBandwidthKbps(10000);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        return Screens.signInAs(userType);
    }

    /** Lays the list out so that its rows are bound, and returns it. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** The text of a view in a row of a laid-out list. */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) laidOut(list).getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Plays the camera the screen has just started: it answers with a photo file, as CameraActivity does. */
    static void photoTaken(Activity main) throws Exception {
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        if (!CameraActivity.class.getName().equals(camera.getComponent().getClassName())) {
            throw new AssertionError("the camera was not started");
        }
        File photo = new File(main.getCacheDir(), "IMG_1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("URI", Uri.fromFile(photo).toString()));
    }
}
