/*
 * Lets a user pick a dealer and create a PJP for that dealer, and lists past PJP history beneath.
 * onCreateView clears FLAG_SECURE, wires the views and, when online, starts two requests.
 * getDealer loads history rows into a RecyclerView through SubdealerAdapter. GetDealerName fills
 * the autocomplete with "Id: DealerName" entries and installs the listeners that set and clear
 * DealerId. Save sends the chosen DealerId to GeneratePJP, whose result dialog is tagged
 * "pjpCreated". onButtonYesClick then reloads the history when that dialog is answered. Each list
 * method returns its list before the request ends, and the callbacks fill those same list objects
 * later.
 */
package com.galdarix.hmisempower.fragment.bsm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.model.GetSetProduct;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.SubdealerAdapter;
import com.galdarix.hmisempower.winit.fragments.DealerVisitZHFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseFragment and overrides its provideYourFragmentView, refresh and onButtonYesClick
 * hooks. The last two are how the success dialog leads to a history reload.
 */
public class CreatePJPBSMFragment extends BaseFragment {


    private AutoCompleteTextView dealerAutoCompleteTV;
    private ImageView dealerDropDownIcon, ivCross;
    private ImageView ivVoiceSearch, ivVoiceSearchnew;
    /**
     * Holds the "Id: DealerName" strings shown in the autocomplete. GetDealerName replaces it with
     * a new list each time it is called.
     */
    ArrayList alDealerName = new ArrayList();
    Main2Activity main2Activity;
    DealerVisitZHFragment dealerVisitFragment;
    /**
     * Holds the text before the first ':' of the picked entry, for example "412".
     */
    String DealerId;

    String strUserName;
    Button btnSave;
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    ArrayList<GetSetDealer> dealerArrayList;
    RecyclerView recyclrrecent;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<GetSetDealer> dealerArrayListAll;
    SubdealerAdapter subdealerAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_pjp_asm, container, false);
        // Undoes the FLAG_SECURE that the BSM dashboard sets, so this screen can be captured.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dealerAutoCompleteTV = view.findViewById(R.id.dealerAutoCompleteTV);
        dealerDropDownIcon = view.findViewById(R.id.dealerDropDownIcon);
        ivCross = view.findViewById(R.id.ivCross);
        btnSave = view.findViewById(R.id.btnSave);
        recyclrrecent = view.findViewById(R.id.recyclrrecent);
        layoutManager = new LinearLayoutManager(getContext());

        // Starting state: the dropdown arrow is shown and the clear cross is hidden. The listeners
        // in GetDealerName swap the two.
        ivCross.setVisibility(View.GONE);
        dealerDropDownIcon.setVisibility(View.VISIBLE);

        recyclrrecent.setLayoutManager(layoutManager);
        // Each of the two loads checks the network on its own. With no network, the error dialog
        // can therefore appear twice and both lists stay empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // Receives the list object at once, while its rows arrive later in getDealer's
            // callback.
            dealerArrayList = getDealer(UserPref.i().getUserName());
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DealerId is set only by picking an entry from the dropdown, and typing or clearing
                // the text drops it. Null and "0" both count as no dealer.
                if (DealerId != null && !"0".equals(DealerId)) {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        GeneratePJP(DealerId);
                        // Clearing the field fires the text watcher. Since "" does not start with
                        // "412:", DealerId becomes null, and a second tap on Save without a new
                        // pick shows the error dialog.
                        dealerAutoCompleteTV.setText("");
                    }
                } else {
                    showErrorDialog("PLEASE SELECT VALID DEALER NAME ");
                }
            }
        });
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // As with getDealer, this list is empty when assigned and is filled by the response
            // callback.
            alDealerName = GetDealerName();
        }
        main2Activity = ((Main2Activity) requireActivity());

        return view;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                        Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_create_pjp_asm, viewGroup, false);
        return view;

    }

    /**
     * A plain "Error" dialog whose OK button only closes it.
     */
    private void showErrorDialog(String message) {
        new AlertDialog.Builder(requireContext())
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Replaces the three lists with new empty ones on each call, so a refresh drops the old rows.
     * It returns the new empty list at once. The log lines mark when this method starts and
     * returns, not when the request ends.
     */
    public ArrayList<GetSetDealer> getDealer(String strUserName) {

        hmDealerList = new HashMap<>();
        dealerArrayList = new ArrayList<>();
        dealerArrayListAll = new ArrayList<>();

        Log.i("devuser", "getDealer: start at ::");
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_PJPList_History?strUserName=" +
                strUserName)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // A null reply leaves the adapter untouched, so the rows from an earlier
                        // load stay on screen.
                        if (response != null) {
                            try {
                                for (int e = 0; e < response.length(); e++) {
                                    JSONObject jsonobject = response.getJSONObject(e);
                                    // Rows that carry a "Status" key are skipped, so a reply made
                                    // only of status rows yields an empty history.
                                    if (!jsonobject.has("Status")) {
                                        GetSetDealer getSetDealer = new GetSetDealer();
                                        // Each getInt or getString throws JSONException if its key
                                        // is missing. That aborts the whole loop before the
                                        // adapter is set, so none of that reply's rows are shown
                                        // and a toast appears instead.
                                        getSetDealer.setPJPId(jsonobject.getInt("PJPId"));
                                        getSetDealer.setRegionId(jsonobject.getInt("RegionId"));
                                        getSetDealer.setRegionName(jsonobject.getString("RegionName"));
                                        getSetDealer.setBranchId(jsonobject.getInt("BranchId"));
                                        getSetDealer.setBranchName(jsonobject.getString("BranchName"));
                                        getSetDealer.setStateId(jsonobject.getInt("StateId"));
                                        getSetDealer.setStateName(jsonobject.getString("StateName"));
                                        getSetDealer.setDistrictId(jsonobject.getInt("DistrictId"));
                                        getSetDealer.setDistrictName(jsonobject.getString("DistrictName"));
                                        getSetDealer.setTownId(jsonobject.getInt("TownId"));
                                        getSetDealer.setTownName(jsonobject.getString("TownName"));

                                        getSetDealer.setOutletChannelClassificationId(jsonobject.getInt("OutletChannelClassificationId"));
                                        getSetDealer.setOutletChannelClassificationName(jsonobject.getString("OutletChannelClassificationName"));
                                        getSetDealer.setOutletBusinessClassificationId(jsonobject.getInt("OutletBusinessClassificationId"));
                                        getSetDealer.setOutletBusinessClassificationName(jsonobject.getString("OutletBusinessClassificationName"));

                                        getSetDealer.setDealerId(jsonobject.getInt("DealerId"));
                                        getSetDealer.setSAPCode(jsonobject.getString("SAPCode"));
                                        getSetDealer.setChannelPartnerName(jsonobject.getString("ChannelPartnerName"));
                                        getSetDealer.setDealerName(jsonobject.getString("DealerName"));
                                        getSetDealer.setPJPCode(jsonobject.getString("PJPCode"));
                                        getSetDealer.setUserId(jsonobject.getInt("UserId"));
                                        getSetDealer.setUserName(jsonobject.getString("UserName"));

                                        getSetDealer.setVisitDate(jsonobject.getString("VisitDate"));
                                        getSetDealer.setActiveStatus(jsonobject.getString("ActiveStatus"));
                                        getSetDealer.ApprovalStatus1 = jsonobject.getString("ApprovalStatus1");
                                        getSetDealer.Approved1 = jsonobject.getString("Approved1");

                                        //for list color code...
                                        if (getSetDealer.OutletBusinessClassificationId == 1) {
                                            getSetDealer.rankColorCode = R.color.pjp_a1;
                                        } else if (getSetDealer.OutletBusinessClassificationId == 2) {
                                            getSetDealer.rankColorCode = R.color.pjp_a;
                                        } else if (getSetDealer.OutletBusinessClassificationId == 3) {
                                            getSetDealer.rankColorCode = R.color.pjp_b;
                                        } else if (getSetDealer.OutletBusinessClassificationId == 4) {
                                            getSetDealer.rankColorCode = R.color.pjp_c;
                                        } else if (getSetDealer.OutletBusinessClassificationId == 5) {
                                            getSetDealer.rankColorCode = R.color.pjp_d;
                                        } else if (getSetDealer.OutletBusinessClassificationId == 6) {
                                            getSetDealer.rankColorCode = R.color.pjp_e;
                                        } else if (getSetDealer.OutletBusinessClassificationId == 7) {
                                            getSetDealer.rankColorCode = R.color.pjp_new;
                                        } else {
                                            getSetDealer.rankColorCode = R.color.app_color;
                                        }

                                        dealerArrayList.add(getSetDealer);
                                    }
                                }
                                // A new adapter is built on every reply over the list just filled,
                                // so the RecyclerView always shows the latest load.
                                subdealerAdapter = new SubdealerAdapter(getContext(), dealerArrayList);
                                recyclrrecent.setAdapter(subdealerAdapter);
                                recyclrrecent.setLayoutManager(layoutManager);
                                subdealerAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                // A parse failure shows its message in a short toast and leaves
                                // the previous adapter in place.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
        Log.i("devuser", "getDealer: end at ::");

        return dealerArrayList;
    }


    /**
     * Sends a PJP-creation request for the dealer id taken from the picked entry.
     */
    private void GeneratePJP(String id) {
        // Not cancelable. The dialog is dismissed on success, on a parse error and on a network
        // error, unless the screen has left its activity, which took the dialog with it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        // The body carries the stored user id as "user_Id" and the dealer id as "dealerId".
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppByBSM")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", id)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {

                        String ServerResponse = null;
                        try {
                            // Only the first element's "Status" text is read and shown to the
                            // user. An empty array or a missing key throws JSONException and goes
                            // to the catch.
                            JSONObject jsonobject = response.getJSONObject(0);
                            ServerResponse = jsonobject.getString("Status");
                            // A reply that comes after the screen has left its activity (as on a
                            // rotation) shows its status as a toast: the dialogs went with it.
                            if (getActivity() == null) {
                                DialogUtil.showToastShortLength(ServerResponse);
                                return;
                            }
                            loading.dismiss();
                            // The "pjpCreated" tag is what onButtonYesClick checks to reload the
                            // history once the user answers this dialog.
                            showCustomDialog(requireContext(), "Alert!", ServerResponse, "OK", "", "pjpCreated", false);

                            dealerAutoCompleteTV.setText("");
                        } catch (JSONException e) {
                            if (getActivity() == null)
                                return;
                            loading.dismiss();
                            showErrorDialog("An error occurred:" + e.getMessage());
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // Without an activity there is no context for this fragment's dialog, so
                        // the shared server-error dialog is used instead.
                        if (getActivity() == null) {
                            DialogUtil.showServerError();
                            return;
                        }
                        // The error dialog opens before the progress dialog is dismissed.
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
     * Shows a non-cancelable loading dialog, sends the stored user name as "userIds" and builds
     * one entry per reply row. Id 412 with name "Dealer X" becomes "412: Dealer X". The dealer
     * field is wired only after a successful reply: the item, text, arrow and cross listeners are
     * all set in the callback, so before then the arrow and cross do nothing.
     */
    public ArrayList<GetSetProduct> GetDealerName() {

        alDealerName = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMerchandiserDealerNameForPJP")
                .addBodyParameter("userIds", UserPref.i().getUserName())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            int countm = response.length();
                            for (int i = 0; i < countm; i++) {
                                JSONObject jsonobject = response.getJSONObject(i);

                                alDealerName.add(jsonobject.getString("Id") + ": " + jsonobject.getString("DealerName"));
                            }

                            // Each suggestion is drawn with the custom_item layout into its
                            // autoCompleteItem view.
                            ArrayAdapter adapterproductitem = new ArrayAdapter<>(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, alDealerName);
                            dealerAutoCompleteTV.setThreshold(1);//will start working from first character
                            dealerAutoCompleteTV.setAdapter(adapterproductitem);//setting the adapter data into the AutoCompleteTextView
                            dealerAutoCompleteTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                                    ivCross.setVisibility(View.VISIBLE);
                                    dealerDropDownIcon.setVisibility(View.GONE);

                                    String str = parent.getItemAtPosition(position).toString();
                                    // Splitting "412: Dealer X" on ':' gives "412" and " Dealer
                                    // X". Element 0 is the id even when the name itself contains a
                                    // ':'.
                                    String[] parts = str.split(":");
                                    DealerId = (parts[0]);
                                }
                            });

                            dealerAutoCompleteTV.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // The picked id counts only while the field still shows its item.
                                    if (!s.toString().startsWith(DealerId + ":")) DealerId = null;
                                    // The clear cross is shown whenever the field has text and
                                    // hidden when it is empty.
                                    if (s.length() > 0) {

                                        ivCross.setVisibility(View.VISIBLE);
                                    } else {
                                        ivCross.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }
                            });
                            dealerDropDownIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens the suggestion list without typing, and swaps the
                                    // arrow for the cross.
                                    dealerAutoCompleteTV.showDropDown();
                                    ivCross.setVisibility(View.VISIBLE);
                                    dealerDropDownIcon.setVisibility(View.GONE);
                                }
                            });
                            ivCross.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Clearing the text also nulls DealerId through the text
                                    // watcher, and the arrow comes back.
                                    dealerAutoCompleteTV.setText("");
                                    dealerDropDownIcon.setVisibility(View.VISIBLE);
                                    ivCross.setVisibility(View.GONE);
                                }
                            });
                            loading.dismiss();
                        } catch (Exception ex) {
                            loading.dismiss();
                            DialogUtil.showServerError();

                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request leaves the autocomplete without entries or listeners.
                        DialogUtil.showServerError();
                        loading.dismiss();

                    }
                });
        return alDealerName;
    }

    /**
     * Reloads only the history list. The dealer names and their listeners from the first load stay
     * as they are.
     */
    @Override
    public void refresh() {
        if (Utils.isNetworkConnected()) {
            dealerArrayList = getDealer(UserPref.i().getUserName());
        } else {
            DialogUtil.showNetworkError();
        }
    }

    @Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);

        // The base handling runs first, and only the answer to the PJP-created dialog triggers a
        // history reload.
        if (from.equalsIgnoreCase("pjpCreated")) {
            refresh();
        }
    }
}
