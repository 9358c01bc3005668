/*
 * Shows the current user's approved PJP dealer list in a RecyclerView. onCreateView only inflates
 * the layout and finds the list. Each onResume re-reads the user name and, when the network is up,
 * calls getDealer, so the list is fetched again every time the fragment returns to the foreground.
 * getDealer sends a GET with the user name as a query parameter, turns each dealer object in the
 * response into a GetSetDealer, and binds a new RecyclerAdapterASMPJPAssigned over the result.
 */
package com.galdarix.hmisempower.fragment.asm;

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
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterASMPJPAssigned;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayPjpAssignedAsmFragment extends Fragment {

    Context context;
    SearchView searchview;
    String getUser_Name;
    String getUserType;

    RecyclerView dealer_list;

    private Fragment fragment;
    ArrayList<GetSetDealer> dealerArrayList = new ArrayList<>();

    RecyclerAdapterASMPJPAssigned dealerAdapter;

    ProgressDialog pdialog;
    RecyclerView.LayoutManager layoutManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_pjp_assigned_asm, container, false);

        // Clearing FLAG_SECURE on the host activity's window allows its content to appear in
        // screenshots and recent-app previews. The flag stays cleared for that window after this
        // fragment is gone.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        dealer_list = (RecyclerView) view.findViewById(R.id.recycle_dealer);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // getUser_Name is stored here, but the request below reads the name from UserPref again.
        getUser_Name = UserPref.getUserPref().getUserName();

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            dealerArrayList = getDealer(UserPref.getUserPref().getUserName());
        }



    }





    /**
     * Shows a progress dialog, replaces dealerArrayList with a fresh list and returns that list at
     * once. The callback fills and binds it later, so the caller receives a list that is empty
     * when returned and filled asynchronously.
     */
    public ArrayList<GetSetDealer> getDealer(String strUserName) {

        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
        pdialog.show();

        final ArrayList<GetSetDealer> loadList = new ArrayList<>();
        dealerArrayList = loadList;

        // The user name is appended to the query string as given; this method applies no encoding
        // to it.
        String GET_URL = "https://sales.example/HMISEmpower/WebMethods/AppWebService.asmx//All_ASMApprovedPJPList?strUserName="+strUserName;

        AndroidNetworking.get(GET_URL)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        if (response != null) {
                            try {

                                // One try wraps the whole loop, so a single entry missing any key
                                // read below ends the loop. The adapter setup is then skipped, and
                                // only a toast is shown and the dialog closed; any earlier entries
                                // stay in loadList but are not displayed.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject dataobj = response.getJSONObject(i);

                                    // Entries carrying "Status" are service messages, not dealers
                                    if (!dataobj.has("Status")) {


                                GetSetDealer dealer = new GetSetDealer();

                                dealer.setPJPId(dataobj.getInt("PJPId"));
                                        dealer.setRegionId(dataobj.getInt("RegionId"));
                                        dealer.setRegionName(dataobj.getString("RegionName"));
                                        dealer.setBranchId(dataobj.getInt("BranchId"));
                                        dealer.setBranchName(dataobj.getString("BranchName"));
                                        dealer.setStateId(dataobj.getInt("StateId"));
                                        dealer.setStateName(dataobj.getString("StateName"));
                                        dealer.setDistrictId(dataobj.getInt("DistrictId"));
                                        dealer.setDistrictName(dataobj.getString("DistrictName"));
                                        dealer.setTownId(dataobj.getInt("TownId"));
                                        dealer.setTownName(dataobj.getString("TownName"));
                                        dealer.setOutletChannelClassificationId(dataobj.getInt("OutletChannelClassificationId"));
                                        dealer.setOutletChannelClassificationName(dataobj.getString("OutletChannelClassificationName"));
                                        dealer.setOutletBusinessClassificationId(dataobj.getInt("OutletBusinessClassificationId"));
                                        dealer.setOutletBusinessClassificationName(dataobj.getString("OutletBusinessClassificationName"));
                                        dealer.setDealerId(dataobj.getInt("DealerId"));
                                        dealer.setSAPCode(dataobj.getString("SAPCode"));
                                        dealer.setChannelPartnerName(dataobj.getString("ChannelPartnerName"));
                                        dealer.setDealerName(dataobj.getString("DealerName"));
                                        dealer.setPJPCode(dataobj.getString("PJPCode"));
                                        dealer.setUserId(dataobj.getInt("UserId"));
                                        dealer.setDealerName(dataobj.getString("DealerName"));
                                        dealer.setVisitDate(dataobj.getString("VisitDate"));
                                        dealer.setAutoCode(dataobj.getString("AutoCode"));
                                        dealer.setCurrentDate(dataobj.getString("CurrentDate"));
                                        dealer.setActiveStatus(dataobj.getString("ActiveStatus"));

                                        dealer.setIsPunchIn(dataobj.getString("IsPunchIn"));
                                        dealer.setIsShopFront(dataobj.getString("IsShopFront"));
                                        dealer.setIsCompetition(dataobj.getString("IsCompetition"));

                                loadList.add(dealer);

                                    }
                            }

                                // A new layout manager and adapter are built on every load, so
                                // each resume replaces the previous adapter instead of updating
                                // it.
                                layoutManager = new LinearLayoutManager(getContext());
                                dealer_list.setLayoutManager(layoutManager);

                                dealer_list.setHasFixedSize(true);
                                dealerAdapter = new RecyclerAdapterASMPJPAssigned(getContext(), loadList);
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

                        // On a request failure the list view keeps whatever it showed before, and
                        // the loading dialog is closed after the server error is shown.
                        DialogUtil.showServerError();
                        loadDialog.dismiss();


                    }
                });


        // This is the same loadList object the callback fills, returned before any response has
        // arrived.
        return dealerArrayList;
    }

}
