/*
 * Shows a per-user sales dashboard: alert cards, an incentive summary, an incentive breakdown
 * list, and four grouped target-versus-achievement bar charts with a totals row. callServer shows
 * a blocking dialog, starts a thread that requests alerts and the dashboard, and separately
 * requests the incentive summary for the current month. The dashboard reply is parsed into
 * rsoDashBoardDo, the shared state that getBarEntriesOne and updateBarTotalValues read for each
 * chart index from 0 to 3. The filter sheet writes the isMTD, isYTD and isDateRange flags and the
 * from and to dates that getDealer sends, then reloads. The month/year picker re-requests only the
 * incentive summary.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.icu.text.DateFormatSymbols;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.MyIncentiveAdaptercategory;
import com.galdarix.hmisempower.winit.dataobject.ASMDashBoardDo;
import com.galdarix.hmisempower.winit.dataobject.Alert;
import com.galdarix.hmisempower.winit.dataobject.PresidentAlertDO;
import com.galdarix.hmisempower.winit.dataobject.RsoDashBoardDo;
import com.galdarix.hmisempower.winit.dataobject.SharePercentage;
import com.galdarix.hmisempower.winit.dataobject.TargetVsAchivementRSOSubs;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;
import com.galdarix.hmisempower.winit.utilities.StringUtils;
import com.cyteza.hmis.winit.dataobject.RsolastThreeMonthsbilled;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard state lives in mutable fields that network callbacks, the filter sheet and the chart
 * builders share. Fragments are recreated through the public no-argument constructor, so nothing
 * here is passed in through constructor arguments.
 */
public class DashBoard_RSO_Fragment extends BaseFragment {
    /**
     * Set in onAttach. AlertAdapter reads it to resolve the indicator color, so alert rows can
     * only be bound after the fragment is attached.
     */
    Context context;
    /**
     * Request code matched in onRequestPermissionsResult; a grant under this code triggers
     * callServer again.
     */
    private static final int REQUEST_PHONE_STATE_PERMISSION = 123;
    /**
     * Parsed dashboard reply. getDealer replaces it with a new empty object before each request
     * and then with the Gson result. The chart builders and the totals row null-check it and each
     * list they index before reading.
     */
    RsoDashBoardDo rsoDashBoardDo;
    RecyclerView rvRSODetails;
    RsolastThreeMonthsbilled[] rsolastThreeMonthsbilleds;
    /**
     * MTD is the starting mode. Each radio case, and Clear All, sets all three flags together, so
     * at most one of them is true at a time; all false means no mode chosen.
     */
    boolean isMTD = true, isYTD = false, isDateRange = false;
    /**
     * Placeholder values sent to the server whenever date-range mode is off; getDealer writes them
     * back before each request. In range mode they hold the text of the sheet's date fields at the
     * moment Apply was pressed.
     */
    String fromDate = "1900-01-01", toDate = "1900-01-01";
    TextView tvHaierSharPercentage, tvTotalWeightedScore;
    RecyclerView rv_myincentive;
    /**
     * Covers the dashboard request. loadData replaces it, and the dashboard callback (or its error
     * path) dismisses it.
     */
    ProgressDialog progressDialog;
    TextView FilterType, tvIncentiveAmount;

    TextView myincentives_text, bc_Target, bc_Achieved, bc_AchievedPerc, barchart_title, dash_barchart1, dash_barchart2, dash_barchart3, dash_barchart4;

    ImageView ivFilter;
    BottomSheetDialog bottomDialog;
    ASMDashBoardDo asmDashBoardDo;
    LinearLayout llIncentiveMonth, barchart_taa;
    /**
     * Month (1 to 12) and year last confirmed in the month/year picker; they are written only when
     * OK is pressed.
     */
    public int selectedmonth, selectedyear;
    RecyclerView rvAlerts;
    LinearLayout llAlerts;
    AlertAdapter alertAdapter;
    /**
     * Rebuilt by each getMyAlerts call and handed by reference to alertAdapter through
     * refreshAdapter.
     */
    ArrayList<PresidentAlertDO> arrPresidentAlerts;
    MyIncentiveAdaptercategory myIncentiveAdaptercategory;
    /**
     * Covers only the incentive-summary request and is kept separate from progressDialog, so each
     * request's callback dismisses its own dialog.
     */
    ProgressDialog pdialog;
    CardView dash_chart1, dash_chart2, dash_chart3, dash_chart4;
    BarChart idBarChart1, idBarChart2, idBarChart3, idBarChart4;
    /**
     * X-axis labels, one sub-row header per bar group. getBarEntriesOne assigns a fresh list on
     * each call, and each chart builder passes the list current at that moment to its axis
     * formatter.
     */
    ArrayList<String> categories;

    String[] days1 = new String[]{"", "MTD", "LM", "YTD", "LY", "QW", "PS", "SK"};
    String[] days = new String[]{"MTD", "LM", "YTD", "LY", "QW", "PS", "SK"};

    /**
     * Read once when the view is created and used for the incentive requests; the dashboard and
     * alert requests read the user id from UserPref again each time.
     */
    String UserId;

    int upspeed;
    int downspeed;
    NetworkCapabilities nc;
    Network networkCheck;
    /**
     * Label for the incentive card: the full month name and four-digit year in the default locale,
     * from DateFormat1.
     */
    String currentMonthyear;

    PunchInRsoDashboard p;

    @Nullable
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflates the same dashboard layout as onCreateView, without attaching it to the parent.
        return inflater.inflate(R.layout.dashboard_rso_fragment, parent, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dashboard_rso_fragment, container, false);
    }

    Main2Activity main2Activity;
    String[] speedRanges;
    View view2;

    /**
     * Wires up the views, remembers the root view for later chart building, seeds both date
     * pickers with today and starts the first load. initializeControls has to run before the tab
     * tint code below, because that code uses the dash_barchart tabs it looks up.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast means this fragment can only be hosted by Main2Activity; any other host throws
        // ClassCastException here.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.showHeaderAndMenu();
        UserId = UserPref.getUserPref().getUserId();
        rvAlerts = view.findViewById(R.id.rvAlerts);
        llAlerts = view.findViewById(R.id.llAlerts);

        rv_myincentive = view.findViewById(R.id.rv_myincentive);

        rvRSODetails = view.findViewById(R.id.rvRSODetails);
        ivFilter = view.findViewById(R.id.ivFilter);

        llIncentiveMonth = view.findViewById(R.id.llIncentiveMonth);
        myincentives_text = view.findViewById(R.id.myincentives_text);
        tvIncentiveAmount = view.findViewById(R.id.tvIncentiveAmount);
        tvTotalWeightedScore = view.findViewById(R.id.tvTotalWeightedScore);
        // Kept because dashboardBarCharts runs later from the network callback, where this view
        // parameter is no longer in scope.
        view2 = view;
        currentMonthyear = DateFormat1(Calendar.getInstance(Locale.getDefault()).getTime());
        myincentives_text.setText(currentMonthyear);
        initializeControls(view);
        // The from and to picker fields start at today, so both date dialogs open on the current
        // day until the user picks something.
        Calendar c = Calendar.getInstance();
        yearF = c.get(Calendar.YEAR);
        monthF = c.get(Calendar.MONTH);
        dayF = c.get(Calendar.DAY_OF_MONTH);
        yearT = c.get(Calendar.YEAR);
        monthT = c.get(Calendar.MONTH);
        dayT = c.get(Calendar.DAY_OF_MONTH);

        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomFragment();
            }
        });
        llIncentiveMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check if API level is 24 or higher before showing the month/year picker
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    showMonthYearPicker();
                }
            }
        });
        // The alert strip starts with an empty list, so the adapter exists before any reply
        // arrives; refreshAdapter later swaps in the real list.
        RecyclerView.LayoutManager horizontalLayoutManagaer =
                new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        alertAdapter = new AlertAdapter(new ArrayList<PresidentAlertDO>());
        rvAlerts.setLayoutManager(horizontalLayoutManagaer);
        rvAlerts.setAdapter(alertAdapter);
        // Highlights the first tab (blue background, white text) and leaves the other three white
        // with black text. This matches chart one being the visible chart, and the tab click
        // handlers repeat the same pattern for whichever tab is chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
            dash_barchart2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            dash_barchart3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            dash_barchart4.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        }
        dash_barchart1.setTextColor(getResources().getColor(R.color.white));
        dash_barchart2.setTextColor(getResources().getColor(R.color.winit_black));
        dash_barchart3.setTextColor(getResources().getColor(R.color.winit_black));
        dash_barchart4.setTextColor(getResources().getColor(R.color.winit_black));

        // Runs last, after both RecyclerView adapters and the chart views are in place, because
        // the response callbacks write straight into them.
        callServer();
    }

    /**
     * Public no-argument constructor that Android uses when it recreates the fragment.
     */
    public DashBoard_RSO_Fragment() {
    }

    /**
     * Starts every reload, from the first view creation, a permission grant and the filter Apply
     * button. Without a network, only the error dialog is shown and no request is sent.
     */
    public void callServer() {
        if (Utils.isNetworkConnected()) {
            loadData();

            Calendar calendar = Calendar.getInstance();
            // Formatting with "MM" and then parsing gives the 1-based month the server expects;
            // for example "07" parses to 7, while Calendar.MONTH would give 6.
            SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.ENGLISH);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy", Locale.ENGLISH);
            String currentMonth = sdf.format(calendar.getTime());
            String currentYear = sdf1.format(calendar.getTime());
            int month = Integer.parseInt(currentMonth);
            int year = Integer.parseInt(currentYear);
            // Issued on the calling thread right after loadData returns, without waiting for the
            // dashboard reply, so the two progress dialogs can be on screen at the same time.
            Incentivie(UserId, month, year);
        } else {
            DialogUtil.showNetworkError();
        }
    }

    /**
     * Looks up the chart tabs, the totals row, the chart title and the four BarChart views;
     * everything in dashboardBarCharts depends on these fields being assigned first.
     */
    private void initializeControls(View view) {


        barchart_title = view.findViewById(R.id.barchart_title);
        barchart_taa = view.findViewById(R.id.barchart_taa);
        dash_barchart1 = view.findViewById(R.id.dash_barchart1);
        dash_barchart2 = view.findViewById(R.id.dash_barchart2);
        dash_barchart3 = view.findViewById(R.id.dash_barchart3);
        dash_barchart4 = view.findViewById(R.id.dash_barchart4);
        dash_chart1 = view.findViewById(R.id.dash_chart1);
        bc_Target = view.findViewById(R.id.bc_Target);
        bc_Achieved = view.findViewById(R.id.bc_Achieved);
        bc_AchievedPerc = view.findViewById(R.id.bc_AchievedPerc);
        FilterType = view.findViewById(R.id.FilterType);
        idBarChart1 = view.findViewById(R.id.idBarChart1);
        idBarChart2 = view.findViewById(R.id.idBarChart2);
        idBarChart3 = view.findViewById(R.id.idBarChart3);
        idBarChart4 = view.findViewById(R.id.idBarChart4);


    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored for AlertAdapter, which reads colors through this field rather than through
        // requireContext.
        this.context = context;
    }

    /**
     * Called on the UI thread after each dashboard reply. It resets the totals row to index 0,
     * builds all four charts 100 ms later, and re-registers the tab listeners, each of which
     * replaces the listener set by the previous reply.
     */
    private void dashboardBarCharts(View view) {
        updateBarTotalValues(0);

        // Populate the charts after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each builder calls getBarEntriesOne for its own index. That call assigns a new
                // categories list just before the builder passes categories to its axis formatter,
                // so every chart gets the headers of its own data.
                setSalesValueData();
                idBarChart2_graph(view);
                idBarChart3_graph(view);
                idBarChart4_graph(view);
            }
        }, 100);
        // Tab one maps to targetVsAchivements index 0; tabs two to four map to indexes 1 to 3.
        // Each click updates the totals row, title and visibility, then replays the chart
        // animation.
        dash_barchart1.setOnClickListener(v -> {
            updateBarTotalValues(0);
            barchart_title.setText("Sales Value Achievement");
            barchart_taa.setVisibility(View.VISIBLE);
            idBarChart1.setVisibility(View.VISIBLE);
            idBarChart2.setVisibility(View.GONE);
            idBarChart3.setVisibility(View.GONE);
            idBarChart4.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
                dash_barchart2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                dash_barchart3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                dash_barchart4.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            }
            dash_barchart1.setTextColor(getResources().getColor(R.color.white));
            dash_barchart2.setTextColor(getResources().getColor(R.color.winit_black));
            dash_barchart3.setTextColor(getResources().getColor(R.color.winit_black));
            dash_barchart4.setTextColor(getResources().getColor(R.color.winit_black));


            // Animate the chart after it has been updated
            idBarChart1.animateXY(1500, 1500);
        });
        dash_barchart2.setOnClickListener(v -> {
            updateBarTotalValues(1);
            barchart_title.setText("Sales Volume Achievement");
            barchart_taa.setVisibility(View.VISIBLE);
            idBarChart1.setVisibility(View.GONE);
            idBarChart2.setVisibility(View.VISIBLE);
            idBarChart3.setVisibility(View.GONE);
            idBarChart4.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                dash_barchart2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
                dash_barchart3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                dash_barchart4.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            }
            dash_barchart1.setTextColor(getResources().getColor(R.color.winit_black));
            dash_barchart2.setTextColor(getResources().getColor(R.color.white));
            dash_barchart3.setTextColor(getResources().getColor(R.color.winit_black));
            dash_barchart4.setTextColor(getResources().getColor(R.color.winit_black));

            idBarChart2.animateXY(1500, 1500);
        });
        dash_barchart3.setOnClickListener(v -> {
            updateBarTotalValues(2);
            barchart_title.setText("Display Achievement");
            barchart_taa.setVisibility(View.VISIBLE);
            idBarChart1.setVisibility(View.GONE);
            idBarChart2.setVisibility(View.GONE);
            idBarChart3.setVisibility(View.VISIBLE);
            idBarChart4.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                dash_barchart2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                dash_barchart3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
                dash_barchart4.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            }
            dash_barchart1.setTextColor(getResources().getColor(R.color.winit_black));
            dash_barchart2.setTextColor(getResources().getColor(R.color.winit_black));
            dash_barchart3.setTextColor(getResources().getColor(R.color.white));
            dash_barchart4.setTextColor(getResources().getColor(R.color.winit_black));

            idBarChart3.animateXY(1500, 1500);
        });
        dash_barchart4.setOnClickListener(v -> {
            updateBarTotalValues(3);
            barchart_title.setText("Billing Point Achievement");
            // The billing-point tab hides the target/achieved/percent row, while the other three
            // tabs show it.
            barchart_taa.setVisibility(View.GONE);
            idBarChart1.setVisibility(View.GONE);
            idBarChart2.setVisibility(View.GONE);
            idBarChart3.setVisibility(View.GONE);
            idBarChart4.setVisibility(View.VISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                dash_barchart2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                dash_barchart3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                dash_barchart4.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
            }
            dash_barchart1.setTextColor(getResources().getColor(R.color.winit_black));
            dash_barchart2.setTextColor(getResources().getColor(R.color.winit_black));
            dash_barchart3.setTextColor(getResources().getColor(R.color.winit_black));
            dash_barchart4.setTextColor(getResources().getColor(R.color.white));

            idBarChart4.animateXY(1500, 1500);
        });
    }



    /**
     * Rebuilds chart one from index 0 with plain Target and Ach sets, without the legend, axis or
     * grouping set up in setSalesValueData. Dashboard data for index 0 has to be loaded first,
     * because an empty result from getBarEntriesOne makes arrayList.get(0) throw.
     */
    public void UpdateBarChart1() {
        ArrayList<ArrayList<BarEntry>> arrayList = getBarEntriesOne(0);
        BarDataSet set1 = new BarDataSet(arrayList.get(0), "Target");
        set1.setColor(Color.parseColor("#98BDDC"));

        BarDataSet set2 = new BarDataSet(arrayList.get(1), "Ach");
        set2.setColor(getContext().getResources().getColor(R.color.winit_blue));
        Log.e("idBarChart1_graph:", "idBarChart1_graph: " + arrayList);
        BarData data = new BarData(set1, set2);
        data.setValueTextSize(10f);
        data.setValueTextColor(getResources().getColor(R.color.white));

        data.setBarWidth(2.5f);

        idBarChart1.setData(data);
        idBarChart1.notifyDataSetChanged();

        idBarChart1.invalidate();
    }

    /**
     * Builds chart one (sales value, index 0) with a rounded-corner renderer of radius 20. With
     * data, it sets up two grouped sets; with no usable data, the chart is left cleared.
     */
    private void setSalesValueData() {
        ArrayList<ArrayList<BarEntry>> arrayList;
        idBarChart1.clear();
        idBarChart1.setExtraTopOffset(10f);
        idBarChart1.setHighlightPerTapEnabled(false);
        CustomBarChartRender customRenderer = new CustomBarChartRender(idBarChart1, idBarChart1.getAnimator(), idBarChart1.getViewPortHandler());
        customRenderer.setRadius(20); // Set the corner radius
        idBarChart1.setRenderer(customRenderer);
        idBarChart1.animateXY(1500, 1500);
        arrayList = getBarEntriesOne(0);
        // getBarEntriesOne returns either an empty list or exactly two lists (target, then
        // achievement), so a non-empty result always has both get(0) and get(1).
        if (arrayList != null && arrayList.size() > 0 && categories.size() > 0) {
            BarData barData;
            // When the chart still holds data sets, the existing target and achievement sets are
            // refilled in place. Otherwise new ones are created, target in a light blue and
            // achievement in the blue theme color.
            if (idBarChart1.getData() != null && idBarChart1.getData().getDataSetCount() > 0) {
                barDataSet11 = (BarDataSet) idBarChart1.getData().getDataSetByIndex(0);
                barDataSet21 = (BarDataSet) idBarChart1.getData().getDataSetByIndex(1);
                barDataSet11.setValues(arrayList.get(0));
                barDataSet21.setValues(arrayList.get(1));
                idBarChart1.getData().notifyDataChanged();
                idBarChart1.notifyDataSetChanged();
            } else {
                barDataSet11 = new BarDataSet(arrayList.get(0), "Target");
                barDataSet11.setColor(Color.parseColor("#98BDDC"));
                barDataSet21 = new BarDataSet(arrayList.get(1), "Ach");
                barDataSet21.setColor(getContext().getResources().getColor(R.color.winit_blue));
            }
            // Target is passed first, so in each group the target bar is drawn to the left of the
            // achievement bar.
            barData = new BarData(barDataSet11, barDataSet21);
            barData.setValueTextSize(10f);

            // The width fits the grouping call below: two bars of 0.35 plus two bar spaces of 0.1
            // plus a group space of 0.1 make each group exactly 1.0 wide. That matches the axis
            // granularity of 1, so the centered labels sit under their groups.
            barData.setBarWidth(0.35f);
            Legend legend = idBarChart1.getLegend();
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXOffset(5f);
            legend.setYOffset(5f);

            Log.e("idBarChart1_graph:", "idBarChart1_graph: " + arrayList);

            XAxis xAxis = idBarChart1.getXAxis();
            // Labels are looked up by index into the categories list built for this chart, one
            // header per group.
            xAxis.setValueFormatter(new IndexAxisValueFormatter(categories));
            xAxis.setCenterAxisLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            xAxis.setAxisMinimum(0f);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);

            YAxis rightAxis = idBarChart1.getAxisRight();
            rightAxis.setEnabled(false);
            YAxis yAxis = idBarChart1.getAxisLeft();
            yAxis.setAxisMinimum(0f);

            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis.setDrawGridLines(false);


            idBarChart1.setData(barData);
            idBarChart1.getDescription().setEnabled(false);
            idBarChart1.getXAxis().setAxisMinimum(0f);
            idBarChart1.animate();
            idBarChart1.getDescription().setEnabled(false);
            idBarChart1.setDragEnabled(true);
            idBarChart1.setDoubleTapToZoomEnabled(false);
            idBarChart1.setHighlightPerTapEnabled(false);
            // Limits the view to four groups, and any more are reached by dragging. This is set
            // after setData because the visible range is measured against the loaded data.
            idBarChart1.setVisibleXRangeMaximum(4);
            // Lays the groups out from x = 0 with a group space of 0.1 and a bar space of 0.1,
            // repositioning the bars away from the 1-based x values they were created with. It
            // needs the two data sets already attached by setData.
            idBarChart1.groupBars(0, 0.1f, 0.1f);
        } else {
            idBarChart1.clear();
        }


    }

    /**
     * Same construction as setSalesValueData for the sales-volume data at index 1, with teal
     * target and achievement colors.
     */
    private void idBarChart2_graph(View view) {

        ArrayList<ArrayList<BarEntry>> arrayList;
        idBarChart2.clear();
        idBarChart2.setExtraTopOffset(10f);
        idBarChart2.setHighlightPerTapEnabled(false);

        CustomBarChartRender customRenderer = new CustomBarChartRender(idBarChart2, idBarChart2.getAnimator(), idBarChart2.getViewPortHandler());
        customRenderer.setRadius(20); // Set the corner radius
        idBarChart2.setRenderer(customRenderer);
        idBarChart2.animateXY(1500, 1500);
        arrayList = getBarEntriesOne(1);
        if (arrayList != null && arrayList.size() > 0 && categories.size() > 0) {
            BarData bardata;
            if (idBarChart2.getData() != null && idBarChart2.getData().getDataSetCount() > 0) {
                barDataSet12 = (BarDataSet) idBarChart2.getData().getDataSetByIndex(0);
                barDataSet22 = (BarDataSet) idBarChart2.getData().getDataSetByIndex(1);
                barDataSet12.setValues(arrayList.get(0));
                barDataSet22.setValues(arrayList.get(1));
                idBarChart2.getData().notifyDataChanged();
                idBarChart2.notifyDataSetChanged();
            } else {
                barDataSet12 = new BarDataSet(arrayList.get(0), "Target");
                barDataSet12.setColor(Color.parseColor("#9AB7C0"));
                barDataSet22 = new BarDataSet(arrayList.get(1), "Ach");
                barDataSet22.setColor(Color.parseColor("#407A8C"));
            }

            bardata = new BarData(barDataSet12, barDataSet22);
            bardata.setValueTextSize(10f);
            bardata.setBarWidth(0.35f);
            Log.e("idBarChart2_graph:", "idBarChart2_graph: " + arrayList);
            Legend legend = idBarChart2.getLegend();
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXOffset(5f);
            legend.setYOffset(5f);
            XAxis xAxis = idBarChart2.getXAxis();
            xAxis.setValueFormatter(new IndexAxisValueFormatter(categories));
            xAxis.setCenterAxisLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            xAxis.setAxisMinimum(0f);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);

            YAxis rightAxis = idBarChart2.getAxisRight();
            rightAxis.setEnabled(false);
            YAxis yAxis = idBarChart2.getAxisLeft();
            yAxis.setAxisMinimum(0f);

            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis.setDrawGridLines(false);

            idBarChart2.setData(bardata);
            idBarChart2.getDescription().setEnabled(false);
            idBarChart2.getXAxis().setAxisMinimum(0f);
            idBarChart2.animate();
            idBarChart2.getDescription().setEnabled(false);
            idBarChart2.setDragEnabled(true);
            idBarChart2.setVisibleXRangeMaximum(4);
            idBarChart2.setDoubleTapToZoomEnabled(false);
            idBarChart2.setHighlightPerTapEnabled(false);
            idBarChart2.groupBars(0, 0.1f, 0.1f);
        } else {
            idBarChart2.clear();
        }


    }

    /**
     * Same construction for the display data at index 2, with amber target and achievement colors.
     */
    private void idBarChart3_graph(View view) {
        ArrayList<ArrayList<BarEntry>> arrayList;
        idBarChart3.clear();
        idBarChart3.setExtraTopOffset(10f);
        idBarChart3.setHighlightPerTapEnabled(false);
        CustomBarChartRender customRenderer = new CustomBarChartRender(idBarChart3, idBarChart3.getAnimator(), idBarChart3.getViewPortHandler());
        customRenderer.setRadius(20); // Set the corner radius
        idBarChart3.setRenderer(customRenderer);
        idBarChart3.animateXY(1500, 1500);
        arrayList = getBarEntriesOne(2);
        if (arrayList != null && arrayList.size() > 0 && categories.size() > 0) {
            BarData barData_idbar3;
            if (idBarChart3.getData() != null && idBarChart3.getData().getDataSetCount() > 0) {
                barDataSet13 = (BarDataSet) idBarChart3.getData().getDataSetByIndex(0);
                barDataSet23 = (BarDataSet) idBarChart3.getData().getDataSetByIndex(1);
                barDataSet13.setValues(arrayList.get(0));
                barDataSet23.setValues(arrayList.get(1));
                idBarChart3.getData().notifyDataChanged();
                idBarChart3.notifyDataSetChanged();
            } else {
                barDataSet13 = new BarDataSet(arrayList.get(0), "Target");
                barDataSet13.setColor(Color.parseColor("#E5CB96"));
                barDataSet23 = new BarDataSet(arrayList.get(1), "Ach");
                barDataSet23.setColor(Color.parseColor("#CF8900"));
            }

            barData_idbar3 = new BarData(barDataSet13, barDataSet23);
            barData_idbar3.setValueTextSize(10f);
            barData_idbar3.setBarWidth(0.35f);
            Log.e("idBarChart3_graph:", "idBarChart3_graph: " + arrayList);
            Legend legend = idBarChart3.getLegend();
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXOffset(5f);
            legend.setYOffset(5f);
            XAxis xAxis = idBarChart3.getXAxis();
            xAxis.setValueFormatter(new IndexAxisValueFormatter(categories));
            xAxis.setCenterAxisLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            xAxis.setAxisMinimum(0f);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);

            YAxis rightAxis = idBarChart3.getAxisRight();
            rightAxis.setEnabled(false);
            YAxis yAxis = idBarChart3.getAxisLeft();
            yAxis.setAxisMinimum(0f);
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis.setDrawGridLines(false);

            idBarChart3.setData(barData_idbar3);
            idBarChart3.getDescription().setEnabled(false);
            idBarChart3.getXAxis().setAxisMinimum(0f);
            idBarChart3.animate();
            idBarChart3.getDescription().setEnabled(false);
            idBarChart3.setDragEnabled(true);
            idBarChart3.setDoubleTapToZoomEnabled(false);
            idBarChart3.setHighlightPerTapEnabled(false);
            idBarChart3.setVisibleXRangeMaximum(4);
            idBarChart3.groupBars(0, 0.1f, 0.1f);
        } else {
            idBarChart3.clear();
        }

    }

    /**
     * Same construction for the billing-point data at index 3, with pale blue target and green
     * achievement colors.
     */
    private void idBarChart4_graph(View view) {

        ArrayList<ArrayList<BarEntry>> arrayList;
        idBarChart4.clear();
        idBarChart4.setExtraTopOffset(10f);
        idBarChart4.setHighlightPerTapEnabled(false);
        CustomBarChartRender customRenderer = new CustomBarChartRender(idBarChart4, idBarChart4.getAnimator(), idBarChart4.getViewPortHandler());
        customRenderer.setRadius(20);
        idBarChart4.setRenderer(customRenderer);
        idBarChart4.animateXY(1500, 1500);
        arrayList = getBarEntriesOne(3);
        if (arrayList != null && arrayList.size() > 0 && categories.size() > 0) {
            BarData barData_idbar4;
            if (idBarChart4.getData() != null && idBarChart4.getData().getDataSetCount() > 0) {
                barDataSet14 = (BarDataSet) idBarChart4.getData().getDataSetByIndex(0);
                barDataSet24 = (BarDataSet) idBarChart4.getData().getDataSetByIndex(1);
                barDataSet14.setValues(arrayList.get(0));
                barDataSet24.setValues(arrayList.get(1));
                idBarChart4.getData().notifyDataChanged();
                idBarChart4.notifyDataSetChanged();
            } else {
                barDataSet14 = new BarDataSet(arrayList.get(0), "Target");
                barDataSet14.setColor(Color.parseColor("#A3C8D5"));
                barDataSet24 = new BarDataSet(arrayList.get(1), "Ach");
                barDataSet24.setColor(Color.parseColor("#467C33"));
            }
            barData_idbar4 = new BarData(barDataSet14, barDataSet24);
            barData_idbar4.setValueTextSize(10f);
            barData_idbar4.setBarWidth(0.35f);
            Log.e("idBarChart4_graph:", "idBarChart4_graph: " + arrayList);
            Legend legend = idBarChart4.getLegend();
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXOffset(5f);
            legend.setYOffset(5f);
            XAxis xAxis = idBarChart4.getXAxis();
            xAxis.setValueFormatter(new IndexAxisValueFormatter(categories));
            xAxis.setCenterAxisLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            xAxis.setAxisMinimum(0f);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);

            YAxis rightAxis = idBarChart4.getAxisRight();
            rightAxis.setEnabled(false);
            YAxis yAxis = idBarChart4.getAxisLeft();
            yAxis.setAxisMinimum(0f);
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis.setDrawGridLines(false);

            idBarChart4.setData(barData_idbar4);
            idBarChart4.getDescription().setEnabled(false);
            idBarChart4.getXAxis().setAxisMinimum(0f);
            idBarChart4.animate();
            idBarChart4.getDescription().setEnabled(false);
            idBarChart4.setDragEnabled(true);
            idBarChart4.setDoubleTapToZoomEnabled(false);
            idBarChart4.setHighlightPerTapEnabled(false);
            idBarChart4.setVisibleXRangeMaximum(4);
            idBarChart4.groupBars(0, 0.1f, 0.1f);
        } else {
            idBarChart4.clear();
        }


    }

    /*
    update bar total values and text
     */
    public void updateBarTotalValues(int pos) {
        // Shows the figures only when pos is inside targetVsAchivements and that entry has at
        // least one sub-row; any other case, including no dashboard yet, shows 0, 0 and 0%.
        if (rsoDashBoardDo != null &&
                rsoDashBoardDo.targetVsAchivements != null &&
                pos >= 0 && pos < rsoDashBoardDo.targetVsAchivements.size() &&
                rsoDashBoardDo.targetVsAchivements.get(pos) != null && rsoDashBoardDo.targetVsAchivements.get(pos).targetVsAchivementRSOSubs != null &&
                rsoDashBoardDo.targetVsAchivements.get(pos).targetVsAchivementRSOSubs.size() > 0
        ) {
            // Assigns an empty categories list. Charts already built keep the list they were
            // given, and the next getBarEntriesOne call fills a new one.
            categories = new ArrayList<>();
            bc_Target.setText(rsoDashBoardDo.targetVsAchivements.get(pos).target);
            bc_Achieved.setText(rsoDashBoardDo.targetVsAchivements.get(pos).achieved);
            try {
                // The percentage is parsed and rounded to two places by
                // StringUtils.roundDoublePlaces. If parsing fails (a null or non-numeric value),
                // the raw server text is shown with a percent sign instead.
                bc_AchievedPerc.setText(StringUtils.roundDoublePlaces(Double.parseDouble(rsoDashBoardDo.targetVsAchivements.get(pos).achievedPer), 2) + "%");
            } catch (Exception e) {
                e.printStackTrace();
                bc_AchievedPerc.setText(rsoDashBoardDo.targetVsAchivements.get(pos).achievedPer + "%");
            }

        } else {
            bc_Target.setText("0");
            bc_Achieved.setText("0");
            bc_AchievedPerc.setText("0%");
        }

    }

    /*
    getBarEntriesOne list
     */

    private ArrayList<ArrayList<BarEntry>> getBarEntriesOne(int pos) {
        // The result holds either nothing or exactly two equal-length lists, target then
        // achievement, which the chart builders read as get(0) and get(1).
        ArrayList<BarEntry> targetEntries = new ArrayList<>();
        ArrayList<BarEntry> achIEntries = new ArrayList<>();
        ArrayList<ArrayList<BarEntry>> getBarEntries = new ArrayList<>();
        try {
            // Same validity rule as updateBarTotalValues: a valid index and a non-empty sub-row
            // list. Otherwise the empty result tells the builders to clear their chart.
            if (rsoDashBoardDo != null &&
                    rsoDashBoardDo.targetVsAchivements != null &&

                    pos >= 0 && pos < rsoDashBoardDo.targetVsAchivements.size() &&
                    rsoDashBoardDo.targetVsAchivements.size() > 0 &&
                    rsoDashBoardDo.targetVsAchivements.get(pos) != null && rsoDashBoardDo.targetVsAchivements.get(pos).targetVsAchivementRSOSubs != null &&
                    rsoDashBoardDo.targetVsAchivements.get(pos).targetVsAchivementRSOSubs.size() > 0) {
                // Rebuilt in step with the bars, so label i always names the group built from
                // sub-row i.
                categories = new ArrayList<>();
                // X positions start at 1; for example, three sub-rows give bars at x 1, 2 and 3
                // and a categories list of size 3.
                float j = 1;
                Iterator<TargetVsAchivementRSOSubs> itr = rsoDashBoardDo.targetVsAchivements.get(pos).targetVsAchivementRSOSubs.iterator();
                while (itr.hasNext()) {
                    TargetVsAchivementRSOSubs value = itr.next();
                    try {
                        // If either value fails to parse (null or non-numeric), both bars for this
                        // row are set to 0, so the two lists keep the same length and stay aligned
                        // with categories.
                        Float valueTarget = Float.parseFloat(value.valueTarget);
                        Float valueAch = Float.parseFloat(value.valueAch);
                        targetEntries.add(new BarEntry(j, Float.parseFloat(value.valueTarget)));
                        achIEntries.add(new BarEntry(j, Float.parseFloat(value.valueAch)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        targetEntries.add(new BarEntry(j, 0));
                        achIEntries.add(new BarEntry(j, 0));
                    }
                    // The header is added even when the values failed to parse, which keeps the
                    // labels in step with the bars.
                    categories.add(value.header);
                    j = j + 1;
                }
                getBarEntries.add(targetEntries);
                getBarEntries.add(achIEntries);

            }
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        return getBarEntries;
    }

    /*
    getBarEntriesOne list
     */
    private ArrayList<BarEntry> getBarEntriesOne(int pos, String type) {
        barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1, 220));
        barEntries.add(new BarEntry(2, 150));
        barEntries.add(new BarEntry(3, 180));
        barEntries.add(new BarEntry(4, 142));
        barEntries.add(new BarEntry(5, 202));
        barEntries.add(new BarEntry(6, 172));
        barEntries.add(new BarEntry(7, 228));

        return barEntries;
    }

    private ArrayList<BarEntry> getBarEntriesTwo(int pos, String type) {
        barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1, 140));
        barEntries.add(new BarEntry(2, 100));
        barEntries.add(new BarEntry(3, 140));
        barEntries.add(new BarEntry(4, 67));
        barEntries.add(new BarEntry(5, 109));
        barEntries.add(new BarEntry(6, 99));
        barEntries.add(new BarEntry(7, 198));
        return barEntries;
    }

    /*
    get dealer list
     */

    public void getDealer(String userName) {
        // Runs on the worker thread started by loadData and only enqueues the request; the reply
        // is handled in the callback below.
        hmSharePercentage = new HashMap<>();
        arrlist = new ArrayList<>();
        Date currentDate = new Date();
        Calendar currentCalendar = Calendar.getInstance();
        int currentMonth = currentCalendar.get(Calendar.MONTH) + 1; // Months are zero-based in Calendar
        int currentYear = currentCalendar.get(Calendar.YEAR);
        // Replacing the object here means the previous filter's parsed result is no longer
        // reachable through this field while the new request is in flight.
        rsoDashBoardDo = new RsoDashBoardDo();
        // Outside range mode the placeholder dates are restored, so dates left over from an
        // earlier range are not sent with MTD or YTD.
        if (!isDateRange) {
            fromDate = "1900-01-01";
            toDate = "1900-01-01";

        }

        Log.e("GetDashboardByRSOUser", "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "GetDashboardByRSOUser?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=" + "0 &Year=" + currentYear + " &Month=" + currentMonth + " &IsMTD=" + isMTD + " &IsYTD=" + isYTD + " &IsDateRange=" + isDateRange + " &FromDate=" + fromDate + " &ToDate=" + toDate);
        // Query values are the user id, dealer 0, the current year and 1-based month, the three
        // mode flags as true or false, and the from and to dates. The body is read as a plain
        // string and mapped with Gson.
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "GetDashboardByRSOUser?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=" + "0 &Year=" + currentYear + " &Month=" + currentMonth + " &IsMTD=" + isMTD + " &IsYTD=" + isYTD + " &IsDateRange=" + isDateRange + " &FromDate=" + fromDate + " &ToDate=" + toDate).setTag("Customer").setPriority(Priority.LOW).build().getAsString(new StringRequestListener() {

            @Override
            public void onResponse(String response) {
                // An answer that comes after the user has left the dashboard is dropped.
                if (getView() == null)
                    return;

                // Nothing is updated for a null body, and progressDialog is not dismissed on this
                // path.
                if (response != null) {

                    Gson gson = new Gson();
                    rsoDashBoardDo = gson.fromJson(response, RsoDashBoardDo.class);
                    // View work is pushed onto the UI thread; it rebuilds the incentive list,
                    // schedules the charts and then closes the dialog.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                            LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                            LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                            // An empty or missing incentive list leaves whatever adapter
                            // rv_myincentive already had.
                            if (rsoDashBoardDo.incentives != null && rsoDashBoardDo.incentives.size() > 0) {
                                myIncentiveAdaptercategory = new MyIncentiveAdaptercategory(getActivity(), rsoDashBoardDo.incentives, requireActivity());
                                rv_myincentive.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                rv_myincentive.setAdapter(myIncentiveAdaptercategory);
                            }
                            UpdateBarGraph();
                            // Dismissed once the charts are scheduled, about 100 ms before they
                            // are actually drawn.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });


                }
            }

            @Override
            public void onError(ANError anError) {
                // A failed request shows the shared server-error dialog and closes the loading
                // dialog. rsoDashBoardDo keeps the empty object set before the request.
                DialogUtil.showServerError();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });

    }

    /**
     * Uses the root view stored in onViewCreated, because the network callback that calls this has
     * no view of its own.
     */
    public void UpdateBarGraph() {

        dashboardBarCharts(view2);

    }

    HashMap<String, ArrayList<SharePercentage>> hmSharePercentage = new HashMap<>();
    ArrayList<SharePercentage> arrlist = new ArrayList<>();
    /**
     * Most recent data sets per chart: the 1x fields are target sets and the 2x fields are
     * achievement sets, and the final digit is the chart number from 1 to 4.
     */
    BarDataSet barDataSet11, barDataSet12, barDataSet13, barDataSet14;

    BarDataSet barDataSet21, barDataSet22, barDataSet23, barDataSet24;
    ArrayList<BarEntry> barEntries = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. Any other request code is passed on to the
        // superclass unchanged.
        if (requestCode == REQUEST_PHONE_STATE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, load the data
                callServer();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Any loading dialog still showing from an earlier call is dismissed before a new one replaces
     * it, so repeated Apply presses do not stack dialogs.
     */
    public void loadData() {

        synchronized ("PJP") {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            // Not cancelable, so the user waits until the dashboard callback, or its error path,
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // Both calls only enqueue asynchronous requests, so their replies can arrive
                    // in either order; neither depends on the other's result.
                    getMyAlerts();
                    getDealer(UserPref.getUserPref().getUserName());

                }
            }).start();

        }
    }

    private void LastThreemonthsdata() {
        String url = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "/LoadDealersNotBilled?UserId=" + UserPref.getUserPref().getUserId();
        Log.i("DealersNotBilled", "LoadDealersNotBilled: url ::" + url);
        AndroidNetworking.initialize(requireContext());
        AndroidNetworking.get(url).setPriority(Priority.MEDIUM).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    rsolastThreeMonthsbilleds = new Gson().fromJson(response.toString(), RsolastThreeMonthsbilled[].class);

                    NotBilledDetailsAdapter notBilledDetailsAdapter = new NotBilledDetailsAdapter(rsolastThreeMonthsbilleds);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(requireContext());
                    rvRSODetails.setLayoutManager(mLayoutManager);
                    rvRSODetails.setAdapter(notBilledDetailsAdapter);
                } catch (Exception e) {
                    DialogUtil.showToastShortLength(e.getMessage());
                }
            }

            @Override
            public void onError(ANError anError) {
                DialogUtil.showToastShortLength(anError.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Builds the filter sheet from the current mode. Radio changes write the mode flags
     * immediately, not when Apply is pressed, and only Apply sends a new request.
     */
    public void showBottomFragment() {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_rso_filter, null);
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);

        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Full width and content height, so the sheet spans the screen and grows only as tall as
        // its content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bottomDialog.setContentView(view, layoutParams);
        bottomDialog.show();
        // Cleared after show so the dashboard behind the sheet is not dimmed.
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        RadioButton RB_MTD = view.findViewById(R.id.RB_MTD);
        RadioButton RB_YTD = view.findViewById(R.id.RB_YTD);
        RadioButton RB_Date_Range = view.findViewById(R.id.RB_Date_Range);
        RadioGroup RGB = view.findViewById(R.id.RGB);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        CardView clearAll = view.findViewById(R.id.clearAll);
        CardView btnApply = view.findViewById(R.id.btnApply);
        TextView tvfromDate = view.findViewById(R.id.fromDate);
        TextView tvtoDate = view.findViewById(R.id.toDate);

        // The date fields start disabled; only date-range mode makes them clickable.
        tvfromDate.setClickable(false);
        tvtoDate.setClickable(false);
        tvfromDate.setEnabled(false);
        tvtoDate.setEnabled(false);
        if (isMTD) {
            RB_MTD.setChecked(true);
            tvfromDate.setClickable(false);
            tvtoDate.setClickable(false);
            tvfromDate.setEnabled(false);
            tvtoDate.setEnabled(false);

        } else if (isYTD) {
            tvfromDate.setClickable(false);
            tvtoDate.setClickable(false);
            RB_YTD.setChecked(true);
            tvfromDate.setEnabled(false);
            tvtoDate.setEnabled(false);
        } else if (isDateRange) {
            tvfromDate.setClickable(true);
            tvtoDate.setClickable(true);
            tvfromDate.setText(fromDate);
            tvtoDate.setText(toDate);
            tvfromDate.setEnabled(true);
            tvtoDate.setEnabled(true);
            RB_Date_Range.setChecked(true);
        } else {
            tvfromDate.setEnabled(false);
            tvtoDate.setEnabled(false);
            tvfromDate.setClickable(false);
            tvtoDate.setClickable(false);
            tvfromDate.setText("");
            tvfromDate.setHint("Select Date");
            tvtoDate.setText("");
            tvtoDate.setHint("Select Date");
        }
        RGB.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.RB_MTD: {
                        isMTD = true;
                        isYTD = false;
                        isDateRange = false;
                        tvfromDate.setBackgroundColor(getResources().getColor(R.color.bg_gray_light));
                        tvtoDate.setBackgroundColor(getResources().getColor(R.color.bg_gray_light));
                        tvfromDate.setClickable(false);
                        tvtoDate.setClickable(false);
                        tvfromDate.setEnabled(false);
                        tvtoDate.setEnabled(false);
                        break;
                    }
                    case R.id.RB_YTD: {
                        isMTD = false;
                        isYTD = true;
                        isDateRange = false;
                        tvfromDate.setClickable(false);
                        tvtoDate.setClickable(false);
                        tvfromDate.setEnabled(false);
                        tvtoDate.setEnabled(false);
                        tvfromDate.setBackgroundColor(getResources().getColor(R.color.bg_gray_light));
                        tvtoDate.setBackgroundColor(getResources().getColor(R.color.bg_gray_light));
                        break;
                    }
                    case R.id.RB_Date_Range: {
                        isMTD = false;
                        isYTD = false;
                        isDateRange = true;
                        tvfromDate.setClickable(true);
                        tvtoDate.setClickable(true);
                        tvfromDate.setEnabled(true);
                        tvtoDate.setEnabled(true);
                        tvfromDate.setBackgroundColor(getResources().getColor(R.color.white));
                        tvtoDate.setBackgroundColor(getResources().getColor(R.color.white));
                        break;
                    }
                    // Any other id clears every flag, and Apply then rejects the sheet with
                    // "Please select filter type".
                    default:
                        tvfromDate.setEnabled(false);
                        tvtoDate.setEnabled(false);
                        tvfromDate.setClickable(false);
                        tvtoDate.setClickable(false);
                        isMTD = false;
                        isYTD = false;
                        isDateRange = false;
                        break;
                }
            }
        });

        tvfromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the last chosen from date. Unlike the to picker, no upper limit is set
                // on the selectable date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int yearFinal, int monthFinal,
                                          int dayofMonthFinal) {
                        yearF = yearFinal;
                        monthF = monthFinal;
                        dayF = dayofMonthFinal;
                        // DatePicker months are 0-based, so one is added; for example, monthFinal
                        // 0 and day 5 give "1/5/" followed by the year, which
                        // CalendarUtils.getDateSpecificFormat2 turns into the field text.
                        tvfromDate.setText(CalendarUtils.getDateSpecificFormat2((monthFinal + 1) + "/" + dayF + "/" + yearF));

                    }
                }, yearF, monthF, dayF);
                datePickerDialog.show();
            }
        });

        /*
        to date
         */
        tvtoDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In range mode a from date must be chosen first. Outside range mode the field is
                // disabled, so this branch is normally not reached, but it opens the same picker.
                if (isDateRange) {
                    if (tvfromDate.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(getContext(), "Please select from date", Toast.LENGTH_SHORT).show();
                    } else {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int yearFinal, int monthFinal,
                                                  int dayofMonthFinal) {
                                yearT = yearFinal;
                                monthT = monthFinal;
                                dayT = dayofMonthFinal;
                                tvtoDate.setText(CalendarUtils.getDateSpecificFormat2((monthFinal + 1) + "/" + dayT + "/" + yearT));
                            }
                        }, yearT, monthT, dayT);
                        // The to date cannot be later than now.
                        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                        datePickerDialog.show();
                    }
                } else {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int yearFinal, int monthFinal,
                                              int dayofMonthFinal) {
                            yearT = yearFinal;
                            monthT = monthFinal;
                            dayT = dayofMonthFinal;
                            tvtoDate.setText(CalendarUtils.getDateSpecificFormat2((monthFinal + 1) + "/" + dayT + "/" + yearT));
                        }
                    }, yearT, monthT, dayT);
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    datePickerDialog.show();
                }

            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the sheet. Mode flags changed while it was open stay as they
                // are, but no request is sent.
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });

        /*
        clear all button code
         */
        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the fields and pickers to today and returns to MTD mode without
                // reloading; Apply still has to be pressed.
                tvfromDate.setText("");
                tvfromDate.setHint("Select Date");
                tvtoDate.setText("");
                tvtoDate.setHint("Select Date");
                Calendar c = Calendar.getInstance();
                yearF = c.get(Calendar.YEAR);
                monthF = c.get(Calendar.MONTH);
                dayF = c.get(Calendar.DAY_OF_MONTH);
                yearT = c.get(Calendar.YEAR);
                monthT = c.get(Calendar.MONTH);
                dayT = c.get(Calendar.DAY_OF_MONTH);
                RB_MTD.setChecked(true);
                isMTD = true;
                isYTD = false;
                isDateRange = false;
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four charts are emptied before the new request, so figures for the old
                // filter are not shown under the new label.
                idBarChart1.clear();
                idBarChart2.clear();
                idBarChart3.clear();
                idBarChart4.clear();
                if (isMTD || isYTD || isDateRange) {
                    if (isDateRange) {
                        // Both date fields must hold text before a range is accepted; otherwise
                        // the sheet stays open with a message and no request is sent.
                        if (tvfromDate.getText().toString().equalsIgnoreCase("") || tvtoDate.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getContext(), "Please select date ranges", Toast.LENGTH_SHORT).show();
                        } else {
                            // The text values are what getDealer sends, while the label below is
                            // built from the stored picker numbers through
                            // CalendarUtils.getDateSpecificFormat1, in the form "from To to".
                            fromDate = tvfromDate.getText().toString();
                            toDate = tvtoDate.getText().toString();
                            FilterType.setText(CalendarUtils.getDateSpecificFormat1((monthF + 1) + "/" + dayF + "/" + yearF) + " To " + CalendarUtils.getDateSpecificFormat1((monthT + 1) + "/" + dayT + "/" + yearT));
                            if (bottomDialog != null && bottomDialog.isShowing()) {
                                bottomDialog.dismiss();
                            }
                            callServer();
                        }
                    } else {
                        if (bottomDialog != null && bottomDialog.isShowing()) {
                            bottomDialog.dismiss();
                        }
                        callServer();
                    }

                    // Set after callServer for MTD and YTD; for a range, the label was already set
                    // in the branch above.
                    if (isMTD) {
                        FilterType.setText("MTD");
                    }
                    if (isYTD) {
                        FilterType.setText("YTD");
                    }

                } else {
                    Toast.makeText(getContext(), "Please select filter type", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Date picker state in DatePicker's 0-based month form, set to today in onViewCreated and by
     * Clear All. The F fields hold the from date and the T fields the to date.
     */
    int yearF, yearT, monthF, monthT, dayF, dayT;


    public void applyFilter() {

    }

    public void showDropDown(View v) {

        // Fills a popup with the month of each entry in the first incentive's arrIncentives, using
        // the index as item id and order. Choosing one only changes the label text and sends no
        // request, and rsoDashBoardDo.incentives must already hold at least one element.
        PopupMenu popupMenu = new PopupMenu(requireContext(), v);
        if (rsoDashBoardDo.incentives.get(0).arrIncentives != null && rsoDashBoardDo.incentives.get(0).arrIncentives.size() > 0) {
            for (int nep = 0; nep < rsoDashBoardDo.incentives.get(0).arrIncentives.size(); nep++) {
                popupMenu.getMenu().add(0, nep, nep, rsoDashBoardDo.incentives.get(0).arrIncentives.get(nep).month);
            }
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                myincentives_text.setText(item.getTitle());
                return true;
            }
        });
        popupMenu.show();
    }

    private void getMyAlerts() {
        // The list is recreated before the request, so alerts from an earlier load are dropped
        // even if this request fails.
        arrPresidentAlerts = new ArrayList<>();
        AndroidNetworking.initialize(requireContext());
        Log.i("PresidentAPI", "GetAllSmartAlerts: " + "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "/GetAllSmartAlerts?UserId=" + UserPref.getUserPref().getUserId());
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "/GetAllSmartAlerts?UserId=" + UserPref.getUserPref().getUserId()).
                setTag("PresidentAPI").setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null && response.length() > 0) {
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jo = response.getJSONObject(i);
                                    // Objects carrying a Status key are skipped, so they never
                                    // become alert cards.
                                    if (!jo.has("Status")) {
                                        PresidentAlertDO pado = new PresidentAlertDO();
                                        // AlertId, SmartAppAlertId and Message are read without a
                                        // guard; a missing one throws JSONException, which ends
                                        // the loop but keeps the alerts already added.
                                        pado.AlertId = jo.getString("AlertId");
                                        pado.SmartAppAlertId = jo.getString("SmartAppAlertId");
                                        try {
                                            // Optional keys each have their own try, so a missing
                                            // title or count leaves that field at its default
                                            // while the alert is still added.
                                            pado.Title = jo.getString("MessageTitle");
                                        } catch (Exception exX) {
                                        }
                                        try {
                                            pado.AlertTitle = jo.getString("Title");
                                        } catch (Exception exX) {
                                        }

                                        pado.Message = jo.getString("Message");
                                        try {
                                            pado.AlertItemCount = jo.getInt("AlertItemCount");
                                        } catch (Exception exX) {
                                        }
                                        try {
                                            pado.TotalItemCount = jo.getInt("TotalItemCount");
                                        } catch (Exception exX) {
                                        }
                                        arrPresidentAlerts.add(pado);
                                    }
                                }
                            } catch (JSONException ex) {
                                Toast.makeText(getActivity(), "Json error " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Runs after every reply, including a null or empty one, which hides the
                        // alert section.
                        refreshAdapter();
                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure only a toast is shown; refreshAdapter is not called, so the
                        // alert section keeps its previous visibility.
                        Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_SHORT).show();
                    }

                });


    }

    private void refreshAdapter() {
        // The section is shown only when at least one alert was parsed, and the adapter receives
        // this same list object.
        if (arrPresidentAlerts != null && arrPresidentAlerts.size() > 0) {
            rvAlerts.setVisibility(View.VISIBLE);
            llAlerts.setVisibility(View.VISIBLE);
            alertAdapter.refresh(arrPresidentAlerts);
        } else {
            llAlerts.setVisibility(View.GONE);
            rvAlerts.setVisibility(View.GONE);
        }
    }

    private void showErrorOnUiThread(final String msg) {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the incentive amount and weighted score for a 1-based month and a year. Each call
     * creates a new pdialog, which the finally block or onError dismisses.
     */
    public void Incentivie(String userId, int month, int year) {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("please wait");
        pdialog.show();
        String api_url = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "SmartLoadMyIncentivesDetailsDayWise?userId=" + userId + "&Year=" + year + "&Month=" + month;
        Log.d("Response URL:", api_url);

        AndroidNetworking.get(api_url).setTag("Incentives").setPriority(Priority.HIGH).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject jo) {
                Log.e("IncentivesResponse", String.valueOf(jo));
                if (jo != null) {
                    try {
                        // The status must match this exact text to count as no data; any other
                        // reply must contain an IncentivesDetailsList array, and a missing one
                        // throws into the catch below.
                        if (jo.has("Status") && jo.getString("Status").equals("NO DATA FOUND...")) {
                            // Handle the case where the status indicates no data found
                            tvIncentiveAmount.setText("0");
                            tvTotalWeightedScore.setText("0");
                        } else {
                            // Parse the IncentivesDetailsList array
                            JSONArray incentivesArray = jo.getJSONArray("IncentivesDetailsList");

                            if (incentivesArray.length() > 0) {
                                // Only the first element of the array is used
                                JSONObject incentiveObject = incentivesArray.getJSONObject(0);

                                // The amount is shown with a rupee sign prefix. A missing
                                // IncentiveAmount or TotalWeightedScore key throws and leaves the
                                // earlier values on screen.
                                tvIncentiveAmount.setText("₹ " + incentiveObject.getString("IncentiveAmount"));
                                tvTotalWeightedScore.setText(incentiveObject.getString("TotalWeightedScore"));
                            } else {
                                // Handle the case where the IncentivesDetailsList array is empty
                                tvIncentiveAmount.setText("0");
                                tvTotalWeightedScore.setText("0");
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "JSON error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    } finally {
                        // Dismisses the dialog on every outcome of a non-null reply, including
                        // JSON errors.
                        pdialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(ANError error) {
                DialogUtil.showServerError();
                pdialog.dismiss();
            }
        });
    }

    /**
     * Offers the previous and current year only, and in the current year only months up to the
     * current one, so a future month cannot be chosen.
     */
    private void showMonthYearPicker() {
        Calendar currentcalendar = Calendar.getInstance();
        final int currentyear = currentcalendar.get(Calendar.YEAR);
        int currentmonth = currentcalendar.get(Calendar.MONTH);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_month_year, null);

        final NumberPicker monthPicker = view.findViewById(R.id.month_picker);
        final NumberPicker yearPicker = view.findViewById(R.id.year_picker);

        // Set the range of months and years to be displayed
        monthPicker.setMinValue(0);
        // Start from January
        monthPicker.setDisplayedValues(getMonthNames());
        // Picker values are 0-based month indexes into the names from getMonthNames.
        monthPicker.setValue(currentmonth);

        yearPicker.setMinValue(currentyear - 1); // Allow the previous year
        yearPicker.setMaxValue(currentyear); // Up to the current year
        yearPicker.setValue(currentyear);

        // The year starts at the current year, so the month cap is applied immediately; for
        // example, with currentmonth 4 the maximum is 4, hiding the later months until the
        // previous year is chosen.
        updatemonthpickerMaxvalues(monthPicker, yearPicker.getValue(), currentyear, currentmonth);

        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Re-applies the cap whenever the year changes, raising it to 11 for the previous
                // year.
                updatemonthpickerMaxvalues(monthPicker, newVal, currentyear, currentmonth);
            }
        });
        // Set up the builder
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Month And Year");
        builder.setView(view);

        // Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Handle the selected values
                selectedmonth = monthPicker.getValue() + 1;

                // Ensure month is two digits
                String currentMonth = String.format("%02d", selectedmonth);

                selectedyear = yearPicker.getValue();
                // getMonthName takes the 0-based index again, so the label and the picker show the
                // same month.
                String selectedMonthYear = getMonthName(selectedmonth - 1) + " " + selectedyear;
                myincentives_text.setText(selectedMonthYear);

                // The label is updated even when offline; only the request is skipped.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    Incentivie(UserId, Integer.parseInt(currentMonth), selectedyear);
                }
            }
        });

        builder.setNegativeButton("Cancel", null);

        // Show the dialog
        builder.show();
    }

    private String[] getMonthNames() {
        // Month names in the default locale, with January at index 0, used as the month picker's
        // displayed values.
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        return dateFormatSymbols.getMonths();
    }

    private String getMonthName(int monthIndex) {
        // monthIndex must be from 0 to 11; a value outside the array throws
        // ArrayIndexOutOfBoundsException.
        java.text.DateFormatSymbols dfs = new java.text.DateFormatSymbols();
        String[] months = dfs.getMonths();
        return months[monthIndex];
    }


    private void updatemonthpickerMaxvalues(NumberPicker monthPicker, int selectedyear, int currentyear, int currentMonth) {
        // Capping at currentMonth in the current year keeps future months out of the picker; any
        // other year allows all twelve, with indexes 0 to 11.
        if (selectedyear == currentyear) {
            monthPicker.setMaxValue(currentMonth);
        } else {
            monthPicker.setMaxValue(11);
        }
    }

    /**
     * Binds one dealer row per element of the supplied array, showing codes, names, type and the
     * last billed date cut to its date part.
     */
    public class NotBilledDetailsAdapter extends RecyclerView.Adapter<NotBilledDetailsAdapter.ViewHolder> {
        RsolastThreeMonthsbilled[] RsolastThreeMonthsbilledDetails;

        public NotBilledDetailsAdapter(RsolastThreeMonthsbilled[] rsolastThreeMonthsbilleds) {
            this.RsolastThreeMonthsbilledDetails = rsolastThreeMonthsbilleds;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rso_last_threemonths_cell, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            RsolastThreeMonthsbilled notbilleddetails = RsolastThreeMonthsbilledDetails[position];
            if (notbilleddetails != null) {
                // Concatenating with "" turns each field into text, so a null field is shown as
                // the word null.
                holder.tvDISTCODE.setText("" + notbilleddetails.DistributorCode);
                holder.tvdistnamenew.setText("" + notbilleddetails.DistributorName);
                holder.tvRETAILTYPE.setText("" + notbilleddetails.type);
                holder.tvDEALERCODE.setText("" + notbilleddetails.dealercode);
                holder.tvDEALERNAME.setText("" + notbilleddetails.dealernamenew);
                String inputDateString = notbilleddetails.lastbilledmonth;
                // With no billed date the cell is blanked and binding stops here, so no date
                // parsing is attempted.
                if (inputDateString == null) {
                    holder.tvLASTTHREEMNTHSBILLED.setText("");
                    return;
                }

                // Define the input date format
                SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

                // Define the output date format
                SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    // Parse the input date string
                    Date date = inputDateFormat.parse(inputDateString);

                    // Format the date to the desired output format
                    String formattedDate = outputDateFormat.format(date);
                    formattedDate = formattedDate.toUpperCase();
                    holder.tvLASTTHREEMNTHSBILLED.setText("" + formattedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public int getItemCount() {

            // A null or empty array gives a count of 0, so the list simply shows no rows.
            if (RsolastThreeMonthsbilledDetails != null && RsolastThreeMonthsbilledDetails.length > 0) {
                return RsolastThreeMonthsbilledDetails.length;
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvDISTCODE, tvdistnamenew, tvRETAILTYPE, tvDEALERCODE, tvDEALERNAME, tvLASTTHREEMNTHSBILLED;

            public ViewHolder(View itemView) {
                super(itemView);
                tvDISTCODE = (TextView) itemView.findViewById(R.id.tvDISTCODE);
                tvdistnamenew = (TextView) itemView.findViewById(R.id.tvdistnamenew);
                tvRETAILTYPE = (TextView) itemView.findViewById(R.id.tvRETAILTYPE);
                tvDEALERCODE = (TextView) itemView.findViewById(R.id.tvDEALERCODE);
                tvDEALERNAME = (TextView) itemView.findViewById(R.id.tvDEALERNAME);
                tvLASTTHREEMNTHSBILLED = (TextView) itemView.findViewById(R.id.tvLASTTHREEMNTHSBILLED);

            }
        }

    }

    public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.ViewHolder> {
        ArrayList<Alert> arralert;

        public AlertsAdapter(ArrayList<Alert> arrAlerts) {
            this.arralert = arrAlerts;
        }

        public AlertsAdapter() {

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.advisersellout_cell, null);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 6;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvdisc, tvSellCount, tvSellCount1;

            public ViewHolder(View itemView) {
                super(itemView);
                tvdisc = (TextView) itemView.findViewById(R.id.tvdisc);
                tvSellCount = (TextView) itemView.findViewById(R.id.tvSellCount);
                tvSellCount1 = (TextView) itemView.findViewById(R.id.tvSellCount1);

            }
        }

    }

    /**
     * Backs the horizontal alert strip. refresh replaces the list reference and redraws every
     * item.
     */
    public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.ViewHolder> {
        ArrayList<PresidentAlertDO> arrAlerts;

        public AlertAdapter(ArrayList<PresidentAlertDO> arrAlerts) {
            this.arrAlerts = arrAlerts;
        }

        public void refresh(ArrayList<PresidentAlertDO> arrAlerts) {
            this.arrAlerts = arrAlerts;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.alert_item_cell, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }


        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // position is always below getItemCount, which returns the list size.
            PresidentAlertDO alertDo = arrAlerts.get(position);
            if (alertDo != null) {
                // Title comes from the MessageTitle key; a null value shows as the word null.
                holder.tvdisc.setText("" + alertDo.Title);
                holder.tvSellCount.setText("" + alertDo.AlertItemCount);
                holder.tvTotalCount.setText("Of " + alertDo.TotalItemCount);
                int per = 0;
                // The percentage of alert items out of the total, 0 when the total is 0 so no
                // division by zero happens. For example, 3 of 12 gives 3 * 100 / 12 = 25, shown as
                // 25%.
                per = StringUtils.getInt("" + (alertDo.TotalItemCount > 0 ? StringUtils.roundDouble(alertDo.AlertItemCount * 100 / alertDo.TotalItemCount, 2) : 0));

                holder.progressbar_text.setText(per + "%");
                // A maximum of 100 lets the percentage be used directly as the progress value.
                holder.progressbar.setMax(100);

                holder.progressbar.setProgress(per);
                // Uses the context stored in onAttach to resolve the dark red indicator color.
                holder.progressbar.setIndicatorColor(context.getResources().getColor(R.color.red_dark));
                holder.progressbar.show();

            }
        }

        @Override
        public int getItemCount() {

            if (arrAlerts != null && arrAlerts.size() > 0) {
                return arrAlerts.size();
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public CircularProgressIndicator progressbar;
            TextView tvdisc, tvSellCount, progressbar_text, tvTotalCount;
            LinearLayout advisersellout;
            ImageView ivPercentage;

            public ViewHolder(View itemView) {
                super(itemView);
                tvdisc = (TextView) itemView.findViewById(R.id.tvdisc);
                tvSellCount = (TextView) itemView.findViewById(R.id.tvSellCount);
                progressbar_text = (TextView) itemView.findViewById(R.id.progressbar_text);
                ivPercentage = (ImageView) itemView.findViewById(R.id.ivPercentage);
                tvTotalCount = (TextView) itemView.findViewById(R.id.tvTotalCount);
                progressbar = (CircularProgressIndicator) itemView.findViewById(R.id.progressbar);
                advisersellout = (LinearLayout) itemView.findViewById(R.id.advisersellout);

            }
        }

    }
    private String DateFormat1(Date date) {
        // Full month name followed by the four-digit year, in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        return sdf.format(date);
    }


}
