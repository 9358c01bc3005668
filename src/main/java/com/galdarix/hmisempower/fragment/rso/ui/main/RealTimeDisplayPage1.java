/*
 * Fragment that shows a volume list and, when a network connection is reported, posts the current
 * user's id to a web service and expects a JSON array back. A non-cancelable progress dialog
 * covers the request and is dismissed in both the success and error callbacks. A failed request
 * shows a server error dialog.
 */
package com.galdarix.hmisempower.fragment.rso.ui.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.rso.adapter.RSO_Volume_Adapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;

public class RealTimeDisplayPage1 extends Fragment {
    RecyclerView rv_volume;

    public RealTimeDisplayPage1() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_r_s_o_performance_page1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list gets its adapter before any network check, so it is attached even when offline
        // or when the request fails.
        rv_volume = view.findViewById(R.id.rv_volume);
        rv_volume.setAdapter(new RSO_Volume_Adapter());

        // When offline, only the network error dialog is shown and getData is never called.
        if(!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else{
            getData();
        }

    }

    void getData() {

       // The last two arguments are indeterminate=false and cancelable=false. Because the user
       // cannot cancel the dialog, only the dismiss calls in the callbacks below close it.
       ProgressDialog progressDialog = ProgressDialog.show(getContext(), "", "PLEASE WAIT...", false, false);
        String url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSORSODisplayTGTvsAchv";
        // The log shows the user id as a query string, but the request itself sends it as a POST
        // form body parameter.
        Log.d("Data:",url+"?userId="+ UserPref.getUserPref().getUserId() );
        AndroidNetworking.post(url)
                .addBodyParameter("userId",UserPref.getUserPref().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismissed first, so an exception in the handling below cannot leave the
                        // dialog on screen.
                        progressDialog.dismiss();

                        try {
                            if (response.length() > 0) {

                            }

                        } catch (Exception e) {
                            // Any exception while handling the response shows its message in a
                            // long toast. The "" + prefix turns a null message into the text
                            // "null".
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
