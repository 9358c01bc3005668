/*
 * Loads the quantity version of the dealer-wise sell-in summary and shows it in a RecyclerView,
 * with the host activity's sort icon switching between server order and ascending TotalYTD order.
 * The user id is read only from the fragment arguments under "UserId", which
 * ASM_Dealer_Wise_Summary supplies when it opens this screen. The response sets jsonArray,
 * sortedArray and the adapter together. The sort listener returns early until that adapter exists,
 * so taps before the data loads do nothing.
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
import com.galdarix.hmisempower.fragment.asm.adapters.ASM_Dealer_Summary_Qty_Adapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ASM_Dealer_Wise_Summary_Qty extends Fragment {
    RecyclerView rv_asm_dealer_wise_qty;
    ASM_Dealer_Summary_Qty_Adapter asm_dealer_summary_qty_adapter;
    ProgressDialog progressDialog;
    Main2Activity main2Activity;
    /**
     * jsonArray is the response in server order and sortedArray is the same rows ascending by
     * TotalYTD; both are null until the request succeeds.
     */
    JSONArray jsonArray, sortedArray;
    /**
     * False while the adapter shows server order; flipped on each sort tap.
     */
    Boolean isSorted = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_asm__dealer__wise__summary__qty, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        rv_asm_dealer_wise_qty = view.findViewById(R.id.rv_asm_dealer_wise_qty);
        // Unlike the summary screen, the info icon is left as the previous screen set it;
        // ASM_Dealer_Wise_Summary hides it before opening this fragment.
        main2Activity = (Main2Activity) getActivity();
        main2Activity.iv_asm_sort.setVisibility(View.VISIBLE);
        main2Activity.tv_title.setText("Dealer Wise Sell-In Report");
        // Rebinding the shared sort icon here means taps now reach this fragment's adapter rather
        // than the summary's.
        main2Activity.iv_asm_sort.setOnClickListener(view1 -> {
            if (asm_dealer_summary_qty_adapter == null) {
                return;
            }
            if (!isSorted) {
                isSorted = true;
                asm_dealer_summary_qty_adapter.sort(sortedArray);
            } else {
                isSorted = false;
                asm_dealer_summary_qty_adapter.sort(jsonArray);
            }
        });
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }
    }

    private void getData() {

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        // Requires arguments carrying "UserId"; getArguments() is not checked for null before use.
        String url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadASMDealerWiseSummaryQty?userId=" + getArguments().getString("UserId");
        AndroidNetworking.get(url)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        try {
                            progressDialog.dismiss();
                            // The first element must contain "Date" for the title; an empty array
                            // or missing key lands in the catch, shows a toast and leaves the
                            // adapter unset.
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            main2Activity.tv_title.setText("Dealer Wise Sell-In Qty Report\n[ As on Date : " + jsonObject.getString("Date") + " ]");
                            // sortedArray is computed before the fields are stored, and the
                            // original response keeps its order because sort writes into a fresh
                            // array.
                            sortedArray = sort(jsonArray);
                            ASM_Dealer_Wise_Summary_Qty.this.jsonArray = jsonArray;
                            setAdapter(jsonArray);
                            Log.d("MyApp", jsonArray.toString());
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    private void setAdapter(JSONArray jsonArray) {

        // Each successful response creates a fresh adapter, which the sort listener then uses
        // through this field.
        asm_dealer_summary_qty_adapter = new ASM_Dealer_Summary_Qty_Adapter(jsonArray, getActivity());
        rv_asm_dealer_wise_qty.setAdapter(asm_dealer_summary_qty_adapter);

    }

    /**
     * Builds an ascending copy by TotalYTD through a stable Collections.sort, so rows that compare
     * equal keep their server order. Any exception during copying is swallowed and whatever was
     * added so far is returned.
     */
    private JSONArray sort(JSONArray jsonArray1) {
        JSONArray sortedJsonArray = new JSONArray();
        try {
            List<JSONObject> jsonValues = new ArrayList<JSONObject>();
            for (int i = 0; i < jsonArray1.length(); i++) {
                jsonValues.add(jsonArray1.getJSONObject(i));
            }
            Log.d("MyApp", "sort: " + jsonArray1);
            // Ascending order of TotalYTD
            Collections.sort(jsonValues, new Comparator<JSONObject>() {
                private static final String KEY_NAME = "TotalYTD";

                @Override
                public int compare(JSONObject a, JSONObject b) {
                    try {
                        // Example: TotalYTD 7.0, 1.5, 3.0 sorts to 1.5, 3.0, 7.0. A missing or
                        // non-numeric value makes the pair compare as equal, returning 0.
                        return Double.compare(a.getDouble(KEY_NAME), b.getDouble(KEY_NAME));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            });

            for (int i = 0; i < jsonArray1.length(); i++) {
                sortedJsonArray.put(jsonValues.get(i));
            }
        } catch (Exception ex) {

        }
        Log.d("MyApp", "sort: " + sortedJsonArray);
        return sortedJsonArray;
    }
}
