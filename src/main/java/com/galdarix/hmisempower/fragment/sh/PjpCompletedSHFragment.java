/*
 * Shows the user's PJP entries from the server in a RecyclerView and reloads them each time the
 * fragment resumes with a connection. onCreateView only inflates the layout and finds the list.
 * onResume calls getDealer with the stored user name. getDealer shows a progress dialog and
 * requests the list asynchronously, then turns each object without a Status key into a
 * GetSetDealer and attaches a newly built RecyclerAdapterPJPCompleted.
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
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterPJPCompleted;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PjpCompletedSHFragment extends Fragment {
    Context context;
    SearchView searchview;
    RecyclerView dealer_list;
    ProgressDialog pdialog;
    RecyclerAdapterPJPCompleted dealerAdapter;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<GetSetDealer> dealerArrayList = new ArrayList<>();
    String getUserType, getUser_Name;
    private Fragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root=inflater.inflate(R.layout.fragment_pjp_completed_bm, container, false);

        // Clears FLAG_SECURE, which SH_DashboardFragment sets on the same activity window, so this
        // screen can be captured again in screenshots and the recent-apps preview.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        dealer_list = root.findViewById(R.id.recycle_dealer);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request below reads the user name from UserPref again rather than using this field.
        getUser_Name= UserPref.getUserPref().getUserName();
        if (!(Utils.isNetworkConnected())) {
            DialogUtil.showNetworkError();
        } else {
            // The list is refetched on every resume with a connection, including when the user
            // returns from another screen; the field receives the list object that the callback
            // fills.
            dealerArrayList=getDealer(UserPref.getUserPref().getUserName());
        }
    }

    public ArrayList<GetSetDealer> getDealer(String user_Name) {
        // Held in a final local so the callback dismisses the dialog it was created with, even if
        // a later call has already replaced pdialog.
        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
        pdialog.show();

        String url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_SHPJPList?strUserName=" + user_Name;
        // dealerArrayList points at this list before the request, so both the field and the return
        // value are the list that the callback fills.
        final ArrayList<GetSetDealer> loadList = new ArrayList<>();
        dealerArrayList = loadList;
        AndroidNetworking.get(url)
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
                                // Each field is read with getInt or getString, which throw when a
                                // key is missing or can't be converted. A single such row ends the
                                // loop in the catch, so no adapter is set and only the toast and
                                // the dialog dismissal happen.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject obj = response.getJSONObject(i);

                                    // entries carrying a "Status" field are not dealer rows
                                    if (!obj.has("Status")) {
                                        GetSetDealer getSetClass = new GetSetDealer();

                                        getSetClass.setPJPId(obj.getInt("PJPId"));
                                        getSetClass.setRegionId(obj.getInt("RegionId"));
                                        getSetClass.setRegionName(obj.getString("RegionName"));
                                        getSetClass.setBranchId(obj.getInt("BranchId"));
                                        getSetClass.setBranchName(obj.getString("BranchName"));
                                        getSetClass.setStateId(obj.getInt("StateId"));
                                        getSetClass.setStateName(obj.getString("StateName"));
                                        getSetClass.setDistrictId(obj.getInt("DistrictId"));
                                        getSetClass.setDistrictName(obj.getString("DistrictName"));
                                        getSetClass.setTownId(obj.getInt("TownId"));
                                        getSetClass.setTownName(obj.getString("TownName"));
                                        getSetClass.setOutletChannelClassificationId(obj.getInt("OutletChannelClassificationId"));
                                        getSetClass.setOutletChannelClassificationName(obj.getString("OutletChannelClassificationName"));
                                        getSetClass.setOutletBusinessClassificationId(obj.getInt("OutletBusinessClassificationId"));
                                        getSetClass.setOutletBusinessClassificationName(obj.getString("OutletBusinessClassificationName"));
                                        getSetClass.setDealerId(obj.getInt("DealerId"));
                                        getSetClass.setSAPCode(obj.getString("SAPCode"));
                                        getSetClass.setChannelPartnerName(obj.getString("ChannelPartnerName"));
                                        getSetClass.setDealerName(obj.getString("DealerName"));
                                        getSetClass.setPJPCode(obj.getString("PJPCode"));
                                        getSetClass.setUserId(obj.getInt("UserId"));
                                        getSetClass.setDealerName(obj.getString("DealerName"));
                                        getSetClass.setVisitDate(obj.getString("VisitDate"));
                                        getSetClass.setActiveStatus(obj.getString("ActiveStatus"));

                                        loadList.add(getSetClass);
                                    }
                                }
                                // The layout manager and adapter are built anew on each load
                                // rather than updating the old adapter, so the list shows only the
                                // rows of this reply.
                                layoutManager = new LinearLayoutManager(getContext());
                                dealer_list.setLayoutManager(layoutManager);
                                dealer_list.setHasFixedSize(true);
                                dealerAdapter = new RecyclerAdapterPJPCompleted(getContext(), loadList);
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
                    public void onError(ANError error) {
                        // Errors that arrive after the view is destroyed are dropped in the same
                        // way, without showing a dialog.
                        if (getView() == null)
                            return;
                        DialogUtil.showServerError();
                        loadDialog.dismiss();
                    }
                });

        // Returned before the response arrives, while the list is still empty.
        return dealerArrayList;
    }

}
