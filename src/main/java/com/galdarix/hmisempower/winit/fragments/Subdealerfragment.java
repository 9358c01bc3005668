/*
 * Lets the user pick a dealer from server-supplied suggestions and submit it, along with the user
 * id, to a create endpoint. It also lists the dealers from the user's history in a RecyclerView.
 * When the network is up, onCreateView starts two independent asynchronous requests: one fills the
 * history list and the other fills the AutoCompleteTextView suggestions, and their responses may
 * arrive in either order. Clicking a suggestion stores its id in DealerId, and the Save button
 * checks that id against the field text before posting. Both requests keep only rows whose
 * DealerTypeId is "2".
 */
package com.galdarix.hmisempower.winit.fragments;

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

/**
 * The fields are shared between view setup and the network callbacks, which write DealerId, the
 * adapters and the lists after onCreateView has already returned.
 */
public class Subdealerfragment extends Fragment {
    ArrayList<GetSetDealer> dealerArrayList;
    ArrayList<GetSetDealer> dealerArrayListAll;
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    String strUserName;
    ArrayList alDealerName = new ArrayList<>();
    Main2Activity main2Activity;
    /**
     * Holds the text before the first ':' of the last clicked suggestion, so it is a string such
     * as "42" and not a number. It stays null until a suggestion is clicked.
     */
    String DealerId;
    private AutoCompleteTextView dealerAutoCompleteTV;
    private ImageView dealerDropDownIcon;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclrrecent;
    TextView subdealer;
    SubdealerAdapter subdealerAdapter;
    Button btnSave;

    private ImageView ivVoiceSearch;
    private ImageView ivVoiceSearchnew;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_pjp_asm, container, false);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The cast throws ClassCastException if any other activity hosts this fragment. The
        // reference is kept so the submit callback can show its result popup later.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        dealerAutoCompleteTV = view.findViewById(R.id.dealerAutoCompleteTV);
        dealerDropDownIcon = view.findViewById(R.id.dealerDropDownIcon);
        subdealer = view.findViewById(R.id.subdealer);
        btnSave = view.findViewById(R.id.btnSave);
        recyclrrecent = view.findViewById(R.id.recyclrrecent);
        layoutManager = new LinearLayoutManager(getContext());
        recyclrrecent.setLayoutManager(layoutManager);

        // With no network neither request is sent, and nothing in this fragment retries it, so the
        // history list stays empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // getDealer returns at once with a new empty list that its callback fills later, so
            // nothing should read it here expecting data.
            dealerArrayList = getDealer(UserPref.i().getUserName());
        }

        btnSave.setOnClickListener(v -> {
            // DealerId stays null until a suggestion is picked from the list, and counts only while
            // the field still shows that suggestion. A value of "0" is rejected the same way as a
            // missing pick.
            if (DealerId != null && !"0".equals(DealerId) && dealerAutoCompleteTV.getText().toString().startsWith(DealerId + ":")) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    GeneratePJP(DealerId);
                }
            } else {
                showErrorDialog("PLEASE SELECT VALID DEALER NAME ");
            }
        });

        // The connection is checked again on its own, so the two requests start or fail
        // independently.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            alDealerName = GetDealerName();
        }
        subdealer.setText("Select SubDealer Name");
        return view;
    }

    private void showErrorDialog(String message) {
        new AlertDialog.Builder(requireContext())
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
    /**
     * Issues a GET with the user name in the query string and builds one GetSetDealer per
     * qualifying history row, then shows the rows through SubdealerAdapter.
     */
    public ArrayList<GetSetDealer> getDealer(String strUserId1) {
        hmDealerList = new HashMap<>();
        dealerArrayList = new ArrayList<>();
        dealerArrayListAll = new ArrayList<>();
        Log.i("jdoe", "getDealer: start at ::" );

        AndroidNetworking.get("https://service.example/WebMethods/AppWebService.asmx//All_PJPList_History?strUserName=" + strUserId1)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            try {
                                // A missing key or a non-numeric value makes getInt or getString
                                // throw and leave the loop. The adapter below is then never set,
                                // so only a toast appears and already parsed rows are not shown.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject feedObj = response.getJSONObject(i);
                                    if (feedObj.getString("DealerTypeId").equalsIgnoreCase("2")) {
                                        // Rows that carry a Status key are skipped even when their
                                        // DealerTypeId is "2".
                                        if (!feedObj.has("Status")) {
                                            GetSetDealer dealer = new GetSetDealer();
                                            dealer.setPJPId(feedObj.getInt("PJPId"));
                                            dealer.setRegionId(feedObj.getInt("RegionId"));
                                            dealer.setRegionName(feedObj.getString("RegionName"));
                                            dealer.setBranchId(feedObj.getInt("BranchId"));
                                            dealer.setBranchName(feedObj.getString("BranchName"));
                                            dealer.setStateId(feedObj.getInt("StateId"));
                                            dealer.setStateName(feedObj.getString("StateName"));
                                            dealer.setDistrictId(feedObj.getInt("DistrictId"));
                                            dealer.setDistrictName(feedObj.getString("DistrictName"));
                                            dealer.setTownId(feedObj.getInt("TownId"));
                                            dealer.setTownName(feedObj.getString("TownName"));
                                            dealer.setOutletChannelClassificationId(feedObj.getInt("OutletChannelClassificationId"));
                                            dealer.setOutletChannelClassificationName(feedObj.getString("OutletChannelClassificationName"));
                                            dealer.setOutletBusinessClassificationId(feedObj.getInt("OutletBusinessClassificationId"));
                                            dealer.setOutletBusinessClassificationName(feedObj.getString("OutletBusinessClassificationName"));
                                            dealer.setDealerId(feedObj.getInt("DealerId"));
                                            dealer.setSAPCode(feedObj.getString("SAPCode"));
                                            dealer.setChannelPartnerName(feedObj.getString("ChannelPartnerName"));
                                            dealer.setDealerName(feedObj.getString("DealerName"));
                                            dealer.setPJPCode(feedObj.getString("PJPCode"));
                                            dealer.setUserId(feedObj.getInt("UserId"));
                                            dealer.setUserName(feedObj.getString("UserName"));
                                            dealer.setVisitDate(feedObj.getString("VisitDate"));

                                            dealer.setAutoCode(feedObj.getString("AutoCode"));
                                            dealer.setActiveStatus(feedObj.getString("ActiveStatus"));
                                            dealer.ApprovalStatus1 = feedObj.getString("ApprovalStatus1");
                                            dealer.Approved1 = feedObj.getString("Approved1");
                                            // Maps classification ids 1 to 7 to fixed colours, and
                                            // any other value falls to app_color. For example, id
                                            // 3 gives pjp_b, while 0 or 9 give app_color.
                                            if (dealer.OutletBusinessClassificationId == 1) {
                                                dealer.rankColorCode = R.color.pjp_a1;
                                            } else if (dealer.OutletBusinessClassificationId == 2) {
                                                dealer.rankColorCode = R.color.pjp_a;
                                            } else if (dealer.OutletBusinessClassificationId == 3) {
                                                dealer.rankColorCode = R.color.pjp_b;
                                            } else if (dealer.OutletBusinessClassificationId == 4) {
                                                dealer.rankColorCode = R.color.green_dark;
                                            } else if (dealer.OutletBusinessClassificationId == 5) {
                                                dealer.rankColorCode = R.color.colorred;
                                            } else if (dealer.OutletBusinessClassificationId == 6) {
                                                dealer.rankColorCode = R.color.color_red;
                                            } else if (dealer.OutletBusinessClassificationId == 7) {
                                                dealer.rankColorCode = R.color.possible_result_points;
                                            } else {
                                                dealer.rankColorCode = R.color.app_color;
                                            }
                                            dealerArrayList.add(dealer);
                                        }

                                    }

                                }
                                // A fresh adapter is set on each response, replacing any earlier
                                // one instead of updating it.
                                subdealerAdapter = new SubdealerAdapter(getContext(), dealerArrayList);
                                recyclrrecent.setAdapter(subdealerAdapter);
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    public void onError(ANError error) {


                    }
                });
        // This runs before the response arrives, because getAsJSONArray only queues the request
        // and returns.
        Log.i("jdoe", "getDealer: end at ::" );

        return dealerArrayList;


    }

    /**
     * Posts the user id and the chosen dealer id while a progress dialog that the user cannot
     * cancel blocks the screen until one of the callbacks dismisses it.
     */
    private void GeneratePJP(String dealerId) {
        final ProgressDialog loading = ProgressDialog
                .show(getContext(),
                        "UPLOADING...",
                        "PLEASE WAIT...", false, false);
        // The networking library is initialised again on every submit, before the post is built.
        AndroidNetworking.initialize(getActivity());
        String url = "https://service.example/WebMethods/AppWebService.asmx/CreatePJPInAppByAsm";
        AndroidNetworking.post(url)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", dealerId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        String strMessage;
                        try {
                            // Only the first array element is read. An empty array, or an element
                            // without Status, throws JSONException, which lands in the error
                            // dialog with the exception message.
                            JSONObject jsonObject1 = response.getJSONObject(0);
                            strMessage = jsonObject1.getString("Status");
                            loading.dismiss();
                            // The popup is titled "Success" whatever text Status holds, and the
                            // server's message is shown unchanged.
                            main2Activity.showPopupMessage("Success", strMessage, "", "", "");

                        } catch (JSONException e) {
                            loading.dismiss();
                            showErrorDialog("An error occurred:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Network or HTTP failures show a generic message, and the progress dialog
                        // is dismissed after the error dialog is shown.
                        showErrorDialog("Server error, please try again later.");
                        loading.dismiss();
                    }
                });
    }
    private void showErrorDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle("Success")
                .setMessage("PJP Created Successfully!")
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Posts the user name, keeps type "2" rows as "Id: DealerName" strings, then wires the
     * suggestion adapter, the click handler that sets DealerId, and the dropdown icon.
     */
    public ArrayList<GetSetProduct> GetDealerName() {
        // The list is reset so a repeated call does not append to old suggestions. The returned
        // reference is this new list, which is still empty when the method returns.
        alDealerName = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog
                .show(getContext(),
                        "LOADING...",
                        "PLEASE WAIT...", false, false);
        String url = "https://service.example/WebMethods/AppWebService.asmx/SmartLoadASMDealerNameForPJP";
        AndroidNetworking.post(url)
                .addBodyParameter("userIds", UserPref.i().getUserName())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject object = response.getJSONObject(i);
                                if (object.getString("DealerTypeId").equalsIgnoreCase("2")) {
                                    // For example, Id 42 and DealerName "North Depot" give "42:
                                    // North Depot". Picking it sets DealerId to "42", and Save
                                    // accepts only while the text starts with "42:".
                                    alDealerName.add(object.getString("Id") + ": " + object.getString("DealerName"));
                                }
                            }

                            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, alDealerName);
                            // Suggestions appear after a single typed character.
                            dealerAutoCompleteTV.setThreshold(1);
                            dealerAutoCompleteTV.setAdapter(adapter);
                            dealerAutoCompleteTV.setOnItemClickListener((parent, view, position, id) -> {
                                String selectedItem = parent.getItemAtPosition(position).toString();
                                // Only the piece before the first colon is used, so colons inside
                                // a dealer name do not change the id. "42: A:B" still yields "42".
                                String str[] = selectedItem.split(":");
                                DealerId = str[0];
                            });
                            // The icon is wired only after a successful load, so before that, or
                            // after a failure, tapping it does nothing.
                            dealerDropDownIcon.setOnClickListener(v -> dealerAutoCompleteTV.showDropDown());

                            loading.dismiss();
                        } catch (Exception e) {
                            loading.dismiss();
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On a request failure no adapter or click listener is set, so DealerId
                        // stays null and Save keeps rejecting the field.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

        // Returns before the response arrives, so callers get the list that the callback fills
        // later.
        return alDealerName;
    }

}
