/*
 * Lists the current user's dealer mappings and opens the mapping form for a chosen dealer. After
 * hiding the host activity's header and menu it requests the list by user id, turns each JSON row
 * into a FinancePartner and shows the rows through FinancePartnerAdapter1, or shows a no-data
 * label when the service says there is none. A row click comes back through onItemClick with a
 * dealer id, which is handed to DealerMapFinancePartner as its "dealer_id" argument. Because that
 * form replaces this fragment, returning rebuilds this view and onViewCreated loads the list
 * again.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.MainActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.FinancePartner;
import com.galdarix.hmisempower.recycleradapter.FinancePartnerAdapter;
import com.galdarix.hmisempower.recycleradapter.FinancePartnerAdapter1;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both adapters' listener interfaces are implemented, but the only adapter built here is
 * FinancePartnerAdapter1, with this fragment as its listener.
 */
public class FinancePartnerMapping extends Fragment implements FinancePartnerAdapter.FinancePartnerListener, FinancePartnerAdapter1.FinancePartnerListener {
    private RecyclerView rv_finance_mapping;
    private String userId,dealer_id;
    private TextView noDataFoundTV;
    /**
     * Replaced by a new list on every successful response, so repeated loads do not pile up rows.
     */
    private List<FinancePartner> financePartnerList;
    Main2Activity main2Activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finance_partner_mapping1, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires Main2Activity as host; any other activity throws ClassCastException
        // here.
        main2Activity=((Main2Activity) requireActivity());
        main2Activity.hideHeaderAndMenu();
        rv_finance_mapping=view.findViewById(R.id.rv_finance_mapping);
        noDataFoundTV=view.findViewById(R.id.noDataFoundTV);
        userId = UserPref.getUserPref().getUserId();
        rv_finance_mapping.setLayoutManager(new LinearLayoutManager(getActivity()));

        // When offline only the error dialog appears; the list stays empty and nothing here
        // retries.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }
        else {
            loadData();
        }
    }

    public void loadData() {

            // The last argument makes the dialog non-cancelable, so it stays until one of the
            // callbacks dismisses it.
            final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

            // The user id is appended to the query string as it is, without encoding.
            AndroidNetworking.get("https://inet.hmis-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadISDRSODealerMappingList?userId="+userId)
                    .setTag("Model")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("MyApp", "onResponse: " + response.toString());

                            try {
                                loading.dismiss();
                                financePartnerList = new ArrayList<>();
                                // The service signals no rows with a single object whose Status is
                                // "NO DATA FOUND..." (case ignored), not with an empty array. An
                                // empty array takes the else branch and gives an empty adapter,
                                // without showing the no-data label.
                                if (response.length() > 0 && response.getJSONObject(0).optString("Status").equalsIgnoreCase("NO DATA FOUND...")) {

                                    rv_finance_mapping.setVisibility(View.GONE);
                                    noDataFoundTV.setVisibility(View.VISIBLE);
                                } else {


                                    // Fields are read with optString, so a missing field becomes
                                    // "" and each row still yields a FinancePartner.
                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject obj = response.getJSONObject(i);
                                        String Id = obj.optString("Id");
                                        String UserId = obj.optString("UserId");
                                        String DealerId = obj.optString("DealerId");
                                        String RegionId = obj.optString("RegionId");
                                        String RegionName = obj.optString("RegionName");
                                        String BranchId = obj.optString("BranchId");
                                        String BranchName = obj.optString("BranchName");
                                        String StateId = obj.optString("StateId");
                                        String StateName = obj.optString("StateName");
                                        String DistrictId = obj.optString("DistrictId");
                                        String DistrictName = obj.optString("DistrictName");
                                        String TownId = obj.optString("TownId");
                                        String TownName = obj.optString("TownName");
                                        String AutoCode = obj.optString("AutoCode");
                                        String SAPCode = obj.optString("SAPCode");
                                        String ChannelPartnerName = obj.optString("ChannelPartnerName");
                                        String DealerName = obj.optString("DealerName");
                                        String IsStatus = obj.optString("IsStatus");

                                        FinancePartner financePartner = new FinancePartner(Id, UserId, DealerId, RegionId, RegionName, BranchId, BranchName, StateId, StateName, DistrictId, DistrictName, TownId, TownName, AutoCode, SAPCode, ChannelPartnerName, DealerName, IsStatus);
                                        financePartnerList.add(financePartner);
                                    }

                                // A new adapter is set on every load and replaces the previous
                                // one.
                                FinancePartnerAdapter1 financePartnerAdapter = new FinancePartnerAdapter1(FinancePartnerMapping.this,financePartnerList);
                                rv_finance_mapping.setAdapter(financePartnerAdapter);
                                }
                            } catch (Exception e) {
                                // A parsing failure only dismisses the dialog; the list keeps its
                                // previous adapter and no message is shown.
                                loading.dismiss();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            DialogUtil.showServerError();
                            loading.dismiss();
                        }
                    });


    }


    @Override
    public void onItemClick(String dealer_id) {
        this.dealer_id=dealer_id;
        loadSelectedFragment();
    }

    /**
     * Replaces the content of R.id.frame and adds the step to the back stack, so Back returns to
     * this list. commitAllowingStateLoss lets the commit run even after the activity state has
     * been saved, in which case the change can be lost when the activity is restored.
     */
    private void loadSelectedFragment() {
        DealerMapFinancePartner dealerMapFinancePartner=new DealerMapFinancePartner();
        Bundle bundle = new Bundle();
        bundle.putString("dealer_id", dealer_id);
        dealerMapFinancePartner.setArguments(bundle);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
       fragmentTransaction.replace(R.id.frame, dealerMapFinancePartner, MainActivity.CURRENT_TAG).addToBackStack("");
        fragmentTransaction.commitAllowingStateLoss();
    }
}
