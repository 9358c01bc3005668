/*
 * Lets a user pick a dealer or sub-dealer from a server-loaded list and start a sales order for
 * it. onCreateView wires the widgets and calls GetDealerName, which posts the user name, splits
 * the returned rows into two "Id:Name" lists and hands one to the autocomplete through setAdapter,
 * chosen by the radio group. Picking a suggestion stores DealerId, and the save button then calls
 * GeneratePJP, which looks up the dealer's code and opens splitOrderPopup. In that popup the user
 * chooses OrderType and OrderSubType, and for type 1 also a photo (returned through
 * onActivityResult) and a PO number, before SalesOrderActivity is started with the choice and gsc.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.model.GetSetProduct;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.SalesOrderActivity;
import com.galdarix.hmisempower.winit.adapters.SubdealerAdapter;
import com.galdarix.hmisempower.winit.fragments.DealerVisitZHFragment;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen fragment whose fields carry state between the dealer picker, the lookup callbacks and the
 * order type popup, so the popup and onActivityResult read what the earlier steps stored.
 */
public class UnPlannedSalesOrder extends BaseFragment {

    //auto complete text view to enter dealer code or name,etc
    private AutoCompleteTextView dealerAutoCompleteTV;

    /**
     * ivCross is shown while the field holds text or after the list has been opened; tapping it
     * clears the field and brings dealerDropDownIcon back.
     */
    private ImageView dealerDropDownIcon, ivCross ,ivVoiceSearch,ivVoiceSearchnew;
    Button btnSave;
    /**
     * Both lists hold "Id:Name" strings built by GetDealerName: rows whose
     * OutletBusinessClassificationId is "7" go to alSubDealerName, all others to alDealerName.
     * Each load replaces both with new lists.
     */
    ArrayList alDealerName = new ArrayList();
    ArrayList alSubDealerName = new ArrayList();
    DealerVisitZHFragment dealerVisitFragment;
    //adapter of auto complete text view
    ArrayAdapter adapter;
    //radio btn
    RadioGroup radioButtonGroup;
    RadioButton rb_dealer, rb_subdealer;
    /**
     * Exactly one of dealerType and subDealerType is true; the radio listener sets them as a pair
     * and setAdapter reads them to pick alDealerName or alSubDealerName.
     */
    boolean dealerType = true;
    boolean subDealerType = false;
    TextView subdealer;
    RecyclerView recyclrrecent;
    RecyclerView.LayoutManager layoutManager;
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;

    /**
     * Filled by getDealer with one GetSetDealer per history row; refresh stores the returned
     * reference here.
     */
    ArrayList<GetSetDealer> dealerArrayList;
    ArrayList<GetSetDealer> dealerArrayListAll;
    SubdealerAdapter subdealerAdapter;
    TextView RecentRequests, headerpjp, textname;
    LinearLayout llheader;
    /**
     * The dealer the order is for. GeneratePJP replaces it with a fresh object and fills DealerId,
     * OutletChannelClassificationId and SAPCode from the lookup; the popup sends it to
     * SalesOrderActivity as the "GSC" extra.
     */
    GetSetDealer gsc =new GetSetDealer();
    Main2Activity main2Activity;
    /**
     * DealerId is the text before the first colon of the picked suggestion, or null after any
     * edit; the save button accepts it only when it is not null and not "0".
     */
    String DealerId, strUserName, DealerName;
    /**
     * Kept from onCreateView because splitOrderPopup inflates its layout with it later, from
     * inside a network callback.
     */
    public LayoutInflater inflater;

    //Split order
    Preference preference;

    /**
     * Which panel of the popup is open; opening one panel clears the other flag, so at most one of
     * the two is true.
     */
    boolean isOrderAgainstPO = false;
    boolean isDirectOrder = false;
    /**
     * Set by the popup's four option rows: 1 for llPOsingleOrder and llPOsplitOrder, 2 for the two
     * llDO rows; OrderSubType is 1 for the single rows and 2 for the split rows. Both stay 0 until
     * a row is tapped.
     */
    int OrderType;
    int OrderSubType;
    CardView cvImageLayout1;
    ImageView ivPoCaptureImage;
    /**
     * isCaptured, po_Image_Location and PO_Image_Name are cleared each time the popup opens and
     * set by onActivityResult once a photo arrives; po_Image_Location holds the photo as Base64
     * text, not a file path.
     */
    boolean isCaptured;
    String po_Image_Location, PO_Image_Name;
    /**
     * Copied from the PO number field when Proceed is accepted and sent as the "LPO_Number" extra;
     * empty until then.
     */
    String LPO_Number = "";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_pjp_asm, container, false);
        this.inflater = inflater;
        preference = new Preference(requireContext());
        // Clears the secure-window flag on the host activity, so this screen may be captured in
        // screenshots and shown in the recents preview.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The cast holds only when the fragment is hosted by Main2Activity; any other host throws
        // ClassCastException here.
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
        RecentRequests = view.findViewById(R.id.RecentRequests);
        llheader = view.findViewById(R.id.llheader);
        headerpjp = view.findViewById(R.id.headerpjp);
        textname = view.findViewById(R.id.textname);
        //layout manager for the recent requests list
        layoutManager = new LinearLayoutManager(getContext());
        //create sales order page
        ivCross.setVisibility(View.GONE);
        dealerDropDownIcon.setVisibility(View.VISIBLE);
        recyclrrecent.setLayoutManager(layoutManager);
        // Sets the shared layout up for creating a sales order: the recent-requests heading and
        // list stay hidden, and only the header and the dealer picker are shown.
        btnSave.setText("Create Sales Order");
        headerpjp.setText("Create ");
        textname.setText("Sales Order");
        RecentRequests.setVisibility(View.GONE);
        recyclrrecent.setVisibility(View.GONE);
        llheader.setVisibility(View.VISIBLE);

        //method to call api when clicked on save button
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DealerId != null && !"0".equals(DealerId)) {
                    if (Utils.isNetworkConnected()) {
                        GeneratePJP(DealerId);
                        // GeneratePJP has already received the id; clearing the field fires the
                        // text watcher, which resets DealerId to null, so the same dealer cannot
                        // be submitted again without picking it again.
                        dealerAutoCompleteTV.setText("");
                        dealerDropDownIcon.setVisibility(View.VISIBLE);
                    } else {
                        DialogUtil.showNetworkError();
                    }
                } else {
                    showErrorDialog("PLEASE SELECT VALID DEALER NAME ");
                }
            }
        });

        //getting on AutoComplete click
        dealerAutoCompleteTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String dealerName = parent.getItemAtPosition(position).toString();
                // Entries are built as "Id:DealerName" when the dealers load, so the text before
                // the first colon is the dealer id, e.g. "42:Some Store" gives "42". Only picking
                // a suggestion sets DealerId; any change of the text clears it.
                DealerId = dealerName.split(":")[0];

            }
        });

        //when text change show cross icon
        dealerAutoCompleteTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DealerId = null;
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

        //when clicked on dropdown button
        dealerDropDownIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the full suggestion list without typing; the touch listener below runs
                // first and can block this click when the active list is empty.
                dealerAutoCompleteTV.showDropDown();
                ivCross.setVisibility(View.VISIBLE);
                dealerDropDownIcon.setVisibility(View.GONE);

            }
        });

        //when click on cross button
        ivCross.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {

                                           dealerAutoCompleteTV.setText("");
                                           dealerDropDownIcon.setVisibility(View.VISIBLE);
                                           ivCross.setVisibility(View.GONE);
                                       }
                                   }
        );

        //displaying dialog if there is no dealers
        dealerDropDownIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ArrayList<GetSetDealer> alName = new ArrayList<>();
                if (dealerType) {
                    alName = alDealerName;
                } else {
                    alName = alSubDealerName;
                }
                // Returning true consumes the touch, so the click that would open an empty list
                // never fires; returning false lets the normal click go on. The list checked
                // follows dealerType, e.g. with the sub-dealer button checked and no row of
                // classification 7 loaded, the alert shows instead of the list.
                if (alName != null && alName.size() > 0) {
                } else {
                    showCustomDialog(requireContext(), "Alert!", "No Data Available.", "OK", "", "", true);
                    return true;
                }
                return false;
            }
        });
        radioButtonGroup.setVisibility(View.VISIBLE);
        //radiobtn click to dealer/subdealer
        radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching type rebuilds the adapter, and setAdapter also clears the field, so a
                // dealer picked from the other list is dropped.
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

        // The dealer lists load once per view creation; without a network the picker keeps empty
        // lists and the touch listener answers with "No Data Available."
        if (Utils.isNetworkConnected()) {
            //get dealer id/name
            GetDealerName();
        } else {
            DialogUtil.showNetworkError();
        }

        return view;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_pjp_asm, parent, false);
    }

    private void showErrorDialog(String message) {
        new AlertDialog.Builder(requireContext())
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Requests the user's PJP history and turns each row into a GetSetDealer for the
     * recent-requests list. The call is asynchronous: the list returned here is the object the
     * callback adds to later, so it is still empty when the method returns.
     */
    public ArrayList<GetSetDealer> getDealer(String strUserName) {
        hmDealerList = new HashMap<>();
        dealerArrayList = new ArrayList<>();
        dealerArrayListAll = new ArrayList<>();
        Log.i("dealerlog", "getDealer: start at ::");
        AndroidNetworking.get("https://orders.example/WebMethods/AppWebService.asmx//All_PJPList_History?strUserName=" + strUserName)
                .setTag("Customer").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            // A row carrying a "Status" key is skipped rather than parsed as a
                            // dealer.
                            if (obj.has("Status")) {

                            } else {
                                GetSetDealer gsc = new GetSetDealer();
                                gsc.setPJPId(obj.getInt("PJPId"));
                                gsc.setRegionId(obj.getInt("RegionId"));
                                gsc.setRegionName(obj.getString("RegionName"));
                                gsc.setBranchId(obj.getInt("BranchId"));
                                gsc.setBranchName(obj.getString("BranchName"));
                                gsc.setStateId(obj.getInt("StateId"));
                                gsc.setStateName(obj.getString("StateName"));
                                gsc.setDistrictId(obj.getInt("DistrictId"));
                                gsc.setDistrictName(obj.getString("DistrictName"));
                                gsc.setTownId(obj.getInt("TownId"));
                                gsc.setTownName(obj.getString("TownName"));
                                gsc.setOutletChannelClassificationId(obj.getInt("OutletChannelClassificationId"));
                                gsc.setOutletChannelClassificationName(obj.getString("OutletChannelClassificationName"));
                                gsc.setOutletBusinessClassificationId(obj.getInt("OutletBusinessClassificationId"));
                                gsc.setOutletBusinessClassificationName(obj.getString("OutletBusinessClassificationName"));
                                gsc.setDealerId(obj.getInt("DealerId"));
                                gsc.setSAPCode(obj.getString("SAPCode"));
                                gsc.setChannelPartnerName(obj.getString("ChannelPartnerName"));
                                gsc.setDealerName(obj.getString("DealerName"));
                                gsc.setPJPCode(obj.getString("PJPCode"));
                                gsc.setUserId(obj.getInt("UserId"));
                                gsc.setUserName(obj.getString("UserName"));
                                gsc.setVisitDate(obj.getString("VisitDate"));
                                gsc.setAutoCode(obj.getString("AutoCode"));
                                gsc.setActiveStatus(obj.getString("ActiveStatus"));
                                gsc.ApprovalStatus1 = obj.getString("ApprovalStatus1");
                                gsc.Approved1 = obj.getString("Approved1");
                                // Maps OutletBusinessClassificationId 1 to 7 onto colour resources
                                // in the order pjp_a1, pjp_a, pjp_b, pjp_c, pjp_d, pjp_e, pjp_new;
                                // any other id, e.g. 0 or 8, falls back to app_color.
                                if (gsc.OutletBusinessClassificationId == 1) {
                                    gsc.rankColorCode = R.color.pjp_a1;
                                } else if (gsc.OutletBusinessClassificationId == 2) {
                                    gsc.rankColorCode = R.color.pjp_a;
                                } else if (gsc.OutletBusinessClassificationId == 3) {
                                    gsc.rankColorCode = R.color.pjp_b;
                                } else if (gsc.OutletBusinessClassificationId == 4) {
                                    gsc.rankColorCode = R.color.pjp_c;
                                } else if (gsc.OutletBusinessClassificationId == 5) {
                                    gsc.rankColorCode = R.color.pjp_d;
                                } else if (gsc.OutletBusinessClassificationId == 6) {
                                    gsc.rankColorCode = R.color.pjp_e;
                                } else if (gsc.OutletBusinessClassificationId == 7) {
                                    gsc.rankColorCode = R.color.pjp_new;
                                } else {
                                    gsc.rankColorCode = R.color.app_color;
                                }
                                dealerArrayList.add(gsc);
                            }
                        }
                        // The adapter is built only after the whole array is read; a JSONException
                        // on any row stops the loop, leaves the earlier rows in dealerArrayList
                        // and skips building the adapter.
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
        Log.i("dealerlog", "getDealer: end at ::");

        return dealerArrayList;
    }

    //fetching the SAP code of the dealer and opening the order type popup
    private void GeneratePJP(String DealerName) {
        // The parameter carries the selected dealer id, which goes into the DealerId query
        // parameter. gsc is replaced first so values from an earlier lookup are not carried into
        // this order.
        gsc =new GetSetDealer();
        Log.i("GeneratePJP", "GetSAPOnDealerId: dealerId" + DealerName);
        //creating the progress dialog
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // Initialises the networking library with the activity before the request is built.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://orders.example/WebMethods/AppWebService.asmx/GetSAPOnDealerId?DealerId="+ DealerName)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                           // Only the first element is read. An empty array makes getJSONObject(0)
                           // throw JSONException, which closes the dialog and shows the error
                           // message.
                           JSONObject obj = response.getJSONObject(0);
                            gsc.DealerId=Integer.parseInt(obj.getString("Id"));
                            gsc.setOutletChannelClassificationId(obj.getInt("OutletChannelClassificationId"));

                            // The code used for the order depends on the channel classification: 7
                            // takes DMSUniqueCode, any other value takes SAPCode. This check reads
                            // OutletChannelClassificationId, while GetDealerName splits its lists
                            // on OutletBusinessClassificationId.
                            if (obj.getInt( "OutletChannelClassificationId")!=7){
                                gsc.SAPCode = obj.getString( "SAPCode");
                            }else{
                                gsc.SAPCode = obj.getString( "DMSUniqueCode");
                            }
                            loading.dismiss();

                            // The popup opens only for a non-empty code; with an empty one the
                            // field is still cleared and nothing else is shown.
                            if (gsc != null && !gsc.SAPCode.isEmpty()) {
                                splitOrderPopup();
                            }
                            dealerAutoCompleteTV.setText("");
                            dealerDropDownIcon.setVisibility(View.VISIBLE);

                        } catch (JSONException e) {
                            loading.dismiss();
                            showErrorDialog("An error occurred:"+e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        showErrorDialog("Server error, please try again later.");
                        loading.dismiss();
                    }
                });

}

    /**
     * Overload with no arguments that shows a fixed "Success" alert for a created PJP.
     */
    private void showErrorDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle("Success")
                .setMessage("PJP Created Successfully!")
                .setPositiveButton("OK", null)
                .show();
    }

    //getting Dealer Name And Id
    public ArrayList<GetSetProduct> GetDealerName() {
        // Posts the user name from UserPref as userIds and fills both dealer lists from the reply.
        // The lists are replaced before the request, so setAdapter, run from the callback, binds
        // the new objects.
        alDealerName = new ArrayList();
        alSubDealerName = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://orders.example/WebMethods/AppWebService.asmx/SmartLoadASMDealerNameForPJP")
                .addBodyParameter("userIds",UserPref.getUserPref().getUserName())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            for (int i = 0, l = response.length(); i < l; i++) {
                                JSONObject jObj = response.getJSONObject(i);
                                // Classification is compared as text, so a numeric 7 and a string
                                // "7" both send the row to the sub-dealer list; e.g. a row with Id
                                // 12, DealerName "Shop" and classification 7 becomes "12:Shop" in
                                // alSubDealerName.
                                if (jObj.getString("OutletBusinessClassificationId").equalsIgnoreCase("7")) {
                                    alSubDealerName.add(jObj.getString("Id") + ":" + jObj.getString("DealerName"));
                                } else {
                                    alDealerName.add(jObj.getString("Id") + ":" + jObj.getString("DealerName"));
                                }
                            }
                            // setAdapter runs before the dialog closes and shows whichever list
                            // the radio flags currently select.
                            setAdapter();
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
        // Returned at once, before the reply has filled it.
        return alDealerName;
    }

    //Setting adapter to autoComplete textView
    private void setAdapter() {
        // performClick on the cross clears the field, which also resets DealerId through the text
        // watcher, and brings the dropdown icon back, so each adapter swap starts from an empty
        // selection.
        ivCross.performClick();
        if (dealerType) {
            // Keeps the radio buttons in line with the flags when setAdapter is called from the
            // load callback rather than from the radio listener.
            rb_dealer.setChecked(true);
            rb_subdealer.setChecked(false);
            subdealer.setText("Select Dealer name");
            adapter = new ArrayAdapter<>(getActivity(), R.layout.custom_item ,R.id.autoCompleteItem, alDealerName);
            // Suggestions start after one typed character and are filtered by ArrayAdapter against
            // the "Id:Name" text, so an entry can be found by typing the start of its id.
            dealerAutoCompleteTV.setThreshold(1);
            dealerAutoCompleteTV.setAdapter(adapter);

        } else if (subDealerType) {
            rb_subdealer.setChecked(true);
            rb_dealer.setChecked(false);
            subdealer.setText("Select Sub-dealer name");
            adapter = new ArrayAdapter<>(getActivity(), R.layout.custom_item ,R.id.autoCompleteItem, alSubDealerName);
            dealerAutoCompleteTV.setThreshold(1);
            dealerAutoCompleteTV.setAdapter(adapter);

        }

    }

    @Override
    public void refresh() {
        //get dealer data
       if (Utils.isNetworkConnected()){
           dealerArrayList = getDealer(UserPref.getUserPref().getUserName());
          }else{
            DialogUtil.showNetworkError();
           }
    }

    @Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);
        // Only a yes from the dialog tagged "pjpCreated" triggers a reload; other tags get just
        // the base handling done by super.
        if (from.equalsIgnoreCase("pjpCreated")) {
            refresh();
        }
    }

    public void splitOrderPopup() {
        // The popup is opened from a network callback, which can run after the fragment has left
        // its activity; returning here stops the later requireContext and requireActivity calls
        // from throwing.
        if(getActivity()==null) return;
        //inflate view
        View view = inflater.inflate(R.layout.order_type, null);
        // create custom dialog
        final CustomDialog customDialog = new CustomDialog(requireContext(), view,
                preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        customDialog.setCancelable(true);
        customDialog.getWindow().setGravity(Gravity.BOTTOM);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        customDialog.show();
        // Stored in fields because onActivityResult fills this image and shows cvImageLayout1
        // after the camera returns.
        ivPoCaptureImage = view.findViewById(R.id.ivCaptureImage);
        // Photo state is reset for each popup so an image from an earlier dealer is not sent with
        // this order.
        isCaptured = false;
        po_Image_Location = null;
        PO_Image_Name = null;
        cvImageLayout1 = view.findViewById(R.id.cvImageLayout1);
        LinearLayout llOrderAgainstPO = view.findViewById(R.id.llOrderAgainstPO);
        LinearLayout llexpandedOrderAgainstPO = view.findViewById(R.id.llexpandedOrderAgainstPO);
        LinearLayout llDirectOrder = view.findViewById(R.id.llDirectOrder);
        LinearLayout llExpandedDoOrder = view.findViewById(R.id.llExpandedDoOrder);
        final LinearLayout llPOsingleOrder = view.findViewById(R.id.llPOsingleOrder);
        final LinearLayout llPOsplitOrder = view.findViewById(R.id.llPOsplitOrder);
        final LinearLayout llDOsingleOrder = view.findViewById(R.id.llDOsingleOrder);
        final LinearLayout llDOsplitOrder = view.findViewById(R.id.llDOsplitOrder);
        LinearLayout llcaptureImage1 = view.findViewById(R.id.llcaptureImage1);
        TextView tvOrderTypePOHeader = view.findViewById(R.id.tvOrderTypePOHeader);
        TextView tvOrderTypeDOHeader = view.findViewById(R.id.tvOrderTypeDOHeader);
        TextView tvDOSingleDoor = view.findViewById(R.id.tvDOSingleDoor);
        TextView tvDoSplitorder = view.findViewById(R.id.tvDoSplitorder);
        TextView tvEnterPoNumber = view.findViewById(R.id.tvEnterPoNumber);
        TextView tvCaptureImageTitle = view.findViewById(R.id.tvCaptureImageTitle);
        TextView tvCaptureImageTitle2 = view.findViewById(R.id.tvCaptureImageTitle2);
        EditText etPoNumber = view.findViewById(R.id.etPoNumber);
        final Button btnProceed = view.findViewById(R.id.btnProceed);
        btnProceed.setVisibility(View.GONE);
        tvOrderTypePOHeader.setTypeface(AppConstants.Montserrat_Medium);
        tvOrderTypeDOHeader.setTypeface(AppConstants.Montserrat_Medium);
        tvDOSingleDoor.setTypeface(AppConstants.Montserrat_Medium);
        tvDoSplitorder.setTypeface(AppConstants.Montserrat_Medium);
        tvEnterPoNumber.setTypeface(AppConstants.Montserrat_Medium);
        tvCaptureImageTitle.setTypeface(AppConstants.Montserrat_Medium);
        tvCaptureImageTitle2.setTypeface(AppConstants.Montserrat_Medium);
        etPoNumber.setTypeface(AppConstants.Montserrat_Medium);
        btnProceed.setTypeface(AppConstants.Montserrat_Medium);

        ImageView ivClose = view.findViewById(R.id.ivclose);
        final ImageView ivPOdropDown = view.findViewById(R.id.ivPOdropDown);
        final ImageView ivDOdropdown = view.findViewById(R.id.ivDOdropdown);
        // Opens CameraActivity with request code 5000, which onActivityResult matches to accept
        // the photo.
        llcaptureImage1.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), CameraActivity.class);
            startActivityForResult(i, 5000);
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        View.OnClickListener orderAgainstPOListener;
        // The two panel headers behave as an accordion: tapping the open panel closes it and
        // clears all four row highlights, tapping a closed one opens it. Either way the
        // direct-order flag, its highlights and its arrow are reset, and Proceed stays hidden
        // until a row is picked.
        llOrderAgainstPO.setOnClickListener(orderAgainstPOListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOrderAgainstPO) {
                    llexpandedOrderAgainstPO.setVisibility(View.GONE);
                    llExpandedDoOrder.setVisibility(View.GONE);
                    llDOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llDOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llPOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llPOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    isOrderAgainstPO = false;
                    ivPOdropDown.setRotation(0);
                    btnProceed.setVisibility(View.GONE);
                } else {
                    llexpandedOrderAgainstPO.setVisibility(View.VISIBLE);
                    llExpandedDoOrder.setVisibility(View.GONE);
                    isOrderAgainstPO = true;
                    ivPOdropDown.setRotation(180);
                    btnProceed.setVisibility(View.GONE);
                }
                llDOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                llDOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                ivDOdropdown.setRotation(0);
                isDirectOrder = false;

            }
        });
        // Mirrors the PO header listener with the roles swapped: opening this panel hides
        // llexpandedOrderAgainstPO and resets isOrderAgainstPO, its highlights and its arrow.
        llDirectOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDirectOrder) {
                    llPOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llPOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llDOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llDOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llexpandedOrderAgainstPO.setVisibility(View.GONE);
                    llExpandedDoOrder.setVisibility(View.GONE);
                    ivDOdropdown.setRotation(0);
                    isDirectOrder = false;
                    btnProceed.setVisibility(View.GONE);
                } else {
                    llexpandedOrderAgainstPO.setVisibility(View.GONE);
                    llExpandedDoOrder.setVisibility(View.VISIBLE);
                    isDirectOrder = true;
                    ivDOdropdown.setRotation(180);
                    btnProceed.setVisibility(View.GONE);
                }
                llPOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                llPOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                ivPOdropDown.setRotation(0);
                isOrderAgainstPO = false;
            }
        });
        // Each option row highlights itself, unhighlights its partner row, shows Proceed and sets
        // OrderType and OrderSubType; the values stay until another row is tapped, even if its
        // panel is later closed.
        llPOsingleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                llPOsingleOrder.setBackgroundResource(R.drawable.ordertype_select);
                llPOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
                OrderType = 1;
                OrderSubType = 1;
            }

        });
        llPOsplitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPOsplitOrder.setBackgroundResource(R.drawable.ordertype_select);
                llPOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
                OrderType = 1;
                OrderSubType = 2;
            }
        });
        llDOsingleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llDOsingleOrder.setBackgroundResource(R.drawable.ordertype_select);
                llDOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
                OrderType = 2;
                OrderSubType = 1;
            }
        });
        llDOsplitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                llDOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                llDOsplitOrder.setBackgroundResource(R.drawable.ordertype_select);
                btnProceed.setVisibility(View.VISIBLE);
                OrderType = 2;
                OrderSubType = 2;

            }
        });

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A type 1 order needs a captured photo first; this check runs before the PO
                // number is looked at.
                if (OrderType==1 && !isCaptured) {
                    Toast.makeText(getContext(), "Please Capture image", Toast.LENGTH_SHORT).show();
                } else {
                    // && binds tighter than ||, so this passes for a type 1 order with a non-empty
                    // PO number or for any type 2 order. E.g. type 1 with "PO-7" proceeds, type 1
                    // with an empty field shows the PO message, and type 2 proceeds even with an
                    // empty field, sending "" as LPO_Number.
                    if (OrderType==1 && !etPoNumber.getText().toString().equalsIgnoreCase("") || OrderType==2) {
                        LPO_Number = etPoNumber.getText().toString();
                        // The photo extras stay null unless a photo was taken in this popup;
                        // "from" is always sent as "PunchIn".
                        Intent intent = new Intent(requireActivity(), SalesOrderActivity.class);
                        intent.putExtra("OrderType", OrderType);
                        intent.putExtra("OrderSubType", OrderSubType);
                        intent.putExtra("LPO_Number",LPO_Number);
                        intent.putExtra("from", "PunchIn");
                        intent.putExtra("po_Image_Location",po_Image_Location);
                        intent.putExtra("PO_Image_Name",PO_Image_Name);
                        intent.putExtra("GSC",gsc);
                        // The dialog is closed before the activity starts so it is not left open
                        // when the user comes back.
                        customDialog.dismiss();
                        startActivity(intent);

                    } else {
                        Toast.makeText(getContext(), "Please Enter PO number", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        customDialog.show();
    }

    /**
     * The PO photo taken from the order type popup (request code 5000): its name and Base64 text
     * go with the order, and an order against PO may then proceed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5000 && resultCode == Activity.RESULT_OK) {
            try {
                // The camera activity hands back the image Uri as text in the "URI" extra; missing
                // data or a missing extra throws and ends in the error toast.
                Uri mImageUri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), mImageUri);
                if (bitmap != null) {
                    cvImageLayout1.setVisibility(View.VISIBLE);
                    ivPoCaptureImage.setImageBitmap(bitmap);
                    // The name is the last path segment, e.g. a path ending "/Pictures/po_12.jpg"
                    // gives "po_12.jpg".
                    PO_Image_Name = mImageUri.getPath().substring(mImageUri.getPath().lastIndexOf("/") + 1);
                    po_Image_Location = Utils.getBase64EncodedString(bitmap);
                    // Set only when the bitmap decodes; a null bitmap leaves isCaptured as it was,
                    // so Proceed still asks for a capture.
                    isCaptured = true;
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }

    }
