/*
 * Builds a sales dashboard screen from one web-service response. onCreateView inflates the layout,
 * looks up its views, writes the current and last-year month labels and wires the dropdown and
 * navigation clicks. onViewCreated starts getDealer, which parses the JSON into rtDashboardDo and
 * fills totals, adapters and up to five bar charts. The parsed object, the dropdown title lists,
 * the grouped performance-report map and the chart label lists are fields shared by the network
 * callback and later click handlers, so dropdowns, chart tabs and recalculations only have data
 * once the response has been bound. Nested adapters render training counts, training scores,
 * performance reports with expandable sub-rows and display share rows.
 */
package com.galdarix.hmisempower.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.adapters.SharePercentageAdaptercategory;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformanceSubCat;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformances;
import com.galdarix.hmisempower.winit.dataobject.MyTeamBME;
import com.galdarix.hmisempower.winit.dataobject.MyTeamBMESub;
import com.galdarix.hmisempower.winit.dataobject.PJPPerformance;
import com.galdarix.hmisempower.winit.dataobject.PJPPerformanceRTSubSub;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReport;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReportSubCat;
import com.galdarix.hmisempower.winit.dataobject.RTDashboardDo;
import com.galdarix.hmisempower.winit.dataobject.Summary;
import com.galdarix.hmisempower.winit.dataobject.SummarySOCSub;
import com.galdarix.hmisempower.winit.dataobject.Training;
import com.galdarix.hmisempower.winit.dataobject.TrainingRTSubs;
import com.galdarix.hmisempower.winit.dataobject.Trainingcount;
import com.galdarix.hmisempower.winit.fragments.MyTeamFragment;
import com.galdarix.hmisempower.winit.fragments.TrainigEffectivenessScoreUserWiseFragment;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

/**
 * Fragment hosted by Main2Activity; it swaps itself out for detail fragments in the activity's
 * R.id.frame container and is rebuilt from onCreateView when the user comes back through the back
 * stack.
 */
public class RTDashBoard_fargment extends Fragment {
    View view;
    int whiteColor;
    /**
     * The five list views, looked up in initializeControls; each gets its layout manager and
     * adapter only when the matching part of the response is bound.
     */
    RecyclerView rv_sell_out, rvTotaltrainingCount, rvTotalTrainingScore, rv_performancereport, rv_sharepercentage;
    private TrainingScoresAdaptercategory trainingScoresAdaptercategory;
    private TrainingcountAdafter trainingcountAdafter;
    /**
     * Data sets shared by all chart builders; each builder overwrites them, so after
     * dashboardBarCharts or pjpBarCharts they hold the last chart's series, not the first.
     */
    BarDataSet barDataSet3, barDataSet1, barDataSet2;
    Adaptercategory adaptersell;
    Main2Activity main2Activity;
    CardView cvMyTeam, dash_chart1, dash_chart2, dash_chart3, pjp_chart1, pjp_chart2;
    TextView tvCount, tvheadCount, tvAttendance, tvZSO, tvLP, tvtitle, performancereport_text, SelectWeek;
    Button Btndropdown_filter, Week_option, trainingscore_option;
    ImageView myincentives_option, performancereport_option;
    TextView Mpr_traget, mpr_finaltarget, TC_target, TC_Achive, TC_AchivePercentage, Tvtotal_target, Tvtotal_Attempt, Tvtotal_passed, Tvtotal_scorepercentage, pjp_barchart1, pjp_barchart2;
    TextView mt_att_perc, mt_zso_perc, mt_lp_perc;
    BottomSheetDialog bottomDialog;
    /**
     * performReportDropdownList takes one title per performance report in response order and backs
     * the performance-report popup; TrainingEffectiveWeekList backs showDropDownWeeks.
     */
    ArrayList<String> performReportDropdownList = new ArrayList<>(), DataFilter = new ArrayList<>(), TrainingEffectiveWeekList = new ArrayList<>();
    /**
     * Maps each training Title to its aPI string, rebuilt on every getDealer call and handed to
     * the user-wise training fragment; a repeated title keeps the last API seen.
     */
    HashMap<String, String> hashTE_APIs = new HashMap<>();
    CardView trainingscore_onclick;
    TextView tvRtDate, tvMPR_target_Date, tvMPR_Achive_Date, tvDisplay_Date, tvTesDate, Selectfilter, tvTCDate, tvMPR_Achive_Date_lastyear;
    String[] days1 = {"", "MTD", "LM", "YTD", "LY", "QW", "PS", "SK"}, days = {"MTD", "LM", "YTD", "LY", "QW", "PS", "SK"};
    ArrayList<BarEntry> barEntries = new ArrayList<>();
    /**
     * X-axis label lists written by getBarEntriesOne and getBarEntriesTwo and read by the chart
     * builders through IndexAxisValueFormatter; each stays null until its chart has at least one
     * row.
     */
    ArrayList<String> CoverageData, MonthlyData, DisplayData, ValueData, VolumeData;
    BarChart idBarChart1, idBarChart2, idBarChart3, idBarChart4, idBarChart5;

    TextView dash_barchart1, dash_barchart2, dash_barchart3, pr_total_achCM, pr_total_achCMPerc;
    LinearLayout llfilter;
    private PerformanceReportAdaptercategory performanceReportAdaptercategory;
    private SharePercentageAdaptercategory sharePercentageAdaptercategory;
    RTDashboardDo rtDashboardDo;
    /**
     * Performance reports grouped by header, built in BindPerformanceReports; null until the first
     * response is bound, which the dropdown handler checks before using it.
     */
    HashMap<String, ArrayList<PerformanceReport>> hashPerformanceReports;
    ProgressDialog progressDialog;
    /**
     * MyTeamAPI comes from the "All" team entry and is passed to MyTeamFragment; SellOut and
     * Display hold the real header keys of the grouped reports, found by substring so the popup
     * can map fixed titles to them.
     */
    String MyTeamAPI = "", SellOut = "", Display = "";
    /**
     * Host context saved in onAttach; chart and tab code reads colors through it, so those paths
     * assume the fragment is still attached.
     */
    Context context;
    /**
     * Training titles for the training popup, filled only in the same response branch that creates
     * trainingScoresAdaptercategory.
     */
    ArrayList<String> performReportDropdownList2 = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.rt_dashboard, container, false);
        // Must run before any field below is touched, because every view field is null until
        // findViewById fills it.
        initializeControls(view);
        // Throws ClassCastException if the host activity is not Main2Activity, since every
        // navigation call goes through its fragment manager.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.showHeaderAndMenu();

        // getDealer appends titles without clearing, so a view rebuilt from the back stack would
        // otherwise show each report title twice in the popup.
        performReportDropdownList.clear();
        TrainingEffectiveWeekList.clear();
        //TODO Bind Sell out recyclerView
        adaptersell = new Adaptercategory();
        // Horizontal layout so the sell-out cells line up side by side in one scrolling row.
        rv_sell_out.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_sell_out.setAdapter(adaptersell);


        //TODO  Show Current Month Year in all Event
        Calendar calendarToday = Calendar.getInstance();
        // Pattern "MMM yyyy" gives a short month name and four-digit year in the device locale;
        // the same string goes into every section's date label.
        String todayMonth = new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(calendarToday.getTime());
        tvTCDate.setText(todayMonth);
        tvTesDate.setText(todayMonth);
        tvRtDate.setText(todayMonth);
        tvMPR_target_Date.setText(todayMonth);
        tvMPR_Achive_Date.setText(todayMonth);
        tvDisplay_Date.setText(todayMonth);

        //TODO  Show the same month of last year
        Calendar calendarLast = Calendar.getInstance();
        // Moving back one year keeps the month, so this label names the same month in the previous
        // year for the last-year achievement column.
        calendarLast.add(Calendar.YEAR, -1);
        String dateStringLast = new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(calendarLast.getTime());
        tvMPR_Achive_Date_lastyear.setText(dateStringLast);

        //TODo  ------------------Dropdown filter on Click-------------------------
        performancereport_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With zero or one title there is nothing to switch between, so the click does
                // nothing until the response has supplied at least two reports.
                if (performReportDropdownList.size() > 1) {
                    showDropDown(v);
                }
            }
        });

        cvMyTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever MyTeamAPI holds when the card is tapped: an empty string before
                // the response arrives or when no "All" team entry with sub rows exists.
                MyTeamFragment fragment = new MyTeamFragment(MyTeamAPI);
                FragmentTransaction transaction = main2Activity.getSupportFragmentManager().beginTransaction();
                // replace plus addToBackStack lets Back return here; the dashboard view is then
                // recreated and getDealer runs again.
                transaction.replace(R.id.frame, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // TODO Training Effectiveness-------------on click-------------------
        trainingscore_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user-wise training screen with the current title-to-API map.
                onOptionSelected();
            }
        });

        //TODO
        // filters
        Btndropdown_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DataFilter needs at least two entries before the filter popup opens.
                if (DataFilter.size() > 1) {
                    showDropDownfilters(v);
                }
            }
        });

        // TODO --------------- Training Effectiveness-------------- dropdown Week-----
        trainingscore_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The training popup needs at least two training titles; with one title there is
                // nothing to switch to.
                if (performReportDropdownList2.size() > 1) {
                    showDropDown1(v);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Started here rather than in onCreateView so every view field already exists when the
        // response callback writes into them.
        getDealer();
        //TODO BarChart click Part
        dash_barchart1.setOnClickListener(view1 -> {
            dash_chart1.setVisibility(View.VISIBLE);
            dash_chart2.setVisibility(View.GONE);
            dash_chart3.setVisibility(View.GONE);
            // setBackgroundTintList exists only from API 21, so older devices change just the text
            // colors.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.winit_blue)));
                dash_barchart2.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                dash_barchart3.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
            }
            dash_barchart1.setTextColor(context.getResources().getColor(R.color.white));
            dash_barchart2.setTextColor(context.getResources().getColor(R.color.black));
            dash_barchart3.setTextColor(context.getResources().getColor(R.color.black));
            // Reads idBarChart1, which is assigned only inside idBarChart1_graph once the response
            // has bound the summaries.
            idBarChart1.animateXY(1500, 1500);
        });
        dash_barchart2.setOnClickListener(view12 -> {
            dash_chart1.setVisibility(View.GONE);
            dash_chart2.setVisibility(View.VISIBLE);
            dash_chart3.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                dash_barchart2.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.winit_blue)));
                dash_barchart3.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
            }
            dash_barchart1.setTextColor(context.getResources().getColor(R.color.black));
            dash_barchart2.setTextColor(context.getResources().getColor(R.color.white));
            dash_barchart3.setTextColor(context.getResources().getColor(R.color.black));
            idBarChart2.animateXY(1500, 1500);
        });
        dash_barchart3.setOnClickListener(view13 -> {
            dash_chart1.setVisibility(View.GONE);
            dash_chart2.setVisibility(View.GONE);
            dash_chart3.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                dash_barchart2.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                dash_barchart3.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.winit_blue)));
            }
            dash_barchart1.setTextColor(context.getResources().getColor(R.color.black));
            dash_barchart2.setTextColor(context.getResources().getColor(R.color.black));
            dash_barchart3.setTextColor(context.getResources().getColor(R.color.white));
            idBarChart3.animateXY(1500, 1500);
        });


        // Same tab pattern for the two PJP charts: one card visible, selected tab tinted with
        // white text, the other reset.
        pjp_barchart1.setOnClickListener(view14 -> {
            pjp_chart1.setVisibility(View.VISIBLE);
            pjp_chart2.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pjp_barchart1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.winit_blue)));
                pjp_barchart2.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
            }
            pjp_barchart1.setTextColor(context.getResources().getColor(R.color.white));
            pjp_barchart2.setTextColor(context.getResources().getColor(R.color.winit_black));
            idBarChart4.animateXY(1500, 1500);
        });
        pjp_barchart2.setOnClickListener(view15 -> {
            pjp_chart1.setVisibility(View.GONE);
            pjp_chart2.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pjp_barchart1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                pjp_barchart2.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.winit_blue)));
            }
            pjp_barchart1.setTextColor(context.getResources().getColor(R.color.winit_black));
            pjp_barchart2.setTextColor(context.getResources().getColor(R.color.white));
            idBarChart5.animateXY(1500, 1500);
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept because the chart and tab code reads colors later, inside callbacks where no
        // context parameter is at hand.
        this.context = context;
    }

    public void getDealer() {
        // Fresh instances instead of clear(), so each call starts with empty training titles and
        // APIs before the new response fills them.
        performReportDropdownList2 = new ArrayList<>();
        hashTE_APIs = new HashMap<>();
        // The final false makes the dialog non-cancelable, so it stays up until the callback
        // dismisses it; this local hides the field of the same name.
        ProgressDialog progressDialog = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // Sets up the networking library with the host activity before the request is built.
        AndroidNetworking.initialize(getActivity());
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1; // Note: Calendar.MONTH is 0-indexed
        // Logs the request text at error level so it appears in the log even when lower levels are
        // filtered.
        Log.e("GetDashboardByRTUser",
                "request: https://dashboard.example/service/WebMethods/AppWebService.asmx/GetDashboardByRTUser?UserId=" + UserPref.i().getUserId()
                        + "&DealerId=0" + "&Year=" + calendar.get(Calendar.YEAR) + "&Month=" + month);

        // Query carries the stored user id, a fixed DealerId of 0 and the current year and 1-based
        // month, so each call asks for the current month's dashboard.
        AndroidNetworking.get("https://dashboard.example/service/WebMethods/AppWebService.asmx/GetDashboardByRTUser?UserId=" + UserPref.i().getUserId() + "&DealerId=0 &Year=" + calendar.get(Calendar.YEAR) + " &Month=" + month)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            // Gson maps JSON names onto the RTDashboardDo fields; one try block
                            // wraps all the binding, so an exception in any section skips every
                            // section after it but the dialog is still dismissed below.
                            Gson gson = new Gson();

                            try {
                                rtDashboardDo = gson.fromJson(response, RTDashboardDo.class);
                                // Training count section: sums target, achieve and achievePerc
                                // over all rows, then averages the percentage over the row count.
                                if (rtDashboardDo.trainingcount != null && rtDashboardDo.trainingcount.size() > 0) {
                                    int totalCount = rtDashboardDo.trainingcount.size();
                                    double achievePercSum = 0.0f, achieveSum = 0.0f, targetSum = 0.0f;
                                    for (Trainingcount trainingcount : rtDashboardDo.trainingcount) {
                                        // Per-row try: a row whose achieve or achievePerc fails to
                                        // parse still adds its target and still counts in
                                        // totalCount, so it pulls the average down.
                                        try {
                                            targetSum = targetSum + trainingcount.target;
                                            achieveSum = achieveSum + Double.parseDouble(trainingcount.achieve);
                                            achievePercSum = achievePercSum + Double.parseDouble(trainingcount.achievePerc);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Casting to int truncates, e.g. a target sum of 12.9 shows as
                                    // 12.
                                    TC_target.setText("" + (int) targetSum);
                                    TC_Achive.setText("" + (int) achieveSum);
                                    // Average over all rows, e.g. percentages 50 and 70 over two
                                    // rows give 120 / 2 = 60, shown as "60%".
                                    TC_AchivePercentage.setText((int) (achievePercSum / totalCount) + "%");

                                    // The adapter keeps the response list itself, so later changes
                                    // to that list show after a refresh.
                                    trainingcountAdafter = new TrainingcountAdafter(getActivity(), rtDashboardDo.trainingcount);
                                    rvTotaltrainingCount.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                    rvTotaltrainingCount.setAdapter(trainingcountAdafter);
                                }

                                // Titles are appended in response order; the list is cleared only
                                // in onCreateView, so each view instance collects them once.
                                if (rtDashboardDo != null && rtDashboardDo.performanceReports != null && rtDashboardDo.performanceReports.size() > 0) {
                                    for (PerformanceReport performanceReport : rtDashboardDo.performanceReports) {
                                        performReportDropdownList.add(performanceReport.title);
                                    }
                                }

                                //TODO Trining Effctive ness
                                if (rtDashboardDo.training != null && rtDashboardDo.training.size() > 0 && rtDashboardDo.training.get(0).trainingRTSubs != null && rtDashboardDo.training.get(0).trainingRTSubs.size() > 0) {
                                    double targetSum = 0, attemptSum = 0, passedSum = 0;

                                    // Same summing as UpdateTraininEffectiveness, so the first
                                    // training shows the same totals it would get when picked from
                                    // the popup.
                                    for (TrainingRTSubs trainings : rtDashboardDo.training.get(0).trainingRTSubs) {
                                        try {
                                            targetSum = targetSum + trainings.target;
                                            attemptSum = attemptSum + Double.parseDouble(trainings.attempt);
                                            passedSum = passedSum + Double.parseDouble(trainings.passed);
                                        } catch (Exception e) {
                                            // Adding zero leaves the sums unchanged; a row whose
                                            // attempt fails to parse has already added its target,
                                            // and one whose passed fails has already added its
                                            // attempt.
                                            attemptSum = attemptSum + 0.0f;
                                            passedSum = passedSum + 0.0f;
                                            e.printStackTrace();
                                        }
                                    }
                                    // Every training title goes into the popup and the API map; a
                                    // duplicate title appears twice in the popup but keeps only
                                    // its last API in the map.
                                    for (Training training : rtDashboardDo.training) {
                                        performReportDropdownList2.add(training.Title);
                                        hashTE_APIs.put(training.Title, training.aPI);
                                    }

                                    Tvtotal_target.setText("" + (int) targetSum);
                                    Tvtotal_Attempt.setText("" + (int) attemptSum);
                                    // Pass rate over attempts, e.g. 45 passed of 60 attempted
                                    // gives 45 / 60 * 100 = 75, shown as "75%".
                                    Tvtotal_scorepercentage.setText((int) (passedSum / attemptSum * 100) + "%");
                                    Tvtotal_passed.setText((int) passedSum + "");

                                    // requireContext throws if the fragment has detached before
                                    // the response arrives.
                                    trainingScoresAdaptercategory = new TrainingScoresAdaptercategory(requireContext(), rtDashboardDo.training.get(0).trainingRTSubs);
                                    rvTotalTrainingScore.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                    rvTotalTrainingScore.setAdapter(trainingScoresAdaptercategory);
                                }

                                //TODO -----------Performance Report--------------------
                                performanceReportAdaptercategory = new PerformanceReportAdaptercategory(getActivity(), new ArrayList<>());
                                rv_performancereport.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                rv_performancereport.setAdapter(performanceReportAdaptercategory);
                                // Merges both report lists into hashPerformanceReports and shows
                                // the sell-out group by default.
                                BindPerformanceReports(rtDashboardDo.performanceReports, rtDashboardDo.performanceReportsDisplay);

                                //TODO -----------Sharepercentage-----------------------
                                sharePercentageAdaptercategory = new SharePercentageAdaptercategory(getActivity(), rtDashboardDo.displayPerformances);
                                rv_sharepercentage.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                rv_sharepercentage.setAdapter(sharePercentageAdaptercategory);

                                //calculate total of recyclerview
                                int total = 0;
                                if (rtDashboardDo.displayPerformances != null)
                                for (DisplayPerformances displayPerformances : rtDashboardDo.displayPerformances) {
                                    total = (int) (total + displayPerformances.haierPerc);
                                }
                                tvCount.setText("" + total);

                                // Stays null when no entry matches, so bindMYteamsubdata then
                                // blanks the team tiles.
                                MyTeamBMESub MyTeamDoSub = null;
                                if (rtDashboardDo != null && rtDashboardDo.myTeam != null) {
                                    for (MyTeamBME myTeamDo : rtDashboardDo.myTeam) {
                                        // Only the first entry headed "All", matched ignoring
                                        // case, with a non-empty sub list is used; its first sub
                                        // row fills the tiles. Without a match the tiles are
                                        // cleared.
                                        if ("All".equalsIgnoreCase(myTeamDo.header) && myTeamDo.myTeamrtSubs != null && myTeamDo.myTeamrtSubs.size() > 0) {
                                            MyTeamDoSub = myTeamDo.myTeamrtSubs.get(0);
                                            MyTeamAPI = myTeamDo.API;
                                            break;
                                        }
                                    }
                                    // Runs only when myTeam is present; without it the tiles keep
                                    // their earlier text and MyTeamAPI keeps its earlier value.
                                    bindMYteamsubdata(MyTeamDoSub);
                                }

                                //--------------------Graph Part-------------
                                if (rtDashboardDo.summaries != null && rtDashboardDo.summaries.size() > 0 && rtDashboardDo.summaries != null) {
                                    dashboardBarCharts(view);
                                }
                                // The PJP charts follow the same rule for pJPPerformances, which
                                // getBarEntriesOne iterates directly.
                                if (rtDashboardDo.pJPPerformances != null && rtDashboardDo.pJPPerformances.size() > 0 && rtDashboardDo.pJPPerformances != null) {
                                    pjpBarCharts(view);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                        // Closed once binding has finished or stopped on an exception.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Shows the shared server-error dialog and then takes the progress dialog
                        // down.
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
    }


    /**
     * Looks up every view used outside the charts; the five BarChart views are found in their own
     * builder methods instead.
     */
    private void initializeControls(View view) {
        rv_sell_out = view.findViewById(R.id.rv_sell_out);
        rvTotaltrainingCount = view.findViewById(R.id.rvTotaltrainingCount);
        rvTotalTrainingScore = view.findViewById(R.id.rvTotalTrainingScore);
        rv_performancereport = view.findViewById(R.id.rv_performancereport);
        rv_sharepercentage = view.findViewById(R.id.rv_sharepercentage);
        tvtitle = view.findViewById(R.id.tvtitle);
        trainingscore_onclick = view.findViewById(R.id.trainingscore_onclick);
        myincentives_option = view.findViewById(R.id.myincentives_option);
        performancereport_option = view.findViewById(R.id.performancereport_option);
        performancereport_text = view.findViewById(R.id.performancereport_text);
        SelectWeek = view.findViewById(R.id.SelectWeek);
        cvMyTeam = view.findViewById(R.id.cvMyTeam);
        tvCount = view.findViewById(R.id.tvCount);
        tvheadCount = view.findViewById(R.id.tvheadCount);
        tvAttendance = view.findViewById(R.id.tvAttendance);
        tvZSO = view.findViewById(R.id.tvZSO);
        tvLP = view.findViewById(R.id.tvLP);
        trainingscore_option = view.findViewById(R.id.trainingscore_option);
        Selectfilter = view.findViewById(R.id.Selectfilter);
        Btndropdown_filter = view.findViewById(R.id.Btndropdown_filter);
        TC_target = view.findViewById(R.id.TC_target);
        TC_Achive = view.findViewById(R.id.TC_Achive);
        TC_AchivePercentage = view.findViewById(R.id.TC_AchivePercentage);
        Tvtotal_target = view.findViewById(R.id.Tvtotal_target);
        Tvtotal_Attempt = view.findViewById(R.id.Tvtotal_Attempt);
        Tvtotal_passed = view.findViewById(R.id.Tvtotal_passed);
        Tvtotal_scorepercentage = view.findViewById(R.id.Tvtotal_scorepercentage);
        Mpr_traget = view.findViewById(R.id.Mpr_traget);
        mpr_finaltarget = view.findViewById(R.id.mpr_finaltarget);
        tvTCDate = view.findViewById(R.id.tvTCDate);
        tvTesDate = view.findViewById(R.id.tvTesDate);
        tvRtDate = view.findViewById(R.id.tvRtDate);
        tvMPR_target_Date = view.findViewById(R.id.tvMPR_target_Date);
        tvMPR_Achive_Date = view.findViewById(R.id.tvMPR_Achive_Date);
        tvMPR_Achive_Date_lastyear = view.findViewById(R.id.tvMPR_Achive_Date_lastyear);
        tvDisplay_Date = view.findViewById(R.id.tvDisplay_Date);
        dash_barchart1 = view.findViewById(R.id.dash_barchart1);
        dash_barchart2 = view.findViewById(R.id.dash_barchart2);
        dash_barchart3 = view.findViewById(R.id.dash_barchart3);
        dash_chart1 = view.findViewById(R.id.dash_chart1);
        dash_chart2 = view.findViewById(R.id.dash_chart2);
        dash_chart3 = view.findViewById(R.id.dash_chart3);
        pjp_barchart1 = view.findViewById(R.id.pjp_barchart1);
        pjp_barchart2 = view.findViewById(R.id.pjp_barchart2);
        pjp_chart1 = view.findViewById(R.id.pjp_chart1);
        pjp_chart2 = view.findViewById(R.id.pjp_chart2);
        pr_total_achCMPerc = view.findViewById(R.id.pr_total_achCMPerc);
        pr_total_achCM = view.findViewById(R.id.pr_total_achCM);
    }

    //TODO graph
    private void dashboardBarCharts(View view) {
        idBarChart1_graph(view);
        idBarChart2_graph(view);
        idBarChart3_graph(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.winit_blue)));
        }
    }

    /**
     * Builds both PJP charts and tints the first PJP tab as the selected one.
     */
    private void pjpBarCharts(View view) {
        idBarChart4_graph(view);
        idBarChart5_graph(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pjp_barchart1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.winit_blue)));
        }
    }

    private void idBarChart1_graph(View view) {
        idBarChart1 = view.findViewById(R.id.idBarChart1);
        // Extra space above the plot area keeps room for the legend and the value labels over the
        // bars.
        idBarChart1.setExtraTopOffset(10);
        // Taps do not highlight bars, so values are not hidden by a highlight.
        idBarChart1.setHighlightPerTapEnabled(false);


        // Set the custom bar renderer
        CustomBarChartRender barChartRender = new CustomBarChartRender(
                idBarChart1,
                idBarChart1.getAnimator(),
                idBarChart1.getViewPortHandler()
        );
        // Radius 20 goes to the custom renderer, which is built from this chart's own animator and
        // viewport handler so it follows the same animation and scaling.
        barChartRender.setRadius(20);
        idBarChart1.setRenderer(barChartRender);

        idBarChart1.animateXY(1500, 1500);
        // Index 0 holds target bars and index 1 achievement bars, each with one entry per summary
        // row at x = 1, 2, ...
        ArrayList<ArrayList<BarEntry>> list = getBarEntriesTwo("Volume Achievement");


        if (list != null && list.size() > 0) {
            // Target series first, so its bar sits on the left of each group once groupBars runs.
            barDataSet1 = new BarDataSet(list.get(0), "ValueTarget");
            barDataSet1.setColor(context.getResources().getColor(R.color.winit_blue));
            if (list != null && list.size() > 1)
                barDataSet2 = new BarDataSet(list.get(1), "ValueAch");
            barDataSet2.setColor(context.getResources().getColor(R.color.color_green));
        } else {
            // Empty sets still give BarData two data sets, so the chart renders with no bars
            // instead of holding stale data.
            barDataSet1 = new BarDataSet(new ArrayList<>(), "ValueTarget");
            barDataSet1.setColor(context.getResources().getColor(R.color.winit_blue));
            barDataSet2 = new BarDataSet(new ArrayList<>(), "ValueAch");
            barDataSet2.setColor(context.getResources().getColor(R.color.color_green));
        }


        BarData barData = new BarData(barDataSet1, barDataSet2);
        barData.setValueTextSize(10);
        // With two sets, (0.35 bar + 0.1 space) * 2 + 0.1 group space = 1.0, so each group fills
        // exactly one x unit.
        barData.setBarWidth(0.35f);
        Legend legend = idBarChart1.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5);
        legend.setYOffset(5);

        XAxis xAxis = idBarChart1.getXAxis();

        // After grouping, group i spans x from i to i+1 and centered labels give the formatter i,
        // so VolumeData[i] labels the i-th row even though entries were created at x = i+1.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(VolumeData));

        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 stops fractional label positions, so a label is never repeated when
        // zoomed.
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        // Hide the X axis grid lines
        xAxis.setDrawGridLines(false);
        // Only the left axis shows values; the right one would just repeat them.
        idBarChart1.getAxisRight().setEnabled(false);
        YAxis leftYAxis = idBarChart1.getAxisLeft();
        // Starting at zero keeps bar heights proportional to their values.
        leftYAxis.setAxisMinimum(0f);

        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setDrawGridLines(false);
        // Data must be set before the visible range and grouping below, since both work on the
        // chart's current data.
        idBarChart1.setData(barData);
        idBarChart1.getDescription().setEnabled(false);
        idBarChart1.getXAxis().setAxisMinimum(0);
        idBarChart1.animate();

        idBarChart1.getDescription().setEnabled(false);

        // Make the graph scrollable
        idBarChart1.setDragEnabled(true);
        // Limits the view to four x units, about four groups, and the rest is reached by dragging;
        // this has to follow setData because it is computed from the data's range.
        idBarChart1.setVisibleXRangeMaximum(4);
        // Regroups from x = 0 with group space 0.1 and bar space 0.1, moving the entries off their
        // original x positions.
        idBarChart1.groupBars(0f, 0.1f, 0.1f);
    }

    /**
     * Draws only the achievement series of the value summary, ungrouped, so each bar stays at its
     * own x = 1, 2, ...
     */
    private void idBarChart2_graph(View view) {
        idBarChart2 = view.findViewById(R.id.idBarChart2);

        // Set the custom bar renderer
        CustomBarChartRender barChartRender = new CustomBarChartRender(
                idBarChart2,
                idBarChart2.getAnimator(),
                idBarChart2.getViewPortHandler()
        );
        barChartRender.setRadius(20);
        idBarChart2.setRenderer(barChartRender);
        idBarChart2.animateXY(1500, 1500);
        ArrayList<ArrayList<BarEntry>> list = getBarEntriesTwo("Value Achievement");
        // With no rows the chart is cleared and no data is set.
        if (list == null || list.size() == 0) {
            idBarChart2.clear();
            return;
        }
        // Only index 1 is used; the target series is built but not drawn on this chart.
        barDataSet1 = new BarDataSet(list.get(1), "ValueAch");
        barDataSet1.setColor(context.getResources().getColor(R.color.yellow));

        BarData barData = new BarData(barDataSet1);
        barData.setValueTextColor(Color.BLACK);
        barData.setValueTextSize(10);
        barData.setBarWidth(0.35f);
        Legend legend = idBarChart2.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5);
        legend.setYOffset(5);

        idBarChart2.getAxisRight().setEnabled(false);
        YAxis leftYAxis = idBarChart2.getAxisLeft();
        leftYAxis.setAxisMinimum(0f);

        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setDrawGridLines(false);
        XAxis xAxis = idBarChart2.getXAxis();

        // ValueData starts with an inserted blank label, so index 1, where the first bar sits,
        // gets the first header.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(ValueData));

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);

        xAxis.setDrawGridLines(false);
        idBarChart2.setRenderer(barChartRender);
        idBarChart2.animateXY(1500, 1500);
        idBarChart2.setData(barData);
        idBarChart2.getDescription().setEnabled(false);
        // Five units visible at once; this follows setData so it is computed from the loaded
        // range.
        idBarChart2.setVisibleXRangeMaximum(5);
        // Minimum 0.5 leaves half a unit before the first bar at x = 1, whose half-width is 0.175,
        // so it is not cut off at the edge.
        idBarChart2.getXAxis().setAxisMinimum(0.5f);
        idBarChart2.animate();
    }

    /**
     * Display summary chart: target and achievement series grouped side by side like the volume
     * chart, or an empty chart when there are no rows.
     */
    private void idBarChart3_graph(View view) {
        idBarChart3 = view.findViewById(R.id.idBarChart3);
        idBarChart3.setExtraTopOffset(10);
        idBarChart3.setHighlightPerTapEnabled(false);

        // Set the custom bar renderer
        CustomBarChartRender barChartRender = new CustomBarChartRender(
                idBarChart3,
                idBarChart3.getAnimator(),
                idBarChart3.getViewPortHandler()
        );
        barChartRender.setRadius(20);
        idBarChart3.setRenderer(barChartRender);
        idBarChart3.animateXY(1500, 1500);
        ArrayList<ArrayList<BarEntry>> list = getBarEntriesTwo("Display Achievement");
        // One size check guards both index 0 and index 1, because getBarEntriesTwo adds both lists
        // together whenever any row exists.
        if (list != null && list.size() > 0) {

            barDataSet1 = new BarDataSet(list.get(0), "ValueTarget");
            barDataSet1.setColor(context.getResources().getColor(R.color.colour_dive_assortment));
            barDataSet2 = new BarDataSet(list.get(1), "ValueAch");
            barDataSet2.setColor(context.getResources().getColor(R.color.winit_blue));


            BarData barData = new BarData(barDataSet1, barDataSet2);
            barData.setValueTextSize(10);
            barData.setValueTextColor(Color.BLACK);
            // Same 0.35 width and 0.1 spacings as the volume chart, so each of the two-bar groups
            // spans exactly one unit.
            barData.setBarWidth(0.35f);
            Legend legend = idBarChart3.getLegend();
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXOffset(5);
            legend.setYOffset(5);

            XAxis xAxis = idBarChart3.getXAxis();
            // DisplayData has no blank first label, because groupBars moves group i to start at x
            // = i.
            xAxis.setValueFormatter(new IndexAxisValueFormatter(DisplayData));
            xAxis.setCenterAxisLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            xAxis.setAxisMinimum(0f);
            xAxis.setGranularityEnabled(true);
            // Hide the X axis grid lines
            xAxis.setDrawGridLines(false);
            idBarChart3.getAxisRight().setEnabled(false);
            YAxis leftYAxis = idBarChart3.getAxisLeft();
            leftYAxis.setAxisMinimum(0f);
            leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftYAxis.setDrawGridLines(false);
            idBarChart3.setData(barData);
            idBarChart3.getDescription().setEnabled(false);
            idBarChart3.getXAxis().setAxisMinimum(0);
            idBarChart3.animate();

            idBarChart3.getDescription().setEnabled(false);

            // Make the graph scrollable
            idBarChart3.setDragEnabled(true);
            idBarChart3.setVisibleXRangeMaximum(4);
            idBarChart3.groupBars(0f, 0.1f, 0.1f);
            // Forces a redraw with the new data and grouping.
            idBarChart3.invalidate();
        } else {
            // No display rows: the chart is cleared so it shows no bars.
            idBarChart3.clear();
        }
    }

    /**
     * Monthly PJP chart with three grouped series: planned, visited and top outlets.
     */
    private void idBarChart4_graph(View view) {
        idBarChart4 = view.findViewById(R.id.idBarChart4);

        // Set the custom bar renderer
        CustomBarChartRender barChartRender = new CustomBarChartRender(
                idBarChart4,
                idBarChart4.getAnimator(),
                idBarChart4.getViewPortHandler()
        );
        barChartRender.setRadius(20);
        idBarChart4.setRenderer(barChartRender);
        idBarChart4.animateXY(1500, 1500);

        // getBarEntriesOne returns an empty outer list when there are no rows, so padding to three
        // keeps get(0..2) from throwing and yields three empty series.
        ArrayList<ArrayList<BarEntry>> list = getBarEntriesOne("Monthly PJP");
        while (list.size() < 3) {
            list.add(new ArrayList<>());
        }
        barDataSet1 = new BarDataSet(list.get(0), "Planned");
        barDataSet1.setColor(context.getResources().getColor(R.color.winit_blue));
        barDataSet2 = new BarDataSet(list.get(1), "Visited");
        barDataSet2.setColor(context.getResources().getColor(R.color.color_green));
        barDataSet3 = new BarDataSet(list.get(2), "TopOutlets");
        barDataSet3.setColor(context.getResources().getColor(R.color.teal_200));

        BarData barData = new BarData(barDataSet1, barDataSet2, barDataSet3);
        barData.setValueTextSize(10);
        // With three data sets, (0.2 bar + 0.1 space) * 3 + 0.1 group space = 1.0 per group.
        barData.setBarWidth(0.2f);
        Legend legend = idBarChart4.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5);
        legend.setYOffset(5);


        XAxis xAxis = idBarChart4.getXAxis();
        // MonthlyData is reassigned only when rows exist; with none it keeps labels from an
        // earlier response, or stays null.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(MonthlyData));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        // Hide the X axis grid lines
        xAxis.setDrawGridLines(false);
        idBarChart4.getAxisRight().setEnabled(false);
        YAxis leftYAxis = idBarChart4.getAxisLeft();
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setDrawGridLines(false);
        idBarChart4.setData(barData);
        idBarChart4.getDescription().setEnabled(false);
        // Axis minimum 0 matches groupBars starting at 0, so the first group occupies x from 0 to
        // 1.
        idBarChart4.getXAxis().setAxisMinimum(0);
        idBarChart4.animate();

        idBarChart4.getDescription().setEnabled(false);
        idBarChart4.setExtraTopOffset(10);
        idBarChart4.setHighlightPerTapEnabled(false);
        // Double-tap zoom and highlighting are off, so drags only scroll along the four-unit
        // window.
        idBarChart4.setDoubleTapToZoomEnabled(false);
        // Make the graph scrollable
        idBarChart4.setDragEnabled(true);
        idBarChart4.setHighlightPerDragEnabled(false);
        idBarChart4.setVisibleXRangeMaximum(4);
        // Grouping runs last, after the data and visible range are set, because it rearranges the
        // loaded entries.
        idBarChart4.groupBars(0f, 0.1f, 0.1f);
        idBarChart4.invalidate();
    }

    /**
     * Coverage chart with planned and visited series grouped in pairs, built the same way as the
     * volume chart.
     */
    private void idBarChart5_graph(View view) {
        idBarChart5 = view.findViewById(R.id.idBarChart5);
        idBarChart5.setExtraTopOffset(10);
        idBarChart5.setHighlightPerTapEnabled(false);

        // Set the custom bar renderer
        CustomBarChartRender barChartRender = new CustomBarChartRender(
                idBarChart5,
                idBarChart5.getAnimator(),
                idBarChart5.getViewPortHandler()
        );
        barChartRender.setRadius(20);
        idBarChart5.setRenderer(barChartRender);
        idBarChart5.animateXY(1500, 1500);

        ArrayList<ArrayList<BarEntry>> list = getBarEntriesOne("Coverage");
        // Pads to two lists so get(0) and get(1) work when there are no coverage rows.
        while (list.size() < 2) {
            list.add(new ArrayList<>());
        }
        barDataSet1 = new BarDataSet(list.get(0), "Planned");
        barDataSet1.setColor(context.getResources().getColor(R.color.winit_blue));
        barDataSet2 = new BarDataSet(list.get(1), "Visited");
        barDataSet2.setColor(Color.parseColor("#B8DFAA"));

        BarData barData = new BarData(barDataSet1, barDataSet2);
        // Smaller value text than the other charts so the labels fit over the paired bars.
        barData.setValueTextSize(7);
        // (0.35 + 0.1) * 2 + 0.1 = 1.0, one group per x unit.
        barData.setBarWidth(0.35f);
        Legend legend = idBarChart5.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5);
        legend.setYOffset(5);

        XAxis xAxis = idBarChart5.getXAxis();
        // Labels line up by group index as in the volume chart; CoverageData is null until a
        // response has coverage rows.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(CoverageData));

        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        // Hide the X axis grid lines
        xAxis.setDrawGridLines(false);

        idBarChart5.getAxisRight().setEnabled(false);
        YAxis leftYAxis = idBarChart5.getAxisLeft();
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setDrawGridLines(false);
        idBarChart5.setData(barData);
        idBarChart5.getDescription().setEnabled(false);
        idBarChart5.getXAxis().setAxisMinimum(0);
        idBarChart5.animate();

        idBarChart5.getDescription().setEnabled(false);
        // Make the graph scrollable
        idBarChart5.setDragEnabled(true);
        idBarChart5.setVisibleXRangeMaximum(4);
        idBarChart5.groupBars(0f, 0.1f, 0.1f);
        idBarChart5.invalidate();
    }

    //TODO getBarEnteryone
    private ArrayList<ArrayList<BarEntry>> getBarEntriesOne(String chartTitle) {
        HashMap<String, PJPPerformance> hashSOC = new HashMap<>();
        ArrayList<PJPPerformanceRTSubSub> distinctList = new ArrayList<>();
        ArrayList<BarEntry> Planned = new ArrayList<>();
        ArrayList<BarEntry> Visited = new ArrayList<>();
        ArrayList<BarEntry> TopOutlets = new ArrayList<>();


        ArrayList<ArrayList<BarEntry>> Total = new ArrayList<>();

        // Titles match ignoring case; when two blocks share a title the later one replaces the
        // earlier in the map.
        for (PJPPerformance trin : rtDashboardDo.pJPPerformances) {
            if (trin.title.equalsIgnoreCase("Monthly PJP")) {
                hashSOC.put("Monthly PJP", trin);
            } else if (trin.title.equalsIgnoreCase("Coverage")) {
                hashSOC.put("Coverage", trin);

            }
        }
        // The switch is case-sensitive on the argument; an unknown title leaves the row list empty
        // and the result empty.
        switch (chartTitle) {
            case "Monthly PJP":
                if (hashSOC.get("Monthly PJP") != null && hashSOC.get("Monthly PJP").pJPPerformanceRTSubSubs != null) {
                    distinctList.addAll(hashSOC.get("Monthly PJP").pJPPerformanceRTSubSubs);
                }
                break;
            case "Coverage":
                if (hashSOC.get("Coverage") != null && hashSOC.get("Coverage").pJPPerformanceRTSubSubs != null) {
                    distinctList.addAll(hashSOC.get("Coverage").pJPPerformanceRTSubSubs);
                }
                break;
            default:
                distinctList = new ArrayList<>();
        }


        // With no rows the outer list stays empty and the label fields are left as they were, so
        // callers pad it.
        if (distinctList.size() > 0) {

            ArrayList<String> trafficLabels = new ArrayList<>();
            // X values start at 1 and rise by one per row, e.g. three rows give x = 1, 2, 3.
            float index = 1f;
            for (PJPPerformanceRTSubSub diatiner : distinctList) {
                try {
                    // The header is added before parsing, so a row with an unparsable number still
                    // gets its label.
                    trafficLabels.add(diatiner.header);
                    Planned.add(new BarEntry(index, Float.parseFloat(diatiner.planned)));
                    Visited.add(new BarEntry(index, Float.parseFloat(diatiner.visited)));
                    TopOutlets.add(new BarEntry(index, Float.parseFloat(diatiner.topOutlets)));
                } catch (Exception e) {
                    Planned.add(new BarEntry(index, 0));
                    Visited.add(new BarEntry(index, 0));
                    TopOutlets.add(new BarEntry(index, 0));
                    e.printStackTrace();
                }
                index = index + 1.0f;
            }
            // Order is fixed: 0 planned, 1 visited, 2 top outlets, matching the series built in
            // idBarChart4_graph.
            Total.add(Planned);
            Total.add(Visited);
            Total.add(TopOutlets);
            //Bind x-axis labels

            switch (chartTitle) {
                case "Monthly PJP":
                    // Copied into the field read by that chart's axis formatter.
                    MonthlyData = new ArrayList<>(trafficLabels);
                    break;
                case "Coverage":
                    CoverageData = new ArrayList<>(trafficLabels);
                    break;
            }

        }


        return Total;
    }


    //TODO getBarEntriesTwo
    private ArrayList<ArrayList<BarEntry>> getBarEntriesTwo(String trainingSelected) {
        HashMap<String, Summary> hashSOC = new HashMap<>();
        ArrayList<SummarySOCSub> distinctList = new ArrayList<>();
        ArrayList<BarEntry> valueTarget = new ArrayList<>();
        ArrayList<BarEntry> valueAchieve = new ArrayList<>();

        ArrayList<ArrayList<BarEntry>> Total = new ArrayList<ArrayList<BarEntry>>();

        // Titles are compared ignoring case; a later block with the same title replaces an earlier
        // one.
        for (Summary trin : rtDashboardDo.summaries) {
            if (trin.title.equalsIgnoreCase("Volume Achievement")) {
                hashSOC.put("Volume Achievement", trin);
            } else if (trin.title.equalsIgnoreCase("Value Achievement")) {
                hashSOC.put("Value Achievement", trin);
            } else if (trin.title.equalsIgnoreCase("Display Achievement")) {
                hashSOC.put("Display Achievement", trin);
            }
        }
        // Exact string match on the argument; anything else yields an empty result.
        switch (trainingSelected) {
            case "Volume Achievement":
                if (hashSOC.get("Volume Achievement") != null && hashSOC.get("Volume Achievement").summarySOCSubs != null) {
                    distinctList.addAll(hashSOC.get("Volume Achievement").summarySOCSubs);
                }
                break;
            case "Value Achievement":
                if (hashSOC.get("Value Achievement") != null && hashSOC.get("Value Achievement").summarySOCSubs != null) {
                    distinctList.addAll(hashSOC.get("Value Achievement").summarySOCSubs);
                }
                break;
            case "Display Achievement":
                if (hashSOC.get("Display Achievement") != null && hashSOC.get("Display Achievement").summarySOCSubs != null) {
                    distinctList.addAll(hashSOC.get("Display Achievement").summarySOCSubs);
                }
                break;
            default:
                distinctList = new ArrayList<>();
        }


        if (distinctList.size() > 0) {
            ArrayList<String> trafficLabels = new ArrayList<>();
            float index = 1f;
            // One entry per row in each list at the same x, starting at 1; a row that fails to
            // parse gets zero for the value that failed and any after it.
            for (SummarySOCSub diatiner : distinctList) {
                try {
                    trafficLabels.add(diatiner.header);
                    valueTarget.add(new BarEntry(index, Float.parseFloat(diatiner.valueTarget)));
                    valueAchieve.add(new BarEntry(index, Float.parseFloat(diatiner.valueAch)));
                } catch (Exception e) {
                    valueTarget.add(new BarEntry(index, 0));
                    valueAchieve.add(new BarEntry(index, 0));
                    e.printStackTrace();
                }
                index = index + 1.0f;
            }
            // Fixed order: index 0 targets and index 1 achievements, matching how the builders
            // read the result.
            Total.add(valueTarget);
            Total.add(valueAchieve);

            //Bind x-axis labels
            switch (trainingSelected) {
                case "Volume Achievement":
                    VolumeData = new ArrayList<>(trafficLabels);
                    break;
                case "Value Achievement":
                    // Only the value chart leaves bars ungrouped at x = 1, 2, ..., so a blank
                    // label is inserted first: headers A and B become "", A, B, and x = 1 shows A.
                    trafficLabels.add(0, "");
                    ValueData = new ArrayList<>(trafficLabels);
                    break;
                case "Display Achievement":
                    DisplayData = new ArrayList<>(trafficLabels);
                    break;
            }
        }
        return Total;

    }


    /**
     * Item ids equal list positions, so the click handler reads the chosen label back from
     * TrainingEffectiveWeekList by id.
     */
    public void showDropDownWeeks(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);

        // Add your dropdown items dynamically
        for (int i = 0; i < TrainingEffectiveWeekList.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, TrainingEffectiveWeekList.get(i));
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                // Only updates the label text; no data is reloaded for the chosen item.
                SelectWeek.setText(TrainingEffectiveWeekList.get(itemId));
                return true;
            }
        });

        popupMenu.show();
    }


    public void showBottomFragment() {
        // Inflated with a null parent because the sheet's window supplies the layout parameters
        // set below.
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_rt_filter, null);
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);
        WindowManager.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Full width and height from the content, so the sheet spans the screen bottom and is as
        // tall as its layout.
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        bottomDialog.setContentView(view, layoutParams);
        bottomDialog.show();

        // The dim flag is cleared after show, once the sheet's window is in use.
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView ivCross = view.findViewById(R.id.ivClose);
        CardView clearAll = view.findViewById(R.id.clearAll);
        CardView btnApply = view.findViewById(R.id.btnApply);


        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });
        // Clear-all does the same as the close icon: it just dismisses the sheet when it is
        // showing.
        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Apply shows a toast and leaves the sheet open.
                Toast.makeText(getContext(), "Apply Secussfully Done", Toast.LENGTH_SHORT).show();

            }
        });


    }


    //TODO PerformanceReport DROPDOWN implement------------------------------------------------------
    public void showDropDown(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);

        // Add your dropdown items dynamically
        for (int i = 0; i < performReportDropdownList.size(); i++) {
            // The menu id is the position, so the handler indexes performReportDropdownList
            // directly.
            popupMenu.getMenu().add(Menu.NONE, i, i, performReportDropdownList.get(i));
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                String Key;
                // Fixed titles map to the real header keys found in BindPerformanceReports; any
                // other title uses an empty key, and when no group has that key the refresh gets
                // null, which the adapter turns into an empty list, and the totals read 0.
                if (performReportDropdownList.get(itemId).equalsIgnoreCase("Sell Out")) {
                    Key = SellOut;
                } else if (performReportDropdownList.get(itemId).equalsIgnoreCase("Display")) {
                    Key = Display;
                } else {
                    Key = "";
                }

                // Null until a response has been bound; the caption is still updated below.
                if (hashPerformanceReports != null) {
                    performanceReportAdaptercategory.refresh(hashPerformanceReports.get(Key));
                    CalcTotalPerformanceReports(hashPerformanceReports.get(Key));
                }
                performancereport_text.setText(performReportDropdownList.get(itemId));

                return true;
            }
        });

        popupMenu.show();
    }


    //TODO   -----Bind PerformanceReport data from API List-------------
    private void BindPerformanceReports(ArrayList<PerformanceReport> dms, ArrayList<PerformanceReport> wims) {
        hashPerformanceReports = new HashMap<>();
        if (dms != null && dms.size() > 0) {
            for (PerformanceReport perf : dms) {
                ArrayList<PerformanceReport> hashValue = hashPerformanceReports.get(perf.header);
                if (hashValue == null) {
                    hashValue = new ArrayList<>();
                }
                hashValue.add(perf);
                // Putting the list back is needed only the first time a header is seen, and does
                // no harm on later adds.
                hashPerformanceReports.put(perf.header, hashValue);
            }
        }
        if (wims != null && wims.size() > 0) {
            for (PerformanceReport perf : wims) {
                ArrayList<PerformanceReport> hashValue = hashPerformanceReports.get(perf.header);
                if (hashValue == null) {
                    hashValue = new ArrayList<>();
                }
                hashValue.add(perf);
                hashPerformanceReports.put(perf.header, hashValue);
            }
        }

        // Keys are matched by lower-cased substring; HashMap order is not defined, so when several
        // keys contain "sell" or "display", whichever is reached last wins.
        for (Map.Entry<String, ArrayList<PerformanceReport>> entry : hashPerformanceReports.entrySet()) {
            if (entry.getKey().toLowerCase().trim().contains("sell")){
                SellOut = entry.getKey();
            }
            if (entry.getKey().toLowerCase().trim().contains("display")){
                Display = entry.getKey();
            }
        }
        // Shows the sell-out group by default; with no such group the adapter stays empty and the
        // totals keep their earlier text.
        if (hashPerformanceReports != null && hashPerformanceReports.containsKey(SellOut)) {
            performanceReportAdaptercategory.refresh(hashPerformanceReports.get(SellOut));
            CalcTotalPerformanceReports(hashPerformanceReports.get(SellOut));
        }
    }



    /**
     * Fills the header totals of the performance table from every sub-category of every report in
     * the given group.
     */
    private void CalcTotalPerformanceReports(ArrayList<PerformanceReport> performanceReports) {
        float sunTotalTargetCM = 0;
        float sunTotalAchCM = 0;
        float sunTotalAchLYCM = 0;
        if (performanceReports != null) {
            for (PerformanceReport performanceReport : performanceReports) {
                // Per-report subtotals are added into the group sums below; a report without
                // sub-categories adds zero.
                float TotalperTargetCM = 0;
                float TotalAchCM1 = 0;
                float AchCMPerc1 = 0;
                float TotalachLYCM1 = 0;
                if (performanceReport.performanceReportSubCats != null && performanceReport.performanceReportSubCats.size() > 0) {
                    for (PerformanceReportSubCat trainingRTSub : performanceReport.performanceReportSubCats) {
                        TotalperTargetCM = TotalperTargetCM + (float) trainingRTSub.targetCM;
                        TotalAchCM1 = TotalAchCM1 + (float) trainingRTSub.achCM;
                        AchCMPerc1 = (float) trainingRTSub.achCMPerc;
                        TotalachLYCM1 = TotalachLYCM1 + (float) trainingRTSub.achLYCM;
                    }
                }
                sunTotalTargetCM = sunTotalTargetCM + TotalperTargetCM;
                sunTotalAchCM = sunTotalAchCM + TotalAchCM1;
                sunTotalAchLYCM = sunTotalAchLYCM + TotalachLYCM1;
            }
        }
        int achCMPerc;
        // Ratio of sums, not an average of row percentages: target 200 and achieved 150 give 75.
        if (sunTotalTargetCM > 0) {
            achCMPerc = ((int)(sunTotalAchCM/sunTotalTargetCM*100));
        } else {
            // With a zero target the achieved sum itself appears as the percentage, e.g. 30
            // achieved shows "(30%)".
            achCMPerc = (int) sunTotalAchCM;
        }

        // Every total is truncated to an int; mpr_finaltarget shows the last-year achievement sum.
        Mpr_traget.setText("" + (int) sunTotalTargetCM);
        pr_total_achCM.setText("" + (int) sunTotalAchCM);
        pr_total_achCMPerc.setText("(" + achCMPerc + "%)");
        mpr_finaltarget.setText("" + (int) sunTotalAchLYCM);
    }


    /**
     * Fills the four team tiles from one sub row, or blanks them when given null.
     */
    public void bindMYteamsubdata(MyTeamBMESub METeamsub) {

        if (METeamsub != null) {
            tvheadCount.setText(METeamsub.headCount);
            // Each count is shown with its percentage in brackets, e.g. 8 with 80 gives "8 (80%)".
            tvAttendance.setText(METeamsub.attendance + " (" + METeamsub.attendancePer + "%)");
            tvZSO.setText(METeamsub.zeroSellOut + " (" + METeamsub.zeroSellOutPerc + "%)");
            tvLP.setText(METeamsub.lowProductivity + " (" + METeamsub.lowProductivityPerc + "%)");
        } else {
            tvheadCount.setText("");
            tvAttendance.setText("");
            tvZSO.setText("");
            tvLP.setText("");
        }
    }

    //TODO----------filter dropdown on click---Methods-----
    public void showDropDownfilters(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);

        // Add your dropdown items dynamically
        for (int i = 0; i < DataFilter.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, DataFilter.get(i));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                Selectfilter.setText(DataFilter.get(itemId));

                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Popup over training titles; choosing one changes the caption and recomputes the training
     * totals and table for that title.
     */
    private void showDropDown1(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);

        // Add your dropdown items dynamically
        for (int i = 0; i < performReportDropdownList2.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, performReportDropdownList2.get(i));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                SelectWeek.setText(performReportDropdownList2.get(itemId));
                UpdateTraininEffectiveness(performReportDropdownList2.get(itemId));
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Training score table for one training's rows; it keeps the list reference it is given,
     * replaced wholesale by refresh.
     */
    public class TrainingScoresAdaptercategory extends RecyclerView.Adapter<TrainingScoresAdaptercategory.ViewHolder> {
        private ArrayList<TrainingRTSubs> itemList = new ArrayList<>();
        private HashMap<String, Integer> drawableMap;
        private Context context;

        public TrainingScoresAdaptercategory() {

        }

        public TrainingScoresAdaptercategory(Context context, ArrayList<TrainingRTSubs> trainingRTSubsArrayList) {
            this.context = context;
            this.itemList = trainingRTSubsArrayList;
        }


        public void refresh(ArrayList<TrainingRTSubs> trainingRTSubsArrayList) {
            this.itemList = trainingRTSubsArrayList;
            // Every row is rebound, since the whole list may have changed.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_training_efeective_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TrainingRTSubs trainingRTSub = itemList.get(position);
            if (trainingRTSub != null) {
                holder.tvproduct_name.setText(trainingRTSub.header);
                holder.tvce1.setText("" + trainingRTSub.target);
                holder.tvac.setText(trainingRTSub.attempt);
                // The attempt percentage is shown in brackets next to the attempt count.
                holder.tvacper.setText("(" + trainingRTSub.attemptPerc + ")");
                holder.tvref.setText(trainingRTSub.passed);
                holder.tvwm.setText("" + trainingRTSub.scorePerc);

                if (position % 2 == 0) {
                    // Set the background color for even rows
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    // Set the background color for odd rows
                    holder.itemView.setBackgroundColor(whiteColor);
                }
                String category = trainingRTSub.header;
                // The icon is chosen by header ignoring case, for three fixed category codes.
                if (category.equalsIgnoreCase("AC")) {
                    holder.ivlogo.setImageResource(R.drawable.ac_new);
                } else if (category.equalsIgnoreCase("CE")) {
                    holder.ivlogo.setImageResource(R.drawable.dbce);
                } else if (category.equalsIgnoreCase("REF")) {
                    holder.ivlogo.setImageResource(R.drawable.dbref);
                }


            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives zero rows.
            return itemList != null && itemList.size() > 0 ? itemList.size() : 0;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvproduct_name, tvce1, tvac, tvref, tvwm, tvacper;
            ImageView ivlogo;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivlogo = itemView.findViewById(R.id.ivlogo);
                tvproduct_name = itemView.findViewById(R.id.tvproduct_name);
                tvce1 = itemView.findViewById(R.id.tvce1);
                tvac = itemView.findViewById(R.id.tvac);
                tvacper = itemView.findViewById(R.id.tvacper);
                tvref = itemView.findViewById(R.id.tvref);
                tvwm = itemView.findViewById(R.id.tvwm);


            }
        }

    }

    //sellout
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
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 5;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageresource, Ivimagesellout;
            TextView tvdisc, tvSellCount;
            LinearLayout advisersellout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvdisc = itemView.findViewById(R.id.tvdisc);
                tvSellCount = itemView.findViewById(R.id.tvSellCount);
                advisersellout = itemView.findViewById(R.id.advisersellout);
                Ivimagesellout = itemView.findViewById(R.id.Ivimagesellout);

            }
        }
    }

    //total training_count
    public class TrainingcountAdafter extends RecyclerView.Adapter<TrainingcountAdafter.ViewHolder> {
        private ArrayList<Trainingcount> itemList = new ArrayList<>();

        public TrainingcountAdafter() {

        }

        public TrainingcountAdafter(FragmentActivity activity, ArrayList<Trainingcount> trainingcounts) {
            this.itemList = trainingcounts;
        }


        public void refresh(ArrayList<Trainingcount> trainingcounts) {
            this.itemList = trainingcounts;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TrainingcountAdafter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_traing_count_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TrainingcountAdafter.ViewHolder holder, int position) {
            Trainingcount trainingcount = itemList.get(position);
            if (trainingcount != null) {
                holder.tvce1.setText(trainingcount.header);
                holder.tvac.setText(trainingcount.target + "");
                // An empty achieve value is shown as "0" instead of a blank cell.
                if (trainingcount.achieve.equalsIgnoreCase("")) {
                    holder.tvref.setText("0");
                } else {
                    holder.tvref.setText(trainingcount.achieve);
                }
                // The percentage text is shown as received, followed by " %".
                holder.tvwm.setText(trainingcount.achievePerc + " %");

            }
        }

        @Override
        public int getItemCount() {
            return itemList != null && itemList.size() > 0 ? itemList.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvce1, tvac, tvref, tvwm;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                tvce1 = itemView.findViewById(R.id.tvce1);
                tvac = itemView.findViewById(R.id.tvac);
                tvref = itemView.findViewById(R.id.tvref);
                tvwm = itemView.findViewById(R.id.tvwm);
            }
        }
    }

    /**
     * Performance report table: one row per report in the selected group, each with its own nested
     * list of sub-category rows.
     */
    public class PerformanceReportAdaptercategory extends RecyclerView.Adapter<PerformanceReportAdaptercategory.ViewHolder> {
        private ArrayList<PerformanceReport> itemList;
        private HashMap<String, Integer> drawableMap;
        private final Context context;

        public PerformanceReportAdaptercategory(Context context, ArrayList<PerformanceReport> performanceReports) {
            this.context = context;
            // A null list becomes an empty one, so getItemCount and binding never see null.
            if (performanceReports != null)
                this.itemList = performanceReports;
            else
                this.itemList = new ArrayList<>();
        }


        public void refresh(ArrayList<PerformanceReport> performanceReports) {
            if (performanceReports != null)
                this.itemList = performanceReports;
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
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PerformanceReport trainingRTSub = itemList.get(position);
            if (trainingRTSub != null) {
                // A new layout manager is set on each bind because the nested list is reused
                // across rows.
                holder.rv_performancereport_cell.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(whiteColor);
                }

                //TODO calculate acv perc and acv-----------------------
                float sunTotalTargetCM = 0;
                float sunTotalAchCM = 0;
                float sunTotalAchLYCM = 0;
                float TotalperTargetCM = 0;
                float TotalAchCM1 = 0;
                float AchCMPerc1 = 0;
                float TotalachLYCM1 = 0;
                holder.pr_title.setText(trainingRTSub.category);
                if (trainingRTSub.performanceReportSubCats != null && trainingRTSub.performanceReportSubCats.size() > 0) {
                    for (PerformanceReportSubCat trainingRTSub1 : trainingRTSub.performanceReportSubCats) {
                        TotalperTargetCM = TotalperTargetCM + (float) trainingRTSub1.targetCM;
                        TotalAchCM1 = TotalAchCM1 + (float) trainingRTSub1.achCM;
                        AchCMPerc1 = (float) trainingRTSub1.achCMPerc;
                        TotalachLYCM1 = TotalachLYCM1 + (float) trainingRTSub1.achLYCM;
                    }
                }
                sunTotalTargetCM = sunTotalTargetCM + TotalperTargetCM;
                sunTotalAchCM = sunTotalAchCM + TotalAchCM1;
                sunTotalAchLYCM = sunTotalAchLYCM + TotalachLYCM1;

                int achCMPerc;

                if (sunTotalTargetCM > 0) {
                    // Example: target 80 and achieved 56 give 70, drawn in the normal colors;
                    // achieved 55 gives 68, drawn in red.
                    achCMPerc = ((int) ((sunTotalAchCM / sunTotalTargetCM) * 100));
                } else {
                    achCMPerc = (int) sunTotalAchCM;
                }

                holder.pr_targetCM.setText("" + (int) TotalperTargetCM);
                holder.pr_achCM.setText("" + (int) TotalAchCM1);
                holder.pr_achCMPerc.setText(" (" + achCMPerc + "%)");
                holder.pr_achLYCM.setText("" + (int) TotalachLYCM1);
                // Colors and visibility are reset first because recycled holders may still be red
                // or hidden from an earlier row.
                holder.pr_achCM.setTextColor(holder.achCMColors);
                holder.pr_achCMPerc.setTextColor(holder.achCMPercColors);
                holder.pr_achCMPerc.setVisibility(View.VISIBLE);


                // Below 70 percent both figures use the warning color.
                if (achCMPerc < 70) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }
                // Runs after the red rule, so a zero percentage ends with black text and no
                // percentage label.
                if (achCMPerc == 0) {
                    holder.pr_achCM.setTextColor(Color.BLACK);
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                }

                //TODO----Bind cell Data----------
                if (trainingRTSub.performanceReportSubCats != null) {
                    holder.performancereport_dropdown.setVisibility(View.VISIBLE);
                    holder.rv_performancereport_cell.setAdapter(new PerformanceReportAdaptercategoryCell(trainingRTSub.performanceReportSubCats));

                    holder.performancereport_dropdown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.rv_performancereport_cell.setVisibility(View.VISIBLE);
                            holder.performancereport_drop_up.setVisibility(View.VISIBLE);
                            holder.performancereport_dropdown.setVisibility(View.GONE);
                        }
                    });
                    //TODO-----Here show/hide cell view--------
                    holder.performancereport_drop_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.rv_performancereport_cell.setVisibility(View.GONE);
                            holder.performancereport_drop_up.setVisibility(View.GONE);
                            holder.performancereport_dropdown.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // INVISIBLE keeps the arrow's space so rows without sub-categories stay
                    // aligned.
                    holder.performancereport_dropdown.setVisibility(View.INVISIBLE);
                }
            }
        }


        @Override
        public int getItemCount() {
            return itemList != null && itemList.size() > 0 ? itemList.size() : 0;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView performancereport_dropdown, performancereport_drop_up;
            TextView pr_title, pr_achLYCM, pr_targetCM, pr_achCM, pr_achCMPerc;
            ColorStateList achCMColors, achCMPercColors;
            RecyclerView rv_performancereport_cell;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                rv_performancereport_cell = itemView.findViewById(R.id.rv_performancereport_cell);
                // The view id performancereport_drop_down is stored in the field
                // performancereport_dropdown.
                performancereport_dropdown = itemView.findViewById(R.id.performancereport_drop_down);
                performancereport_drop_up = itemView.findViewById(R.id.performancereport_drop_up);
                pr_title = itemView.findViewById(R.id.pr_title);
                pr_achLYCM = itemView.findViewById(R.id.pr_achLYCM);
                pr_achCMPerc = itemView.findViewById(R.id.pr_achCMPerc);
                pr_achCM = itemView.findViewById(R.id.pr_achCM);
                pr_targetCM = itemView.findViewById(R.id.pr_targetCM);
                // The layout's own text colors, saved once per holder so each bind can restore
                // them.
                achCMColors = pr_achCM.getTextColors();
                achCMPercColors = pr_achCMPerc.getTextColors();
            }
        }

    }

    /**
     * Static nested adapter for sub-category rows; it keeps no reference to the fragment.
     */
    public static class PerformanceReportAdaptercategoryCell extends RecyclerView.Adapter<PerformanceReportAdaptercategoryCell.ViewHolder> {
        private ArrayList<PerformanceReportSubCat> itemList;
        private HashMap<String, Integer> drawableMap;
        private Context context;

        public PerformanceReportAdaptercategoryCell() {
        }

        public PerformanceReportAdaptercategoryCell(
                ArrayList<PerformanceReportSubCat> performanceReportSubCats) {
            this.itemList = performanceReportSubCats;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_performancereport_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PerformanceReportSubCat trainingRTSub1 = itemList.get(position);
            if (trainingRTSub1 != null) {
                holder.pr_title.setText(trainingRTSub1.subCategory);
                holder.pr_targetCM.setText((int) trainingRTSub1.targetCM + "");
                holder.pr_achCM.setText((int) trainingRTSub1.achCM + "");
                // The percentage is cut to an int, e.g. 69.9 shows "(69%)" and counts as below 70
                // in the rule below.
                holder.pr_achCMPerc.setText(" (" + ((int) trainingRTSub1.achCMPerc) + "%)");
                holder.pr_achLYCM.setText((int) trainingRTSub1.achLYCM + "");
                holder.pr_achCM.setTextColor(holder.achCMColors);
                holder.pr_achCMPerc.setTextColor(holder.achCMPercColors);
                holder.pr_achCMPerc.setVisibility(View.VISIBLE);

                //TODO------- achCM color red or black-------------
                if (trainingRTSub1.achCMPerc < 70) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }
                // After the red rule, so zero percent gives black text and no percentage label.
                if (trainingRTSub1.achCMPerc == 0) {
                    holder.pr_achCM.setTextColor(Color.BLACK);
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                }
            }
        }


        @Override
        public int getItemCount() {
            return itemList != null && itemList.size() > 0 ? itemList.size() : 0;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView pr_title, pr_achLYCM, pr_targetCM, pr_achCM, pr_achCMPerc;
            ColorStateList achCMColors, achCMPercColors;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                pr_title = itemView.findViewById(R.id.pr_title_cell);
                pr_achLYCM = itemView.findViewById(R.id.pr_achLYCM_cell);
                pr_achCMPerc = itemView.findViewById(R.id.pr_achCMPerc_cell);
                pr_achCM = itemView.findViewById(R.id.pr_achCM_cell);
                pr_targetCM = itemView.findViewById(R.id.pr_targetCM_cell);
                achCMColors = pr_achCM.getTextColors();
                achCMPercColors = pr_achCMPerc.getTextColors();
            }
        }

    }


    /**
     * Display share rows with a category icon and expandable sub rows, taking its list and
     * activity through the constructor.
     */
    public class DisplaySharePercentageAdapter extends RecyclerView.Adapter<DisplaySharePercentageAdapter.ViewHolder> {
        ArrayList<DisplayPerformances> arrdisplayPerformance;
        FragmentActivity fragmentActivity;
        int layoutid = 0;

        public DisplaySharePercentageAdapter() {
        }

        public DisplaySharePercentageAdapter(FragmentActivity context, ArrayList<DisplayPerformances> displayPerformanceList) {
            this.fragmentActivity = context;
            this.arrdisplayPerformance = displayPerformanceList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_sharepercentage, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            DisplayPerformances displayPerformances = arrdisplayPerformance.get(position);
            // The first percentage is a number turned into text; the second and the title are set
            // as received.
            holder.tv_value1.setText("" + displayPerformances.haierPerc);
            holder.tv_value2.setText(displayPerformances.compPerc);
            holder.tvCategory.setText(displayPerformances.title);

            String category = displayPerformances.title;
            // Known category codes, matched ignoring case, pick an icon; any other title gets the
            // no_image drawable.
            if (category.equalsIgnoreCase("CE")) {
                holder.ivlogo.setImageResource(R.drawable.cs_new); // Load the CE image
            } else if (category.equalsIgnoreCase("AC")) {
                holder.ivlogo.setImageResource(R.drawable.ac_new); // Load the AC image
            } else if (category.equalsIgnoreCase("REF")) {
                holder.ivlogo.setImageResource(R.drawable.ref_new); // Load the REF  image
            } else if (category.equalsIgnoreCase("WM")) {
                holder.ivlogo.setImageResource(R.drawable.wm_new); // Load the WM  image
            } else {
                holder.ivlogo.setImageResource(R.drawable.no_image);
            }

            // The nested list gets its layout manager and adapter only when sub rows exist.
            if (displayPerformances.displayPerformanceSubCats != null && displayPerformances.displayPerformanceSubCats.size() > 0) {
                holder.rv_sharepercentage_cell.setLayoutManager(new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false));
                holder.rv_sharepercentage_cell.setAdapter(new DisplayShareReportAdaptercategoryCell(displayPerformances.displayPerformanceSubCats));
            }
            // The arrows toggle the nested list, with exactly one arrow visible at a time.
            holder.sharepercentage_drop_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.rv_sharepercentage_cell.setVisibility(View.VISIBLE);
                    holder.sharepercentage_drop_up.setVisibility(View.VISIBLE);
                    holder.sharepercentage_drop_down.setVisibility(View.GONE);

                }
            });
            holder.sharepercentage_drop_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.rv_sharepercentage_cell.setVisibility(View.GONE);
                    holder.sharepercentage_drop_up.setVisibility(View.GONE);
                    holder.sharepercentage_drop_down.setVisibility(View.VISIBLE);
                }
            });

        }

        @Override
        public int getItemCount() {
            return arrdisplayPerformance != null && arrdisplayPerformance.size() > 0 ? arrdisplayPerformance.size() - 1 : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            RecyclerView rv_sharepercentage_cell;
            ImageView sharepercentage_drop_down, sharepercentage_drop_up, ivlogo;
            TextView tv_value2, tv_value1, tvCategory;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                rv_sharepercentage_cell = itemView.findViewById(R.id.rv_sharepercentage_cell);
                sharepercentage_drop_down = itemView.findViewById(R.id.sharepercentage_drop_down);
                sharepercentage_drop_up = itemView.findViewById(R.id.sharepercentage_drop_up);
                tv_value2 = itemView.findViewById(R.id.tv_value2);
                tv_value1 = itemView.findViewById(R.id.tv_value1);
                tvCategory = itemView.findViewById(R.id.tvCategory);
                ivlogo = itemView.findViewById(R.id.ivlogo);
            }
        }

        /**
         * Sub rows of one display category, each showing a title and two percentage strings.
         */
        public class DisplayShareReportAdaptercategoryCell extends RecyclerView.Adapter<DisplayShareReportAdaptercategoryCell.ViewHolder> {
            ArrayList<DisplayPerformanceSubCat> displayPerformanceSubCats;
            private ArrayList<PerformanceReportSubCat> itemList;
            private HashMap<String, Integer> drawableMap;
            private Context context;

            public DisplayShareReportAdaptercategoryCell() {
            }

            public DisplayShareReportAdaptercategoryCell(ArrayList<DisplayPerformanceSubCat> displayPerformanceSubCats) {
                this.displayPerformanceSubCats = displayPerformanceSubCats;
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_sharepercentage_cell, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                DisplayPerformanceSubCat dpsc = displayPerformanceSubCats.get(position);
                if (dpsc != null) {
                    // All three values are set as received, without formatting.
                    holder.sp_haierPerc.setText(dpsc.haierPerc);
                    holder.sp_compPerc.setText(dpsc.compPerc);
                    holder.sp_title.setText(dpsc.title);
                }
            }


            @Override
            public int getItemCount() {
                // A null or empty list gives zero rows.
                return displayPerformanceSubCats != null && displayPerformanceSubCats.size() > 0 ? displayPerformanceSubCats.size() : 0;
            }


            public class ViewHolder extends RecyclerView.ViewHolder {
                TextView tv_value2, tv_value1, tvCategory;
                TextView sp_title, sp_haierPerc, sp_compPerc;

                public ViewHolder(@NonNull View itemView) {
                    super(itemView);

                    tv_value2 = itemView.findViewById(R.id.tv_value2);
                    tv_value1 = itemView.findViewById(R.id.tv_value1);
                    tvCategory = itemView.findViewById(R.id.tvCategory);
                    sp_title = itemView.findViewById(R.id.sp_title);
                    sp_haierPerc = itemView.findViewById(R.id.sp_haierPerc);
                    sp_compPerc = itemView.findViewById(R.id.sp_compPerc);
                }
            }

        }

    }


    /**
     * Recomputes the training totals and the score table for the training whose title matches
     * headerKey.
     */
    public void UpdateTraininEffectiveness(String headerKey) {
        ArrayList<TrainingRTSubs> distinctList = new ArrayList<>();

        // Does nothing before a response with trainings has been bound, since rtDashboardDo and
        // the list are read here.
        if (rtDashboardDo.training != null && rtDashboardDo.training.size() > 0) {
            for (Training training : rtDashboardDo.training) {
                // Compared with title, ignoring case; the first match wins. With no match the
                // list stays empty, totals show 0 and the table empties.
                if (headerKey.equalsIgnoreCase(training.Title)) {
                    if (training.trainingRTSubs != null)
                        distinctList = new ArrayList<>(training.trainingRTSubs);
                    break;
                }
            }
            double targetSum = 0, attemptSum = 0, passedSum = 0;
            if (distinctList.size() > 0) {
                for (TrainingRTSubs trainings : distinctList) {
                    try {
                        // Same summing as in getDealer; a row that fails to parse adds zero for
                        // the value that failed.
                        targetSum = targetSum + trainings.target;
                        attemptSum = attemptSum + Double.parseDouble(trainings.attempt);
                        passedSum = passedSum + Double.parseDouble(trainings.passed);
                    } catch (Exception e) {
                        attemptSum = attemptSum + 0.0f;
                        passedSum = passedSum + 0.0f;
                        e.printStackTrace();
                    }
                }
            }
            // Example: 30 passed of 40 attempted gives 30 / 40 * 100 = 75, shown as "75%".
            double passPercantage = passedSum / attemptSum * 100;
            Tvtotal_target.setText((int) targetSum + "");
            Tvtotal_Attempt.setText((int) attemptSum + "");
            Tvtotal_scorepercentage.setText((int) passPercantage + "%");
            Tvtotal_passed.setText((int) passedSum + "");

            // The adapter exists when this runs from the popup, because the popup's titles are
            // added only in the same branch of getDealer that creates it.
            trainingScoresAdaptercategory.refresh(distinctList);
        }
    }


    // TODO open the user-wise training effectiveness score screen------------------
    public void onOptionSelected() {
        TrainigEffectivenessScoreUserWiseFragment fragment = new TrainigEffectivenessScoreUserWiseFragment(hashTE_APIs);

        FragmentTransaction transaction = main2Activity.getSupportFragmentManager().beginTransaction();
        // replace plus addToBackStack, as for the team card, so Back returns to this dashboard.
        transaction.replace(R.id.frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


}
