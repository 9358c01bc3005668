/*
 * Changes the signed-in user's password on the server. A tap on the button checks the three fields
 * locally, then posts the current and new values with the stored user id to the UpdatePassword
 * method. The server's reply is shown as a long toast, and nothing is stored or cleared on the
 * device. The screen shows itself as an inner page of Main2Activity by switching the shared header
 * to its back-arrow form.
 */
package com.galdarix.hmisempower.fragment.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Changes the user's password on the server; the answer's Status1 is shown as it comes.
 */
public class SettingsFragment extends BaseFragment {

    /**
     * Bound in onViewCreated. The click handler reads them at tap time, so edits made after a
     * failed check are picked up on the next tap.
     */
    private EditText etCurrentPassword, etNewPassword, etConfirmPassword;

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Only inflates the layout. The fields are looked up in onViewCreated, once the inflated
        // tree exists.
        return inflater.inflate(R.layout.fragment_settings, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast ties this screen to Main2Activity. Any other host activity throws
        // ClassCastException here.
        Main2Activity main2Activity = (Main2Activity) requireActivity();
        main2Activity.setPreviousAppBar();
        // The title is written after the header switch, because onItemClick has already put the
        // module label into the same view.
        main2Activity.tv_title.setText("Settings");
        etCurrentPassword = view.findViewById(R.id.etCurrentPassword);
        etNewPassword = view.findViewById(R.id.etNewPassword);
        etConfirmPassword = view.findViewById(R.id.etConfirmPassword);
        view.findViewById(R.id.btnChangePassword).setOnClickListener(v -> {
            String newPassword = etNewPassword.getText().toString().trim();
            // The checks run in order and only the first failure is reported: both passwords
            // present, new equals confirm, then network. Values are trimmed first, so a new
            // password of " x1 " with a confirm of "x1" passes, and "x1" is what is sent.
            if (etCurrentPassword.getText().toString().trim().isEmpty() || newPassword.isEmpty()) {
                DialogUtil.showToastShortLength("Please enter the current and the new password");
            } else if (!newPassword.equals(etConfirmPassword.getText().toString().trim())) {
                DialogUtil.showToastShortLength("The new passwords do not match");
            } else if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                // The current password is trimmed again here, so both values that reach the server
                // are the trimmed strings the checks saw.
                changePassword(etCurrentPassword.getText().toString().trim(), newPassword);
            }
        });
    }

    private void changePassword(String currentPassword, String newPassword) {
        // A non-cancelable dialog blocks input until one of the two callbacks dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(requireContext());
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/UpdatePassword")
                .addBodyParameter("User_ID", UserPref.i().getUserId())
                .addBodyParameter("CurrPassword", currentPassword)
                .addBodyParameter("NewPassword", newPassword)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        try {
                            // Only the first element of the reply array is read. An empty array,
                            // or a first object without Status1, raises JSONException, and that
                            // message is toasted instead.
                            DialogUtil.showToastLongLength(response.getJSONObject(0).getString("Status1"));
                        } catch (JSONException e) {
                            DialogUtil.showToastLongLength("" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        loading.dismiss();
                        // Any network or HTTP failure gives the generic server error. The typed
                        // fields are kept, so the user can tap again.
                        DialogUtil.showServerError();
                    }
                });
    }
}
