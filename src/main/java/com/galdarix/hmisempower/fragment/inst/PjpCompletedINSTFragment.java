/*
 * Shows the user's PJP list, fetched from the All_InstPJPList service, in a RecyclerView. On each
 * resume, if the device is online, it requests the list again for the logged-in user name. When
 * the answer arrives it builds a new layout manager and adapter over the parsed rows, skipping
 * elements that carry a "Status" key. Callbacks that arrive after the view is gone are ignored.
 * The secure window flag is cleared for this screen.
 */
package com.galdarix.hmisempower.fragment.inst;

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
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterINSTPJPCompleted;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PjpCompletedINSTFragment extends Fragment {

    private Fragment fragment;
    RecyclerView.LayoutManager layoutManager;
    RecyclerAdapterINSTPJPCompleted dealerAdapter;
    SearchView searchview;
    RecyclerView dealer_list;

    Context context;
    ArrayList<GetSetDealer> dealerArrayList = new ArrayList<>();
    String getUser_Name, getUserType;
    ProgressDialog pdialog;

    public PjpCompletedINSTFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pjp_completed_pm, container, false);
        // Clears the FLAG_SECURE that MyINSTDashboard sets, so this screen can be captured.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dealer_list = view.findViewById(R.id.recycle_dealer);

        return view;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back to this screen reloads the list from the server.
        super.onResume();
        getUser_Name = UserPref.i().getUserName();
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            dealerArrayList = getDealer(UserPref.i().getUserName());

        }
    }

    /**
     * Returns at once with the new empty list that the callback fills later. The list and dialog
     * are held in final locals, so a later call that replaces pdialog or dealerArrayList cannot
     * make this callback fill or dismiss the wrong one.
     */
    public ArrayList<GetSetDealer> getDealer(String username) {
        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
       pdialog.show();

        final ArrayList<GetSetDealer> loadList = new ArrayList<>();
        dealerArrayList = loadList;
        // The user name is appended to the query string as given.
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_InstPJPList?strUserName="+username)
                .setTag("Customer") .setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {

            @Override
            public void onResponse(final JSONArray response) {
                // An answer that comes after the user has left the screen is dropped.
                if (getView() == null)
                    return;
                if (response!=null){
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject json = response.getJSONObject(i);
                            // An element with a "Status" key is treated as a message, not a row,
                            // and skipped; a response made only of one such object yields an empty
                            // list.
                            if(!json.has("Status")) {
                                GetSetDealer dealerList = new GetSetDealer();

                                // A missing or mistyped key throws JSONException. Because adapter
                                // setup comes after the loop, the toast is shown and none of the
                                // rows parsed so far are displayed.
                                dealerList.setPJPId(json.getInt("PJPId"));
                                dealerList.setRegionId(json.getInt("RegionId"));
                                dealerList.setRegionName(json.getString("RegionName"));
                                dealerList.setBranchId(json.getInt("BranchId"));
                                dealerList.setBranchName(json.getString("BranchName"));
                                dealerList.setStateId(json.getInt("StateId"));
                                dealerList.setStateName(json.getString("StateName"));
                                dealerList.setDistrictId(json.getInt("DistrictId"));
                                dealerList.setDistrictName(json.getString("DistrictName"));
                                dealerList.setTownId(json.getInt("TownId"));
                                dealerList.setTownName(json.getString("TownName"));
                                dealerList.setDealerName(json.getString("DealerName"));
                                dealerList.setPJPCode(json.getString("PJPCode"));
                                dealerList.setUserId(json.getInt("UserId"));
                                dealerList.setVisitDate(json.getString("VisitDate"));
                                dealerList.setActiveStatus(json.getString("ActiveStatus"));
                                loadList.add(dealerList);
                            }
                        }
                        // A fresh layout manager and adapter are attached on each load rather than
                        // updating the old adapter.
                        layoutManager = new LinearLayoutManager(getContext());
                        dealer_list.setLayoutManager(layoutManager);
                        dealer_list.setHasFixedSize(true);
                        dealerAdapter = new RecyclerAdapterINSTPJPCompleted(getContext(), loadList);
                        dealer_list.setAdapter(dealerAdapter);
                        dealerAdapter.notifyDataSetChanged();
                        // The dialog closes only after the list is attached.
                        loadDialog.dismiss();
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loadDialog.dismiss();
                    }
                }
            }
            @Override
            public void onError(ANError anError) {
                // An error arriving after the view is gone is ignored as well, so no server-error
                // dialog appears over a different screen.
                if (getView() == null)
                    return;
                DialogUtil.showServerError();
                loadDialog.dismiss();
            }
        });
        return dealerArrayList;
    }

}
