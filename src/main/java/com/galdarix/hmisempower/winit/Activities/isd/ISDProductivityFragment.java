/*
 * Lists monthly productivity figures for the logged-in user. onCreateView marks the host window
 * secure, sets up the list and a non-cancelable progress dialog, and reads the user id. When
 * online, it fetches a JSON array and copies eight fields from each element, as strings, into a
 * Productivity object. The finished list goes to a new ProductivityAdapter. Both callbacks first
 * check getView(), so a reply that arrives after the view is destroyed changes nothing on screen.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.adapter.ProductivityAdapter;
import com.galdarix.hmisempower.fragment.isd.srModels.Productivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ISDProductivityFragment extends Fragment {

    private RecyclerView productivityRecyclerview;
    /**
     * Built in onCreateView and shown by getData. It is dismissed in whichever callback runs while
     * the view still exists.
     */
    private ProgressDialog progressDialog;

    /**
     * Rebuilt from scratch on each successful response.
     */
    private ArrayList<Productivity> productivityArrayList;
    /**
     * Empty until onCreateView reads the stored id; getData appends it to the request.
     */
    private String userId = "";

    public ISDProductivityFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.isd_productivity, container, false);
        // FLAG_SECURE on the host window keeps its content out of screenshots and off non-secure
        // displays while the flag is set.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        productivityRecyclerview = view.findViewById(R.id.productivityRecyclerview);
        // The layout manager is set before any data arrives. The adapter is attached only after a
        // successful parse.
        productivityRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Data Loading");
        progressDialog.setCancelable(false);
        userId = UserPref.getUserPref().getUserId();

        // Offline, a network error is shown and neither the request nor the dialog is started.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }

        return view;
    }

    private void getData() {
        progressDialog.show();

        // The user id read in onCreateView is appended as the userId query parameter.
        String url = "https://services.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadISDProductivityWithZeroDaysHighEnd"
                + "?userId=" + userId;
        Log.d("response", url);

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get(url)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response_obj) {
                        // An answer that comes after the screen has gone is dropped, as its dialog
                        // and views went with it.
                        if (getView() == null)
                            return;
                        try {
                            Log.d("response", response_obj.toString());

                            // The dialog is dismissed before parsing, so a parse failure below
                            // still clears it.
                            progressDialog.dismiss();

                            productivityArrayList = new ArrayList<>();

                            // getString coerces numbers to text, so a value of 3 becomes "3". A
                            // missing key throws JSONException and abandons the whole list,
                            // leaving no adapter set.
                            for (int i = 0; i < response_obj.length(); i++) {
                                JSONObject objectFromResponse = response_obj.getJSONObject(i);

                                Productivity productivity = new Productivity();
                                productivity.setEOMONTH(objectFromResponse.getString("EOMONTH"));
                                productivity.setMonthYear(objectFromResponse.getString("MonthYear"));
                                productivity.setZeroSaleDays(objectFromResponse.getString("ZeroSaleDays"));
                                productivity.setTotalQuantitySale(objectFromResponse.getString("TotalQuantitySale"));
                                productivity.setTotalValueSale(objectFromResponse.getString("TotalValueSale"));
                                productivity.setHighEndQuantitySale(objectFromResponse.getString("HighEndQuantitySale"));
                                productivity.setHighEndValueSale(objectFromResponse.getString("HighEndValueSale"));
                                productivity.setHighEndSaleRatio(objectFromResponse.getString("HighEndSaleRatio"));

                                productivityArrayList.add(productivity);
                            }
                            // A new adapter replaces any earlier one on each response.
                            productivityRecyclerview.setAdapter(new ProductivityAdapter(productivityArrayList));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Prefixing with an empty string shows "null" when the exception has
                            // no message.
                            Toast.makeText(getActivity(), "" + ex.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // The stack trace is printed even when the view is gone. Otherwise the
                        // dialog is dismissed and a generic server error is shown.
                        anError.printStackTrace();
                        if (getView() == null)
                            return;
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
