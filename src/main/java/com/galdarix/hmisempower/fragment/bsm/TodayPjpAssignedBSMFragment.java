/*
 * Shows the logged-in user's approved PJP entries, fetched from a web service, in a RecyclerView.
 * onCreateView inflates the layout and finds the list view. Each onResume checks the network and
 * calls getDealer. getDealer shows a progress dialog and sends an asynchronous GET request. Its
 * callback turns each JSON object that has no "Status" key into a GetSetDealer and attaches a new
 * adapter over those rows.
 */
package com.galdarix.hmisempower.fragment.bsm;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterBSMPJPAssigned;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayPjpAssignedBSMFragment extends Fragment {
    /**
     * Holds the dialog from the most recent getDealer call; each callback dismisses its own local
     * reference instead.
     */
    ProgressDialog pdialog;
    RecyclerView dealer_list;
    RecyclerAdapterBSMPJPAssigned dealerAdapter;
    RecyclerView.LayoutManager layoutManager;
    SearchView searchview;
    String getUser_Name, getUserType;
    Context context;
    ArrayList<GetSetDealer> dealerArrayList = new ArrayList<>();
    private Fragment fragment;

    public TodayPjpAssignedBSMFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must contain a RecyclerView with id recycle_dealer, which getDealer's
        // callback later fills.
        View view = inflater.inflate(R.layout.fragment_today_pjp_assigned_bm, container, false);
        // The flag is cleared on the host activity's window, so it affects the whole activity and
        // not just this fragment.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        dealer_list = view.findViewById(R.id.recycle_dealer);


        return view;


    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs every time the fragment becomes visible again, so each return starts a new
        // request and shows a new dialog.
        getUser_Name = UserPref.i().getUserName();

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // Stores the list reference that getDealer returns; it is still empty here and is
            // filled later by the callback.
            dealerArrayList = getDealer(UserPref.i().getUserName());
        }

    }

    /**
     * Each call replaces dealerArrayList with a new empty list. The callback adds rows only to the
     * list created by the same call.
     */
    public ArrayList<GetSetDealer> getDealer(String user_name) {
        // Kept in a final local so the callback closes this call's dialog even if a later call has
        // replaced pdialog.
        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
        pdialog.show();
        final ArrayList<GetSetDealer> responseList = new ArrayList<>();
        dealerArrayList = responseList;
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx//All_BSMApprovedPJPList?strUserName=" + user_name)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // Objects carrying a "Status" key are skipped; if every
                                    // element has one, the list view gets an adapter with no rows.
                                    if (!jsonObject.has("Status")) {
                                        GetSetDealer m = new GetSetDealer();
                                        // getInt and getString throw JSONException on a missing or
                                        // non-convertible key. That jumps to the catch before the
                                        // adapter is set, so the view keeps its previous adapter
                                        // and any rows already parsed are not shown.
                                        m.setPJPId(jsonObject.getInt("PJPId"));
                                        m.setRegionId(jsonObject.getInt("RegionId"));
                                        m.setRegionName(jsonObject.getString("RegionName"));
                                        m.setBranchId(jsonObject.getInt("BranchId"));
                                        m.setBranchName(jsonObject.getString("BranchName"));
                                        m.setStateId(jsonObject.getInt("StateId"));
                                        m.setStateName(jsonObject.getString("StateName"));
                                        m.setDistrictId(jsonObject.getInt("DistrictId"));
                                        m.setDistrictName(jsonObject.getString("DistrictName"));
                                        m.setTownId(jsonObject.getInt("TownId"));
                                        m.setTownName(jsonObject.getString("TownName"));
                                        m.setOutletChannelClassificationId(jsonObject.getInt("OutletChannelClassificationId"));
                                        m.setOutletChannelClassificationName(jsonObject.getString("OutletChannelClassificationName"));
                                        m.setOutletBusinessClassificationId(jsonObject.getInt("OutletBusinessClassificationId"));
                                        m.setOutletBusinessClassificationName(jsonObject.getString("OutletBusinessClassificationName"));
                                        m.setDealerId(jsonObject.getInt("DealerId"));
                                        m.setSAPCode(jsonObject.getString("SAPCode"));
                                        m.setChannelPartnerName(jsonObject.getString("ChannelPartnerName"));
                                        m.setDealerName(jsonObject.getString("DealerName"));
                                        m.setPJPCode(jsonObject.getString("PJPCode"));
                                        m.setUserId(jsonObject.getInt("UserId"));
                                        m.setDealerName(jsonObject.getString("DealerName"));
                                        m.setVisitDate(jsonObject.getString("VisitDate"));
                                        m.setCurrentDate(jsonObject.getString("CurrentDate"));
                                        m.setActiveStatus(jsonObject.getString("ActiveStatus"));

                                        responseList.add(m);
                                    }
                                }
                                // The layout manager and adapter are rebuilt on every successful
                                // response rather than reused across calls.
                                layoutManager = new LinearLayoutManager(getContext());
                                dealer_list.setLayoutManager(layoutManager);
                                dealer_list.setHasFixedSize(true);
                                dealerAdapter = new RecyclerAdapterBSMPJPAssigned(getContext(), responseList);
                                dealer_list.setAdapter(dealerAdapter);
                                dealerAdapter.notifyDataSetChanged();
                                loadDialog.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                                loadDialog.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request adds no rows and leaves whatever adapter the view
                        // already had.
                        DialogUtil.showServerError();
                        loadDialog.dismiss();
                    }
                });

        // Returns the list created at the start of this call; the request is asynchronous, so the
        // list is empty when returned.
        return dealerArrayList;
    }

}
