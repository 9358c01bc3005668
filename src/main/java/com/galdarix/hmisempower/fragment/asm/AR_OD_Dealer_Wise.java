/*
 * Shows one user's AR OD collection figures per dealer and lets the user flip the list between
 * server order and ascending NetAR. When the view is created, the fragment marks the window
 * secure, shows the activity's sort icon and, if a network is available, loads the rows for the
 * "UserId" argument. The response is kept twice: as received and as a sorted copy. Both must exist
 * before the sort icon does anything. The title also shows the first row's date.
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

public class AR_OD_Dealer_Wise extends Fragment {
    Main2Activity main2Activity;
    RecyclerView rv_dealer_wise;
    AR_OD_Dealer_Wise_Adapter ar_od_dealer_wise_adapter;
    ProgressDialog progressDialog;
    /**
     * sortedArray holds the rows ascending by NetAR and jsonArray holds them in server order; both
     * come from the same response, and the sort icon hands one or the other to the adapter.
     */
    JSONArray sortedArray;
    JSONArray jsonArray;
    /**
     * False means the adapter shows server order, so the first tap switches to ascending NetAR and
     * the next tap switches back.
     */
    Boolean isSorted = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ar_od_dealer_wise, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE keeps this window's contents out of screenshots and recent-app previews for
        // as long as the flag stays set.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        rv_dealer_wise = view.findViewById(R.id.rv_dealer_wise);
        main2Activity = (Main2Activity) getActivity();
        // The sort icon belongs to the activity, so its listener is replaced each time this view
        // is created.
        main2Activity.iv_asm_sort.setVisibility(View.VISIBLE);
        main2Activity.iv_asm_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before a load has built the adapter are ignored, because
                // neither array has been set yet.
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
            }
        });

        // With no network, only the error dialog appears and the list stays empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }
    }

    private void getData() {
        // A new dialog is made for each load and cannot be cancelled, so it stays up until the
        // response or the error callback dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://intranet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadASMARODCollectionDealewise?userId=" + getArguments().getString("UserId"))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // The dialog is dismissed first so that it also closes when the
                            // parsing below throws; an empty response makes getJSONObject(0)
                            // throw, and the message is shown as a toast.
                            progressDialog.dismiss();
                            JSONObject jsonObject = response.getJSONObject(0);
                            // Only the text before the first "T" of the first row's date is kept;
                            // for example, "AAAATBBB" shows as "AAAA".
                            main2Activity.tv_title.setText("AR OD Collection Dealer Wise\n[ AS on Date : " + response.getJSONObject(0).getString("date").split("T")[0] + " ]");
                            // The sorted copy is built before the adapter exists, so the sort icon
                            // works as soon as setAdapter has run.
                            sortedArray = sort(response);
                            jsonArray = response;
                            setAdapter(response);
                            Log.d("MyApp", response.toString());
                        } catch (JSONException err) {
                            Toast.makeText(getActivity(), "" + err.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();

                    }
                });
    }

    private void setAdapter(JSONArray response) {
        ar_od_dealer_wise_adapter = new AR_OD_Dealer_Wise_Adapter(response);
        rv_dealer_wise.setAdapter(ar_od_dealer_wise_adapter);
    }

    /**
     * The objects are copied into a list, sorted there and put into a new JSONArray, so the order
     * of the input array, which is kept as jsonArray, is not changed.
     */
    private JSONArray sort(JSONArray jsonArray) {
        JSONArray sortedJsonArray = new JSONArray();

        try {

            List<JSONObject> jsonValues = new ArrayList<JSONObject>();
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonValues.add(jsonArray.getJSONObject(i));
            }
            Log.d("MyApp", "sort: " + jsonArray);


            // ascending by "NetAR"
            Collections.sort(jsonValues, new Comparator<JSONObject>() {

                @Override
                public int compare(JSONObject o1, JSONObject o2) {
                    // Rows compare as doubles, so NetAR values -500, 0 and 1200 come out in that
                    // order; if either row has no numeric NetAR, the pair counts as equal.
                    double valA = 0;
                    double valB = 0;

                    try {
                        valA = o1.getDouble("NetAR");
                        valB = o2.getDouble("NetAR");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return 0;
                    }


                    return ((Double) valA).compareTo(((Double) valB));
                }
            });

            // The input length equals the list size, because the list was filled with one entry
            // per input element.
            for (int i = 0; i < jsonArray.length(); i++) {
                sortedJsonArray.put(jsonValues.get(i));
            }
        } catch (Exception e) {
        }
        Log.d("MyApp", "sort: " + sortedJsonArray);
        return sortedJsonArray;
    }

}
