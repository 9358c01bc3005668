/*
 * Loads a list of records for the logged-in user name from a web service each time the fragment
 * resumes and a network is available, and shows it in a RecyclerView through
 * RecyclerAdapterSHPJPAssigned. Each array entry without a "Status" key becomes one GetSetDealer.
 * onCreateView must run first because it binds dealer_list, which the response callback later
 * fills. The request is asynchronous: getDealer returns a new, still empty list at once, and the
 * callback fills that same list object and then attaches a new adapter. A progress dialog covers
 * the request and is dismissed on success, on a parse failure or on a network error.
 */
package com.galdarix.hmisempower.fragment.sh;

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
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterSHPJPAssigned;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class TodayPjpAssignedSHFragment extends Fragment {
    /**
     * Bound in onCreateView. Its layout manager and adapter are set only inside the response
     * callback.
     */
    RecyclerView dealer_list;
    RecyclerAdapterSHPJPAssigned dealerAdapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by a new list on every getDealer call. It is the same object the callback fills, so
     * its entries appear only after the response arrives.
     */
    ArrayList<GetSetDealer> dealerArrayList = new ArrayList<>();

    /**
     * Points at the most recent loading dialog. The callbacks dismiss their own captured
     * loadDialog instead, so each request closes its own dialog.
     */
    ProgressDialog pdialog;
    Context context;
    private Fragment fragment;

    /**
     * Of these two, only getUser_Name is assigned, in onResume.
     */
    String getUserType,getUser_Name;
    SearchView searchview;

    public TodayPjpAssignedSHFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater_dealer_profile, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater_dealer_profile.inflate(R.layout.fragment_today_pjp_assigned_bm, container, false);
        // Clearing FLAG_SECURE on the host activity's window allows that window's contents to be
        // captured in screenshots and recent-apps previews. The change affects the whole activity
        // window, not just this fragment.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dealer_list = v.findViewById(R.id.recycle_dealer);
        return v;

    }

    /**
     * Runs on every resume, so coming back to this fragment fetches the list again. With no
     * network only the error dialog is shown, and the RecyclerView keeps whatever it displayed
     * before.
     */
    @Override
    public void onResume() {
        super.onResume();

        getUser_Name = UserPref.i().getUserName();
        if (!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else {
            // The list assigned here is empty at this point and fills when the response arrives.
            dealerArrayList= getDealer(UserPref.i().getUserName());
        }
    }

    /**
     * userId is appended unencoded as the strUserName query parameter. The method returns loadList
     * immediately, before the request has completed.
     */
    public ArrayList<GetSetDealer> getDealer(String userId){
        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
        pdialog.show();
        final ArrayList<GetSetDealer> loadList = new ArrayList<>();
        dealerArrayList = loadList;
        String finaldata = "https://inet.dealerportal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_SHApprovedPJPList?strUserName="+userId;
        AndroidNetworking.get(finaldata).
                setTag("Customer").
                setPriority(Priority.LOW).
                build().
                getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Only a non-null array is parsed and rendered.
                        if (null != response)
                        {
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject test_data = response.getJSONObject(i);
                                    // Entries that carry a "Status" key are skipped. For example,
                                    // an array whose only object has "Status" produces an empty
                                    // list and an empty RecyclerView.
                                    if(!(test_data.has("Status"))){
                                        GetSetDealer getSetDealer = new GetSetDealer();

                                        // Each get call throws JSONException if its key is missing
                                        // or cannot be converted. That abandons the whole loop:
                                        // nothing is attached to the RecyclerView, although items
                                        // added before the failure stay in loadList.
                                        getSetDealer.setPJPId(test_data.getInt("PJPId"));
                                        getSetDealer.setRegionId(test_data.getInt("RegionId"));
                                        getSetDealer.setRegionName(test_data.getString("RegionName"));
                                        getSetDealer.setBranchId(test_data.getInt("BranchId"));
                                        getSetDealer.setBranchName(test_data.getString("BranchName"));
                                        getSetDealer.setStateId(test_data.getInt("StateId"));
                                        getSetDealer.setStateName(test_data.getString("StateName"));
                                        getSetDealer.setDistrictId(test_data.getInt("DistrictId"));
                                        getSetDealer.setDistrictName(test_data.getString("DistrictName"));
                                        getSetDealer.setTownId(test_data.getInt("TownId"));
                                        getSetDealer.setTownName(test_data.getString("TownName"));
                                        getSetDealer.setOutletChannelClassificationId(test_data.getInt("OutletChannelClassificationId"));
                                        getSetDealer.setOutletChannelClassificationName(test_data.getString("OutletChannelClassificationName"));
                                        getSetDealer.setOutletBusinessClassificationId(test_data.getInt("OutletBusinessClassificationId"));
                                        getSetDealer.setOutletBusinessClassificationName(test_data.getString("OutletBusinessClassificationName"));
                                        getSetDealer.setDealerId(test_data.getInt("DealerId"));
                                        getSetDealer.setSAPCode(test_data.getString("SAPCode"));
                                        getSetDealer.setChannelPartnerName(test_data.getString("ChannelPartnerName"));
                                        getSetDealer.setDealerName(test_data.getString("DealerName"));
                                        getSetDealer.setPJPCode(test_data.getString("PJPCode"));
                                        getSetDealer.setUserId(test_data.getInt("UserId"));
                                        getSetDealer.setDealerName(test_data.getString("DealerName"));
                                        getSetDealer.setVisitDate(test_data.getString("VisitDate"));
                                        getSetDealer.setCurrentDate(test_data.getString("CurrentDate"));
                                        getSetDealer.setActiveStatus(test_data.getString("ActiveStatus"));
                                        loadList.add(getSetDealer);
                                    }

                                }
                                // A new layout manager and adapter are created on every response,
                                // replacing whatever was attached before.
                                layoutManager = new LinearLayoutManager(getContext());
                                dealer_list.setLayoutManager(layoutManager);
                                dealer_list.setHasFixedSize(true);
                                dealerAdapter = new RecyclerAdapterSHPJPAssigned(getContext(),loadList);
                                dealer_list.setAdapter(dealerAdapter);
                                dealerAdapter.notifyDataSetChanged();

                                loadDialog.dismiss();
                            } catch (JSONException e) {
                                // Shows the parser's message and closes this request's dialog.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loadDialog.dismiss();

                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network or HTTP failure the RecyclerView keeps any adapter attached
                        // earlier, even though dealerArrayList already points at a new empty list.
                        DialogUtil.showServerError();
                        loadDialog.dismiss();

                    }

                });
        return dealerArrayList;
    }

}
