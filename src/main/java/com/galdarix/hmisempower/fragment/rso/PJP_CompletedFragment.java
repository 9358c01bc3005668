/*
 * Lists all PJP entries of the signed-in user and shows three counts: total, completed and
 * pending. onResume reloads each time the fragment returns to the foreground, if a network
 * connection exists, and getDealer shows a dialog and starts an asynchronous JSON-array request.
 * The callback fills the list and attaches a new RecyclerAdapterPJPCompleted. It then splits the
 * rows by ActiveStatus into the completed and pending field lists to set the count labels. The
 * dialog and the list are held in final locals, so each response works on its own pair.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SearchView;
import android.widget.TextView;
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

public class PJP_CompletedFragment extends Fragment {

    String getUser_Name, getUserType;
    Context context;
    ArrayList<GetSetDealer> dealerArrayList = new ArrayList<>();
    /**
     * These lists hold only the rows of the latest load and are read just for their sizes in the
     * count labels.
     */
    ArrayList<GetSetDealer> pendingArrayList = new ArrayList<>();
    ArrayList<GetSetDealer> completedArrayList = new ArrayList<>();
    RecyclerView dealer_list;
    RecyclerAdapterPJPCompleted dealerAdapter;

    SearchView searchview;
    ProgressDialog pdialog;
    RecyclerView.LayoutManager layoutManager;
    private Fragment fragment;
    TextView totalCountTV,completedCountTV,pendingCountTV;

    public PJP_CompletedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pjp__completed, container, false);

        // Clears FLAG_SECURE on the host window, so screenshots are allowed for the whole activity
        // from now on, not only while this screen is shown.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        dealer_list = (RecyclerView) rootView.findViewById(R.id.recycle_dealer);
        // The three count labels must be found here, before onResume triggers a load, since the
        // response callback writes to them.
        totalCountTV = (TextView) rootView.findViewById(R.id.totalCountTV);
        completedCountTV = (TextView) rootView.findViewById(R.id.completedCountTV);
        pendingCountTV = (TextView) rootView.findViewById(R.id.pendingCountTV);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getUser_Name = UserPref.getUserPref().getUserName();

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // getDealer returns at once with the still-empty list that the response callback fills
            // later.
            dealerArrayList = getDealer(UserPref.getUserPref().getUserName());

        }
    }

    public ArrayList<GetSetDealer> getDealer(String getUserName) {

        // Tag used to cancel the request
        String tag_string_req = "Customer";
        // The dialog and list are kept in final locals as well as in the fields. The callback
        // therefore dismisses and fills the ones created by this call even if a later call has
        // replaced pdialog and dealerArrayList.
        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
        pdialog.show();

        final ArrayList<GetSetDealer> loadList = new ArrayList<>();
        dealerArrayList = loadList;
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_RSOPJPList?strUserName=" + getUserName)
                .setTag(tag_string_req)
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
                                // Rows that have a Status key are skipped. Every other row must
                                // carry all the keys read below; otherwise getInt or getString
                                // throws, and the JSONException handler shows a toast and skips
                                // the adapter and the counts, while rows already added stay in
                                // loadList.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);

                                    if (!jsonObject.has("Status")) {
                                        GetSetDealer getSetDealer = new GetSetDealer();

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
                                        // No CurrentDate value is set on these rows.
                                        getSetDealer.setActiveStatus(jsonObject.getString("ActiveStatus"));
                                        loadList.add(getSetDealer);
                                    }

                                }

                                // show data............
                                layoutManager = new LinearLayoutManager(getContext());
                                // A new layout manager and an adapter wrapping loadList are
                                // attached on every load, replacing any left by an earlier
                                // response.
                                dealer_list.setLayoutManager(layoutManager);
                                dealer_list.setHasFixedSize(true);

                                dealerAdapter = new RecyclerAdapterPJPCompleted(getContext(), loadList);
                                dealer_list.setAdapter(dealerAdapter);
                                dealerAdapter.notifyDataSetChanged();

                                try {
                                    // The total is the number of rows kept after rows with a
                                    // Status key were dropped.
                                    totalCountTV.setText(loadList.size()+"");
                                    // counts are rebuilt on every load
                                    completedArrayList.clear();
                                    pendingArrayList.clear();
                                    for(GetSetDealer getSetDealer:loadList) {
                                        // Only the exact, case-sensitive value COMPLETED counts as
                                        // completed, and any other status goes to pending. For
                                        // example, five rows of which three say COMPLETED show
                                        // total 5, completed 3 and pending 2. A null status throws
                                        // here and is caught by the inner handler, leaving the
                                        // completed and pending labels unchanged while the dialog
                                        // still closes.
                                        if (getSetDealer.getActiveStatus().equals("COMPLETED")) {
                                            completedArrayList.add(getSetDealer);
                                        } else {
                                            pendingArrayList.add(getSetDealer);
                                        }
                                    }

                                    completedCountTV.setText(completedArrayList.size()+"");
                                    pendingCountTV.setText(pendingArrayList.size()+"");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The dialog closes only after the list and counts are shown; the
                                // JSON error path below closes it too.
                                loadDialog.dismiss();

                            } catch (JSONException e) {
                                // The toast carries the JSON library's message, and the views keep
                                // the previous adapter and counts.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loadDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A failure that arrives after the view is gone shows no error dialog.
                        if (getView() == null)
                            return;
                        DialogUtil.showServerError();
                        loadDialog.dismiss();
                    }
                });
        // Returned before the response arrives, so callers get the list the callback will fill.
        return dealerArrayList;
    }

}
