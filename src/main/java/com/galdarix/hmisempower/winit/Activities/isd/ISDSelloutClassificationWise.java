/*
 * Shows sell-out figures grouped by classification for the logged-in user, reusing an ASM screen
 * layout and adapter. After the view is created it marks the host window secure, prepares a
 * non-cancelable dialog, finds the list and keeps the host activity. When online, it fetches a
 * JSON array, hands the raw array to the adapter and sets the host's title. The dialog is
 * dismissed on both success and error.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.adapters.ASMSelloutClassificationWise_Adapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;

public class ISDSelloutClassificationWise extends Fragment {

    ProgressDialog progressDialog;
    Main2Activity main2Activity;
    RecyclerView rv_dashboard_classificationWise;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_asmsellout_classification_wise, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // The dialog is shown only when a request is made; offline, only the network error
        // appears.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        rv_dashboard_classificationWise = view.findViewById(R.id.rv_dashboard_classificationWise);
        // The cast assumes the host is Main2Activity, whose tv_title the success callback writes.
        main2Activity = (Main2Activity) getActivity();

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }
    }

    private void getData() {
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        // The user id is read from preferences at request time and appended as userId.
        AndroidNetworking.get("https://services.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadISDSelloutClassificationWise"
                        + "?userId=" + UserPref.getUserPref().getUserId())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response_obj) {
                        progressDialog.dismiss();
                        // The array is passed unparsed; reading its elements is left to the
                        // adapter.
                        rv_dashboard_classificationWise.setAdapter(new ASMSelloutClassificationWise_Adapter(getActivity(), response_obj));
                        // The title changes only on success, so after an error the previous title
                        // remains.
                        main2Activity.tv_title.setText("ISD Sellout Classification Wise");
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // The list stays as it was and a generic server error is shown.
                        DialogUtil.showServerError();
                    }
                });
    }
}
