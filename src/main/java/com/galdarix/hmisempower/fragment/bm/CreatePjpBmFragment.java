/*
 * Lets the user choose a dealer or sub-dealer and create a PJP for it on the server, with the
 * user's PJP history listed below. onCreateView finds the views, starts two independent requests
 * (getDealer for the history shown in the RecyclerView, GetDealerName for the autocomplete names)
 * and installs the listeners. Names arrive as "Id:DealerName" strings in two lists, and the
 * dealerType flag set by the radio group picks which one setAdapter offers. A picked suggestion's
 * id lives in DealerId until the text watcher clears it. Save sends that id through GeneratePJP,
 * and onButtonYesClick reloads the history for the "pjpCreated" tag that GeneratePJP's result
 * dialog carries.
 */
package com.galdarix.hmisempower.fragment.bm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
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

public class CreatePjpBmFragment extends BaseFragment {
    RadioGroup radioButtonGroup;
    RadioButton rb_dealer, rb_subdealer;
    TextView subdealer;
    Button btnSave;
    /**
     * Rebuilt by setAdapter on every list switch, over the "Id:DealerName" strings of the chosen
     * list.
     */
    ArrayAdapter adapter;
    Main2Activity main2Activity;
    private AutoCompleteTextView dealerAutoCompleteTV;
    RecyclerView recyclrrecent;
    private ImageView ivCross;
    private ImageView dealerDropDownIcon;
    /**
     * PJP history rows. Each getDealer call replaces this with a new list that its response
     * callback fills later.
     */
    ArrayList<GetSetDealer> dealerArrayList;
    /**
     * Dealer entries as "Id:DealerName". GetDealerName swaps both lists for fresh ones before each
     * load, and the dropdown icon's touch check reads them to decide whether anything can be
     * shown.
     */
    ArrayList alDealerName = new ArrayList();
    ArrayList alSubDealerName = new ArrayList();
    SubdealerAdapter subdealerAdapter;
    RecyclerView.LayoutManager layoutManager;
    String strUserName;
    ArrayList<GetSetDealer> dealerArrayListAll;
    /**
     * Text before the first colon of the picked suggestion, or null when no valid pick stands.
     * Save refuses both null and "0".
     */
    String DealerId;
    String DealerName;
    private ImageView ivVoiceSearch;
    private ImageView ivVoiceSearchnew;

    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    DealerVisitZHFragment d;

    /**
     * The radio listener always sets these two flags as a pair. setAdapter checks dealerType
     * first.
     */
    boolean dealerType = true;
    boolean subDealerType = false;
    
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_pjp_bm, parent, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout must define every id looked up below, or findViewById returns null and the
        // setup calls that follow throw.
        View rootView = inflater.inflate(R.layout.fragment_create_pjp_asm, container, false);
        // Clears the secure-window flag on the host activity, so its content can again appear in
        // screenshots and recent-apps previews.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The cast ties this screen to Main2Activity; any other host throws ClassCastException
        // here.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        dealerAutoCompleteTV = rootView.findViewById(R.id.dealerAutoCompleteTV);
        dealerDropDownIcon = rootView.findViewById(R.id.dealerDropDownIcon);
        ivCross = rootView.findViewById(R.id.ivCross);
        btnSave = rootView.findViewById(R.id.btnSave);
        recyclrrecent = rootView.findViewById(R.id.recyclrrecent);
        radioButtonGroup = rootView.findViewById(R.id.radioButtonGroup);
        rb_dealer = rootView.findViewById(R.id.rb_dealer);
        rb_subdealer = rootView.findViewById(R.id.rb_subdealer);
        subdealer = rootView.findViewById(R.id.subdealer);
        layoutManager = new LinearLayoutManager(getContext());
        ivCross.setVisibility(View.GONE);
        dealerDropDownIcon.setVisibility(View.VISIBLE);
        recyclrrecent.setLayoutManager(layoutManager);
        // Offline, the history is not requested, and dealerArrayList stays null until a refresh
        // succeeds.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            dealerArrayList = getDealer(UserPref.i().getUserName());
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a suggestion pick sets DealerId, and the watcher drops it on edits, so a
                // name typed by hand without picking is refused here.
                if (DealerId == null || "0".equals(DealerId)) {
                    showErrorDialog("PLEASE SELECT VALID DEALER NAME ");
                 } else {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        GeneratePJP(DealerId);
                        // Emptying the field also resets DealerId to null through the text
                        // watcher, since "" never starts with "<id>:".
                        dealerAutoCompleteTV.setText("");
                        dealerDropDownIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        dealerAutoCompleteTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // Keeps only the part before the first colon: "105:North Depot" gives "105".
                DealerId = arg0.getItemAtPosition(position).toString().split(":")[0];

            }
        });

        dealerAutoCompleteTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The picked id counts only while the field still shows its item.
                if (!s.toString().startsWith(DealerId + ":")) DealerId = null;
                // The cross is shown whenever there is text for it to clear.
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
            public void onClick(View v) {
                // Reached only when the touch listener below returns false, that is, when the
                // chosen list has entries.
                dealerAutoCompleteTV.showDropDown();
                ivCross.setVisibility(View.VISIBLE);
                dealerDropDownIcon.setVisibility(View.GONE);
            }
        });

        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text also drops DealerId through the watcher.
                dealerAutoCompleteTV.setText("");
                dealerDropDownIcon.setVisibility(View.VISIBLE);
                ivCross.setVisibility(View.GONE);
            }
        });

        dealerDropDownIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ArrayList<String> alData = new ArrayList<String>();
                // Uses the same dealerType flag as setAdapter, so it checks the list the field is
                // actually offering.
                if (dealerType) {
                    alData = alDealerName;
                } else {
                    alData = alSubDealerName;
                }
                if (alData != null && alData.size() > 0) {
                    // Returning false lets the touch go on to the click listener, which opens the
                    // dropdown.
                    return false;
                } else {
                    showCustomDialog(requireContext(), "Alert!", "No Data Available.", "OK","","", true);
                }

                // Returning true consumes the touch, so the click listener never runs and the
                // dropdown stays closed while the list is empty.
                return true;
            }
        });

        radioButtonGroup.setVisibility(View.VISIBLE);
        radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_dealer:
                    {
                        dealerType = true;
                        subDealerType = false;
                        // Each switch clears the field, and with it DealerId, then rebuilds the
                        // adapter over the other list.
                        setAdapter();
                        break;
                    }

                    case R.id.rb_subdealer:
                    {
                        dealerType = false;
                        subDealerType = true;
                        setAdapter();
                        break;
                    }
                }

            }
        });
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // Starts the name load after all listeners are in place. Its response calls
            // setAdapter, which uses ivCross and the radio buttons found above.
            GetDealerName();
        }

        return rootView;
    }

    private void showErrorDialog(String message) {
        new AlertDialog.Builder(requireContext())
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Starts an asynchronous GET for the user's PJP history and returns at once the new,
     * still-empty list that the callback fills. Each call replaces hmDealerList, dealerArrayList
     * and dealerArrayListAll with new lists, so a refresh shows only the newest response, never
     * rows appended to older ones.
     */
    public ArrayList<GetSetDealer> getDealer(String UserName) {
        hmDealerList = new HashMap<String, ArrayList<GetSetDealer>>();
        dealerArrayList = new ArrayList<>();
        dealerArrayListAll = new ArrayList<>();
        Log.i("devuser", "getDealer: start at ::");

        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_PJPList_History?strUserName=" + UserName)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            try {
                                GetSetDealer getSetDealer;
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject json_data = response.getJSONObject(i);
                                    // Objects that carry a Status key are skipped and never become
                                    // rows.
                                    if (!json_data.has("Status")) {
                                        getSetDealer = new GetSetDealer();
                                        // Each key read below must exist with the right type. The
                                        // first missing one throws JSONException, which ends the
                                        // loop before a new adapter is set, so the RecyclerView
                                        // keeps whatever it showed before.
                                        getSetDealer.setPJPId(json_data.getInt("PJPId"));
                                        getSetDealer.setRegionId(json_data.getInt("RegionId"));
                                        getSetDealer.setRegionName(json_data.getString("RegionName"));
                                        getSetDealer.setBranchId(json_data.getInt("BranchId"));
                                        getSetDealer.setBranchName(json_data.getString("BranchName"));
                                        getSetDealer.setStateId(json_data.getInt("StateId"));
                                        getSetDealer.setStateName(json_data.getString("StateName"));
                                        getSetDealer.setDistrictId(json_data.getInt("DistrictId"));
                                        getSetDealer.setDistrictName(json_data.getString("DistrictName"));
                                        getSetDealer.setTownId(json_data.getInt("TownId"));
                                        getSetDealer.setTownName(json_data.getString("TownName"));
                                        getSetDealer.setOutletChannelClassificationId(json_data.getInt("OutletChannelClassificationId"));
                                        getSetDealer.setOutletChannelClassificationName(json_data.getString("OutletChannelClassificationName"));
                                        getSetDealer.setOutletBusinessClassificationId(json_data.getInt("OutletBusinessClassificationId"));
                                        getSetDealer.setOutletBusinessClassificationName(json_data.getString("OutletBusinessClassificationName"));
                                        getSetDealer.setDealerId(json_data.getInt("DealerId"));
                                        getSetDealer.setSAPCode(json_data.getString("SAPCode"));
                                        getSetDealer.setChannelPartnerName(json_data.getString("ChannelPartnerName"));
                                        getSetDealer.setDealerName(json_data.getString("DealerName"));
                                        getSetDealer.setPJPCode(json_data.getString("PJPCode"));
                                        getSetDealer.setUserId(json_data.getInt("UserId"));
                                        getSetDealer.setUserName(json_data.getString("UserName"));
                                        getSetDealer.setVisitDate(json_data.getString("VisitDate"));
                                        getSetDealer.setActiveStatus(json_data.getString("ActiveStatus"));
                                        getSetDealer.ApprovalStatus1 = json_data.getString("ApprovalStatus1");
                                        getSetDealer.Approved1 = json_data.getString("Approved1");
                                        // Maps business classification 1 to 7 to a row colour: 3
                                        // gives pjp_b and 7 gives pjp_new. Any other id falls back
                                        // to app_color.
                                        if (getSetDealer.OutletBusinessClassificationId == 1) {
                                            getSetDealer.rankColorCode = R.color.pjp_a1;
                                        } else if (getSetDealer.OutletBusinessClassificationId == 2) {
                                            getSetDealer.rankColorCode = R.color.pjp_a;
                                        } else if (getSetDealer.OutletBusinessClassificationId == 3) {
                                            getSetDealer.rankColorCode = R.color.pjp_b;
                                        }else if (getSetDealer.OutletBusinessClassificationId == 4) {
                                            getSetDealer.rankColorCode = R.color.pjp_c;
                                        }else if (getSetDealer.OutletBusinessClassificationId == 5) {
                                            getSetDealer.rankColorCode = R.color.pjp_d;
                                        }else if (getSetDealer.OutletBusinessClassificationId == 6) {
                                            getSetDealer.rankColorCode = R.color.pjp_e;
                                        }
                                        else if (getSetDealer.OutletBusinessClassificationId == 7) {
                                            getSetDealer.rankColorCode = R.color.pjp_new;
                                        }
                                        else {
                                            getSetDealer.rankColorCode = R.color.app_color;
                                        }
                                        dealerArrayList.add(getSetDealer);

                                    }
                                }
                                // Only a fully parsed response reaches here, and a new adapter
                                // over its list replaces the old one.
                                subdealerAdapter = new SubdealerAdapter(getContext(), dealerArrayList);
                                recyclrrecent.setAdapter(subdealerAdapter);
                                recyclrrecent.setLayoutManager(layoutManager);
                                subdealerAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Request failures produce no message, and the rows on screen stay as they
                    // were.
                    @Override
                    public void onError(ANError error) {
                    }
                });

        Log.i("devuser", "getDealer: end at ::");
        return dealerArrayList;
  }
    /**
     * Posts user_Id and dealerId. The progress dialog cannot be cancelled and is closed in every
     * callback path, unless the screen has left its activity, which took the dialog with it. The first array element must carry "Status", and its text is shown to the
     * user. An empty array throws JSONException and ends in the error dialog.
     */
    private void GeneratePJP(String dealerId) {
        ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        // Initialize the Androidnetworking library
        AndroidNetworking.initialize(getActivity());

        // Make a POST request to the API endpoint with the form data
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppByBM")
                .addBodyParameter("user_Id", UserPref.i().getUserId()) // Add the user ID to the request
                .addBodyParameter("dealerId", dealerId) // Add the dealer ID to the request
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Get the response data from the JSONArray object
                            JSONObject jsonObject = response.getJSONObject(0);
                            // A first element without Status throws here, which the catch below
                            // turns into the error dialog.
                            String status = jsonObject.getString("Status");
                            // A reply that comes after the screen has left its activity (as on a
                            // rotation) shows its status as a toast: the dialogs went with it.
                            if (getActivity() == null) {
                                DialogUtil.showToastShortLength(status);
                                return;
                            }
                            loading.dismiss();
                            // Tags the dialog "pjpCreated"; onButtonYesClick refreshes the history
                            // only for that tag.
                            showCustomDialog(requireContext(), "Alert!", status, "OK","","pjpCreated", false);
                            // Clears the field a second time, once the reply is in, again
                            // resetting DealerId through the watcher.
                            dealerAutoCompleteTV.setText("");
                            dealerDropDownIcon.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            if (getActivity() == null)
                                return;
                            showErrorDialog("An error occurred:" + e.getMessage());
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (getActivity() == null) {
                            DialogUtil.showServerError();
                            return;
                        }
                        showErrorDialog("Server error, please try again later.");
                        loading.dismiss();
                    }
                });
    }


    /**
     * No-argument overload with fixed success text; Java chooses it over the String version only
     * for a call with no arguments.
     */
    private void showErrorDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle("Success")
                .setMessage("PJP Created Successfully!")
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Loads the names the user may create a PJP for and sorts them into the dealer and sub-dealer
     * lists, then has setAdapter offer the list the flags select. Both lists are replaced before
     * the request, so the returned alDealerName is still empty at return and is filled by the
     * callback. The non-cancellable progress dialog stays up until the response or error handler
     * closes it.
     */
    public ArrayList<GetSetProduct> GetDealerName() {
        alDealerName = new ArrayList();
        alSubDealerName = new ArrayList();

        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadBMDealerNameForPJP")
                .addBodyParameter("userIds", UserPref.i().getUserName())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            int count = response.length();
                            JSONObject objStock;
                            for (int i = 0; i < count; i++) {
                                objStock = response.getJSONObject(i);
                             // Channel classification 7 marks sub-dealers
                             if (String.valueOf(objStock.getInt("OutletChannelClassificationId")).equalsIgnoreCase("7")) {
                                    // The colon joins id and name: Id 12 and DealerName "North
                                    // Depot" give "12:North Depot". The item listener later splits
                                    // on that first colon.
                                    alSubDealerName.add(objStock.getString("Id") + ":" + objStock.getString("DealerName"));
                                } else {
                                    alDealerName.add(objStock.getString("Id") + ":" + objStock.getString("DealerName"));
                                }
                            }
                            // Runs only after both lists are filled, so the first adapter already
                            // holds every entry.
                            setAdapter();
                            loading.dismiss();
                        } catch (Exception e) {
                            loading.dismiss();
                            DialogUtil.showServerError();
                            e.printStackTrace();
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
     * Clears the field through ivCross, which also drops DealerId. It then syncs the radio
     * buttons, label and adapter with the flags; if both flags are false, only the clear happens.
     * Called by the radio listener and after the names load.
     */
    private void setAdapter() {
        ivCross.performClick();
        if (dealerType) {
            rb_dealer.setChecked(true);
            rb_subdealer.setChecked(false);
            subdealer.setText("Select Dealer name");
            adapter = new ArrayAdapter(getActivity(),R.layout.custom_item, R.id.autoCompleteItem, alDealerName);
            // A threshold of 1 starts suggestions from the first typed character.
            dealerAutoCompleteTV.setThreshold(1);
            dealerAutoCompleteTV.setAdapter(adapter);
        } else if (subDealerType) {
            rb_subdealer.setChecked(true);
            rb_dealer.setChecked(false);
            subdealer.setText("Select Sub-dealer name");
            adapter = new ArrayAdapter(getActivity(), R.layout.custom_item,R.id.autoCompleteItem, alSubDealerName);
            dealerAutoCompleteTV.setThreshold(1);
            dealerAutoCompleteTV.setAdapter(adapter);

        }
    }

    /**
     * Reloads only the history list; the dealer names and the radio choice are kept.
     */
    @Override
    public void refresh() {
        if (Utils.isNetworkConnected()) {
            dealerArrayList = getDealer(UserPref.i().getUserName());
        } else {
            DialogUtil.showNetworkError();
        }
    }
    /**
     * The base handling runs first; the history refresh follows only for the tag GeneratePJP's
     * success dialog uses.
     */
    @Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("pjpCreated")) {
            refresh();
        }
    }
}
