/*
 * Lists the approved PJP entries for the signed-in user, reloading them each time the fragment
 * resumes. getDealer shows a progress dialog, starts an asynchronous request and at once returns a
 * new empty list, which the response callback fills later. Rows that contain a "Status" key are
 * skipped, and every other row is mapped field by field into a GetSetDealer. The RecyclerView then
 * gets a fresh layout manager and adapter. Both callbacks do nothing if the fragment's view is
 * already gone.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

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
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterSOCPJPAssigned;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayPjpAssignedRTFragment extends Fragment {
    /**
     * Each getDealer call replaces this list with the one its callback later fills.
     */
    ArrayList<GetSetDealer> dealerArrayList=new ArrayList<>();
    RecyclerView dealer_list;
    RecyclerAdapterSOCPJPAssigned dealerAdapter;
    RecyclerView.LayoutManager layoutManager;
    Context context;
    SearchView searchview;
    private Fragment fragment;
    String getUser_Name, getUserType;
    ProgressDialog pdialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_today_pjp_assigned_soc, container, false);
        // RT_PJP_Performance sets FLAG_SECURE on the shared activity window, and clearing it here
        // allows screenshots again on this screen.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dealer_list = view.findViewById(R.id.recycle_dealer);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        getUser_Name= UserPref.i().getUserName();
        if (Utils.isNetworkConnected()) {
            // This runs on every resume, so coming back to the screen reloads the list.
            dealerArrayList=getDealer(UserPref.i().getUserName());
        }
        else{
            DialogUtil.showNetworkError();
        }
    }


    public ArrayList<GetSetDealer> getDealer(String usrname){
        // Each call makes its own dialog. The callbacks dismiss the captured loadDialog, while
        // pdialog only points to the most recent one.
        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
        pdialog.show();

        final ArrayList<GetSetDealer> loadList = new ArrayList<>();
        // The field and the callback share this one list object, so rows the callback adds also
        // show up through dealerArrayList.
        dealerArrayList = loadList;
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_RTApprovedPJPList?strUserName="+usrname)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // An answer that comes after the user has left the screen is dropped.
                        if (getView() == null)
                            return;
                        if (response != null) {

                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject object = response.getJSONObject(i);
                                    // An object that has a "Status" key produces no row; only
                                    // objects without it are turned into GetSetDealer items.
                                    if (!object.has("Status")) {
                                        GetSetDealer set = new GetSetDealer();

                                        // getInt and getString throw JSONException when a key is
                                        // missing or has the wrong type, which stops the loop and
                                        // goes to the catch below.
                                        set.setPJPId(object.getInt("PJPId"));
                                        set.setRegionId(object.getInt("RegionId"));
                                        set.setRegionName(object.getString("RegionName"));
                                        set.setBranchId(object.getInt("BranchId"));
                                        set.setBranchName(object.getString("BranchName"));
                                        set.setStateId(object.getInt("StateId"));
                                        set.setStateName(object.getString("StateName"));
                                        set.setDistrictId(object.getInt("DistrictId"));
                                        set.setDistrictName(object.getString("DistrictName"));
                                        set.setTownId(object.getInt("TownId"));
                                        set.setTownName(object.getString("TownName"));
                                        set.setOutletChannelClassificationId(object.getInt("OutletChannelClassificationId"));
                                        set.setOutletChannelClassificationName(object.getString("OutletChannelClassificationName"));
                                        set.setOutletBusinessClassificationId(object.getInt("OutletBusinessClassificationId"));
                                        set.setOutletBusinessClassificationName(object.getString("OutletBusinessClassificationName"));
                                        set.setDealerId(object.getInt("DealerId"));
                                        set.setSAPCode(object.getString("SAPCode"));
                                        set.setChannelPartnerName(object.getString("ChannelPartnerName"));
                                        set.setDealerName(object.getString("DealerName"));
                                        set.setPJPCode(object.getString("PJPCode"));
                                        set.setUserId(object.getInt("UserId"));
                                        set.setDealerName(object.getString("DealerName"));
                                        set.setVisitDate(object.getString("VisitDate"));
                                        set.setCurrentDate(object.getString("CurrentDate"));
                                        set.setActiveStatus(object.getString("ActiveStatus"));


                                        loadList.add(set);
                                    }

                                }

                                // A new layout manager and adapter are created on each response,
                                // so the list shows only the rows from the latest load.
                                layoutManager = new LinearLayoutManager(getContext());
                                dealer_list
                                        .setLayoutManager(layoutManager);
                                dealer_list.setHasFixedSize(true);
                                dealerAdapter = new RecyclerAdapterSOCPJPAssigned(getContext(), loadList);
                                dealer_list.setAdapter(dealerAdapter);
                                dealerAdapter.notifyDataSetChanged();
                                loadDialog.dismiss();

                            } catch (JSONException e) {
                                // The loop stops at the first bad row. The rows before it are not
                                // shown, because the adapter is set only after the loop finishes.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loadDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (getView() == null)
                            return;
                        Toast.makeText(getActivity(), anError.toString(), Toast.LENGTH_SHORT).show();
                        loadDialog.dismiss();
                    }
                });


        // This returns before the request finishes, so the list is still empty here and fills only
        // when onResponse runs.
        return dealerArrayList;
    }
}
