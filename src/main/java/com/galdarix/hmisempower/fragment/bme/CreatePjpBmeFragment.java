/*
 * Lets the user pick a dealer or sub-dealer from an autocomplete field and create a PJP for it
 * through a web service, with the user's PJP history listed below. Creating the view starts two
 * separate loads: getDealer fills the RecyclerView with history rows, and GetDealerName fills two
 * lists of "id:name" strings, split by channel classification. The radio group chooses which list
 * setAdapter binds to the field. Picking an item stores its id in DealerId, and the text watcher
 * drops that id as soon as the text no longer starts with it. Save sends the id to GeneratePJP,
 * whose result dialog carries the tag that onButtonYesClick checks before calling refresh.
 */
package com.galdarix.hmisempower.fragment.bme;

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

public class CreatePjpBmeFragment extends BaseFragment {

    Main2Activity main2Activity;
    private AutoCompleteTextView dealerAutoCompleteTV;
    private ImageView dealerDropDownIcon, ivCross, ivVoiceSearch, ivVoiceSearchnew;
    /**
     * Dealer and sub-dealer entries as "id:name" strings, rebuilt on each GetDealerName call;
     * setAdapter and the touch check on the arrow icon read whichever list the radio selection
     * points to.
     */
    ArrayList alDealerName = new ArrayList(), alSubDealerName = new ArrayList();
    ArrayAdapter adapter;
    /**
     * DealerId holds the id part of the picked item, or null when the text no longer matches a
     * pick; Save refuses both null and "0".
     */
    String DealerId, strUserName, DealerName;
    /**
     * dealerArrayList holds the parsed history rows; getDealer swaps in a new list on each call
     * and fills it only when the reply arrives.
     */
    ArrayList<GetSetDealer> dealerArrayList,dealerArrayListAll;
    RecyclerView.LayoutManager layoutManager;
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    RecyclerView recyclrrecent;
    SubdealerAdapter subdealerAdapter;
    Button btnSave;
    RadioGroup radioButtonGroup;
    RadioButton rb_dealer,rb_subdealer;
    TextView subdealer;
    DealerVisitZHFragment dealerVisitZHFragment;

    /**
     * Only one of these is true once the radio listener has run; they start on the dealer list,
     * which is setAdapter's first branch.
     */
    boolean dealerType=true,subDealerType=false;

    public CreatePjpBmeFragment() {
        // Required empty public constructor
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_pjp_bme, parent, false);
    }

    @Override
    public void refresh(){
        if(Utils.isNetworkConnected()) {
            dealerArrayList=getDealer(UserPref.getUserPref().getUserName());
        }
        else{
            DialogUtil.showNetworkError();
        }
    }

    @Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);
        // pjpCreated is the tag GeneratePJP passes to showCustomDialog along with the server's
        // status, so confirming that dialog reloads the history and shows the new PJP.
        if(from.equalsIgnoreCase("pjpCreated")){
            refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_pjp_bme, container, false);
        // Clearing FLAG_SECURE on the shared window lets this screen be captured in screenshots
        // and recordings, even if an earlier screen set the flag.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The cast requires Main2Activity as the host; any other activity throws
        // ClassCastException here.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

        dealerAutoCompleteTV = (AutoCompleteTextView) view.findViewById(R.id.dealerAutoCompleteTV);
        dealerDropDownIcon = (ImageView) view.findViewById(R.id.dealerDropDownIcon);
        ivCross = (ImageView) view.findViewById(R.id.ivCross);
        btnSave = (Button) view.findViewById(R.id.btnSave);
        recyclrrecent = view.findViewById(R.id.recyclrrecent);
        radioButtonGroup = view.findViewById(R.id.radioButtonGroup);
        rb_dealer = view.findViewById(R.id.rb_dealer);
        rb_subdealer = view.findViewById(R.id.rb_subdealer);
        subdealer = view.findViewById(R.id.subdealer);
        layoutManager = new LinearLayoutManager(getContext());

        // Start in the empty-field state, with the arrow shown and the clear icon hidden; the
        // listeners below swap the two as the field changes.
        ivCross.setVisibility(View.GONE);
        dealerDropDownIcon.setVisibility(View.VISIBLE);

        recyclrrecent.setLayoutManager(layoutManager);

        // Each of the two loads checks the network on its own, so with no connection the network
        // error is requested twice and both the list and the field stay empty.
        if(!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else {
            dealerArrayList = getDealer(UserPref.getUserPref().getUserName());
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // DealerId is non-null only while the text still starts with a picked item's id
                // and colon, so typed text that matches no item ends up here.
                if(DealerId!=null && !"0".equals(DealerId)) {
                    if(!Utils.isNetworkConnected()){
                        DialogUtil.showNetworkError();
                    }else {
                        // Clearing the field right after starting the request fires the text
                        // watcher, which resets DealerId to null; GeneratePJP has already received
                        // the id as its argument.
                        GeneratePJP(DealerId);
                        dealerAutoCompleteTV.setText("");
                        dealerDropDownIcon.setVisibility(View.VISIBLE);
                    }
                }else{
                    showErrorDialog("PLEASE SELECT VALID DEALER NAME ");
                }
            }
        });

        // The autocomplete replaces the field text before this listener runs, so the watcher has
        // already cleared DealerId and this assignment is what makes the pick stick. Only the part
        // before the first colon is kept: "12:North Depot" gives "12".
        dealerAutoCompleteTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Items are formatted as "id:name"
                DealerId = adapterView.getItemAtPosition(i).toString().split(":")[0];
            }
        });

        dealerAutoCompleteTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Example: after picking "12:North Depot", deleting the last letter still leaves "12:"
            // at the front, so DealerId stays "12"; deleting into the id or clearing the field
            // sets it to null.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The picked id counts only while the field still shows its item.
                if (!s.toString().startsWith(DealerId + ":")) DealerId = null;
                // The clear icon is shown whenever the field holds any text.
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

        // Opens the suggestion list without typing and swaps the arrow for the clear icon.
        dealerDropDownIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealerAutoCompleteTV.showDropDown();
                ivCross.setVisibility(View.VISIBLE);
                dealerDropDownIcon.setVisibility(View.GONE);
            }
        });

        // Emptying the text also resets DealerId through the watcher; setAdapter triggers this
        // click to reset the field whenever the bound list changes.
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealerAutoCompleteTV.setText("");
                dealerDropDownIcon.setVisibility(View.VISIBLE);
                ivCross.setVisibility(View.GONE);
            }
        });

        // Runs before the click listener. Returning true consumes the touch, so when the list for
        // the current type is empty the alert appears and the drop-down never opens; returning
        // false lets the click through.
        dealerDropDownIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ArrayList data= new ArrayList<>();
                if(dealerType){
                    data=alDealerName;
                }else {
                    data=alSubDealerName;
                }
                if (data == null || data.size() <= 0) {
                    showCustomDialog(requireContext(), "Alert!", "No Data Available.", "OK", "", "", true);
                    return true;
                } else {
                    return false;
                }
            }
        });

        radioButtonGroup.setVisibility(View.VISIBLE);
        // Checking a button switches the type flags and rebinds the field to the other list
        // through setAdapter, which also drops any picked dealer.
        radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_dealer:
                        dealerType=true;
                        subDealerType=false;
                        setAdapter();
                        break;
                    case R.id.rb_subdealer:
                        dealerType=false;
                        subDealerType=true;
                        setAdapter();
                        break;
                }
            }
        });

        if(!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else {
            // Fills the name lists for the field; a non-cancelable progress dialog covers the
            // screen until the reply or the error arrives.
            GetDealerName();
        }
        return view;
    }

    /**
     * One-button error dialog on the host context; requireContext throws once the fragment is
     * detached, which is why the request callbacks check getActivity before calling it.
     */
    private void showErrorDialog(String s) {
        new AlertDialog.Builder(requireContext())
                .setTitle("Error")
                .setMessage(s)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Starts the history request for the given user name and returns at once with the new empty
     * list, which the reply callback fills later. The caller's assignment keeps dealerArrayList
     * pointing at that same list. The argument is sent as strUserName.
     */
    public ArrayList<GetSetDealer> getDealer(String type) {
        hmDealerList = new HashMap<>();
        dealerArrayList = new ArrayList<>();
        dealerArrayListAll = new ArrayList<>();
        Log.i("alexdev", "getDealer: start at ::");
        AndroidNetworking.get("https://api.portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_PJPList_History?strUserName="+type)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            JSONObject jsonObject;
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    jsonObject = response.getJSONObject(i);
                                    // Rows carrying a Status key are skipped, so a reply made only
                                    // of such rows leaves the list empty.
                                    if (!jsonObject.has("Status")) {
                                        GetSetDealer model = new GetSetDealer();
                                        // Every field is read with getInt or getString, so a
                                        // single missing or mistyped key throws and ends the whole
                                        // loop.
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
                                        model.setOutletChannelClassificationId(jsonObject.getInt("OutletChannelClassificationId"));
                                        model.setOutletChannelClassificationName(jsonObject.getString("OutletChannelClassificationName"));
                                        model.setOutletBusinessClassificationId(jsonObject.getInt("OutletBusinessClassificationId"));
                                        model.setOutletBusinessClassificationName(jsonObject.getString("OutletBusinessClassificationName"));
                                        model.setDealerId(jsonObject.getInt("DealerId"));
                                        model.setSAPCode(jsonObject.getString("SAPCode"));
                                        model.setChannelPartnerName(jsonObject.getString("ChannelPartnerName"));
                                        model.setDealerName(jsonObject.getString("DealerName"));
                                        model.setPJPCode(jsonObject.getString("PJPCode"));
                                        model.setUserId(jsonObject.getInt("UserId"));
                                        model.setUserName(jsonObject.getString("UserName"));
                                        model.setVisitDate(jsonObject.getString("VisitDate"));
                                        model.setActiveStatus(jsonObject.getString("ActiveStatus"));
                                        model.ApprovalStatus1 = jsonObject.getString("ApprovalStatus1");
                                        model.Approved1 = jsonObject.getString("Approved1");

                                        // Business classifications 1 to 7 each pick a rank colour.
                                        // For example, id 3 gives pjp_b, while 0 or anything above
                                        // 7 falls back to app_color.
                                        if (model.OutletBusinessClassificationId == 1) {
                                            model.rankColorCode = R.color.pjp_a1;
                                        } else if (model.OutletBusinessClassificationId == 2) {
                                            model.rankColorCode = R.color.pjp_a;
                                        } else if (model.OutletBusinessClassificationId == 3) {
                                            model.rankColorCode = R.color.pjp_b;
                                        } else if (model.OutletBusinessClassificationId == 4) {
                                            model.rankColorCode = R.color.pjp_c;
                                        } else if (model.OutletBusinessClassificationId == 5) {
                                            model.rankColorCode = R.color.pjp_d;
                                        } else if (model.OutletBusinessClassificationId == 6) {
                                            model.rankColorCode = R.color.pjp_e;
                                        } else if (model.OutletBusinessClassificationId == 7) {
                                            model.rankColorCode = R.color.pjp_new;
                                        } else {
                                            model.rankColorCode = R.color.app_color;
                                        }

                                        dealerArrayList.add(model);
                                    }
                                }

                                // Binding happens only after the loop, so the rows appear all at
                                // once, each time through a new adapter.
                                subdealerAdapter = new SubdealerAdapter(getContext(), dealerArrayList);
                                recyclrrecent.setAdapter(subdealerAdapter);
                                recyclrrecent.setLayoutManager(layoutManager);
                                subdealerAdapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                // After a parse failure, the rows added before it stay in
                                // dealerArrayList, but no adapter is set from this reply.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
        Log.i("alexdev", "getDealer: end at ::");
        return dealerArrayList;
    }

    /**
     * Posts the user id and the dealer id, then reports the Status string of the first reply
     * element in a dialog tagged pjpCreated.
     */
    private void GeneratePJP(String dealerId) {
        Log.i("CreatePJPInAppByBME",UserPref.getUserPref().getUserId()+":"+dealerId);
        // Not cancelable, so every callback path must dismiss it, unless the screen has left its
        // activity, which took the dialog with it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://api.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppByBME")
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("dealerId", dealerId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element is read; an empty array throws JSONException
                            // and takes the catch path.
                            JSONObject jsonObject = response.getJSONObject(0);
                            String result = jsonObject.getString("Status");
                            // A reply that comes after the screen has left its activity (as on a
                            // rotation) shows its status as a toast: the dialogs went with it.
                            if (getActivity() == null) {
                                DialogUtil.showToastShortLength(result);
                                return;
                            }
                            loading.dismiss();
                            showCustomDialog(requireContext(), "Alert!", result, "OK", "", "pjpCreated", false);
                            dealerAutoCompleteTV.setText("");
                            dealerDropDownIcon.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            // Once this check passes, the activity is still attached, so
                            // requireContext in showErrorDialog does not throw.
                            if (getActivity() == null)
                                return;
                            showErrorDialog("An error occurred:" + e.getMessage());
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Without an activity the fragment's own dialogs cannot be shown, so
                        // DialogUtil's server error is used instead.
                        if (getActivity() == null) {
                            DialogUtil.showServerError();
                            return;
                        }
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
     * Rebuilds both name lists from the server and returns the new dealer list object at once; it
     * stays empty until the reply has been parsed and setAdapter has bound it to the field.
     */
    public ArrayList<GetSetProduct> GetDealerName() {
        alDealerName = new ArrayList();
        alSubDealerName = new ArrayList();
        Log.i("CreatePJPInAppByBME",UserPref.getUserPref().getUserId());
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://api.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadBMEDealerNameForPJP")
                .addBodyParameter("userIds", UserPref.getUserPref().getUserName())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Each entry is stored as its Id, a colon, then DealerName, which is
                            // the form the item click listener splits on the first colon.
                            int length = response.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // Channel classification 7 marks a sub-dealer
                                if (String.valueOf(jsonObject.getInt("OutletChannelClassificationId")).equalsIgnoreCase("7")){
                                    // For example, a row with Id 40, DealerName "East Hub" and
                                    // channel classification 7 becomes "40:East Hub" in the
                                    // sub-dealer list; every other classification goes to the
                                    // dealer list.
                                    alSubDealerName.add(jsonObject.getString("Id") + ":" + jsonObject.getString("DealerName"));
                                }else {
                                    alDealerName.add(jsonObject.getString("Id") + ":" + jsonObject.getString("DealerName"));
                                }

                            }
                            // Binding after the loop gives the field the complete lists for the
                            // current radio selection.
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
     * Rebinds the field to the list for the current type and keeps the radio buttons and the label
     * in step with it. The performClick on the clear icon empties the field first, which resets
     * DealerId, so a pick from one list cannot be saved after switching.
     */
    private void setAdapter() {
        ivCross.performClick();
        if (dealerType){
            // When these calls change a button's state, the group listener runs and calls
            // setAdapter once more with the same type; when the state already matches, nothing
            // fires.
            rb_dealer.setChecked(true);
            rb_subdealer.setChecked(false);
            subdealer.setText("Select Dealer name");
            adapter = new ArrayAdapter(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, alDealerName);
            // A threshold of 1 shows suggestions from the first typed character.
            dealerAutoCompleteTV.setThreshold(1);
            dealerAutoCompleteTV.setAdapter(adapter);
        }else if (subDealerType){
            rb_subdealer.setChecked(true);
            rb_dealer.setChecked(false);
            subdealer.setText("Select Sub-dealer name");
            adapter = new ArrayAdapter(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, alSubDealerName);
            dealerAutoCompleteTV.setThreshold(1);
            dealerAutoCompleteTV.setAdapter(adapter);
        }
    }

}
