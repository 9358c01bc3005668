/*
 * Shows six months of ISD productivity for a user and lets the host toolbar's sort icon switch
 * between server order and ascending SellingPrice order. onViewCreated resolves the user id, first
 * from the "UserId" argument and otherwise from UserPref. It then wires two icons in
 * Main2Activity: the info icon opens IsdProductivityQty and the sort icon toggles the order.
 * getData fetches "isdList" and keeps two arrays, the original and a sorted copy, so the sort icon
 * only hands one or the other to the existing adapter. Before another fragment replaces this one,
 * loadSelectedFragment hides both icons.
 */
package com.galdarix.hmisempower.fragment.asm;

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
import androidx.fragment.app.FragmentManager;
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
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IsdProductivity extends Fragment {

    RecyclerView rv_productivity;
    TextView tv_isd_count;

    Main2Activity main2Activity;
    ProgressDialog progressDialog;
    Productivity_Adapter productivity_adapter;
    /**
     * jsonArray keeps the server order and sortedArray keeps the copy from sort(). Both are null
     * until the first response arrives.
     */
    JSONArray sortedArray, jsonArray;
    /**
     * Tracks which of the two arrays the adapter was last given. It starts false because the
     * adapter is first built from the unsorted list.
     */
    Boolean isSorted = false;
    /**
     * CurrentTAG is never reassigned, so the fragment opened from here is added with an empty tag.
     */
    String userId = "", CurrentTAG = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_isd_productivity, container, false);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Arguments win over the stored preference, so a manager can view another user's data by
        // passing that user's id.
        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
            Log.d("MyApp", "onViewCreated: "+userId);
        } else
            userId = UserPref.i().getUserId();

        rv_productivity = view.findViewById(R.id.rv_productivity);
        tv_isd_count = view.findViewById(R.id.tv_isd_count);
        main2Activity = (Main2Activity) getActivity();

        // These icons belong to the activity toolbar, so they stay visible after this fragment
        // leaves unless loadSelectedFragment hides them.
        main2Activity.iv_info.setVisibility(View.VISIBLE);
        main2Activity.iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelectedFragment(new IsdProductivityQty());
            }
        });

        main2Activity.iv_asm_sort.setVisibility(View.VISIBLE);
        main2Activity.iv_asm_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the response arrives does nothing, because the adapter and both
                // arrays are still null.
                if (productivity_adapter == null) {
                    return;
                }
                // Each tap flips the order, for example unsorted → sorted → unsorted, and calls
                // the adapter's sort with the matching array.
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
        } else
            getData();
    }

    private void getData() {


        // A new dialog is built on every call, and this field points to it so the callbacks
        // dismiss the same one.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.show();
        String ISD_PRODUCTIVITY = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadASMISDProductivity?userId=" + userId;
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get(ISD_PRODUCTIVITY)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            progressDialog.dismiss();
                            // The date is read from the first entry, so an empty "isdList" throws
                            // and "No Data Found" is shown.
                            main2Activity.tv_title.setText("Previous 6 Month Productivity\n[ As on Date : " + response.getJSONArray("isdList").getJSONObject(0).getString("Date") + " ]");
                            // The sort runs on the array's elements before either field is set.
                            // The entry objects are the same ones in both arrays; only their order
                            // differs.
                            sortedArray = sort(response.getJSONArray("isdList"));
                            jsonArray = response.getJSONArray("isdList");
                            setAdapter(response.getJSONArray("isdList"));
                            Log.d("MyApp", "" + response);
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    private void setAdapter(JSONArray isdList) {
        // The count shows the length of the list given to the adapter, which here is always the
        // full server list.
        tv_isd_count.setText("Total No of ISD : " + isdList.length());
        productivity_adapter = new Productivity_Adapter(isdList);
        rv_productivity.setAdapter(productivity_adapter);
    }


    /**
     * Copies the entries into a List, orders them ascending by the "SellingPrice" of Months[6],
     * and writes them into a new JSONArray, so the input array keeps its order. For example,
     * values 120.5 and 98 put the 98 entry first. If an entry has no seventh month or a price that
     * isn't a number, the comparator returns 0, and Collections.sort, which is stable, leaves that
     * pair in input order.
     */
    private JSONArray sort(JSONArray jsonArray) {
        JSONArray sortedJsonArray = new JSONArray();

        try {
            List<JSONObject> jsonValues = new ArrayList<JSONObject>();
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonValues.add(jsonArray.getJSONObject(i));
            }

            Log.d("MyApp", "sort: " + jsonArray);
            // Orders entries by the SellingPrice of the seventh month entry, ascending
            Collections.sort(jsonValues, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    try {
                        JSONArray jsonArrayA = a.getJSONArray("Months");
                        Double valA = new Double(Double.parseDouble(jsonArrayA.getJSONObject(6).get("SellingPrice").toString()));
                        JSONArray jsonArrayB = b.getJSONArray("Months");
                        Double valB = new Double(Double.parseDouble(jsonArrayB.getJSONObject(6).get("SellingPrice").toString()));
                        return valA.compareTo(valB);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    return 0;
                }

            });

            // If an exception is thrown while reading the entries, nothing has been added yet, and
            // the catch below returns an empty array.
            for (int i = 0; i < jsonArray.length(); i++) {
                sortedJsonArray.put(jsonValues.get(i));
            }
        } catch (Exception e) {

        }
        Log.d("MyApp", "sort: " + sortedJsonArray);
        return sortedJsonArray;
    }

    /**
     * Hides the toolbar icons, passes the same userId on to the new fragment, and replaces
     * R.id.frame. The back-stack entry lets Back return to this list.
     */
    private void loadSelectedFragment(Fragment selected) {
        main2Activity.iv_info.setVisibility(View.GONE);
        main2Activity.iv_asm_sort.setVisibility(View.GONE);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        bundle.putString("UserId", userId);
        selected.setArguments(bundle);
        transaction.replace(R.id.frame, selected, CurrentTAG);
        transaction.addToBackStack("");
        transaction.commitAllowingStateLoss();
    }
}
