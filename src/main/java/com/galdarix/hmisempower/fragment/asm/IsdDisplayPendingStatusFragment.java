/*
 * Loads the ISD display pending-status list for the user in the "UserId" argument and shows it in
 * one RecyclerView. After securing the window and preparing a progress dialog, onViewCreated calls
 * getData only when the network is connected. The JSON array response goes to
 * IsdDisplayPendingStatus_Adapter as it arrives, and the host Main2Activity's title is then set.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.asm.adapters.IsdDisplayPendingStatus_Adapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;

/**
 * Needs to be hosted by Main2Activity and needs a "UserId" argument. Otherwise the cast or the
 * getArguments() call fails.
 */
public class IsdDisplayPendingStatusFragment extends Fragment {
    ProgressDialog progressDialog;
    Main2Activity main2Activity;
    RecyclerView rv_isd_display_pending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_isd_display_pending_status, container, false);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        rv_isd_display_pending = view.findViewById(R.id.rv_isd_display_pending);
        main2Activity = (Main2Activity) getActivity();
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else
            getData();
    }

    /**
     * Shows the non-cancelable dialog before the request, and both callbacks dismiss it, so it
     * closes on either outcome.
     */
    private void getData() {
        progressDialog.show();
        // The user id is appended as given, so a missing "UserId" key makes the query read
        // userId=null.
        String LOAD_ITEMS_DEALER_URL = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadISDDisplayPendingStatus?userId=" + getArguments().getString("UserId");
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get(LOAD_ITEMS_DEALER_URL)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        // The whole response array goes to the adapter without being checked, so
                        // an empty array simply shows an empty list.
                        rv_isd_display_pending.setAdapter(new IsdDisplayPendingStatus_Adapter(getActivity(), response));
                        main2Activity.tv_title.setText("ISD Display Pending Status");
                           }
                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // Any network or server failure shows the shared server-error dialog, and
                        // the list keeps no adapter.
                        DialogUtil.showServerError();
                    }
                });
    }

}
