/*
 * Shows a list of ISD productivity records for one user, fetched from the LoadRTISDProductivity
 * web method, and lets the host activity's sort icon switch between server order and an order
 * ascending by selling price. onViewCreated picks the user id, wires the activity's info and sort
 * icons, then calls getData when the network is up. The response fills jsonArray, sortedArray and
 * the adapter. The sort icon only swaps which of the two stored arrays the adapter shows, and the
 * info icon opens RTIsdProductivityQty for the same user id.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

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

public class RTIsdProductivity extends Fragment {

    ProgressDialog progressDialog;
    RecyclerView rv_productivity;
    JSONArray jsonArray;
    JSONArray sortedArray;
    TextView tv_isd_count;
    Main2Activity main2Activity;
    Productivity_Adapter productivity_adapter;
    /**
     * Tracks which array the adapter shows; false means the server order kept in jsonArray.
     */
    Boolean isSorted = false;
    String userId = "",CurrentTAG = "";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_isd_productivity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flag is set on the activity's window, not the fragment, so no code here clears it
        // when this screen is replaced.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // A "UserId" argument, as loadSelectedFragment passes to the next screen, overrides the id
        // stored in UserPref; without arguments the UserPref id is queried.
        if(getArguments() != null){
            userId = getArguments().getString("UserId");
            Log.d("MyApp", "onViewCreated: "+userId);
        }else {
            userId = UserPref.i().getUserId();
        }

        rv_productivity = view.findViewById(R.id.rv_productivity);
        tv_isd_count = view.findViewById(R.id.tv_isd_count);
        main2Activity = (Main2Activity) getActivity();
        main2Activity.iv_info.setVisibility(View.VISIBLE);
        main2Activity.iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelectedFragment(new RTIsdProductivityQty());
            }
        });

        main2Activity.iv_asm_sort.setVisibility(View.VISIBLE);
        main2Activity.iv_asm_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter exists only after a successful response, so taps before that, or
                // after a failed load, do nothing.
                if (productivity_adapter == null) return;
                // Each tap flips the order: the first shows sortedArray (ascending selling price),
                // the next returns to the server order in jsonArray.
                if (!isSorted) {
                    isSorted = true;
                    productivity_adapter.sort(sortedArray);
                } else {
                    isSorted = false;
                    productivity_adapter.sort(jsonArray);
                }
            }
        });

        if (!Utils.isNetworkConnected()) DialogUtil.showNetworkError();
        else getData();
    }

    private void getData() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRTISDProductivity?userId="+userId)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Dismissed before parsing so the dialog closes even when the parsing
                            // below throws.
                            progressDialog.dismiss();
                            // Reads Date from the first record; an empty or missing isdList throws
                            // here, skipping the adapter and showing "No Data Found".
                            main2Activity.tv_title.setText("Previous 6 Month Productivity\n[ As on Date : " + response.getJSONArray("isdList").getJSONObject(0).getString("Date") + " ]");
                            // Both orders are built once per response, so the sort toggle never
                            // re-sorts.
                            sortedArray = sort(response.getJSONArray("isdList"));
                            jsonArray = response.getJSONArray("isdList");
                            setAdapter(response.getJSONArray("isdList"));
                            Log.d("MyApp", response.toString());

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

    private void setAdapter(JSONArray jsonArray) {
        // Sorting only reorders records, so this count stays correct after toggling.
        tv_isd_count.setText("Total No of ISD : " + jsonArray.length());
        productivity_adapter = new Productivity_Adapter(jsonArray);
        rv_productivity.setAdapter(productivity_adapter);
    }

    /**
     * Copies the records into a list, sorts them ascending by the SellingPrice at index 6 of each
     * record's Months array, and returns them in a new JSONArray while the input keeps server
     * order. A record whose value is missing or not a number compares as equal to the other
     * record. Example: values 1200.5 and 980 compare positive, so the 980 record comes first.
     */
    private JSONArray sort(JSONArray response) {
        JSONArray sortedJsonArray = new JSONArray();
        try {
            List<JSONObject> jsonList = new ArrayList<JSONObject>();
            for (int i = 0; i < response.length(); i++) {
                jsonList.add(response.getJSONObject(i));
            }

            Log.d("MyApp", "sort: " + response);
            Collections.sort(jsonList, new Comparator<JSONObject>() {

                @Override
                public int compare(JSONObject a, JSONObject b) {
                    try {

                        Double valA = Double.parseDouble((a.getJSONArray("Months").getJSONObject(6).get("SellingPrice")).toString());
                        Double valB = Double.parseDouble((b.getJSONArray("Months").getJSONObject(6).get("SellingPrice")).toString());

                        return valA.compareTo(valB);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            });

            for (int i = 0; i < response.length(); i++) {
                sortedJsonArray.put(jsonList.get(i));
            }
        } catch (Exception ez) {
        }
        Log.d("MyApp", "sort: " + sortedJsonArray);

        return sortedJsonArray;
    }

    private void loadSelectedFragment(Fragment selectedFragment) {

        // Both icons belong to this screen, so they are hidden before the replacement; pressing
        // back recreates this view, and onViewCreated shows them again and reloads the data.
        main2Activity.iv_info.setVisibility(View.GONE);
        main2Activity.iv_asm_sort.setVisibility(View.GONE);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out);

        // The Qty screen reads "UserId" from its arguments without a null check, so it must always
        // be set here.
        Bundle args = new Bundle();
        args.putString("UserId", userId);
        selectedFragment.setArguments(args);

        // The back stack entry makes back return to this list; commitAllowingStateLoss lets the
        // click commit even after the activity state was saved.
        ft.replace(R.id.frame, selectedFragment, CurrentTAG).addToBackStack("");
        ft.commitAllowingStateLoss();
    }
}
