/*
 * Shows AR OD collection figures per dealer for the user id passed in the "UserId" argument. The
 * host's sort icon toggles the list between server order and ascending NetAR. After the fetch, the
 * title shows the date part of the first element's "date". The server-order array is kept in
 * jsonArray, an ascending copy is kept in sortedArray, and the server order is displayed first.
 * Each tap on the sort icon hands one of the two arrays to the adapter's sort method, and taps
 * before the adapter exists are ignored.
 */
package com.galdarix.hmisempower.fragment.inst;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.asm.adapters.AR_OD_Dealer_Wise_Adapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class INST_AR_OD_Dealer_Wise extends Fragment {

    RecyclerView rv_dealer_wise;
    AR_OD_Dealer_Wise_Adapter ar_od_dealer_wise_adapter;
    Main2Activity main2Activity;
    ProgressDialog progressDialog;

    /**
     * jsonArray holds the server order and sortedArray holds the same objects in ascending NetAR
     * order; both are null until the response arrives.
     */
    JSONArray jsonArray, sortedArray;
    /**
     * True while sortedArray is on screen; each tap flips it and shows the other array.
     */
    Boolean isSorted = false;

    public INST_AR_OD_Dealer_Wise() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_inst_ar_od_dealer_wise, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        rv_dealer_wise = view.findViewById(R.id.rv_dealer_wise);
        main2Activity = (Main2Activity) getActivity();
        // The sort icon belongs to the host activity, so this fragment makes it visible and takes
        // over its click listener.
        main2Activity.iv_asm_sort.setVisibility(View.VISIBLE);
        main2Activity.iv_asm_sort.setOnClickListener(v -> {
            // Until the response builds the adapter there is nothing to reorder, so early taps are
            // ignored.
            if (ar_od_dealer_wise_adapter == null) {
                return;
            }
            if (!isSorted) {
                isSorted = true;
                ar_od_dealer_wise_adapter.sort(sortedArray);
            } else {
                isSorted = false;
                ar_od_dealer_wise_adapter.sort(jsonArray);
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

        Log.d("response:", "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSARODCollectionDealewise?userId=" + getArguments().getString("UserId"));

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSARODCollectionDealewise?userId=" + getArguments().getString("UserId"))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {

                        try {
                            progressDialog.dismiss();

                            // On an empty array this throws JSONException, which skips the title
                            // and adapter and shows only the toast. The dialog has already been
                            // dismissed by then.
                            jsonArray.getJSONObject(0);

                            // Only the text before the first "T" of the first element's date is
                            // shown, which drops the time part.
                            main2Activity.tv_title.setText("AR OD Collection Dealer Wise\n[ AS on Date : "+jsonArray.getJSONObject(0).getString("date").split("T")[0]+" ]");
                            // The ascending copy is built before the adapter is set, so the first
                            // tap on the icon has an array ready.
                            sortedArray = sort(jsonArray);
                            // The qualifier is needed because the callback's parameter has the
                            // same name as the field.
                            INST_AR_OD_Dealer_Wise.this.jsonArray = jsonArray;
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
        ar_od_dealer_wise_adapter = new AR_OD_Dealer_Wise_Adapter(jsonArray);
        rv_dealer_wise.setAdapter(ar_od_dealer_wise_adapter);
    }

    /**
     * Copies the objects into a list, sorts them ascending by NetAR and puts the same objects into
     * a new array, leaving the input untouched. Collections.sort is stable, so objects with equal
     * NetAR keep their server order; for example, NetAR values 50, 10, 30 come out as 10, 30, 50.
     * If reading an element fails, the empty array is returned, because the result is filled only
     * after sorting.
     */
    private JSONArray sort(JSONArray jsonArr) {
        final JSONArray sorted = new JSONArray();
        try {
            List<JSONObject> jsons = new ArrayList<JSONObject>();
            for (int i = 0; i < jsonArr.length(); i++) {
                jsons.add(jsonArr.getJSONObject(i));
            }
            Log.d("MyApp", "sort: " + jsonArr);
            Collections.sort(jsons, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    int compare = 0;
                    try {
                        // whole numbers arrive as Integer, so compare as double values
                        compare = Double.compare(a.getDouble("NetAR"), b.getDouble("NetAR"));
                    } catch (JSONException e) {
                        // When either object lacks a numeric NetAR, this pair counts as equal and
                        // the sort carries on.
                        e.printStackTrace();
                    }
                    return compare;
                }
            });
            for (int i = 0; i < jsonArr.length(); i++) {
                sorted.put(jsons.get(i));
            }
        } catch (Exception e) {
        }
        Log.d("MyApp", "sort: " + sorted);

        return sorted;
    }
}
