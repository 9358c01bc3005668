/*
 * Shows the signed-in user's sub-dealer enrolment history for one month and lets the user search
 * it and pick another month. onCreateView builds the list screen and starts a load for the current
 * month. getSubDealer fetches a JSON array, turns each record into a GetSetSubDealer, stores the
 * result in subdealerArrayList and pushes it to the adapter. The search box filters that stored
 * list in memory. The refresh icon, the month picker and the option callback each start a new
 * fetch, and every fetch replaces the stored list.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.icu.text.DateFormatSymbols;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.SubdealerhistoryAdapter;
import com.galdarix.hmisempower.winit.dataobject.GetSetSubDealer;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for option selections through onOptionSelected, which reloads the current month's
 * history.
 */
public class SubDealerHistory extends BaseFragment implements OnSelectedOptionListener {
    RecyclerView recycle_subdealersummary;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the last fetched list. getSubDealer replaces it with a fresh list at the start of each
     * request, and the search filter reads it. It stays null until the first request is made, for
     * example when there was no network at start-up.
     */
    ArrayList<GetSetSubDealer> subdealerArrayList;
    EditText etSearch;
    /**
     * Created once with the current date and never moved. The initial load and the refresh icon
     * both read their month from it, so neither follows a month chosen in the picker.
     */
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    String formattedDate;
    String UserId;
    Main2Activity main2Activity;
    String UserType;
    /**
     * After a search this points to the same list object as subdealerArrayList, not to a copy.
     */
    ArrayList<GetSetSubDealer> arrDealerListTemp = new ArrayList<>();
    TextView tvNoData;
    ImageView ivHistory;
    TextView tvmonthyear;
    String currentMonthyear;
    /**
     * Set only by the picker's OK button: selectedmonth is one-based (1 to 12) and selectedyear is
     * the picked year.
     */
    public int selectedmonth, selectedyear;
    private SubdealerhistoryAdapter subdealerhistoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sub_dealer_history, container, false);
        // Clears FLAG_SECURE on the host window, so screenshots and screen recording are allowed
        // while this screen is shown.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Initialize Main2Activity
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu(); // Hide header and menu

        UserId = UserPref.i().getUserId();

        // Label text such as the full month name followed by the year (format "MMMM yyyy"), used
        // only for display. Requests use the "MM-yyyy" form from DateFormat2.
        currentMonthyear = DateFormat1(calendar.getTime());

        //Initialise the view
        tvmonthyear = view.findViewById(R.id.tvmonthyear);
        etSearch = view.findViewById(R.id.etSearch);
        tvNoData = view.findViewById(R.id.tvNoData);
        ivHistory = view.findViewById(R.id.ivHistory);
        recycle_subdealersummary = view.findViewById(R.id.recycle_subdealersummary);

        // Starts the request before the adapter exists. The response comes back asynchronously,
        // after this method has attached the adapter below.
        tvmonthyear.setText(currentMonthyear);

        // Load initial data
        loadData();

        // Initialize adapter and layout manager outside of the loadData method
        subdealerhistoryAdapter = new SubdealerhistoryAdapter(this, getContext(), new ArrayList<>(), getActivity());
        layoutManager = new LinearLayoutManager(getContext());

        // The RecyclerView gets its own new LinearLayoutManager, not the one stored in
        // layoutManager.
        recycle_subdealersummary.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle_subdealersummary.setAdapter(subdealerhistoryAdapter);


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lowercased here because the filter lowercases each field and matches with
                // contains, so the search ignores case.
                String text = editable.toString().toLowerCase(Locale.getDefault());

                // The filter uses java.util.function.Predicate, which needs API 24 (N). On older
                // devices only the empty-text branch below runs, so typing does not filter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ArrayList<GetSetSubDealer> arrayList = getSearchItemsReplacement1(text);
                    // An empty result hides the list and shows the no-data text. The adapter keeps
                    // its previous rows, so clearing the search has to refresh it again.
                    if (arrayList != null && arrayList.size() > 0) {
                        subdealerhistoryAdapter.refresh(arrayList);
                        recycle_subdealersummary.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        recycle_subdealersummary.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                }
                // Empty text matches every row, since contains("") is always true, but this branch
                // also restores the full stored list and visibility on any API level.
                if (text.isEmpty() || text.equalsIgnoreCase("")) {
                    recycle_subdealersummary.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    subdealerhistoryAdapter.refresh(subdealerArrayList);
                }

            }
        });
        // Set animation for ivHistory click
        RotateAnimation anim = new RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );

        anim.setInterpolator(new LinearInterpolator());
        // A 300 ms, 360-degree spin around the icon's centre gives click feedback. It plays even
        // when there is no network.
        anim.setDuration(300);

        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(anim);
                // Checks connectivity before each request. Offline it only shows the network
                // dialog, and the stored list and adapter are left unchanged.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else
                    getSubDealer(UserId, DateFormat2(calendar.getTime()));
            }
        });

        tvmonthyear.setOnClickListener(v -> showMonthYearPicker());

        return view;
    }

    /**
     * monthYear must be in "MM-yyyy" form, for example "03-" plus the year, because it is appended
     * directly to the query string. The blocking progress dialog cannot be cancelled and is
     * dismissed in both onResponse and onError.
     */
    public void getSubDealer(String userId, String monthYear) {
        // Replaced before the request completes, so a search typed during loading filters an empty
        // list.
        subdealerArrayList = new ArrayList<>();

        Log.i("Devon", "getSubDealer: start at ::" + "UserId=" + userId + "date=" + monthYear);
        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://inet.dealer-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartSubDealerEnrolmentHistory?userId=" + userId + "&MonthYear=" + monthYear)
                .setTag("Customer")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            Log.i("Devon", "getSubDealer: response at ::" + response.toString());
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject object = response.getJSONObject(i);
                                    GetSetSubDealer subDealer = new GetSetSubDealer();
                                    // Records with a null DealerOwnerName are skipped and are not
                                    // added. Every other record must contain all the keys below:
                                    // getString or getBoolean throws JSONException on a missing
                                    // key.
                                    if (!object.isNull("DealerOwnerName")) {
                                        subDealer.setDealerownername(object.getString("DealerOwnerName"));
                                        subDealer.setId(object.getString("Id"));
                                        subDealer.setRegion_name(object.getString("RegionName"));
                                        subDealer.setStateName(object.getString("StateName"));
                                        subDealer.setBranchName(object.getString("BranchName"));
                                        subDealer.setDistrict_Name(object.getString("DistrictName"));
                                        subDealer.setTown_Name(object.getString("TownName"));
                                        subDealer.setInsertedOn(object.getString("InsertedOn"));
                                        subDealer.setMobileNumber(object.getString("MobileNo"));
                                        subDealer.setStatus(object.getString("Status"));
                                        subDealer.setApproved1(object.getString("Approved1"));
                                        subDealer.setApproved2(object.getString("Approved2"));
                                        subDealer.setReporting_To1(object.getString("Reporting_To1"));
                                        subDealer.setReporting_To2(object.getString("Reporting_To2"));
                                        subDealer.setApprovalStatus(object.getString("ApprovalStatus"));
                                        subDealer.setApprovalStatus1(object.getString("ApprovalStatus1"));
                                        subDealer.setDealerType(object.getString("DealerType"));
                                        subDealer.setGST(object.getString("GST"));
                                        subDealer.setSAPCode(object.getString("SAPCode"));
                                        // IsDSO is the only field read as a boolean. The rest are
                                        // stored as strings, including coordinates and ids.
                                        subDealer.setDSO(object.getBoolean("IsDSO"));
                                        subDealer.setDSOType(object.getString("DSOType"));
                                        subDealer.setDealerFirmName(object.getString("DealerFirmName"));
                                        subDealer.setEmail(object.getString("Email"));
                                        subDealer.setLatitude(object.getString("Latitude"));
                                        subDealer.setLongitude(object.getString("Longitude"));
                                        subDealer.setPincode(object.getString("Pincode"));
                                        subDealer.setDSOMobileNo(object.getString("DSOMobileNo"));
                                        subDealer.setDealerManagerName(object.getString("DealerManagerName"));
                                        subDealer.setASMPBCCode(object.getString("ASMPBCCode"));
                                        subDealer.setBMId(object.getString("BMId"));
                                        subDealer.setRSOId(object.getString("RSOId"));
                                        subDealer.setUniqueCode(object.getString("UniqueCode"));
                                        subDealer.setDealerCode(object.getString("DealerCode"));
                                        subDealer.setASMName(object.getString("ASMName"));
                                        subDealer.setBMName(object.getString("BMName"));
                                        subDealer.setRSOName(object.getString("RSOName"));
                                        subDealer.setDealerOwnerNumber(object.getString("DealerOwnerNumber"));
                                        subDealer.setAddress(object.getString("Address"));
                                        subDealer.setSubDealerName(object.getString("SubDealerName"));

                                        // Add the retrieved data to the list
                                        subdealerArrayList.add(subDealer);
                                    } else {
                                        // Sets the name only on a local object that is then
                                        // discarded, so skipped records never reach the list.
                                        subDealer.setDealerownername("");
                                    }
                                }
                                // Update the adapter with the new data
                                requireActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The adapter is refreshed only after every record has
                                        // parsed. A JSONException part-way through leaves the
                                        // adapter showing the previous data, although
                                        // subdealerArrayList already holds the partial list.
                                        refreshAdapter(subdealerArrayList);
                                    }
                                });
                            } catch (JSONException e) {
                                // Parse failures show a short toast with the exception message.
                                // The progress dialog is still dismissed below.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                Log.i("Devon", "getSubDealer: response at ::" + e);
                            }
                        }
                        // Reached for a null response too, so the dialog never stays open after a
                        // successful HTTP call.
                        loading.dismiss();
                    }

                    @Override
                    public void onError(ANError error) {
                        // Any network or HTTP failure shows the generic server-error dialog. The
                        // stored list stays as the empty list created at the start of the request.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        Log.i("devon", "getSubDealer.......");

    }

    private void refreshAdapter(ArrayList<GetSetSubDealer> updatedData) {
        // Update the data set in the adapter
        subdealerhistoryAdapter.refresh(updatedData);
    }


    /**
     * Inflates the same layout as onCreateView but wires none of the views, listeners or data.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                        Bundle bundle) {
        return layoutInflater.inflate(R.layout.sub_dealer_history, viewGroup, false);
    }


    /**
     * Full month name and four-digit year in the device locale, used for the month label.
     */
    private String DateFormat1(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Two-digit month and four-digit year separated by a hyphen, the same shape the picker builds
     * by hand.
     */
    private String DateFormat2(Date date) {
        SimpleDateFormat formattedDate = new SimpleDateFormat("MM-yyyy", Locale.getDefault());
        return formattedDate.format(date);
    }

    /**
     * Same connectivity gate as the refresh icon, using the calendar field, which holds the
     * current month at creation time.
     */
    private void loadData() {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else
            getSubDealer(UserId, DateFormat2(calendar.getTime()));

    }

    /**
     * Returns a new list, never null. Rows keep the order of the stored list, and a null stored
     * list gives an empty result. A row matches when the text occurs in any of eight fields: owner
     * name, region, mobile, town, district, branch, state or status.
     */
    public ArrayList<GetSetSubDealer> getSearchItemsReplacement1(final String text) {
        arrDealerListTemp = subdealerArrayList;
        Predicate<GetSetSubDealer> predicate = new Predicate<GetSetSubDealer>() {
            @Override
            public boolean test(GetSetSubDealer object) {
                // Each getter must return a non-null string, or toLowerCase throws during
                // filtering.
                return object.getDealerownername().toLowerCase().contains(text) ||
                        object.getRegion_name().toLowerCase().contains(text) ||
                        object.getMobileNumber().toLowerCase().contains(text) ||
                        object.getTown_Name().toLowerCase().contains(text) ||
                        object.getDistrict_Name().toLowerCase().contains(text) ||
                        object.getBranchName().toLowerCase().contains(text) ||
                        object.getStateName().toLowerCase().contains(text) ||
                        object.getStatus().toLowerCase().contains(text);
            }
        };
        ArrayList<GetSetSubDealer> arrayList = new ArrayList<>();
        Collection<GetSetSubDealer> listCargoType = filter(arrDealerListTemp, predicate);
        // filter never returns null, so this check always passes and the fallback below is not
        // reached.
        if (listCargoType != null) {
            return new ArrayList<>(listCargoType);
        }
        return new ArrayList<>();
    }

    /**
     * Copies matching elements, in iteration order, into a new ArrayList. The elements themselves
     * are shared, not cloned. A null target gives an empty collection.
     */
    public static <T> Collection<T> filter(Collection<T> target, Predicate<T> predicate) {
        Collection<T> result = new ArrayList<T>();
        if (target != null) {
            for (T element : target) {
                if (predicate.test(element)) {
                    result.add(element);
                }
            }
        }
        return result;
    }

    /**
     * Reloads the current month using a freshly created Calendar and the user id read again from
     * UserPref. The month label is not changed.
     */
    @Override
    public void onOptionSelected() {
        final Calendar calendar=Calendar.getInstance(Locale.getDefault());
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else
            getSubDealer(UserPref.i().getUserId(),DateFormat2(calendar.getTime()));

    }
    /**
     * The year picker spans only the previous and the current calendar year, and both pickers
     * start at today's month and year. Cancelling changes nothing.
     */
    private void showMonthYearPicker() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH); // Months are 0-indexed

        // Create a dialog view for NumberPickers
        View monthYearPickerView = getLayoutInflater().inflate(R.layout.dialog_month_year, null);
        NumberPicker monthPicker = monthYearPickerView.findViewById(R.id.month_picker);
        NumberPicker yearPicker = monthYearPickerView.findViewById(R.id.year_picker);

        // Configure the month NumberPicker
        monthPicker.setMinValue(0); // Start from January
        // Values 0 to 11 match Calendar.MONTH numbering, so the current month can be set directly.
        monthPicker.setMaxValue(11);// End at December
        // setDisplayedValues needs at least twelve names for the 0 to 11 range, and getMonthNames
        // supplies them in the device locale.
        monthPicker.setDisplayedValues(getMonthNames()); // Display month names
        monthPicker.setValue(currentMonth); // Set the default value to the current month

        // Configure the year NumberPicker
        yearPicker.setMinValue(currentYear - 1); // Set the minimum year to the previous year
        yearPicker.setMaxValue(currentYear); // Set the maximum year to the current system date
        yearPicker.setValue(currentYear); // Set the default value to the current year



        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Month And Year");
        builder.setView(monthYearPickerView);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Get the selected values from the NumberPickers
                selectedmonth = monthPicker.getValue()+1;
                // Picker value 2 gives selectedmonth 3 and the zero-padded string "03". The
                // request becomes "03-" plus the year, the same form as DateFormat2.
                String month = String.format("%02d", selectedmonth);
                selectedyear = yearPicker.getValue();
                // Converts back to a zero-based index, so picker value 2 gives index 2 and the
                // label shows that month's name and the year.
                String selectedDate = getMonthName(selectedmonth-1) + " " +selectedyear;
                // The label updates before the connectivity check, so offline it shows the new
                // month while the list still holds the old data.
                tvmonthyear.setText(selectedDate);

                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    getSubDealer(UserId,month +"-"+selectedyear);
                }

            }
        });

        builder.setNegativeButton("Cancel", null);
        builder.show();
    }    private String[] getMonthNames() {
        return new DateFormatSymbols().getMonths();
    }
    /**
     * monthIndex is zero-based (0 to 11). It comes from selectedmonth minus one, so it always
     * falls in the twelve names of java.text.DateFormatSymbols.
     */
    private String getMonthName(int monthIndex) {
        String[] monthNames = new java.text.DateFormatSymbols().getMonths();

        return monthNames[monthIndex];
    }
}
