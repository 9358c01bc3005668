/*
 * Screen for creating a PJP for a dealer and listing the user's PJP history. When the view is
 * created, two network loads run side by side: getDealer fills the history list shown through
 * SubdealerAdapter, and GetDealerName fills the dealer autocomplete with "Id: DealerName" strings.
 * Picking a suggestion stores its id in DealerId, and the save button checks it before GeneratePJP
 * posts it with the user id. Confirming the returned status dialog comes back through
 * onButtonYesClick with the tag "pjpCreated", which calls refresh to reload the history list.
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
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatePjpPMFragmentNew extends BaseFragment {
    /**
     * Id text of the last picked suggestion, set by the autocomplete item listener in
     * GetDealerName; null until a suggestion is picked.
     */
    String DealerId;
    /**
     * dealerArrayList holds the parsed history entries that the RecyclerView adapter shows.
     */
    ArrayList<GetSetDealer> dealerArrayList, dealerArrayListAll;
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    RecyclerView recyclrrecent;
    SubdealerAdapter subdealerAdapter;
    RecyclerView.LayoutManager layoutManager;
    Main2Activity main2Activity;
    /**
     * Suggestion strings of the form "Id: DealerName"; GetDealerName replaces this list with a new
     * one on each call.
     */
    ArrayList alDealerName = new ArrayList();
    private AutoCompleteTextView dealerAutoCompleteTV;
    private ImageView dealerDropDownIcon, ivVoiceSearch, ivVoiceSearchnew, ivCross;
    String strUserName;
    Button btnSave;
    DealerVisitZHFragment dealerVisitFragment;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The same layout as provideYourFragmentView, but here every view is looked up and wired.
        View view = inflater.inflate(R.layout.fragment_create_pjp_asm, container, false);
        // Clears FLAG_SECURE on the host activity's window, so its content can appear in
        // screenshots and on non-secure displays.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dealerAutoCompleteTV = view.findViewById(R.id.dealerAutoCompleteTV);
        dealerDropDownIcon = view.findViewById(R.id.dealerDropDownIcon);
        ivCross = view.findViewById(R.id.ivCross);
        btnSave = view.findViewById(R.id.btnSave);
        recyclrrecent = view.findViewById(R.id.recyclrrecent);
        layoutManager = new LinearLayoutManager(getContext());
        // The dropdown arrow and the cross start in these states and swap whenever the list is
        // opened or the text is cleared.
        ivCross.setVisibility(View.GONE);
        dealerDropDownIcon.setVisibility(View.VISIBLE);

        recyclrrecent.setLayoutManager(layoutManager);
        // Without a network the history load is skipped, and the list stays empty until refresh
        // runs.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // Receives the list object straight away; the async response fills it and attaches the
            // adapter later.
            dealerArrayList = getDealer(UserPref.getUserPref().getUserName());
        }

        btnSave.setOnClickListener(v -> {
            // DealerId is set only by picking a suggestion, so it stays null while text is merely
            // typed, and counts only while the field still shows that suggestion; "0" is rejected
            // as well.
            if (DealerId == null || "0".equals(DealerId) || !dealerAutoCompleteTV.getText().toString().startsWith(DealerId + ":")) {
                showErrorDialog("PLEASE SELECT VALID DEALER NAME ");
            } else {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // With the suggestion "12: North Depot" picked, DealerId is "12" and the text
                    // starts with "12:", so "12" is sent as the dealerId.
                    GeneratePJP(DealerId);
                }
            }
        });
        // The suggestion load has its own check, so when offline showNetworkError is called here a
        // second time.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            alDealerName = GetDealerName();
        }
        // requireActivity throws if the fragment is detached, and the cast throws
        // ClassCastException if the host is not a Main2Activity.
        main2Activity = (Main2Activity) requireActivity();
        return view;
    }

    /**
     * Inflates the layout without looking up views or attaching listeners.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_create_pjp_asm, viewGroup, false);
    }

    /**
     * Dialog with a dismiss-only OK button; requireContext throws if the fragment is no longer
     * attached.
     */
    private void showErrorDialog(String message) {
        new AlertDialog.Builder(requireContext())
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Resets the collections and starts an async GET with the given user name in the query string,
     * then returns dealerArrayList at once, while it is still empty; the callback adds entries to
     * that same list object later.
     */
    public ArrayList<GetSetDealer> getDealer(String mob) {
        hmDealerList = new HashMap<>();
        dealerArrayList = new ArrayList<>();
        dealerArrayListAll = new ArrayList<>();
        Log.i("devlog", "getDealer: start at ::");
        AndroidNetworking.get("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx//All_PJPList_History?strUserName=" + mob)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject res = response.getJSONObject(i);
                                    // Rows that carry a Status key are skipped; only rows without
                                    // it become dealer entries.
                                    if (!res.has("Status")) {
                                        GetSetDealer gsDealer = new GetSetDealer();
                                        // Each getInt/getString throws JSONException if its key is
                                        // missing, which ends the whole loop and jumps to the
                                        // toast, so no adapter is attached for that response even
                                        // though earlier rows were added.
                                        gsDealer.setPJPId(res.getInt("PJPId"));
                                        gsDealer.setRegionId(res.getInt("RegionId"));
                                        gsDealer.setRegionName(res.getString("RegionName"));
                                        gsDealer.setBranchId(res.getInt("BranchId"));
                                        gsDealer.setBranchName(res.getString("BranchName"));
                                        gsDealer.setStateId(res.getInt("StateId"));
                                        gsDealer.setStateName(res.getString("StateName"));
                                        gsDealer.setDistrictId(res.getInt("DistrictId"));
                                        gsDealer.setDistrictName(res.getString("DistrictName"));
                                        gsDealer.setTownId(res.getInt("TownId"));
                                        gsDealer.setTownName(res.getString("TownName"));
                                        gsDealer.setOutletChannelClassificationId(res.getInt("OutletChannelClassificationId"));
                                        gsDealer.setOutletChannelClassificationName(res.getString("OutletChannelClassificationName"));
                                        gsDealer.setOutletBusinessClassificationId(res.getInt("OutletBusinessClassificationId"));
                                        gsDealer.setOutletBusinessClassificationName(res.getString("OutletBusinessClassificationName"));

                                        gsDealer.setDealerId(res.getInt("DealerId"));
                                        gsDealer.setSAPCode(res.getString("SAPCode"));
                                        gsDealer.setChannelPartnerName(res.getString("ChannelPartnerName"));
                                        gsDealer.setDealerName(res.getString("DealerName"));
                                        gsDealer.setPJPCode(res.getString("PJPCode"));
                                        gsDealer.setUserId(res.getInt("UserId"));
                                        gsDealer.setUserName(res.getString("UserName"));
                                        gsDealer.setVisitDate(res.getString("VisitDate"));
                                        // Only AutoCode may be absent; any other missing key
                                        // aborts parsing.
                                        try {
                                            gsDealer.setAutoCode(res.getString("AutoCode"));
                                        } catch (Exception e) {
                                            // AutoCode is optional in the response
                                        }
                                        gsDealer.setActiveStatus(res.getString("ActiveStatus"));
                                        // Business classification ids 1 to 7 each choose a color,
                                        // for example 3 gives pjp_b; any other id, such as 0 or 8,
                                        // falls back to app_color.
                                        if (gsDealer.OutletBusinessClassificationId == 1) {
                                            gsDealer.rankColorCode = R.color.pjp_a1;
                                        } else if (gsDealer.OutletBusinessClassificationId == 2) {
                                            gsDealer.rankColorCode = R.color.pjp_a;
                                        } else if (gsDealer.OutletBusinessClassificationId == 3) {
                                            gsDealer.rankColorCode = R.color.pjp_b;
                                        } else if (gsDealer.OutletBusinessClassificationId == 4) {
                                            gsDealer.rankColorCode = R.color.green_dark;
                                        } else if (gsDealer.OutletBusinessClassificationId == 5) {
                                            gsDealer.rankColorCode = R.color.colorred;
                                        } else if (gsDealer.OutletBusinessClassificationId == 6) {
                                            gsDealer.rankColorCode = R.color.color_red;
                                        } else if (gsDealer.OutletBusinessClassificationId == 7) {
                                            gsDealer.rankColorCode = R.color.possible_result_points;
                                        } else {
                                            gsDealer.rankColorCode = R.color.app_color;
                                        }
                                        dealerArrayList.add(gsDealer);
                                    }
                                }

                                // Each response builds a new adapter over the same list, so a
                                // refresh replaces the adapter and does not update the old one.
                                subdealerAdapter = new SubdealerAdapter(getContext(), dealerArrayList);
                                recyclrrecent.setAdapter(subdealerAdapter);
                                recyclrrecent.setLayoutManager(layoutManager);

                                subdealerAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {

                    }
                });
        // Logged right after the request is queued, before any response comes in.
        Log.i("devlog", "getDealer: end at ::");
        return dealerArrayList;
    }

    /**
     * Posts the user id and the chosen dealer id as form fields. It expects a JSON array whose
     * first object holds the Status text, and it dismisses the non-cancelable progress dialog in
     * each callback path.
     */
    private void GeneratePJP(String SubDealerId) {
        // Not cancelable, so only the dismiss calls in the callbacks below close it.
        ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // The networking library is initialized with the activity before each post.
        AndroidNetworking.initialize(getActivity());
        Log.i("generatepjp", "GeneratePJP: userid" + UserPref.getUserPref().getUserId());
        AndroidNetworking.post("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppByProductManager")
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("dealerId", SubDealerId)

                .setTag("test")
                .setPriority(Priority.MEDIUM).build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Show the returned status; confirming it refreshes the PJP list
                            JSONObject json = response.getJSONObject(0);
                            // getJSONObject(0) throws JSONException on an empty array, which leads
                            // to the error dialog in the catch.
                            String status = (json.getString("Status"));
                            loading.dismiss();

                            // The server's Status text is shown as it is, and the "pjpCreated" tag
                            // is what onButtonYesClick matches to reload the list.
                            showCustomDialog(requireContext(), "Alert!", status, "OK", "", "pjpCreated", false);
                        } catch (JSONException e) {
                            // If there was an error, show an error message
                            loading.dismiss();
                            showErrorDialog("An error occurred:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Handle network errors here
                        showErrorDialog("Server error, please try again later.");
                        // Shows the error dialog first, then closes the progress dialog.
                        loading.dismiss();
                    }


                });

    }

    /**
     * Overload with no arguments that shows a fixed success dialog.
     */
    private void showErrorDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle("Success")
                .setMessage("PJP Created Successfully!")
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Shows a non-cancelable loading dialog, posts the user name as userIds, and returns the new
     * list right away. Suggestions are appended and the autocomplete is wired only after the
     * response has been parsed.
     */
    public ArrayList<GetSetProduct> GetDealerName() {
        alDealerName = new ArrayList();
        ProgressDialog loading;
        loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadASMDealerNameForPJP")
                .addBodyParameter("userIds", UserPref.getUserPref().getUserName())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            int len = response.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject res = response.getJSONObject(i);
                                // For Id 12 and DealerName "North Depot" this adds "12: North
                                // Depot".
                                alDealerName.add(res.getString("Id") + ": " + res.getString("DealerName"));

                            }
                            ArrayAdapter DealerNamelist = new ArrayAdapter<String>(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, alDealerName);
                            // Suggestions start appearing after one typed character.
                            dealerAutoCompleteTV.setThreshold(1);
                            dealerAutoCompleteTV.setAdapter(DealerNamelist);
                            // Registered only after a successful load, so DealerId cannot be set
                            // until the suggestions exist.
                            dealerAutoCompleteTV.setOnItemClickListener((parent, view, pos, id) -> {
                                // Items are "Id: DealerName"; keep the id part
                                String selectedDealerName = parent.getItemAtPosition(pos).toString();
                                // Taking part 0 keeps only the text before the first colon, so a
                                // colon inside a dealer name does not change the id.
                                String[] dealerNameParts = selectedDealerName.split(":");
                                DealerId = dealerNameParts[0];
                            });
                            // The icon and cross listeners are attached only after a successful
                            // load; before that, no listener in this class handles taps on them.
                            dealerDropDownIcon.setOnClickListener(v -> {
                                dealerAutoCompleteTV.showDropDown();
                                ivCross.setVisibility(View.VISIBLE);
                                dealerDropDownIcon.setVisibility(View.GONE);
                            });
                            ivCross.setOnClickListener(v -> {
                                // DealerId keeps its value, but the save check still fails because
                                // the empty text no longer starts with the id.
                                dealerAutoCompleteTV.setText("");
                                dealerDropDownIcon.setVisibility(View.VISIBLE);
                                ivCross.setVisibility(View.GONE);
                            });
                            loading.dismiss();
                        } catch (Exception e) {
                            loading.dismiss();
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alDealerName;
    }

    /**
     * Reloads only the history list; the loaded dealer suggestions stay as they are.
     */
    @Override
    public void refresh() {
        if (Utils.isNetworkConnected()) {
            dealerArrayList = getDealer(UserPref.getUserPref().getUserName());
        } else {
            DialogUtil.showNetworkError();
        }
    }
    /**
     * Runs the base handling first; the tag is then compared without regard to case, and
     * "pjpCreated" reloads the history after a PJP is created.
     */
    @Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);

        if (from.equalsIgnoreCase("pjpCreated")) {
            refresh();
        }

    }
}
