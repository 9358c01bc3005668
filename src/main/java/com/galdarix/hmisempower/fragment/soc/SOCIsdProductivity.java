/*
 * Shows six-month productivity per ISD for a user id taken from the "UserId" argument, or from
 * UserPref when there are no arguments. getData fetches a JSON object whose "isdList" array feeds
 * Productivity_Adapter and a count label. The server order is kept in jsonArray and an ascending
 * copy in sortedArray. The activity's sort icon switches the adapter between the two orders, and
 * the info icon opens RTIsdProductivityQty with the same user id.
 */
package com.galdarix.hmisempower.fragment.soc;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.adapters.Productivity_Adapter;
import com.galdarix.hmisempower.fragment.regional_trainer.RTIsdProductivityQty;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SOCIsdProductivity extends Fragment {
    Main2Activity main2Activity;
    ProgressDialog progressDialog;
    /**
     * jsonArray keeps the server order; sortedArray holds the same objects ordered by ascending
     * SellingPrice of month index 6.
     */
    JSONArray jsonArray, sortedArray;
    Productivity_Adapter productivity_adapter;
    TextView tv_isd_count;
    RecyclerView rv_productivity;

    /**
     * Tracks which ordering the adapter shows. It starts false, which matches the server-order
     * list set first.
     */
    Boolean isSorted = false;

    String userId = "";
    String CurrentTAG = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_isd_productivity, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        if (getArguments() != null){
            userId = getArguments().getString("UserId");
            Log.d("MyApp", "onViewCreated: " + userId);
        } else
            userId = UserPref.i().getUserId();

        rv_productivity = view.findViewById(R.id.rv_productivity);
        tv_isd_count = view.findViewById(R.id.tv_isd_count);

        main2Activity = (Main2Activity) getActivity();
        main2Activity.iv_info.setVisibility(View.VISIBLE);
        main2Activity.iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSelectedFragment(new RTIsdProductivityQty());
            }
        });

        // The sort icon is on the shared activity toolbar, so its listener is replaced each time
        // this view is created.
        main2Activity.iv_asm_sort.setVisibility(View.VISIBLE);
        main2Activity.iv_asm_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to sort until the data has been loaded
                if (productivity_adapter == null) {
                    return;
                }
                // Each tap flips the order. The first tap shows sortedArray (ascending), the
                // second restores jsonArray (server order), and so on.
                if (!isSorted) {
                    isSorted = true;
                    productivity_adapter.sort(sortedArray);
                } else {
                    isSorted = false;
                    productivity_adapter.sort(jsonArray);
                }
            }
        });

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }
    }

    private void loadSelectedFragment(Fragment fragment) {
        main2Activity.iv_info.setVisibility(View.GONE);
        // Both shared icons are hidden before leaving, since they belong to the activity and not
        // to this fragment.
        main2Activity.iv_asm_sort.setVisibility(View.GONE);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

        Bundle bundle = new Bundle();
        bundle.putString("UserId", userId);

        fragment.setArguments(bundle);

        fragmentTransaction.replace(R.id.frame, fragment, CurrentTAG).addToBackStack("");
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void getData() {
        // Unlike the other summary screens, a new dialog is built on every load here.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.show();

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://api.company.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadSOCISDProductivity?userId=" + userId)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Dismissed first inside the try, so the dialog closes even if the
                            // parsing below throws.
                            progressDialog.dismiss();

                            // Update Title
                            main2Activity.tv_title.setText("Previous 6 Month Productivity\n[ As on Date : " + response.getJSONArray("isdList").getJSONObject(0).getString("Date") + " ]");

                            // sort builds a new array and leaves its input in place, so jsonArray
                            // still holds the server order afterwards.
                            sortedArray = sort(response.getJSONArray("isdList"));
                            jsonArray = response.getJSONArray("isdList");

                            setAdapter(response.getJSONArray("isdList"));

                            Log.d("MyApp", response.toString());
                        } catch (JSONException e) {
                            // Any JSON problem, including a missing "isdList", is reported to the
                            // user only as "No Data Found".
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    private void setAdapter(JSONArray jsonArray) {
        // The count is the number of isdList entries; for example, 14 entries shows "Total No of
        // ISD : 14".
        tv_isd_count.setText("Total No of ISD : " + jsonArray.length());
        productivity_adapter = new Productivity_Adapter(jsonArray);
        rv_productivity.setAdapter(productivity_adapter);
    }

    /**
     * Copies the objects into a list, sorts them ascending by the SellingPrice of element 6 (the
     * seventh entry) of each "Months" array, and returns them in a new JSONArray. For example,
     * values 120.5, 80 and 95 come out as 80, 95, 120.5.
     */
    private JSONArray sort(JSONArray jsonArray) {
        JSONArray sortedArray = new JSONArray();

        try {
            List<JSONObject> jsonValues = new ArrayList<JSONObject>();
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonValues.add(jsonArray.getJSONObject(i));
            }

            Log.d("MyApp", "sort: " + jsonArray);
            Collections.sort(jsonValues, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    try {
                        // Converting get(...) to a string before parsing accepts both a JSON
                        // number and a numeric string, such as 95 or "95.0".
                        double valA = Double.parseDouble(a.getJSONArray("Months").getJSONObject(6).get("SellingPrice").toString());
                        double valB = Double.parseDouble(b.getJSONArray("Months").getJSONObject(6).get("SellingPrice").toString());

                        return Double.valueOf(valA).compareTo(Double.valueOf(valB));
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        // A missing month entry or non-numeric price makes the pair compare as
                        // equal rather than stopping the sort.
                        return 0;
                    }
                }
            });

            // Rebuilt in sorted order; the objects are the same instances held by the input array.
            for (int i = 0; i < jsonArray.length(); i++) {
                sortedArray.put(jsonValues.get(i));
            }
        } catch (Exception e) {
        }
        // An exception inside the try leaves sortedArray with only the entries added before it,
        // which is empty if the sort itself failed.
        Log.d("MyApp", "sort: " + sortedArray);

        return sortedArray;
    }
}
