/*
 * Shows a screen where a merchandiser picks a dealer from a type-ahead field and creates a PJP for
 * it, above a list of the user's PJP history. onCreateView starts two requests: getDealer loads
 * the history into the RecyclerView, and GetDealerName fills the AutoCompleteTextView with "Id:
 * DealerName" strings and attaches its listeners. Picking an item stores its id in DealerId, and
 * the save button sends that id to GeneratePJP. A success reply opens a dialog tagged
 * "pjpCreated"; when onButtonYesClick receives that tag, it calls refresh, which reloads the
 * history list.
 */
package com.galdarix.hmisempower.fragment.merchant;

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
import android.widget.LinearLayout;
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
import com.galdarix.hmisempower.winit.fragments.DealerVisitZHFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatePjpMerchantFragment extends BaseFragment {
    Button btnSave;
    /**
     * Holds the "Id: DealerName" strings that GetDealerName builds. The ArrayAdapter shows these
     * strings exactly as they are stored here.
     */
    ArrayList alDealerName = new ArrayList<>();
    private AutoCompleteTextView  dealerAutoCompleteTV;
    private ImageView ivVoiceSearch,ivVoiceSearchnew, ivCross,dealerDropDownIcon;
    /**
     * Holds the text before the first colon of the picked suggestion, or null when no valid item
     * is picked. The save button accepts only non-null values other than "0".
     */
    String DealerId;
    SubdealerAdapter subdealerAdapter;
    RecyclerView recyclrrecent;
    Main2Activity main2Activity;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<GetSetDealer> dealerArrayListAll;
    /**
     * Holds the history rows. getDealer replaces this with a new list on each call, and the
     * response callback appends to whichever list the field holds when the reply arrives.
     */
    ArrayList<GetSetDealer> dealerArrayList;
    DealerVisitZHFragment dealerVisitZHFragment;
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    LinearLayout llheader;
    String strUserName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_pjp_asm, container, false);
        // Clearing FLAG_SECURE on the activity's window lets screenshots and screen recordings
        // capture this screen. The flag stays cleared on that window after this fragment closes,
        // unless other code sets it again.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        main2Activity = ((Main2Activity) requireActivity());

        main2Activity.hideHeaderAndMenu();

        dealerAutoCompleteTV = view.findViewById(R.id.dealerAutoCompleteTV);
        dealerDropDownIcon = view.findViewById(R.id.dealerDropDownIcon);
        llheader = view.findViewById(R.id.llheader);
        llheader.setVisibility(View.VISIBLE);
        ivCross = view.findViewById(R.id.ivCross);
        btnSave = view.findViewById(R.id.btnSave);
        recyclrrecent = view.findViewById(R.id.recyclrrecent);
        layoutManager = new LinearLayoutManager(getContext());
        // The screen starts with only the drop-down arrow showing. Picking an item or tapping the
        // arrow swaps the arrow for the cross, and tapping the cross swaps them back.
        ivCross.setVisibility(View.GONE);
        dealerDropDownIcon.setVisibility(View.VISIBLE);
        recyclrrecent.setLayoutManager(layoutManager);

        // When offline, the history request is not sent, and dealerArrayList stays null until a
        // later refresh succeeds.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // getDealer returns before its reply arrives, so this assignment receives a list that
            // is still empty. The rows appear only once the callback sets the adapter.
            dealerArrayList = getDealer(UserPref.getUserPref().getUserName());
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // DealerId is null when nothing was picked or the text was edited after picking.
                // "0" is refused as well: picking "0: Name" gives "0" and shows the error.
                if(DealerId != null && !DealerId.equals("0")) {

                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        GeneratePJP(DealerId);
                    }

                }else showErrorDialog("PLEASE SELECT VALID DEALER NAME ");

            }
        });

        // The suggestions come from a separate request, so the network is checked again here. When
        // offline, no adapter or field listeners are attached, so DealerId stays null and save
        // always shows the dealer error; refresh does not retry this request.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            alDealerName = GetDealerName();
        }

        return view;

    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflates the same layout without binding any views or listeners; only the view returned
        // from onCreateView is set up.
        return inflater.inflate(R.layout.fragment_create_pjp_asm, parent, false);
    }

    /**
     * Uses requireContext(), which throws IllegalStateException once the fragment is detached. For
     * that reason GeneratePJP checks getActivity() before every call to it.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Sends an asynchronous GET for the user's PJP history, with the user name appended to the
     * query string as given. It returns at once with the new list, which the callback fills later.
     */
    public ArrayList<GetSetDealer> getDealer(String userName) {
        hmDealerList = new HashMap<String, ArrayList<GetSetDealer>>();
        dealerArrayList = new ArrayList<>();
        dealerArrayListAll = new ArrayList<>();
        Log.i("PjpDebug", "getDealer: start at ::");
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_PJPList_History?strUserName="+userName)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A null response leaves the list empty, and the RecyclerView keeps
                        // whatever adapter it already had.
                        if (response != null) {
                            try {
                                // Every key read with getInt or getString below must be present
                                // and of the right type. A single bad row throws JSONException,
                                // which skips the adapter setup: rows parsed before it stay in the
                                // list but are not shown.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jObj = response.getJSONObject(i);
                                    // Condition check for error message in JSON array response.
                                    if (jObj.has("Status")) {

                                        continue;

                                    }
                                    GetSetDealer getSetDealer = new GetSetDealer();
                                    getSetDealer.setPJPId(jObj.getInt("PJPId"));
                                    getSetDealer.setRegionId(jObj.getInt("RegionId"));
                                    getSetDealer.setRegionName(jObj.getString("RegionName"));
                                    getSetDealer.setBranchId(jObj.getInt("BranchId"));
                                    getSetDealer.setBranchName(jObj.getString("BranchName"));
                                    getSetDealer.setStateId(jObj.getInt("StateId"));
                                    getSetDealer.setStateName(jObj.getString("StateName"));
                                    getSetDealer.setDistrictId(jObj.getInt("DistrictId"));
                                    getSetDealer.setDistrictName(jObj.getString("DistrictName"));
                                    getSetDealer.setTownId(jObj.getInt("TownId"));
                                    getSetDealer.setTownName(jObj.getString("TownName"));
                                    getSetDealer.setOutletChannelClassificationId(jObj.getInt("OutletChannelClassificationId"));
                                    getSetDealer.setOutletChannelClassificationName(jObj.getString("OutletChannelClassificationName"));
                                    getSetDealer.setOutletBusinessClassificationId(jObj.getInt("OutletBusinessClassificationId"));
                                    getSetDealer.setOutletBusinessClassificationName(jObj.getString("OutletBusinessClassificationName"));
                                    getSetDealer.setDealerId(jObj.getInt("DealerId"));
                                    getSetDealer.setSAPCode(jObj.getString("SAPCode"));
                                    getSetDealer.setChannelPartnerName(jObj.getString("ChannelPartnerName"));
                                    getSetDealer.setDealerName(jObj.getString("DealerName"));
                                    getSetDealer.setPJPCode(jObj.getString("PJPCode"));
                                    getSetDealer.setUserId(jObj.getInt("UserId"));
                                    getSetDealer.setUserName(jObj.getString("UserName"));
                                    getSetDealer.setVisitDate(jObj.getString("VisitDate"));
                                    getSetDealer.setActiveStatus(jObj.getString("ActiveStatus"));
                                    getSetDealer.ApprovalStatus1 = jObj.getString("ApprovalStatus1");
                                    getSetDealer.Approved1 = jObj.getString("Approved1");

                                    // OutletBusinessClassificationId chooses the row colour: 1 to
                                    // 7 map in turn to pjp_a1, pjp_a, pjp_b, pjp_c, pjp_d, pjp_e
                                    // and pjp_new. For example, 4 gives pjp_c, while 0 or 8 fall
                                    // through to app_color. The field stores a colour resource id,
                                    // not a colour value.
                                    if (getSetDealer.OutletBusinessClassificationId == (1)) {
                                        getSetDealer.rankColorCode = R.color.pjp_a1;
                                    } else if (getSetDealer.OutletBusinessClassificationId == (2)) {
                                        getSetDealer.rankColorCode = R.color.pjp_a;
                                    } else if (getSetDealer.OutletBusinessClassificationId == (3)) {
                                        getSetDealer.rankColorCode = R.color.pjp_b;
                                    } else if (getSetDealer.OutletBusinessClassificationId == (4)) {
                                        getSetDealer.rankColorCode = R.color.pjp_c;
                                    } else if (getSetDealer.OutletBusinessClassificationId == (5)) {
                                        getSetDealer.rankColorCode = R.color.pjp_d;
                                    } else if (getSetDealer.OutletBusinessClassificationId == (6)) {
                                        getSetDealer.rankColorCode = R.color.pjp_e;
                                    } else if (getSetDealer.OutletBusinessClassificationId == (7)) {
                                        getSetDealer.rankColorCode = R.color.pjp_new;
                                    } else {
                                        getSetDealer.rankColorCode = R.color.app_color;
                                    }

                                    dealerArrayList.add(getSetDealer);
                                }
                                // A new adapter is built on each successful reply, so a refresh
                                // replaces the shown rows rather than adding to them.
                                subdealerAdapter = new SubdealerAdapter(getContext(), dealerArrayList);
                                recyclrrecent.setAdapter(subdealerAdapter);
                                recyclrrecent.setLayoutManager(layoutManager);
                                subdealerAdapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // A failed request shows no message and leaves the RecyclerView's previous
                    // adapter in place, even though dealerArrayList already points to the new
                    // empty list.
                    @Override
                    public void onError(ANError anError) {

                    }
                });
        // Both log lines run before the reply arrives, because getAsJSONArray only queues the
        // request. They time the setup, not the download.
        Log.i("PjpDebug", "getDealer: end at ::");
        return dealerArrayList;
    }

    /**
     * Posts the user id as user_Id and the picked id as dealerId. The reply is read as a JSON
     * array whose first object's "Status" text becomes the dialog message.
     */
    private void GeneratePJP(String dealerId) {

        // The user cannot cancel this dialog, so every path through both callbacks must dismiss
        // it, unless the screen has left its activity, which took the dialog with it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppByMerchandiser")
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("dealerId", dealerId)

                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject jsonObject1 = null;
                            // An empty array makes getJSONObject(0) throw JSONException, which
                            // lands in the catch below. The same happens when the first object has
                            // no "Status".
                            jsonObject1 = response.getJSONObject(0);
                            String intClosingType = null;
                            intClosingType = jsonObject1.getString("Status");
                            // A reply that comes after the screen has left its activity (as on a
                            // rotation) shows its status as a toast: the dialogs went with it.
                            if (getActivity() == null) {
                                DialogUtil.showToastShortLength(intClosingType);
                                return;
                            }
                            loading.dismiss();
                            // The "pjpCreated" tag is the value that onButtonYesClick matches in
                            // order to reload the history.
                            showCustomDialog(requireContext(), "Alert!", intClosingType, "OK", "", "pjpCreated", false);

                        } catch (JSONException e) {
                            if (getActivity() == null)
                                return;
                            loading.dismiss();
                            showErrorDialog("An error occurred:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // The check must come first, because showErrorDialog uses requireContext,
                        // which would throw once the fragment is detached.
                        if (getActivity() == null) {
                            DialogUtil.showServerError();
                            return;
                        }
                        showErrorDialog("Server error, please try again later." );
                        loading.dismiss();

                    }
                });
    }

    /**
     * This no-argument overload shows a fixed "Success" message, while the String overload shows
     * an "Error" title. The argument list alone decides which one runs.
     */
    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("Success")
                .setMessage("PJP Created Successfully!")
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Resets alDealerName, shows a progress dialog the user cannot cancel, and posts the user name
     * as userIds to load the dealer names. It returns the list at once, before the reply fills it.
     */
    public ArrayList<GetSetProduct> GetDealerName() {
        alDealerName = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMerchandiserDealerNameForPJP")
                .addBodyParameter("userIds", UserPref.getUserPref().getUserName())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            int count = response.length();
                            for (int i = 0; i < count; i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // Builds each entry as "Id: DealerName"; for example, Id 7 with
                                // the name Main Road gives "7: Main Road". onItemClick later keeps
                                // only the part before the first colon.
                                alDealerName.add(jsonObject.getString("Id") + ": " + jsonObject.getString("DealerName"));
                            }

                            // ArrayAdapter's default filter matches an entry when the typed text
                            // is a case-insensitive prefix of the whole string or of any
                            // space-separated word in it. So typing "7" or "mai" both find "7:
                            // Main Road".
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, alDealerName);

                            dealerAutoCompleteTV.setThreshold(1);
                            dealerAutoCompleteTV.setAdapter(arrayAdapter);
                            dealerAutoCompleteTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The position indexes the filtered list, so the item is read
                                    // from the adapter view rather than looked up in alDealerName.
                                    String selection = parent.getItemAtPosition(position).toString();
                                    ivCross.setVisibility(View.VISIBLE);

                                    dealerDropDownIcon.setVisibility(View.GONE);

                                    // "105: City Store" gives "105". Editing or clearing the text
                                    // drops it again.
                                    DealerId = selection.split(":")[0];
                                }
                            });
                            //attaching TextWatcher for addTextChangedListener
                            dealerAutoCompleteTV.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // The picked id counts only while the field still shows its item.
                                    if (!s.toString().startsWith(DealerId + ":")) DealerId = null;
                                    if (s.length() > 0) {
                                        ivCross.setVisibility(View.VISIBLE);
                                    } else {
                                        ivCross.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            dealerDropDownIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Shows the suggestions for the current text without the user
                                    // typing anything.
                                    dealerAutoCompleteTV.showDropDown();
                                    ivCross.setVisibility(View.VISIBLE);
                                    dealerDropDownIcon.setVisibility(View.GONE);


                                }
                            });
                            ivCross.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clearing the text runs onTextChanged, which sets DealerId to
                                    // null.
                                    dealerAutoCompleteTV.setText("");
                                    dealerDropDownIcon.setVisibility(View.VISIBLE);

                                    ivCross.setVisibility(View.GONE);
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
        return alDealerName;

    }

    @Override
    public void refresh() {
        // Reloads only the history list. The dealer suggestions and their listeners are left as
        // they were.
        if (Utils.isNetworkConnected())
            dealerArrayList = getDealer(UserPref.getUserPref().getUserName());
        else
            DialogUtil.showNetworkError();


    }

    @Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("pjpCreated"))
        {
            refresh();
        }
    }
}
