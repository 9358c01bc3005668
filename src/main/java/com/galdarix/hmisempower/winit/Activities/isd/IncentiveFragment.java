/*
 * Shows the current user's performance-incentive list in a RecyclerView. A GET request is sent
 * when the view is created and the device is online, and its handle is kept in a field.
 * onDestroyView cancels that request, closes the dialog and clears the view fields. The response
 * callbacks check for a live view and dialog, so answers that arrive late are dropped.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.adapter.IncentiveAdapter;

import org.json.JSONArray;

public class IncentiveFragment extends Fragment {
    RecyclerView rv_list;
    ProgressDialog progressDialog;
    /**
     * Kept so onDestroyView can cancel a load that is still running.
     */
    ANRequest incentiveRequest;

    public IncentiveFragment() {
    }

    @Override
    public void onDestroyView() {
        // Clearing the request, dialog and list before super lets the callbacks' null checks
        // recognise that the view is gone.
        if (incentiveRequest != null) {
            incentiveRequest.cancel(true);
            incentiveRequest = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        rv_list = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_incentive_performance, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_list = view.findViewById(R.id.rv_list);

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getSRLocationList();
        }
    }

    /**
     * Shows a non-cancelable dialog, then requests the list with the user id as a query parameter.
     * The response is bound to IncentiveAdapter.
     */
    private void getSRLocationList() {

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.show();

        AndroidNetworking.initialize(getActivity());
        incentiveRequest = AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadISDPerformanceIncentiveList")
                .addQueryParameter("userId", UserPref.getUserPref().getUserId())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build();
        incentiveRequest.getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // After onDestroyView, progressDialog and rv_list are null, so this guard
                        // keeps the callback from touching them.
                        if (getView() == null || progressDialog == null) {
                            return;
                        }

                        progressDialog.dismiss();

                        rv_list.setAdapter(new IncentiveAdapter(response));
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (getView() == null || progressDialog == null) {
                            return;
                        }
                        // An error only closes the dialog; no message is shown and the list stays
                        // empty.
                        progressDialog.dismiss();
                    }
                });


    }
}
