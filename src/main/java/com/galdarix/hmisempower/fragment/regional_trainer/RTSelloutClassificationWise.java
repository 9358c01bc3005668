/*
 * Loads classification-wise sell-out rows for the user id passed in the fragment arguments and
 * shows them in one list, reusing the ASM screens' adapter. The activity title changes only once a
 * response arrives. RTSaleOutDasboard opens this screen and always supplies the "UserId" argument
 * it relies on.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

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
import com.galdarix.hmisempower.fragment.asm.adapters.ASMSelloutClassificationWise_Adapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;

public class RTSelloutClassificationWise extends Fragment {
    RecyclerView rv_dashboard_classificationWise;
    ProgressDialog progressDialog;
    Main2Activity main2Activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_asmsellout_classification_wise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This re-applies the screenshot-blocking flag to the shared activity window.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        rv_dashboard_classificationWise = view.findViewById(R.id.rv_dashboard_classificationWise);

        // The host activity must be Main2Activity, because the title view is reached through it.
        main2Activity = (Main2Activity) getActivity();

        // When offline the request is skipped, so the list stays empty and the title is untouched.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }
    }

    private void getData() {
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        // getArguments() must be non-null here; opening this fragment without arguments throws
        // NullPointerException before any request is sent.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRTSelloutClassificationWise?userId=" + getArguments().getString("UserId"))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray dataAttendance) {
                        progressDialog.dismiss();
                        ASMSelloutClassificationWise_Adapter adapter = new ASMSelloutClassificationWise_Adapter(getActivity(), dataAttendance);
                        rv_dashboard_classificationWise.setAdapter(adapter);
                        main2Activity.tv_title.setText("RT Sellout Classification Wise");
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On error the title keeps whatever the previous screen set.
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
