/*
 * Shows the SOC's ISD list with text search and, when the adapter calls onItemClick, opens one of
 * two detail screens depending on whether the fragment was opened from the SOC dashboard. The
 * isFromSOCDashboard flag comes in through a constructor, is saved in onSaveInstanceState and read
 * back in onViewCreated. It is then both forwarded to the adapter and used in onItemClick to
 * choose the target. getIsds posts the user id, stores the full reply in jsonArray and hands it to
 * setAdapter. The search listeners filter from that stored array, so search has no effect until
 * the reply has arrived.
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
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.recycleradapter.ISDAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.ISDPerformanceFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ISD_LIST_SOC_Fragment extends Fragment implements ISDAdapter.SOCISDListener {
    SearchView search_view;
    RecyclerView rv_isd;
    ISDAdapter addSaleoutAdapter;
    boolean isFromSOCDashboard = false;
    JSONArray jsonArray;

    Main2Activity main2Activity;

    /**
     * The system recreates fragments through the no-argument constructor, which leaves the flag
     * false; a value set here survives recreation only through the saved state bundle.
     */
    public ISD_LIST_SOC_Fragment(boolean isFromSOCDashboard) {
        this.isFromSOCDashboard = isFromSOCDashboard;
    }

    public ISD_LIST_SOC_Fragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFromSOCDashboard", isFromSOCDashboard);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_isd__list_, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a restore the saved flag wins; on a first creation the bundle is null, so the
        // constructor's value is kept.
        if (savedInstanceState != null) {
            isFromSOCDashboard = savedInstanceState.getBoolean("isFromSOCDashboard", isFromSOCDashboard);
        }
        // The cast throws ClassCastException if the host activity is not Main2Activity, so this
        // fragment can only be shown inside that activity.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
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
                if (s.equals("") && addSaleoutAdapter != null) {
                    addSaleoutAdapter.filter(jsonArray);

                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Same filtering as the plain ISD list: entries are matched by their full JSON
                // text, and the local array below shadows the field, so the stored full list
                // remains available for resets.
                if (jsonArray == null || addSaleoutAdapter == null) {
                    return false;
                }
                try {
                    ArrayList<JSONObject> userList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String array = jsonArray.get(i).toString();
                        //keep entries whose JSON text contains the query, ignoring case
                        if (array.toLowerCase().contains(s.toLowerCase())) {
                            userList.add(jsonObject);
                        }
                    }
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
        // The dialog cannot be cancelled; only the success or error callback dismisses it.
        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        Log.d("Response:", "https://inet.empower.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadSOCISDList?userId" + UserPref.getUserPref().getUserId());
        AndroidNetworking.post("https://inet.empower.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadSOCISDList")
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

    private void setAdapter(JSONArray jsonArray) {
        addSaleoutAdapter = new ISDAdapter(getActivity(), ISD_LIST_SOC_Fragment.this, jsonArray);
        // Each reply builds a fresh adapter, so the flag has to be handed over again here rather
        // than once.
        addSaleoutAdapter.setIsFromSocDashboard(isFromSOCDashboard);
        rv_isd.setAdapter(addSaleoutAdapter);
    }

    @Override
    public void onItemClick(String dealerId, String id, String isSubmitted, String name) {
        // From the dashboard, the performance screen opens with the ISD name as an extra argument;
        // otherwise the display-share view opens without the name. Both transactions go on the
        // back stack, so Back returns to this list.
        if (isFromSOCDashboard) {
            Fragment toFragment = new ISDPerformanceFragment();
            Bundle args = new Bundle();
            args.putString("isd_id", id);
            args.putString("status", isSubmitted);
            args.putString("isdDealerId", dealerId);
            args.putString("isdName", name);
            toFragment.setArguments(args);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame, toFragment, "isdPerformanceFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            Fragment toFragment = new SOC_HaierDisplayShareViewFragment();
            Bundle args = new Bundle();
            args.putString("isd_id", id);
            args.putString("status", isSubmitted);
            args.putString("isdDealerId", dealerId);
            toFragment.setArguments(args);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // This transaction reuses the tag the plain ISD list gives its competition summary, so
            // a lookup by that tag in this fragment manager may find either screen.
            transaction.replace(R.id.frame, toFragment, "compititionSummaryFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        }

    }
}
