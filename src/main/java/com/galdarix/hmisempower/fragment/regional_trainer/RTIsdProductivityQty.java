/*
 * Fetches ISD productivity quantities from the LoadRTISDProductivityQty web method for the
 * "UserId" argument and shows them in a RecyclerView through IsdProductivityQtyAdapter.
 * onViewCreated starts getData when the network is up. The callback sets the title from the first
 * record's Date, or treats a first record without Date as a status reply and shows an empty list.
 * Callbacks return early once the view is gone, and onDestroyView closes the dialog in that case.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.asm.adapters.IsdProductivityQtyAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class RTIsdProductivityQty extends Fragment {

    IsdProductivityQtyAdapter isdProductivityQtyAdapter;
    RecyclerView rv_isd_productivity_qty;
    ProgressDialog progressDialog;
    Main2Activity main2Activity;
    /**
     * Holds the last successful response; assigned only after its first record was read.
     */
    JSONArray array;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_isd_productivity_qty, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        rv_isd_productivity_qty = view.findViewById(R.id.rv_isd_productivity_qty);
        main2Activity = (Main2Activity) getActivity();

        if (!Utils.isNetworkConnected()) DialogUtil.showNetworkError();
        else getData();
    }

    private void getData() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.show();

        AndroidNetworking.initialize(getActivity());
        // getArguments() must be non-null with "UserId" set, which
        // RTIsdProductivity.loadSelectedFragment always provides.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRTISDProductivityQty?userId="+getArguments().getString("UserId"))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The request can finish after the user has left this screen; without a
                        // view, the title and adapter updates are skipped.
                        if (getView() == null) {
                            return;
                        }
                        try {
                            // Dismissed before parsing so the dialog closes on every outcome
                            // below.
                            progressDialog.dismiss();
                            // Throws on an empty array before array is assigned, so the catch runs
                            // instead of showing an empty list.
                            response.getJSONObject(0);
                            array = response;
                            main2Activity.tv_title.setText("ISD Productivity Qty\n[ As on Date : " + response.getJSONObject(0).getString("Date") + " ]");
                            setAdapter(response);
                            Log.d("MyApp", response.toString());
                        } catch (JSONException e) {
                            // org.json reports a missing key with this message, so a first record
                            // lacking Date is read as a status reply: its Status text is toasted
                            // and an empty adapter clears the list.
                            if (e.getMessage().equalsIgnoreCase("No value for Date")) {
                                JSONArray respnse = new JSONArray();
                                main2Activity.tv_title.setText("ISD Productivity Qty");
                                try {
                                    Toast.makeText(getActivity(), "" + response.getJSONObject(0).getString("Status"), Toast.LENGTH_LONG).show();
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                setAdapter(respnse);
                            } else {
                                // Other failures, such as an empty array, show the raw exception
                                // message.
                                Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // Same guard as onResponse; onDestroyView has already dismissed the dialog
                        // by then.
                        if (getView() == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });

    }

    /**
     * A new adapter is made for each response, replacing any earlier one.
     */
    private void setAdapter(JSONArray response) {
        isdProductivityQtyAdapter = new IsdProductivityQtyAdapter(response, getActivity());
        rv_isd_productivity_qty.setAdapter(isdProductivityQtyAdapter);
    }

    @Override
    public void onDestroyView() {
        // A dialog still showing when the view is torn down, for example while the request is
        // pending, is dismissed so it does not outlive the screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
