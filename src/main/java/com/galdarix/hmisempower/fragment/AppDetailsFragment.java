/*
 * Shows the signed-in user and this device's identifiers and, on confirmation, registers them with
 * the server. onViewCreated reads the Android id, SDK details, app version and device name into
 * fields, and SubmitDetails posts them with the user id and stored push token. A status of "ok"
 * stores the device id and version into the saved user and restarts at SplashActivity; any other
 * status clears all preferences and goes to LoginActivity. Two seconds after the view appears, the
 * host activity's navigation bar, header and bottom shimmer are hidden.
 */
package com.galdarix.hmisempower.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.MyApplication;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.LoginActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.SplashActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDetailsFragment extends Fragment {
    /**
     * These four are set in onViewCreated and sent by SubmitDetails; any not reached before an
     * exception in onViewCreated stay null.
     */
    private String deviceId;
    private String sdkVersion;
    private String apkVersion;
    private String deviceName;

    Main2Activity main2Activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        main2Activity = (Main2Activity) requireActivity();

        TextView tv_android_id = (TextView) view.findViewById(R.id.tv_android_id);
        TextView tv_sdk_version = (TextView) view.findViewById(R.id.tv_sdk_version);
        TextView tv_hmis_version = (TextView) view.findViewById(R.id.tv_hmis_version);
        TextView tv_device_name = (TextView) view.findViewById(R.id.tv_device_name);
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> showOkCancel());

        // Any exception ends the remaining setup without a message; for example, a failure reading
        // the Android id also skips scheduling the delayed hiding of the bars.
        try {
            TextView tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            tv_user_name.setText(UserPref.i().getUserFullName() + " [" + UserPref.i().getUserName() + "]");

            // ANDROID_ID is shown and submitted in upper case.
            deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase();
            tv_android_id.setText(deviceId);

            sdkVersion = Utils.getSDKDetails();
            tv_sdk_version.setText(sdkVersion);

            apkVersion = Utils.getVersionName(MyApplication.getInstance());
            tv_hmis_version.setText(apkVersion);

            deviceName = Utils.getDeviceDetail();
            tv_device_name.setText(deviceName);


            // After 2000 ms this hides the bottom navigation bar, makes it unclickable and hides
            // the header; the shimmer container is hidden only when present.
            new Handler().postDelayed(() -> {
                Main2Activity.llNavigationBar.setVisibility(View.GONE);
                Main2Activity.llNavigationBar.setClickable(false);

                main2Activity.llHeader.setVisibility(View.GONE);
                if (main2Activity.shimmer_bottombar_container != null) {
                    main2Activity.shimmer_bottombar_container.setVisibility(View.GONE);
                }
            }, 2000);
        } catch (Exception e) {
        }
    }

    private void SubmitDetails() {
        // The dialog cannot be cancelled, so it blocks the screen until a response or an error
        // dismisses it.
        ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/DeviceDetails")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("tokenKey", UserPref.i().getDeviceToken())
                .addBodyParameter("deviceId", deviceId)
                .addBodyParameter("sdkVersion", sdkVersion)
                .addBodyParameter("apkVersion", apkVersion)
                .addBodyParameter("deviceName", deviceName)
                .addBodyParameter("imeiNo", "")
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();
                            // The server replies with an array whose first object carries
                            // "message", always shown as a long toast, and "status".
                            final JSONObject c = response.getJSONObject(0);
                            DialogUtil.showToastLongLength(c.getString("message"));

                            // Only a case-insensitive "ok" keeps the session: "OK" counts, while
                            // "failed" or a missing status clears every stored preference,
                            // including the device token.
                            if (c.optString("status").equalsIgnoreCase("ok")) {
                                User user = UserPref.i().getUserData();
                                user.setDeviceId(deviceId);
                                user.setVersionName(apkVersion);
                                UserPref.i().saveUserData(user);

                                startActivity(new Intent(getActivity(), SplashActivity.class));
                            } else {
                                UserPref.i().resetData();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                            // Finishing the host activity in both branches leaves only the newly
                            // started screen.
                            getActivity().finish();
                        } catch (JSONException e) {
                            // A malformed reply also clears preferences and opens LoginActivity,
                            // but unlike the paths above, the host activity is not finished.
                            UserPref.i().resetData();
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            DialogUtil.showToastShortLength(e.getMessage());
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Network or server failures keep the user on this screen with the session
                        // intact, so the submit can be retried.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    private void showOkCancel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Confirm");
        builder.setMessage("Are you sure to submit data?");

        builder.setPositiveButton("Yes", (dialog, which) -> {
            // Connectivity is checked only after the user confirms.
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                SubmitDetails();
            }
        });

        builder.setNegativeButton("No", (dialog, which) -> {
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
