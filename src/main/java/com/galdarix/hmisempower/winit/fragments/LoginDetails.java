/*
 * Shows the current user's login and logout records for today in a list. Once the view exists, it
 * hides the host activity's header and menu. If the network is connected, it requests the records
 * for the user id and today's date, parses the JSON array with Gson into LoginDetailsDO objects
 * and hands them to LoginAdapter. A progress dialog that cannot be cancelled covers the request
 * and is dismissed on success, on a parse failure or on a network error. Failures are shown as a
 * short toast. With no connection nothing is requested, and the list stays empty.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.dataobject.LoginDetailsDO;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;

import org.json.JSONArray;

public class LoginDetails extends BaseFragment {

    RecyclerView rvLoginDetails;
    LoginDetailsDO[] loginDetailsDO;
    Main2Activity main2Activity;
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_details_fragment, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be Main2Activity, and requireActivity throws instead of
        // returning null when detached.
        main2Activity = (Main2Activity) requireActivity();
        if(main2Activity!=null) {
            main2Activity.hideHeaderAndMenu();
        }
        rvLoginDetails = view.findViewById(R.id.rvLoginDetails);
        // Must run after rvLoginDetails is found, because the response handler sets its adapter.
        callServer();
    }

    private void callServer() {
        // When offline there is no request, no dialog and no message.
        if (Utils.isNetworkConnected()) {
            loadLogInDetails();
        }
    }

    private void loadLogInDetails() {
        ProgressDialog progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage("Loading...");
        // The user cannot dismiss the dialog, so it stays until one of the callbacks dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The user id and today's date are appended as query parameters by string concatenation.
        String url = "https://inet.appserver.example/HMISEmpower/WebMethods/AppWebService.asmx//SmartLoadUserLogInOutDetails?UserId="+UserPref.getUserPref().getUserId()+"&Date="+ CalendarUtils.getCurrentDayAsString();
        Log.i("loginApi","loadLogInDetails: url ::"+url);
        // The library is initialised on every load, before the request is built.
        AndroidNetworking.initialize(requireContext());
        AndroidNetworking.get(url)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            Gson gson = new Gson();
                            // Gson maps each array element to one LoginDetailsDO. The result is
                            // kept in loginDetailsDO and also passed to the adapter.
                            LoginDetailsDO[] loginDO = gson.fromJson(response.toString(), LoginDetailsDO[].class);
                            loginDetailsDO = loginDO;
                            LoginAdapter loginAdapter = new LoginAdapter(loginDetailsDO);
                            // If the fragment has detached before the response arrives,
                            // requireContext throws; the catch block then dismisses the dialog and
                            // toasts the exception text.
                            rvLoginDetails.setLayoutManager(new LinearLayoutManager(requireContext()));
                            rvLoginDetails.setAdapter(loginAdapter);
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            progressDialog.dismiss();

                            DialogUtil.showToastShortLength(e.toString());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();

                        // Shows the raw error body carried by the failure.
                        DialogUtil.showToastShortLength(anError.getErrorBody());
                    }

                });
    }


    /**
     * Binds one LoginDetailsDO per row, and the array given to it may be null.
     */
    public class LoginAdapter extends RecyclerView.Adapter<LoginAdapter.ViewHolder> {
        LoginDetailsDO[] loginDetails;

        public LoginAdapter(LoginDetailsDO[] loginDetailsDO) {
            this.loginDetails = loginDetailsDO;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_details_cell, parent, false);

            return new LoginAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LoginDetailsDO ldo = loginDetails[position];
            // A null element skips binding, so that row keeps whatever text its reused holder
            // already had.
            if (ldo != null) {
                holder.tvLoginTime.setText(ldo.loginTime);
                holder.tvLogOutTime.setText(ldo.logOutTime);
                // Latitude and longitude are joined as text in the form lat,long.
                holder.tvLoginLocation.setText(ldo.logInLat+","+ ldo.logInLong);
                holder.tvLogOutLocation.setText(ldo.logOutLat+","+ ldo.logOutLong);
                holder.tvDeviceID.setText(ldo.deviceId);
                holder.tvSDKVersion.setText(ldo.sDKVersion);
                holder.tvApkVersion.setText(ldo.apkVersion);
                holder.tvDeviceName.setText(ldo.deviceName);
            }

        }

        @Override
        public int getItemCount() {
            if (loginDetails != null)
                if (loginDetails.length > 0)
                    return loginDetails.length;
                else
                    return 0;
            else
                return 0;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {


            TextView tvLoginTime, tvLogOutTime, tvLoginLocation, tvLogOutLocation, tvDeviceID, tvSDKVersion, tvApkVersion, tvDeviceName;

            /**
             * Looks up every text view once per holder, so binding does no view searches.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvLoginTime = itemView.findViewById(R.id.tvLoginTime);
                tvLogOutTime = itemView.findViewById(R.id.tvLogOutTime);
                tvLoginLocation = itemView.findViewById(R.id.tvLoginLocation);
                tvLogOutLocation = itemView.findViewById(R.id.tvLogOutLocation);
                tvDeviceID = itemView.findViewById(R.id.tvDeviceID);
                tvSDKVersion = itemView.findViewById(R.id.tvSDKVersion);
                tvApkVersion = itemView.findViewById(R.id.tvApkVersion);
                tvDeviceName = itemView.findViewById(R.id.tvDeviceName);

            }
        }
    }
}
