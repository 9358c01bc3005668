/*
 * Shows the logged-in user's ISD list with a live search, and opens a competition summary when an
 * item is tapped. The full server response is kept in jsonArray. Every search filters that copy
 * and passes the matches to ISDAdapter, while closing the search or submitting an empty query
 * restores everything. Unlike the other screens here, it hides the header and menu and clears the
 * screenshot-blocking flag.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.SearchView;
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
import com.galdarix.hmisempower.fragment.asm.CompititionSummaryFragment;
import com.galdarix.hmisempower.recycleradapter.ISDAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RT_ISD_LIST_Fragment extends Fragment implements ISDAdapter.ISDListener {

    RecyclerView rv_isd;
    SearchView search_view;
    Main2Activity main2Activity;
    ISDAdapter addSaleoutAdapter;
    /**
     * This holds the unfiltered response and is the source for every filter. It stays null until
     * the first response arrives.
     */
    JSONArray jsonArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_isd__list_, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws IllegalStateException if the fragment is not attached.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // The flag cleared here is the one the dashboard screens set on the shared window, so
        // screenshots work again from this screen on.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        rv_isd = view.findViewById(R.id.rv_isd);
        // The search listeners below are installed even when offline; they do nothing while the
        // adapter is null.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getIsds();
        }

        search_view = view.findViewById(R.id.search_view);

        // Closing the search restores the full list. Returning false lets the SearchView run its
        // default close behaviour.
        search_view.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (addSaleoutAdapter != null) {
                    addSaleoutAdapter.filter(jsonArray);
                }

                return false;
            }
        });

        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Only an empty submit resets the list; any non-empty submit relies on filtering
                // already done in onQueryTextChange.
                if (s.equals("") && addSaleoutAdapter != null) {
                    addSaleoutAdapter.filter(jsonArray);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing before the response arrives, or when no adapter was created, is ignored.
                if (jsonArray == null || addSaleoutAdapter == null) {
                    return false;
                }
                // If any element is not a JSON object, the exception aborts the loop and the list
                // stays as it was.
                try {
                    List<JSONObject> list = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        // Matching is a case-insensitive substring test on each item's whole JSON
                        // text. Key names and punctuation match too, so typing a key name every
                        // item has returns every item.
                        if (jsonArray.get(i).toString().toLowerCase().contains(s.toLowerCase())) {
                            list.add(item);
                        }
                    }
                    // Matches are copied in their original order into a fresh array for the
                    // adapter.
                    JSONArray jsonArray1 = new JSONArray();
                    for (int i = 0; i < list.size(); i++) {
                        jsonArray1.put(list.get(i));
                    }
                    addSaleoutAdapter.filter(jsonArray1);
                } catch (JSONException e) {
                }
                return false;
            }
        });


    }

    /**
     * The user id always comes from stored preferences, even when arguments were supplied. The
     * progress dialog is created non-cancelable and closed in both callbacks.
     */
    public void getIsds() {
        AndroidNetworking.enableLogging();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRTISDList")
                .setPriority(Priority.LOW)
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        Log.e("Response ", String.valueOf(response));

                        // The full array is stored before the adapter is built, so search always
                        // filters the complete set.
                        jsonArray = response;
                        setAdapter(response);

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    private void setAdapter(JSONArray response) {
        // The adapter is created only when there are no arguments. With arguments the response is
        // still kept, but the list stays empty and the search guards stop at the null adapter.
        if (getArguments() == null) {
            addSaleoutAdapter = new ISDAdapter(getActivity(), this, response);

            rv_isd.setAdapter(addSaleoutAdapter);
        }
    }

    /**
     * The tapped ISD's id and status are passed to CompititionSummaryFragment under "isd_id" and
     * "status".
     */
    @Override
    public void onItemClick(String id, String status) {
        CompititionSummaryFragment compititionSummaryFragment = new CompititionSummaryFragment();
        Bundle args = new Bundle();
        args.putString("isd_id", id);
        args.putString("status", status);
        compititionSummaryFragment.setArguments(args);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame, compititionSummaryFragment, "compititionSummaryFragment");
        fragmentTransaction.addToBackStack(null);
        // Plain commit throws IllegalStateException if the activity has already saved its state.
        fragmentTransaction.commit();

    }
}
