/*
 * Shows the current user's completed PJP visits in a RecyclerView. Each time the fragment resumes
 * while online, it requests the list for the user name. It turns each record into a GetSetDealer
 * and skips objects that carry a "Status" field. It then installs a fresh adapter over the new
 * list. The view is only inflated in onCreateView; all loading happens in onResume.
 */
package com.galdarix.hmisempower.fragment.pm;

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
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterPMPJPCompleted;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PjpCompletedPMFragment extends Fragment {
    ProgressDialog pdialog;
    RecyclerAdapterPMPJPCompleted dealerAdapter;
    RecyclerView dealer_list;
    Context context;
    private Fragment fragment;
    String getUser_Name, getUserType;
    SearchView searchview;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Points to the list most recently started by getDealer; that list is filled when the response
     * arrives.
     */
    ArrayList<GetSetDealer> dealerArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pjp_completed_pm, container, false);
        // Clearing FLAG_SECURE on the host activity's window lets its content appear in
        // screenshots and the recent-apps preview while this screen is shown.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        //UI
        dealer_list = (RecyclerView) view.findViewById(R.id.recycle_dealer);

        return view;
    }

    @Override
    public void onResume() {
        // The list reloads on every resume, so coming back from another screen refreshes it.
        super.onResume();

        //Get User Name
        getUser_Name = UserPref.i().getUserName();

        //Get Dealer
        if (!Utils.isNetworkConnected()) DialogUtil.showNetworkError();
        else dealerArrayList = getDealer(UserPref.i().getUserName());
    }

    /**
     * The records list is created here, stored in dealerArrayList and returned before the request
     * completes. It is filled in the response callback.
     */
    public ArrayList<GetSetDealer> getDealer(String getUserName) {
        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
        pdialog.show();
        final ArrayList<GetSetDealer> records = new ArrayList<>();
        dealerArrayList = records;
        // The user name is sent as the strUserName query parameter.
        final String GET_URL = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "/All_PMPJPList?strUserName=" + getUserName;
        AndroidNetworking.get(GET_URL).setTag("Customer").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                // An answer that comes after the user has left the screen is dropped.
                if (getView() == null)
                    return;
                if (response != null) {
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            // Create a new object for each record
                            JSONObject jsonObject = response.getJSONObject(i);
                            // Objects carrying "Status" are skipped. A reply holding only a status
                            // object therefore gives an empty list.
                            if (jsonObject.has("Status"))
                                continue;

                            // Pulls items from the array
                            GetSetDealer model = new GetSetDealer();
                            // Every field is required. A missing or non-numeric value throws,
                            // jumps to the catch block and skips the adapter setup, so none of the
                            // records from that reply are shown.
                            model.setPJPId(jsonObject.getInt("PJPId"));
                            model.setRegionId(jsonObject.getInt("RegionId"));
                            model.setRegionName(jsonObject.getString("RegionName"));
                            model.setBranchId(jsonObject.getInt("BranchId"));
                            model.setBranchName(jsonObject.getString("BranchName"));
                            model.setStateId(jsonObject.getInt("StateId"));
                            model.setStateName(jsonObject.getString("StateName"));
                            model.setDistrictId(jsonObject.getInt("DistrictId"));
                            model.setDistrictName(jsonObject.getString("DistrictName"));
                            model.setTownId(jsonObject.getInt("TownId"));
                            model.setTownName(jsonObject.getString("TownName"));
                            model.setDealerName(jsonObject.getString("DealerName"));
                            model.setPJPCode(jsonObject.getString("PJPCode"));
                            model.setUserId(jsonObject.getInt("UserId"));
                            model.setVisitDate(jsonObject.getString("VisitDate"));
                            model.setActiveStatus(jsonObject.getString("ActiveStatus"));
                            // Adds the object to the ArrayList
                            records.add(model);
                        }
                        // A new layout manager and adapter are created on each load instead of
                        // updating the old ones.
                        layoutManager = new LinearLayoutManager(getContext());
                        dealer_list.setLayoutManager(layoutManager);
                        dealer_list.setHasFixedSize(true);
                        dealerAdapter = new RecyclerAdapterPMPJPCompleted(getContext(), records);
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
                if (getView() == null)
                    return;
                // The dialog is closed after the error message is shown; the RecyclerView keeps
                // whatever adapter it had before.
                DialogUtil.showServerError();
                loadDialog.dismiss();
            }
        });
        return dealerArrayList;
    }

}
