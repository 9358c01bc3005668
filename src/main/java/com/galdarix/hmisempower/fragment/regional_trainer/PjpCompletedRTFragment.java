/*
 * Lists the trainer's PJP entries as dealer visits. onResume fetches them by user name each time
 * the screen comes to the front and the network is available, so the list refreshes on every
 * return. getDealer shows a progress dialog and turns each JSON row without a "Status" key into a
 * GetSetDealer. It then binds those rows to the RecyclerView through a new layout manager and
 * adapter. Unlike the other trainer screens, this one clears the secure-window flag.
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
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterPJPCompleted;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PjpCompletedRTFragment extends Fragment {
    RecyclerView dealer_list;
    SearchView searchview;
    Context context;
    ProgressDialog pdialog;
    String getUser_Name, getUserType;

    /**
     * getDealer replaces this with the list its pending request will fill, so it stays empty until
     * that reply arrives.
     */
    ArrayList<GetSetDealer> dealerArrayList = new ArrayList<>();
    RecyclerAdapterPJPCompleted dealerAdapter;
    RecyclerView.LayoutManager layoutManager;


    private Fragment fragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pjp_completed_soc, container, false);
        // Clears the FLAG_SECURE that other screens in the activity may have set, so screenshots
        // work again here.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dealer_list = view.findViewById(R.id.recycle_dealer);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        getUser_Name = UserPref.i().getUserName();
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            dealerArrayList = getDealer(UserPref.i().getUserName());
        }

    }

    public ArrayList<GetSetDealer> getDealer(String UserName) {
        String tag_json_obj = "Customer";
        // The dialog and the list are locals captured by the callback. Each reply therefore
        // dismisses and fills the ones from its own call, even if a later resume has replaced
        // pdialog and dealerArrayList.
        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
        pdialog.show();
        final ArrayList<GetSetDealer> loadList = new ArrayList<>();
        dealerArrayList = loadList;

        // The user name is sent as the strUserName query parameter, and the reply is parsed as a
        // JSON array.
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx//All_RTPJPList?strUserName=" + UserName)
                .setTag(tag_json_obj)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // An answer that comes after the user has left the screen is dropped.
                        if (getView() == null)
                            return;
                        try {
                            if (response != null) {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject mJsonobject1 = response.getJSONObject(i);

                                    // A row with a "Status" key has no PJP fields and is skipped.
                                    // A reply holding only such a row gives an empty list, not a
                                    // parse error.
                                    if (!mJsonobject1.has("Status")) {
                                        final GetSetDealer getSetDealer = new GetSetDealer();
                                        // getInt and getString throw JSONException when a key is
                                        // missing or getInt cannot convert the value. One bad row
                                        // sends the whole reply to the catch, so no rows are
                                        // bound.
                                        getSetDealer.setPJPId(mJsonobject1.getInt("PJPId"));
                                        getSetDealer.setRegionId(mJsonobject1.getInt("RegionId"));
                                        getSetDealer.setRegionName(mJsonobject1.getString("RegionName"));
                                        getSetDealer.setBranchId(mJsonobject1.getInt("BranchId"));
                                        getSetDealer.setBranchName(mJsonobject1.getString("BranchName"));
                                        getSetDealer.setStateId(mJsonobject1.getInt("StateId"));
                                        getSetDealer.setStateName(mJsonobject1.getString("StateName"));
                                        getSetDealer.setDistrictId(mJsonobject1.getInt("DistrictId"));
                                        getSetDealer.setDistrictName(mJsonobject1.getString("DistrictName"));
                                        getSetDealer.setTownId(mJsonobject1.getInt("TownId"));
                                        getSetDealer.setTownName(mJsonobject1.getString("TownName"));
                                        getSetDealer.setOutletChannelClassificationId(mJsonobject1.getInt("OutletChannelClassificationId"));
                                        getSetDealer.setOutletChannelClassificationName(mJsonobject1.getString("OutletChannelClassificationName"));
                                        getSetDealer.setOutletBusinessClassificationId(mJsonobject1.getInt("OutletBusinessClassificationId"));
                                        getSetDealer.setOutletBusinessClassificationName(mJsonobject1.getString("OutletBusinessClassificationName"));
                                        getSetDealer.setDealerId(mJsonobject1.getInt("DealerId"));
                                        getSetDealer.setSAPCode(mJsonobject1.getString("SAPCode"));
                                        getSetDealer.setChannelPartnerName(mJsonobject1.getString("ChannelPartnerName"));
                                        getSetDealer.setDealerName(mJsonobject1.getString("DealerName"));
                                        getSetDealer.setPJPCode(mJsonobject1.getString("PJPCode"));
                                        getSetDealer.setUserId(mJsonobject1.getInt("UserId"));
                                        getSetDealer.setDealerName(mJsonobject1.getString("DealerName"));
                                        getSetDealer.setVisitDate(mJsonobject1.getString("VisitDate"));
                                        getSetDealer.setActiveStatus(mJsonobject1.getString("ActiveStatus"));
                                        loadList.add(getSetDealer);
                                    }
                                }
                                // A new layout manager and adapter are made for each reply.
                                // setHasFixedSize tells RecyclerView that changes to its items do
                                // not change its own size.
                                layoutManager = new LinearLayoutManager(getContext());
                                dealer_list.setLayoutManager(layoutManager);
                                dealer_list.setHasFixedSize(true);
                                dealerAdapter = new RecyclerAdapterPJPCompleted(getContext(), loadList);
                                dealer_list.setAdapter(dealerAdapter);
                                dealerAdapter.notifyDataSetChanged();

                                loadDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            // The toast includes the parser's message, which names the key that
                            // failed.
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Uses the same check as the success path, so an error that arrives after
                        // the user has left the screen is not shown.
                        if (getView() == null)
                            return;
                        DialogUtil.showServerError();
                        loadDialog.dismiss();
                    }
                });
        // Returned at once, before the request completes. It is the same list the callback fills
        // later.
        return dealerArrayList;
    }
}
