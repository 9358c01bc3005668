/*
 * Lists the approved PJP entries for the signed-in user in a RecyclerView. The layout is inflated
 * once in onCreateView, while onResume reloads the data each time the fragment returns to the
 * foreground, if a network connection exists. getDealer shows a progress dialog and starts an
 * asynchronous JSON-array request with long timeouts. The callback turns each row into a
 * GetSetDealer, then builds a fresh layout manager and RecyclerAdapterPJPAssigned over the list.
 * Because the request is asynchronous, getDealer returns before any row has arrived.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SearchView;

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
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterPJPAssigned;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class PJP_AssignedFragment extends Fragment {

    String getUser_Name, getUserType;
    Context context;
    ArrayList<GetSetDealer> dealerArrayList = new ArrayList<>();
    RecyclerView dealer_list;
    RecyclerAdapterPJPAssigned dealerAdapter;

    SearchView searchview;
    ProgressDialog pdialog;
    RecyclerView.LayoutManager layoutManager;
    private Fragment fragment;

    public PJP_AssignedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pjp__assigned, container, false);

        // Clearing FLAG_SECURE on the activity's window lets its content be captured in
        // screenshots and recordings, and the flag stays cleared for the whole activity after this
        // fragment is gone.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        dealer_list = (RecyclerView) rootView.findViewById(R.id.recycle_dealer);
        // At this point the list is still the empty one created with the field, since loading
        // starts only in onResume.
        Log.d("arrayList", dealerArrayList.toString());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getUser_Name = UserPref.getUserPref().getUserName();

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // The returned list is the same object getDealer just stored in the field, empty at
            // first and filled later by the response callback.
            dealerArrayList = getDealer(UserPref.getUserPref().getUserName());

        }
    }

    public ArrayList<GetSetDealer> getDealer(String getUserName) {

        // A dedicated client with 180-second connect, read and write timeouts is passed to the
        // request below, so this call uses these limits instead of the library's default client.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .build();

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();


        // Tag used to cancel the request
        String tag_string_req = "Customer";

        // A new list replaces the previous load's rows, so each resume starts from an empty list
        // rather than appending to the last result.
        dealerArrayList = new ArrayList<>();
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_RSOApprovedPJPList?strUserName=" + getUserName)
                .setTag(tag_string_req)
                .setOkHttpClient(client)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // The dialog is closed before parsing, so it goes away even when the rows
                        // fail to parse or the response is null.
                        if (pdialog != null && pdialog.isShowing())
                            pdialog.dismiss();
                        if (response != null) {
                            try {
                                Log.e("Response ", String.valueOf(response));
                                // The callback adds to the dealerArrayList field as it is when the
                                // response arrives, not to a list captured at call time.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);

                                    // Any object carrying a Status key is skipped and only the
                                    // others become list items, so a response made only of such
                                    // objects shows an empty list.
                                    if (!jsonObject.has("Status")) {
                                        GetSetDealer getSetDealer = new GetSetDealer();

                                        // Each getInt or getString throws JSONException on a
                                        // missing key or an unconvertible value. That ends the
                                        // loop, skips the adapter setup and shows the server
                                        // error, while rows already added stay in the list.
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
                                        getSetDealer.setCurrentDate(jsonObject.getString("CurrentDate"));

                                        getSetDealer.setActiveStatus(jsonObject.getString("ActiveStatus"));
                                        dealerArrayList.add(getSetDealer);
                                    }

                                }

                                // show data............
                                layoutManager = new LinearLayoutManager(getContext());
                                // A new layout manager and adapter are attached on each load, so
                                // the adapter always wraps the list just filled.
                                // setHasFixedSize(true) tells the RecyclerView that changes to the
                                // adapter's contents won't change its own size.
                                dealer_list.setLayoutManager(layoutManager);
                                dealer_list.setHasFixedSize(true);

                                dealerAdapter = new RecyclerAdapterPJPAssigned(getContext(), dealerArrayList);
                                dealer_list.setAdapter(dealerAdapter);
                                dealerAdapter.notifyDataSetChanged();

                            } catch (Exception e) {
                                DialogUtil.showServerError();

                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On a request failure the new list stays empty and the RecyclerView keeps
                        // its previous adapter, if any.
                        DialogUtil.showServerError();
                        if (pdialog != null && pdialog.isShowing()) {
                            pdialog.dismiss();
                        }
                    }
                });
        // Returned immediately, while the request is still in flight.
        return dealerArrayList;
    }

}
