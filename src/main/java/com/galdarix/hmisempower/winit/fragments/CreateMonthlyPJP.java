/*
 * Lets the user pick a dealer or sub-dealer and a visit date and hands them to the host activity
 * to generate a monthly plan entry, while a list shows the user's plan history. On view creation
 * it reads the "date" argument, wires the autocomplete box, date picker and Save button, starts
 * the history request, and then loads dealer names from a web method chosen by user type. Name
 * lists hold "Id:Name" strings. Picking one stores the id in DealerId and any edit clears it, so
 * Save goes ahead only after a pick. Network results arrive on callbacks, so the lists and
 * adapters are filled after the methods that start the requests have returned. The radio group, or
 * the RSO user type, decides which of the two name lists feeds the autocomplete.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateMonthlyPJP extends BaseFragment {
    Fragment f;
    private AutoCompleteTextView dealerAutoCompleteTV;
    private ImageView dealerDropDownIcon, ivCross, ivVoiceSearch, ivVoiceSearchnew;
    /**
     * Raw list of "Id:DealerName" strings for ordinary dealers. Each name load replaces it with a
     * fresh list, so an adapter built earlier keeps the old list until setAdapter runs again.
     */
    ArrayList alDealerName = new ArrayList<>();
    /**
     * Id text taken from before the first colon of the picked suggestion, or null when nothing is
     * picked. Save rejects null and "0" and parses any other value with Integer.parseInt.
     */
    String DealerId;
    Main2Activity main2Activity;
    Button btnSave;
    CustomDialog mCustomDialog;
    RecyclerView recyclrrecent;
    RecyclerView.LayoutManager layoutManager;
    SubdealerAdapter subdealerAdapter;
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    /**
     * History rows built by getDealer and shown through the RecyclerView adapter; null until the
     * first history request starts.
     */
    ArrayList<GetSetDealer> dealerArrayListAll, dealerArrayList;
    ImageView ivCalender;
    TextView tvSelectDate, tvSelectedDate;
    /**
     * Year, zero-based month and day last chosen in the picker, seeded with today, so the first
     * picker opens on the current date and later ones reopen on the last pick.
     */
    int yearF, monthF, dayF;
    int mHour, mMinute;
    String strUserName;
    Bundle bundle;
    /**
     * Plan date as MM/dd/yyyy text. It starts from the "date" argument and changes only when the
     * picker accepts a date.
     */
    String selectedDate = "";
    RadioGroup radioButtonGroup;
    RadioButton rb_dealer, rb_subdealer;
    /**
     * Mode flags: every assignment in this class sets one true and the other false. setAdapter
     * tests dealerType first.
     */
    boolean dealerType = true;
    boolean subDealerType = false;
    TextView subdealer;
    ArrayAdapter adapter;
    /**
     * Same "Id:DealerName" format, holding rows classed as sub-dealers (classification id 7), or
     * every row for RSO users.
     */
    ArrayList alSubDealerName = new ArrayList<>();

    public void getAPi() {

        UserPref.getUserPref().getUserType().toUpperCase();

    }


    /**
     * Inflates the ASM layout. onCreateView below inflates the monthly layout itself and does not
     * call this method.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_pjp_asm, parent, false);
        return view;
    }


    /**
     * Views are looked up before any listener is set. The RSO check runs before the radio listener
     * is attached, so hiding the group and flipping the flags does not go through setAdapter. The
     * name loads start last, after every view that setAdapter touches is bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_pjp_monthly, container, false);
        // Clears the secure flag on the host activity's window, which allows screenshots and
        // screen recording there until something sets the flag again.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        main2Activity = (Main2Activity) requireActivity();

        if (getArguments() != null) {
            bundle = getArguments();
        }
        // Save later splits this value on "/" as month, day and year, so the argument is expected
        // in MM/dd/yyyy form.
        selectedDate = bundle.getString("date");

        dealerAutoCompleteTV = view.findViewById(R.id.dealerAutoCompleteTV);
        dealerDropDownIcon = view.findViewById(R.id.dealerDropDownIcon);
        ivCross = view.findViewById(R.id.ivCross);
        btnSave = view.findViewById(R.id.btnSave);
        recyclrrecent = view.findViewById(R.id.recyclrrecent);
        ivCalender = view.findViewById(R.id.ivCalender);
        tvSelectDate = view.findViewById(R.id.tvSelectDate);
        tvSelectedDate = view.findViewById(R.id.tvSelectedDate);
        radioButtonGroup = view.findViewById(R.id.radioButtonGroup);
        rb_dealer = view.findViewById(R.id.rb_dealer);
        rb_subdealer = view.findViewById(R.id.rb_subdealer);
        subdealer = view.findViewById(R.id.subdealer);

        // The argument date goes to tvSelectedDate. The picker writes to tvSelectDate instead, so
        // this label keeps the date the screen was opened with.
        tvSelectedDate.setText(CalendarUtils.getDateSpecificFormat(selectedDate));

        dealerAutoCompleteTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Suggestions read "Id:Name", so the id is the text before the first colon; for
                // example, "42:Name" gives "42".
                DealerId = parent.getItemAtPosition(position).toString().split(":")[0];
            }
        });
        dealerAutoCompleteTV.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                        // Any edit drops the picked dealer; picking a suggestion sets it again.
                        DealerId = null;
                        // The cross shows whenever the box holds any text and hides once it is
                        // empty.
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
        // A click opens the full suggestion list even when the box is empty, and swaps the
        // dropdown icon for the cross.
        dealerDropDownIcon.
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dealerAutoCompleteTV.showDropDown();
                        ivCross.setVisibility(View.VISIBLE);
                        dealerDropDownIcon.setVisibility(View.GONE);

                    }
                });
        ivCross.
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Emptying the text also fires the text watcher, which resets DealerId.
                        dealerAutoCompleteTV.setText("");
                        dealerDropDownIcon.setVisibility(View.VISIBLE);
                        ivCross.setVisibility(View.GONE);
                    }
                });
        // The touch listener runs before the click listener. Returning true consumes the touch, so
        // the click that would open an empty dropdown never fires. Returning false lets the click
        // through.
        dealerDropDownIcon.
                setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        ArrayList alSelectedDealer = new ArrayList<>();
                        // Checks the list for the current mode, so the alert matches the list the
                        // autocomplete would actually show.
                        if (dealerType) {
                            alSelectedDealer = alDealerName;
                        } else {
                            alSelectedDealer = alSubDealerName;
                        }
                        if (alSelectedDealer == null || alSelectedDealer.size() <= 0) {
                            showCustomDialog(requireContext(), "Alert!", "No Data Available.", "OK", "", "", true);
                            return true;
                        }
                        return false;
                    }

                });

        // RSO users only get sub-dealers. The group is hidden and the flags are set before the
        // name load, so setAdapter later binds alSubDealerName.
        if (UserPref.getUserPref().getUserType().equalsIgnoreCase("RSO")) {
            radioButtonGroup.setVisibility(View.GONE);
            dealerType = false;
            subDealerType = true;
        } else {
            radioButtonGroup.setVisibility(View.VISIBLE);
        }
        // Each switch sets the flags and rebuilds the adapter. The rebuild also empties the box
        // and resets DealerId through ivCross.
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
        // Kept in a field because getDealer sets it on the list again when its response arrives.
        layoutManager = new LinearLayoutManager(getContext());
        ivCross.setVisibility(View.GONE);
        dealerDropDownIcon.setVisibility(View.VISIBLE);
        recyclrrecent.setLayoutManager(layoutManager);
        // Without a network the history request is skipped, and dealerArrayList keeps its previous
        // value, which is null on first creation.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            dealerArrayList = getDealer(UserPref.getUserPref().getUserName());
        }
        Calendar calendar = Calendar.getInstance();
        yearF = calendar.get(Calendar.YEAR);
        monthF = calendar.get(Calendar.MONTH);
        dayF = calendar.get(Calendar.DAY_OF_MONTH);

        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);

        ivCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog datePickerDialog = new DatePickerDialog(requireContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                yearF = year;
                                monthF = monthOfYear;
                                dayF = dayOfMonth;

                                // strDate has no zero padding: month index 2 and day 5 give the
                                // year followed by "-3-5". This is the form passed to
                                // CalendarUtils.isDateIsAfter.
                                String strDate = yearF + "-" + (monthF + 1) + "-" + dayF;
                                // A date that is not accepted as after today clears the label.
                                // yearF, monthF and dayF still keep it, so the picker reopens on
                                // that date. An accepted date replaces selectedDate, which Save
                                // sends; a refused one leaves it as it was.
                                if (CalendarUtils.isDateIsAfter(strDate)) {
                                    // Calendar months are zero-based, hence the +1. Month index 0
                                    // and day 9 give "01/09/" followed by the year, the MM/dd/yyyy
                                    // form that Save splits.
                                    selectedDate = String.format(Locale.ENGLISH, "%02d/%02d/%d", monthF + 1, dayF, yearF);
                                    tvSelectDate.setText(CalendarUtils.getDateSpecificFormat(selectedDate));
                                } else {
                                    Toast.makeText(requireContext(), "cannot select previous date", Toast.LENGTH_LONG).show();
                                    tvSelectDate.setText("");
                                }

                            }
                        }, yearF, monthF, dayF);
                datePickerDialog.show();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // DealerId is null until a suggestion has been picked. Any edit to the text resets
                // it.
                if (DealerId == null || "0".equals(DealerId)) {

                    showErrorDialog("PLEASE SELECT VALID DEALER NAME ");

                } else {

                    // Connectivity is checked again at save time, because it may have changed
                    // since the view was created.
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {

                        GetSetDealer dealer = new GetSetDealer();
                        // The id text must be a whole number, or parseInt throws
                        // NumberFormatException.
                        dealer.DealerId = Integer.parseInt(DealerId);
                        // selectedDate is MM/dd/yyyy; the plan date is sent as yyyy-MM-dd
                        if (!selectedDate.isEmpty()) {
                            // Trace: "05/09/YYYY" splits into ["05", "09", "YYYY"] and becomes
                            // "YYYY-05-09 12:00:00:000".
                            String[] as = selectedDate.split("/");
                            dealer.visitPlanDate = as[2] + "-" + as[0] + "-" + as[1] + " " + "12:00:00:000";
                        }

                        // When selectedDate is empty, this code leaves visitPlanDate unset, and
                        // the dealer is still handed to the activity.
                        main2Activity.GenerateMonthlyPJP(dealer);
                    }
                }
            }
        });

        // Name lists are loaded on every view creation. RSO uses a fixed web method; every other
        // user type goes through getMonthlyPJPApi.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {

            if (UserPref.getUserPref().getUserType().equalsIgnoreCase("RSO")) {
                GetRSODealerName();
            } else {
                GetASMDealerName();
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up the fragment the activity currently shows in its frame container.
        f = main2Activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }


    /**
     * Plain alert whose OK button only closes it. Used for an invalid dealer pick and for
     * GeneratePJP failures.
     */
    private void showErrorDialog(String message) {
        new AlertDialog.Builder(requireContext())
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Starts an asynchronous GET of the user's plan history and returns at once. The callback
     * turns each row into a GetSetDealer with a rank color and binds a new SubdealerAdapter to the
     * list. hmDealerList and dealerArrayListAll are reset here but not filled.
     */
    public ArrayList<GetSetDealer> getDealer(String id) {
        String url;

        hmDealerList = new HashMap<>();
        dealerArrayList = new ArrayList<>();
        dealerArrayListAll = new ArrayList<>();


        url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_PJPList_History?strUserName=" + id;

        Log.i("saikumar", "getDealer: start at ::");

        AndroidNetworking.get(url).
                setTag("Customer")
                .setPriority(Priority.LOW)
                .build().
                getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {

                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsnobject = response.getJSONObject(i);
                                    // Rows that carry a "Status" key are skipped, so a status-only
                                    // reply leaves the list empty instead of failing the parse.
                                    if (!jsnobject.has("Status")) {
                                        GetSetDealer pjp = new GetSetDealer();

                                        // Each getInt or getString throws JSONException when its
                                        // key is missing or cannot be converted. The catch then
                                        // shows the message and does not rebind the adapter,
                                        // though rows already added stay in dealerArrayList.
                                        pjp.setPJPId(jsnobject.getInt("PJPId"));
                                        pjp.setRegionId(jsnobject.getInt("RegionId"));
                                        pjp.setRegionName(jsnobject.getString("RegionName"));
                                        pjp.setBranchId(jsnobject.getInt("BranchId"));
                                        pjp.setBranchName(jsnobject.getString("BranchName"));
                                        pjp.setStateId(jsnobject.getInt("StateId"));
                                        pjp.setStateName(jsnobject.getString("StateName"));
                                        pjp.setDistrictId(jsnobject.getInt("DistrictId"));
                                        pjp.setDistrictName(jsnobject.getString("DistrictName"));
                                        pjp.setTownId(jsnobject.getInt("TownId"));
                                        pjp.setTownName(jsnobject.getString("TownName"));
                                        pjp.setOutletChannelClassificationId(jsnobject.getInt("OutletChannelClassificationId"));
                                        pjp.setOutletChannelClassificationName(jsnobject.getString("OutletChannelClassificationName"));
                                        pjp.setOutletBusinessClassificationId(jsnobject.getInt("OutletBusinessClassificationId"));
                                        pjp.setOutletBusinessClassificationName(jsnobject.getString("OutletBusinessClassificationName"));
                                        pjp.setDealerId(jsnobject.getInt("DealerId"));
                                        pjp.setSAPCode(jsnobject.getString("SAPCode"));
                                        pjp.setChannelPartnerName(jsnobject.getString("ChannelPartnerName"));
                                        pjp.setDealerName(jsnobject.getString("DealerName"));
                                        pjp.setPJPCode(jsnobject.getString("PJPCode"));
                                        pjp.setUserId(jsnobject.getInt("UserId"));
                                        pjp.setUserName(jsnobject.getString("UserName"));
                                        pjp.setVisitDate(jsnobject.getString("VisitDate"));
                                        pjp.setAutoCode("");
                                        pjp.setActiveStatus(jsnobject.getString("ActiveStatus"));

                                        pjp.ApprovalStatus1 = jsnobject.getString("ApprovalStatus1");
                                        pjp.Approved1 = jsnobject.getString("Approved1");
                                        // Rank color by outlet business classification
                                        if (pjp.OutletBusinessClassificationId == 1) {

                                            pjp.rankColorCode = R.color.pjp_a1;
                                        } else if (pjp.OutletBusinessClassificationId == 2) {

                                            pjp.rankColorCode = R.color.pjp_a;
                                        } else if (pjp.OutletBusinessClassificationId == 3) {

                                            pjp.rankColorCode = R.color.pjp_b;
                                        } else if (pjp.OutletBusinessClassificationId == 4) {

                                            pjp.rankColorCode = R.color.pjp_c;
                                        } else if (pjp.OutletBusinessClassificationId == 5) {

                                            pjp.rankColorCode = R.color.pjp_d;
                                        } else if (pjp.OutletBusinessClassificationId == 6) {

                                            pjp.rankColorCode = R.color.pjp_e;
                                        } else if (pjp.OutletBusinessClassificationId == 7) {

                                            pjp.rankColorCode = R.color.pjp_new;
                                        } else {

                                            // Any classification id outside 1 to 7, including 0,
                                            // falls back to the app color.
                                            pjp.rankColorCode = R.color.app_color;
                                        }

                                        dealerArrayList.add(pjp);
                                    }
                                }
                                // A new adapter is built for each successful response, so a
                                // refresh replaces the shown rows instead of adding to them.
                                subdealerAdapter = new SubdealerAdapter(getContext(), dealerArrayList);
                                recyclrrecent.setAdapter(subdealerAdapter);
                                recyclrrecent.setLayoutManager(layoutManager);
                                subdealerAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    // On a request error nothing changes on screen, and the list keeps its
                    // previous adapter.
                    @Override
                    public void onError(ANError error) {

                    }
                });
        Log.i("saikumar", "getDealer: end at ::");

        // Returned before the response arrives: the caller gets the new list while it is still
        // empty, and the callback fills it later.
        return dealerArrayList;
    }

    /**
     * Posts the user id and the dealer id to the create web method behind a progress dialog. With
     * its last argument false, the user cannot cancel the dialog, so it stays until a callback
     * dismisses it.
     */
    private void GeneratePJP(String DealerId) {
        ProgressDialog progressDialog = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        // Initializes the networking library with the activity before building the request.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppByAsm")
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("dealerId", DealerId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            // The reply is read as an array whose first object carries a "Status"
                            // text, which is shown to the user as it is.
                            String status = response.getJSONObject(0).getString("Status");
                            progressDialog.dismiss();
                            // The "pjpCreated" tag comes back through onButtonYesClick, which then
                            // reloads the history list.
                            showCustomDialog(requireContext(), "Alert!", status, "OK", "", "pjpCreated", false);
                        } catch (JSONException e) {
                            showErrorDialog("An error occurred:" + e.getMessage());
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        showErrorDialog("Server error, please try again later.");
                        progressDialog.dismiss();


                    }
                });


    }

    /**
     * The no-argument overload shows a fixed success message titled "Success", unlike the
     * one-argument error form.
     */
    private void showErrorDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle("Success")
                .setMessage("PJP Created Successfully!")
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Maps the user type, upper-cased so that "bm" and "BM" both match, to a web method name. For
     * example, "State Head" becomes "STATE HEAD" and gives LoadSHDealerNameForPJP. RSO has no case
     * here because RSO users load through GetRSODealerName.
     */
    public String getMonthlyPJPApi() {
        switch (UserPref.getUserPref().getUserType().toUpperCase()) {
            case "ASM":
                return "SmartLoadASMDealerNameForPJP";

            case "BM":
                return "LoadBMDealerNameForPJP";


            case "BME":
                return "LoadBMEDealerNameForPJP";


            case "BSM":
                return "LoadBSMDealerNameForPJP";


            case "SOC":
                return "LoadSOCDealerNameForPJP";

            case "M'DISE":
                return "LoadMerchandiserDealerNameForPJP";

            case "ZONAL TRAINER":
                return "LoadZTDealerNameForPJP";

            case "REGIONAL TRAINER":
                return "LoadRTDealerNameForPJP";

            case "STATE HEAD":
                return "LoadSHDealerNameForPJP";
        }
        // Any other type yields "", so the request goes to the service base path with no method
        // name.
        return "";
    }

    /**
     * Resets both name lists, then posts the user name to the type-specific web method. The
     * callback sorts each row into the dealer or sub-dealer list and rebinds the autocomplete. The
     * return value is the new alDealerName while it is still empty.
     */
    public ArrayList<GetSetProduct> GetASMDealerName() {

        // New lists are assigned before the request, so names from an earlier load are dropped.
        // The adapter bound earlier keeps showing the old names until setAdapter runs in the
        // callback.
        alDealerName = new ArrayList<GetSetProduct>();
        alSubDealerName = new ArrayList<GetSetProduct>();
        ProgressDialog progressDialog = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        Log.e("getMonthlyPJPApi", "request: " + "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + getMonthlyPJPApi() + "&UserId=" + UserPref.getUserPref().getUserName());

        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + getMonthlyPJPApi())
                .addBodyParameter("userIds", UserPref.getUserPref().getUserName())

                .setTag("Product")
                .setPriority(Priority.LOW)
                .build().
                getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("MonthlyPJPResponse", "onResponse: " + response);
                        try {
                            // Classification id 7 marks a sub-dealer
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsnobject = response.getJSONObject(i);
                                // The channel id is preferred. The business id is used only when
                                // the channel key is absent, and rows with neither key are
                                // skipped. getString turns a numeric 7 into "7", so numeric and
                                // text ids both match.
                                if (jsnobject.has("OutletChannelClassificationId")) {
                                    if (jsnobject.getString("OutletChannelClassificationId").equalsIgnoreCase("7")) {
                                        alSubDealerName.add(jsnobject.getString("Id") + ":" + jsnobject.getString("DealerName"));
                                    } else {
                                        alDealerName.add(jsnobject.getString("Id") + ":" + jsnobject.getString("DealerName"));
                                    }

                                } else if (jsnobject.has("OutletBusinessClassificationId")) {
                                    if (jsnobject.getString("OutletBusinessClassificationId").equalsIgnoreCase("7")) {
                                        alSubDealerName.add(jsnobject.getString("Id") + ":" + jsnobject.getString("DealerName"));
                                    } else {
                                        alDealerName.add(jsnobject.getString("Id") + ":" + jsnobject.getString("DealerName"));
                                    }

                                }

                            }
                            // setAdapter runs only after both lists are filled, and it also
                            // empties the box.
                            setAdapter();
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        progressDialog.dismiss();
                    }
                });

        return alDealerName;

    }

    /**
     * Same flow as GetASMDealerName but with a fixed web method, and every row goes into
     * alSubDealerName. alDealerName stays empty, which fits RSO mode, where only the sub-dealer
     * list is used.
     */
    public ArrayList<GetSetProduct> GetRSODealerName() {

        alDealerName = new ArrayList<GetSetProduct>();
        alSubDealerName = new ArrayList<GetSetProduct>();
        ProgressDialog progressDialog = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDealerNameForPJP")
                .addBodyParameter("userIds", UserPref.getUserPref().getUserName())

                .setTag("Product")
                .setPriority(Priority.LOW)
                .build().
                getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsnobject = response.getJSONObject(i);
                                alSubDealerName.add(jsnobject.getString("Id") + ":" + jsnobject.getString("DealerName"));

                            }
                            setAdapter();
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        progressDialog.dismiss();
                    }
                });

        return alDealerName;

    }


    /**
     * Clicks ivCross first to empty the box, reset DealerId and restore the dropdown icon. Then,
     * by the mode flags, it syncs both radio buttons and the label and binds a new ArrayAdapter
     * over the matching list. If neither flag is true, only the clearing happens.
     */
    private void setAdapter() {
        ivCross.performClick();
        if (dealerType) {
            rb_dealer.setChecked(true);
            rb_subdealer.setChecked(false);
            subdealer.setText("Select Dealer name");

            adapter = new ArrayAdapter(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, alDealerName);
            // With a threshold of 1, suggestions appear after the first typed character.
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

    /**
     * Reloads only the history list; the dealer name lists are not fetched again.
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
     * Inflates a completion popup layout, hides its order, address and split parts, and sets the
     * message in bold. mCustomDialog is shown only when it is non-null and not already showing. An
     * exception from showing it is printed, not thrown.
     */
    public void showPopupMessagenew(String msg) {
        AlertDialog.Builder b = new AlertDialog.Builder(getContext());

        LayoutInflater li = getLayoutInflater();
        View dialogLayout = li.inflate(R.layout.custom_popup_trx_complete1, null);

        TextView tv_poptitle = dialogLayout.findViewById(R.id.tv_poptitle1);
        TextView tvOrderNo2 = dialogLayout.findViewById(R.id.tvOrderNo2);

        TextView tvOrderNo1 = dialogLayout.findViewById(R.id.tvOrderNo1);
        TextView tvMessage = dialogLayout.findViewById(R.id.tvMessage1);
        TextView tvShipAddress = dialogLayout.findViewById(R.id.tvShipAddress);
        LinearLayout ll_lllayout = dialogLayout.findViewById(R.id.lllayout1);


        View view11 = dialogLayout.findViewById(R.id.view11);

        tv_poptitle.setTypeface(AppConstants.Montserrat_Bold);
        tvOrderNo2.setTypeface(AppConstants.Montserrat_Bold);
        tvOrderNo1.setTypeface(AppConstants.Montserrat_Bold);
        tvMessage.setTypeface(AppConstants.Montserrat_Bold);
        tvShipAddress.setTypeface(AppConstants.Montserrat_Bold);
        ll_lllayout.setVisibility(View.GONE);
        tvShipAddress.setVisibility(View.INVISIBLE);
        tvMessage.setText(msg);
        view11.setVisibility(View.GONE);

        Button btn_popup_done1 = dialogLayout.findViewById(R.id.btn_popup_done1);
        Button btn_Splitorder = dialogLayout.findViewById(R.id.btn_Splitorder);
        btn_popup_done1.setTypeface(AppConstants.Montserrat_SemiBold);
        btn_Splitorder.setTypeface(AppConstants.Montserrat_SemiBold);

        btn_Splitorder.setVisibility(View.GONE);

        btn_Splitorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCustomDialog.dismiss();
            }
        });

        btn_popup_done1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The done button reloads the history list.
                refresh();
            }

        });
        try {
            if (mCustomDialog != null && !mCustomDialog.isShowing()) {
                mCustomDialog.showCustomDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The base handling runs first. Only the "pjpCreated" tag, compared ignoring case, triggers a
     * reload.
     */
    @Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("pjpCreated")) {
            refresh();

        }
    }

}
