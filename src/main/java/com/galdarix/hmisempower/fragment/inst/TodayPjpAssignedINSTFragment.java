/*
 * Shows the user's approved PJP list, fetched from the All_InstApprovedPJPList service, in a
 * RecyclerView. On each resume, if the device is online, it requests the list for the logged-in
 * user name. The callback parses every element without a "Status" key into a row, including its
 * CurrentDate. It then builds a new layout manager and adapter over those rows. Unlike the
 * completed-list screen, its callbacks do not check whether the view still exists before touching
 * it.
 */
package com.galdarix.hmisempower.fragment.inst;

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
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterINSTPJPAssigned;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayPjpAssignedINSTFragment extends Fragment {

    private Fragment fragment;
    RecyclerView.LayoutManager layoutManager;
    RecyclerAdapterINSTPJPAssigned dealerAdapter;
    SearchView searchview;
    RecyclerView dealer_list;

    Context context;
    ArrayList<GetSetDealer> dealerArrayList = new ArrayList<>();
    String getUser_Name, getUserType;
    ProgressDialog pdialog;



    public TodayPjpAssignedINSTFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_pjp_assigned_pm, container, false);
        // Clears FLAG_SECURE, so this screen can be captured even after the dashboard has set it.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dealer_list = view.findViewById(R.id.recycle_dealer);
        return view;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so each return to the screen triggers a new request.
        super.onResume();
        getUser_Name = UserPref.i().getUserName();
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            dealerArrayList = getDealer(UserPref.i().getUserName());

        }
    }

    /**
     * Returns immediately with the empty list that the callback fills. The final locals for the
     * list and dialog keep each callback tied to its own request even if a later call reassigns
     * the fields.
     */
    public ArrayList<GetSetDealer> getDealer(String username) {
        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
        pdialog.show();

        final ArrayList<GetSetDealer> loadList = new ArrayList<>();
        dealerArrayList = loadList;
        // The user name is concatenated into the query string as given.
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_InstApprovedPJPList?strUserName="+username)
                .setTag("Customer") .setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {

            @Override
            public void onResponse(final JSONArray response) {
                if (response!=null){
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject json = response.getJSONObject(i);
                            // Elements that carry "Status" are messages rather than rows and are
                            // skipped; if all are skipped, the adapter gets an empty list.
                            if(!json.has("Status")) {
                                GetSetDealer dealerList = new GetSetDealer();
                                // Each getInt or getString throws on a missing or mistyped key;
                                // the catch then shows a toast, and no rows from this response are
                                // displayed.
                                dealerList.setPJPId(json.getInt("PJPId"));
                                dealerList.setRegionId(json.getInt("RegionId"));
                                dealerList.setRegionName(json.getString("RegionName"));
                                dealerList.setBranchId(json.getInt("BranchId"));
                                dealerList.setBranchName(json.getString("BranchName"));
                                dealerList.setStateId(json.getInt("StateId"));
                                dealerList.setStateName(json.getString("StateName"));
                                dealerList.setDistrictId(json.getInt("DistrictId"));
                                dealerList.setDistrictName(json.getString("DistrictName"));
                                dealerList.setTownId(json.getInt("TownId"));
                                dealerList.setTownName(json.getString("TownName"));
                                dealerList.setDealerName(json.getString("DealerName"));
                                dealerList.setPJPCode(json.getString("PJPCode"));
                                dealerList.setUserId(json.getInt("UserId"));
                                dealerList.setDealerName(json.getString("DealerName"));
                                dealerList.setVisitDate(json.getString("VisitDate"));
                                // CurrentDate is read per row here; the completed-list screen does
                                // not read it.
                                dealerList.setCurrentDate(json.getString("CurrentDate"));
                                dealerList.setActiveStatus(json.getString("ActiveStatus"));
                                loadList.add(dealerList);
                            }
                        }
                        layoutManager = new LinearLayoutManager(getContext());
                        dealer_list.setLayoutManager(layoutManager);
                        dealer_list.setHasFixedSize(true);
                        // A new adapter is created over this call's list on every load.
                        dealerAdapter = new RecyclerAdapterINSTPJPAssigned(getContext(), loadList);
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
            public void onError(ANError anError) {
                // Shows the server-error dialog and closes the progress dialog even if the user
                // has already left the screen.
                DialogUtil.showServerError();
                loadDialog.dismiss();
            }
        });
        return dealerArrayList;
    }

}
