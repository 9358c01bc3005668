package com.galdarix.hmisempower;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.io.File;
import com.galdarix.hmisempower.activity.CameraActivity;
import android.widget.TextView;
import android.view.View;
import android.net.Uri;
import android.graphics.Bitmap;
import android.content.Intent;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/**
 * Puts a test where the app's own start leaves a user: signed in as LoginActivity stores the
 * login answer, on Main2Activity, with a menu module opened as a tap on it opens it.
 */
public final class Screens {

    /** Signs in a user of the given role (the login answer's UserType) and starts Main2Activity. */
    public static Main2Activity signInAs(String userType) {
        // User_Id 7 is the id that tests expect to see as UserId in requests.
        return signIn("{\"loginStatus\":\"valid\",\"UserType\":\"" + userType + "\",\"User_Id\":\"7\",\"FullName\":\"Test User\"}");
    }

    /** Signs in with the given login answer (one object of SmartLoginWithIMEILock's array). */
    public static Main2Activity signIn(String loginAnswer) {
        // A fixed ANDROID_ID gives the app a device id to read during sign-in.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        connect();
        // The reset comes first, so nothing from an earlier sign-in in the same process remains.
        UserPref.i().resetData();
        UserPref.i().saveUserData(loginAnswer);
        // IsLogin marks the session as signed in before Main2Activity starts.
        SharedpreferenceUtility.getInstance().putBoolean("IsLogin", true);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // This runs the work posted during setup before the stored user's role is read.
        shadowOf(Looper.getMainLooper()).idle();
        String type = UserPref.getUserPref().getUserData().getUserType();
        if ("ASM".equalsIgnoreCase(type) || "RSO".equalsIgnoreCase(type)) {
            // BaseActivity downloads these roles' product master and toasts once it is saved: let that land first.
            try {
                WebService.await(() -> ShadowToast.showedToast("Product Master File Saved."));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return main;
    }

    /**
     * Puts the device on a Wi-Fi link with bandwidth, which Utils.isNetworkConnected asks for once
     * Main2Activity runs.
     */
    public static void connect() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(20000);
        // The capabilities are applied to whatever network the shadow reports as active.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Opens a menu module of the user's role and returns the screen it puts in R.id.frame. */
    public static Fragment open(Main2Activity main, String module) {
        main.onItemClick(module);
        // Idling lets the fragment transaction started by the tap run before the frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Plays the camera that the screen has just started: it answers with a photo file, as CameraActivity does. */
    public static void photoTaken(Activity main, String name) throws Exception {
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        // Anything other than CameraActivity fails the test, rather than being answered as if it
        // were the camera.
        if (!CameraActivity.class.getName().equals(camera.getComponent().getClassName())) throw new AssertionError("the camera was not started");
        File photo = new File(main.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 PNG is enough to give a real, decodable image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo goes back as a file URI string under the extra "URI", the way CameraActivity
        // answers.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("URI", Uri.fromFile(photo).toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text that the view with the id under the root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
