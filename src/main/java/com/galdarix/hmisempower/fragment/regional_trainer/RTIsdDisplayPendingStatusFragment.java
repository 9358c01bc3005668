/*
 * Lists the pending display statuses for the user id passed under "UserId", fetched as a JSON
 * array from a web service. On view creation it secures the window and prepares a blocking
 * progress dialog, then requests data only when online. If the first element's Status equals "NO
 * DATA FOUND..." (ignoring case), no adapter is set and the list stays blank; otherwise the whole
 * array goes to the adapter. The title is set once a response arrives.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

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
import com.galdarix.hmisempower.fragment.regional_trainer.adapters.RTIsdDisplayPendingStatus_Adapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class RTIsdDisplayPendingStatusFragment extends Fragment {
    ProgressDialog progressDialog;
    RecyclerView rv_isd_display_pending;
    Main2Activity main2Activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_isd_display_pending_status, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag applies to the host activity's whole window, blocking screenshots there.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        rv_isd_display_pending = view.findViewById(R.id.rv_isd_display_pending);

        // main2Activity is used only in the response callback, to set the title.
        main2Activity = (Main2Activity) getActivity();

        // When offline, no request is made and the list stays empty.
        if (!Utils.isNetworkConnected()) DialogUtil.showNetworkError();
        else getData();

    }

    private void getData() {
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        // The id comes from the arguments that RTDisplaySummary.loadSelectedFragment attaches.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRTISDDisplayPendingStatus?userId="+getArguments().getString("UserId"))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        try {
                            // optString gives an empty string when Status is absent, so ordinary
                            // rows pass the check below; an empty array throws at getJSONObject(0)
                            // and is caught.
                            String resposne = response.getJSONObject(0).optString("Status");
                            if (!resposne.equalsIgnoreCase("NO DATA FOUND...")) {
                                // The adapter receives every element, including the first one
                                // checked above.
                                rv_isd_display_pending.setAdapter(new RTIsdDisplayPendingStatus_Adapter(getActivity(), response));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs after the try, so the title changes even when parsing fails or
                        // no data came back.
                        main2Activity.tv_title.setText("ISD Display Pending Status");
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // On failure the title is left as it was.
                        DialogUtil.showServerError();
                    }
                });
    }
}
