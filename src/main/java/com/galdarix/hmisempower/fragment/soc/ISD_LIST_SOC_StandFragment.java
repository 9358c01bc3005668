/*
 * Shows the ISDs linked to the logged-in SOC, fetched from a separate list-by-SOC service, with
 * the same free-text filtering as the other ISD lists. When the adapter calls onItemClick, it
 * opens that ISD's stand list. onViewCreated clears the secure flag, fetches the list when online
 * and wires the SearchView. The reply is stored in jsonArray and drawn through a Stand_ISDAdapter.
 * Search results go to the adapter's filter as new arrays, while closing the search or submitting
 * an empty query restores the stored full reply.
 */
package com.galdarix.hmisempower.fragment.soc;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.soc.adapters.Stand_ISDAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ISD_LIST_SOC_StandFragment extends Fragment implements Stand_ISDAdapter.SOCISDListener {
    SearchView search_view;
    RecyclerView rv_isd;
    Stand_ISDAdapter addSaleoutAdapter;
    /**
     * Full reply, kept unfiltered. It stays null when the request fails or no network was found,
     * in which case the search listeners return early.
     */
    JSONArray jsonArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_isd__list_, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        rv_isd = view.findViewById(R.id.rv_isd);
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getIsds();
        }
        search_view = view.findViewById(R.id.search_view);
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
                // Submitting an empty query restores the full list; a non-empty submit changes
                // nothing, since typing has already filtered through onQueryTextChange.
                if (s.equals("") && addSaleoutAdapter != null) {
                    addSaleoutAdapter.filter(jsonArray);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (jsonArray == null || addSaleoutAdapter == null) {
                    return false;
                }
                try {
                    ArrayList<JSONObject> userList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each entry is matched by its full JSON text, so field names and
                        // punctuation can match too. For example, a query equal to a key that all
                        // entries share keeps all of them.
                        String array = jsonArray.get(i).toString();
                        //keep entries whose JSON text contains the query, ignoring case
                        if (array.toLowerCase().contains(s.toLowerCase())) {
                            userList.add(jsonObject);
                        }
                    }
                    // A new array, so filtering leaves the stored full reply unchanged.
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < userList.size(); i++) {
                        jsonArray.put(userList.get(i));
                    }
                    addSaleoutAdapter.filter(jsonArray);
                } catch (JSONException e) {
                    // on malformed data the shown list stays as it is
                }
                return false;
            }
        });

    }

    public void getIsds() {
        AndroidNetworking.enableLogging();
        // Not cancelable. The success callback dismisses it before building the adapter, and the
        // error callback dismisses it after raising the server error dialog.
        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.empower.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadISDListBySOC")
                .setPriority(Priority.LOW)
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        Log.e("Response ", String.valueOf(response));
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

    /**
     * A new adapter is built for each reply, with this fragment passed as its SOCISDListener so
     * that onItemClick receives the adapter's callbacks.
     */
    private void setAdapter(JSONArray jsonArray) {
        addSaleoutAdapter = new Stand_ISDAdapter(getActivity(), ISD_LIST_SOC_StandFragment.this, jsonArray);
        rv_isd.setAdapter(addSaleoutAdapter);
    }

    @Override
    public void onItemClick(String dealerId, String id) {
        // Passes the ISD's id and dealer id as "isd_id" and "isdDealerId" and adds the replacement
        // to the back stack. Back then returns to this list, whose recreated view fetches the list
        // again.
        Fragment toFragment = new ISD_Stand_LIST_Fragment();
        Bundle args = new Bundle();
        args.putString("isd_id", id);
        args.putString("isdDealerId", dealerId);
        toFragment.setArguments(args);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, toFragment, "ISD Stands Punch List");
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
