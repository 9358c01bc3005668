/*
 * Lists the user's completed PJP entries. On every resume with network, getDealer opens a progress
 * dialog and fetches the list for the user name held in UserPref. The callback turns each array
 * entry without a "Status" key into a GetSetDealer, then binds a new RecyclerAdapterPJPCompleted
 * with a vertical LinearLayoutManager. pdialog keeps the latest dialog so onDestroyView can close
 * it, and an answer that arrives after the view is gone is dropped.
 */
package com.galdarix.hmisempower.fragment.bm;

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

/**
 * PJP Completed Fragment
 */
public class PjpCompletedBmFragment extends Fragment {

    String getUserType;
    /**
     * Set from UserPref in onResume; the request reads the name from UserPref again rather than
     * from this field.
     */
    String getUser_Name;


    Context context;
    /**
     * Points at the fresh list made by each load, which the callback fills after getDealer
     * returns.
     */
    ArrayList<GetSetDealer> dealerArrayList = new ArrayList<GetSetDealer>();
    /**
     * Found in onCreateView; the callback sets its layout manager and adapter.
     */
    RecyclerView dealer_list;
    /**
     * A new adapter is made for each load, wrapping that load's list.
     */
    RecyclerAdapterPJPCompleted dealerAdapter;
    RecyclerView.LayoutManager layoutManager;

    SearchView searchview;
    private Fragment fragment;


    /**
     * Refers to the dialog of the latest load, so onDestroyView can close it when the view goes
     * away.
     */
    ProgressDialog pdialog;

    /**
     * Required empty public constructor
     */
    public PjpCompletedBmFragment() {        // Required empty public constructor
    }



    /**
     * Only inflates the layout and finds the list; loading waits for onResume so it runs each time
     * the screen comes back.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Initialization

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pjp_completed_bm, container, false);
        /********** allow screenshots of this screen *********/
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // initialize the recycler view for the dealer list
        dealer_list = (RecyclerView) view.findViewById(R.id.recycle_dealer);
        return view;
    }

    /**
     * Reloads on every resume, so returning to this screen fetches the list again and replaces the
     * adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUser_Name=UserPref.i().getUserName();

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();

        } else {
            // The returned list is still empty here; rows appear only when the callback binds the
            // adapter.
            dealerArrayList = getDealer(UserPref.i().getUserName());
        }
    }

    @Override
    public void onDestroyView() {
        // The wait dialog goes with the screen, whose answer is then dropped.
        if (pdialog != null && pdialog.isShowing())
            pdialog.dismiss();
        super.onDestroyView();
    }



    //region Method to call dealers
    public ArrayList<GetSetDealer> getDealer(String user_name) {

        //showing a progress dialog while our app fetching Dealer Details
        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        // The dialog is kept in both the final local and the field, because the callback closes
        // the local while onDestroyView reaches it through the field.
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
        pdialog.show();
        // One list per call, captured by the callback; the field points at the same object, so the
        // caller's return value is this list.
        final ArrayList<GetSetDealer> loadList = new ArrayList<>();
        dealerArrayList = loadList;
        //creating a request to send to the url
        String URL_CUSTOMER = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_BMPJPList?strUserName=" + user_name;
        // A GET with the user name in the query string; the answer is read as a JSON array.
        AndroidNetworking.get(URL_CUSTOMER)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // An answer that comes after the user has left the screen is dropped.
                        if (getView() == null)
                            return;
                        // A null array leaves the screen as it was.
                        if (response != null) {
                            try {
                                // Any JSONException, such as a missing key or a non-number where
                                // getInt is used, leaves the loop for the catch. Entries read
                                // before it are not shown, since the adapter is set only after the
                                // loop.
                                for (int i = 0; i < response.length(); i++) {
                                    //getting the json object of the response
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // entries carrying a "Status" are skipped
                                    if (!jsonObject.has("Status")) {
                                        GetSetDealer dealer = new GetSetDealer();
                                        dealer.setPJPId(jsonObject.getInt("PJPId"));
                                        dealer.setRegionId(jsonObject.getInt("RegionId"));
                                        dealer.setRegionName(jsonObject.getString("RegionName"));
                                        dealer.setBranchId(jsonObject.getInt("BranchId"));
                                        dealer.setBranchName(jsonObject.getString("BranchName"));
                                        dealer.setStateId(jsonObject.getInt("StateId"));
                                        dealer.setStateName(jsonObject.getString("StateName"));
                                        dealer.setDistrictId(jsonObject.getInt("DistrictId"));
                                        dealer.setDistrictName(jsonObject.getString("DistrictName"));
                                        dealer.setTownId(jsonObject.getInt("TownId"));
                                        dealer.setTownName(jsonObject.getString("TownName"));
                                        dealer.setOutletChannelClassificationId(jsonObject.getInt("OutletChannelClassificationId"));
                                        dealer.setOutletChannelClassificationName(jsonObject.getString("OutletChannelClassificationName"));
                                        dealer.setOutletBusinessClassificationId(jsonObject.getInt("OutletBusinessClassificationId"));
                                        dealer.setOutletBusinessClassificationName(jsonObject.getString("OutletBusinessClassificationName"));
                                        dealer.setDealerId(jsonObject.getInt("DealerId"));
                                        dealer.setSAPCode(jsonObject.getString("SAPCode"));
                                        dealer.setChannelPartnerName(jsonObject.getString("ChannelPartnerName"));
                                        dealer.setDealerName(jsonObject.getString("DealerName"));
                                        dealer.setPJPCode(jsonObject.getString("PJPCode"));
                                        dealer.setUserId(jsonObject.getInt("UserId"));
                                        dealer.setDealerName(jsonObject.getString("DealerName"));
                                        dealer.setVisitDate(jsonObject.getString("VisitDate"));
                                        dealer.setActiveStatus(jsonObject.getString("ActiveStatus"));
                                        loadList.add(dealer);
                                    }

                                }

                                // A new layout manager and adapter are set on every load, so
                                // earlier rows are replaced rather than added to.
                                layoutManager = new LinearLayoutManager(getContext());
                                dealer_list.setLayoutManager(layoutManager);
                                // Tells the RecyclerView that its own size does not depend on the
                                // adapter's contents.
                                dealer_list.setHasFixedSize(true);
                                dealerAdapter = new RecyclerAdapterPJPCompleted(getContext(), loadList);
                                dealer_list.setAdapter(dealerAdapter);
                                dealerAdapter.notifyDataSetChanged();
                                loadDialog.dismiss();
                            } catch (JSONException e) {
                                // After a parse error the list keeps whatever adapter it had
                                // before this load.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loadDialog.dismiss();
                            }
                        }
                    }


                    @Override
                    public void onError(ANError anError) {
                        // A failed request shows the server error dialog and leaves the list as it
                        // was.
                        DialogUtil.showServerError();
                        loadDialog.dismiss();
                    }
                });
        // Returns before the answer arrives, so it gives the empty list created above.
        return dealerArrayList;
    }
    // endregion
}//endregion
