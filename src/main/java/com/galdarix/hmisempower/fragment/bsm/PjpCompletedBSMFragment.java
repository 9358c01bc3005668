/*
 * Lists the current user's PJP entries from a web service in a RecyclerView. onCreateView only
 * inflates the view and finds the list. Each onResume with a network calls getDealer, which shows
 * a progress dialog and sends a GET with the user name. It then turns each returned object into a
 * GetSetDealer and attaches a new adapter holding the results.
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
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterPJPCompleted;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PjpCompletedBSMFragment extends Fragment {
    RecyclerAdapterPJPCompleted dealerAdapter;
    RecyclerView dealer_list;
    RecyclerView.LayoutManager layoutManager;
    Context context;
    /**
     * Points at the list getDealer is filling; it is reassigned on each load.
     */
    ArrayList<GetSetDealer> dealerArrayList = new ArrayList<>();
    String getUser_Name;
    /**
     * Last progress dialog shown by getDealer; the callbacks dismiss their own local reference to
     * it.
     */
    ProgressDialog pdialog;
    String getUserType;
    private Fragment fragment;
    SearchView searchview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pjp_completed_bm, container, false);
        // Clearing FLAG_SECURE on the host activity's window lets its content be captured in
        // screenshots and shown in the recent-apps preview. The flag stays cleared after this
        // screen closes unless it is set again.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dealer_list = (RecyclerView) view.findViewById(R.id.recycle_dealer);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getUser_Name = UserPref.i().getUserName();
        // Loading in onResume rather than onCreateView refreshes the list each time the user
        // returns to this screen.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            dealerArrayList = getDealer(UserPref.i().getUserName());
        }
    }

    /**
     * Returns the new list at once, still empty; the callback fills it and binds the adapter, so
     * the return value holds data only after the reply.
     */
    public ArrayList<GetSetDealer> getDealer(String UserName) {
        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
        pdialog.show();
        final ArrayList<GetSetDealer> requestList = new ArrayList<>();
        // Assigning before the request makes dealerArrayList, the returned value and the list the
        // callback fills the same object.
        dealerArrayList = requestList;
        // The user name is appended to the query string as it stands.
        AndroidNetworking.get("https://app.example/WebMethods/AppWebService.asmx//All_BSMPJPList?strUserName=" + UserName)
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
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // An object that carries a Status key is not turned into a
                                    // row, so a reply made only of such objects yields an empty
                                    // list.
                                    if (!jsonObject.has("Status")) {
                                        GetSetDealer getSetDealer = new GetSetDealer();
                                        // getInt and getString throw on a missing key, which ends
                                        // the loop. The catch then shows a toast and the adapter
                                        // is never set, so no rows from that reply appear.
                                        getSetDealer.setPJPId(jsonObject.getInt("PJPId"));
                                        getSetDealer.setRegionId(jsonObject.getInt("RegionId"));
                                        getSetDealer.setRegionName(jsonObject.getString("RegionName"));
                                        getSetDealer.setBranchId(jsonObject.getInt("BranchId"));
                                        getSetDealer.setBranchName(jsonObject.getString("BranchName"));
                                        getSetDealer.setStateId(jsonObject.getInt("StateId"));
                                        getSetDealer.setStateName(jsonObject.getString("StateName"));
                                        getSetDealer.setDistrictId(jsonObject.getInt("DistrictId"));
                                        getSetDealer.setDistrictName(jsonObject.getString("DistrictName"));
                                        getSetDealer.setTownId(jsonObject.getInt("TownId"));
                                        getSetDealer.setTownName(jsonObject.getString("TownName"));
                                        getSetDealer.setOutletChannelClassificationId(jsonObject.getInt("OutletChannelClassificationId"));
                                        getSetDealer.setOutletChannelClassificationName(jsonObject.getString("OutletChannelClassificationName"));
                                        getSetDealer.setOutletBusinessClassificationId(jsonObject.getInt("OutletBusinessClassificationId"));
                                        getSetDealer.setOutletBusinessClassificationName(jsonObject.getString("OutletBusinessClassificationName"));
                                        getSetDealer.setDealerId(jsonObject.getInt("DealerId"));
                                        getSetDealer.setSAPCode(jsonObject.getString("SAPCode"));
                                        getSetDealer.setChannelPartnerName(jsonObject.getString("ChannelPartnerName"));
                                        getSetDealer.setDealerName(jsonObject.getString("DealerName"));
                                        getSetDealer.setPJPCode(jsonObject.getString("PJPCode"));
                                        getSetDealer.setUserId(jsonObject.getInt("UserId"));
                                        getSetDealer.setDealerName(jsonObject.getString("DealerName"));
                                        getSetDealer.setVisitDate(jsonObject.getString("VisitDate"));
                                        getSetDealer.setActiveStatus(jsonObject.getString("ActiveStatus"));
                                        requestList.add(getSetDealer);
                                    }
                                }
                                // A new layout manager and adapter are created on every reply, so
                                // each resume replaces the whole list rather than merging into it.
                                layoutManager = new LinearLayoutManager(getContext());
                                dealer_list.setLayoutManager(layoutManager);
                                // setHasFixedSize tells the RecyclerView that item changes do not
                                // alter its own size, letting it skip some layout passes.
                                dealer_list.setHasFixedSize(true);
                                dealerAdapter = new RecyclerAdapterPJPCompleted(getContext(), requestList);
                                dealer_list.setAdapter(dealerAdapter);
                                dealerAdapter.notifyDataSetChanged();
                                loadDialog.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "" + "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loadDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (getView() == null)
                            return;
                        // On failure the list keeps whatever adapter it already had, and only the
                        // error dialog is shown.
                        DialogUtil.showServerError();
                        loadDialog.dismiss();
                    }

                });
        return dealerArrayList;
    }
}
