/*
 * Lets an ASM pick a dealer or sub-dealer, create a PJP for it, and see PJP history in a list
 * below. onCreateView binds the views, loads the history through getDealer into a RecyclerView,
 * and loads names through GetDealerName into two "Id:Name" lists. setAdapter gives one of those
 * lists to the autocomplete field, depending on the radio choice. Picking a suggestion sets
 * DealerId, a text watcher drops it once the text moves away, and Save passes it to GeneratePJP.
 * Confirming the result dialog (tag "pjpCreated") reaches onButtonYesClick, which refreshes the
 * history; all requests run asynchronously and their callbacks update the shared fields and views.
 */
package com.galdarix.hmisempower.fragment.asm;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class CreatePjpAsmFragment extends BaseFragment {
    private ImageView dealerDropDownIcon;
    private AutoCompleteTextView dealerAutoCompleteTV;
    /**
     * DealerId is the text before the colon of the picked suggestion, or null when no pick
     * currently matches the field.
     */
    String DealerId, DealerName;
    Main2Activity main2Activity;
    ArrayList<GetSetDealer> dealerArrayList, dealerArrayListAll;
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    private ImageView ivCross, ivVoiceSearch, ivVoiceSearchnew;
    String strUserName;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclrrecent;
    SubdealerAdapter subdealerAdapter;
    RadioGroup radioButtonGroup;
    RadioButton rb_dealer, rb_subdealer;
    ArrayAdapter adapter;
    /**
     * Dealer entries shaped "Id:DealerName"; GetDealerName replaces this list and fills it when
     * its reply arrives.
     */
    ArrayList alDealerName = new ArrayList();
    /**
     * Same "Id:DealerName" shape, holding only rows whose classification is 7.
     */
    ArrayList alSubDealerName = new ArrayList();
    /**
     * Exactly one of dealerType and subDealerType is true, because the radio handler always sets
     * them as a pair; together they choose which list setAdapter and the dropdown touch check use.
     */
    boolean dealerType = true;
    boolean subDealerType = false;
    TextView subdealer;
    Button btnSave;
    DealerVisitZHFragment selfRef;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_pjp_asm, container, false);
        // Clears the screenshot-blocking flag on the shared activity window; DisplaySummary sets
        // the same flag on that window.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        main2Activity = (Main2Activity) requireActivity();
        // Hide the header and menu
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
        ivCross.setVisibility(View.GONE);
        dealerDropDownIcon.setVisibility(View.VISIBLE);
        recyclrrecent.setLayoutManager(layoutManager);
        // Loads PJP history into the recycler; the dealer names load further down, after every
        // listener is wired.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            dealerArrayList = getDealer(UserPref.getUserPref().getUserName());
        }


        // Save needs a dealer id from a picked suggestion and a network connection before it calls
        // GeneratePJP.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DealerId is set only by picking a suggestion, and dropped once the field no
                // longer shows it. "0" counts as no dealer.
                if (DealerId == null || "0".equals(DealerId)) {
                    showErrorDialog("PLEASE SELECT VALID DEALER NAME ");
                } else {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        GeneratePJP(DealerId);
                        // Clearing the field also clears DealerId through the text watcher,
                        // because "" does not start with "id:", so Save needs a fresh pick next
                        // time.
                        dealerAutoCompleteTV.setText("");
                        dealerDropDownIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        dealerAutoCompleteTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Suggestions are "Id:Name" strings, so for "12:ABC" the split gives "12" as
                // DealerId.
                Object item = adapterView.getItemAtPosition(position);
                String dealer_Item = item.toString();
                String idSplit[] = dealer_Item.split(":");
                DealerId = idSplit[0];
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
                // Shows all suggestions at once and switches the dropdown icon for the clear icon.
                dealerAutoCompleteTV.showDropDown();
                ivCross.setVisibility(View.VISIBLE);
                dealerDropDownIcon.setVisibility(View.GONE);
            }
        });
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text makes the text watcher hide the cross and drop DealerId, and
                // this handler also restores the dropdown icon.
                dealerAutoCompleteTV.setText("");
                dealerDropDownIcon.setVisibility(View.VISIBLE);
                ivCross.setVisibility(View.GONE);
            }
        });
        // Runs before the click listener: returning false lets the touch go on to the click, which
        // opens the dropdown, while returning true consumes it and shows an alert instead when the
        // active list is empty.
        dealerDropDownIcon.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ArrayList<String> tempArray = new ArrayList<>();
                if (dealerType) {
                    tempArray = alDealerName;
                } else {
                    tempArray = alSubDealerName;
                }
                if (tempArray != null && tempArray.size() > 0) {
                    return false;
                } else {
                    showCustomDialog(requireContext(), "Alert!", "No Data Available.", "OK", "", "", true);
                    return true;
                }
            }

        });

        radioButtonGroup.setVisibility(View.VISIBLE);
        // Switching type swaps the suggestion list, and setAdapter also clears the field, so a
        // dealer picked under the other type is dropped.
        radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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

        // Dealer names are needed before the autocomplete field can offer suggestions; setAdapter
        // runs only once the reply arrives.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            GetDealerName();
        }

        return view;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_pjp_asm, container, false);
    }

    /**
     * Modal alert titled "Error"; its OK button only dismisses it.
     */
    private void showErrorDialog(String message) {
        new AlertDialog.Builder(requireContext())
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Sends a request and returns at once with the new empty list; the callback fills that same
     * list object later and then binds it to the recycler.
     */
    public ArrayList<GetSetDealer> getDealer(String UserName) {
        hmDealerList = new HashMap<String, ArrayList<GetSetDealer>>();
        dealerArrayList = new ArrayList<>();
        dealerArrayListAll = new ArrayList<>();
        Log.i("devlog", "getDealer: start at ::");
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_PJPList_History?strUserName=" + UserName)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            try {

                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject getSetChldjsonObject = response.getJSONObject(i);
                                    // Objects that carry a "Status" key are left out, so only full
                                    // PJP rows become list items.
                                    if (!getSetChldjsonObject.has("Status")) {
                                        GetSetDealer getSetDealer = new GetSetDealer();
                                        // A single missing or mistyped field throws JSONException,
                                        // which stops the loop; rows added so far stay in the
                                        // list, but the recycler gets no adapter.
                                        getSetDealer.setPJPId(getSetChldjsonObject.getInt("PJPId"));
                                        getSetDealer.setRegionId(getSetChldjsonObject.getInt("RegionId"));
                                        getSetDealer.setRegionName(getSetChldjsonObject.getString("RegionName"));
                                        getSetDealer.setBranchId(getSetChldjsonObject.getInt("BranchId"));
                                        getSetDealer.setBranchName(getSetChldjsonObject.getString("BranchName"));
                                        getSetDealer.setStateId(getSetChldjsonObject.getInt("StateId"));
                                        getSetDealer.setStateName(getSetChldjsonObject.getString("StateName"));
                                        getSetDealer.setDistrictId(getSetChldjsonObject.getInt("DistrictId"));
                                        getSetDealer.setDistrictName(getSetChldjsonObject.getString("DistrictName"));
                                        getSetDealer.setTownId(getSetChldjsonObject.getInt("TownId"));
                                        getSetDealer.setTownName(getSetChldjsonObject.getString("TownName"));
                                        getSetDealer.setOutletChannelClassificationId(getSetChldjsonObject.getInt("OutletChannelClassificationId"));
                                        getSetDealer.setOutletChannelClassificationName(getSetChldjsonObject.getString("OutletChannelClassificationName"));
                                        getSetDealer.setOutletBusinessClassificationId(getSetChldjsonObject.getInt("OutletBusinessClassificationId"));
                                        getSetDealer.setOutletBusinessClassificationName(getSetChldjsonObject.getString("OutletBusinessClassificationName"));
                                        getSetDealer.setDealerId(getSetChldjsonObject.getInt("DealerId"));
                                        getSetDealer.setSAPCode(getSetChldjsonObject.getString("SAPCode"));
                                        getSetDealer.setChannelPartnerName(getSetChldjsonObject.getString("ChannelPartnerName"));
                                        getSetDealer.setDealerName(getSetChldjsonObject.getString("DealerName"));
                                        getSetDealer.setPJPCode(getSetChldjsonObject.getString("PJPCode"));
                                        getSetDealer.setUserId(getSetChldjsonObject.getInt("UserId"));
                                        getSetDealer.setUserName(getSetChldjsonObject.getString("UserName"));
                                        getSetDealer.setVisitDate(getSetChldjsonObject.getString("VisitDate"));
                                        getSetDealer.setAutoCode(getSetChldjsonObject.getString("AutoCode"));
                                        getSetDealer.setActiveStatus(getSetChldjsonObject.getString("ActiveStatus"));
                                        getSetDealer.ApprovalStatus1 = getSetChldjsonObject.getString("ApprovalStatus1");
                                        getSetDealer.Approved1 = getSetChldjsonObject.getString("Approved1");
                                        // Classification ids 1 to 7 each map to their own rank
                                        // color, and any other id falls back to the app color.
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


                                // A new adapter is built on every load, so after a refresh the
                                // recycler shows only this reply's rows.
                                subdealerAdapter = new SubdealerAdapter(getContext(), dealerArrayList);
                                recyclrrecent.setAdapter(subdealerAdapter);
                                recyclrrecent.setLayoutManager(layoutManager);
                                subdealerAdapter.notifyDataSetChanged();


                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    // A failed request leaves the list and the recycler as they were and shows
                    // nothing.
                    @Override
                    public void onError(ANError anError) {

                    }
                });

        Log.i("devlog", "getDealer: end at ::");
        return dealerArrayList;
    }

    /**
     * Creates a PJP for the selected dealer. The progress dialog cannot be cancelled, so every
     * path below dismisses it, unless the screen has left its activity, which took the dialog
     * with it.
     */
    private void GeneratePJP(String DealerId) {
        // The fourth and fifth arguments make the dialog determinate-off and not cancelable by the
        // user.
        ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppByAsm")
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("dealerId", DealerId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element's "Status" is read; an empty array throws
                            // JSONException and so takes the catch path.
                            JSONObject jsonObject = response.getJSONObject(0);
                            String ResponseData = jsonObject.getString("Status");
                            // A reply that comes after the screen has left its activity (as on a
                            // rotation) shows its status as a toast: the dialogs went with it.
                            if (getActivity() == null) {
                                DialogUtil.showToastShortLength(ResponseData);
                                return;
                            }
                            loading.dismiss();
                            // The "pjpCreated" tag makes confirming this dialog reach
                            // onButtonYesClick, which reloads the history.
                            showCustomDialog(requireContext(), "Alert!", ResponseData, "OK", "", "pjpCreated", false);
                            dealerAutoCompleteTV.setText("");
                            dealerDropDownIcon.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            if (getActivity() == null)
                                return;
                            showErrorDialog("An error occurred:" + e.getMessage());
                            loading.dismiss();
                        }

                    }

                    // Network or server failures leave DealerId unchanged, but Save already
                    // cleared the field, so the user must pick again.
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
     * Shows a fixed success message in the same dialog style as the error dialog.
     */
    private void showErrorDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle("Success")
                .setMessage("PJP Created Successfully!")
                .setPositiveButton("OK", null)
                .show();
    }

    // Loads dealer and sub-dealer names ("Id:DealerName") for the autocomplete field
    public ArrayList<GetSetProduct> GetDealerName() {
        alDealerName = new ArrayList<>();
        alSubDealerName = new ArrayList<>();
        String userName = UserPref.getUserPref().getUserName();
        // Not cancelable, so only the reply, parse-failure and error paths below close it.
        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadASMDealerNameForPJP")
                .addBodyParameter("userIds", userName)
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

                                // Classification 7 marks a sub-dealer
                                if (String.valueOf(jsonObject.getInt("OutletBusinessClassificationId")).equalsIgnoreCase("7")) {
                                    alSubDealerName.add(jsonObject.getString("Id") + ":" + jsonObject.getString("DealerName"));
                                } else {
                                    alDealerName.add(jsonObject.getString("Id") + ":" + jsonObject.getString("DealerName"));
                                }


                            }
                            setAdapter();
                            loading.dismiss();
                        } catch (Exception ex) {
                            // An exception partway through keeps the entries already added, but
                            // setAdapter is skipped, so the field keeps its previous adapter.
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
     * Clears the field through the cross icon's click handler, then binds the chosen list; the
     * threshold of 1 shows suggestions after the first typed character.
     */
    private void setAdapter() {
        ivCross.performClick();
        if (dealerType) {
            // The radio buttons are set again so they match the flags when this runs from a load
            // reply instead of from a radio change.
            rb_dealer.setChecked(true);
            rb_subdealer.setChecked(false);
            subdealer.setText("Select Dealer name");
            adapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, alDealerName);
            dealerAutoCompleteTV.setThreshold(1);
            dealerAutoCompleteTV.setAdapter(adapter);
        } else if (subDealerType) {
            rb_subdealer.setChecked(true);
            rb_dealer.setChecked(false);
            subdealer.setText("Select Sub-dealer name");
            adapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, alSubDealerName);
            dealerAutoCompleteTV.setThreshold(1);
            dealerAutoCompleteTV.setAdapter(adapter);
        }
    }

    @Override
    public void refresh() {
        if (Utils.isNetworkConnected()) {
            dealerArrayList = getDealer(UserPref.getUserPref().getUserName());
        } else {
            DialogUtil.showNetworkError();
        }
    }

    @Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);
        // Only the dialog tagged "pjpCreated" by GeneratePJP triggers a reload.
        if (from.equalsIgnoreCase("pjpCreated")) {
            refresh();
        }
    }
}
