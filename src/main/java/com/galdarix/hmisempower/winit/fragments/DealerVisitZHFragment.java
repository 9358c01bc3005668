/*
 * Lets the user pick a branch through a cascading location filter, loads that branch's dealers and
 * sub-dealers into a searchable picker, and opens a dealer dashboard for the chosen entry.
 * onAttach stores the context, and onCreateView wires the picker and Save button. onViewCreated
 * sets up the filter strip and starts loadData, which fetches filter entries on a background
 * thread, groups them by type into hmFilterData and redraws the strip. Tapping a type opens
 * showFilterPopup; Apply runs applyFilters, which reads the selected Branch and calls
 * GetDealerName to fill the dealer lists and bind them through setAdapter. Picking a suggestion
 * fills DealerId, dealerName, address and UserID, and Save hands them to callFragments. The
 * is_selected_f flags on the FilterData objects in hmFilterData hold all filter state, and all
 * three filter adapters read and write them.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.fragment.ZTPunchInDashBoardFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.SubdealerAdapter;
import com.galdarix.hmisempower.winit.dataobject.CategoryDO;
import com.galdarix.hmisempower.winit.dataobject.FilterData;
import com.galdarix.hmisempower.winit.dataobject.PresidentFilterDo;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields fall into two groups. The dealer picker state (DealerId, dealerName, address, UserID) is
 * set when a suggestion is chosen and cleared by the cross icon. The filter state (hmFilterData,
 * arrFilter, selectedCategory, arrRankNames1) is shared between the popup and the adapters.
 */
public class DealerVisitZHFragment extends BaseFragment {

    DealerVisitZHFragment selfRef;
    Button btnSave;
    private AutoCompleteTextView dealerAutoCompleteTV;
    private ImageView dealerDropDownIcon;
    private ImageView ivCross;
    private ImageView ivVoiceSearch;
    private ImageView ivVoiceSearchnew;

    Context context;
    /**
     * Each entry has the form "Id:Name:DealerAddress:UserId", built in GetDealerName for every
     * outlet whose classification is not 7; the list is replaced on each branch load.
     */
    ArrayList<String> alDealerName = new ArrayList<>();
    /**
     * Same "Id:Name:DealerAddress:UserId" format, holding only outlets whose
     * OutletBusinessClassificationId is 7.
     */
    ArrayList<String> alSubDealerName = new ArrayList<>();

    RecyclerView recyclrrecent;
    RecyclerView.LayoutManager layoutManager;
    Main2Activity main2Activity;
    ProgressDialog loading;
    /**
     * Set by applyFilters from the selected Branch entry's id; used as the query value for the
     * dealer request and passed on in the dashboard bundle.
     */
    String BranchID = "";
    String UserID = "";
    String sapCode = "";
    /**
     * First colon field of the chosen suggestion. Save rejects it when it is null, empty or "0",
     * and callFragments parses it with Integer.parseInt.
     */
    String DealerId = "";
    String dealerName = "";
    String address = "";
    RadioGroup radioButtonGroup;
    ArrayAdapter<String> adapter;
    RadioButton rb_dealer, rb_subdealer;
    /**
     * The radio listener keeps exactly one of these two flags true; setAdapter uses them to decide
     * which list feeds the picker.
     */
    boolean dealerType = true;
    boolean subDealerType = false;
    /**
     * Points at the same list object as alDealerName or alSubDealerName, not a copy; the filter
     * reads it as the full, unfiltered source.
     */
    ArrayList<String> arrNamesOriginal;
    /**
     * Cloned copy that backs the ArrayAdapter; publishResults clears and refills it, so the source
     * lists are never altered.
     */
    ArrayList<String> arrNamesDuplicate;
    TextView subdealer;
    SubdealerAdapter subdealerAdapter;


    RecyclerView rvSelectedFilters;
    ArrayList<FilterData> arrFilterDealers = new ArrayList<>();

    CustomDialog customDialog;
    RecyclerView rvFilters;
    FilterListAdapter filterListAdapter;
    FilterCategoryAdapter filterCategoryAdapter;
    FilterSubCategoryAdapter filterSubCategoryAdapter;
    SelectedFilterListAdapter selectedFilterListAdapter;
    View view;
    LinearLayout l_Top_Selelection_layout;

    LayoutInflater inflater;
    public Preference preference;
    /**
     * Entries shown in the popup's right pane. They are the same FilterData objects held in
     * hmFilterData, so flag changes made through this list are seen by every adapter.
     */
    ArrayList<FilterData> arrFilter;
    ProgressDialog progressDialog;
    /**
     * Filter entries keyed by their type string, such as "Branch"; each value lists all entries of
     * that type in response order.
     */
    HashMap<String, ArrayList<FilterData>> hmFilterData;
    ArrayList<FilterData> arrFilterData;
    /**
     * Type key currently open in the popup; FilterCategoryAdapter paints the matching row with a
     * different background from the rest.
     */
    String selectedCategory = "";
    HashMap<String, FilterData> hashFilter = new HashMap<>();
    ArrayList<String> arrSelectedFilter = new ArrayList<>();
    String LocationFilterUID = "";
    String strUserName;
    public boolean isFromAlerts = false;
    String locationUID = "";
    PresidentFilterDo presidentFilterDo;
    /**
     * Sorted type keys last computed by FilterListAdapter; its first element is the top rank, the
     * only type whose entries show without a parent being selected.
     */
    ArrayList<String> arrRankNames1 = new ArrayList<>();

    /**
     * Inflates the picker layout, wires the radio group and Save button, and resets all selection
     * state. The cast on the next line requires the fragment to be hosted by Main2Activity,
     * otherwise it throws ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflter, ViewGroup container, Bundle savedInstanceState) {

        inflater = inflter;
        View view = inflater.inflate(R.layout.fragment_create_pjp_zh, container, false);
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.showHeaderAndMenu();
        // Clearing FLAG_SECURE allows this window's content to appear in screenshots and the
        // recent-apps preview again.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dealerAutoCompleteTV = view.findViewById(R.id.dealerAutoCompleteTV);
        dealerDropDownIcon = view.findViewById(R.id.dealerDropDownIcon);
        ivCross = view.findViewById(R.id.ivCross);
        btnSave = view.findViewById(R.id.btnSave);
        recyclrrecent = view.findViewById(R.id.recyclrrecent);
        radioButtonGroup = view.findViewById(R.id.radioButtonGroup);
        rb_dealer = view.findViewById(R.id.rb_dealer);
        rb_subdealer = view.findViewById(R.id.rb_subdealer);

        subdealer = view.findViewById(R.id.subdealer);
        radioButtonGroup.setVisibility(View.VISIBLE);

        // Switching the radio button flips the mode flags and rebinds the picker; setAdapter also
        // clears any dealer chosen from the other list.
        radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rb_dealer) {
                    dealerType = true;
                    subDealerType = false;
                    setAdapter();
                } else if (checkedId == R.id.rb_subdealer) {

                    dealerType = false;
                    subDealerType = true;
                    setAdapter();
                }
            }
        });


        layoutManager = new LinearLayoutManager(getContext());

        ivCross.setVisibility(View.GONE);
        dealerDropDownIcon.setVisibility(View.VISIBLE);


        recyclrrecent.setLayoutManager(layoutManager);

        // Starts each new view with no dealer chosen and empty lists, so the touch guard asks for
        // a location filter until a branch has been applied.
        dealerAutoCompleteTV.setText("");
        BranchID = "";
        UserID = "";
        sapCode = "";
        DealerId = "";
        dealerName = "";
        address = "";
        alDealerName = new ArrayList<>();
        alSubDealerName = new ArrayList<>();
        dealerDropDownIcon.setVisibility(View.VISIBLE);
        ivCross.setVisibility(View.GONE);
        // DealerId stays empty until a suggestion is tapped, so typed text alone never passes this
        // check; navigation also requires a network connection.
        btnSave.setOnClickListener(view1 -> {
            if (DealerId == null || "0".equals(DealerId) || DealerId.isEmpty()) {
                showErrorDialog("PLEASE SELECT VALID DEALER NAME ");
                return;
            }
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                callFragments();
            }
        });
        return view;
    }


    @Override
    public View provideYourFragmentView(LayoutInflater inflator, ViewGroup parent, Bundle savedInstanceState) {
        return inflator.inflate(R.layout.fragment_create_pjp_asm, parent, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A null positive-button listener still lets the OK button dismiss the dialog, which carries
     * no further action.
     */
    private void showErrorDialog(String message) {
        new AlertDialog.Builder(requireContext())
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Rebinds the autocomplete to the list for the current mode. The performClick call runs the
     * cross icon's handler to clear the previous selection and text; before GetDealerName has
     * attached that handler, the click has no effect.
     */
    private void setAdapter() {
        ivCross.performClick();
        arrNamesDuplicate = new ArrayList<>();
        arrNamesDuplicate = new ArrayList<>();

        if (dealerType) {
            rb_dealer.setChecked(true);
            rb_subdealer.setChecked(false);
            subdealer.setText("Select Dealer name");
            arrNamesOriginal = alDealerName;
        } else if (subDealerType) {
            rb_subdealer.setChecked(true);
            rb_dealer.setChecked(false);
            subdealer.setText("Select Sub-dealer name");
            arrNamesOriginal = alSubDealerName;
        }
        // Cloning keeps the adapter's clear() and addAll() calls off the source list. Without it,
        // filtering would shrink alDealerName itself, and later searches could not recover the
        // removed names.
        arrNamesDuplicate = (ArrayList) arrNamesOriginal.clone();
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, arrNamesDuplicate) {
            @NonNull
            @Override
            public android.widget.Filter getFilter() {
                return new android.widget.Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        FilterResults filterResults = new FilterResults();
                        List<String> suggestions = new ArrayList<>(); // List to store filtered suggestions

                        // An empty query lists every entry of the source list and hides the cross
                        // icon.
                        if (constraint.length() == 0) {
                            // Clear and display all items
                            suggestions.clear();
                            suggestions.addAll(arrNamesOriginal); // Add all items from arrNamesOriginal
                            ivCross.post(() -> ivCross.setVisibility(View.GONE)); // Hide cross button, on the main thread
                        } else {
                            // Filter and update suggestions
                            ivCross.post(() -> ivCross.setVisibility(View.VISIBLE)); // Show cross button, on the main thread
                            suggestions.clear();
                            for (String name : arrNamesOriginal) {
                                if (name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                                    suggestions.add(name);
                                }

                            }
                        }

                        filterResults.values = suggestions;
                        filterResults.count = suggestions.size();
                        return filterResults;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                        try {
                            if (filterResults.count > 0) {
                                clear();
                                addAll((List<String>) filterResults.values);
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        }
                    }
                };
            }
        };
        // A threshold of 1 starts filtering after the first typed character.
        dealerAutoCompleteTV.setThreshold(1);

        dealerAutoCompleteTV.setAdapter(adapter);
    }

    /**
     * Packs the chosen dealer into a Bundle and replaces the main frame with a dashboard, adding
     * the transaction to the back stack so Back returns here. The Integer.parseInt on DealerId
     * only sees numeric ids, because GetDealerName aborts the whole load when any row's Id is not
     * numeric.
     */
    public void callFragments() {
        dealerAutoCompleteTV.setText("");
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("Dealervisit", true);
        bundle.putString("UserID", UserID);
        bundle.putString("BranchID", BranchID);
        bundle.putInt("DealerId", Integer.parseInt(DealerId));
        bundle.putString("address", address);
        bundle.putString("dealerName", dealerName);
        Log.i("useriddealerid", "getids: &UserID=" + UserID + "&BranchID=" + BranchID + "&Sapcode :=" + sapCode + "&DealerId=" + DealerId);

        // A user type of "ZONAL TRAINER", compared case-insensitively, opens
        // ZTPunchInDashBoardFragment; every other type opens BMDealerDashboard with the same
        // bundle.
        if (UserPref.getUserPref().getUserType().equalsIgnoreCase("ZONAL TRAINER")) {
            ZTPunchInDashBoardFragment producthome = new ZTPunchInDashBoardFragment();
            producthome.setArguments(bundle);
            requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in,
                            android.R.anim.fade_out)

                    .replace(R.id.frame, producthome, "")
                    .addToBackStack("")
                    .commitAllowingStateLoss();
        } else {
            BMDealerDashboard producthome = new BMDealerDashboard();
            producthome.setArguments(bundle);
            requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in,
                            android.R.anim.fade_out)

                    .replace(R.id.frame, producthome, "")
                    .addToBackStack("")
                    .commitAllowingStateLoss();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Fetches the outlets for BranchID and sorts them into dealer and sub-dealer lists. The
     * request is asynchronous, so the list returned here is the freshly created empty one; the
     * lists are filled, and the picker rebound, inside onResponse.
     */
    public ArrayList<String> GetDealerName() {

        // The lists are replaced rather than cleared, so an adapter bound earlier keeps its old
        // list until setAdapter rebinds it after the response.
        alDealerName = new ArrayList<>();
        alSubDealerName = new ArrayList<>();
        arrFilterDealers = new ArrayList<>();
        // A non-cancelable dialog held in a local variable; both callbacks dismiss it, including
        // the parsing failure path.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        String mURL = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDealerFilterOnBranchId?BranchId=" + BranchID;
        Log.i("GetDealerFilterOnBranchId", "Request: " + mURL);
        AndroidNetworking.get(mURL)
                .setTag("Product")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.i("GetDealerFilterOnBranchId", "Response: " + response.toString());
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // Rows that carry a "Status" key are not outlet rows and are
                                // skipped.
                                if (!jsonObject.has("Status")) {
                                    FilterData filterData = new FilterData();
                                    // A non-numeric Id throws here and jumps to the catch, which
                                    // stops processing every remaining row.
                                    filterData.id = Integer.parseInt(jsonObject.getString("Id"));
                                    filterData.code = jsonObject.getString("Code");
                                    filterData.name = jsonObject.getString("Name");
                                    filterData.dealerAddress = jsonObject.getString("DealerAddress");
                                    // getInt throws when OutletBusinessClassificationId is missing
                                    // or not numeric, which also ends the loop through the catch.
                                    int outletBusinessClassification = jsonObject.getInt("OutletBusinessClassificationId");
                                    String outletId = String.valueOf(outletBusinessClassification);
                                    // Classification 7 marks a sub-dealer
                                    if (outletId.equalsIgnoreCase("7")) {
                                        // Fields are joined with ':' because onItemClick splits on
                                        // ':' by position. For example, "12:Ramesh Traders:Main
                                        // Rd:45" gives DealerId 12 and UserID 45, so a name or
                                        // address containing ':' would shift the later fields.
                                        alSubDealerName.add(jsonObject.getString("Id") + ":" + jsonObject.getString("Name") + ":" + jsonObject.getString("DealerAddress") + ":" + jsonObject.getString("UserId"));
                                    } else {
                                        alDealerName.add(jsonObject.getString("Id") + ":" + jsonObject.getString("Name") + ":" + jsonObject.getString("DealerAddress") + ":" + jsonObject.getString("UserId"));
                                    }
                                }

                            }

                            // The toast checks only the dealer list, so a branch with sub-dealers
                            // but no dealers still shows "No Data Found".
                            if (alDealerName == null || alDealerName.size() <= 0) {
                                Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                            }

                            // Rebinds the picker to the new lists before the item, dropdown and
                            // cross listeners are attached.
                            setAdapter();
                            dealerAutoCompleteTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The item comes from the adapter's filtered copy; index 0 to
                                    // 3 of the split give id, name, address and user id.
                                    DealerId = parent.getItemAtPosition(position).toString().split(":")[0];
                                    dealerName = parent.getItemAtPosition(position).toString().split(":")[1];
                                    address = parent.getItemAtPosition(position).toString().split(":")[2];
                                    UserID = parent.getItemAtPosition(position).toString().split(":")[3];
                                }
                            });
                            // Opens the current suggestion list without typing and swaps the
                            // dropdown icon for the cross icon.
                            dealerDropDownIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dealerAutoCompleteTV.showDropDown();
                                    ivCross.setVisibility(View.VISIBLE);
                                    dealerDropDownIcon.setVisibility(View.GONE);
                                }
                            });
                            // Clears the chosen dealer and the text; setAdapter also triggers this
                            // handler through performClick when the mode changes.
                            ivCross.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DealerId = "";
                                    dealerName = "";
                                    address = "";
                                    UserID = "";
                                    dealerAutoCompleteTV.setText("");
                                    dealerDropDownIcon.setVisibility(View.VISIBLE);
                                    ivCross.setVisibility(View.GONE);
                                }
                            });

                            loading.dismiss();

                        } catch (Exception e) {
                            loading.dismiss();
                            DialogUtil.showServerError();
                            Log.i("GetDealerFilterOnBranchId", "ANError: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.i("GetDealerFilterOnBranchId", "ANError: " + anError.getErrorBody());
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alDealerName;
    }

    @Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("pjpCreated")) {
            refresh();
        }
    }

    @Override
    public void refresh() {

    }

    /**
     * Reads from the view field, so onViewCreated must assign view before calling this method.
     */
    public void initControls() {


        rvSelectedFilters = view.findViewById(R.id.rvSelectedFilters);
        rvFilters = view.findViewById(R.id.rvFilters);


    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        view = v;

        initControls();

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);

        // An empty map makes getItemCount return 0 and sets arrRankNames1 to an empty list until
        // the filter response arrives.
        filterListAdapter = new FilterListAdapter(new HashMap<>());
        rvFilters.setLayoutManager(layoutManager);
        rvFilters.setAdapter(filterListAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);

        selectedFilterListAdapter = new SelectedFilterListAdapter(new ArrayList<>());
        rvSelectedFilters.setLayoutManager(layoutManager1);
        rvSelectedFilters.setAdapter(selectedFilterListAdapter);

        callServer();

        // Returning true consumes the touch, so the field cannot be edited. This happens when both
        // lists are empty (the user is asked for a location filter) or when the list for the
        // current mode is empty; returning false lets normal editing and filtering proceed.
        dealerAutoCompleteTV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((alDealerName != null && alDealerName.size() > 0) || (alSubDealerName != null && alSubDealerName.size() > 0)){
                } else {
                    showCustomDialog(context, "Alert!", "Please select location filter.", "OK", "", "", true);
                    return true;

                }
                if (dealerType) {
                    if (alDealerName == null || alDealerName.size() <= 0) {
                        showCustomDialog(context, "Alert!", "No Dealer's Available.", "OK", "", "", true);
                        return true;
                    }
                } else {
                    if (alSubDealerName == null || alSubDealerName.size() <= 0) {
                        showCustomDialog(context, "Alert!", "No Sub-Dealer's Available.", "OK", "", "", true);
                        return true;
                    }
                }

                return false;
            }
        });
        setAdapter();

    }


    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        context = mContext;
        preference = new Preference(context);
    }

    /**
     * Without a network connection only a toast is shown and the filter strip stays empty.
     */
    public void callServer() {
        if (!Utils.isNetworkConnected()) {
            Toast.makeText(context, "Poor Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            loadData();
        }
    }

    /**
     * Replaces any progress dialog already on screen with a new non-cancelable one, then issues
     * the filter request from a new thread; the request callbacks dismiss the dialog. The lock is
     * an interned string literal, so it is shared with any other code that synchronizes on the
     * same literal.
     */
    private void loadData() {
        synchronized ("PresidentDashBoard") {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getMyLocationFilters();
                }
            }).start();
        }
    }

    /**
     * Requests the location filters for the current user type and user id, then groups the entries
     * by type into hmFilterData. The filter strip is redrawn on the UI thread.
     */
    private void getMyLocationFilters() {
        presidentFilterDo = new PresidentFilterDo();
        hmFilterData = new HashMap<>();
        arrFilterData = new ArrayList<>();
        AndroidNetworking.initialize(requireContext());
        String mURL = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx//GetMyLocationFiltersForPresidentDD?UserTypeId=" + UserPref.getUserPref().getUser_Type() + "&UserId=" + UserPref.getUserPref().getUserId();
        Log.i("PresidentAPI", "GetMyLocationFiltersForPresidentDD: " + mURL);
        AndroidNetworking.get(mURL)
                .setTag("PresidentAPI")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // A response containing "Status" anywhere is not parsed, so the freshly
                        // created empty PresidentFilterDo is kept.
                        if (response != null && !response.contains("Status")) {
                            Gson gson = new Gson();
                            presidentFilterDo = gson.fromJson(response, PresidentFilterDo.class);
                        }

                        if (presidentFilterDo != null) {

                            if (presidentFilterDo.filterData != null && presidentFilterDo.filterData.size() > 0) {
                                // Each entry is appended to the list for its type, and the list is
                                // created on first sight. Types Zone, Branch, Branch give {Zone:
                                // [z1], Branch: [b1, b2]}.
                                for (FilterData filterData : presidentFilterDo.filterData) {
                                    String type = filterData.type;
                                    arrFilterData = hmFilterData.get(type);
                                    if (arrFilterData == null) {
                                        arrFilterData = new ArrayList<>();
                                    }
                                    arrFilterData.add(filterData);
                                    hmFilterData.put(type, arrFilterData);
                                }
                            }

                            // The adapter is refreshed through runOnUiThread, so it is notified on
                            // the main thread whichever thread delivers the callback.
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    filterListAdapter.refresh(hmFilterData);
                                }
                            });
                        }

                        // The progress dialog is dismissed on both a parsed and an unparsed
                        // response, and again in onError.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.i("PresidentAPI", "getMyLocationFilters: " + CalendarUtils.getCurrentTime());
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.i("PresidentAPI", "getMyLocationFilters: " + CalendarUtils.getCurrentTime());

                    }
                });


    }


    /**
     * Opens the bottom dialog for one filter type. The left pane lists every type, and the right
     * pane (arrFilter) lists the entries of this type whose parentLocationId equals the locationId
     * of a selected entry of its parent type, taken from the first entry's parentType. If State
     * "S1" is selected, only Branch entries with parentLocationId "S1" appear.
     */
    public void showFilterPopup(String selectedCategory) {
        View bottomSheetView = inflater.inflate(R.layout.filter_bottom_sheet_pjp, null);
        // Width is the stored display width minus 20, with 320 as the default when nothing is
        // stored.
        customDialog = new CustomDialog(requireContext(), bottomSheetView, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 20, WindowManager.LayoutParams.WRAP_CONTENT, true);

        RecyclerView rvfilterSubCategory = bottomSheetView.findViewById(R.id.rvfilterSubCategory);
        RecyclerView rvSubSubCategory = bottomSheetView.findViewById(R.id.rvSubSubCategory);
        ImageView ivclose = bottomSheetView.findViewById(R.id.ivclose);
        TextView tvClearAll = bottomSheetView.findViewById(R.id.tvClearAll);
        l_Top_Selelection_layout = bottomSheetView.findViewById(R.id.lllayout1);
        TextView tvselectAll = bottomSheetView.findViewById(R.id.tvselectAll);
        TextView tvFilterTitle = bottomSheetView.findViewById(R.id.tvFilterTitle);
        Button btnclearAll = bottomSheetView.findViewById(R.id.btnclearAll);
        Button btnApply = bottomSheetView.findViewById(R.id.btnApply);

        tvFilterTitle.setTypeface(AppConstants.Montserrat_Bold);
        // The top selection row, Select all and Clear all are hidden, so the right pane works only
        // through single taps.
        l_Top_Selelection_layout.setVisibility(View.GONE);
        tvClearAll.setVisibility(View.GONE);
        tvselectAll.setVisibility(View.GONE);
        this.selectedCategory = selectedCategory;
        rvfilterSubCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new category adapter is built on each opening, so its sorted key list matches the
        // current hmFilterData.
        filterCategoryAdapter = new FilterCategoryAdapter(hmFilterData);
        rvfilterSubCategory.setAdapter(filterCategoryAdapter);

        arrFilter = new ArrayList<>();
        // If the chosen type has no entries, arrFilter stays empty and the right pane shows
        // nothing.
        ArrayList<FilterData> arrSelectedList = hmFilterData.get(selectedCategory);
        if (arrSelectedList != null && arrSelectedList.size() > 0) {
            ArrayList<String> arrSelectedIds = new ArrayList();

            FilterData filterData = arrSelectedList.get(0);
            String parentType = filterData.parentType;
            ArrayList<FilterData> arrParentList = hmFilterData.get(parentType);
            if (arrParentList != null && arrParentList.size() > 0) {
                for (FilterData filterData1 : arrParentList) {
                    if (filterData1.is_selected_f) {
                        arrSelectedIds.add(filterData1.locationId);
                    }
                }

                if (arrSelectedIds.size() > 0) {
                    for (FilterData filterData1 : arrSelectedList) {
                        for (String locationUID : arrSelectedIds) {
                            if (filterData1.parentLocationId.equalsIgnoreCase(locationUID)) {
                                arrFilter.add(filterData1);
                            }
                        }
                    }
                } else {
                    // With no parent selected, only the top-ranked type from arrRankNames1 shows
                    // its entries. Here arrFilter becomes the map's own list, so flag changes land
                    // directly in hmFilterData.
                    if (arrRankNames1 != null && arrRankNames1.size() > 0) {
                        if (selectedCategory.equalsIgnoreCase(arrRankNames1.get(0))) {
                            arrFilter = hmFilterData.get(selectedCategory);
                        }
                    }
                }
            } else {
                // The same top-rank rule applies when the parent type has no entries in the map.
                if (arrRankNames1 != null && arrRankNames1.size() > 0) {
                    if (selectedCategory.equalsIgnoreCase(arrRankNames1.get(0))) {
                        arrFilter = hmFilterData.get(selectedCategory);
                    }
                }
            }
        }

        rvSubSubCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        filterSubCategoryAdapter = new FilterSubCategoryAdapter(arrFilter);
        rvSubSubCategory.setAdapter(filterSubCategoryAdapter);

        tvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changes every visible entry's flag and redraws the right pane; the strip counts
                // update on the next refresh.
                UpdateSubList(false);
                filterSubCategoryAdapter.refresh(arrFilter);
            }
        });
        tvselectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateSubList(true);
                filterSubCategoryAdapter.refresh(arrFilter);
            }
        });
        // applyFilters reads the Branch selection, and the category refresh also refreshes the
        // strip so its selected counts are current.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilters();
                filterCategoryAdapter.refresh();
            }
        });
        btnclearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAllFilter();
            }
        });
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
        });

        // The window is placed at the bottom with its animation style set through the layout
        // params before show.
        customDialog.setCancelable(true);
        customDialog.getWindow().setGravity(Gravity.BOTTOM);
        Window window = customDialog.getWindow();
        android.view.WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.DialogAnimation;
        customDialog.show();
    }

    /**
     * Clears the flag on every entry in the current pane and in every type of hmFilterData. Only
     * the right pane is redrawn, the popup stays open and BranchID is left unchanged.
     */
    private void clearAllFilter() {
        if (arrFilter != null && arrFilter.size() > 0) {
            for (FilterData filterData : arrFilter) {
                filterData.is_selected_f = false;
            }
        }

        if (hmFilterData != null && hmFilterData.size() > 0) {
            for (Map.Entry<String, ArrayList<FilterData>> listEntry : hmFilterData.entrySet()) {
                ArrayList<FilterData> arrSelectedList = listEntry.getValue();
                for (FilterData filterData : arrSelectedList) {
                    filterData.is_selected_f = false;
                }
            }
        }
        filterSubCategoryAdapter.refresh(arrFilter);
    }

    /**
     * Looks only at the "Branch" type and sets BranchID and UserName from its selected entry.
     * Single selection per type leaves at most one such entry. BranchID is not reset first, so
     * when no Branch is selected a branch applied earlier remains in effect.
     */
    private void applyFilters() {
        arrSelectedFilter = new ArrayList<>();

        if (hmFilterData != null && hmFilterData.size() > 0) {
            JsonArray jsonArrResults = new JsonArray();
            JsonObject jsonObject = new JsonObject();
            String UserName = "";
            for (String type : hmFilterData.keySet()) {
                if (type.equalsIgnoreCase("Branch")) {
                    ArrayList<FilterData> arrFilter = hmFilterData.get(type);
                    for (FilterData filterData : arrFilter) {
                        if (filterData.type.equalsIgnoreCase("Branch") && filterData.is_selected_f) {
                            BranchID = String.valueOf(filterData.id);
                            UserName = filterData.name;

                        }
                    }
                }
            }
            Log.i("useriddealerid", "getids: &UserID=" + UserID + "&BranchID=" + BranchID + "&sapCode=" + sapCode);
            String sPartnerName = "";
            Log.i("useriddealerid", "getids: &UserName=" + UserName + "&sPartnerName=" + sPartnerName);
            // With no branch known, a toast is shown and the popup stays open for another choice.
            if (BranchID == null || BranchID.isEmpty()) {
                Toast.makeText(context, "Please select Branch.", Toast.LENGTH_SHORT).show();
            } else {
                // Closes the popup before loading dealers; the dealer request runs only when a
                // network connection is present.
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }

                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    GetDealerName();
                }
            }
        }


    }


    /**
     * Sets the flag on each entry of arrFilter; these are the same objects as in hmFilterData, so
     * the change carries over to every adapter.
     */
    private void UpdateSubList(boolean selected) {
        if (arrFilter != null && arrFilter.size() > 0) {
            for (FilterData filterData : arrFilter) {
                filterData.is_selected_f = selected;
            }
        }
    }

    /**
     * Posts the given JSON as the form field "jsonData". If the first element of the response has
     * LocationFilterUID, it is stored in both locationUID and LocationFilterUID. Failures show the
     * error body or the exception text in a toast.
     */
    private void saveFilter(String postParams) {
        Log.i("saveFilters", "saveFilter: " + postParams);
        final ProgressDialog loading = ProgressDialog.show(requireContext(), "Refreshing Dashboard...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(requireContext());
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/SaveLocationFilter")
                .addBodyParameter("jsonData", postParams)
                .setTag("SaveFilters")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject object = response.getJSONObject(0);
                                if (object.has("LocationFilterUID")) {
                                    locationUID = object.getString("LocationFilterUID");
                                    LocationFilterUID = object.getString("LocationFilterUID");
                                    Log.i("saveFilters", "locationUID: " + locationUID);
                                }
                            } catch (JSONException e) {
                                loading.dismiss();
                                Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        loading.dismiss();

                        Toast.makeText(requireContext(), anError.getErrorBody(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Horizontal strip with one chip per filter type, ordered by rankOrder; each chip shows how
     * many of its entries are selected, and tapping it opens showFilterPopup for that type.
     */
    public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.ViewHolder> {
        private final int currentViewType = 1;
        private static final int VIEW_TYPE_LIST = 1;
        private static final int VIEW_TYPE_GRID = 2;
        private ArrayList<CategoryDO> SubCategoryList;

        int SelectedPosition = -1;
        HashMap<String, ArrayList<FilterData>> hmFilterData;
        ArrayList<String> arrRankNames = new ArrayList<>();
        /**
         * The array index is the rank: Country is 0 and Partner is 6, and any type not listed
         * ranks last at Integer.MAX_VALUE. Keys {Custom, Branch, Zone} sort to Zone, Branch,
         * Custom.
         */
        String[] rankOrder = {"Country", "Zone", "State", "Branch", "ASM", "Area", "Partner"};
        Map<String, Integer> hm;

        /**
         * This constructor leaves hmFilterData null, so getItemCount returns 0.
         */
        public FilterListAdapter(ArrayList<CategoryDO> SubCategoryList) {
            this.SubCategoryList = SubCategoryList;
            setSelectedPosition(-1);
            notifyDataSetChanged();
        }


        /**
         * Sorts the map's keys by rank and publishes the sorted list to the fragment's
         * arrRankNames1. The sort uses getOrDefault, which needs API 24; below that, keys stay in
         * HashMap iteration order.
         */
        public FilterListAdapter(HashMap<String, ArrayList<FilterData>> hmFilterData) {
            this.hmFilterData = hmFilterData;

            if (hmFilterData != null && hmFilterData.size() > 0) {
                hm = new HashMap<String, Integer>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }

                arrRankNames = new ArrayList<>(hmFilterData.keySet());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrRankNames, new Comparator<String>() {
                        public int compare(String o1, String o2) {
                            return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));
                        }
                    });
                }
            }
            // The fragment field and this adapter share one list object, so showFilterPopup sees
            // the same order that the strip shows.
            arrRankNames1 = arrRankNames;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_filter, null);
            return new ViewHolder(view);
        }


        /**
         * Stores the index and redraws every chip.
         */
        public void setSelectedPosition(int SelectedPosition) {
            this.SelectedPosition = SelectedPosition;
            notifyDataSetChanged();
        }


        /**
         * Called with the map loaded by getMyLocationFilters; it repeats the constructor's rank
         * sort, updates arrRankNames1 and redraws.
         */
        public void refresh(HashMap<String, ArrayList<FilterData>> hmFilterData) {
            this.hmFilterData = hmFilterData;
            if (hmFilterData != null && hmFilterData.size() > 0) {
                hm = new HashMap<String, Integer>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }

                arrRankNames = new ArrayList<>(hmFilterData.keySet());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrRankNames, new Comparator<String>() {
                        public int compare(String o1, String o2) {
                            return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));
                        }
                    });
                }
            }
            arrRankNames1 = arrRankNames;
            setSelectedPosition(-1);
            notifyDataSetChanged();
        }

        /**
         * Redraws without re-sorting, so the selected counts reflect flags changed in the popup.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            Animation animShow = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.slide_up);
            animShow.setDuration(100);
            final String key = arrRankNames.get(position);
            ArrayList<FilterData> list = hmFilterData.get(key);
            int count = 0;
            for (FilterData filterData : list) {
                if (filterData.is_selected_f) {
                    count++;
                }
            }

            if (count > 0) {
                holder.tvSubcategory.setText(key + " (" + count + ")");
                holder.tvSubcategory.setTextColor(context.getResources().getColor(R.color.winit_blue));
                holder.tvSubcategory.setTypeface(AppConstants.Montserrat_SemiBold);
                holder.llSubcatBg.setBackground(getResources().getDrawable(R.drawable.subcategorycellborder));
            } else {
                holder.tvSubcategory.setText(key);
                holder.tvSubcategory.setTextColor(context.getResources().getColor(R.color.black));
                holder.tvSubcategory.setTypeface(AppConstants.Montserrat_SemiBold);
                holder.llSubcatBg.setBackground(getResources().getDrawable(R.drawable.subcat_unselect));
            }

            // The key is captured per row, so each chip opens the popup for its own type.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterPopup(key);
                }
            });

            holder.itemView.setAnimation(animShow);
        }

        @Override
        public int getItemCount() {
            if (hmFilterData != null && hmFilterData.size() > 0) {
                return hmFilterData.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView never reuses a
         * holder from another position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public void getSubCatList() {

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvSubcategory;
            ImageView subTag;
            LinearLayout llSubcatBg;


            public ViewHolder(View view) {
                super(view);
                tvSubcategory = view.findViewById(R.id.tvSubcategory);

                llSubcatBg = view.findViewById(R.id.llSubcatBg);
                subTag = view.findViewById(R.id.subTag);

            }

        }
    }


    /**
     * Shows selected filter names in a row, with a comma after every name but the last: ["North",
     * "Delhi"] renders as "North," and "Delhi".
     */
    public class SelectedFilterListAdapter extends RecyclerView.Adapter<SelectedFilterListAdapter.ViewHolder> {
        private final int currentViewType = 1;
        private static final int VIEW_TYPE_LIST = 1;
        private static final int VIEW_TYPE_GRID = 2;
        ArrayList<String> arrSelectedList;

        public SelectedFilterListAdapter(ArrayList<String> arrSelectedList) {
            this.arrSelectedList = arrSelectedList;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_filter_list, null);
            return new ViewHolder(view);
        }


        /**
         * Replaces the list reference and redraws; the fragment starts it with an empty list.
         */
        public void refresh(ArrayList<String> arrSelectedList) {
            this.arrSelectedList = arrSelectedList;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            String selectedList = arrSelectedList.get(position);
            holder.tvSubcategory.setTypeface(AppConstants.Montserrat_Bold);
            holder.tvSubcategory.setText(selectedList + ",");
            if (position == arrSelectedList.size() - 1) {
                holder.tvSubcategory.setText(selectedList);
            }

        }

        @Override
        public int getItemCount() {
            if (arrSelectedList != null && arrSelectedList.size() > 0) {
                return arrSelectedList.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvSubcategory;

            public ViewHolder(View view) {
                super(view);
                tvSubcategory = view.findViewById(R.id.tvSubcategory);
            }

        }
    }

    /**
     * Left pane of the filter popup, listing types in the same rank order as the strip. Tapping a
     * row makes it the selectedCategory and recomputes the right pane.
     */
    public class FilterCategoryAdapter extends RecyclerView.Adapter<FilterCategoryAdapter.ViewHolder> {

        int selectedPosition = 0;
        HashMap<String, ArrayList<FilterData>> hmFilterData;
        ArrayList<CategoryDO> arrayListTemp;
        ArrayList<String> arrRankNames = new ArrayList<>();
        String[] rankOrder = {"Country", "Zone", "State", "Branch", "ASM", "Area", "Partner"};
        Map<String, Integer> hm;
        boolean isZoneSelected = false;
        boolean isStateSelected = false;
        boolean isBranchSelected = false;

        public FilterCategoryAdapter(HashMap<String, ArrayList<FilterData>> hmFilterData) {
            this.hmFilterData = hmFilterData;
            if (hmFilterData != null && hmFilterData.size() > 0) {
                hm = new HashMap<String, Integer>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }

                arrRankNames = new ArrayList<>(hmFilterData.keySet());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrRankNames, new Comparator<String>() {
                        public int compare(String o1, String o2) {
                            return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));
                        }
                    });
                }
            }
        }

        /**
         * Also refreshes the fragment's strip, so Apply updates both panes' view of the selected
         * counts.
         */
        public void refresh() {
            filterListAdapter.refresh();
            notifyDataSetChanged();
        }

        /**
         * Re-sorts the keys of the given map by rank and redraws.
         */
        public void refresh(HashMap<String, ArrayList<FilterData>> hmFilterData) {
            this.hmFilterData = hmFilterData;
            if (hmFilterData != null && hmFilterData.size() > 0) {
                hm = new HashMap<String, Integer>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }

                arrRankNames = new ArrayList<>(hmFilterData.keySet());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrRankNames, new Comparator<String>() {
                        public int compare(String o1, String o2) {
                            return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));
                        }
                    });
                }
            }
            notifyDataSetChanged();
        }


        public void selectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filtercategory_cell, null);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            int selectedColor = Color.parseColor("#27E1DFDF");
            int whiteColor = Color.parseColor("#ffffff");
            int skyblueColor = Color.parseColor("#e6e5e9");
            final String key = arrRankNames.get(position);
            ArrayList<FilterData> list = hmFilterData.get(key);
            holder.tvCategoryName.setText(key);
            holder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvCategoryName.setTypeface(AppConstants.Montserrat_SemiBold);
            if (selectedCategory.equalsIgnoreCase(key)) {
                holder.itemView.setBackgroundColor(whiteColor);
            } else {
                holder.itemView.setBackgroundColor(selectedColor);
            }

            holder.llCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies the same parent cascade as showFilterPopup. When no parent entry is
                    // selected, a type other than the top rank shows a "Please select
                    // <parentType>" toast and an empty right pane.
                    selectedCategory = key;
                    arrFilter = new ArrayList<>();
                    ArrayList<FilterData> arrSelectedList = hmFilterData.get(key);
                    if (arrSelectedList != null && arrSelectedList.size() > 0) {
                        ArrayList<String> arrSelectedIds = new ArrayList();

                        String parentType = arrSelectedList.get(0).parentType;
                        ArrayList<FilterData> arrParentList = hmFilterData.get(parentType);
                        if (arrParentList != null && arrParentList.size() > 0) {
                            for (FilterData filterData1 : arrParentList) {
                                if (filterData1.is_selected_f) {
                                    arrSelectedIds.add(filterData1.locationId);
                                }
                            }

                            if (arrSelectedIds.size() > 0) {
                                for (FilterData filterData1 : arrSelectedList) {
                                    for (String locationUID : arrSelectedIds) {
                                        if (filterData1.parentLocationId.equalsIgnoreCase(locationUID)) {
                                            arrFilter.add(filterData1);
                                        }
                                    }
                                }
                            } else {
                                // The top rank here comes from this adapter's own sorted list, not
                                // from arrRankNames1.
                                if (key.equalsIgnoreCase(arrRankNames.get(0))) {
                                    arrFilter = hmFilterData.get(key);
                                } else {
                                    Toast.makeText(context, "Please select " + parentType, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (key.equalsIgnoreCase(arrRankNames.get(0))) {
                                arrFilter = hmFilterData.get(key);
                            }
                        }

                    }
                    // The right pane is refreshed even when arrFilter is empty, clearing entries
                    // left from the previously chosen type.
                    filterSubCategoryAdapter.refresh(arrFilter);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            if (hmFilterData != null && hmFilterData.size() > 0) {
                return hmFilterData.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvCategoryName;
            LinearLayout llCategory;

            public ViewHolder(View view) {
                super(view);
                tvCategoryName = view.findViewById(R.id.tvProductCategor);
                llCategory = view.findViewById(R.id.llCategory);
            }

        }
    }

    /**
     * Right pane of the popup, showing one checkbox row per entry. Flags change immediately in
     * hmFilterData, but BranchID and the dealer lists change only when Apply runs applyFilters.
     */
    public class FilterSubCategoryAdapter extends RecyclerView.Adapter<FilterSubCategoryAdapter.ViewHolder> {

        int selectedPosition = -1;


        ArrayList<FilterData> arraySubCategory;

        int count = 0;


        public FilterSubCategoryAdapter(ArrayList<FilterData> arraySubCategory) {
            this.arraySubCategory = arraySubCategory;
        }

        public void refresh(ArrayList<FilterData> arraySubCategory) {
            this.arraySubCategory = arraySubCategory;
            notifyDataSetChanged();
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvfilter_product_cat_cell, null);

            return new ViewHolder(mLayout);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The row's checkbox image follows the entry's is_selected_f flag.
            final FilterData filterData = arraySubCategory.get(position);
            holder.subCategoryName.setTypeface(AppConstants.Montserrat_Bold);
            holder.subCategoryName.setText(filterData.name);

            if (filterData.is_selected_f) {
                holder.ivcheckbox1.setImageResource(R.drawable.check);
            } else {
                holder.ivcheckbox1.setImageResource(R.drawable.uncheck);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Single selection within a filter type
                    ArrayList<FilterData> arrData = hmFilterData.get(filterData.type);
                    // Every entry of this type is unset across the whole map, including ones
                    // hidden by the parent cascade. With Branch A checked, tapping Branch B leaves
                    // only B checked.
                    if (arrData != null && arrData.size() > 0) {
                        for (FilterData filterData1 : hmFilterData.get(filterData.type)) {
                            filterData1.is_selected_f = false;
                        }
                    }
                    filterData.is_selected_f = true;
                    // Only this pane and its rows are redrawn; the strip and left pane update
                    // after Apply.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            if (arraySubCategory != null && arraySubCategory.size() > 0) {
                return arraySubCategory.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView subCategoryName;

            ImageView ivcheckbox1;

            public ViewHolder(View view) {
                super(view);
                subCategoryName = view.findViewById(R.id.subCategoryName);

                ivcheckbox1 = view.findViewById(R.id.ivcheckbox1);
            }

        }
    }

}
