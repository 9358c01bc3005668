/*
 * Builds a sales-staff dashboard screen: it fetches alerts and a dashboard payload from the app
 * web service, then fills cards, lists and bar charts from the result. loadData shows a progress
 * dialog and starts two requests from a worker thread; getApiData1 parses its response with Gson
 * into isdDashBoardDo and binds every section on the UI thread. BindPerformanceReports groups
 * report rows by header into hashPerformanceReports, which both the first display and the report
 * drop-down read. The nested adapters render the report, incentive, display-count, store-day and
 * notification lists. A notification popup uses a SharedPreferences file to remember which user id
 * last confirmed it.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.PresidentAlertAdapter;
import com.galdarix.hmisempower.winit.adapters.SharePercentageAdaptercategory;
import com.galdarix.hmisempower.winit.dataobject.DisplayCounts;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformances;
import com.galdarix.hmisempower.winit.dataobject.ISDDashBoardDo;
import com.galdarix.hmisempower.winit.dataobject.IncentiveSubCats;
import com.galdarix.hmisempower.winit.dataobject.Incentives;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReportSubCat;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReports;
import com.galdarix.hmisempower.winit.dataobject.PresidentAlertDO;
import com.galdarix.hmisempower.winit.dataobject.StoreOpeningDays;
import com.galdarix.hmisempower.winit.dataobject.Summaries;
import com.galdarix.hmisempower.winit.dataobject.SummariesNew;
import com.galdarix.hmisempower.winit.fragments.TrainigEffectivenessScoreFragment;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters here: onAttach stores the context, onCreateView finds the views and
 * opens the preferences, and only then does onViewCreated start the loads and the popup check,
 * which need both.
 */
public class ISDDashboardFragmentNew extends Fragment {


    private Adaptercategory adaptersell;
    CustomDialog mCustomDialog;
    /**
     * These static collections are shared by every instance of the fragment; only getApiData
     * writes them, and it clears each one before refilling it.
     */
    static Map<String, String> displayCount = new HashMap<>();
    static ArrayList<String> storeOpenDays = new ArrayList<>();
    static ArrayList<String> storeClosedDays = new ArrayList<>();
    RecyclerView rv_myincentive;
    RecyclerView rv_performancereport;
    RecyclerView rv_sharepercentage;
    RecyclerView rv_open_days;
    RecyclerView rv_closed_days;
    RecyclerView rv_display_count;
    TextView tv_myperformancedate;
    TextView tv_Displaydate;
    TextView tvISDSUMMARYDATE;
    TextView tv_currentmonthlastyear;
    TextView tvcurrentmonthyear;
    TextView tvdisplaycurrentmonthyear;
    TextView lastvisteddate_isd;
    RecyclerView rv_notification_new;
    /**
     * Resolved once in initializeControls and reused by the performance and incentive adapters to
     * paint odd rows.
     */
    int whiteColor;
    TextView performancereport_text;
    ImageView performancereport_option;
    TextView myincentives_text;
    ImageView myincentives_option;
    TextView incentive_disclaimer;
    /**
     * X-axis labels for idBarChart2_graph, matched to the seven fixed entries of getBarEntriesOne;
     * IndexAxisValueFormatter picks a label by x value.
     */
    String[] days = new String[]{"MTD", "LM", "YTD", "LY", "QW", "PS", "SK"};
    /**
     * Same labels with a leading empty slot, so that an entry at x = 1 would be labelled with the
     * first real label rather than the second.
     */
    String[] days1 = new String[]{"", "MTD", "LM", "YTD", "LY", "QW", "PS", "SK"};
    TextView barchart1;
    TextView barchart2;
    TextView barchart3;
    RecyclerView rv_barcharts;
    /**
     * Replaced by a fresh list of seven fixed points each time getBarEntriesOne or
     * getBarEntriesTwo runs.
     */
    ArrayList<BarEntry> barEntries = new ArrayList<>();
    CardView chart1;
    CardView chart2;
    CardView chart3;

    Context context;
    LinearLayout llAlerts;
    /**
     * Parsed from the stored user id in onCreateView and written to preferences when the popup's
     * Ok button is pressed.
     */
    int Userid;
    Preference preference;
    /**
     * Shown by loadData and dismissed only by the dashboard request, either at the end of its UI
     * binding or in its error callback; the alerts request does not touch it.
     */
    ProgressDialog loading;
    TextView tv_date;
    private ShopOpenDays shopOpendays;
    private ShopClosedDays shopClosedDays;
    private DisplaycountAdaptercategory Displaycountadaptercell;

    private SharePercentageAdaptercategory sharePercentageAdaptercategory;
    private MyIncentiveAdaptercategory myIncentiveAdaptercategory;
    private PerformanceReportAdaptercategory performanceReportAdaptercategory;
    /**
     * Hold the actual map keys that BindPerformanceReports found for the sell-out and display
     * groups; they start empty and keep their last values across later binds.
     */
    String SellOut = "";
    String Display = "";
    /**
     * Shared by chart 1 and chart 3, which each reassign both, so after barCharts they hold chart
     * 3's data sets; idBarChart2_valueGraph uses its own local set instead.
     */
    BarDataSet barDataSet1, barDataSet2;
    TextView zerosellout;
    /**
     * Label lists written by getBarEntries for the Volume, Value and Display charts; each chart
     * method reads its list right after getBarEntries sets it.
     */
    ArrayList<String> VolumeData;
    ArrayList<String> ValueData;
    ArrayList<String> DisplayData;

    /**
     * Set in onViewCreated before loadData runs, because the dashboard callback passes this field
     * to barCharts to find the chart views.
     */
    View view;
    RecyclerView rv_alerts;
    PresidentAlertAdapter alertAdapter;
    /**
     * Replaced with a new list at the start of each getMyAlerts call, so alerts from an earlier
     * load are not kept.
     */
    ArrayList<PresidentAlertDO> arrPresidentAlerts;

    Main2Activity main2Activity;
    CardView cvTraining, cv_attendance_summary;
    TextView isd_TotalWorking, isd_TotalAttendance, isd_Percentage, isd_Attempted, isd_Passed, isd_Score, isd_display_count;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.isd_dashboard_fragment, container, false);
        Log.i("onCreateTime"," ISDDashboardFragmentNew onCreateView onCreate: "+1);
        // All view lookups happen here, so every later step in this method can use the fields
        // safely.
        initializeControls(view);
        // The stored id is a string; a value that is not an integer makes parseInt throw
        // NumberFormatException and the view is not created.
        Userid = Integer.parseInt(UserPref.i().getUserId());
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.showHeaderAndMenu();
        Calendar calendar = Calendar.getInstance();

        // Month abbreviation and four-digit year in the device locale; the same text is reused for
        // several section date labels below.
        String date1 = new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(calendar.getTime());
        tv_myperformancedate.setText(date1);
        tv_Displaydate.setText(date1);
        tvISDSUMMARYDATE.setText(date1);
        String date2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(calendar.getTime());
        // The prefix and the day-month-year date are joined with no space between them.
        lastvisteddate_isd.setText("Last Updated On" + date2);
        // Same month one year back, shown beside the current month for the year-on-year column.
        Calendar lastyear = Calendar.getInstance();
        lastyear.add(Calendar.YEAR, -1);
        String lastyeardate = new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(lastyear.getTime());
        tv_currentmonthlastyear.setText(lastyeardate);
        tvcurrentmonthyear.setText(date1);
        tvdisplaycurrentmonthyear.setText(date1);
        // Must be opened here, before onViewCreated, because the popup check there reads the
        // stored user id from this file.
        sharedPreferences = getActivity().getSharedPreferences("popup_shown_date", Context.MODE_PRIVATE);
        tv_date.setText(date1);
        // The list fields live as long as the fragment, so they are cleared before refilling;
        // without this a recreated view would show each entry twice.
        dateList.clear();
        performReportDropdownList.clear();
        performReportDropdownList.add("Sell Out");
        performReportDropdownList.add("Display");

        // The menu opens only when there is more than one choice; with the two entries added above
        // it always opens.
        performancereport_option.setOnClickListener(view1 -> {
            if (performReportDropdownList.size() > 1)
                showDropDown(view1);
        });

        performancereport_text.setOnClickListener(view1 -> {
            if (performReportDropdownList.size() > 1)
                showDropDown(view1);
        });
        // Twelve fixed English month abbreviations for the incentives menu; they do not follow the
        // device locale set for the date labels.
        dateList.add("Jan");
        dateList.add("Feb");
        dateList.add("Mar");
        dateList.add("Apr");
        dateList.add("May");
        dateList.add("Jun");
        dateList.add("Jul");
        dateList.add("Aug");
        dateList.add("Sep");
        dateList.add("Oct");
        dateList.add("Nov");
        dateList.add("Dec");

        // Choosing a month only changes the label text, as showDropDown1 shows.
        myincentives_option.setOnClickListener(v -> {
            if (dateList.size() > 1)
                showDropDown1(v);
        });

        // Replaces the main frame with the training score screen and adds it to the back stack, so
        // Back returns to this dashboard.
        cvTraining.setOnClickListener(view12 -> {
            TrainigEffectivenessScoreFragment test = new TrainigEffectivenessScoreFragment();
            FragmentTransaction transaction = main2Activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame, test);
            transaction.addToBackStack(null);
            transaction.commit();
        });
        // This relies on the dashboard response having arrived, because isdDashBoardDo is only
        // assigned in getApiData1's callback.
        cv_attendance_summary.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // When the payload has no attendance list the tap does nothing; otherwise the list
            // travels to the next screen as a Serializable argument.
            if (isdDashBoardDo.attendanceSummary != null) {
                bundle.putSerializable("AttendanceSummaryList", isdDashBoardDo.attendanceSummary);
                ISDAttendanceSummary s = new ISDAttendanceSummary();
                s.setArguments(bundle);
                FragmentTransaction transaction1 = main2Activity.getSupportFragmentManager().beginTransaction();
                transaction1.replace(R.id.frame, s);
                transaction1.addToBackStack(null);
                transaction1.commit();
            }
        });
        // for incentive disclaimer
        incentive_disclaimer.setOnClickListener(view13 -> {
            // Opens the disclaimer screen in the same frame with a back-stack entry, like the
            // other card taps.
            ISDIncentiveDisclaimer test = new ISDIncentiveDisclaimer();
            FragmentTransaction transaction12 = main2Activity.getSupportFragmentManager().beginTransaction();
            transaction12.replace(R.id.frame, test);
            transaction12.addToBackStack(null);
            transaction12.commit();
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resource colors in the charts and for Picasso in NotificationAdapter, both of
        // which run after attach.
        this.context = context;
    }

    /**
     * One preferences file holds both the last popup date and the last confirming user id under
     * separate keys.
     */
    SharedPreferences sharedPreferences;
    /**
     * The parsed dashboard payload; it stays null until the first successful dashboard response.
     */
    ISDDashBoardDo isdDashBoardDo;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("onCreateTime"," ISDDashboardFragmentNew onViewCreated onCreate: "+1);

        this.view = view;
        // The alerts strip scrolls horizontally and starts with an empty adapter, which
        // refreshAdapter fills once alerts arrive.
        LinearLayoutManager llManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        alertAdapter = new PresidentAlertAdapter(context, new ArrayList<>());

        rv_alerts.setLayoutManager(llManager);
        rv_alerts.setAdapter(alertAdapter);
        // Runs after the adapter and the view field are in place, since the request callbacks use
        // both.
        loadData();
        // Compares as strings: the stored id defaults to -1 when none is saved, so the popup
        // appears on the first run and again whenever a different user signs in, until Ok saves
        // the current id.
        if (!String.valueOf(getuserId()).equalsIgnoreCase(UserPref.i().getUserId())) {
            showPopup();
        }
    }

    /**
     * Checks connectivity first so no progress dialog appears when offline; otherwise it shows a
     * dialog that cannot be cancelled and starts both requests.
     */
    public void loadData() {

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
            // The worker thread only queues the two requests; parsing and binding happen in their
            // callbacks.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Connectivity is checked a second time here, so a connection lost between the
                    // two checks stops the requests.
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // The two requests are independent and their responses may arrive in
                        // either order.
                        getMyAlerts();
                        getApiData1();
                    }
                }
            }).start();
        }
    }

    /**
     * Fetches smart alerts for the current user, turns each alert row into a PresidentAlertDO, and
     * hands the list to refreshAdapter.
     */
    private void getMyAlerts() {

        arrPresidentAlerts = new ArrayList<>();
        AndroidNetworking.initialize(requireContext());
        Log.i("PresidentAPI", "GetAllSmartAlerts: https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//GetAllSmartAlerts?UserId=" + UserPref.i().getUserId());
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//GetAllSmartAlerts?UserId=" + UserPref.i().getUserId())
                .setTag("PresidentAPI")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A null or empty response leaves the list empty, and refreshAdapter then
                        // hides the alerts section.
                        if (response != null && response.length() > 0) {
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jobj = response.getJSONObject(i);
                                    // Rows carrying a Status key are skipped instead of being
                                    // parsed as alerts.
                                    if (!jobj.has("Status")) {
                                        PresidentAlertDO pado = new PresidentAlertDO();
                                        // AlertId, SmartAppAlertId and Message are required: if
                                        // one is missing, getString throws JSONException, the loop
                                        // stops, a toast shows, and the alerts parsed before that
                                        // row are still kept.
                                        pado.AlertId = jobj.getString("AlertId");
                                        pado.SmartAppAlertId = jobj.getString("SmartAppAlertId");
                                        // Each optional field has its own try block, so a missing
                                        // or badly typed value leaves that field at its default
                                        // and parsing continues.
                                        try {
                                            pado.Title = jobj.getString("MessageTitle");
                                        } catch (Exception e) {

                                        }
                                        try {
                                            pado.AlertTitle = jobj.getString("Title");
                                        } catch (Exception e) {

                                        }
                                        pado.Message = jobj.getString("Message");

                                        try {
                                            pado.AlertItemCount = jobj.getInt("AlertItemCount");
                                        } catch (Exception e) {

                                        }
                                        try {
                                            pado.TotalItemCount = jobj.getInt("TotalItemCount");
                                        } catch (Exception e) {

                                        }
                                        arrPresidentAlerts.add(pado);
                                    }
                                }

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Runs after both a normal parse and a JSON error; on a network error only
                        // onError runs, so the section keeps its previous state.
                        refreshAdapter();
                    }

                    @Override
                    public void onError(ANError error) {
                        Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows the alert strip and its container only when at least one alert was parsed; otherwise
     * both are hidden to free the space.
     */
    private void refreshAdapter() {
        if (arrPresidentAlerts != null && arrPresidentAlerts.size() > 0) {
            rv_alerts.setVisibility(View.VISIBLE);
            llAlerts.setVisibility(View.VISIBLE);
            alertAdapter.refresh(arrPresidentAlerts);
        } else {
            rv_alerts.setVisibility(View.GONE);
            llAlerts.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view the fragment uses; it must run before any code that touches these
     * fields, including the dashboard binding.
     */
    private void initializeControls(View view) {
        whiteColor = ContextCompat.getColor(requireContext(), R.color.white);
        isd_Attempted = view.findViewById(R.id.isd_Attempted);
        isd_Passed = view.findViewById(R.id.isd_Passed);
        isd_Score = view.findViewById(R.id.isd_Score);
        tvISDSUMMARYDATE = view.findViewById(R.id.tvISDSUMMARYDATE);
        tv_currentmonthlastyear = view.findViewById(R.id.tv_currentmonthlastyear);
        tvcurrentmonthyear = view.findViewById(R.id.tvcurrentmonthyear);
        tvdisplaycurrentmonthyear = view.findViewById(R.id.tvdisplaycurrentmonthyear);
        tv_date = view.findViewById(R.id.tv_date);
        lastvisteddate_isd = view.findViewById(R.id.lastvisteddate_isd);
        tv_myperformancedate = view.findViewById(R.id.tv_myperformancedate);
        tv_Displaydate = view.findViewById(R.id.tv_Displaydate);
        isd_TotalWorking = view.findViewById(R.id.isd_TotalWorking);
        isd_TotalAttendance = view.findViewById(R.id.isd_TotalAttendance);
        isd_Percentage = view.findViewById(R.id.isd_Percentage);
        isd_display_count = view.findViewById(R.id.isd_display_count);
        rv_alerts = view.findViewById(R.id.rv_alerts);
        llAlerts = view.findViewById(R.id.llAlerts);
        rv_display_count = view.findViewById(R.id.rv_display_count);
        rv_performancereport = view.findViewById(R.id.rv_performancereport);
        rv_sharepercentage = view.findViewById(R.id.rv_sharepercentage);
        performancereport_text = view.findViewById(R.id.performancereport_text);
        performancereport_option = view.findViewById(R.id.performancereport_option);
        rv_myincentive = view.findViewById(R.id.rv_myincentive);
        myincentives_text = view.findViewById(R.id.myincentives_text);
        myincentives_option = view.findViewById(R.id.myincentives_option);
        rv_open_days = view.findViewById(R.id.rv_open_days);
        rv_closed_days = view.findViewById(R.id.rv_closed_days);
        rv_closed_days = view.findViewById(R.id.rv_closed_days);
        rv_open_days = view.findViewById(R.id.rv_open_days);
        zerosellout = view.findViewById(R.id.zerosellout);
        chart1 = view.findViewById(R.id.chart1);
        chart2 = view.findViewById(R.id.chart2);
        chart3 = view.findViewById(R.id.chart3);
        barchart1 = view.findViewById(R.id.barchart1);
        barchart2 = view.findViewById(R.id.barchart2);
        barchart3 = view.findViewById(R.id.barchart3);
        cvTraining = view.findViewById(R.id.cvTraining);
        cv_attendance_summary = view.findViewById(R.id.cv_attendance_summary);
        incentive_disclaimer = view.findViewById(R.id.incentive_disclaimer);
        pr_total_targetCM = view.findViewById(R.id.pr_total_targetCM);
        pr_total_achCM = view.findViewById(R.id.pr_total_achCM);
        pr_total_achCMPerc = view.findViewById(R.id.pr_total_achCMPerc);
        pr_total_achLYCM = view.findViewById(R.id.pr_total_achLYCM);
        sp_total_percent = view.findViewById(R.id.sp_total_percent);
        mi_total_incent = view.findViewById(R.id.mi_total_incent);
        mi_total_target = view.findViewById(R.id.mi_total_target);
        mi_total_ach = view.findViewById(R.id.mi_total_ach);
        mi_total_achPerc = view.findViewById(R.id.mi_total_achPerc);
    }


    /**
     * Requests the dashboard for the current user, month and year, and on success binds every
     * section on the UI thread in a fixed order.
     */
    public void getApiData1() {
        AndroidNetworking.initialize(getActivity());
        Calendar months = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added; March gives 2 + 1 = 3.
        int months_ = months.get(Calendar.MONTH) + 1;
        Log.e("GetDashboardByISDUser", "REQUEST: https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDashboardByISDUser?" + "UserId=" + UserPref.i().getUserId() + "&DealerId=0" + "&Year=" + months.get(Calendar.YEAR)
                + "&Month=" + months_);
        // The dealer filter is always sent as 0, and the response is read as a raw string so that
        // Gson can map it.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDashboardByISDUser?" + "UserId=" + UserPref.i().getUserId() + "&DealerId=0" + "&Year=" + months.get(Calendar.YEAR)
                + "&Month=" + months_)
                .setTag("Test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // A null response binds nothing, and the progress dialog stays open.
                        if (response != null) {
                            Gson gson = new Gson();
                            Log.e("GetDashboardByISDUser", "Response: " + response);
                            // Gson maps the whole payload in one step; the fields below are read
                            // from the resulting object.
                            isdDashBoardDo = gson.fromJson(response, ISDDashBoardDo.class);
                            // View updates are posted to the main thread through the activity.
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The first entry of zeroSellOut, attendanceSummary and
                                    // training1 must exist, and percentage1 must parse as a
                                    // number, or the binding stops partway.
                                    zerosellout.setText(isdDashBoardDo.zeroSellOut.get(0).days1);
                                    isd_TotalWorking.setText(isdDashBoardDo.attendanceSummary.get(0).totalWorking);
                                    isd_TotalAttendance.setText(isdDashBoardDo.attendanceSummary.get(0).totalAttendance);
                                    isd_Percentage.setText(isdDashBoardDo.attendanceSummary.get(0).percentage1);
                                    // Attendance below 70 percent is drawn in the highlight color:
                                    // "65.5" is highlighted, "70" is not.
                                    if (Double.parseDouble(isdDashBoardDo.attendanceSummary.get(0).percentage1) < 70) {
                                        isd_Percentage.setTextColor(Color.parseColor("#FF8743"));
                                    }
                                    isd_Attempted.setText(isdDashBoardDo.training1.get(0).attempted);
                                    isd_Passed.setText(isdDashBoardDo.training1.get(0).passed1);
                                    isd_Score.setText(isdDashBoardDo.training1.get(0).scorePerc);
                                    String totalValue = "0";
                                    // The total shown in the header comes from the last
                                    // display-count entry; with no entries it shows "(0)".
                                    // DisplaycountAdaptercategory leaves that same last entry out
                                    // of its rows.
                                    if (isdDashBoardDo.displaycounts != null && isdDashBoardDo.displaycounts.size() > 0)
                                        totalValue = isdDashBoardDo.displaycounts.get(isdDashBoardDo.displaycounts.size() - 1).totalValue;
                                    isd_display_count.setText("(" + totalValue + ")");
                                    if (Double.parseDouble(isdDashBoardDo.attendanceSummary.get(0).percentage1) < 70) {
                                        isd_Percentage.setTextColor(Color.parseColor("#FF8743"));
                                    }
                                    if (isdDashBoardDo.performancereports != null && isdDashBoardDo.performancereports.size() > 0) {
                                        PerformanceReports lastReport = isdDashBoardDo.performancereports.get(isdDashBoardDo.performancereports.size() - 1);
                                    }
                                    // Display counts scroll horizontally.
                                    Displaycountadaptercell = new DisplaycountAdaptercategory(getActivity(), isdDashBoardDo.displaycounts);
                                    rv_display_count.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                                    rv_display_count.setAdapter(Displaycountadaptercell);
                                    // Created empty before BindPerformanceReports runs, because
                                    // that method calls refresh on this adapter.
                                    performanceReportAdaptercategory = new PerformanceReportAdaptercategory(getActivity(), new ArrayList<>());
                                    rv_performancereport.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                    rv_performancereport.setAdapter(performanceReportAdaptercategory);
                                    BindPerformanceReports(isdDashBoardDo.performancereports, isdDashBoardDo.performanceReportsDisplay);
                                    // Share percentages are bound straight from the payload list.
                                    sharePercentageAdaptercategory = new SharePercentageAdaptercategory(getActivity(), isdDashBoardDo.displayperformances);
                                    rv_sharepercentage.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                    rv_sharepercentage.setAdapter(sharePercentageAdaptercategory);
                                    // Adds up the per-row percentage field into an int: rows of 30
                                    // and 45 give 75. displayperformances must be non-null for the
                                    // loop.
                                    int totalPerc = 0;
                                    for (DisplayPerformances list : isdDashBoardDo.displayperformances) {
                                        totalPerc += list.haierPerc;

                                    }
                                    sp_total_percent.setText("" + totalPerc);
                                    // The incentive adapter keeps a reference to the payload list.
                                    myIncentiveAdaptercategory = new MyIncentiveAdaptercategory(getActivity(), isdDashBoardDo.incentives);
                                    rv_myincentive.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                    rv_myincentive.setAdapter(myIncentiveAdaptercategory);
                                    // Both day adapters get the same list; each picks out its own
                                    // rows by title when counting.
                                    shopOpendays = new ShopOpenDays(getActivity(), isdDashBoardDo.storeopeningdays);
                                    rv_open_days.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                    rv_open_days.setAdapter(shopOpendays);
                                    shopClosedDays = new ShopClosedDays(getActivity(), isdDashBoardDo.storeopeningdays);
                                    rv_closed_days.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                    rv_closed_days.setAdapter(shopClosedDays);
                                    // Charts are built only when summaries has entries, because
                                    // getBarEntries iterates that list.
                                    if (isdDashBoardDo.summaries != null && isdDashBoardDo.summaries.size() > 0) {
                                        barCharts(view);
                                    }
                                    // Dismissed only after every section above is bound.
                                    if (loading != null && loading.isShowing()) {
                                        loading.dismiss();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure a server error is shown and the dialog is closed, so the
                        // screen is not left blocked.
                        DialogUtil.showServerError();
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                    }
                });
    }

    /**
     * Maps each report header to its rows; rebuilt by BindPerformanceReports and read by the
     * report drop-down.
     */
    HashMap<String, ArrayList<PerformanceReports>> hashPerformanceReports;

    /**
     * Groups sell-out and display report rows by header, finds which keys mean sell-out and
     * display, then shows the sell-out group with its totals.
     */
    private void BindPerformanceReports(ArrayList<PerformanceReports> performanceReports, ArrayList<PerformanceReports> performanceReportsDisplay) {
        hashPerformanceReports = new HashMap<>();

        // performanceReports must be non-null; rows sharing a header are appended in arrival
        // order.
        for (PerformanceReports list : performanceReports) {
            if (hashPerformanceReports.containsKey(list.header)) {
                ArrayList<PerformanceReports> tempList = hashPerformanceReports.get(list.header);
                // Covers a header that is present in the map but mapped to null.
                if (tempList == null) {
                    tempList = new ArrayList<>();
                }
                tempList.add(list);
                hashPerformanceReports.put(list.header, tempList);
            } else {
                ArrayList<PerformanceReports> tempList = new ArrayList<>();
                tempList.add(list);
                hashPerformanceReports.put(list.header, tempList);
            }
        }
        // The display list is optional; its rows merge into the same map, so a header present in
        // both lists holds rows from both.
        if (performanceReportsDisplay != null && performanceReportsDisplay.size() > 0) {
            for (PerformanceReports list : performanceReportsDisplay) {
                if (hashPerformanceReports.containsKey(list.header)) {
                    ArrayList<PerformanceReports> tempList = hashPerformanceReports.get(list.header);
                    if (tempList == null) {
                        tempList = new ArrayList<>();
                    }
                    tempList.add(list);
                    hashPerformanceReports.put(list.header, tempList);
                } else {
                    ArrayList<PerformanceReports> tempList = new ArrayList<>();
                    tempList.add(list);
                    hashPerformanceReports.put(list.header, tempList);
                }
            }
        }

        // Keys are matched lowercased and trimmed but stored as received; HashMap order is not
        // fixed, so if two keys contain "sell", either one may end up chosen.
        for (Map.Entry<String, ArrayList<PerformanceReports>> entry : hashPerformanceReports.entrySet()) {
            if (entry.getKey().toLowerCase().trim().contains("sell")) {
                SellOut = entry.getKey();
            }
            if (entry.getKey().toLowerCase().trim().contains("display")) {
                Display = entry.getKey();
            }
        }

        // If no key contains "sell", SellOut keeps its earlier value and the adapter and totals
        // are left as they were.
        if (hashPerformanceReports != null && hashPerformanceReports.containsKey(SellOut)) {
            performanceReportAdaptercategory.refresh(hashPerformanceReports.get(SellOut));
            CalcTotalPerformanceReports(hashPerformanceReports.get(SellOut));
        }
    }

    /**
     * Sums target, achievement and last-year achievement over every sub-category of every report
     * and writes the totals row.
     */
    private void CalcTotalPerformanceReports(ArrayList<PerformanceReports> list) {
        float totalTarget = 0, totalAcH = 0, totalAcHLY = 0;
        float targetCM = 0, achCM = 0, achLYCM = 0;

        if (list != null && list.size() > 0) {
            for (PerformanceReports list1 : list) {
                // Per-report subtotals are reset for each report and then added into the grand
                // totals.
                targetCM = 0;
                achCM = 0;
                achLYCM = 0;
                if (list1.performanceReportSubCats != null && list1.performanceReportSubCats.size() > 0) {
                    for (PerformanceReportSubCat subList : list1.performanceReportSubCats) {
                        targetCM += subList.targetCM;
                        achCM += subList.achCM;
                        achLYCM += subList.achLYCM;
                    }
                }

                totalTarget += targetCM;
                totalAcH += achCM;
                totalAcHLY += achLYCM;
            }

            // The int cast truncates, so a total of 12.7 shows as 12.
            pr_total_targetCM.setText("" + (int) totalTarget);
            pr_total_achCM.setText("" + (int) totalAcH);
            // The percentage is total achievement over total target, truncated: a target of 200
            // and achievement of 150 give (75%). A total target of zero or less shows (0%).
            pr_total_achCMPerc.setText("(" + (totalTarget > 0 ? (int) ((totalAcH / totalTarget) * 100) : 0) + "%)");
            pr_total_achLYCM.setText("" + (int) totalAcHLY);
        } else {
            // A null or empty list shows zeros, so a group with no rows does not keep old totals.
            pr_total_targetCM.setText("0");
            pr_total_achCM.setText("0");
            pr_total_achCMPerc.setText("(0%)");
            pr_total_achLYCM.setText("0");
        }
    }

    /**
     * Builds all three charts, highlights the first tab, and wires the tab buttons so only one
     * chart is visible at a time.
     */
    private void barCharts(View view) {
        // The value chart uses a local data set, so after these calls the shared barDataSet fields
        // hold chart 3's sets.
        idBarChart1_graph(view);
        idBarChart2_valueGraph(view);
        idBarChart3_graph(view);
        // Background tint lists are only set on Lollipop and later; older devices keep the default
        // tab background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            barchart1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.winit_blue)));
        }
        // Each tab shows its own chart, hides the other two, swaps the tint and text colors, and
        // replays that chart's animation.
        barchart1.setOnClickListener(v -> {
            chart1.setVisibility(View.VISIBLE);
            chart2.setVisibility(View.GONE);
            chart3.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                barchart1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.winit_blue)));
                barchart2.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                barchart3.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
            }
            barchart1.setTextColor(context.getResources().getColor(R.color.white));
            barchart2.setTextColor(context.getResources().getColor(R.color.winit_black));
            barchart3.setTextColor(context.getResources().getColor(R.color.winit_black));
            idBarChart1.animateXY(1500, 1500);
        });
        barchart2.setOnClickListener(v -> {
            chart1.setVisibility(View.GONE);
            chart2.setVisibility(View.VISIBLE);
            chart3.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                barchart1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                barchart2.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.winit_blue)));
                barchart3.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));

            }

            barchart1.setTextColor(context.getResources().getColor(R.color.winit_black));
            barchart2.setTextColor(context.getResources().getColor(R.color.white));
            barchart3.setTextColor(context.getResources().getColor(R.color.winit_black));
            idBarChart2.animateXY(1500, 1500);
        });
        barchart3.setOnClickListener(v -> {
            chart1.setVisibility(View.GONE);
            chart2.setVisibility(View.GONE);
            chart3.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                barchart1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                barchart2.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                barchart3.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.winit_blue)));
            }
            barchart1.setTextColor(context.getResources().getColor(R.color.winit_black));
            barchart2.setTextColor(context.getResources().getColor(R.color.winit_black));
            barchart3.setTextColor(context.getResources().getColor(R.color.white));
            idBarChart3.animateXY(1500, 1500);
        });
    }


    BarChart idBarChart1;
    BarChart idBarChart2;
    BarChart idBarChart3;

    /**
     * Draws target against achievement per Volume summary row as grouped bars.
     */
    private void idBarChart1_graph(View view) {
        idBarChart1 = view.findViewById(R.id.idBarChart1);
        CustomBarChartRender barChartRender;
        barChartRender = new CustomBarChartRender(idBarChart1, idBarChart1.getAnimator(), idBarChart1.getViewPortHandler());
        barChartRender.setRadius(20);
        idBarChart1.setRenderer(barChartRender);
        idBarChart1.animateXY(1500, 1500);
        ArrayList<ArrayList<BarEntry>> barEntriesList;
        float groupSpace = 0.1f;
        float barSpace = 0.1f; // space between bars in a group
        // Must run before the axis formatter is created, because it fills VolumeData with the
        // labels used below.
        barEntriesList = getBarEntries("Volume");

        // When there is no data each series falls back to an empty set, so the chart still builds
        // with its legend.
        if (barEntriesList != null && barEntriesList.size() > 0) {
            barDataSet1 = new BarDataSet(barEntriesList.get(0), "Target");
        } else {
            barDataSet1 = new BarDataSet(new ArrayList<>(), "Target");
        }
        barDataSet1.setColor(context.getResources().getColor(R.color.winit_blue));
        if (barEntriesList != null && barEntriesList.size() > 1) {
            barDataSet2 = new BarDataSet(barEntriesList.get(1), "Ach");
        } else {
            barDataSet2 = new BarDataSet(new ArrayList<>(), "Ach");
        }
        barDataSet2.setColor(Color.parseColor("#CCCF22"));

        BarData data = new BarData(barDataSet1, barDataSet2);
        data.setValueTextSize(10f);
        // The bar width is part of the grouping arithmetic used by groupBars at the end.
        data.setBarWidth(0.35f);

        // set legend to the right
        Legend legend = idBarChart1.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);

        // set the bar chart axis and their respective parameters
        XAxis xAxis = idBarChart1.getXAxis();
        // Labels are looked up by x value from the list getBarEntries built for this chart.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(VolumeData));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        idBarChart1.getAxisRight().setEnabled(false);
        YAxis leftYAxis = idBarChart1.getAxisLeft();
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setDrawGridLines(false);
        idBarChart1.setData(data);
        idBarChart1.getDescription().setEnabled(false);
        idBarChart1.getXAxis().setAxisMinimum(0);
        idBarChart1.animate();
        idBarChart1.getDescription().setEnabled(false);
        idBarChart1.setExtraTopOffset(10f);
        idBarChart1.setHighlightPerTapEnabled(false);
        idBarChart1.setDoubleTapToZoomEnabled(false);
        idBarChart1.setDragEnabled(true);
        // At most five x units are visible at once; the rest are reached by dragging.
        idBarChart1.setVisibleXRangeMaximum(5f);
        idBarChart1.setHighlightPerTapEnabled(false);
        idBarChart1.setHighlightPerDragEnabled(false);
        // With bar width 0.35, bar space 0.1 and group space 0.1, each group spans (0.35 + 0.1) ×
        // 2 + 0.1 = 1.0 x unit, so groups line up with granularity 1 and the centred labels
        // starting at 0.
        idBarChart1.groupBars(0, groupSpace, barSpace);
        idBarChart1.invalidate();

    }

    /**
     * Fills the second chart from the fixed values of getBarEntriesOne with the days labels; it
     * shares the chart view with idBarChart2_valueGraph, so whichever runs last decides what is
     * drawn.
     */
    private void idBarChart2_graph(View view) {
        idBarChart2 = view.findViewById(R.id.idBarChart2);
        CustomBarChartRender barChartRender = new CustomBarChartRender(idBarChart2, idBarChart2.getAnimator(), idBarChart2.getViewPortHandler());
        barChartRender.setRadius(20);
        idBarChart2.setRenderer(barChartRender);
        idBarChart2.animateXY(1500, 1500);
        // set legend to the right
        Legend legend = idBarChart2.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);

        // set the bar chart axis and their respective parameters
        XAxis xAxis = idBarChart2.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(days));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        idBarChart2.getAxisRight().setEnabled(false);
        YAxis leftYAxis = idBarChart2.getAxisLeft();
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setDrawGridLines(false);
        idBarChart2.getDescription().setEnabled(false);
        idBarChart2.getXAxis().setAxisMinimum(0);
        idBarChart2.animate();
        idBarChart2.getDescription().setEnabled(false);
        idBarChart2.setDragEnabled(true);
        idBarChart2.setVisibleXRangeMaximum(4f);
        float groupSpace = 0.1f;
        float barSpace = 0.1f; // space between bars in a group
        idBarChart2.groupBars(0, groupSpace, barSpace);
        // Reassigns the shared barDataSet1 field.
        barDataSet1 = new BarDataSet(getBarEntriesOne(), "ACH");
        BarData data = new BarData(barDataSet1);
        idBarChart2.setData(data);
        barDataSet1.setColor(Color.parseColor("#CCCF22"));
        barDataSet1.setValueTextColor(Color.BLACK);
        barDataSet1.setValueTextSize(10f);
        idBarChart2.getDescription().setEnabled(false);
        idBarChart2.getXAxis().setAxisMinimum(0);
        idBarChart2.getXAxis().setSpaceMax(1);
        idBarChart2.invalidate();

    }

    /**
     * Draws the achievement of each Value summary row as a single series of bars.
     */
    private void idBarChart2_valueGraph(View view) {
        idBarChart2 = view.findViewById(R.id.idBarChart2);
        CustomBarChartRender barChartRender = new CustomBarChartRender(idBarChart2, idBarChart2.getAnimator(), idBarChart2.getViewPortHandler());
        barChartRender.setRadius(20);
        idBarChart2.setRenderer(barChartRender);
        idBarChart2.animateXY(1500, 1500);
        ArrayList<ArrayList<BarEntry>> barEntriesList;
        // Fills ValueData as a side effect, so it runs before the formatter below is built.
        barEntriesList = getBarEntries("Value");

        // The local set shadows the field, so the data sets of charts 1 and 3 are not changed
        // here.
        BarDataSet barDataSet1;
        if (barEntriesList != null && barEntriesList.size() > 0) {
            barDataSet1 = new BarDataSet(barEntriesList.get(0), "ACH");
        } else {
            barDataSet1 = new BarDataSet(new ArrayList<>(), "ACH");
        }
        BarData data = new BarData(barDataSet1);
        barDataSet1.setColor(Color.parseColor("#CCCF22"));
        barDataSet1.setValueTextColor(Color.BLACK);
        barDataSet1.setValueTextSize(16f);
        // BarData applies this size to every set it holds, so it replaces the 16 set on the data
        // set just above.
        data.setValueTextSize(10f);
        data.setBarWidth(0.35f);

        // set legend to the right
        Legend legend = idBarChart2.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);
        legend.setEnabled(true);

        idBarChart2.getAxisRight().setEnabled(false);
        YAxis leftYAxis = idBarChart2.getAxisLeft();
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setDrawGridLines(false);


        XAxis xAxis = idBarChart2.getXAxis();
        // ValueData starts with an empty label, so x = 1 shows the first header; the labels are
        // not centred because this chart has no bar groups.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(ValueData));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularity(1);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);

        idBarChart2.setData(data);
        idBarChart2.getDescription().setEnabled(false);


        idBarChart2.setVisibleXRangeMaximum(5);
        idBarChart2.setHighlightPerDragEnabled(false);
        idBarChart2.setExtraTopOffset(10f);
        idBarChart2.setHighlightPerTapEnabled(false);
        idBarChart2.setDoubleTapToZoomEnabled(false);
        idBarChart2.animate();
        idBarChart2.invalidate();

    }

    /**
     * Draws target against achievement per Display summary row as grouped bars, using the same
     * spacing arithmetic as chart 1.
     */
    private void idBarChart3_graph(View view) {
        idBarChart3 = view.findViewById(R.id.idBarChart3);
        CustomBarChartRender barChartRender = new CustomBarChartRender(idBarChart3, idBarChart3.getAnimator(), idBarChart3.getViewPortHandler());
        barChartRender.setRadius(20);
        idBarChart3.setRenderer(barChartRender);
        idBarChart3.animateXY(1500, 1500);
        ArrayList<ArrayList<BarEntry>> barEntriesList;
        float groupSpace = 0.1f;
        float barSpace = 0.1f; // space between bars in a group
        // Fills DisplayData before the formatter reads it.
        barEntriesList = getBarEntries("Display");

        if (barEntriesList != null && barEntriesList.size() > 0) {
            barDataSet1 = new BarDataSet(barEntriesList.get(0), "Visit");
            // When only one series comes back, the second falls back to an empty set with the same
            // label as the first.
            if (barEntriesList != null && barEntriesList.size() > 1) {
                barDataSet2 = new BarDataSet(barEntriesList.get(1), "Ach");
            } else {
                barDataSet2 = new BarDataSet(new ArrayList<>(), "Visit");
            }
        } else {
            barDataSet1 = new BarDataSet(new ArrayList<>(), "Visit");
            barDataSet2 = new BarDataSet(new ArrayList<>(), "Visit");
        }

        barDataSet1.setColor(Color.parseColor("#517895"));
        barDataSet2.setColor(Color.parseColor("#A18141"));

        BarData data = new BarData(barDataSet1, barDataSet2);
        // Value text here is smaller than on the other charts.
        data.setValueTextSize(7f);
        data.setBarWidth(0.35f);

        // set legend to the right
        Legend legend = idBarChart3.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(0f);
        legend.setYOffset(5f);

        // set the bar chart axis and their respective parameters
        XAxis xAxis = idBarChart3.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(DisplayData));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        idBarChart3.getAxisRight().setEnabled(false);
        YAxis leftYAxis = idBarChart3.getAxisLeft();
        leftYAxis.setAxisMinimum(0);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setDrawGridLines(false);
        idBarChart3.setData(data);
        idBarChart3.getDescription().setEnabled(false);
        idBarChart3.getXAxis().setAxisMinimum(0);
        idBarChart3.animate();
        idBarChart3.getDescription().setEnabled(false);
        idBarChart3.setExtraTopOffset(10f);
        idBarChart3.setHighlightPerTapEnabled(false);
        idBarChart3.setDoubleTapToZoomEnabled(false);
        idBarChart3.setDragEnabled(true);
        idBarChart3.setHighlightPerDragEnabled(false);
        idBarChart3.setVisibleXRangeMaximum(5f);
        idBarChart3.groupBars(0, groupSpace, barSpace);
        idBarChart3.invalidate();

    }

    /**
     * Turns the summary matching type into bar entries, one or two series, and stores that chart's
     * x labels as a side effect.
     */
    private ArrayList<ArrayList<BarEntry>> getBarEntries(String type) {
        HashMap<String, SummariesNew> summMap = new HashMap<>();
        ArrayList<Summaries> summariesList = new ArrayList<>();

        ArrayList BarEntry1 = new ArrayList<>();
        ArrayList BarEntry2 = new ArrayList<>();
        ArrayList<ArrayList<BarEntry>> barEntriesList = new ArrayList<>();
        float i = 1;
        ArrayList<String> title = new ArrayList<>();

        // Titles are tested in the order volume, value, display, so a title containing both
        // "volume" and "value" counts as Volume; a later title of the same kind replaces an
        // earlier one. Every title must be non-null.
        for (SummariesNew list : isdDashBoardDo.summaries) {
            if (list.title.toLowerCase().contains("volume")) {
                summMap.put("Volume", list);
            } else if (list.title.toLowerCase().contains("value")) {
                summMap.put("Value", list);
            } else if (list.title.toLowerCase().contains("display")) {
                summMap.put("Display", list);
            }
        }

        // Only the summary matching the requested type is copied; an unknown type leaves the list
        // empty.
        switch (type) {
            case "Volume":
                if (summMap.get("Volume") != null && summMap.get("Volume").summariesList != null) {
                    summariesList.addAll(summMap.get("Volume").summariesList);
                }
                break;
            case "Value":
                if (summMap.get("Value") != null && summMap.get("Value").summariesList != null) {
                    summariesList.addAll(summMap.get("Value").summariesList);
                }
                break;
            case "Display":
                if (summMap.get("Display") != null && summMap.get("Display").summariesList != null) {
                    summariesList.addAll(summMap.get("Display").summariesList);
                }
                break;
            default:
                summariesList = new ArrayList<>();
                break;
        }

        if (summariesList.size() > 0) {

            // X positions start at 1 and rise by one for each row whatever the type, and the label
            // is added before parsing, so a row that fails to parse keeps its label.
            for (Summaries list : summariesList) {
                switch (type) {
                    case "Volume":
                        try {
                            title.add(list.header);
                            // If valueTarget does not parse as a float, both series get 0 at that
                            // x, so the two series stay the same length.
                            BarEntry1.add(new BarEntry(i, Float.parseFloat(list.valueTarget)));
                            BarEntry2.add(new BarEntry(i, Float.parseFloat(list.valueAch)));
                        } catch (Exception e) {
                            BarEntry1.add(new BarEntry(i, 0));
                            BarEntry2.add(new BarEntry(i, 0));
                            e.printStackTrace();
                        }
                        break;

                    // The Value chart has a single achievement series, so only BarEntry1 is
                    // filled.
                    case "Value":
                        try {
                            title.add(list.header);
                            BarEntry1.add(new BarEntry(i, Float.parseFloat(list.valueAch)));
                        } catch (Exception e) {
                            BarEntry1.add(new BarEntry(i, 0));
                            e.printStackTrace();
                        }
                        break;


                    case "Display":

                        try {
                            title.add(list.header);
                            BarEntry1.add(new BarEntry(i, Float.parseFloat(list.valueTarget)));
                            BarEntry2.add(new BarEntry(i, Float.parseFloat(list.valueAch)));
                        } catch (Exception e) {
                            BarEntry1.add(new BarEntry(i, 0));
                            BarEntry2.add(new BarEntry(i, 0));
                            e.printStackTrace();
                        }
                        break;
                }
                i++;
            }


            if (summariesList.size() > 0) {
                switch (type) {
                    case "Volume":
                        VolumeData = new ArrayList<>(title);
                        barEntriesList.add(BarEntry1);
                        barEntriesList.add(BarEntry2);
                        break;
                    case "Value":
                        // An empty label is put first to line up with x starting at 1: headers A
                        // and B become labels "", A, B, and x = 1 reads A.
                        title.add(0, "");
                        ValueData = new ArrayList<>(title);
                        barEntriesList.add(BarEntry1);

                        break;
                    case "Display":
                        barEntriesList.add(BarEntry1);
                        barEntriesList.add(BarEntry2);
                        DisplayData = new ArrayList<>(title);
                        break;
                }
            }
        }

        // Returns an empty list when the type is unknown or has no rows; the chart methods then
        // fall back to empty data sets.
        return barEntriesList;
    }

    /**
     * Seven fixed points at x 1 to 7, the same count as the days labels.
     */
    private ArrayList<BarEntry> getBarEntriesOne() {
        barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1f, 220f));
        barEntries.add(new BarEntry(2f, 60f));
        barEntries.add(new BarEntry(3f, 80f));
        barEntries.add(new BarEntry(4f, 42f));
        barEntries.add(new BarEntry(5f, 142f));
        barEntries.add(new BarEntry(6f, 72f));
        barEntries.add(new BarEntry(7f, 98f));

        return barEntries;
    }

    /**
     * A second fixed set of seven points at x 1 to 7; like getBarEntriesOne it replaces the
     * barEntries field.
     */
    private ArrayList<BarEntry> getBarEntriesTwo() {
        barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1f, 138f));
        barEntries.add(new BarEntry(2f, 12f));
        barEntries.add(new BarEntry(3f, 40f));
        barEntries.add(new BarEntry(4f, 67f));
        barEntries.add(new BarEntry(5f, 109f));
        barEntries.add(new BarEntry(6f, 99f));
        barEntries.add(new BarEntry(7f, 198f));

        return barEntries;
    }

    /**
     * Posts a dashboard request with no parameters and reads the JSON by key, filling the header
     * views and the static collections.
     */
    private void getApiData() {
        // A local progress dialog that shadows the field, so loadData's dialog is not affected by
        // this method.
        ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDashboardByISDUser")
                .setTag("Test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String zeroSellOutDays = response.getJSONObject("zeroSellOut").getString("Days");
                            zerosellout.setText(zeroSellOutDays);
                            displayCount.clear();
                            JSONArray displayCounts = response.getJSONArray("DisplayCounts");
                            for (int i = 0; i < displayCounts.length(); i++) {
                                JSONObject countObject = displayCounts.getJSONObject(i);
                                // Entries whose TotalValue is "0" go into displayCount by
                                // category; any other entry sets the header total instead.
                                if (countObject.getString("TotalValue").equalsIgnoreCase("0")) {
                                    displayCount.put(countObject.getString("Category"), countObject.getString("Value"));
                                } else {
                                    isd_display_count.setText("(" + countObject.getString("TotalValue") + ")");
                                }
                            }
                            JSONObject attendance = response.getJSONObject("attendanceSummary");
                            String totalWorking = attendance.getString("TotalWorking");
                            isd_TotalWorking.setText(totalWorking);
                            String totalAttendance = attendance.getString("TotalAttendance");
                            isd_TotalAttendance.setText(totalAttendance);
                            String percentage = attendance.getString("Percentage");
                            isd_Percentage.setText(percentage);
                            JSONObject training = response.getJSONObject("training");
                            String attempted = training.getString("Attempted");
                            isd_Attempted.setText(attempted);
                            String passed = training.getString("Passed");
                            isd_Passed.setText(passed);
                            String scorePerc = training.getString("ScorePerc");
                            isd_Score.setText(scorePerc);
                            // Open days and all other days are split into the two static lists
                            // after clearing both.
                            storeOpenDays.clear();
                            storeClosedDays.clear();
                            JSONArray openingDays = response.getJSONArray("StoreOpeningDays");
                            for (int i = 0; i < openingDays.length(); i++) {
                                JSONObject dayObject = openingDays.getJSONObject(i);
                                if (dayObject.getString("Title").equalsIgnoreCase("Open")) {
                                    storeOpenDays.add(dayObject.getString("Days"));
                                } else {
                                    storeClosedDays.add(dayObject.getString("Days"));
                                }
                            }
                            Log.d("Days", "displayCount: " + displayCount.toString());
                            Log.d("Days", "storeOpenDays: " + storeOpenDays.toString());
                            Log.d("Days", "storeClosedDays: " + storeClosedDays.toString());
                            loading.dismiss();
                        } catch (Exception e) {
                            DialogUtil.showToastShortLength("NO DATA FOUND");
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Lists the day names of store rows whose title is "open", compared without regard to case.
     */
    public static class ShopOpenDays extends RecyclerView.Adapter<ShopOpenDays.ViewHolder> {
        private final Context context;
        private final ArrayList<StoreOpeningDays> itemList;
        private final ArrayList<String> itemList1 = new ArrayList<>();
        private HashMap<String, Integer> drawableMap;

        public ShopOpenDays(Context context, ArrayList<StoreOpeningDays> itemList) {
            this.context = context;
            this.itemList = itemList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_opendays, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Binding reads itemList1, so it relies on getItemCount having rebuilt that list
            // first.
            String itemList2 = itemList1.get(position);
            if (itemList2 != null) {

                holder.weekday.setText(itemList2);
            }
        }

        @Override
        public int getItemCount() {
            // Rebuilds the filtered list on every count; itemList and each title must be non-null.
            itemList1.clear();
            for (StoreOpeningDays stod : itemList) {
                if (stod.title.equalsIgnoreCase("open")) {
                    itemList1.add(stod.days);
                }
            }
            if (itemList1 != null && itemList1.size() > 0) {
                return itemList1.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView weekday;

            public ViewHolder(View itemView) {
                super(itemView);
                weekday = itemView.findViewById(R.id.weekday);

            }
        }
    }

    /**
     * Lists the day names of every store row whose title is not "open", the exact complement of
     * ShopOpenDays.
     */
    public static class ShopClosedDays extends RecyclerView.Adapter<ShopClosedDays.ViewHolder> {
        private final Context context;
        private final ArrayList<StoreOpeningDays> itemList;
        private final ArrayList<String> itemList1 = new ArrayList<>();
        private HashMap<String, Integer> drawableMap;

        public ShopClosedDays(Context context, ArrayList<StoreOpeningDays> itemList) {
            this.context = context;
            this.itemList = itemList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_closeddays, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // As in ShopOpenDays, binding relies on the filtered list that getItemCount builds.
            String itemList2 = itemList1.get(position);
            if (itemList2 != null) {

                holder.weekday1.setText(itemList2);
            }
        }

        @Override
        public int getItemCount() {
            itemList1.clear();
            for (StoreOpeningDays stod : itemList) {
                if (!stod.title.equalsIgnoreCase("open")) {
                    itemList1.add(stod.days);
                }
            }
            if (itemList1 != null && itemList1.size() > 0) {
                return itemList1.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView weekday1;
            View weekday_color1;

            public ViewHolder(View itemView) {
                super(itemView);
                weekday1 = itemView.findViewById(R.id.weekday1);
                weekday_color1 = itemView.findViewById(R.id.weekday_color1);

            }
        }
    }

    /**
     * Shows one cell per display-count category with its value and a category logo.
     */
    public static class DisplaycountAdaptercategory extends RecyclerView.Adapter<DisplaycountAdaptercategory.ViewHolder> {
        private final Context context;
        private final ArrayList<DisplayCounts> itemList;
        private HashMap<String, Integer> drawableMap;


        public DisplaycountAdaptercategory(Context context, ArrayList<DisplayCounts> itemList) {
            this.context = context;
            this.itemList = itemList;

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_displaycount_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            DisplayCounts dcls = itemList.get(position);
            if (dcls != null) {
                // A row with an empty category binds nothing, so a recycled cell keeps its earlier
                // text; category must be non-null.
                if (!dcls.category.isEmpty()) {
                    holder.display_count_type.setText(dcls.category);
                    holder.display_count.setText(dcls.value);
                    String category = dcls.category;
                    // Only AC, CE and REF get a logo; any other category keeps the cell's current
                    // image.
                    if (category.equalsIgnoreCase("AC")) {
                        holder.ivlogo.setImageResource(R.drawable.ac_new);
                    } else if (category.equalsIgnoreCase("CE")) {
                        holder.ivlogo.setImageResource(R.drawable.dbce);
                    } else if (category.equalsIgnoreCase("REF")) {
                        holder.ivlogo.setImageResource(R.drawable.dbref);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The last entry, which carries the header total, is left out: four entries give three
            // rows, and one entry gives none.
            if (itemList != null && itemList.size() > 1) {
                return itemList.size() - 1;
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView display_count_type;
            TextView display_count;

            ImageView ivlogo;

            public ViewHolder(View itemView) {
                super(itemView);
                display_count = itemView.findViewById(R.id.display_count);
                display_count_type = itemView.findViewById(R.id.display_count_type);
                ivlogo = itemView.findViewById(R.id.ivlogo);
            }
        }
    }


    /**
     * Shows five rows from the sell-in layout; binding sets no text, so each row shows the
     * layout's defaults.
     */
    public class Adaptercategory extends RecyclerView.Adapter<Adaptercategory.ViewHolder> {
        private JSONArray itemList;
        private HashMap<String, Integer> drawableMap;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_sell_in1, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

        }

        @Override
        public int getItemCount() {

            return 5;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvdisc, tvSellCount;
            LinearLayout advisersellout;
            ImageView Ivimagesellout;

            public ViewHolder(View itemView) {
                super(itemView);
                tvdisc = itemView.findViewById(R.id.tvdisc);
                tvSellCount = itemView.findViewById(R.id.tvSellCount);
                advisersellout = itemView.findViewById(R.id.advisersellout);
                Ivimagesellout = itemView.findViewById(R.id.Ivimagesellout);
            }
        }
    }

    /**
     * Shows one row per report sub-category with target, achievement, its percentage and last-year
     * achievement.
     */
    public static class PerformanceReportAdaptercategoryCell extends RecyclerView.Adapter<PerformanceReportAdaptercategoryCell.ViewHolder> {
        private ArrayList<PerformanceReportSubCat> itemList;
        private Context context;
        private HashMap<String, Integer> drawableMap;

        public PerformanceReportAdaptercategoryCell() {

        }

        public PerformanceReportAdaptercategoryCell(ArrayList<PerformanceReportSubCat> itemList) {
            this.itemList = itemList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_performancereport_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            PerformanceReportSubCat parc = itemList.get(position);
            if (parc != null) {
                holder.pr_title.setText(parc.subCategory);
                // Values are cast to int, so decimals are truncated.
                holder.pr_targetCM.setText("" + (int) parc.targetCM);
                holder.pr_achCM.setText("" + (int) parc.achCM);
                holder.pr_achCMPerc.setText(" (" + (int) parc.achCMPerc + "%)");
                holder.pr_achLYCM.setText("" + (int) parc.achLYCM);
                // Below 70 percent both achievement texts are highlighted; a percentage of exactly
                // 0 then turns achievement back to black and hides the percentage, because the
                // second check runs last.
                if (parc.achCMPerc < 70) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }
                if (parc.achCMPerc == 0) {
                    holder.pr_achCM.setTextColor(Color.BLACK);
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public int getItemCount() {
            if (itemList != null && itemList.size() > 0) {
                return itemList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView pr_targetCM, pr_achCM, pr_achCMPerc, pr_achLYCM, pr_title;


            public ViewHolder(View itemView) {
                super(itemView);
                pr_title = itemView.findViewById(R.id.pr_title_cell);
                pr_achLYCM = itemView.findViewById(R.id.pr_achLYCM_cell);
                pr_achCMPerc = itemView.findViewById(R.id.pr_achCMPerc_cell);
                pr_achCM = itemView.findViewById(R.id.pr_achCM_cell);
                pr_targetCM = itemView.findViewById(R.id.pr_targetCM_cell);
            }
        }
    }

    /**
     * Shows one row per report with totals summed from its sub-categories and an expandable nested
     * list of those sub-categories.
     */
    public class PerformanceReportAdaptercategory extends RecyclerView.Adapter<PerformanceReportAdaptercategory.ViewHolder> {
        private ArrayList<PerformanceReports> itemList;
        private final Context context;
        private HashMap<String, Integer> drawableMap;


        public PerformanceReportAdaptercategory(Context context, ArrayList<PerformanceReports> itemList) {
            this.context = context;
            if (itemList != null)
                this.itemList = itemList;
            else
                this.itemList = new ArrayList<>();
        }

        /**
         * A null list becomes an empty one, so showDropDown can pass the result of a missing map
         * key without special handling.
         */
        public void refresh(ArrayList<PerformanceReports> itemList) {
            if (itemList != null)
                this.itemList = itemList;
            else
                this.itemList = new ArrayList<>();

            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_performancereport, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            PerformanceReports prls = itemList.get(position);
            if (prls != null) {
                holder.rv_performancereport_cell.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

                // Even positions get a light grey background and odd positions the cached white,
                // giving alternating stripes.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(whiteColor);
                }
                holder.pr_title.setText(prls.category);
                // Totals are recomputed from sub-categories on every bind; the sub-categories' own
                // percentages are added up but then replaced below.
                float targetCM = 0, achCM = 0, achCMPerc = 0, achLYCM = 0;
                if (prls.performanceReportSubCats != null && prls.performanceReportSubCats.size() > 0) {
                    for (PerformanceReportSubCat list : prls.performanceReportSubCats) {
                        targetCM += list.targetCM;
                        achCM += list.achCM;
                        achCMPerc += list.achCMPerc;
                        achLYCM += list.achLYCM;
                    }
                }
                // The percentage is achievement over target, truncated: target 200 and achievement
                // 130 give 65. With a target of 0, the achievement itself is shown as the
                // percentage, so achievement 5 shows "(5%)".
                if (targetCM > 0) {
                    achCMPerc = (int) ((achCM / targetCM) * 100);
                } else {
                    achCMPerc = (int) achCM;
                }

                holder.pr_targetCM.setText("" + (int) targetCM);
                holder.pr_achCM.setText("" + (int) achCM);
                holder.pr_achCMPerc.setText(" (" + (int) achCMPerc + "%)");
                holder.pr_achLYCM.setText("" + (int) achLYCM);
                // Colors and visibility are reset to the defaults captured in the holder because
                // rows are recycled; without this a highlighted row could pass its color on.
                holder.pr_achCM.setTextColor(holder.achCMColors);
                holder.pr_achCMPerc.setTextColor(holder.achCMPercColors);
                holder.pr_achCMPerc.setVisibility(View.VISIBLE);
                // Same rule as the cell rows: below 70 is highlighted, and exactly 0 hides the
                // percentage and shows achievement in black.
                if (achCMPerc < 70) {

                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }
                if (achCMPerc == 0) {
                    holder.pr_achCM.setTextColor(Color.BLACK);
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                }


                if (prls.performanceReportSubCats != null) {
                    holder.performancereport_dropdown.setVisibility(View.VISIBLE);
                    // The nested adapter is set on each bind, and the two arrow icons toggle the
                    // nested list open and closed.
                    holder.rv_performancereport_cell.setAdapter(new PerformanceReportAdaptercategoryCell(prls.performanceReportSubCats));
                    holder.performancereport_dropdown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.rv_performancereport_cell.setVisibility(View.VISIBLE);
                            holder.performancereport_drop_up.setVisibility(View.VISIBLE);
                            holder.performancereport_dropdown.setVisibility(View.GONE);
                        }
                    });
                    holder.performancereport_drop_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.rv_performancereport_cell.setVisibility(View.GONE);
                            holder.performancereport_drop_up.setVisibility(View.GONE);
                            holder.performancereport_dropdown.setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    // INVISIBLE rather than GONE keeps the arrow's space, so rows without
                    // sub-categories stay aligned.
                    holder.performancereport_dropdown.setVisibility(View.INVISIBLE);
                }

            }


        }

        @Override
        public int getItemCount() {
            if (itemList != null && itemList.size() > 0) {
                return itemList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            RecyclerView rv_performancereport_cell;
            ImageView performancereport_dropdown, performancereport_drop_up;
            TextView pr_targetCM, pr_achCM, pr_achCMPerc, pr_achLYCM, pr_title;
            /**
             * The layout's original text colors, captured once per holder so binding can restore
             * them.
             */
            ColorStateList achCMColors, achCMPercColors;

            public ViewHolder(View itemView) {
                super(itemView);
                rv_performancereport_cell = itemView.findViewById(R.id.rv_performancereport_cell);
                performancereport_dropdown = itemView.findViewById(R.id.performancereport_drop_down);
                performancereport_drop_up = itemView.findViewById(R.id.performancereport_drop_up);
                pr_title = itemView.findViewById(R.id.pr_title);
                pr_achLYCM = itemView.findViewById(R.id.pr_achLYCM);
                pr_achCMPerc = itemView.findViewById(R.id.pr_achCMPerc);
                pr_achCM = itemView.findViewById(R.id.pr_achCM);
                pr_targetCM = itemView.findViewById(R.id.pr_targetCM);
                achCMColors = pr_achCM.getTextColors();
                achCMPercColors = pr_achCMPerc.getTextColors();
            }
        }
    }

    /**
     * Shows one incentive sub-category row with title, target, achievement and percentage as
     * received.
     */
    public static class MyIncentiveAdaptercategoryCell extends RecyclerView.Adapter<MyIncentiveAdaptercategoryCell.ViewHolder> {
        private JSONArray itemList1;
        private ArrayList<IncentiveSubCats> itemList;
        private Context context;
        private HashMap<String, Integer> drawableMap;


        public MyIncentiveAdaptercategoryCell() {
        }

        public MyIncentiveAdaptercategoryCell(ArrayList<IncentiveSubCats> itemList) {
            this.itemList = itemList;
        }

        /**
         * This form stores only the JSON array and leaves itemList null, so getItemCount returns 0
         * for it.
         */
        public MyIncentiveAdaptercategoryCell(Context context, JSONArray itemList) {
            this.context = context;
            this.itemList1 = itemList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_myincentive_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            IncentiveSubCats parc = itemList.get(position);
            if (parc != null) {
                holder.mi_title.setText(parc.title);
                holder.mi_target.setText(parc.target);
                holder.mi_ach.setText(parc.ach);
                holder.mi_achPerc.setText(parc.achPerc);
            }
        }

        @Override
        public int getItemCount() {
            if (itemList != null && itemList.size() > 0) {
                return itemList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView mi_title, mi_target, mi_ach, mi_achPerc;

            public ViewHolder(View itemView) {
                super(itemView);
                mi_title = itemView.findViewById(R.id.mi_title);
                mi_target = itemView.findViewById(R.id.mi_target);
                mi_ach = itemView.findViewById(R.id.mi_ach);
                mi_achPerc = itemView.findViewById(R.id.mi_achPerc);
            }
        }
    }

    /**
     * Shows one row per incentive category with its figures, a category logo and an expandable
     * list of sub-categories.
     */
    public class MyIncentiveAdaptercategory extends RecyclerView.Adapter<MyIncentiveAdaptercategory.ViewHolder> {
        private final Context context;
        private final ArrayList<Incentives> itemList;
        private HashMap<String, Integer> drawableMap;


        public MyIncentiveAdaptercategory(Context context, ArrayList<Incentives> itemList) {
            this.context = context;
            this.itemList = itemList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_myincentive, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            Incentives incent = itemList.get(position);
            if (incent != null) {

                holder.rv_myincentive_cell.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

                holder.tvValue.setText(incent.incentives);
                holder.tvTarget.setText(incent.target);
                holder.tvAch.setText(incent.ach);
                holder.tvAchPerc.setText(incent.achPerc);
                String category = incent.title;
                holder.tvCategory.setText(category);

                // Only AC, CE and REF set a logo; title must be non-null for these comparisons.
                if (category.equalsIgnoreCase("AC")) {
                    holder.mi_ivlogo.setImageResource(R.drawable.ac_new);
                } else if (category.equalsIgnoreCase("CE")) {
                    holder.mi_ivlogo.setImageResource(R.drawable.dbce);
                } else if (category.equalsIgnoreCase("REF")) {
                    holder.mi_ivlogo.setImageResource(R.drawable.dbref);
                }

                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(whiteColor);
                }

                // The expand arrow is shown only when sub-categories exist; otherwise it is
                // removed.
                if (incent.incentiveSubCats != null) {
                    holder.myincentive_drop_down.setVisibility(View.VISIBLE);


                    holder.myincentive_drop_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.ll_myincentive.setVisibility(View.VISIBLE);
                            // The nested adapter is created only when the row is expanded.
                            holder.rv_myincentive_cell.setAdapter(new MyIncentiveAdaptercategoryCell(incent.incentiveSubCats));
                            holder.myincentive_drop_up.setVisibility(View.VISIBLE);
                            holder.myincentive_drop_down.setVisibility(View.GONE);
                        }
                    });
                    holder.myincentive_drop_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.ll_myincentive.setVisibility(View.GONE);
                            holder.myincentive_drop_up.setVisibility(View.GONE);
                            holder.myincentive_drop_down.setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    holder.myincentive_drop_down.setVisibility(View.GONE);
                }


            }
        }

        @Override
        public int getItemCount() {
            // The last incentive entry is left out of the rows: five entries give four rows, and
            // one entry gives none.
            if (itemList != null && itemList.size() > 1) {
                return itemList.size() - 1;
            } else {
                return 0;
            }

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            RecyclerView rv_myincentive_cell;
            TextView tvValue, tvTarget, tvAch, tvAchPerc, tvCategory;
            ImageView myincentive_drop_down, myincentive_drop_up, mi_ivlogo;
            LinearLayout ll_myincentive;

            public ViewHolder(View itemView) {
                super(itemView);
                rv_myincentive_cell = itemView.findViewById(R.id.rv_myincentive_cell);
                myincentive_drop_down = itemView.findViewById(R.id.myincentive_drop_down);
                myincentive_drop_up = itemView.findViewById(R.id.myincentive_drop_up);
                ll_myincentive = itemView.findViewById(R.id.ll_myincentive);
                tvValue = itemView.findViewById(R.id.tvValue);
                tvTarget = itemView.findViewById(R.id.tvTarget);
                tvAch = itemView.findViewById(R.id.tvAch);
                tvAchPerc = itemView.findViewById(R.id.tvAchPerc);
                tvCategory = itemView.findViewById(R.id.tvCategory);
                mi_ivlogo = itemView.findViewById(R.id.mi_ivlogo);
            }
        }
    }

    /**
     * Totals rows below the report, share and incentive lists; they are found in
     * initializeControls.
     */
    TextView sp_total_percent;
    TextView mi_total_incent, mi_total_target, mi_total_ach, mi_total_achPerc;
    TextView pr_total_targetCM, pr_total_achCM, pr_total_achCMPerc, pr_total_achLYCM;


    /**
     * Choices for the performance report menu; a choice's position doubles as its menu item id.
     */
    ArrayList<String> performReportDropdownList = new ArrayList<>();
    /**
     * Month choices for the incentives menu, filled in onCreateView.
     */
    ArrayList<String> dateList = new ArrayList<>();

    /**
     * Shows the report choices and, on selection, swaps the report list and its totals to the
     * chosen group.
     */
    public void showDropDown(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);

        for (int i = 0; i < performReportDropdownList.size(); i++) {
            // Item id and order both equal the list index, so the click handler can use getItemId
            // to index the list.
            popupMenu.getMenu().add(Menu.NONE, i, i, performReportDropdownList.get(i));
        }

        popupMenu.setOnMenuItemClickListener(item -> {
            String key = "";
            // The menu label is turned into the real map key found by BindPerformanceReports; an
            // unmatched label leaves the key empty.
            if (performReportDropdownList.get(item.getItemId()).equalsIgnoreCase("Sell Out")) {
                key = SellOut;
            } else if (performReportDropdownList.get(item.getItemId()).equalsIgnoreCase("Display")) {
                key = Display;
            }

            if (hashPerformanceReports != null) {
                // A missing group refreshes the list to empty, and totals are recalculated only
                // when the group exists.
                performanceReportAdaptercategory.refresh(hashPerformanceReports.get(key));

                if (hashPerformanceReports.get(key) != null) {
                    CalcTotalPerformanceReports(hashPerformanceReports.get(key));
                }
            }

            // The header text follows the chosen label even when no rows were found for it.
            performancereport_text.setText(performReportDropdownList.get(item.getItemId()));

            return true;
        });

        popupMenu.show();
    }

    /**
     * Lists the months and, on selection, only replaces the incentives header text; no data is
     * reloaded.
     */
    private void showDropDown1(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);

        for (int i = 0; i < dateList.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, dateList.get(i));
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            myincentives_text.setText(dateList.get(item.getItemId()));
            return true;
        });
        popupMenu.show();
    }

    /**
     * Builds the notification dialog, requests today's notifications for it, and shows it;
     * pressing Ok records the date and user so onViewCreated does not open it again for the same
     * user.
     */
    public void showPopup() {
        try {
            // If a dialog is already showing it is shown again, and then a new dialog replaces the
            // reference.
            if (mCustomDialog != null && mCustomDialog.isShowing())
                mCustomDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        preference = new Preference(requireContext());
        mCustomDialog = null;
        View mView;
        TextView tv_poptitle1;
        Button btn_popup_done, btn_canceldialog;
        View view1;

        LayoutInflater inflater = LayoutInflater.from(requireActivity());
        mView = inflater.inflate(R.layout.custom_popup_notifications, null);
        // The dialog width is the stored display width minus 150: 1080 gives 930, and the default
        // 250 gives 100.
        mCustomDialog = new CustomDialog(requireContext(), mView, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 250) - 150, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The dialog cannot be cancelled by Back or an outside tap; Ok, or one of the notification
        // callbacks, closes it.
        mCustomDialog.setCancelable(false);

        tv_poptitle1 = mView.findViewById(R.id.tv_poptitle1);
        btn_popup_done = mView.findViewById(R.id.btn_popup_done1);
        btn_canceldialog = mView.findViewById(R.id.btncnl);
        // The field now points at this dialog's list, which setAdapter fills when the
        // notifications arrive.
        rv_notification_new = mView.findViewById(R.id.rv_notification_new);

        view1 = mView.findViewById(R.id.view11);

        tv_poptitle1.setTypeface(AppConstants.Montserrat_Bold);
        btn_popup_done.setTypeface(AppConstants.Montserrat_SemiBold);
        btn_canceldialog.setTypeface(AppConstants.Montserrat_SemiBold);
        btn_canceldialog.setBackgroundColor(getResources().getColor(R.color.text_color_light));

        tv_poptitle1.setText("Notification");
        btn_popup_done.setText("Ok");

        // The request is only queued here; the dialog is shown further down regardless of its
        // result.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getNotification();
        }
        // Closes the dialog, then stores today's date and the current user id, which keeps
        // onViewCreated from opening the popup again for this user.
        btn_popup_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomDialog != null && mCustomDialog.isShowing()) {
                    mCustomDialog.dismiss();
                }
                savePopupDate();
                saveUserid(Userid);
            }
        });
        try {
            // Shown only when not already visible; if showing fails, the dialog is dismissed.
            if (mCustomDialog != null && !mCustomDialog.isShowing()) {
                mCustomDialog.showCustomDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCustomDialog.dismiss();
        }

    }

    /**
     * Stores the id that onViewCreated compares against the current user.
     */
    private void saveUserid(int userid) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("user_id", userid);
        editor.apply();
    }

    /**
     * Returns -1 when no id has been saved yet.
     */
    private int getuserId() {
        return sharedPreferences.getInt("user_id", -1);
    }

    /**
     * True only when the saved date string equals today's formatted date.
     */
    private boolean isPopupShownToday() {
        String lastShownDate = sharedPreferences.getString("popup_shown_date", "");
        String currentDate = getTodayDate();
        return lastShownDate.equals(currentDate);
    }

    /**
     * Writes today's date in the same format that isPopupShownToday compares.
     */
    private void savePopupDate() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("popup_shown_date", getTodayDate());
        editor.apply();
    }

    /**
     * Formats today as year-month-day, the same layout as the date part of the notification
     * timestamps.
     */
    private String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Posts the user id, and fills the popup list only when at least one notification was inserted
     * today.
     */
    private void getNotification() {
        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadNotificationsUserLog")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {

                            String d = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date( ));

                            boolean IsTodayRecordExist = false;
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject object = response.getJSONObject(i);
                                String InsertedDate = object.getString("InsertedDate");
                                // Only the part before "T" is compared, so the time of day is
                                // ignored.
                                String[] dsplit  = InsertedDate.split("T");
                                if( d.equals(dsplit[0])) {
                                    IsTodayRecordExist = true;
                                    break;
                                }
                            }
                            // When a record from today exists, the whole response, including older
                            // records, goes to the list.
                            if(IsTodayRecordExist) {
                                setAdapter(response);
                            }
                            else
                            {
                                // With no record from today the popup is closed and a short
                                // message shown.
                                mCustomDialog.dismiss();
                                DialogUtil.showToastShortLength("no records ");
                            }


                        }

                        catch (Exception e)
                        {
                            // Any parse error is only logged, which leaves the dialog open with an
                            // empty list.
                            Log.e("MyApp", e.getMessage());
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request closes the popup and shows a server error.
                        mCustomDialog.dismiss();
                        DialogUtil.showServerError();

                    }
                });

    }

    /**
     * Binds the notification array to the popup's list with a vertical layout.
     */
    private void setAdapter(JSONArray response) {

        NotificationAdapter adapter = new NotificationAdapter(response);
        rv_notification_new.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_notification_new.setAdapter(adapter);
    }

    /**
     * Shows one notification per element of the raw JSON array: title, body, time and an icon or
     * image.
     */
    public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MessageViewHolder> {

        JSONArray jsonArray;

        public NotificationAdapter(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
        }

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_new, parent, false);
            return new MessageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {

            try {
                // optString gives an empty string for a missing key, so absent fields show blank
                // text.
                holder.tv_title.setText(jsonArray.getJSONObject(position).optString("Title"));
                holder.tv_body.setText(jsonArray.getJSONObject(position).optString("Body"));
                // Shows the part after "T"; a timestamp without "T" throws and the outer catch
                // leaves the rest of the row unbound.
                holder.tv_time.setText(jsonArray.getJSONObject(position).optString("InsertedDate").split("T")[1]);
                String ImgURL = jsonArray.getJSONObject(position).optString("ImagePath");
                // Paths ending in ".pdf" get the PDF icon; any other non-empty path is loaded as
                // an image, and an empty path gets the placeholder.
                if (ImgURL != null && !ImgURL.isEmpty()) {
                    if(ImgURL.endsWith(".pdf"))
                    {
                        if (ImgURL.endsWith(".pdf")) {
                            holder.iv_icon.setImageResource(R.drawable.ic_pdf);
                        }
                        else
                            holder.iv_icon.setImageResource(R.drawable.no_image);
                    }
                    else {
                        try {
                            // Uses the fragment's context from onAttach; the placeholder shows
                            // while the image loads.
                            Picasso.with(context)
                                    .load(ImgURL)
                                    .placeholder(R.drawable.no_image)
                                    .into(holder.iv_icon);
                        } catch (Exception e) {
                            holder.iv_icon.setImageResource(R.drawable.no_image);
                        }
                    }
                } else {
                    holder.iv_icon.setImageResource(R.drawable.no_image);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public int getItemCount() {
            // The count is the array length, so every returned record gets a row.
            return jsonArray.length();
        }

        public class MessageViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title, tv_body, tv_time;
            ImageView iv_icon;

            public MessageViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_body = itemView.findViewById(R.id.tv_body);
                iv_icon = itemView.findViewById(R.id.iv_icon);
                tv_time = itemView.findViewById(R.id.tv_time);
            }
        }

    }
}
