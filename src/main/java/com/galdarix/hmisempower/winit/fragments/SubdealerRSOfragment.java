/*
 * Loads the signed-in user's sub-dealers for two views: a list of their PJP history rows and a
 * searchable dealer dropdown. After inflating the layout, onCreateView starts two asynchronous
 * requests, each only while a network is available. getDealer fills the RecyclerView once its
 * response arrives. GetDealerName fills the AutoCompleteTextView and records the tapped dealer's
 * id in DealerId. The save button checks that id against the field's text, then calls GeneratePJP,
 * which posts the dealer and shows the server's status through the host Main2Activity.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.model.GetSetProduct;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.SubdealerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubdealerRSOfragment extends Fragment {
    /**
     * Filled by GetDealerName with "Id: DealerName" strings, which are the dropdown's suggestions;
     * the field is replaced with a new list on every call.
     */
    ArrayList alDealerName = new ArrayList();
    /**
     * dealerArrayList holds the history rows kept by getDealer and is the list given to the
     * SubdealerAdapter.
     */
    ArrayList<GetSetDealer> dealerArrayList, dealerArrayListAll;
    RecyclerView recyclrrecent;
    RecyclerView.LayoutManager layoutManager;
    /**
     * DealerId holds the text before the first colon of the last tapped dropdown item, and is null
     * until the first tap.
     */
    String strUserName, DealerId;
    Button btnSave;
    private AutoCompleteTextView dealerAutoCompleteTV;
    private ImageView dealerDropDownIcon;
    TextView subdealer;
    SubdealerAdapter subdealerAdapter;
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    private ImageView ivVoiceSearch, ivVoiceSearchnew;
/**
 * Assigned before onCreateView returns, so it is already set when the GeneratePJP response arrives
 * after a button tap.
 */
Main2Activity main2Activity;
    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the PJP-creation layout, which provides the dropdown, its icon, the heading, the
        // save button and the RecyclerView.
        View view = inflater.inflate(R.layout.fragment_create_pjp_asm, container, false);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dealerAutoCompleteTV = view.findViewById(R.id.dealerAutoCompleteTV);
        dealerDropDownIcon = view.findViewById(R.id.dealerDropDownIcon);
        subdealer = view.findViewById(R.id.subdealer);
        btnSave = view.findViewById(R.id.btnSave);
        recyclrrecent = (RecyclerView) view.findViewById(R.id.recyclrrecent);
        layoutManager = new LinearLayoutManager(getContext());
        recyclrrecent.setLayoutManager(layoutManager);
        // When offline, the history request is never sent, so the RecyclerView gets no adapter and
        // shows nothing.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // getDealer returns at once with the same list instance the response handler fills
            // later, so the list is still empty at this point.
            dealerArrayList = getDealer(UserPref.i().getUserName());
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DealerId stays null until an item is tapped in the dropdown, so typed text alone
                // never enables saving, and it counts only while the field still shows that item;
                // the id "0" is rejected as well.
                if (DealerId != null && !"0".equals(DealerId) && dealerAutoCompleteTV.getText().toString().startsWith(DealerId + ":")) {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {

                        GeneratePJP(DealerId);
                    }
                } else {

                    showErrorDialog("PLEASE SELECT VALID DEALER NAME ");
                }
            }
        });
        // Checked again for the dropdown request, so when offline the network-error call runs
        // twice, once for each request.
        if (!Utils.isNetworkConnected()) {

            DialogUtil.showNetworkError();
        } else {

            // The dropdown has no adapter and no item listener until this request's response is
            // handled, so DealerId cannot be set before then.
            alDealerName = GetDealerName();
        }
      main2Activity = (Main2Activity) requireActivity();
        // Sets the heading text in code rather than taking it from the layout.
        subdealer.setText("Select SubDealer Name");

        return view;
    }

    /**
     * Shows a simple titled dialog with one OK button that only closes it; the save check and both
     * PJP failure paths use it.
     */
    private void showErrorDialog(String message) {

        new AlertDialog.Builder(requireContext())
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Resets the history list and requests all PJP history for userName, with the name added to
     * the query string. The response keeps only sub-dealer rows and attaches a SubdealerAdapter.
     * Because the request is asynchronous, the returned list is empty when the method returns.
     */
    public ArrayList<GetSetDealer> getDealer(String userName){
        hmDealerList=new HashMap<>();
        dealerArrayList = new ArrayList<>();
        dealerArrayListAll = new ArrayList<>();
        Log.i("jdoe", "getDealer: start at ::");
        // Low priority and tagged "Customer"; there is no progress dialog here, unlike the other
        // two requests.
        AndroidNetworking.get("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx//All_PJPList_History?strUserName=" + userName)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            try {
                                // Keeps only objects whose DealerTypeId is "2" (case-insensitive
                                // string match) and that have no Status key; all other objects are
                                // skipped.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    if (jsonObject.getString("DealerTypeId").equalsIgnoreCase("2")) {
                                        if (!jsonObject.has("Status")) {
                                            GetSetDealer getSetDealer = new GetSetDealer();
                                            // Each getInt/getString throws JSONException when a
                                            // key is missing or cannot be converted, which ends
                                            // the whole loop, so a single bad row means no adapter
                                            // is attached at all.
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
                                            getSetDealer.setUserName(jsonObject.getString("UserName"));
                                            getSetDealer.setVisitDate(jsonObject.getString("VisitDate"));
                                            getSetDealer.setActiveStatus(jsonObject.getString("ActiveStatus"));
                                            getSetDealer.ApprovalStatus1 = jsonObject.getString("ApprovalStatus1");
                                            getSetDealer.Approved1 = jsonObject.getString("Approved1");
                                            // Maps the business classification id to a colour
                                            // resource. For example, id 3 gives pjp_b, and any id
                                            // outside 1 to 7, such as 0 or 9, falls through to
                                            // app_color.
                                            if (getSetDealer.OutletBusinessClassificationId == 1) {
                                                getSetDealer.rankColorCode = R.color.pjp_a1;
                                            } else if (getSetDealer.OutletBusinessClassificationId == 2) {
                                                getSetDealer.rankColorCode = R.color.pjp_a;
                                            } else if (getSetDealer.OutletBusinessClassificationId == 3) {
                                                getSetDealer.rankColorCode = R.color.pjp_b;
                                            } else if (getSetDealer.OutletBusinessClassificationId == 4) {
                                                getSetDealer.rankColorCode = R.color.green_dark;
                                            } else if (getSetDealer.OutletBusinessClassificationId == 5) {
                                                getSetDealer.rankColorCode = R.color.colorred;
                                            } else if (getSetDealer.OutletBusinessClassificationId == 6) {
                                                getSetDealer.rankColorCode = R.color.color_red;
                                            } else if (getSetDealer.OutletBusinessClassificationId == 7) {
                                                getSetDealer.rankColorCode = R.color.possible_result_points;
                                            } else {
                                                getSetDealer.rankColorCode = R.color.app_color;
                                            }
                                            dealerArrayList.add(getSetDealer);
                                        }
                                    }
                                }
                                // Built once, after the loop, from every kept row; a response with
                                // no matching rows still attaches an adapter with an empty list.
                                subdealerAdapter = new SubdealerAdapter(getContext(), dealerArrayList);
                                recyclrrecent.setAdapter(subdealerAdapter);

                            } catch (JSONException e) {
                                // Parse failures appear only as a short toast containing the
                                // exception message.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
        // Logged right after the request is queued, not after the response, so the start and end
        // entries measure only the setup time.
        Log.i("jdoe", "getDealer: end at ::");
        return dealerArrayList;
    }
    /**
     * Posts the user id and the chosen dealer id to create a PJP. A blocking progress dialog stays
     * up until the response or error arrives.
     */
    private void GeneratePJP(String dealerId) {
        // Not cancelable by the user, so each callback path must dismiss it; the success path, the
        // parse-failure path and onError each do.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        // Both values are sent as form body fields; dealerId is the text taken from the dropdown
        // item, for example "17".
        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInApp")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", dealerId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Reads only the first element's Status; an empty array or a missing
                            // Status key throws JSONException and goes to the error dialog
                            // instead.
                            JSONObject obj = response.getJSONObject(0);
                            String Status = obj.getString("Status");
                            loading.dismiss();
                            // Whatever Status text the server sends is shown under the "Success"
                            // title, with the three remaining arguments left empty.
                            main2Activity.showPopupMessage("Success", Status, "", "", "");

                        } catch (JSONException e) {
                            loading.dismiss();
                            showErrorDialog("An error occurred:"+e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Network or HTTP failures show a generic message; the ANError details are
                        // not shown.
                        showErrorDialog("Server error, please try again later.");
                        loading.dismiss();
                    }
                });
    }

    private void showErrorDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle("Success")
                .setMessage("PJP Created Successfully!")
                .setPositiveButton("OK",null)
                .show();
    }

    /**
     * Requests the dealer names for the PJP dropdown and builds "Id: DealerName" entries for
     * sub-dealers only. Once they arrive it wires the adapter, the item-tap handler and the
     * dropdown icon. The return value is the fresh list, which is still empty because the response
     * has not yet been handled.
     */
    public ArrayList<GetSetProduct> GetDealerName() {
        alDealerName = new ArrayList<>();
        // Shown before the request is queued and dismissed in both the response and error
        // callbacks.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadASMDealerNameForPJP")
                .addBodyParameter("userIds", UserPref.i().getUserName())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    int length = response.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = response.getJSONObject(i); // Access the JSONObject at index i
                        // Uses the same DealerTypeId "2" filter as getDealer, so both views list
                        // the same kind of dealer.
                        if(jsonObject.getString("DealerTypeId").equalsIgnoreCase("2")){
                            String Id = jsonObject.getString("Id");
                            String DealerName = jsonObject.getString("DealerName");
                            // For example, Id "17" with DealerName "North Depot" becomes "17:
                            // North Depot". The save check later requires the field text to start
                            // with "17:".
                            alDealerName.add(Id + ": " + DealerName);
                        }
                    }


                    ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, alDealerName);
                    // A threshold of 1 makes suggestions appear after a single typed character.
                    dealerAutoCompleteTV.setThreshold(1);
                    dealerAutoCompleteTV.setAdapter(adapter);

                    // Attached only after a successful parse, so taps are not recorded if the
                    // response failed.
                    dealerAutoCompleteTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String selectedItem = parent.getItemAtPosition(position).toString(); // Get the tapped item
                            // Split the string and get the first part assuming it's in the format "number: someName"
                            String[] parts = selectedItem.split(":");
                            DealerId = parts[0];
                        }
                    });
                    // Add click listener to dropdown icon
                    dealerDropDownIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the full suggestion list without any typing, using the adapter
                            // set above.
                            dealerAutoCompleteTV.showDropDown();
                        }
                    });


                    loading.dismiss();
                } catch (Exception e) {
                    loading.dismiss();
                    DialogUtil.showServerError();
                }
            }

            @Override
            public void onError(ANError anError) {
                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
        // The same instance the response handler appends to, so onCreateView's alDealerName field
        // is filled in place once the response arrives.
        return alDealerName;
    }
}
