/*
 * Static helpers that call the web service for the current session, and one that hands off to the
 * LMS app. submitDetails posts the device details and clears the TokenChanged flag only on an "ok"
 * answer. logout posts the logout position and calls endSession on either callback. endSession
 * wipes the stored user, stops both location services and restarts the task at the login screen.
 * The network calls are asynchronous, so their effects happen after the methods return.
 */
package com.galdarix.hmisempower.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.galdarix.hmisempower.activity.LoginActivity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.winit.LocationTrackingService;

import org.json.JSONArray;

/**
 * Web service calls of the session: the device details, the logout, and the hand-off to the
 * learning (LMS) app.
 */
public class Connection {

    /**
     * Base address; each call appends its web method name.
     */
    private static final String SERVICE = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/";
    /**
     * Used both to look up the installed app's launch intent and as the id in the store page
     * address.
     */
    private static final String LMS_PACKAGE = "com.galdarix.lms";

    /**
     * Sends the device's token, id, Android and app versions and model. When the service answers
     * "ok" the token change counts as sent.
     */
    public static void submitDetails(Context context, String deviceId) {
        // Posts form fields. imeiNo is always sent empty, and the user and token come from
        // UserPref at call time.
        AndroidNetworking.post(SERVICE + "DeviceDetails")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("tokenKey", UserPref.i().getDeviceToken())
                .addBodyParameter("deviceId", deviceId)
                .addBodyParameter("sdkVersion", Utils.getSDKDetails())
                .addBodyParameter("apkVersion", Utils.getVersionName(context))
                .addBodyParameter("deviceName", Utils.getDeviceDetail())
                .addBodyParameter("imeiNo", "")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Guards the empty array and a non-object first element before reading
                        // "status". The status check ignores case, so "OK" also counts, and only
                        // the first element is read.
                        if (response.length() > 0 && response.optJSONObject(0) != null
                                && response.optJSONObject(0).optString("status").equalsIgnoreCase("ok")) {
                            // This is the only place the flag is cleared. Any other answer, or an
                            // error, leaves it as it was.
                            SharedpreferenceUtility.getInstance().putBoolean("TokenChanged", false);
                        }
                    }

                    // Failures are silent and nothing retries.
                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Delegates unchanged; both names send the same request.
     */
    public static void submitDetailsNew(Context context, String deviceId) {
        submitDetails(context, deviceId);
    }

    /**
     * Records the logout and its position with the web service, then ends the session on the
     * device, whatever the answer, and opens the login screen.
     */
    public static void logout(final Activity activity) {
        // The login coordinates go out empty. The logout coordinates are whatever was last stored
        // under current_lat and current_lang, read now.
        AndroidNetworking.post(SERVICE + "SmartInsertUpdateUserLogInOutDetails")
                .addBodyParameter("UserId", UserPref.i().getUserId())
                .addBodyParameter("LogInLat", "")
                .addBodyParameter("LogInLong", "")
                .addBodyParameter("LogOutLat", SharedpreferenceUtility.getInstance().getString("current_lat"))
                .addBodyParameter("LogOutLong", SharedpreferenceUtility.getInstance().getString("current_lang"))
                .addBodyParameter("DeviceId", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase())
                .addBodyParameter("SDKVersion", Utils.getSDKDetails())
                .addBodyParameter("ApkVersion", Utils.getVersionName(activity))
                .addBodyParameter("DeviceName", Utils.getDeviceDetail())
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    // The session ends only when the request finishes, so the user stays on the
                    // current screen until then.
                    @Override
                    public void onResponse(String response) {
                        endSession(activity);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request still ends the session on the device, so being offline
                        // never blocks logging out.
                        endSession(activity);
                    }
                });
    }

    /**
     * Order matters: the stored user and IsLogin are cleared before the login screen starts, so it
     * finds no session.
     */
    private static void endSession(Activity activity) {
        UserPref.i().resetData();
        SharedpreferenceUtility.getInstance().putBoolean("IsLogin", false);
        // stopService on a service that is not running does nothing, so this is safe to call
        // whether or not the services are running.
        activity.stopService(new Intent(activity, LocationTrackingService.class));
        activity.stopService(new Intent(activity, LocationService.class));
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK only works together with NEW_TASK; the two flags together remove every
        // activity in the task, so Back cannot return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Opens the LMS app when it is installed, else its store page. */
    public static void verifyAndRedirectToLMSApp(Context context) {
        // Null when the package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(LMS_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + LMS_PACKAGE));
        }
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when nothing on the device can handle the launch or the store page intent.
            DialogUtil.showToastShortLength("The LMS app can't be opened on this device.");
        }
    }
}
