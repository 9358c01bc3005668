/*
 * Loads the current user's SOC PJP list from the web service every time the fragment resumes and
 * shows it in a RecyclerView through RecyclerAdapterPJPCompleted. onResume checks connectivity and
 * then calls getDealer, which shows a progress dialog and starts an asynchronous GET. The response
 * listener turns each JSON row into a GetSetDealer, builds the layout manager and adapter, and
 * dismisses the dialog. The list handed to the adapter is the same object stored in
 * dealerArrayList, so that field starts empty and fills only when the response arrives.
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

public class PjpCompletedSocFragment extends Fragment {
    Context context;
    String getUser_Name,getUserType;
    RecyclerView dealer_list;
    ArrayList<GetSetDealer> dealerArrayList=new ArrayList<>();
    RecyclerAdapterPJPCompleted dealerAdapter;
    ProgressDialog pdialog;
    SearchView searchview;
    RecyclerView.LayoutManager layoutManager;



    private Fragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pjp_completed_soc, container, false);
        // Clears FLAG_SECURE on the host activity's window so this screen can be captured. The
        // flag belongs to the window, so it stays cleared after leaving this fragment until
        // another screen, such as the SOC summary fragments, sets it again.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dealer_list = (RecyclerView)view.findViewById(R.id.recycle_dealer);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, but the request below takes the name straight from UserPref
        // rather than from this field.
        getUser_Name = UserPref.i().getUserName();
        // With no network only the error dialog appears, and the RecyclerView keeps whatever
        // adapter an earlier load set.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {


            // getDealer returns at once with a still-empty list that the callback fills later;
            // this assignment keeps dealerArrayList pointing at that same list.
            dealerArrayList=getDealer(UserPref.i().getUserName());
        }
    }

    /**
     * Starts the request and returns the new list immediately, before any row is added; callers
     * must not expect data in the returned list right away.
     */
    public ArrayList<GetSetDealer> getDealer(String userId)
    {
        // Held in a final local so the anonymous listener dismisses this exact dialog, even if a
        // later call replaces pdialog with a new one.
        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
        pdialog.show();
        // A fresh list per call, so a repeated resume never appends rows to the previous result.
        final ArrayList<GetSetDealer> loadList = new ArrayList<>();
        dealerArrayList = loadList;

        // The "Customer" tag lets this request be cancelled by tag through AndroidNetworking, and
        // LOW priority ranks it behind higher-priority queued requests.
        AndroidNetworking.get("https://api.company.example/HMISEmpower/WebMethods/AppWebService.asmx//All_SOCPJPList?strUserName=" + userId)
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
                                    // Objects that carry a "Status" key are skipped, so a reply
                                    // made only of status objects produces an empty list and an
                                    // empty screen.
                                    if(!jsonObject.has("Status")) {
                                        GetSetDealer obj = new GetSetDealer();

                                        // Each getInt or getString throws JSONException when its
                                        // key is missing, which leaves the loop for the catch.
                                        // Rows already parsed are then not shown, because the
                                        // adapter is only built after the loop.
                                        obj.setPJPId(jsonObject.getInt("PJPId"));
                                        obj.setRegionId(jsonObject.getInt("RegionId"));
                                        obj.setRegionName(jsonObject.getString("RegionName"));

                                        obj.setBranchId(jsonObject.getInt("BranchId"));
                                        obj.setBranchName(jsonObject.getString("BranchName"));
                                        obj.setStateId(jsonObject.getInt("StateId"));
                                        obj.setStateName(jsonObject.getString("StateName"));

                                        obj.setDistrictId(jsonObject.getInt("DistrictId"));
                                        obj.setDistrictName(jsonObject.getString("DistrictName"));
                                        obj.setTownId(jsonObject.getInt("TownId"));
                                        obj.setTownName(jsonObject.getString("TownName"));

                                        obj.setOutletChannelClassificationId(jsonObject.getInt("OutletChannelClassificationId"));
                                        obj.setOutletChannelClassificationName(jsonObject.getString("OutletChannelClassificationName"));
                                        obj.setOutletBusinessClassificationId(jsonObject.getInt("OutletBusinessClassificationId"));
                                        obj.setOutletBusinessClassificationName(jsonObject.getString("OutletBusinessClassificationName"));

                                        obj.setDealerId(jsonObject.getInt("DealerId"));
                                        obj.setSAPCode(jsonObject.getString("SAPCode"));
                                        obj.setChannelPartnerName(jsonObject.getString("ChannelPartnerName"));
                                        obj.setDealerName(jsonObject.getString("DealerName"));


                                        obj.setPJPCode(jsonObject.getString("PJPCode"));
                                        obj.setUserId(jsonObject.getInt("UserId"));
                                        obj.setDealerName(jsonObject.getString("DealerName"));
                                        obj.setVisitDate(jsonObject.getString("VisitDate"));
                                        obj.setActiveStatus(jsonObject.getString("ActiveStatus"));


                                        loadList.add(obj);
                                    }

                            }


                                // A new layout manager and adapter are created on every response,
                                // replacing whatever an earlier resume had set.
                                layoutManager = new LinearLayoutManager(getContext());
                                dealer_list.setLayoutManager(layoutManager);
                                dealer_list.setHasFixedSize(true);

                                dealerAdapter = new RecyclerAdapterPJPCompleted(getContext(), loadList);
                                dealer_list.setAdapter(dealerAdapter);
                                dealerAdapter.notifyDataSetChanged();

                                loadDialog.dismiss();

                            } catch (JSONException e) {
                                // The parse error text is shown to the user, and the dialog is
                                // still closed so the screen is not left blocked.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loadDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Same guard as in onResponse, so no dialog is shown for a screen that is
                        // gone.
                        if (getView() == null)
                            return;
                        DialogUtil.showServerError();
                        loadDialog.dismiss();
                    }

                });
        // At this point the list is normally still empty, because the network answer arrives later
        // on the callback.
        return dealerArrayList;
    }

}
