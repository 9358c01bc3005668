/*
 * Lists the display pending status for the user id passed in the "UserId" argument, as set by
 * SOCDisplaySummary when its info icon is tapped. onViewCreated prepares the dialog and list and
 * checks connectivity, then getData fetches an array. The array is shown through
 * SOCIsdDisplayPendingStatus_Adapter unless its first object reports the no-data status. The
 * activity title is set after every successful response.
 */
package com.galdarix.hmisempower.fragment.soc;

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
import com.galdarix.hmisempower.fragment.soc.adapters.SOCIsdDisplayPendingStatus_Adapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class SOCIsdDisplayPendingStatusFragment extends Fragment {
    ProgressDialog progressDialog;
    RecyclerView rv_isd_display_pending;
    Main2Activity main2Activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_isd_display_pending_status, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Not cancelable, so it stays up until one of the callbacks dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        rv_isd_display_pending = view.findViewById(R.id.rv_isd_display_pending);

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
        // Reads "UserId" straight from getArguments(), so this fragment must be created with an
        // argument bundle, as SOCDisplaySummary's loadSelectedFragment does.
        AndroidNetworking.get("https://api.company.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadSOCISDDisplayPendingStatus?userId=" + getArguments().getString("UserId"))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();

                        try {
                            // optString gives an empty string when "Status" is absent, so normal
                            // rows pass this test. The no-data marker is compared ignoring case
                            // and leaves the list without an adapter. An empty array makes
                            // getJSONObject(0) throw, which is caught below.
                            if (!response.getJSONObject(0).optString("Status").equalsIgnoreCase("NO DATA FOUND...")) {
                                rv_isd_display_pending.setAdapter(new SOCIsdDisplayPendingStatus_Adapter(getActivity(), response));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Update Title
                        main2Activity.tv_title.setText("ISD Display Pending Status");
                    }

                    @Override
                    public void onError(ANError error) {
                        // The dialog is closed before the server error dialog is shown.
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
