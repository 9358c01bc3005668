/*
 * Dashboard screen that fetches one JSON dashboard for the stored user id and the current month,
 * parses it with Gson into rtDashboardDo, and fills training count totals, a performance report
 * table, My Team figures and five bar charts from it. rtDashboardDo and the values derived from it
 * (hashPerformanceReports, SellOut, Display, hashTE_APIs, MyTeamAPI and the two title lists) are
 * shared state that the later popup and card clicks read, so those clicks have something to work
 * with only after a successful load. Charts are built through getBarEntriesOne and
 * getBarEntriesTwo, which return entry lists and also set the label lists the x axes then read.
 * Tab buttons switch which chart card is visible, and two cards open other fragments in the
 * activity's frame with a back-stack entry. The nested RecyclerView adapters draw report rows with
 * expandable sub-category rows, training counts, training scores and share percentages.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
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
import com.google.gson.JsonParseException;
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

public class ZTDashboardfragment extends Fragment {

    /**
     * Set in onCreateView from requireActivity(); the cast throws ClassCastException if any other
     * activity hosts this fragment. It shows the header and menu and supplies the fragment manager
     * for both navigation cards.
     */
    Main2Activity main2Activity;
    /**
     * Set in onAttach, which runs before onCreateView, so the tab listeners and chart builders can
     * read colours through it.
     */
    Context context;
    /**
     * Performance reports grouped by header, built by BindPerformanceReports; showDropDown looks a
     * group up here by the SellOut or Display key.
     */
    HashMap<String, ArrayList<PerformanceReport>> hashPerformanceReports;
    /**
     * Each chart is looked up and configured inside its own idBarChartN_graph method, not in
     * initializeControls.
     */
    BarChart idBarChart1, idBarChart2, idBarChart3, idBarChart5, idBarChart4;
    /**
     * X-axis label lists written by getBarEntriesOne and getBarEntriesTwo as a side effect; each
     * is null until its item has at least one row and keeps its earlier contents when a later call
     * finds none.
     */
    ArrayList<String> VolumeData, ValueData, MonthlyData, CoverageData,DisplayData;
    CardView dash_chart1, dash_chart2, dash_chart3, pjp_chart1, pjp_chart2;
    TextView dash_barchart1, dash_barchart2, dash_barchart3, pjp_barchart1, pjp_barchart2;
    BottomSheetDialog bottomDialog;
    private SharePercentageAdaptercategory sharePercentageAdaptercategory;
    /**
     * Titles of the performance reports, appended in getDealer once per report entry; the
     * performance popup opens only when this holds more than one title.
     */
    ArrayList<String> performReportDropdownList = new ArrayList<String>();
    /**
     * Labels for showDropDownWeeks, whose menu item ids are indexes into this list; onCreateView
     * clears it.
     */
    ArrayList<String> TrainingEffectiveWeekList = new ArrayList<>();
    RecyclerView rv_performancereport, rv_sharepercentage, rv_sell_out, rvTotaltrainingCount, rvTotalTrainingScore;
    View view;
    ImageView myTeam_option;
    Button Btndropdown_filter, Week_option;
    TextView SelectWeek, Selectfilter;
    LinearLayout llfilter;

    /**
     * Fixed filter labels added in onCreateView; showDropDownfilters uses each index as the menu
     * item id.
     */
    ArrayList<String> DataFilter = new ArrayList<>();
    Button trainingscore_option;
    CardView cvMyTeam;
    Adaptercategory adaptersell;
    TextView pr_total_achCM, pr_total_achCMPerc, mpr_finaltarget, tvheadCount, tvAttendance, tvtitle, tvCount, tvZSO, tvLP, TC_target, TC_Achive, performancereport_text, TC_AchivePercentage, Tvtotal_target, Tvtotal_Attempt, Tvtotal_passed, Tvtotal_scorepercentage, Mpr_traget,
            tvMPR_target_Date, tvMPR_Achive_Date, tvDisplay_Date, tvTCDate, tvTesDate, tvRtDate, tvMPR_Achive_Date_lastyear;
    TextView trainingscore_text, tvHeaderMyTeam;
    /**
     * Parsed server response, null until getDealer succeeds. The chart entry builders and
     * UpdateTraininEffectiveness read it, and getBarEntriesOne also reorders its pJPPerformances
     * list in place.
     */
    RTDashboardDo rtDashboardDo;
    ImageView myincentives_option, performancereport_option;
    String[] days1 = {"", "MTD", "LM", "YTD", "LY", "QW", "PS", "SK"};
    String[] days = {"MTD", "LM", "YTD", "LY", "QW", "PS", "SK"};

    ArrayList<BarEntry> barEntries = new ArrayList<>();

    TextView mt_lp_perc, mt_att_perc, mt_zso_perc;
    CardView trainingscore_onclick;
    private PerformanceReportAdaptercategory performanceReportAdaptercategory;
    private TrainingScoresAdaptercategory trainingScoresAdaptercategory;
    private TrainingcountAdafter trainingcountAdafter;
    /**
     * Reassigned by every chart builder, so after a load these hold the sets of whichever chart
     * was built last; each chart keeps its own BarData, so the reuse does not mix chart data.
     */
    BarDataSet barDataSet1, barDataSet2, barDataSet3;
    int whiteColor;
    ProgressDialog progressDialog;
    /**
     * Training titles from the response, replaced with a new list at the start of getDealer; menu
     * item ids in showDropDown1 are indexes into it.
     */
    ArrayList<String> performReportDropdownList2 = new ArrayList<>();
    /**
     * Maps each training title to its aPI value; handed to
     * TrainigEffectivenessScoreUserWiseFragment when the training score card is tapped.
     */
    HashMap<String, String> hashTE_APIs = new HashMap<>();
    /**
     * API of the first team entry whose header is All and which has sub-rows; it stays empty until
     * such an entry arrives and is passed to MyTeamFragment on click.
     */
    String MyTeamAPI = "";
    /**
     * Header keys into hashPerformanceReports chosen by BindPerformanceReports; both are empty
     * strings until a header containing sell or display is seen.
     */
    String SellOut = "";
    String Display = "";

    /**
     * Builds the view but loads no data: it binds the widgets, writes the date captions and wires
     * every listener, while getDealer, started from onViewCreated, fills the content.
     * initializeControls has to run first because every later line here reads the fields it sets.
     * When the user comes back from a back-stack entry this runs again on the same instance, so
     * fields that accumulate are reset here.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.rt_dashboard, container, false);
        initializeControls(view);
        // requireActivity throws IllegalStateException when the fragment is not attached; the cast
        // ties this screen to Main2Activity.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.showHeaderAndMenu();

        // Fields outlive the view. After Back from a screen opened with addToBackStack,
        // onCreateView and then getDealer run again, and getDealer appends report titles without
        // clearing, so without this every title would appear twice in the popup.
        performReportDropdownList.clear();
        TrainingEffectiveWeekList.clear();


        Calendar calendar = Calendar.getInstance();

        // The sell-out strip scrolls horizontally, and its adapter is set before any response data
        // exists.
        adaptersell = new Adaptercategory();
        rv_sell_out.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_sell_out.setAdapter(adaptersell);


        // The same caption, short month name plus four-digit year in the device locale, goes on
        // every section that covers the current month.
        SimpleDateFormat sdf3 = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        String currentMonthYear = sdf3.format(calendar.getTime());
        tvTCDate.setText(currentMonthYear);
        tvTesDate.setText(currentMonthYear);
        tvRtDate.setText(currentMonthYear);
        tvMPR_target_Date.setText(currentMonthYear);
        tvMPR_Achive_Date.setText(currentMonthYear);
        tvDisplay_Date.setText(currentMonthYear);

        // Same month one year back, for the last-year achievement caption; only month and year are
        // printed, so the day adjustment Calendar makes on a leap day never shows.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.YEAR, -1); // Subtract one year from the current year
        SimpleDateFormat sdf4 = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        String lastMonthYear = sdf4.format(calendar1.getTime());
        tvMPR_Achive_Date_lastyear.setText(lastMonthYear);

        // With zero or one title there is nothing to switch between, so no popup is shown.
        performancereport_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (performReportDropdownList.size() > 1) {
                    showDropDown(v);
                }
            }
        });
        // MyTeamAPI is read when the card is tapped, not when the listener is set, so a tap after
        // getDealer has finished passes the loaded value and a tap before it passes the empty
        // string.
        cvMyTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTeamFragment myteamfragment = new MyTeamFragment(MyTeamAPI);
                FragmentManager fragmentManager = getParentFragmentManager();
                // This second assignment replaces the parent manager, so the transaction runs on
                // the activity's own manager and swaps the activity's R.id.frame container.
                fragmentManager = main2Activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.frame, myteamfragment);
                // addToBackStack keeps this fragment instance, so Back removes MyTeamFragment and
                // recreates this view, which reruns getDealer and reloads the dashboard.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // The three summary tabs work as one group: each listener shows its own card, hides the
        // other two, tints its button blue with white text and turns the other two white with
        // black text. Changing one listener without the others leaves the group out of step.
        dash_barchart1.setOnClickListener(v -> {
            dash_chart1.setVisibility(View.VISIBLE);
            dash_chart2.setVisibility(View.GONE);
            dash_chart3.setVisibility(View.GONE);
            // setBackgroundTintList on View needs API 21, hence the guard; below it only the text
            // colours change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.winit_blue)));
                dash_barchart2.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                dash_barchart3.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
            }
            dash_barchart1.setTextColor(context.getResources().getColor(R.color.white));
            dash_barchart2.setTextColor(context.getResources().getColor(R.color.black));
            dash_barchart3.setTextColor(context.getResources().getColor(R.color.black));
        });

        dash_barchart2.setOnClickListener(v -> {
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
        });

        dash_barchart3.setOnClickListener(v -> {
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
        });

        // Same pattern as the summary tabs for the two PJP cards; the unselected text uses
        // winit_black rather than black.
        pjp_barchart1.setOnClickListener(v -> {
            pjp_chart1.setVisibility(View.VISIBLE);
            pjp_chart2.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pjp_barchart1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.winit_blue)));
                pjp_barchart2.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
            }

            pjp_barchart1.setTextColor(context.getResources().getColor(R.color.white));
            pjp_barchart2.setTextColor(context.getResources().getColor(R.color.winit_black));
        });

        pjp_barchart2.setOnClickListener(v -> {
            pjp_chart1.setVisibility(View.GONE);
            pjp_chart2.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pjp_barchart1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                pjp_barchart2.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.winit_blue)));
            }

            pjp_barchart1.setTextColor(context.getResources().getColor(R.color.winit_black));
            pjp_barchart2.setTextColor(context.getResources().getColor(R.color.white));
        });


        // The whole card opens the user-wise training screen; the title-picking button has its own
        // listener below.
        trainingscore_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionSelected();
            }
        });

        // performReportDropdownList2 is filled only by a successful load in which trainingcount is
        // non-empty, so before that this button does nothing.
        trainingscore_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (performReportDropdownList2.size() > 1) {
                    showDropDown1(v);
                }
            }
        });

        // Picking one of these only changes the Selectfilter caption; no data is filtered in this
        // class.
        DataFilter.add("All");
        DataFilter.add("RSO");
        DataFilter.add("ISD");

        Btndropdown_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataFilter.size() > 1) {
                    showDropDownfilters(v);
                }
            }
        });

        return view;
    }

    /**
     * Loading starts here, after onCreateView has bound every field that the response callback
     * writes to.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDealer();
    }

    /**
     * Attach comes before onCreateView in the fragment lifecycle, so the context is set by the
     * time any listener or chart builder needs it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Fetches the dashboard once and fills the screen from it. The title list and API map are
     * replaced with new objects first, so a reload starts them empty. The progress dialog is modal
     * and the user cannot cancel it; it is dismissed on a parse failure, after a successful fill
     * and on a network error.
     */
    public void getDealer(){
        performReportDropdownList2 = new ArrayList<>();
        hashTE_APIs = new HashMap<>();
        // Local dialog captured by both callbacks; it is not the progressDialog field.
        ProgressDialog progressDialog = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...",
                false, false);
        // Initialises the networking library with the activity before the request is built, on
        // every call.
        AndroidNetworking.initialize(getActivity());
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-based month the query sends:
        // January is 0 and goes out as 1.
        int mon = month + 1;
        Log.e("GetDashboardByZTUser", "request: https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDashboardByZTUser?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=0&Year=" + year + "&Month=" + mon);
        // The query carries the stored user id, DealerId 0 and the current year and month; the
        // body is read as a raw string and parsed below.
        AndroidNetworking.get("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDashboardByZTUser?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=0 &Year=" + year + " &Month=" + mon)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            Gson gson = new Gson();
                            try {
                                // A body that does not fit RTDashboardDo throws
                                // JsonParseException, which is mapped to null; the early return
                                // then leaves the views as they were and only closes the dialog.
                                rtDashboardDo = gson.fromJson(response, RTDashboardDo.class);
                            } catch (JsonParseException e) {
                                rtDashboardDo = null;
                            }
                            if (rtDashboardDo == null) {
                                progressDialog.dismiss();
                                return;
                            }


                            // Target, achieved and achieved-percent are summed over all rows. The
                            // last two are strings, so a row whose text fails to parse stops
                            // adding at that field but still counts in countTotal. Example: two
                            // rows with achievePerc 80 and 65 give 145 / 2 = 72.5, shown as 72%.
                            if (rtDashboardDo.trainingcount != null && rtDashboardDo.trainingcount.size() > 0) {
                                double achPercTotal = 0;
                                double TargetTotal = 0;
                                double AchTotal = 0;
                                int countTotal = rtDashboardDo.trainingcount.size();
                                for (Trainingcount trainingcounts : rtDashboardDo.trainingcount) {
                                    try {
                                        TargetTotal += trainingcounts.target;
                                        AchTotal += Double.parseDouble(trainingcounts.achieve);
                                        achPercTotal += Double.parseDouble(trainingcounts.achievePerc);
                                    } catch (Exception ew) {
                                        ew.printStackTrace();
                                    }
                                }
                                // Training titles are collected only inside this block, so when
                                // trainingcount is empty the training popup and hashTE_APIs stay
                                // empty. A repeated title adds a second menu entry but keeps only
                                // its last API in the map.
                                for (Training addtitle:rtDashboardDo.training)
                                {
                                    performReportDropdownList2.add(addtitle.Title);
                                    hashTE_APIs.put(addtitle.Title, addtitle.aPI);
                                }
                                // The int cast drops the fraction instead of rounding, so 72.5
                                // becomes 72.
                                int percenvtage_task = (int) (achPercTotal / (double) countTotal);

                                TC_target.setText(String.valueOf((int) TargetTotal));
                                TC_Achive.setText(String.valueOf((int) AchTotal));
                                TC_AchivePercentage.setText(percenvtage_task + "%");

                                // The adapter is given the response's own trainingcount list.
                                trainingcountAdafter = new TrainingcountAdafter(getActivity(), rtDashboardDo.trainingcount);
                                rvTotaltrainingCount.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                rvTotaltrainingCount.setAdapter(trainingcountAdafter);
                            }
                            // Filled by UpdateTraininEffectiveness when a training is picked.
                            trainingScoresAdaptercategory = new TrainingScoresAdaptercategory(requireContext(), new ArrayList<>());
                            rvTotalTrainingScore.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                            rvTotalTrainingScore.setAdapter(trainingScoresAdaptercategory);


                            // This adapter has to exist before BindPerformanceReports runs,
                            // because that method refreshes it straight away with the sell-out
                            // rows.
                            performanceReportAdaptercategory = new PerformanceReportAdaptercategory(getActivity(), new ArrayList<>());
                            rv_performancereport.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                            rv_performancereport.setAdapter(performanceReportAdaptercategory);

                            BindPerformanceReports(rtDashboardDo.performanceReports, rtDashboardDo.performanceReportsDisplay);

                            // One title per report entry, so entries that share a title give
                            // repeated menu items. showDropDown matches the picked title against
                            // Sell Out and Display, not against the header keys.
                            if (rtDashboardDo != null && rtDashboardDo.performanceReports != null && rtDashboardDo.performanceReports.size() > 0) {
                                for (PerformanceReport addperform : rtDashboardDo.performanceReports) {
                                    performReportDropdownList.add(addperform.title);
                                }

                            }
                            // Only the first entry with header All and at least one sub-row is
                            // used, and only its first sub-row is shown. When none matches,
                            // myTeamBMESub stays null and bindMYteamsubdata blanks the four team
                            // fields, while MyTeamAPI keeps its earlier value.
                            MyTeamBMESub myTeamBMESub = null;
                            if (rtDashboardDo != null && rtDashboardDo.myTeam != null) {
                                for (MyTeamBME myTeamBMEs : rtDashboardDo.myTeam) {
                                    if ("All".equalsIgnoreCase(myTeamBMEs.header) && myTeamBMEs.myTeamZTSubs != null && myTeamBMEs.myTeamZTSubs.size() > 0) {
                                        myTeamBMESub = myTeamBMEs.myTeamZTSubs.get(0);
                                        MyTeamAPI = myTeamBMEs.API;
                                        break;
                                    }
                                }
                                bindMYteamsubdata(myTeamBMESub);
                            }

                            // Each chart group is built only when its list has rows; otherwise
                            // those chart views keep the state the layout gave them.
                            if (rtDashboardDo.summaries != null && rtDashboardDo.summaries.size() > 0 && rtDashboardDo.summaries != null) {
                                dashboardBarCharts(view);
                            }

                            if (rtDashboardDo.pJPPerformances != null && rtDashboardDo.pJPPerformances.size() > 0 && rtDashboardDo.pJPPerformances != null) {
                                pjpBarCharts(view);
                            }

                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A network or HTTP failure shows the shared server-error dialog; every
                        // field keeps what it held before.
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Binds fields from the inflated layout; every later use of these fields depends on this
     * having run. The chart builders look up their own chart views.
     */
    private void initializeControls(View view) {
        rv_sell_out = view.findViewById(R.id.rv_sell_out);
        rvTotaltrainingCount = view.findViewById(R.id.rvTotaltrainingCount);
        rvTotalTrainingScore = view.findViewById(R.id.rvTotalTrainingScore);
        rv_performancereport = (RecyclerView) view.findViewById(R.id.rv_performancereport);
        rv_sharepercentage = (RecyclerView) view.findViewById(R.id.rv_sharepercentage);
        tvtitle = (TextView) view.findViewById(R.id.tvtitle);
        myincentives_option = (ImageView) view.findViewById(R.id.myincentives_option);
        performancereport_option = (ImageView) view.findViewById(R.id.performancereport_option);
        performancereport_text = (TextView) view.findViewById(R.id.performancereport_text);
        SelectWeek = view.findViewById(R.id.SelectWeek);

        Selectfilter = view.findViewById(R.id.Selectfilter);
        Btndropdown_filter = view.findViewById(R.id.Btndropdown_filter);
        trainingscore_option = view.findViewById(R.id.trainingscore_option);
        cvMyTeam = (CardView) view.findViewById(R.id.cvMyTeam);
        tvCount = (TextView) view.findViewById(R.id.tvCount);
        tvheadCount = (TextView) view.findViewById(R.id.tvheadCount);
        tvAttendance = (TextView) view.findViewById(R.id.tvAttendance);
        tvZSO = (TextView) view.findViewById(R.id.tvZSO);
        tvLP = (TextView) view.findViewById(R.id.tvLP);
        TC_target = (TextView) view.findViewById(R.id.TC_target);
        TC_Achive = (TextView) view.findViewById(R.id.TC_Achive);
        trainingscore_onclick = (CardView) view.findViewById(R.id.trainingscore_onclick);
        TC_AchivePercentage = view.findViewById(R.id.TC_AchivePercentage);
        Tvtotal_target = (TextView) view.findViewById(R.id.Tvtotal_target);
        Tvtotal_Attempt = (TextView) view.findViewById(R.id.Tvtotal_Attempt);
        Tvtotal_passed = (TextView) view.findViewById(R.id.Tvtotal_passed);
        Tvtotal_scorepercentage = (TextView) view.findViewById(R.id.Tvtotal_scorepercentage);
        Mpr_traget = (TextView) view.findViewById(R.id.Mpr_traget);
        mpr_finaltarget = (TextView) view.findViewById(R.id.mpr_finaltarget);
        tvTCDate = (TextView) view.findViewById(R.id.tvTCDate);
        tvTesDate = (TextView) view.findViewById(R.id.tvTesDate);
        tvRtDate = (TextView) view.findViewById(R.id.tvRtDate);
        tvMPR_target_Date = (TextView) view.findViewById(R.id.tvMPR_target_Date);
        tvMPR_Achive_Date = (TextView) view.findViewById(R.id.tvMPR_Achive_Date);
        tvMPR_Achive_Date_lastyear = (TextView) view.findViewById(R.id.tvMPR_Achive_Date_lastyear);
        tvDisplay_Date = (TextView) view.findViewById(R.id.tvDisplay_Date);

        dash_barchart1 = (TextView) view.findViewById(R.id.dash_barchart1);
        dash_barchart2 = (TextView) view.findViewById(R.id.dash_barchart2);
        dash_barchart3 = (TextView) view.findViewById(R.id.dash_barchart3);
        dash_chart1 = (CardView) view.findViewById(R.id.dash_chart1);
        dash_chart2 = (CardView) view.findViewById(R.id.dash_chart2);
        dash_chart3 = (CardView) view.findViewById(R.id.dash_chart3);
        pjp_barchart1 = (TextView) view.findViewById(R.id.pjp_barchart1);
        pjp_barchart2 = (TextView) view.findViewById(R.id.pjp_barchart2);
        pjp_chart1 = (CardView) view.findViewById(R.id.pjp_chart1);
        pjp_chart2 = (CardView) view.findViewById(R.id.pjp_chart2);

        pr_total_achCMPerc = (TextView) view.findViewById(R.id.pr_total_achCMPerc);
        pr_total_achCM = (TextView) view.findViewById(R.id.pr_total_achCM);
    }

    /**
     * Builds the three summary charts, then tints the first tab so it looks selected; that tab's
     * text colour is left as the layout sets it.
     */
    private void dashboardBarCharts(View view) {
        idBarChart1_graph(view);
        idBarChart2_graph(view);
        idBarChart3_graph(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.winit_blue)));
        }
    }

    /**
     * PJP counterpart of dashboardBarCharts: builds the monthly PJP and coverage charts and tints
     * the first PJP tab.
     */
    private void pjpBarCharts(View view) {
        idBarChart4_graph(view);
        idBarChart5_graph(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pjp_barchart1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.winit_blue)));
        }
    }



    /**
     * Grouped chart of target against achieved volume per header. getBarEntriesTwo must run before
     * the x-axis formatter is made, because that call is what sets VolumeData. With two sets,
     * (0.35 bar + 0.1 space) * 2 + 0.1 group space = 1.0, so groupBars gives each group exactly
     * one unit of x starting at 0.
     */
    private void idBarChart1_graph(View view) {
        idBarChart1 = (BarChart) view.findViewById(R.id.idBarChart1);

        idBarChart1.setExtraTopOffset(10F);
        idBarChart1.setHighlightPerTapEnabled(false);

        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart1, idBarChart1.getAnimator(), idBarChart1.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart1.setRenderer(customBarChartRender);
        // Both axes animate over 1500 ms when the data is first drawn.
        idBarChart1.animateXY(1500, 1500);

        // Index 0 holds targets and index 1 achieved values; an empty outer list means the summary
        // had no rows.
        ArrayList<ArrayList<BarEntry>> entries = getBarEntriesTwo("Volume Achievement");
        if (entries != null && entries.size() > 0) {
            barDataSet1 = new BarDataSet(entries.get(0), "ValueTarget");
            barDataSet1.setColor(context.getResources().getColor(R.color.winit_blue));
            if (entries != null && entries.size() > 1) {
                barDataSet2 = new BarDataSet(entries.get(1), "ValueAch");
            }
            barDataSet2.setColor(context.getResources().getColor(R.color.color_green));
        } else {
            // groupBars needs at least two data sets in the BarData, so two empty sets are made
            // rather than none.
            barDataSet1 = new BarDataSet(new ArrayList<BarEntry>(), "ValueTarget");
            barDataSet1.setColor(context.getResources().getColor(R.color.winit_blue));
            barDataSet2 = new BarDataSet(new ArrayList<BarEntry>(), "ValueAch");
            barDataSet2.setColor(context.getResources().getColor(R.color.color_green));
        }

        BarData barData = new BarData(barDataSet1, barDataSet2);
        barData.setValueTextSize(10f);
        barData.setBarWidth(0.35f);

        Legend legend = idBarChart1.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);

        XAxis xAxis = idBarChart1.getXAxis();
        // IndexAxisValueFormatter turns an axis value into a list index, so labels come from
        // VolumeData by position.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(VolumeData));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        YAxis yAxisRight = idBarChart1.getAxisRight();
        yAxisRight.setEnabled(false);
        YAxis yAxisLeft = idBarChart1.getAxisLeft();
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setDrawGridLines(false);

        idBarChart1.setData(barData);
        idBarChart1.getDescription().setEnabled(false);
        xAxis.setAxisMinimum(0f);
        idBarChart1.animate();
        idBarChart1.getDescription().setEnabled(false);
        idBarChart1.setDragEnabled(true);
        // At most four x units show at once and dragging scrolls the rest into view. The library
        // measures this against the current data, so it has to come after setData.
        idBarChart1.setVisibleXRangeMaximum(4f);


        float barSpace = 0.1f;
        float groupSpace = 0.1f;
        // groupBars re-places every bar by group from x = 0, replacing the x values 1, 2, 3 that
        // getBarEntriesTwo gave the entries.
        idBarChart1.groupBars(0f, groupSpace, barSpace);

    }


    /**
     * Single-set chart of achieved value. Its bars are not grouped, so they stay at x = 1, 2, 3
     * from getBarEntriesTwo, which also puts an empty label at index 0 of ValueData; the bar at x
     * = 1 therefore takes label index 1, the first header.
     */
    private void idBarChart2_graph(View view) {
        idBarChart2 = (BarChart) view.findViewById(R.id.idBarChart2);
        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart2, idBarChart2.getAnimator(), idBarChart2.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart2.setRenderer(customBarChartRender);
        idBarChart2.animateXY(1500, 1500);
        ArrayList<ArrayList<BarEntry>> entries2 = getBarEntriesTwo("Value Achievement");
        // Only index 1 is used. The getBarEntriesTwo list at that index holds the achieved values,
        // and this chart labels them "ValueAch".
        barDataSet1 = new BarDataSet(entryAt(entries2, 1), "ValueAch");
        barDataSet1.setColor(context.getResources().getColor(R.color.yellow));
        BarData barData = new BarData(barDataSet1);
        barData.setValueTextColor(Color.BLACK);
        barData.setValueTextSize(10f);
        barData.setBarWidth(0.35f);

        Legend legend = idBarChart2.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);


        YAxis yAxisRight = idBarChart2.getAxisRight();
        yAxisRight.setEnabled(false);
        YAxis yAxisLeft = idBarChart2.getAxisLeft();
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setDrawGridLines(false);
        XAxis xAxis = idBarChart2.getXAxis();
        // Labels are not centred here, so each sits on the integer x of its bar.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(ValueData));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        idBarChart2.setRenderer(customBarChartRender);
        idBarChart2.animateXY(1500, 1500);
        idBarChart2.setData(barData);
        idBarChart2.getDescription().setEnabled(false);
        idBarChart2.setVisibleXRangeMaximum(5f);
        // Starting the axis at 0.5 hides the empty slot at x = 0 while keeping the first bar,
        // centred on 1 with half-width 0.175, fully inside the view.
        xAxis.setAxisMinimum(0.5f);
        idBarChart2.animate();
    }

    /**
     * Grouped chart of display target against achievement, laid out like the volume chart: two
     * sets of width 0.35 with 0.1 spacing fill one x unit per group. getBarEntriesTwo must run
     * first so DisplayData is set before the formatter reads it.
     */
    private void idBarChart3_graph(View view) {
        idBarChart3 = (BarChart) view.findViewById(R.id.idBarChart3);
        idBarChart3.setExtraTopOffset(10F);
        idBarChart3.setHighlightPerTapEnabled(false);

        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart3, idBarChart3.getAnimator(), idBarChart3.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart3.setRenderer(customBarChartRender);
        idBarChart3.animateXY(1500, 1500);

        ArrayList<ArrayList<BarEntry>> entries = getBarEntriesTwo("Display Achievement");
        if (entries != null && entries.size() > 0) {
            barDataSet1 = new BarDataSet(entries.get(0), "ValueTarget");
            if (entries != null && entries.size() > 1) {
                barDataSet2 = new BarDataSet(entries.get(1), "ValueAch");
            }
        } else {
            barDataSet1 = new BarDataSet(new ArrayList<BarEntry>(), "ValueTarget");
            barDataSet2 = new BarDataSet(new ArrayList<BarEntry>(), "ValueAch");
        }
        // Only the target set is coloured here; the achievement set keeps the library's default
        // colour.
        barDataSet1.setColor(context.getResources().getColor(R.color.colour_dive_assortment));
        BarData barData = new BarData(barDataSet1, barDataSet2);
        barData.setValueTextSize(10f);
        barData.setValueTextColor(Color.BLACK);
        barData.setBarWidth(0.35f);

        Legend legend = idBarChart3.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);

        XAxis xAxis = idBarChart3.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(DisplayData));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        YAxis yAxisRight = idBarChart3.getAxisRight();
        yAxisRight.setEnabled(false);
        YAxis yAxisLeft = idBarChart3.getAxisLeft();
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setDrawGridLines(false);

        idBarChart3.setData(barData);
        idBarChart3.getDescription().setEnabled(false);
        xAxis.setAxisMinimum(0f);
        idBarChart3.animate();
        idBarChart3.getDescription().setEnabled(false);
        idBarChart3.setDragEnabled(true);
        idBarChart3.setVisibleXRangeMaximum(4f);


        float barSpace = 0.1f;
        float groupSpace = 0.1f;
        idBarChart3.groupBars(0f, groupSpace, barSpace);
        // invalidate forces a redraw with the grouped positions.
        idBarChart3.invalidate();

    }

    /**
     * Grouped chart of planned, visited and top-outlet counts per header for the monthly PJP
     * entry. When there are no rows getBarEntriesOne returns an empty outer list, and entryAt
     * turns each missing index into an empty set, so BarData and groupBars still get three sets.
     */
    private void idBarChart4_graph(View view) {
        idBarChart4 = (BarChart) view.findViewById(R.id.idBarChart4);

        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart4, idBarChart4.getAnimator(), idBarChart4.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart4.setRenderer(customBarChartRender);
        idBarChart4.animateXY(1500, 1500);
        ArrayList<ArrayList<BarEntry>> entries4 = getBarEntriesOne("Monthly PJP");
        barDataSet1 = new BarDataSet(entryAt(entries4, 0), "Planned");
        barDataSet1.setColor(context.getResources().getColor(R.color.winit_blue));
        barDataSet2 = new BarDataSet(entryAt(entries4, 1), "Visited");
        barDataSet2.setColor(context.getResources().getColor(R.color.color_green));
        barDataSet3 = new BarDataSet(entryAt(entries4, 2), "TopOutlets");
        barDataSet3.setColor(context.getResources().getColor(R.color.teal_200));

        BarData barData = new BarData(barDataSet1, barDataSet2, barDataSet3);
        barData.setValueTextSize(10f);
        // With three data sets, (0.2 bar + 0.1 space) * 3 + 0.1 group space = 1.0 per group.
        barData.setBarWidth(0.2f);

        Legend legend = idBarChart4.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);

        XAxis xAxis = idBarChart4.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(MonthlyData));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);

        YAxis yAxisRight = idBarChart4.getAxisRight();
        yAxisRight.setEnabled(false);
        YAxis yAxisLeft = idBarChart4.getAxisLeft();
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setDrawGridLines(false);
        idBarChart4.setData(barData);
        idBarChart4.getDescription().setEnabled(false);
        xAxis.setAxisMinimum(0f);
        idBarChart4.animate();
        idBarChart4.getDescription().setEnabled(false);
        // Taps and drags do not highlight bars and double tap does not zoom, so a drag only
        // scrolls the four-unit window.
        idBarChart4.setExtraTopOffset(10F);
        idBarChart4.setHighlightPerTapEnabled(false);
        idBarChart4.setDoubleTapToZoomEnabled(false);
        idBarChart4.setDragEnabled(true);
        idBarChart4.setHighlightPerDragEnabled(false);

        idBarChart4.setVisibleXRangeMaximum(4f);
        float barSpace = 0.1f;
        float groupSpace = 0.1f;
        idBarChart4.groupBars(0f, groupSpace, barSpace);
        idBarChart4.invalidate();

    }

    /**
     * Coverage chart with planned and visited only; the top-outlet list that getBarEntriesOne
     * returns at index 2 is not drawn. Two sets at width 0.35 with 0.1 spacing give the same
     * one-unit groups as the summary charts.
     */
    private void idBarChart5_graph(View view) {
        idBarChart5 = (BarChart) view.findViewById(R.id.idBarChart5);
        idBarChart5.setExtraTopOffset(10F);
        idBarChart5.setHighlightPerTapEnabled(false);
        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart5, idBarChart5.getAnimator(), idBarChart5.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart5.setRenderer(customBarChartRender);
        idBarChart5.animateXY(1500, 1500);

        ArrayList<ArrayList<BarEntry>> entries5 = getBarEntriesOne("Coverage");
        barDataSet1 = new BarDataSet(entryAt(entries5, 0), "Planned");
        barDataSet1.setColor(context.getResources().getColor(R.color.winit_blue));
        barDataSet2 = new BarDataSet(entryAt(entries5, 1), "Visited");
        barDataSet2.setColor(Color.parseColor("#B8DFAA"));

        BarData barData = new BarData(barDataSet1, barDataSet2);
        // Value text here is smaller than on the other charts.
        barData.setValueTextSize(7f);
        barData.setBarWidth(0.35f);

        Legend legend = idBarChart5.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);

        XAxis xAxis = idBarChart5.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(CoverageData));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        YAxis yAxisRight = idBarChart5.getAxisRight();
        yAxisRight.setEnabled(false);
        YAxis yAxisLeft = idBarChart5.getAxisLeft();
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setDrawGridLines(false);

        idBarChart5.setData(barData);
        idBarChart5.getDescription().setEnabled(false);
        xAxis.setAxisMinimum(0f);
        idBarChart5.animate();
        idBarChart5.getDescription().setEnabled(false);
        idBarChart5.setDragEnabled(true);
        idBarChart5.setVisibleXRangeMaximum(4f);


        float barSpace = 0.1f;
        float groupSpace = 0.1f;
        idBarChart5.groupBars(0f, groupSpace, barSpace);
        idBarChart5.invalidate();

    }


    /**
     * Returns the list at index, or a new empty list when the outer list is too short: an empty
     * outer list with index 1 gives an empty list, so the caller always gets a list it can wrap in
     * a BarDataSet.
     */
    private ArrayList<BarEntry> entryAt(ArrayList<ArrayList<BarEntry>> entries, int index) {
        return index < entries.size() ? entries.get(index) : new ArrayList<BarEntry>();
    }

    /**
     * Builds bar entries for one PJP item, Monthly PJP or Coverage. It returns planned, visited
     * and top-outlet lists in that order, or an empty outer list when the item has no sub-rows,
     * and on success stores the headers as that chart's x labels. Any other item name matches
     * neither switch and also yields an empty list.
     */
    private ArrayList<ArrayList<BarEntry>> getBarEntriesOne(String item) {
        HashMap<String, PJPPerformance> hashMap = new HashMap<>();
        ArrayList<PJPPerformanceRTSubSub> pJPPerformanceRTSubSubs = new ArrayList<>();
        ArrayList<BarEntry> entriesPlanned = new ArrayList<>();
        ArrayList<BarEntry> entriesVisited = new ArrayList<>();
        ArrayList<BarEntry> entriesTopOutlets = new ArrayList<>();
        ArrayList<ArrayList<BarEntry>> list = new ArrayList<>();
        // The loop walks a copy while writing into the real list, moving the Monthly PJP entry to
        // index 0 and the Coverage entry to index 1. Trace for [Coverage, Monthly]: Coverage is
        // set at 1, giving [Coverage, Coverage], then Monthly at 0, giving [Monthly, Coverage].
        // Titles match ignoring case, and a later duplicate replaces an earlier one in the map.
        for (PJPPerformance aa : new ArrayList<PJPPerformance>(rtDashboardDo.pJPPerformances)) {
            if (aa.title.equalsIgnoreCase("Monthly PJP")) {
                rtDashboardDo.pJPPerformances.set(0, aa);
                hashMap.put("Monthly PJP", aa);
            } else if (aa.title.equalsIgnoreCase("Coverage")) {
                if (rtDashboardDo.pJPPerformances.size() > 1) rtDashboardDo.pJPPerformances.set(1, aa);
                hashMap.put("Coverage", aa);
            }
        }

        switch (item) {
            case "Monthly PJP":
                if (hashMap.get("Monthly PJP") != null && hashMap.get("Monthly PJP").pJPPerformanceZTSubSubs != null)
                    pJPPerformanceRTSubSubs.addAll(hashMap.get("Monthly PJP").pJPPerformanceZTSubSubs);
                break;
            case "Coverage":
                if (hashMap.get("Coverage") != null && hashMap.get("Coverage").pJPPerformanceZTSubSubs != null)
                    pJPPerformanceRTSubSubs.addAll(hashMap.get("Coverage").pJPPerformanceZTSubSubs);
                break;
        }

        if (pJPPerformanceRTSubSubs != null && pJPPerformanceRTSubSubs.size() > 0) {
            ArrayList<String> header = new ArrayList<>();
            // X values start at 1 and step by one per row; groupBars later replaces these
            // positions in the grouped charts.
            int i = 1;
            for (PJPPerformanceRTSubSub item1 : pJPPerformanceRTSubSubs) {
                // The counts are strings. When a parse throws, the catch adds zero-valued entries
                // at the same x to all three lists; the header was added first, so the label list
                // still gets one label per row.
                try {
                    header.add(item1.header);
                    entriesPlanned.add(new BarEntry(i, Float.parseFloat(item1.planned)));
                    entriesVisited.add(new BarEntry(i, Float.parseFloat(item1.visited)));
                    entriesTopOutlets.add(new BarEntry(i, Float.parseFloat(item1.topOutlets)));
                } catch (Exception ey) {
                    entriesPlanned.add(new BarEntry(i, 0F));
                    entriesVisited.add(new BarEntry(i, 0F));
                    entriesTopOutlets.add(new BarEntry(i, 0F));
                    ey.printStackTrace();
                }
                i++;
            }

            // Order matters: callers read planned at 0, visited at 1 and top outlets at 2.
            list.add(entriesPlanned);
            list.add(entriesVisited);
            list.add(entriesTopOutlets);
            switch (item) {
                case "Monthly PJP":
                    MonthlyData = new ArrayList<>(header);
                    break;
                case "Coverage":
                    CoverageData = new ArrayList<>(header);
                    break;
            }
        }


        return list;
    }

    /**
     * Summary counterpart of getBarEntriesOne for Volume, Value or Display Achievement: it returns
     * target and achieved lists at index 0 and 1, or an empty outer list when the summary has no
     * rows, and sets the matching label list. Unlike getBarEntriesOne it only reads
     * rtDashboardDo.summaries and does not reorder it.
     */
    private ArrayList<ArrayList<BarEntry>> getBarEntriesTwo(String Item) {
        HashMap<String, Summary> hashMap = new HashMap<>();
        ArrayList<SummarySOCSub> summarySOCSubs = new ArrayList<>();
        ArrayList<BarEntry> entriesTarget = new ArrayList<>();
        ArrayList<BarEntry> entriesAch = new ArrayList<>();
        ArrayList<ArrayList<BarEntry>> list = new ArrayList<>();

        for (Summary aa : rtDashboardDo.summaries) {
            if (aa.title.equalsIgnoreCase("Volume Achievement")) {
                hashMap.put("Volume Achievement", aa);
            } else if (aa.title.equalsIgnoreCase("Value Achievement")) {
                hashMap.put("Value Achievement", aa);
            } else if (aa.title.equalsIgnoreCase("Display Achievement")) {
                hashMap.put("Display Achievement", aa);
            }
        }
        switch (Item) {
            case "Volume Achievement":
                if (hashMap.get("Volume Achievement") != null && hashMap.get("Volume Achievement").summarySOCSubs != null)
                    summarySOCSubs.addAll(hashMap.get("Volume Achievement").summarySOCSubs);
                break;
            case "Value Achievement":
                if (hashMap.get("Value Achievement") != null && hashMap.get("Value Achievement").summarySOCSubs != null)
                    summarySOCSubs.addAll(hashMap.get("Value Achievement").summarySOCSubs);
                break;
            case "Display Achievement":
                if (hashMap.get("Display Achievement") != null && hashMap.get("Display Achievement").summarySOCSubs != null)
                    summarySOCSubs.addAll(hashMap.get("Display Achievement").summarySOCSubs);
                break;
        }

        if (summarySOCSubs != null && summarySOCSubs.size() > 0) {
            ArrayList<String> header = new ArrayList<>();
            // Same x numbering from 1 and same catch behaviour as getBarEntriesOne: a failed parse
            // adds zero entries at that x to both lists after its header is already stored.
            int i = 1;
            for (SummarySOCSub item : summarySOCSubs) {
                try {
                    header.add(item.header);
                    entriesTarget.add(new BarEntry(i, Float.parseFloat(item.valueTarget)));
                    entriesAch.add(new BarEntry(i, Float.parseFloat(item.valueAch)));
                } catch (Exception ey) {
                    entriesTarget.add(new BarEntry(i, 0F));
                    entriesAch.add(new BarEntry(i, 0F));
                    ey.printStackTrace();
                }
                i++;
            }
            list.add(entriesTarget);
            list.add(entriesAch);
            switch (Item) {
                case "Volume Achievement":
                    VolumeData = new ArrayList<>(header);
                    break;
                case "Value Achievement":
                    // Only the value chart is drawn ungrouped at x = 1, 2, 3, so this shift makes
                    // label index i match the bar at x = i; the grouped charts use their label
                    // lists unshifted.
                    header.add(0, "");
                    ValueData = new ArrayList<>(header);
                    break;
                case "Display Achievement":
                    DisplayData = new ArrayList<>(header);
                    break;
            }
        }


        return list;
    }


    /**
     * Menu item ids are list indexes, so the click maps the id straight back to its title; a pick
     * only sets the SelectWeek caption.
     */
    public void showDropDownWeeks(View v) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), v);
        for (int i = 0; i < TrainingEffectiveWeekList.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, TrainingEffectiveWeekList.get(i));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SelectWeek.setText(TrainingEffectiveWeekList.get(item.getItemId()));
                return true;
            }
        });
        popupMenu.show();
    }



    /**
     * Same index-as-id pattern over DataFilter; a pick only sets the Selectfilter caption.
     */
    public void showDropDownfilters(View v) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), v);
        for (int i = 0; i < DataFilter.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, DataFilter.get(i));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Selectfilter.setText(DataFilter.get(item.getItemId()));
                return true;
            }
        });
        popupMenu.show();
    }



    /**
     * Shows a full-width bottom sheet with period filter controls. Close and Clear All both just
     * dismiss it, and Apply shows a toast without changing any data in this class.
     */
    public void showBottomFragment() {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_rt_filter, null);
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);

        WindowManager.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // MATCH_PARENT width and WRAP_CONTENT height make the sheet span the screen and size to
        // its content.
        bottomDialog.setContentView(view, layoutParams);
        bottomDialog.show();
        // Dimming is switched off after show, so the dashboard behind the sheet keeps its full
        // brightness.
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        CardView clearAll = view.findViewById(R.id.clearAll);
        CardView btnApply = view.findViewById(R.id.btnApply);
        RadioGroup RGB = view.findViewById(R.id.RGB);
        RadioButton RB_MTD = view.findViewById(R.id.RB_MTD);
        RadioButton RB_YTD = view.findViewById(R.id.RB_YTD);
        RadioButton RB_Date_Range = view.findViewById(R.id.RB_Date_Range);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });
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

                Toast.makeText(getContext(), "Apply Secussfully Done", Toast.LENGTH_SHORT).show();


            }
        });
    }


    /**
     * Switches the performance table between report groups. The picked title chooses the key: Sell
     * Out maps to SellOut, Display maps to Display, and any other title leaves the key empty.
     */
    public void showDropDown(View v) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), v);
        for (int i = 0; i < performReportDropdownList.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, performReportDropdownList.get(i));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String key = "";
                if (performReportDropdownList.get(item.getItemId()).equalsIgnoreCase("Sell Out")) {
                    key = SellOut;
                } else if (performReportDropdownList.get(item.getItemId()).equalsIgnoreCase("Display")) {
                    key = Display;
                }

                if (hashPerformanceReports != null) {
                    // refresh(null) empties the table, and the totals call gets an empty list
                    // instead of null so its loop does not throw.
                    performanceReportAdaptercategory.refresh(hashPerformanceReports.get(key));
                    CalcTotalPerformanceReports(hashPerformanceReports.get(key) != null ? hashPerformanceReports.get(key) : new ArrayList<PerformanceReport>());
                }

                // The caption changes even when the lookup found no rows.
                performancereport_text.setText(performReportDropdownList.get(item.getItemId()));
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Groups reports by header into a fresh hashPerformanceReports, adds the display reports into
     * the same map (only when the main list has rows), picks the sell-out and display keys, and
     * shows the sell-out group when one exists. A header present in both lists collects rows from
     * both, main rows first.
     */
    private void BindPerformanceReports(ArrayList<PerformanceReport> performanceReports, ArrayList<PerformanceReport> performanceReportsDisplay) {
        hashPerformanceReports = new HashMap<>();
        if (performanceReports != null && performanceReports.size() > 0) {
            for (PerformanceReport aa : performanceReports) {
                ArrayList<PerformanceReport> headerPR = hashPerformanceReports.get(aa.header);
                if (headerPR == null) {
                    headerPR = new ArrayList<>();
                }
                headerPR.add(aa);
                // For a header seen before this stores the same list again; for a new header it
                // adds the list just created.
                hashPerformanceReports.put(aa.header, headerPR);
            }
            if (performanceReportsDisplay != null && performanceReportsDisplay.size() > 0) {
                for (PerformanceReport bb : performanceReportsDisplay) {
                    ArrayList<PerformanceReport> headerPR = hashPerformanceReports.get(bb.header);
                    if (headerPR == null) {
                        headerPR = new ArrayList<>();
                    }
                    headerPR.add(bb);
                    hashPerformanceReports.put(bb.header, headerPR);
                }
            }
        }

        // Keys are matched after lowercasing, so Sell Out and SELL OUT both contain sell. When
        // several keys match, the last one in HashMap iteration order wins, and that order is
        // unspecified. When nothing matches, SellOut and Display keep their earlier values.
        for (Map.Entry<String, ArrayList<PerformanceReport>> entry : hashPerformanceReports.entrySet()) {
            if (entry.getKey().toLowerCase().trim().contains("sell")) {
                SellOut = entry.getKey();
            }
            if (entry.getKey().toLowerCase().trim().contains("display")) {
                Display = entry.getKey();
            }
        }
        // With no sell-out key the table keeps its current rows and the totals are not
        // recalculated.
        if (hashPerformanceReports != null && hashPerformanceReports.containsKey(SellOut)) {
            performanceReportAdaptercategory.refresh(hashPerformanceReports.get(SellOut));
            CalcTotalPerformanceReports(hashPerformanceReports.get(SellOut));
        }
    }

    /**
     * Sums target, achieved and last-year achieved over every sub-category of every report and
     * writes the four totals. The percentage is achieved over target times 100, truncated: 150 of
     * 200 gives (75%). An empty list gives 0 / 0, which is NaN, and the int cast turns NaN into 0,
     * so it shows (0%).
     */
    private void CalcTotalPerformanceReports(ArrayList<PerformanceReport> performanceReports) {
        float prTarget = 0f;
        float prTotalAch = 0f;
        float prTotalLY = 0f;
        for (PerformanceReport performanceReport : performanceReports) {

            float targetCM = 0f;
            float achCM = 0f;
            float achLYCM = 0f;
            // A report without sub-categories adds 0 to each total.
            if (performanceReport.performanceReportSubCats != null && performanceReport.performanceReportSubCats.size() > 0) {
                for (PerformanceReportSubCat item : performanceReport.performanceReportSubCats) {
                    targetCM += item.targetCM;
                    achCM += item.achCM;
                    double achCMPerc = item.achCMPerc;
                    achLYCM += item.achLYCM;
                }
            }

            prTarget += targetCM;
            prTotalAch += achCM;
            prTotalLY += achLYCM;
        }
        // Totals are truncated to int for display, so 199.9 shows as 199.
        Mpr_traget.setText(String.valueOf((int) prTarget));
        pr_total_achCM.setText(String.valueOf((int) prTotalAch));
        pr_total_achCMPerc.setText("(" + (int) (prTotalAch / prTarget * 100) + "%)");
        mpr_finaltarget.setText(String.valueOf((int) prTotalLY));
    }


    /**
     * Fills the four My Team figures, each count followed by its percentage in brackets, so an
     * attendance of 12 at 80 shows as 12 (80%); a null sub-row blanks all four.
     */
    public void bindMYteamsubdata(MyTeamBMESub myTeamSub) {
        if (myTeamSub != null) {
            tvheadCount.setText(myTeamSub.headCount);
            tvAttendance.setText(myTeamSub.attendance + " (" + myTeamSub.attendancePer + "%)");
            tvZSO.setText(myTeamSub.zeroSellOut + " (" + myTeamSub.zeroSellOutPerc + "%)");
            tvLP.setText(myTeamSub.lowProductivity + " (" + myTeamSub.lowProductivityPerc + "%)");
        } else {
            tvheadCount.setText("");
            tvAttendance.setText("");
            tvZSO.setText("");
            tvLP.setText("");
        }
    }

    /**
     * Adapter for the performance table: one row per report category, with totals summed from its
     * sub-categories and an expandable nested list of them. It is an inner class, so it reads the
     * fragment's getActivity and whiteColor.
     */
    public class PerformanceReportAdaptercategory extends RecyclerView.Adapter<PerformanceReportAdaptercategory.ViewHolder> {

        private final Context context;
        private ArrayList<PerformanceReport> itemList;
        private HashMap<String, Integer> drawableMap;

        /**
         * A null list becomes an empty one so getItemCount and onBindViewHolder never see null;
         * refresh keeps the same rule and then redraws every row.
         */
        public PerformanceReportAdaptercategory(Context context, ArrayList<PerformanceReport> list) {
            this.context = context;
            if (list != null) {
                this.itemList = list;
            } else {
                this.itemList = new ArrayList<>();
            }

        }

        public void refresh(ArrayList<PerformanceReport> list) {
            if (list != null) {
                this.itemList = list;
            } else {
                this.itemList = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_performancereport, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Views are recycled, so every colour and visibility touched below is set on each
            // bind, not only when it changes.
            PerformanceReport bean = itemList.get(position);
            if (bean != null) {

                holder.rv_performancereport_cell.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

                // Even positions get a fixed hex background and odd ones whiteColor, striping the
                // table.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(whiteColor);
                }

                holder.pr_title.setText(bean.category);

                float targetCM = 0f;
                float achCM = 0f;
                float achLYCMs = 0f;
                if (bean.performanceReportSubCats != null && bean.performanceReportSubCats.size() > 0) {
                    for (PerformanceReportSubCat item : bean.performanceReportSubCats) {
                        targetCM += item.targetCM;
                        achCM += item.achCM;
                        double achCMPerc = item.achCMPerc;
                        achLYCMs += item.achLYCM;
                    }
                }
                // The percentage comes from the summed values, not from the per-row percentages.
                // With a target, 180 of 300 gives 60. With a target of 0 the achieved value is
                // used as the percentage, so 5 achieved shows (5%).
                int achCM_perncetage = 0;
                if (targetCM > 0f) {
                    achCM_perncetage = (int) ((achCM / targetCM) * 100);
                } else {
                    achCM_perncetage = (int) achCM;
                }

                holder.pr_targetCM.setText(String.valueOf((int) targetCM));
                holder.pr_achCM.setText(String.valueOf((int) achCM));
                holder.pr_achCMPerc.setText(" (" + achCM_perncetage + "%)");
                holder.pr_achLYCM.setText(String.valueOf((int) achLYCMs));
                // Start from the colours the layout had when the holder was created, then
                // override: below 70 both texts take the warning colour, and exactly 0 turns the
                // achieved text black and hides the percentage. Since 0 is also below 70, a zero
                // row ends with black achieved text and a hidden percentage.
                holder.pr_achCM.setTextColor(holder.achCMColors);
                holder.pr_achCMPerc.setTextColor(holder.achCMPercColors);
                holder.pr_achCMPerc.setVisibility(View.VISIBLE);
                if (achCM_perncetage < 70) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }
                if (achCM_perncetage == 0) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#000000"));
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                }


                // Rows with a sub-category list get the expand arrow and a nested adapter; the two
                // arrows swap places and show or hide the nested list.
                if (bean.performanceReportSubCats != null) {
                    holder.performancereport_dropdown.setVisibility(View.VISIBLE);
                    holder.rv_performancereport_cell.setAdapter(new RTDashBoard_fargment.PerformanceReportAdaptercategoryCell(bean.performanceReportSubCats));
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
                    // INVISIBLE keeps the arrow's space in the row, unlike GONE.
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

        /**
         * Captures the layout's original text colours at creation so each bind can restore them
         * before applying the warning colours.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView pr_title, pr_targetCM, pr_achCM, pr_achCMPerc, pr_achLYCM;
            ColorStateList achCMColors, achCMPercColors;
            ImageView performancereport_dropdown, performancereport_drop_up;

            RecyclerView rv_performancereport_cell;


            public ViewHolder(View itemView) {
                super(itemView);

                rv_performancereport_cell = (RecyclerView) itemView.findViewById(R.id.rv_performancereport_cell);
                performancereport_dropdown = (ImageView) itemView.findViewById(R.id.performancereport_drop_down);
                performancereport_drop_up = (ImageView) itemView.findViewById(R.id.performancereport_drop_up);

                pr_title = (TextView) itemView.findViewById(R.id.pr_title);
                pr_achLYCM = (TextView) itemView.findViewById(R.id.pr_achLYCM);
                pr_achCMPerc = (TextView) itemView.findViewById(R.id.pr_achCMPerc);
                pr_achCM = (TextView) itemView.findViewById(R.id.pr_achCM);
                pr_targetCM = (TextView) itemView.findViewById(R.id.pr_targetCM);
                achCMColors = pr_achCM.getTextColors();
                achCMPercColors = pr_achCMPerc.getTextColors();


            }

        }
    }

    /**
     * Static adapter for the nested sub-category rows. Unlike the parent row it shows the server's
     * achCMPerc as is, truncated, instead of recomputing it. The no-argument constructor leaves
     * itemList null, which getItemCount reports as 0 rows.
     */
    public static class PerformanceReportAdaptercategoryCell extends RecyclerView.Adapter<PerformanceReportAdaptercategoryCell.ViewHolder> {

        private Context context;
        private ArrayList<PerformanceReportSubCat> itemList;
        private HashMap<String, Integer> drawableMap;

        public PerformanceReportAdaptercategoryCell() {
        }

        public PerformanceReportAdaptercategoryCell(ArrayList<PerformanceReportSubCat> list) {
            this.itemList = list;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_performancereport_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            PerformanceReportSubCat bean = itemList.get(position);
            if (bean != null) {
                holder.pr_title.setText(bean.subCategory);
                holder.pr_targetCM.setText(String.valueOf((int) bean.targetCM));
                holder.pr_achCM.setText(String.valueOf((int) bean.achCM));
                holder.pr_achCMPerc.setText(" (" + (int) bean.achCMPerc + "%)");
                holder.pr_achLYCM.setText(String.valueOf((int) bean.achLYCM));
                holder.pr_achCM.setTextColor(holder.achCMColors);
                holder.pr_achCMPerc.setTextColor(holder.achCMPercColors);
                holder.pr_achCMPerc.setVisibility(View.VISIBLE);

                // Same colour rules as the parent row, but applied to the unrounded achCMPerc: a
                // value of 0.4 prints as (0%) yet stays visible, because only an exact 0 hides the
                // percentage.
                if (bean.achCMPerc < 70) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }

                // Check if Ach CM % is 0, set text color to black and hide the percentage
                if (bean.achCMPerc == 0) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#000000")); // Set text color to black
                    holder.pr_achCMPerc.setVisibility(View.GONE); // Set visibility to GONE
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

            TextView pr_title, pr_targetCM, pr_achCM, pr_achCMPerc, pr_achLYCM;
            ColorStateList achCMColors, achCMPercColors;

            public ViewHolder(View itemView) {
                super(itemView);
                pr_title = (TextView) itemView.findViewById(R.id.pr_title_cell);
                pr_achLYCM = (TextView) itemView.findViewById(R.id.pr_achLYCM_cell);
                pr_achCMPerc = (TextView) itemView.findViewById(R.id.pr_achCMPerc_cell);
                pr_achCM = (TextView) itemView.findViewById(R.id.pr_achCM_cell);
                pr_targetCM = (TextView) itemView.findViewById(R.id.pr_targetCM_cell);
                achCMColors = pr_achCM.getTextColors();
                achCMPercColors = pr_achCMPerc.getTextColors();


            }
        }
    }

    /**
     * Adapter for display share rows: each row shows two percentage values and a category name,
     * picks a logo by category code, and nests a list of sub-category shares behind the expand
     * arrows.
     */
    public class DisplaySharePercentageAdapter extends RecyclerView.Adapter<DisplaySharePercentageAdapter.ViewHolder> {

        ArrayList<DisplayPerformances> arrdisplayPerformance;
        FragmentActivity fragmentActivity;
        int layoutid = 0;

        public DisplaySharePercentageAdapter() {

        }

        public DisplaySharePercentageAdapter(FragmentActivity fragmentActivity, ArrayList<DisplayPerformances> arrdisplayPerformance) {
            this.fragmentActivity = fragmentActivity;
            this.arrdisplayPerformance = arrdisplayPerformance;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_sharepercentage, parent, false);

            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            DisplayPerformances bean = arrdisplayPerformance.get(position);

            holder.tv_value1.setText("" + bean.haierPerc);
            holder.tv_value2.setText(bean.compPerc);
            holder.tvCategory.setText(bean.title);
            // Titles are matched ignoring case; anything other than CE, AC, REF or WM gets the
            // no-image drawable, so each bind sets some logo.
            if (bean.title.equalsIgnoreCase("CE")) {
                holder.ivlogo.setImageResource(R.drawable.cs_new);
            } else if (bean.title.equalsIgnoreCase("AC")) {
                holder.ivlogo.setImageResource(R.drawable.ac_new);
            } else if (bean.title.equalsIgnoreCase("REF")) {
                holder.ivlogo.setImageResource(R.drawable.ref_new);
            } else if (bean.title.equalsIgnoreCase("WM")) {
                holder.ivlogo.setImageResource(R.drawable.wm_new);
            } else {
                holder.ivlogo.setImageResource(R.drawable.no_image);
            }
            // The nested list is set up only when the category has sub-rows.
            if (bean.displayPerformanceSubCats != null && bean.displayPerformanceSubCats.size() > 0) {
                holder.rv_sharepercentage_cell.setLayoutManager(new LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false));
                holder.rv_sharepercentage_cell.setAdapter(new DisplayShareReportAdaptercategoryCell(bean.displayPerformanceSubCats));
            }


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

            if (arrdisplayPerformance != null && arrdisplayPerformance.size() > 0) {
                return arrdisplayPerformance.size() - 1;
            } else {
                return 0;
            }

        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_value1, tv_value2, tvCategory;
            RecyclerView rv_sharepercentage_cell;
            ImageView sharepercentage_drop_down, sharepercentage_drop_up, ivlogo;

            public ViewHolder(View itemView) {
                super(itemView);

                rv_sharepercentage_cell = (RecyclerView) itemView.findViewById(R.id.rv_sharepercentage_cell);
                sharepercentage_drop_down = (ImageView) itemView.findViewById(R.id.sharepercentage_drop_down);
                sharepercentage_drop_up = (ImageView) itemView.findViewById(R.id.sharepercentage_drop_up);

                tv_value2 = (TextView) itemView.findViewById(R.id.tv_value2);
                tv_value1 = (TextView) itemView.findViewById(R.id.tv_value1);
                tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
                ivlogo = (ImageView) itemView.findViewById(R.id.ivlogo);


            }
        }

        /**
         * Nested adapter for one category's share sub-rows: a title and two percentage strings per
         * row.
         */
        public class DisplayShareReportAdaptercategoryCell extends RecyclerView.Adapter<DisplayShareReportAdaptercategoryCell.ViewHolder> {

            private Context context;
            private ArrayList<PerformanceReportSubCat> itemList;
            private HashMap<String, Integer> drawableMap;
            ArrayList<DisplayPerformanceSubCat> displayPerformanceSubCats;

            public DisplayShareReportAdaptercategoryCell() {
            }

            public DisplayShareReportAdaptercategoryCell(ArrayList<DisplayPerformanceSubCat> list) {
                this.displayPerformanceSubCats = list;
            }


            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_sharepercentage_cell, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                DisplayPerformanceSubCat bean = displayPerformanceSubCats.get(position);
                if (bean != null) {
                    holder.sp_haierPerc.setText(bean.haierPerc);
                    holder.sp_compPerc.setText(bean.compPerc);
                    holder.sp_title.setText(bean.title);

                }

            }

            @Override
            public int getItemCount() {
                if (displayPerformanceSubCats != null && displayPerformanceSubCats.size() > 0) {
                    return displayPerformanceSubCats.size();
                } else {
                    return 0;
                }
            }

            public class ViewHolder extends RecyclerView.ViewHolder {

                TextView tv_value2, tv_value1, tvCategory, sp_title, sp_haierPerc, sp_compPerc;

                public ViewHolder(View itemView) {
                    super(itemView);
                    tv_value2 = (TextView) itemView.findViewById(R.id.tv_value2);
                    tv_value1 = (TextView) itemView.findViewById(R.id.tv_value1);
                    tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
                    sp_title = (TextView) itemView.findViewById(R.id.sp_title);
                    sp_haierPerc = (TextView) itemView.findViewById(R.id.sp_haierPerc);
                    sp_compPerc = (TextView) itemView.findViewById(R.id.sp_compPerc);
                }
            }
        }

    }

    /**
     * Supplies the horizontal sell-out strip with cells inflated from isd_dashboard_sell_in1; the
     * row count does not depend on any response data.
     */
    public class Adaptercategory extends RecyclerView.Adapter<Adaptercategory.ViewHolder> {

        private JSONArray itemList;
        private HashMap<String, Integer> drawableMap;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_sell_in1, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {

            return 5;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvdisc, tvSellCount;
            ImageView imageresource, Ivimagesellout;
            LinearLayout advisersellout;

            public ViewHolder(View itemView) {
                super(itemView);
                tvdisc = (TextView) itemView.findViewById(R.id.tvdisc);
                tvSellCount = (TextView) itemView.findViewById(R.id.tvSellCount);
                advisersellout = (LinearLayout) itemView.findViewById(R.id.advisersellout);
                Ivimagesellout = (ImageView) itemView.findViewById(R.id.Ivimagesellout);
            }

        }
    }

    /**
     * Rows for the training count table: header, target, achieved and achieved percent. refresh
     * replaces the list reference and redraws.
     */
    public class TrainingcountAdafter extends RecyclerView.Adapter<TrainingcountAdafter.ViewHolder> {
        private ArrayList<Trainingcount> itemList = new ArrayList<>();
        public TrainingcountAdafter() {

        }

        public TrainingcountAdafter(FragmentActivity activity, ArrayList<Trainingcount> trainingcount) {
            this.itemList = trainingcount;
        }

        public void refresh(ArrayList<Trainingcount> trainingcount) {
            this.itemList = trainingcount;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_traing_count_cell, parent, false);
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Trainingcount bean = itemList.get(position);
            if (bean != null) {
                holder.tvce1.setText(bean.header);
                holder.tvac.setText(bean.target + "");
                // An empty achieved string shows as 0; in the totals the same text fails to parse
                // and adds nothing.
                if (bean.achieve.equalsIgnoreCase("")) {
                    holder.tvref.setText("0");
                } else {
                    holder.tvref.setText(bean.achieve);
                }
                holder.tvwm.setText(bean.achievePerc + " %");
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
            TextView tvce1, tvac, tvref, tvwm;


            public ViewHolder(View itemView) {
                super(itemView);
                tvce1 = itemView.findViewById(R.id.tvce1);
                tvac = itemView.findViewById(R.id.tvac);
                tvref = itemView.findViewById(R.id.tvref);
                tvwm = itemView.findViewById(R.id.tvwm);

            }

        }
    }

    /**
     * Rows for the training effectiveness table; it starts empty when getDealer creates it and is
     * refilled by UpdateTraininEffectiveness through refresh.
     */
    public class TrainingScoresAdaptercategory extends RecyclerView.Adapter<TrainingScoresAdaptercategory.ViewHolder> {

        private Context context;
        private ArrayList<TrainingRTSubs> itemList = new ArrayList<>();
        private HashMap<String, Integer> drawableMap;

        public TrainingScoresAdaptercategory() {
        }

        public TrainingScoresAdaptercategory(Context context, ArrayList<TrainingRTSubs> trainingScore) {
            this.context = context;
            this.itemList = trainingScore;
        }

        public void refresh(ArrayList<TrainingRTSubs> trainingScore) {
            this.itemList = trainingScore;
            notifyDataSetChanged();
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_training_efeective_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TrainingRTSubs bean = itemList.get(position);
            if (bean != null) {
                holder.tvproduct_name.setText(bean.header);
                holder.tvce1.setText(bean.target + "");
                holder.tvac.setText(bean.attempt);
                // The attempt percentage goes in brackets without a percent sign, so 40 attempts
                // at 80 shows 40 and (80).
                holder.tvacper.setText("(" + bean.attemptPerc + ")");
                holder.tvref.setText(bean.passed);
                holder.tvwm.setText(bean.scorePerc + "");
                // Same striping as the performance table.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(whiteColor);
                }
                // Only AC, CE and REF set a logo; for any other header this bind leaves ivlogo as
                // it found it.
                if (bean.header.equalsIgnoreCase("AC")) {
                    holder.ivlogo.setImageResource(R.drawable.ac_new);
                } else if (bean.header.equalsIgnoreCase("CE")) {
                    holder.ivlogo.setImageResource(R.drawable.dbce);
                } else if (bean.header.equalsIgnoreCase("REF")) {
                    holder.ivlogo.setImageResource(R.drawable.dbref);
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

            TextView tvproduct_name, tvce1, tvacper, tvac, tvref, tvwm;
            ImageView ivlogo;

            public ViewHolder(View itemView) {
                super(itemView);
                ivlogo = (ImageView) itemView.findViewById(R.id.ivlogo);
                tvproduct_name = (TextView) itemView.findViewById(R.id.tvproduct_name);
                tvce1 = (TextView) itemView.findViewById(R.id.tvce1);
                tvac = (TextView) itemView.findViewById(R.id.tvac);
                tvacper = (TextView) itemView.findViewById(R.id.tvacper);
                tvref = (TextView) itemView.findViewById(R.id.tvref);
                tvwm = (TextView) itemView.findViewById(R.id.tvwm);
            }
        }
    }

    /**
     * Opens the user-wise training screen with hashTE_APIs, the title-to-API map from the last
     * load, in the activity's frame; the back-stack entry makes Back return here, which reloads
     * the dashboard.
     */
    public void onOptionSelected() {

        TrainigEffectivenessScoreUserWiseFragment trainigEffectivenessScoreUserWiseFragment = new TrainigEffectivenessScoreUserWiseFragment(hashTE_APIs);
        FragmentManager fragmentManager = main2Activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame, trainigEffectivenessScoreUserWiseFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Training picker: menu ids are indexes into performReportDropdownList2. The choice is written
     * into the SelectWeek caption, and then the totals and table are refilled for that title.
     */
    private void showDropDown1(View v) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), v);

        for (int k = 0; k < performReportDropdownList2.size(); k++) {
            popupMenu.getMenu().add(Menu.NONE, k, k, performReportDropdownList2.get(k));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SelectWeek.setText(performReportDropdownList2.get(item.getItemId()));
                UpdateTraininEffectiveness(performReportDropdownList2.get(item.getItemId()));
                return true;
            }
        });
        popupMenu.show();

    }


    /**
     * This method fills the training effectiveness totals and table for the training whose title
     * matches the given value.
     */
    public void UpdateTraininEffectiveness(String header)
    {
        // Starts empty, so a title with no match, or a match whose sub-list is null, fills
        // everything with zeros. The picker that calls this has items only after a successful
        // load, so rtDashboardDo is set by then.
        ArrayList<TrainingRTSubs> trainingRTSubs = new ArrayList<>();
        if (rtDashboardDo.training != null && rtDashboardDo.training.size()>0)
        {
            for (Training training : rtDashboardDo.training)
            {
                // Only the first training whose title matches, ignoring case, is used. Its
                // sub-list is copied, so the adapter gets a list of its own and not the one held
                // in rtDashboardDo.
                if (header.equalsIgnoreCase(training.Title))
                {
                    if (training.trainingRTSubs != null)
                        trainingRTSubs = new ArrayList<>(training.trainingRTSubs);
                    break;
                }
            }

            // Target is numeric but attempts and passed are strings. A row whose attempt or passed
            // text fails to parse keeps whatever it added before the failure, and the catch adds
            // nothing more.
            double targetCMs = 0;
            double achCM = 0;
            double achLYCM = 0;
            if (trainingRTSubs != null && trainingRTSubs.size()>0)
            {
                for (TrainingRTSubs item:trainingRTSubs)
                {
                    try
                    {
                        targetCMs += item.target;
                        achCM += Double.parseDouble(item.attempt);
                        achLYCM += Double.parseDouble(item.passed);
                    }catch (Exception ee)
                    {
                        achCM += 0;
                        achLYCM += 0;
                        ee.printStackTrace();
                    }
                }
            }

            // The score is passed over attempts: attempts 40 and 10 with 30 and 5 passed give 35 /
            // 50 * 100 = 70, shown as 70%. With no rows this is 0 / 0, which is NaN, and the int
            // cast turns it into 0%.
            double achCMPerc = (achLYCM / achCM ) * 100;
            Tvtotal_target.setText(String.valueOf((int) targetCMs));
            Tvtotal_Attempt.setText(String.valueOf((int) achCM));
            Tvtotal_scorepercentage.setText((int) achCMPerc + "%");
            Tvtotal_passed.setText(String.valueOf((int) achLYCM));

            trainingScoresAdaptercategory.refresh(trainingRTSubs);
        }

    }
}
