/*
 * Lists PJP entries fetched for the logged-in user. On every resume, if the network is up,
 * getDealer starts a GET request with the user name from UserPref. Response objects without a
 * Status key are mapped into GetSetDealer objects, and a new adapter over them is attached to the
 * recycler. getDealer returns at once, before the response arrives, with a fresh empty list that
 * the callback fills later; the same list is also stored in dealerArrayList. The progress dialog
 * is dismissed after parsing, on a JSON error, or on a request error.
 */
package com.galdarix.hmisempower.fragment.soc;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterSOCPJPAssigned;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayPjpAssignedSocFragment extends Fragment {


    RecyclerView.LayoutManager layoutManager;
    RecyclerAdapterSOCPJPAssigned dealerAdapter;
    Context context;
    private Fragment fragment;
    RecyclerView dealer_list;
    SearchView searchview;
    /**
     * Replaced on each load by the list that the request callback fills in.
     */
    ArrayList<GetSetDealer> dealerArrayList = new ArrayList<>();
    ProgressDialog pdialog;
    String getUser_Name;
    String getUserType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_today_pjp_assigned_soc, container,false);

        // Clears the secure window flag, which another screen may have set, when this view is
        // created.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dealer_list=(RecyclerView)view.findViewById(R.id.recycle_dealer);


        return view;
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so each resume starts a new request and a new
        // progress dialog.
        super.onResume();

        getUser_Name= UserPref.i().getUserName();
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            dealerArrayList=getDealer(UserPref.i().getUserName());
        }
    }

    public ArrayList<GetSetDealer> getDealer(String userID) {

        // A new dialog is created on each call. The callbacks dismiss this local one, so each
        // request closes its own dialog even if pdialog has since moved to a newer one.
        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
        pdialog.show();

        // The callback captures this list. Both the field and the return value refer to it, so it
        // fills only after the response arrives.
        final ArrayList<GetSetDealer> loadList = new ArrayList<>();
        dealerArrayList = loadList;
        AndroidNetworking.get("https://api.hmis.example/HMISEmpower/WebMethods/AppWebService.asmx//All_SOCApprovedPJPList?strUserName="+userID)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray dealerResponse) {
                        // A null response skips everything below, including the dismiss.
                        if (dealerResponse != null) {
                            try {
                                for (int i = 0; i < dealerResponse.length(); i++) {
                                    JSONObject dealerObject = dealerResponse.getJSONObject(i);
                                    // Objects carrying a Status key are skipped, so a reply made
                                    // only of such objects gives an empty list.
                                    if(dealerObject.has("Status")){
                                        continue;
                                    }else {
                                        // Every getInt and getString throws JSONException if its
                                        // key is missing or the wrong type. The first bad object
                                        // stops parsing, and nothing is bound to the list.
                                        GetSetDealer dealer = new GetSetDealer();
                                        dealer.setPJPId(dealerObject.getInt("PJPId"));
                                        dealer.setRegionId(dealerObject.getInt("RegionId"));
                                        dealer.setRegionName(dealerObject.getString("RegionName"));
                                        dealer.setBranchId(dealerObject.getInt("BranchId"));
                                        dealer.setBranchName(dealerObject.getString("BranchName"));
                                        dealer.setStateId(dealerObject.getInt("StateId"));
                                        dealer.setStateName(dealerObject.getString("StateName"));
                                        dealer.setDistrictId(dealerObject.getInt("DistrictId"));
                                        dealer.setDistrictName(dealerObject.getString("DistrictName"));
                                        dealer.setTownId(dealerObject.getInt("TownId"));
                                        dealer.setTownName(dealerObject.getString("TownName"));
                                        dealer.setOutletChannelClassificationId(dealerObject.getInt("OutletChannelClassificationId"));
                                        dealer.setOutletChannelClassificationName(dealerObject.getString("OutletChannelClassificationName"));
                                        dealer.setOutletBusinessClassificationId(dealerObject.getInt("OutletBusinessClassificationId"));
                                        dealer.setOutletBusinessClassificationName(dealerObject.getString("OutletBusinessClassificationName"));
                                        dealer.setDealerId(dealerObject.getInt("DealerId"));
                                        dealer.setSAPCode(dealerObject.getString("SAPCode"));
                                        dealer.setChannelPartnerName(dealerObject.getString("ChannelPartnerName"));
                                        dealer.setDealerName(dealerObject.getString("DealerName"));
                                        dealer.setPJPCode(dealerObject.getString("PJPCode"));
                                        dealer.setUserId(dealerObject.getInt("UserId"));
                                        dealer.setDealerName(dealerObject.getString("DealerName"));
                                        dealer.setVisitDate(dealerObject.getString("VisitDate"));
                                        dealer.setCurrentDate(dealerObject.getString("CurrentDate"));
                                        dealer.setActiveStatus(dealerObject.getString("ActiveStatus"));

                                        //Adding the above object in the arrayList
                                        loadList.add(dealer);
                                    }
                                }



                                // A fresh layout manager and adapter are created on each load,
                                // replacing whatever the list showed before.
                                layoutManager = new LinearLayoutManager(getContext());
                                dealer_list.setLayoutManager(layoutManager);
                                dealer_list.setHasFixedSize(true);
                                dealerAdapter = new RecyclerAdapterSOCPJPAssigned(getContext(), loadList);
                                dealer_list.setAdapter(dealerAdapter);
                                dealerAdapter.notifyDataSetChanged();
                                loadDialog.dismiss();

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loadDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Shows the request error's text as a toast, then closes the dialog.
                        Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
                        loadDialog.dismiss();
                    }
                });

        // Always empty at this point, because the request has only been queued.
        return dealerArrayList;
    }
}
