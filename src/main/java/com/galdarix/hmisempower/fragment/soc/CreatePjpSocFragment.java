/*
 * Lets a SOC user pick a dealer or sub-dealer from an autocomplete field and create a PJP for it,
 * with the user's PJP history listed below. On creation the view starts two network loads: the PJP
 * history, bound through a SubdealerAdapter to the RecyclerView, and the dealer names, split into
 * a dealer list and a sub-dealer list that feed the autocomplete. The radio group and the
 * dealerType/subDealerType flags choose which name list the field offers. Picking an item stores
 * its id prefix in DealerId, and any edit that drops that prefix clears it again. Save posts
 * DealerId, and the confirmation dialog's "pjpCreated" tag comes back through onButtonYesClick to
 * reload the history.
 */
package com.galdarix.hmisempower.fragment.soc;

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

public class CreatePjpSocFragment extends BaseFragment {

    ArrayAdapter adapter;

    ArrayList<GetSetDealer> dealerArrayList;
    ArrayList<GetSetDealer> dealerArrayListAll;

    /**
     * DealerId is the text before the first colon of the picked item. It is null whenever no item
     * is picked, and Save refuses both null and "0".
     */
    String DealerId, DealerName;
    /**
     * Entries take the form "Id:DealerName". GetDealerName swaps in new lists on each run, so
     * setAdapter must run after its reply to bind the filled lists.
     */
    ArrayList alDealerName = new ArrayList();
    ArrayList alSubDealerName = new ArrayList();

    Button btnSave;

    private AutoCompleteTextView dealerAutoCompleteTV;
    private ImageView dealerDropDownIcon;
    private ImageView ivCross;
    RecyclerView recyclrrecent;
    String strUserName;
    RadioGroup radioButtonGroup;
    RadioButton rb_dealer, rb_subdealer;
    TextView subdealer;
    Main2Activity main2Activity;
    RecyclerView.LayoutManager layoutManager;
    SubdealerAdapter subdealerAdapter;

    /**
     * The radio listener always sets these two flags as an opposite pair, and setAdapter branches
     * on them. If both were false, setAdapter would change nothing.
     */
    boolean dealerType = true;
    boolean subDealerType = false;
    private ImageView ivVoiceSearchnew;

    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;

    DealerVisitZHFragment dealerVisitFragment;
    private ImageView ivVoiceSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_pjp_soc, container, false);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();


        dealerAutoCompleteTV = view.findViewById(R.id.dealerAutoCompleteTV);
        dealerDropDownIcon = view.findViewById(R.id.dealerDropDownIcon);
        ivCross = view.findViewById(R.id.ivCross);
        btnSave = view.findViewById(R.id.btnSave);
        recyclrrecent = view.findViewById(R.id.recyclrrecent);
        radioButtonGroup = view.findViewById(R.id.radioButtonGroup);
        rb_dealer = view.findViewById(R.id.rb_dealer);
        rb_subdealer = view.findViewById(R.id.rb_subdealer);
        subdealer = view.findViewById(R.id.subdealer);

        layoutManager = new LinearLayoutManager(getContext());

        // The cross and the drop-down icon start as hidden and shown. The listeners below swap
        // them as the field gains or loses text.
        ivCross.setVisibility(View.GONE);
        dealerDropDownIcon.setVisibility(View.VISIBLE);
        recyclrrecent.setLayoutManager(layoutManager);


        // Without a connection the history is not requested and dealerArrayList stays null until
        // refresh succeeds.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // getDealer returns at once with an empty list, and that same list object is filled
            // when the reply arrives.
            dealerArrayList = getDealer(UserPref.i().getUserName());
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check catches both "nothing picked" (including an edit that moved away from
                // the picked item) and an item whose id is "0".
                if (DealerId == null || "0".equals(DealerId)) {
                    showErrorDialog("PLEASE SELECT VALID DEALER NAME ");
                } else {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // Clearing the field right after starting the upload also clears DealerId
                        // through the text watcher, so a second Save needs a fresh pick.
                        GeneratePJP(DealerId);
                        dealerAutoCompleteTV.setText("");
                        dealerDropDownIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        dealerAutoCompleteTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedDealer = parent.getItemAtPosition(position).toString();
                // Only the part before the first colon is kept. For example, "42:Acme: North"
                // gives "42", so colons inside the name do no harm.
                DealerId = (selectedDealer.split(":")[0]);
            }
        });

        dealerAutoCompleteTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // With DealerId "42", typing "42:Acme T" keeps it, while "4" or "" sets it to null.
            // When DealerId is already null the test compares against "null:", which leaves it
            // null.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The picked id counts only while the field still shows its item.
                if (!s.toString().startsWith(DealerId + ":")) DealerId = null;
                // The cross follows the field's content, so setText("") from the other listeners
                // also hides it.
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
                // Opening the list swaps the drop-down icon for the cross. The cross's own handler
                // clears the text and swaps them back.
                dealerAutoCompleteTV.showDropDown();
                ivCross.setVisibility(View.VISIBLE);
                dealerDropDownIcon.setVisibility(View.GONE);
            }
        });

        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealerAutoCompleteTV.setText("");
                dealerDropDownIcon.setVisibility(View.VISIBLE);
                ivCross.setVisibility(View.GONE);
            }
        });

        // The touch listener runs before the click listener. It returns true when the active name
        // list is empty, which consumes the touch so showDropDown never runs and the alert shows
        // instead. It returns false otherwise, letting the click go through.
        dealerDropDownIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                ArrayList strReason = new ArrayList();
                if (dealerType)
                    strReason = alDealerName;
                else
                    strReason = alSubDealerName;

                // Both lists stay empty until the GetDealerName reply arrives, so an early tap
                // gets the "No Data Available." alert.
                if (null == strReason || strReason.size() <= 0) {
                    showCustomDialog(requireContext(), "Alert!", "No Data Available.", "OK", "", "", true);
                    return true;
                } else {
                    return false;
                }

            }
        });

        radioButtonGroup.setVisibility(View.VISIBLE);
        radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching lists rebuilds the adapter, and setAdapter also clears the field, so
                // any id picked from the other list is dropped.
                switch (checkedId) {
                    case R.id.rb_dealer:
                        dealerType = true;
                        subDealerType = false;
                        setAdapter();
                        break;
                    case R.id.rb_subdealer:
                        dealerType = false;
                        subDealerType = true;
                        setAdapter();
                        break;
                }
            }
        });

        // The names load after every listener is wired, so setAdapter in the reply finds the field
        // and radio buttons ready.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            GetDealerName();
        }


        return view;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_pjp_soc, parent, false);
    }

    /**
     * A plain dialog whose OK button only dismisses it.
     */
    private void showErrorDialog(String message) {
        new AlertDialog.Builder(requireContext())
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Starts the PJP history GET for the given user name and returns immediately. The returned
     * list is empty at that point, and the reply adds records to it and binds it to the
     * RecyclerView.
     */
    public ArrayList<GetSetDealer> getDealer(String UserName) {
        hmDealerList = new HashMap<>();
        dealerArrayList = new ArrayList<>();
        dealerArrayListAll = new ArrayList<>();

        Log.i("devuser","getDealer: start at ::");

        // The user name is sent as the strUserName query parameter. The request is tagged
        // "Customer" at low priority.
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx//" + "All_PJPList_History?strUserName=" + UserName)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jObject = response.getJSONObject(i);
                                    // Rows that carry a "Status" key are skipped, so only full PJP
                                    // records reach the list.
                                    if (!jObject.has("Status")) {
                                        GetSetDealer dealer = new GetSetDealer();
                                        // A missing or mistyped key throws JSONException, which
                                        // ends the loop before the adapter is set and shows the
                                        // parser message in a toast.
                                        dealer.setPJPId(jObject.getInt("PJPId"));
                                        dealer.setRegionId(jObject.getInt("RegionId"));
                                        dealer.setRegionName(jObject.getString("RegionName"));
                                        dealer.setBranchId(jObject.getInt("BranchId"));
                                        dealer.setBranchName(jObject.getString("BranchName"));
                                        dealer.setStateId(jObject.getInt("StateId"));
                                        dealer.setStateName(jObject.getString("StateName"));
                                        dealer.setDistrictId(jObject.getInt("DistrictId"));
                                        dealer.setDistrictName(jObject.getString("DistrictName"));
                                        dealer.setTownId(jObject.getInt("TownId"));
                                        dealer.setTownName(jObject.getString("TownName"));
                                        dealer.setOutletChannelClassificationId(jObject.getInt("OutletChannelClassificationId"));
                                        dealer.setOutletChannelClassificationName(jObject.getString("OutletChannelClassificationName"));
                                        dealer.setOutletBusinessClassificationId(jObject.getInt("OutletBusinessClassificationId"));
                                        dealer.setOutletBusinessClassificationName(jObject.getString("OutletBusinessClassificationName"));
                                        dealer.setDealerId(jObject.getInt("DealerId"));
                                        dealer.setSAPCode(jObject.getString("SAPCode"));
                                        dealer.setChannelPartnerName(jObject.getString("ChannelPartnerName"));
                                        dealer.setDealerName(jObject.getString("DealerName"));
                                        dealer.setPJPCode(jObject.getString("PJPCode"));
                                        dealer.setUserId(jObject.getInt("UserId"));
                                        dealer.setUserName(jObject.getString("UserName"));
                                        dealer.setVisitDate(jObject.getString("VisitDate"));
                                        dealer.setActiveStatus(jObject.getString("ActiveStatus"));
                                        dealer.ApprovalStatus1 = jObject.getString("ApprovalStatus1");
                                        dealer.Approved1 = jObject.getString("Approved1");
                                        // Business classification ids 1 to 7 map to the pjp_a1,
                                        // pjp_a, pjp_b, pjp_c, pjp_d, pjp_e and pjp_new colours in
                                        // order. For example, 3 gives pjp_b, and 0 or 8 falls back
                                        // to app_color.
                                        if (dealer.OutletBusinessClassificationId ==1){
                                            dealer.rankColorCode = R.color.pjp_a1;
                                        }else if (dealer.OutletBusinessClassificationId == 2){
                                            dealer.rankColorCode = R.color.pjp_a;
                                        }else if (dealer.OutletBusinessClassificationId == 3){
                                            dealer.rankColorCode = R.color.pjp_b;
                                        }else if (dealer.OutletBusinessClassificationId == 4){
                                            dealer.rankColorCode = R.color.pjp_c;
                                        }else if (dealer.OutletBusinessClassificationId == 5){
                                            dealer.rankColorCode = R.color.pjp_d;
                                        }else if (dealer.OutletBusinessClassificationId == 6){
                                            dealer.rankColorCode = R.color.pjp_e;
                                        }else if (dealer.OutletBusinessClassificationId == 7){
                                            dealer.rankColorCode = R.color.pjp_new;
                                        }else {
                                            dealer.rankColorCode = R.color.app_color;
                                        }
                                        dealerArrayList.add(dealer);
                                    }
                                }
                                // The adapter is created only after the whole array is parsed, so
                                // the list appears all at once.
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
                    public void onError(ANError anError) {
                    }
                });
        Log.i("devuser","getDealer: end at ::");
        return dealerArrayList;
    }

    private void GeneratePJP(String partnerId) {
        // The two false arguments make the dialog determinate-less and non-cancelable, so it
        // blocks the screen until a callback dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        String url = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppBySOC";

        AndroidNetworking.initialize(getActivity());

        // The form body carries the stored user id as user_Id and the picked dealer id as
        // dealerId.
        AndroidNetworking.post(url)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", partnerId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element's Status is read. An empty array makes
                            // getJSONObject(0) throw, which lands in the catch below.
                            String status = response.getJSONObject(0).getString("Status");
                            // A reply that comes after the screen has left its activity (as on a
                            // rotation) shows its status as a toast: the dialogs went with it.
                            if (getActivity() == null) {
                                DialogUtil.showToastShortLength(status);
                                return;
                            }
                            loading.dismiss();
                            // The "pjpCreated" tag routes the OK press to onButtonYesClick, which
                            // reloads the history.
                            showCustomDialog(requireContext(), "Alert!", status, "OK", "", "pjpCreated", false);
                            dealerAutoCompleteTV.setText("");
                            dealerDropDownIcon.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            // Once the screen has left its activity, a parse error is dropped
                            // without any message.
                            if (getActivity() == null)
                                return;
                            showErrorDialog("An error occurred:" + e.getMessage());
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Once detached, a server-wide error message replaces the dialog, which
                        // could no longer be shown.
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
     * Posts the user name as userIds and sorts the reply into the two name lists. The returned
     * alDealerName is the new list, still empty when the method returns.
     */
    public ArrayList<GetSetProduct> GetDealerName() {
        alDealerName = new ArrayList<>();
        alSubDealerName = new ArrayList<>();
        // A blocking dialog covers the screen until the reply or the error path dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "LoadSOCDealerNameForPJP")
                .addBodyParameter("userIds", UserPref.i().getUserName())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jObject = response.getJSONObject(i);
                                // The id is read as an int and then compared as text. For example,
                                // {"Id":"42","DealerName":"Acme","OutletChannelClassificationId":7}
                                // adds "42:Acme" to the sub-dealer list, while any other id goes
                                // to the dealer list.
                                String OutletChannelClassificationId = String.valueOf(jObject.getInt("OutletChannelClassificationId"));
                                if (OutletChannelClassificationId.equalsIgnoreCase("7")) {
                                    alSubDealerName.add(jObject.getString("Id") + ":" + jObject.getString("DealerName"));
                                } else {
                                    alDealerName.add(jObject.getString("Id") + ":" + jObject.getString("DealerName"));
                                }
                            }

                            // setAdapter binds the now-filled list for the current flag before the
                            // dialog closes.
                            setAdapter();
                            loading.dismiss();
                        } catch (Exception ex) {
                            loading.dismiss();
                            DialogUtil.showServerError();
                            ex.printStackTrace();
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

    /**
     * Pressing the cross first clears the text, which also clears DealerId and resets the icons.
     * The radio buttons are then set to match the flags, which keeps them in step when this runs
     * from the name reply. Finally the matching name list is bound.
     */
    private void setAdapter() {
        ivCross.performClick();
        if (dealerType) {
            rb_dealer.setChecked(true);
            rb_subdealer.setChecked(false);
            subdealer.setText("Select Dealer name");
            adapter = new ArrayAdapter(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, alDealerName);
            // A threshold of 1 shows suggestions after the first typed character.
            dealerAutoCompleteTV.setThreshold(1);
            dealerAutoCompleteTV.setAdapter(adapter);
        } else if (subDealerType) {
            rb_subdealer.setChecked(true);
            rb_dealer.setChecked(false);
            subdealer.setText("Select Sub-dealer name");
            adapter = new ArrayAdapter(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, alSubDealerName);
            dealerAutoCompleteTV.setThreshold(1);
            dealerAutoCompleteTV.setAdapter(adapter);
        }
    }

    @Override
    public void refresh() {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            dealerArrayList = getDealer(UserPref.i().getUserName());
        }
    }

    @Override
    public void onButtonYesClick(String from) throws JSONException {
        // super runs first. Only the "pjpCreated" tag, matched case-insensitively, triggers the
        // reload, so other dialogs' OK presses leave the list as it is.
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("pjpCreated")) {
            refresh();
        }
    }
}
