/*
 * Loads a dealer-wise sell-in summary for one user from a web service and lists it in a
 * RecyclerView. It can switch between the server's order and ascending TotalYTD order. The user id
 * comes from the fragment arguments, falling back to the stored user preference, and is sent as a
 * query parameter. The host activity's title, sort icon and info icon are set up here; the info
 * icon swaps in ASM_Dealer_Wise_Summary_Qty with the same user id. The sort icon only works after
 * the response has set jsonArray, sortedArray and the adapter, because its listener returns early
 * while the adapter is null.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.adapters.ASM_Dealer_Summary_Adapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ASM_Dealer_Wise_Summary extends Fragment {
    RecyclerView rv_dealer_wise;
    ASM_Dealer_Summary_Adapter asm_dealer_summary_adapter;
    ProgressDialog progressDialog;
    Main2Activity main2Activity;
    /**
     * jsonArray keeps the rows in the order the server sent them, and sortedArray holds the same
     * row objects ascending by TotalYTD; both stay null until a response arrives.
     */
    JSONArray jsonArray, sortedArray;
    /**
     * CurrentTAG is never reassigned here, so it is always the empty string when used as the
     * fragment tag in loadSelectedFragment.
     */
    String userId = "", CurrentTAG = "";
    /**
     * False means the adapter is showing server order; each tap on the sort icon flips it.
     */
    Boolean isSorted = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_asm_dealer_summry, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE is set on the whole activity window, so it blocks screenshots and screen
        // recording of that window for as long as the flag stays on, not just while this fragment
        // is visible.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        rv_dealer_wise = view.findViewById(R.id.rv_asm_dealer_wise);
        // A passed "UserId" argument takes precedence over the logged-in user stored in UserPref.
        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
            Log.d("MyApp", "onViewCreated: "+userId);
        } else {
            userId = UserPref.i().getUserId();
        }
        main2Activity = (Main2Activity) getActivity();
        main2Activity.iv_asm_sort.setVisibility(View.VISIBLE);
        main2Activity.tv_title.setText("Dealer Wise Sell-In Report");
        main2Activity.iv_info.setVisibility(View.VISIBLE);
        // The Qty fragment receives the current userId through its arguments, and this listener is
        // replaced each time this view is created.
        main2Activity.iv_info.setOnClickListener(view1 -> {
            loadSelectedFragment(new ASM_Dealer_Wise_Summary_Qty());
        });
        main2Activity.iv_asm_sort.setVisibility(View.VISIBLE);
        main2Activity.iv_asm_sort.setOnClickListener(view1 -> {
            if (asm_dealer_summary_adapter == null) {
                return;
            }
            // Toggle, for example: first tap sets isSorted true and shows sortedArray; second tap
            // sets it false and restores jsonArray.
            if (!isSorted) {
                isSorted = true;
                asm_dealer_summary_adapter.sort(sortedArray);
            } else {
                isSorted = false;
                asm_dealer_summary_adapter.sort(jsonArray);
            }
        });
        // With no network, no request is made, so the adapter stays null and the sort icon does
        // nothing.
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
        String url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadASMDealerWiseSummary?userId=" + userId;
        AndroidNetworking.get(url)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        try {
                            // The dialog is dismissed before parsing, so it closes even if reading
                            // the response throws below.
                            progressDialog.dismiss();
                            // Element 0 must carry a "Date" key; an empty array or missing key
                            // throws JSONException, which skips the adapter setup and only shows a
                            // toast.
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            main2Activity.tv_title.setText("Dealer Wise Sell-In Report\n[ As on Date : " + jsonObject.getString("Date") + " ]");
                            // sort builds a new array and leaves the response array in its
                            // original order, so both views of the data stay available for the
                            // toggle.
                            sortedArray = sort(jsonArray);
                            ASM_Dealer_Wise_Summary.this.jsonArray = jsonArray;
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
        // A new adapter replaces any previous one, and the sort listener picks up this latest
        // instance through the field.
        asm_dealer_summary_adapter = new ASM_Dealer_Summary_Adapter(jsonArray, getActivity());
        rv_dealer_wise.setAdapter(asm_dealer_summary_adapter);
    }

    /**
     * Copies the rows into a list, sorts it with Collections.sort, and puts them into a new
     * JSONArray. Because that sort is stable, rows that compare equal keep their server order. Any
     * exception while copying leaves the result partly filled or empty rather than failing.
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
                        // Example: TotalYTD values 5.0, 2.5, 9.0 come out as 2.5, 5.0, 9.0. A row
                        // whose value is missing or not numeric compares as equal to the other
                        // row.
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

    private void loadSelectedFragment(Fragment selectedFragment) {
        // The icons are hidden before the swap because the Qty fragment does not re-show or rebind
        // the info icon.
        main2Activity.iv_info.setVisibility(View.GONE);
        main2Activity.iv_asm_sort.setVisibility(View.GONE);
        FragmentManager fragManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        bundle.putString("UserId", userId);
        selectedFragment.setArguments(bundle);
        // The transaction is added to the back stack, so Back returns to this summary, which
        // recreates its view and fetches again.
        fragmentTransaction.replace(R.id.frame, selectedFragment, CurrentTAG).addToBackStack("");
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, at the cost of that change not being restored.
        fragmentTransaction.commitAllowingStateLoss();

    }

}
