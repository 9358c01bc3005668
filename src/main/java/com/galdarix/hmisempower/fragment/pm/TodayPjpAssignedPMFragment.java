/*
 * Loads the current user's approved PJP (dealer visit plan) entries from the web service and shows
 * them as a list. Each time the fragment resumes, it checks connectivity and calls getDealer with
 * the stored user name. getDealer shows a progress dialog and starts an asynchronous GET request.
 * The callback then turns each JSON object into a GetSetDealer and installs a new adapter on the
 * RecyclerView. The list field and the adapter are replaced on every load rather than updated in
 * place.
 */
package com.galdarix.hmisempower.fragment.pm;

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
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterPMPJPAssigned;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayPjpAssignedPMFragment extends Fragment {
    /**
     * Found in onCreateView and used in the network callback, so the view must exist before a
     * response arrives.
     */
    RecyclerView dealer_list;
    RecyclerAdapterPMPJPAssigned dealerAdapter;
    ArrayList<GetSetDealer> dealerArrayList=new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;
    ProgressDialog pdialog;
    String getUser_Name,getUserType;
    private Fragment fragment;
    SearchView searchview;
    Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_today_pjp_assigned_pm, container, false);
        // Removes the secure-window flag from the hosting activity, so this screen's content is no
        // longer blocked from screenshots.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dealer_list=(RecyclerView)v.findViewById(R.id.recycle_dealer);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        getUser_Name = UserPref.getUserPref().getUserName();
        // When offline, only an error dialog is shown and the current list is left as it is.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            dealerArrayList = getDealer(UserPref.getUserPref().getUserName());
        }
    }
    /**
     * Returns the same empty list object that the request callback fills later. At return time it
     * is still empty, and it gains rows only when onResponse runs.
     */
    public ArrayList<GetSetDealer> getDealer(final String user_Name){
        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        // The dialog is kept both in a field and in a final local, so the anonymous callback can
        // dismiss this exact instance even if a later call replaces pdialog.
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
        pdialog.show();
        final ArrayList<GetSetDealer> rows=new ArrayList<>();
        dealerArrayList=rows;
        // The user name is appended to the query string as is, without URL encoding.
        String str = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_PMApprovedPJPList?strUserName="+user_Name;
        AndroidNetworking.get(str).setTag("Customer")
                .setPriority(Priority.LOW)
                .build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null){
                    try {
                        for (int i=0;i<response.length();i++){
                            JSONObject jobj=response.getJSONObject(i);
                            // Any object with a Status key is skipped, so only entries without it
                            // become rows. For example, an array holding a single Status object
                            // produces an empty list.
                            if(!jobj.has("Status")) {
                                GetSetDealer model = new GetSetDealer();
                                // If a field is missing or has the wrong type, getInt or getString
                                // throws JSONException. That stops the loop, and the adapter below
                                // is never built for this response.
                                model.setPJPId(jobj.getInt("PJPId"));
                                model.setRegionId(jobj.getInt("RegionId"));
                                model.setRegionName(jobj.getString("RegionName"));
                                model.setBranchId(jobj.getInt("BranchId"));
                                model.setBranchName(jobj.getString("BranchName"));
                                model.setStateId(jobj.getInt("StateId"));
                                model.setStateName(jobj.getString("StateName"));
                                model.setDistrictId(jobj.getInt("DistrictId"));
                                model.setDistrictName(jobj.getString("DistrictName"));
                                model.setTownId(jobj.getInt("TownId"));
                                model.setTownName(jobj.getString("TownName"));
                                model.setDealerName(jobj.getString("DealerName"));
                                model.setPJPCode(jobj.getString("PJPCode"));
                                model.setUserId(jobj.getInt("UserId"));
                                model.setDealerName(jobj.getString("DealerName"));
                                model.setVisitDate(jobj.getString("VisitDate"));
                                model.setCurrentDate(jobj.getString("CurrentDate"));
                                model.setActiveStatus(jobj.getString("ActiveStatus"));
                                rows.add(model);
                            }
                        }
                        // A new layout manager and adapter are created for every response, which
                        // replaces whatever list an earlier load displayed.
                        layoutManager = new LinearLayoutManager(getContext());
                        dealer_list.setLayoutManager(layoutManager);
                        dealer_list.setHasFixedSize(true);
                        dealerAdapter = new RecyclerAdapterPMPJPAssigned(getContext(), rows);
                        dealer_list.setAdapter(dealerAdapter);
                        dealerAdapter.notifyDataSetChanged();
                        loadDialog.dismiss();
                    } catch (JSONException e) {
                        // The parse error's message is shown to the user, and no partial list is
                        // displayed.
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loadDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // Network or HTTP failures show the shared server error dialog and dismiss the
                // loading dialog.
                DialogUtil.showServerError();
                loadDialog.dismiss();
            }
        });
        return dealerArrayList;
    }
}
