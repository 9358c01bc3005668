/*
 * Loads a user's ISD productivity quantities as a JSON array and shows them in one RecyclerView
 * through IsdProductivityQtyAdapter. When the network is up, onViewCreated calls getData, which
 * shows a progress dialog and sends the request with the "UserId" argument. The callbacks return
 * early once the view is gone, so a late response does not touch destroyed views. A response whose
 * first entry has no "Date" is treated as a status message: its "Status" is shown and the list is
 * cleared. onDestroyView dismisses a dialog that is still showing.
 */
package com.galdarix.hmisempower.fragment.asm;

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

public class IsdProductivityQty extends Fragment {

    RecyclerView rv_isd_productivity_qty;
    Main2Activity main2Activity;
    ProgressDialog progressDialog;
    /**
     * Holds the last successful response. It is set only after the Date check on the first entry
     * has passed.
     */
    JSONArray array;

    IsdProductivityQtyAdapter isdProductivityQtyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_isd_productivity_qty, container, false);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        rv_isd_productivity_qty = view.findViewById(R.id.rv_isd_productivity_qty);
        main2Activity = (Main2Activity) getActivity();
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else
            getData();
    }

    /**
     * The dialog is created here and not in onViewCreated, so it exists only when a request is
     * actually sent.
     */
    private void getData() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.show();
        String ISD_PRODUCTIVITY = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadASMISDProductivityQty?userId=" + getArguments().getString("UserId");
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get(ISD_PRODUCTIVITY)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The request can finish after the user has navigated away. Without this
                        // check the views and title below would be touched after onDestroyView.
                        if (getView() == null) {
                            return;
                        }
                        try {
                            progressDialog.dismiss();
                            // Throws at once when the array is empty, and that error goes to the
                            // generic toast branch because its message is not the Date one.
                            response.getJSONObject(0);
                            array = response;
                            main2Activity.tv_title.setText("ISD Productivity Qty\n[ As on Date : " + response.getJSONObject(0).getString("Date") + " ]");
                            setAdapter(response);
                            Log.d("MyApp", "" + response);
                        } catch (JSONException e) {
                            // A response without a Date carries a Status message instead
                            if (e.getMessage().equalsIgnoreCase("No value for Date")) {
                                // This local array shadows the field, so the field keeps its
                                // earlier value while the list is shown empty.
                                JSONArray array = new JSONArray();
                                main2Activity.tv_title.setText("ISD Productivity Qty");
                                try {
                                    Toast.makeText(getActivity(), response.getJSONObject(0).getString("Status") + "", Toast.LENGTH_LONG).show();
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                // Installs an adapter over an empty array so the list is cleared
                                // and not left showing stale rows.
                                setAdapter(array);
                            } else {
                                Toast.makeText(getActivity(), e.getMessage() + "", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The dialog is not dismissed when the view is already gone; onDestroyView
                        // has dismissed it by then.
                        if (getView() == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    private void setAdapter(JSONArray array) {
        // Builds a new adapter on every call, and nothing else reuses the earlier one.
        isdProductivityQtyAdapter = new IsdProductivityQtyAdapter(array,getActivity());
        rv_isd_productivity_qty.setAdapter(isdProductivityQtyAdapter);
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
