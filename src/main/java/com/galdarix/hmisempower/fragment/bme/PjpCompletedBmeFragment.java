/*
 * Loads the signed-in user's PJP records from a web service and shows them in a RecyclerView. Each
 * time the fragment resumes with a network connection, getDealer shows a wait dialog, starts a GET
 * request with the stored user name and returns at once. The rows arrive later on the listener,
 * which parses them into a new list and installs a fresh adapter over it. The dialog is kept in
 * pdialog so onDestroyView can close it, and a reply that arrives after the view is gone is
 * dropped.
 */
package com.galdarix.hmisempower.fragment.bme;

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

public class PjpCompletedBmeFragment extends Fragment {

    private Fragment fragment;

    RecyclerView dealer_list;
    RecyclerAdapterPJPCompleted dealerAdapter;
    RecyclerView.LayoutManager layoutManager;
    Context context;
    /**
     * Holds the dialog from the most recent getDealer call, which onDestroyView closes; each
     * listener closes its own copy, captured as loadDialog.
     */
    ProgressDialog pdialog;
    String getUser_Name, getUserType;

    SearchView searchview;
    /**
     * Starts empty, and each getDealer call replaces it with that call's list, which the reply
     * listener fills later.
     */
    ArrayList<GetSetDealer> dealerArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_pjp_completed_bme, container,
                false);

        //for re-enable the screenshot
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Set before any request is made, because onResume runs after onCreateView; the listener
        // installs the adapter on it.
        dealer_list =(RecyclerView) view.findViewById(R.id.recycle_dealer);

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        getUser_Name = UserPref.getUserPref().getUserName();


        // With no connection only the error dialog appears, and the list keeps whatever it showed
        // before.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }
        else
        {
            // This runs on every resume, so each return to this screen sends a new request and
            // rebuilds the list.
            dealerArrayList = getDealer(UserPref.getUserPref().getUserName());
        }

    }

    @Override
    public void onDestroyView() {
        // The wait dialog goes with the screen, whose answer is then dropped.
        if (pdialog != null && pdialog.isShowing())
            pdialog.dismiss();
        super.onDestroyView();
    }


    //This function is used for showing all dealer in the list.
    public ArrayList<GetSetDealer> getDealer(String strUserName) {
        // Each call makes its own dialog and captures it as loadDialog, so the listener closes the
        // dialog it opened even if a later call has replaced pdialog.
        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
        pdialog.show();

        // The listener adds rows to this same list object, so the reference held in
        // dealerArrayList sees them once the reply is parsed.
        final ArrayList<GetSetDealer> loadList = new ArrayList<>();
        dealerArrayList = loadList;

        // The request runs asynchronously, and this method does not wait for it.
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx//All_BMEPJPList?strUserName="+strUserName)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // An answer that comes after the user has left the screen is dropped.
                        if (getView() == null)
                            return;
                        if(response!=null)

                        {
                            try {

                                // For example, a reply of three objects where the second has a
                                // Status key gives a list of two rows, in reply order.
                                for (int i = 0; i < response.length(); i++)
                                {



                                    JSONObject getJsonObj = response.getJSONObject(i);

                                    // Objects that carry a Status key are skipped; an array made
                                    // only of such objects gives an empty list and an empty
                                    // screen.
                                    if(!(getJsonObj.has("Status")))
                                    {
                                        GetSetDealer gsd = new GetSetDealer();

                                        // Each getInt or getString throws JSONException if its key
                                        // is missing or cannot be converted, and that ends the
                                        // whole loop at the catch below.
                                        gsd.setPJPId(getJsonObj.getInt("PJPId"));
                                        gsd.setRegionId(getJsonObj.getInt("RegionId"));
                                        gsd.setRegionName(getJsonObj.getString("RegionName"));
                                        gsd.setBranchId(getJsonObj.getInt("BranchId"));
                                        gsd.setBranchName(getJsonObj.getString("BranchName"));
                                        gsd.setStateId(getJsonObj.getInt("StateId"));
                                        gsd.setStateName(getJsonObj.getString("StateName"));
                                        gsd.setDistrictId(getJsonObj.getInt("DistrictId"));
                                        gsd.setDistrictName(getJsonObj.getString("DistrictName"));
                                        gsd.setTownId(getJsonObj.getInt("TownId"));
                                        gsd.setTownName(getJsonObj.getString("TownName"));
                                        gsd.setOutletChannelClassificationId(getJsonObj.getInt("OutletChannelClassificationId"));
                                        gsd.setOutletChannelClassificationName(getJsonObj.getString("OutletChannelClassificationName"));
                                        gsd.setOutletBusinessClassificationId(getJsonObj.getInt("OutletBusinessClassificationId"));
                                        gsd.setOutletBusinessClassificationName(getJsonObj.getString("OutletBusinessClassificationName"));
                                        gsd.setDealerId(getJsonObj.getInt("DealerId"));
                                        gsd.setSAPCode(getJsonObj.getString("SAPCode"));
                                        gsd.setChannelPartnerName(getJsonObj.getString("ChannelPartnerName"));
                                        gsd.setDealerName(getJsonObj.getString("DealerName"));
                                        gsd.setPJPCode(getJsonObj.getString("PJPCode"));
                                        gsd.setUserId(getJsonObj.getInt("UserId"));
                                        gsd.setDealerName(getJsonObj.getString("DealerName"));
                                        gsd.setVisitDate(getJsonObj.getString("VisitDate"));
                                        gsd.setActiveStatus(getJsonObj.getString("ActiveStatus"));


                                        loadList.add(gsd);
                                    }
                                }

                                // A new layout manager and adapter are made for each reply, so the
                                // list is replaced rather than updated in place.
                                layoutManager = new LinearLayoutManager(getContext());
                                dealer_list.setLayoutManager(layoutManager);
                                dealer_list.setHasFixedSize(true);

                                dealerAdapter = new RecyclerAdapterPJPCompleted(getContext(), loadList);
                                dealer_list.setAdapter(dealerAdapter);
                                dealerAdapter.notifyDataSetChanged();

                                loadDialog.dismiss();

                            } catch (JSONException e) {
                                // On a parse failure no adapter is installed, so the screen keeps
                                // its previous list, and rows parsed before the bad object stay
                                // only in loadList.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loadDialog.dismiss();
                            }
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // On a network or HTTP failure the shared server error dialog appears and
                        // the list is left unchanged.
                        DialogUtil.showServerError();
                        loadDialog.dismiss();
                    }
                });
        // This returns before the reply arrives, so the list is still empty at this point.
        return dealerArrayList;
    }

}
