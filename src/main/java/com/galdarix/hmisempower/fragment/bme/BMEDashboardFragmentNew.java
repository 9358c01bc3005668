/*
 * Builds a team dashboard screen from two server requests: an alerts feed shown in a horizontal
 * strip, and one dashboard payload that Gson parses into bmeDashBoardDo. onCreateView binds every
 * view, writes the current and last-year month into the section captions, and wires the tab, card
 * and dropdown handlers. When the network is up, it shows a blocking progress dialog and starts a
 * thread that issues both requests. The dashboard callback fills the team, training and
 * performance-report sections, the dropdown lists and the header-to-API maps, then draws five bar
 * charts through getBarEntriesOne and getBarEntriesTwo. Later menu and card handlers read the same
 * parsed payload and lists, so they depend on that response having arrived.
 */
package com.galdarix.hmisempower.fragment.bme;

import android.annotation.SuppressLint;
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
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
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.PresidentAlertAdapter;
import com.galdarix.hmisempower.winit.adapters.SharePercentageAdaptercategory;
import com.galdarix.hmisempower.winit.dataobject.BMEDashBoardDo;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformances;
import com.galdarix.hmisempower.winit.dataobject.MyTeamBME;
import com.galdarix.hmisempower.winit.dataobject.MyTeamBMESub;
import com.galdarix.hmisempower.winit.dataobject.PJPPerformanceBME;
import com.galdarix.hmisempower.winit.dataobject.PJPPerformanceBMESubSub;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReportBME;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReportSubCat;
import com.galdarix.hmisempower.winit.dataobject.PresidentAlertDO;
import com.galdarix.hmisempower.winit.dataobject.SummaryBME;
import com.galdarix.hmisempower.winit.dataobject.SummaryBMESub;
import com.galdarix.hmisempower.winit.dataobject.TrainingBME;
import com.galdarix.hmisempower.winit.dataobject.TrainingBMEDO;
import com.galdarix.hmisempower.winit.fragments.TrainigCountUserWiseFragment;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The training card's click handler calls the same onOptionSelected that OnSelectedOptionListener
 * requires, so both paths open the per-user training screen in the same way.
 */
public class BMEDashboardFragmentNew extends Fragment implements OnSelectedOptionListener {
    public MyTeamBME myTeam;
    /**
     * Performance reports grouped by their header. BindPerformanceReports fills it from both the
     * main and the display report lists, and showDropDown looks up the SellOut or Display key in
     * it. It stays null until a dashboard response with reports has been bound, which is why
     * showDropDown checks it first.
     */
    HashMap<String, ArrayList<PerformanceReportBME>> hashPerformanceReportsbme;
    RecyclerView rv_alerts, rv_soc_displayperformance, rv_soc_performancereport, rv_training_score;
    CardView cvMyTeam, trainingscore_onclick, dash_chart1, dash_chart2, dash_chart3, pjp_chart1, pjp_chart2;
    ImageView trainingscore_option, myTeam_option, performancereport_option, ivFilter;

    TextView mt_headcount, mt_att, mt_att_perc, mt_zso, mt_zso_perc, mt_lp, mt_lp_perc,
            sp_total_percent, pr_total_targetCM, pr_total_achCM, pr_total_achCMPerc, pr_total_achLYCM, trainingscore_text,
            tes_title, tes_target, tes_att, tes_score, tes_pass, TVAchivedcurrnetmonthcurrentyear, tvHeaderMyTeam,
            TVAchivedcurrnetmonthlastyear, performancereport_text, TvCurrentmonth_year, Selectfilter, tvdateBME,
            dash_barchart1, dash_barchart2, dash_barchart3, pjp_barchart1, pjp_barchart2, tvdisplaycurrentmonthyear, tvTrainingcurrentmonthyear;

    LinearLayout llAlerts;
    /**
     * Parsed dashboard payload shared by every section, chart builder and click handler. It is
     * null until getApiData1's response parses. transferTo, onOptionSelected and
     * UpdateTraininEffectiveness read its members directly, so they expect that response to have
     * arrived.
     */
    BMEDashBoardDo bmeDashBoardDo;
    /**
     * Alert rows for the horizontal strip. getMyAlerts replaces this with a new list for each
     * request, and refreshAdapter decides the strip's visibility from its size.
     */
    ArrayList<PresidentAlertDO> arrPresidentAlerts;
    /**
     * Non-cancelable progress dialog opened before the requests start. Only the dashboard
     * request's success and error paths dismiss it; the alerts request never touches it.
     */
    ProgressDialog loading;
    Main2Activity main2Activity;
    PresidentAlertAdapter alertAdapter;
    BottomSheetDialog bottomDialog;
    /**
     * Maps each team header to its API string. It is built from the dashboard response and handed
     * to MyTeamFragmentUserWiseBME. A repeated header keeps the API of its last occurrence,
     * because put overwrites.
     */
    HashMap<String, String> hashTEAM_APIs = new HashMap<>();
    /**
     * Options for the filter button's popup. Selecting one only changes the Selectfilter caption.
     */
    ArrayList<String> DataFilter = new ArrayList<>();
    Button Btndropdown_filter;
    String[] days1 = {"", "MTD", "LM", "YTD", "LY", "QW", "PS", "SK"};
    String[] days = {"MTD", "LM", "YTD", "LY", "QW", "PS", "SK"};
    ArrayList<BarEntry> barEntries = new ArrayList<>();
    /**
     * X-axis label lists, one per chart. getBarEntriesTwo and getBarEntriesOne assign them only
     * when the matching section has rows. Otherwise they keep their previous value, which is null
     * before the first build.
     */
    ArrayList<String> VolumeData, ValueData, DisplayData, MonthlyData, CoverageData;
    ArrayList<String> categories;
    /**
     * Data sets shared by the chart builders, each of which reassigns them. After
     * dashboardBarCharts and pjpBarCharts run, these fields refer to the last chart's sets, not to
     * any one chart.
     */
    BarDataSet barDataSet1, barDataSet2;
    BarChart idBarChart1, idBarChart2, idBarChart3, idBarChart4, idBarChart5;
    private PerformanceReportAdaptercategory performanceReportAdaptercategory;
    private SharePercentageAdaptercategory sharePercentageAdaptercategory;
    /**
     * Performance-report titles for showDropDown. A menu item's id is its index in this list, and
     * the click handler reads this list back by that id.
     */
    ArrayList<String> performReportDropdownList = new ArrayList<>();
    /**
     * Options for the training dropdown. After getApiData1 binds a response, it holds the team
     * headers followed by the training titles. UpdateTraininEffectiveness treats whichever entry
     * is picked as a training title.
     */
    ArrayList<String> performReportDropdownList2 = new ArrayList<>();
    private TrainingScoresAdaptercategory trainingScoresAdaptercategory;
    /**
     * Maps each training title to its API string; onOptionSelected passes it to
     * TrainigCountUserWiseFragment.
     */
    HashMap<String, String> hashTE_APIs = new HashMap<>();
    /**
     * Team headers for the team dropdown, one per myTeam entry in response order. setMyTeam
     * receives the header that is picked.
     */
    ArrayList<String> performReportDropdownList3 = new ArrayList<>();
    /**
     * The actual keys in hashPerformanceReportsbme whose lowercase form contains "sell" or
     * "display". BindPerformanceReports finds them, and showDropDown uses them to look a group up.
     */
    String SellOut = "", Display = "";
    /**
     * Host context stored in onAttach. It is used for the alert adapter and for the first chart's
     * colours.
     */
    Context context;
    View view;
    /**
     * White is resolved once in initializeControls, so the row adapters can paint odd rows without
     * another resource lookup.
     */
    int whiteColor;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them. All
     * state arrives later through the lifecycle methods and the network callbacks.
     */
    public BMEDashboardFragmentNew() {
    }

    /**
     * Builds the screen and starts loading. This runs again whenever the view is recreated, for
     * example on returning from the back stack after transferTo or onOptionSelected replaced the
     * fragment. Each return therefore issues both requests again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.bme_dashboard_fragment,
                container, false);
        // Every view field is bound here, so this call must come before any setText or listener
        // call below.
        initializeControls(view);
        // The cast requires the host to be Main2Activity; any other host throws ClassCastException
        // here. The stored reference later supplies the fragment manager for navigation.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.showHeaderAndMenu();
        Calendar calendar = Calendar.getInstance();
        // The pattern MMM yyyy gives a short month name and a four-digit year in the device
        // locale. The same caption is written to several section headers below.
        String currentMonthAndYear = new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(calendar.getTime());
        TvCurrentmonth_year.setText(currentMonthAndYear);
        TVAchivedcurrnetmonthcurrentyear.setText(currentMonthAndYear);
        Calendar lastYear = Calendar.getInstance();
        // Moves a second calendar back one year while keeping the month, for the last-year
        // comparison caption.
        lastYear.add(Calendar.YEAR, -1);
        String lastMonthAndYear = new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(lastYear.getTime());
        TVAchivedcurrnetmonthlastyear.setText(lastMonthAndYear);
        tvTrainingcurrentmonthyear.setText(currentMonthAndYear);
        tvdisplaycurrentmonthyear.setText(currentMonthAndYear);
        tvdateBME.setText(currentMonthAndYear);
        // These lists are fields of the fragment instance and outlive its view, so they are
        // emptied before a recreated view refills them.
        performReportDropdownList.clear();
        performReportDropdownList2.clear();
        performReportDropdownList3.clear();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        // The adapter starts with an empty list; refreshAdapter passes in the alerts once they
        // arrive.
        alertAdapter = new PresidentAlertAdapter(context, new ArrayList<>());
        rv_alerts.setLayoutManager(linearLayoutManager);
        rv_alerts.setAdapter(alertAdapter);
        performancereport_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is filled only by the dashboard response. The menu opens only when
                // there are at least two titles to choose between, so taps before the response do
                // nothing.
                if (performReportDropdownList.size() > 1) {
                    showDropDown(v);
                }
            }
        });

        // Tapping the team card opens the per-user team screen; transferTo builds the target
        // fragment and its arguments.
        cvMyTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                transferTo();
            }
        });

        // Tapping the training card opens the per-user training screen through onOptionSelected.
        trainingscore_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionSelected();
            }
        });
        // Default training options. getApiData1 assigns a new list to this field when it issues
        // the dashboard request, so these three entries last only until then.
        performReportDropdownList2.add("All");
        performReportDropdownList2.add("My Self");
        performReportDropdownList2.add("ISD");
        trainingscore_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (performReportDropdownList2.size() > 1) {
                    showDropDown1(v);
                }
            }
        });

        // Fixed filter choices shown by showDropDownfilters.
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

        myTeam_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other menus, the team menu opens even with a single header; picking
                // it rebinds the team row through setMyTeam.
                if (performReportDropdownList3 != null && performReportDropdownList3.size() > 0) {
                    showDropDown3(v);
                }
            }
        });

        // Three tab labels switch between the three summary chart cards. The tapped label's card
        // becomes visible and the other two are hidden. The tapped label gets the highlight tint
        // with white text, and the others get a white tint with black text.
        dash_barchart1.setOnClickListener(view -> {
            dash_chart1.setVisibility(View.VISIBLE);
            dash_chart2.setVisibility(View.GONE);
            dash_chart3.setVisibility(View.GONE);
            // Background tint lists need API 21, so older devices only get the text colour change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
                dash_barchart2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                dash_barchart3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            }

            dash_barchart1.setTextColor(getResources().getColor(R.color.white));
            dash_barchart2.setTextColor(getResources().getColor(R.color.winit_black));
            dash_barchart3.setTextColor(getResources().getColor(R.color.winit_black));
        });

        // The second tab follows the same scheme, showing only the second card and highlighting
        // only its own label.
        dash_barchart2.setOnClickListener(view -> {
            dash_chart1.setVisibility(View.GONE);
            dash_chart2.setVisibility(View.VISIBLE);
            dash_chart3.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                dash_barchart2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
                dash_barchart3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            }

            dash_barchart1.setTextColor(getResources().getColor(R.color.winit_black));
            dash_barchart2.setTextColor(getResources().getColor(R.color.white));
            dash_barchart3.setTextColor(getResources().getColor(R.color.winit_black));
        });

        // The third tab follows the same scheme, showing only the third card.
        dash_barchart3.setOnClickListener(view -> {
            dash_chart1.setVisibility(View.GONE);
            dash_chart2.setVisibility(View.GONE);
            dash_chart3.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                dash_barchart2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                dash_barchart3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
            }

            dash_barchart1.setTextColor(getResources().getColor(R.color.winit_black));
            dash_barchart2.setTextColor(getResources().getColor(R.color.winit_black));
            dash_barchart3.setTextColor(getResources().getColor(R.color.white));
        });

        // The two PJP tabs follow the same scheme for their two cards. They also replay the shown
        // chart's animation on each tap, 1500 ms on each axis.
        pjp_barchart1.setOnClickListener(view -> {
            pjp_chart1.setVisibility(View.VISIBLE);
            pjp_chart2.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pjp_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
                pjp_barchart2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            }
            pjp_barchart1.setTextColor(getResources().getColor(R.color.white));
            pjp_barchart2.setTextColor(getResources().getColor(R.color.winit_black));
            idBarChart4.animateXY(1500, 1500);
        });

        pjp_barchart2.setOnClickListener(view -> {
            pjp_chart1.setVisibility(View.GONE);
            pjp_chart2.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pjp_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                pjp_barchart2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
            }

            pjp_barchart1.setTextColor(getResources().getColor(R.color.winit_black));
            pjp_barchart2.setTextColor(getResources().getColor(R.color.white));
            idBarChart5.animateXY(1500, 1500);
        });

        // Without a connection, only the network error dialog appears. No request is made and
        // every section stays at its empty default.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // indeterminate is false and cancelable is false, so the user cannot close the dialog.
            // It stays up until a dashboard callback dismisses it.
            loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
            // The thread only builds and enqueues the two requests; the networking library runs
            // them and answers through their listeners. The alerts request is issued first, but
            // the two can complete in either order.
            Thread t = new Thread(new Runnable() {
                public void run() {
                    getMyAlerts();
                    getApiData1();
                }
            });

            t.start();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Rebinds the team row for a header picked in the team menu. The first team entry whose header
     * matches case-insensitively and has at least one sub entry wins, and its first sub entry is
     * shown. If none matches, the row is cleared while the header caption keeps its previous text.
     */
    public void setMyTeam(String title) {
        MyTeamBMESub myTeamBMESub = null;

        // If the response has not arrived or has no team data, no entry is found and
        // bindMYteamsubdata clears the row.
        if (bmeDashBoardDo != null && bmeDashBoardDo.myTeam != null) {
            for (MyTeamBME myTeamBM : bmeDashBoardDo.myTeam) {
                // An entry with a matching header but no sub entries is skipped, so a later entry
                // with the same header can still match.
                if (title.equalsIgnoreCase(myTeamBM.header) && myTeamBM.myTeamBMESubs != null && myTeamBM.myTeamBMESubs.size() > 0) {
                    tvHeaderMyTeam.setText(myTeamBM.header);
                    myTeamBMESub = myTeamBM.myTeamBMESubs.get(0);
                    break;
                }
            }
        }
        bindMYteamsubdata(myTeamBMESub);

    }

    /**
     * Shows the filter bottom sheet at full width and content height, without dimming the screen
     * behind it. Close and Apply both dismiss the sheet; Apply also shows a short toast first.
     */
    public void showBottomFragment() {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_rso_filter, null);
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);
        // The dialog window's own attributes object supplies the layout params. Its width and
        // height are overridden before setContentView uses them.
        ViewGroup.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = width;
        layoutParams.height = height;
        bottomDialog.setContentView(view, layoutParams);
        bottomDialog.show();
        // The flag is cleared after show, so the dashboard behind the sheet stays undimmed.
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ImageView ivClose = view.findViewById(R.id.ivClose);
        CardView clearAll = view.findViewById(R.id.clearAll);
        CardView btnApply = view.findViewById(R.id.btnApply);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null and showing checks make a repeated tap harmless once the sheet is gone.
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });

        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "Apply Secussfully Done", Toast.LENGTH_SHORT).show();
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens the per-user team screen with the header-to-API map and 0. The first team entry's API
     * is passed as the API argument only when that entry exists and has at least one sub entry;
     * otherwise the new fragment gets no arguments. It reads bmeDashBoardDo without a null check,
     * so it relies on the dashboard response having parsed.
     */
    private void transferTo() {
        Bundle arg1 = new Bundle();
        MyTeamFragmentUserWiseBME getTotalBusiness = new MyTeamFragmentUserWiseBME(hashTEAM_APIs, 0);
        if (bmeDashBoardDo.myTeam != null && bmeDashBoardDo.myTeam.size() > 0 && bmeDashBoardDo.myTeam.get(0) != null
                && bmeDashBoardDo.myTeam.get(0).myTeamBMESubs != null && bmeDashBoardDo.myTeam.get(0).myTeamBMESubs.size() > 0) {
            arg1.putString("API", bmeDashBoardDo.myTeam.get(0).API);
            getTotalBusiness.setArguments(arg1);
        }
        // replace plus addToBackStack lets Back restore the dashboard, which recreates its view
        // and reloads through onCreateView.
        FragmentManager fm1 = main2Activity.getSupportFragmentManager();
        FragmentTransaction ft1 = fm1.beginTransaction();
        ft1.replace(R.id.frame, getTotalBusiness);
        ft1.addToBackStack(null);
        ft1.commit();
    }

    /**
     * Looks up every view once. The chart fields and whiteColor are also set here, so later code
     * reads them without further lookups.
     */
    private void initializeControls(View view) {
        ivFilter = view.findViewById(R.id.ivFilter);
        whiteColor = ContextCompat.getColor(requireContext(), R.color.white);
        rv_alerts = view.findViewById(R.id.rv_alerts);
        llAlerts = view.findViewById(R.id.llAlerts);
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
        Selectfilter = view.findViewById(R.id.Selectfilter);
        Btndropdown_filter = view.findViewById(R.id.Btndropdown_filter);
        rv_soc_performancereport = view.findViewById(R.id.rv_soc_performancereport);
        performancereport_option = view.findViewById(R.id.performancereport_option);
        performancereport_text = view.findViewById(R.id.performancereport_text);
        rv_soc_displayperformance = view.findViewById(R.id.rv_soc_displayperformance);
        myTeam_option = view.findViewById(R.id.myTeam_option);
        trainingscore_option = view.findViewById(R.id.trainingscore_option);
        trainingscore_text = view.findViewById(R.id.trainingscore_text);
        rv_training_score = view.findViewById(R.id.rv_training_score);
        cvMyTeam = view.findViewById(R.id.cvMyTeam);
        trainingscore_onclick = view.findViewById(R.id.trainingscore_onclick);
        tvdateBME = view.findViewById(R.id.tvdateBME);
        mt_headcount = view.findViewById(R.id.mt_headcount);
        mt_att = view.findViewById(R.id.mt_att);
        mt_att_perc = view.findViewById(R.id.mt_att_perc);
        mt_zso = view.findViewById(R.id.mt_zso);
        mt_zso_perc = view.findViewById(R.id.mt_zso_perc);
        mt_lp = view.findViewById(R.id.mt_lp);
        mt_lp_perc = view.findViewById(R.id.mt_lp_perc);
        sp_total_percent = view.findViewById(R.id.sp_total_percent);
        pr_total_targetCM = view.findViewById(R.id.pr_total_targetCM);
        pr_total_achCM = view.findViewById(R.id.pr_total_achCM);
        pr_total_achCMPerc = view.findViewById(R.id.pr_total_achCMPerc);
        pr_total_achLYCM = view.findViewById(R.id.pr_total_achLYCM);
        tes_title = view.findViewById(R.id.tes_title);
        tes_target = view.findViewById(R.id.tes_target);
        tes_att = view.findViewById(R.id.tes_att);
        tes_score = view.findViewById(R.id.tes_score);
        tes_pass = view.findViewById(R.id.tes_pass);
        tvHeaderMyTeam = view.findViewById(R.id.tvHeaderMyTeam);
        TvCurrentmonth_year = view.findViewById(R.id.TvCurrentmonth_year);
        TVAchivedcurrnetmonthcurrentyear = view.findViewById(R.id.TVAchivedcurrnetmonthcurrentyear);
        TVAchivedcurrnetmonthlastyear = view.findViewById(R.id.TVAchivedcurrnetmonthlastyear);
        tvTrainingcurrentmonthyear = view.findViewById(R.id.tvTrainingcurrentmonthyear);
        tvdisplaycurrentmonthyear = view.findViewById(R.id.tvdisplaycurrentmonthyear);
        idBarChart1 = view.findViewById(R.id.idBarChart1);
        idBarChart2 = view.findViewById(R.id.idBarChart2);
        idBarChart3 = view.findViewById(R.id.idBarChart3);
        idBarChart4 = view.findViewById(R.id.idBarChart4);
        idBarChart5 = view.findViewById(R.id.idBarChart5);


    }

    /**
     * Requests the user's alerts as a JSON array and turns each element into a PresidentAlertDO.
     * AlertId, SmartAppAlertId and Message are required: a missing one throws JSONException, which
     * ends the loop and shows a toast, but the alerts already parsed are still shown.
     * MessageTitle, Title, AlertItemCount and TotalItemCount are each optional and keep their
     * defaults when absent or of the wrong type.
     */
    private void getMyAlerts() {
        // A fresh list per call means a later request never appends to older alerts.
        arrPresidentAlerts = new ArrayList<>();
        // The networking library must be initialised before a request is built. Initialising it
        // here means this request does not rely on another method having done so first.
        AndroidNetworking.initialize(requireContext());
        Log.i("PresidentAPI", "GetAllSmartAlerts: https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "/GetAllSmartAlerts?UserId=" + UserPref.getUserPref().getUserId());
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "/GetAllSmartAlerts?UserId=" + UserPref.getUserPref().getUserId())
                .setTag("PresidentAPI")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null && response.length() > 0) {
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // Elements that carry a Status key are skipped, so a
                                    // status-only element in the array adds no alert.
                                    if (!jsonObject.has("Status")) {
                                        PresidentAlertDO presidentAlertDO = new PresidentAlertDO();

                                        presidentAlertDO.AlertId = jsonObject.getString("AlertId");
                                        presidentAlertDO.SmartAppAlertId = jsonObject.getString("SmartAppAlertId");
                                        // Each optional field has its own try, so one missing
                                        // field does not drop the rest of the alert.
                                        try {
                                            presidentAlertDO.Title = jsonObject.getString("MessageTitle");
                                        } catch (Exception ignored) {
                                        }
                                        try {
                                            presidentAlertDO.AlertTitle = jsonObject.getString("Title");
                                        } catch (Exception ignored) {
                                        }
                                        presidentAlertDO.Message = jsonObject.getString("Message");
                                        try {
                                            presidentAlertDO.AlertItemCount = jsonObject.getInt("AlertItemCount");
                                        } catch (Exception ignored) {
                                        }
                                        try {
                                            presidentAlertDO.TotalItemCount = jsonObject.getInt("TotalItemCount");
                                        } catch (Exception ignored) {
                                        }
                                        arrPresidentAlerts.add(presidentAlertDO);
                                    }
                                }


                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // This runs even when the array was empty or parsing stopped early. The
                        // strip's visibility therefore always matches the list built from this
                        // response.
                        refreshAdapter();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure only a toast is shown, and the strip keeps whatever
                        // visibility it already had.
                        Toast.makeText(requireContext(), anError.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows the strip and its container with the alerts when there is at least one; otherwise it
     * hides both.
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
     * Fetches the dashboard for the current year and month and binds every section from it. The
     * training dropdown and both API maps are replaced before the request, so their contents come
     * only from this response. A body that fails to parse leaves bmeDashBoardDo null, closes the
     * dialog and binds nothing.
     */
    private void getApiData1() {
        performReportDropdownList2 = new ArrayList<>();
        hashTE_APIs = new HashMap<>();
        hashTEAM_APIs = new HashMap<>();
        AndroidNetworking.initialize(getActivity());
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding one sends 1 for January through 12 for December.
        int month = calendar.get(Calendar.MONTH) + 1;
        Log.e("GetDashboardByBMEUser", "REQUEST: https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDashboardByBMEUser?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=0&Year=" + year + "&Month=" + month);
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDashboardByBMEUser?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=0 &Year=" + year + " &Month=" + month)
                .setTag("Test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("GetDashboardByBMEUser", "Response : " + response);
                        if (response != null) {
                            Gson gson = new Gson();
                            try {
                                // Gson maps the body onto BMEDashBoardDo and leaves fields absent
                                // from the JSON at their defaults. That is why each section below
                                // checks its list for null before use.
                                bmeDashBoardDo = gson.fromJson(response, BMEDashBoardDo.class);
                            } catch (JsonParseException e) {
                                bmeDashBoardDo = null;
                            }
                            if (bmeDashBoardDo == null) {
                                loading.dismiss();
                                return;
                            }
                            // All view updates are posted to the UI thread, so binding stays on
                            // that thread whichever thread delivers the response.
                            requireActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    MyTeamBMESub myTeamBMESub = null;
                                    // Team section: every header goes to the team menu, and the
                                    // first entry's first sub entry fills the team row. That
                                    // entry's header becomes the team caption. Headers and their
                                    // APIs also go into the training dropdown and into
                                    // hashTEAM_APIs.
                                    if (bmeDashBoardDo != null && bmeDashBoardDo.myTeam != null && bmeDashBoardDo.myTeam.size() > 0) {
                                        for (MyTeamBME myTeamBM : bmeDashBoardDo.myTeam) {
                                            performReportDropdownList3.add(myTeamBM.header);
                                        }
                                        if (bmeDashBoardDo.myTeam.get(0).myTeamBMESubs != null && bmeDashBoardDo.myTeam.get(0).myTeamBMESubs.size() > 0) {
                                            myTeamBMESub = bmeDashBoardDo.myTeam.get(0).myTeamBMESubs.get(0);
                                        }
                                        tvHeaderMyTeam.setText(bmeDashBoardDo.myTeam.get(0).header);
                                        for (MyTeamBME myTeamBM : bmeDashBoardDo.myTeam) {
                                            performReportDropdownList2.add(myTeamBM.header);
                                            hashTEAM_APIs.put(myTeamBM.header, myTeamBM.API);
                                        }
                                    }
                                    // This is called even with no team data, so a null sub entry
                                    // clears the row instead of leaving older numbers on screen.
                                    bindMYteamsubdata(myTeamBMESub);
                                    // Performance reports are bound only when the main list is
                                    // non-empty, so display reports on their own are not shown.
                                    // The adapter starts empty, and BindPerformanceReports
                                    // refreshes it with the sell-out group.
                                    if (bmeDashBoardDo.performanceReports != null && bmeDashBoardDo.performanceReports.size() > 0) {
                                        performanceReportAdaptercategory = new PerformanceReportAdaptercategory(getActivity(), new ArrayList<>());
                                        rv_soc_performancereport.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                        rv_soc_performancereport.setAdapter(performanceReportAdaptercategory);
                                        BindPerformanceReports(bmeDashBoardDo.performanceReports, bmeDashBoardDo.performanceReportsDisplay);
                                    }
                                    // The display-share adapter receives the response list as it
                                    // is.
                                    sharePercentageAdaptercategory = new SharePercentageAdaptercategory(getActivity(), bmeDashBoardDo.displayPerformances);
                                    rv_soc_displayperformance.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                    rv_soc_displayperformance.setAdapter(sharePercentageAdaptercategory);
                                    // Sums each display entry's share value into the total
                                    // caption. If those values are fractional, the compound int
                                    // assignment truncates the running total after each addition:
                                    // 10.6 then 20.7 gives 10, then 30.
                                    int totalPercent = 0;
                                    if (bmeDashBoardDo.displayPerformances != null)
                                    for (DisplayPerformances displayPerformances : bmeDashBoardDo.displayPerformances) {
                                        totalPercent += displayPerformances.haierPerc;
                                    }
                                    sp_total_percent.setText(totalPercent + "");
                                    // Training section: the totals come from the first training
                                    // group only. target is added as a number, while attempt and
                                    // passed are parsed from strings. A parse failure stops that
                                    // row's sums at the failing field and keeps what was added
                                    // before it.
                                    if (bmeDashBoardDo.training != null && bmeDashBoardDo.training.size() > 0 && bmeDashBoardDo.training.get(0).trainingBmeSubs != null && bmeDashBoardDo.training.get(0).trainingBmeSubs.size() > 0) {
                                        double totalTarget = 0, totalAttempt = 0, totalScore = 0;
                                        for (TrainingBME trainingBME : bmeDashBoardDo.training.get(0).trainingBmeSubs) {
                                            try {
                                                totalTarget += trainingBME.target;
                                                totalAttempt += Double.parseDouble(trainingBME.attempt);
                                                totalScore += Double.parseDouble(trainingBME.passed);
                                            } catch (Exception ex) {
                                                totalAttempt += 0;
                                                totalScore += 0;
                                                ex.printStackTrace();
                                            }
                                        }

                                        // Training titles and their APIs follow the team headers
                                        // in the dropdown list and also fill hashTE_APIs.
                                        for (TrainingBMEDO trainingBMEDO : bmeDashBoardDo.training) {
                                            performReportDropdownList2.add(trainingBMEDO.title);
                                            hashTE_APIs.put(trainingBMEDO.title, trainingBMEDO.API);
                                        }

                                        tes_target.setText((int) totalTarget + "");
                                        tes_att.setText((int) totalAttempt + "");
                                        // The score is passed over attempts as a truncated
                                        // percentage: attempts of 40 and 60 with 30 and 45 passed
                                        // give 75 / 100 = 75%. With no attempts, 0/0 is NaN, which
                                        // the int cast turns into 0%.
                                        double percentScore = (totalScore / totalAttempt) * 100;
                                        tes_score.setText((int) percentScore + "%");
                                        tes_pass.setText((int) totalScore + "");

                                        // The adapter gets the first group's list itself;
                                        // UpdateTraininEffectiveness later hands it a copied list
                                        // through refresh.
                                        trainingScoresAdaptercategory = new TrainingScoresAdaptercategory(requireContext(), bmeDashBoardDo.training.get(0).trainingBmeSubs);
                                        rv_training_score.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                        rv_training_score.setAdapter(trainingScoresAdaptercategory);
                                    }
                                    // One menu entry per report, in response order, with duplicate
                                    // titles kept. showDropDown opens the menu only once at least
                                    // two entries are present.
                                    if (bmeDashBoardDo != null && bmeDashBoardDo.performanceReports != null && bmeDashBoardDo.performanceReports.size() > 0) {
                                        for (PerformanceReportBME performanceReportBME : bmeDashBoardDo.performanceReports) {
                                            performReportDropdownList.add(performanceReportBME.title);
                                        }
                                    }
                                    // Summary and PJP charts are built only when their source
                                    // lists have entries, because getBarEntriesTwo and
                                    // getBarEntriesOne iterate those lists without a null check.
                                    if (bmeDashBoardDo.summaries != null && bmeDashBoardDo.summaries.size() > 0) {
                                        if (bmeDashBoardDo.summaries != null) {
                                            dashboardBarCharts(view);
                                        }
                                    }
                                    if (bmeDashBoardDo.pJPPerformances != null && bmeDashBoardDo.pJPPerformances.size() > 0) {
                                        if (bmeDashBoardDo.pJPPerformances != null) {
                                            pjpBarCharts(view);
                                        }
                                    }
                                    loading.dismiss();
                                }
                            });
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request shows the server error dialog and closes the progress
                        // dialog if it is still up; no section is bound.
                        DialogUtil.showServerError();
                        if (loading != null && loading.isShowing())
                            loading.dismiss();
                    }
                });
    }

    /**
     * Recomputes the training totals and rows for a title picked in the training dropdown. The
     * first group whose title matches case-insensitively supplies a copy of its rows. A title with
     * no matching group, such as a team header from the same menu, leaves the list empty, so the
     * totals show 0, the score shows 0% and the table empties. Nothing changes when the response
     * had no training groups.
     */
    public void UpdateTraininEffectiveness(String title) {
        ArrayList<TrainingBME> trainingBMEDOArrayList = new ArrayList<>();
        if (bmeDashBoardDo.training != null && bmeDashBoardDo.training.size() > 0) {
            for (TrainingBMEDO trainingBMEDO : bmeDashBoardDo.training) {
                if (title.equalsIgnoreCase(trainingBMEDO.title)) {
                    if (trainingBMEDO.trainingBmeSubs != null)
                        trainingBMEDOArrayList = new ArrayList<>(trainingBMEDO.trainingBmeSubs);
                    break;
                }
            }

            // Uses the same summing rule as the first training binding, so a row whose attempt or
            // passed fails to parse contributes only the fields before the failure.
            double totalTarget = 0, totalAttempt = 0, totalScore = 0;
            if (trainingBMEDOArrayList.size() > 0) {
                for (TrainingBME trainingBME : trainingBMEDOArrayList) {
                    try {
                        totalTarget += trainingBME.target;
                        totalAttempt += Double.parseDouble(trainingBME.attempt);
                        totalScore += Double.parseDouble(trainingBME.passed);
                    } catch (Exception ex) {
                        totalAttempt += 0;
                        totalScore += 0;
                        ex.printStackTrace();
                    }
                }
            }

            // The percentage is truncated as in getApiData1; an empty selection gives 0/0, which
            // the int cast shows as 0%.
            double percentScore = (totalScore / totalAttempt) * 100;
            tes_target.setText((int) totalTarget + "");
            tes_att.setText((int) totalAttempt + "");
            tes_score.setText((int) percentScore + "%");
            tes_pass.setText((int) totalScore + "");
            // The adapter exists only if the first response had training rows; otherwise only the
            // totals row changes.
            if (trainingScoresAdaptercategory != null) {
                trainingScoresAdaptercategory.refresh(trainingBMEDOArrayList);
            }
        }
    }

    /**
     * Opens the per-user training screen with the title-to-API map and 0. The first training
     * group's API is added as the API argument only when that group has rows. Like transferTo, it
     * reads bmeDashBoardDo directly and pushes the new screen onto the back stack.
     */
    @Override
    public void onOptionSelected() {
        Bundle arg1 = new Bundle();
        TrainigCountUserWiseFragment trainigCountUserWiseFragment = new TrainigCountUserWiseFragment(hashTE_APIs, 0);
        if (bmeDashBoardDo.training != null && bmeDashBoardDo.training.size() > 0 && bmeDashBoardDo.training.get(0) != null && bmeDashBoardDo.training.get(0).trainingBmeSubs != null
                && bmeDashBoardDo.training.get(0).trainingBmeSubs.size() > 0) {
            arg1.putString("API", bmeDashBoardDo.training.get(0).API);
            trainigCountUserWiseFragment.setArguments(arg1);
        }
        FragmentManager fm1 = main2Activity.getSupportFragmentManager();
        FragmentTransaction ft1 = fm1.beginTransaction();
        ft1.replace(R.id.frame, trainigCountUserWiseFragment);
        ft1.addToBackStack(null);
        ft1.commit();
    }

    /**
     * Fills the seven team-row fields from one sub entry and wraps each of the three percentages
     * in parentheses. A null argument clears every field; setMyTeam and getApiData1 pass null when
     * a header has no data.
     */
    public void bindMYteamsubdata(MyTeamBMESub myTeamBMESub) {
        if (myTeamBMESub != null) {
            mt_headcount.setText(myTeamBMESub.headCount);
            mt_att.setText(myTeamBMESub.attendance);
            mt_att_perc.setText("(" + myTeamBMESub.attendancePer + ")");
            mt_zso.setText(myTeamBMESub.zeroSellOut);
            mt_zso_perc.setText("(" + myTeamBMESub.zeroSellOutPerc + ")");
            mt_lp.setText(myTeamBMESub.lowProductivity);
            mt_lp_perc.setText("(" + myTeamBMESub.lowProductivityPerc + ")");
        } else {
            mt_headcount.setText("");
            mt_att.setText("");
            mt_att_perc.setText("");
            mt_zso.setText("");
            mt_zso_perc.setText("");
            mt_lp.setText("");
            mt_lp_perc.setText("");
        }
    }

    /**
     * Builds the volume, value and display summary charts in that order, then tints the first tab
     * so it reads as selected. Each builder reassigns the shared data-set fields.
     */
    private void dashboardBarCharts(View view) {
        idBarChart1_graph(view);
        method5(view);
        idBarChart3_graph(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
        }
    }

    /**
     * Volume chart: the target and achievement sets are drawn side by side with rounded bars
     * through CustomBarChartRender. With bar width 0.35, group space 0.1 and bar space 0.1, each
     * group spans 0.1 + 2 × (0.35 + 0.1) = 1.0 x unit. Groups therefore line up with the
     * granularity of 1 and the centred labels from VolumeData.
     */
    private void idBarChart1_graph(View view) {

        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart1, idBarChart1.getAnimator(), idBarChart1.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart1.setRenderer(customBarChartRender);
        idBarChart1.animateXY(1500, 1500);
        // The outer list holds target entries at index 0 and achievement entries at index 1. It is
        // empty when the summary has no rows, and in that case both sets are drawn empty.
        ArrayList<ArrayList<BarEntry>> arrBarEntry = getBarEntriesTwo("Volume Achievement");
        if (arrBarEntry != null && arrBarEntry.size() > 0) {
            barDataSet1 = new BarDataSet(arrBarEntry.get(0), "ValueTarget");
            barDataSet1.setColor(context.getResources().getColor(R.color.winit_blue));
            if (arrBarEntry != null && arrBarEntry.size() > 1) {
                barDataSet2 = new BarDataSet(arrBarEntry.get(1), "ValueAch");
            }
            barDataSet2.setColor(Color.parseColor("#CCCF22"));
        } else {
            barDataSet1 = new BarDataSet(new ArrayList<>(), "ValueTarget");
            barDataSet1.setColor(context.getResources().getColor(R.color.winit_blue));
            barDataSet2 = new BarDataSet(new ArrayList<>(), "ValueAch");
            barDataSet2.setColor(Color.parseColor("#CCCF22"));
        }

        BarData theData = new BarData(barDataSet1, barDataSet2);
        theData.setValueTextSize(10f);
        theData.setBarWidth(0.35f);
        Legend legend = idBarChart1.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);
        XAxis xAxis = idBarChart1.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(VolumeData));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0.0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        // Y-Axis style
        idBarChart1.getAxisRight().setEnabled(false);
        YAxis yAxis = idBarChart1.getAxisLeft();
        yAxis.setAxisMinimum(0.0f);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        // The visible range and the grouping act on the chart's data, so they come after setData.
        // groupBars repositions the entries starting from x = 0.
        idBarChart1.setData(theData);
        idBarChart1.getDescription().setEnabled(false);
        idBarChart1.getXAxis().setAxisMinimum(0);
        idBarChart1.animate();
        idBarChart1.getDescription().setEnabled(false);
        idBarChart1.setExtraTopOffset(10f);
        idBarChart1.setHighlightPerTapEnabled(false);
        idBarChart1.setDoubleTapToZoomEnabled(false);
        idBarChart1.setDragEnabled(true);
        // At most five groups show at once; dragging, enabled just above, scrolls to the rest.
        idBarChart1.setVisibleXRangeMaximum(5);
        idBarChart1.setHighlightPerTapEnabled(false);
        idBarChart1.setHighlightPerDragEnabled(false);
        idBarChart1.groupBars(0, .1f, .1f);
    }

    /**
     * Value chart: one achievement set with no grouping, so the bars stay at the x positions 1, 2,
     * 3 that getBarEntriesTwo gave them. ValueData carries a blank label at index 0 so the index
     * formatter labels x = 1 with the first header. The axis starts at 0.5, half a unit before the
     * first bar.
     */
    private void method5(View view) {

        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart2, idBarChart2.getAnimator(), idBarChart2.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart2.setRenderer(customBarChartRender);
        idBarChart2.animateXY(1500, 1500);
        ArrayList<ArrayList<BarEntry>> arrBarEntry = getBarEntriesTwo("Value Achievement");
        if (arrBarEntry != null && arrBarEntry.size() > 0) {
            // Index 1 of the outer list is the achievement series; the target series at index 0 is
            // not drawn in this chart.
            barDataSet1 = new BarDataSet(arrBarEntry.get(1), "ValueAch");

        } else {
            barDataSet1 = new BarDataSet(new ArrayList<>(), "ValueAch");
        }
        barDataSet1.setColor(getContext().getResources().getColor(R.color.yellow));
        BarData theData = new BarData(barDataSet1);
        theData.setValueTextSize(10f);
        theData.setBarWidth(0.35f);
        Legend legend = idBarChart2.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);
        // Y-Axis style
        idBarChart2.getAxisRight().setEnabled(false);
        YAxis yAxis = idBarChart2.getAxisLeft();
        yAxis.setAxisMinimum(0.0f);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        XAxis xAxis = idBarChart2.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(ValueData));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        idBarChart2.setRenderer(customBarChartRender);
        idBarChart2.animateXY(1500, 1500);
        idBarChart2.setData(theData);
        idBarChart2.getDescription().setEnabled(false);
        // Five bars show at once; set after setData so the range applies to the loaded entries.
        idBarChart2.setVisibleXRangeMaximum(5);
        idBarChart2.getXAxis().setAxisMinimum(0.5f);
        idBarChart2.animate();
    }

    /**
     * Display chart: target and achievement are grouped like the volume chart, with a group width
     * of 1.0 from the same 0.35, 0.1 and 0.1 settings. Each series is null-checked on its own and
     * replaced with an empty set if missing. Four groups show at once.
     */
    private void idBarChart3_graph(View view) {
        idBarChart3.setExtraTopOffset(10f);
        idBarChart3.setHighlightPerTapEnabled(false);
        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart3, idBarChart3.getAnimator(), idBarChart3.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart3.setRenderer(customBarChartRender);
        idBarChart3.animateXY(1500, 1500);
        ArrayList<ArrayList<BarEntry>> arrBarEntry = getBarEntriesTwo("Display Achievement");
        if (arrBarEntry.size() > 0 && arrBarEntry.get(0) != null) {
            barDataSet1 = new BarDataSet(arrBarEntry.get(0), "ValueTarget");
        } else {
            barDataSet1 = new BarDataSet(new ArrayList<>(), "ValueTarget");
        }
        barDataSet1.setColor(getContext().getResources().getColor(R.color.colour_dive_assortment));
        if (arrBarEntry.size() > 1 && arrBarEntry.get(1) != null) {
            barDataSet2 = new BarDataSet(arrBarEntry.get(1), "ValueAch");
        } else {
            barDataSet2 = new BarDataSet(new ArrayList<>(), "ValueAch");
        }
        barDataSet2.setColor(getContext().getResources().getColor(R.color.winit_blue));

        BarData theData = new BarData(barDataSet1, barDataSet2);
        theData.setValueTextSize(10f);
        theData.setValueTextSize(10f);
        theData.setBarWidth(0.35f);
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
        xAxis.setAxisMinimum(0.0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        idBarChart3.getAxisRight().setEnabled(false);
        YAxis yAxis = idBarChart3.getAxisLeft();
        yAxis.setAxisMinimum(0.0f);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        idBarChart3.setData(theData);
        idBarChart3.getDescription().setEnabled(false);
        idBarChart3.getXAxis().setAxisMinimum(0);
        idBarChart3.animate();
        idBarChart3.getDescription().setEnabled(false);
        idBarChart3.setDragEnabled(true);
        idBarChart3.setVisibleXRangeMaximum(4);
        idBarChart3.groupBars(0, .1f, .1f);
        // invalidate forces a redraw with the new data and renderer.
        idBarChart3.invalidate();
    }

    /**
     * Builds the monthly PJP and coverage charts, then tints the first PJP tab so it reads as
     * selected.
     */
    private void pjpBarCharts(View view) {
        idBarChart4_graph(view);
        idBarChart5_graph(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pjp_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
        }
    }

    /**
     * Monthly PJP chart: the planned, visited and top-outlet series are grouped three per x unit.
     * Bar width 0.27, group space 0.1 and bar space 0.03 give 0.1 + 3 × (0.27 + 0.03) = 1.0 unit
     * per group. That matches the granularity of 1 and the centred MonthlyData labels.
     */
    private void idBarChart4_graph(View view) {

        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart4, idBarChart4.getAnimator(), idBarChart4.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart4.setRenderer(customBarChartRender);
        idBarChart4.animateXY(1500, 1500);
        ArrayList<ArrayList<BarEntry>> arrBarEntry = getBarEntriesOne("Monthly PJP");
        // getBarEntriesOne returns an empty outer list when there are no rows, so it is padded to
        // three empty series to keep the index reads below in range.
        while (arrBarEntry.size() < 3) {
            arrBarEntry.add(new ArrayList<>());
        }
        barDataSet1 = new BarDataSet(arrBarEntry.get(0), "planned");
        barDataSet1.setColor(getContext().getResources().getColor(R.color.winit_blue));
        barDataSet2 = new BarDataSet(arrBarEntry.get(1), "Visted");
        barDataSet2.setColor(Color.parseColor("#B8DFAA"));
        BarDataSet barDataSet3 = new BarDataSet(arrBarEntry.get(2), "Top Outlets");
        barDataSet3.setColor(Color.parseColor("#4EB12C"));
        BarData barData = new BarData(barDataSet1, barDataSet2, barDataSet3);
        barData.setValueTextSize(10f);
        barData.setValueTextColor(Color.BLACK);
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

        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        // The x-label offset and the extra bottom offset leave room under the bars for the labels.
        xAxis.setYOffset(20f);
        // Y-Axis style
        idBarChart4.getAxisRight().setEnabled(false);
        YAxis yAxis = idBarChart4.getAxisLeft();
        yAxis.setAxisMinimum(0.0f);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        idBarChart4.setDoubleTapToZoomEnabled(false);
        idBarChart4.setData(barData);
        idBarChart4.getDescription().setEnabled(false);
        idBarChart4.getXAxis().setAxisMinimum(0);
        idBarChart4.animate();
        idBarChart4.getDescription().setEnabled(false);
        idBarChart4.setDragEnabled(true);
        idBarChart4.setVisibleXRangeMaximum(4);
        idBarChart4.setExtraTopOffset(10f);
        idBarChart4.setExtraBottomOffset(20f);
        idBarChart4.setHighlightPerTapEnabled(false);
        // Values are drawn inside the bars rather than above them.
        idBarChart4.setDrawValueAboveBar(false);
        // The bar width is set before groupBars because grouping uses it to place each bar within
        // its group.
        barData.setBarWidth(0.27f);
        idBarChart4.groupBars(0, .1f, .03f);
        idBarChart4.invalidate();
    }

    /**
     * Coverage chart: the planned and visited series are grouped at 0.1 + 2 × (0.35 + 0.1) = 1.0
     * unit per group. The top-outlet series that getBarEntriesOne also returns is not drawn here.
     */
    private void idBarChart5_graph(View view) {
        idBarChart5.setExtraTopOffset(10f);
        idBarChart5.setExtraBottomOffset(10f);
        idBarChart5.setHighlightPerTapEnabled(false);
        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart5, idBarChart5.getAnimator(), idBarChart5.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart5.setRenderer(customBarChartRender);
        idBarChart5.animateXY(1500, 1500);
        ArrayList<ArrayList<BarEntry>> arrBarEntry = getBarEntriesOne("Coverage");
        // Padded to two series so the reads below stay in range when the section has no rows.
        while (arrBarEntry.size() < 2) {
            arrBarEntry.add(new ArrayList<>());
        }
        barDataSet1 = new BarDataSet(arrBarEntry.get(0), "planned");
        barDataSet1.setColor(getContext().getResources().getColor(R.color.winit_blue));
        barDataSet2 = new BarDataSet(arrBarEntry.get(1), "Visted");
        barDataSet2.setColor(Color.parseColor("#B8DFAA"));
        BarData barData = new BarData(barDataSet1, barDataSet2);
        barData.setValueTextSize(7f);
        barData.setBarWidth(.35f);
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
        xAxis.setAxisMinimum(0.0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setYOffset(20f);
        idBarChart5.getAxisRight().setEnabled(false);
        YAxis yAxis = idBarChart5.getAxisLeft();
        yAxis.setAxisMinimum(0.0f);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        idBarChart5.setData(barData);
        idBarChart5.getDescription().setEnabled(false);
        idBarChart5.getXAxis().setAxisMinimum(0);
        idBarChart5.animate();
        idBarChart5.getDescription().setEnabled(false);
        idBarChart5.setDragEnabled(true);
        idBarChart5.setVisibleXRangeMaximum(4);
        idBarChart5.groupBars(0, .1f, .1f);
        idBarChart5.invalidate();
    }

    /**
     * Turns the PJP section named by key into three entry lists, planned, visited and top outlets,
     * with one entry per row at x = 1, 2, 3. The values arrive as strings and are parsed with
     * Float.parseFloat. The outer list is empty when the section is missing or has no rows, and
     * MonthlyData or CoverageData is assigned only when rows exist.
     */
    private ArrayList<ArrayList<BarEntry>> getBarEntriesOne(String key) {
        HashMap<String, PJPPerformanceBME> hashPJPPerformance = new HashMap<>();
        ArrayList<PJPPerformanceBMESubSub> PJPPerformanceBMESubSubs = new ArrayList<>();
        ArrayList<BarEntry> planned = new ArrayList<>();
        ArrayList<BarEntry> Visted = new ArrayList<>();
        ArrayList<BarEntry> TopOutlets = new ArrayList<>();
        ArrayList<ArrayList<BarEntry>> arrBarEntryMain = new ArrayList<>();
        // Iterates a copy because the loop writes into the original list. A Monthly PJP entry is
        // stored at index 0, and a Coverage entry at index 1 when the list has at least two
        // entries, replacing whatever was there.
        for (PJPPerformanceBME pjpPerformanceBME : new ArrayList<>(bmeDashBoardDo.pJPPerformances)) {
            if (pjpPerformanceBME.title.equalsIgnoreCase("Monthly PJP")) {
                bmeDashBoardDo.pJPPerformances.set(0, pjpPerformanceBME);
                hashPJPPerformance.put("Monthly PJP", pjpPerformanceBME);
            } else if (pjpPerformanceBME.title.equalsIgnoreCase("Coverage")) {
                if (bmeDashBoardDo.pJPPerformances.size() > 1) {
                    bmeDashBoardDo.pJPPerformances.set(1, pjpPerformanceBME);
                }
                hashPJPPerformance.put("Coverage", pjpPerformanceBME);
            }
        }
        // Only the two known titles select rows; any other key yields an empty row list.
        switch (key) {
            case "Monthly PJP":
                if (hashPJPPerformance.get(key) != null && hashPJPPerformance.get(key).pJPPerformanceBMESubSubs != null) {
                    PJPPerformanceBMESubSubs.addAll(hashPJPPerformance.get(key).pJPPerformanceBMESubSubs);
                }
                break;
            case "Coverage":
                if (hashPJPPerformance.get(key) != null && hashPJPPerformance.get(key).pJPPerformanceBMESubSubs != null) {
                    PJPPerformanceBMESubSubs.addAll(hashPJPPerformance.get(key).pJPPerformanceBMESubSubs);
                }
                break;
            default:
                PJPPerformanceBMESubSubs = new ArrayList<>();
                break;
        }
        if (PJPPerformanceBMESubSubs.size() > 0) {
            // x positions start at 1 and rise by one per row. Header labels are collected in the
            // same order, so label i belongs to row i.
            float i = 1;
            ArrayList<String> xAxisValues = new ArrayList<>();
            for (PJPPerformanceBMESubSub pjpPerformanceBME : PJPPerformanceBMESubSubs) {
                try {
                    xAxisValues.add(pjpPerformanceBME.header);
                    planned.add(new BarEntry(i, Float.parseFloat(pjpPerformanceBME.planned)));
                    Visted.add(new BarEntry(i, Float.parseFloat(pjpPerformanceBME.visited)));
                    TopOutlets.add(new BarEntry(i, Float.parseFloat(pjpPerformanceBME.topOutlets)));
                } catch (Exception ex) {
                    planned.add(new BarEntry(i, (float) 0));
                    Visted.add(new BarEntry(i, (float) 0));
                    TopOutlets.add(new BarEntry(i, (float) 0));
                    ex.printStackTrace();
                }
                i++;
            }
            arrBarEntryMain.add(planned);
            arrBarEntryMain.add(Visted);
            arrBarEntryMain.add(TopOutlets);

            switch (key) {
                case "Monthly PJP":
                    // A copy of the labels is stored, so later changes to the local list do not
                    // reach the chart's formatter.
                    MonthlyData = new ArrayList<>(xAxisValues);
                    break;
                case "Coverage":
                    CoverageData = new ArrayList<>(xAxisValues);
                    break;
                default:
                    break;
            }
        }
        return arrBarEntryMain;
    }

    // Builds the target and achievement bar entries for the given summary title.
    private ArrayList<ArrayList<BarEntry>> getBarEntriesTwo(String keyNew) {
        ArrayList<BarEntry> barEntriesTarget = new ArrayList<>();
        ArrayList<BarEntry> barEntriesAch = new ArrayList<>();
        ArrayList<BarEntry> barEntriesTemp = new ArrayList<>();
        ArrayList<SummaryBMESub> summaryBMESubArrayList = new ArrayList<>();
        ArrayList<ArrayList<BarEntry>> arrBarEntryMain = new ArrayList<>();
        HashMap<String, SummaryBME> hashSummary = new HashMap<>();
        // Requires summaries to be non-null, which the caller checks before dashboardBarCharts
        // runs. When two summaries share a title, the later one replaces the earlier in the map.
        for (SummaryBME summary : bmeDashBoardDo.summaries) {
            if (summary.title.equalsIgnoreCase("Volume Achievement")) {
                hashSummary.put("Volume Achievement", summary);
            } else if (summary.title.equalsIgnoreCase("Value Achievement")) {
                hashSummary.put("Value Achievement", summary);
            } else if (summary.title.equalsIgnoreCase("Display Achievement")) {
                hashSummary.put("Display Achievement", summary);
            }
        }

        // Only the three known titles select rows; any other key gives an empty row list and
        // therefore an empty outer list.
        switch (keyNew) {
            case "Volume Achievement":
                if (hashSummary.get(keyNew) != null && hashSummary.get(keyNew).summaryBMESubs != null) {
                    summaryBMESubArrayList.addAll(hashSummary.get(keyNew).summaryBMESubs);
                }
                break;
            case "Value Achievement":
                if (hashSummary.get(keyNew) != null && hashSummary.get(keyNew).summaryBMESubs != null) {
                    summaryBMESubArrayList.addAll(hashSummary.get(keyNew).summaryBMESubs);
                }
                break;
            case "Display Achievement":
                if (hashSummary.get(keyNew) != null && hashSummary.get(keyNew).summaryBMESubs != null) {
                    summaryBMESubArrayList.addAll(hashSummary.get(keyNew).summaryBMESubs);
                }
                break;
            default:
                summaryBMESubArrayList = new ArrayList<>();
                break;
        }
        if (summaryBMESubArrayList.size() > 0) {
            // Each row becomes one target entry and one achievement entry at x = 1, 2, 3, with its
            // header as the label. A failure while reading a row records zeros for both series at
            // that x.
            float i = 1;
            ArrayList<String> xAxisValues = new ArrayList<>();
            for (SummaryBMESub summaryBMESub : summaryBMESubArrayList) {
                try {
                    xAxisValues.add(summaryBMESub.header);
                    barEntriesTarget.add(new BarEntry(i, summaryBMESub.valueTarget));
                    barEntriesAch.add(new BarEntry(i, summaryBMESub.valueAch));
                } catch (Exception ex) {
                    barEntriesTarget.add(new BarEntry(i, (float) 0));
                    barEntriesAch.add(new BarEntry(i, (float) 0));
                    ex.printStackTrace();
                }
                i++;
            }
            // Index 0 holds targets and index 1 holds achievements; every summary chart builder
            // relies on this order.
            arrBarEntryMain.add(barEntriesTarget);
            arrBarEntryMain.add(barEntriesAch);
            switch (keyNew) {
                case "Volume Achievement":
                    VolumeData = new ArrayList<>(xAxisValues);
                    break;
                case "Value Achievement":
                    // The value chart is the only ungrouped summary chart, so its labels get a
                    // blank first entry. Headers A, B become "", A, B, and the bar at x = 1 is
                    // labelled A.
                    xAxisValues.add(0, "");
                    ValueData = new ArrayList<>(xAxisValues);
                    break;
                case "Display Achievement":
                    DisplayData = new ArrayList<>(xAxisValues);
                    break;
                default:
                    break;
            }

        }
        return arrBarEntryMain;
    }


    /**
     * Lists each report title as a menu item whose id is its index. Picking Sell Out or Display,
     * in any case, maps to the stored SellOut or Display key; any other title uses an empty key.
     * The matching group refreshes the report list and the totals row, and the caption shows the
     * picked title.
     */
    public void showDropDown(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);
        for (int i = 0; i < performReportDropdownList.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, performReportDropdownList.get(i));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                String headerKey = "";
                if (performReportDropdownList.get(menuItem.getItemId()).equalsIgnoreCase("Sell Out")) {
                    headerKey = SellOut;
                } else if (performReportDropdownList.get(menuItem.getItemId()).equalsIgnoreCase("Display")) {
                    headerKey = Display;
                }

                // Before any report has been bound the map is null, so only the caption changes.
                if (hashPerformanceReportsbme != null) {
                    ArrayList<PerformanceReportBME> reports = hashPerformanceReportsbme.get(headerKey);
                    // A key with no group gives null. The adapter turns null into an empty list,
                    // and the totals treat it as no reports, showing zeros and (0%).
                    performanceReportAdaptercategory.refresh(reports);
                    CalcTotalPerformanceReports(reports != null ? reports : new ArrayList<>());
                }
                performancereport_text.setText(performReportDropdownList.get(menuItem.getItemId()));
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Training dropdown: the picked text becomes the caption and is passed to
     * UpdateTraininEffectiveness as a training title.
     */
    private void showDropDown1(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);
        for (int i = 0; i < performReportDropdownList2.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, performReportDropdownList2.get(i));   // data for drop down item
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The item id is the index the item was added with, so it reads back the same
                // entry of performReportDropdownList2.
                trainingscore_text.setText(performReportDropdownList2.get(menuItem.getItemId()));
                UpdateTraininEffectiveness(performReportDropdownList2.get(menuItem.getItemId()));
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Team dropdown: the item's title, not its index, is passed to setMyTeam.
     */
    private void showDropDown3(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);

        for (int i = 0; i < performReportDropdownList3.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, performReportDropdownList3.get(i));   // data for drop down item
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                setMyTeam(menuItem.getTitle().toString());
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Groups both report lists by header into hashPerformanceReportsbme, main reports first, so a
     * header present in both lists collects entries from each. It then records the keys containing
     * "sell" and "display" and shows the sell-out group with its totals when such a key exists. If
     * several keys contain the same word, the last one in HashMap iteration order is kept.
     */
    private void BindPerformanceReports(ArrayList<PerformanceReportBME> performanceReports, ArrayList<PerformanceReportBME> performanceReportsDisplay) {
        // A new map per call means groups from an earlier response never mix with this one.
        hashPerformanceReportsbme = new HashMap<>();
        if (performanceReports != null && performanceReports.size() > 0) {
            ArrayList<PerformanceReportBME> catList;
            for (PerformanceReportBME performanceReportBM : performanceReports) {
                catList = hashPerformanceReportsbme.get(performanceReportBM.header);
                if (catList == null) {
                    catList = new ArrayList<>();
                }
                catList.add(performanceReportBM);
                hashPerformanceReportsbme.put(performanceReportBM.header, catList);
            }
        }

        if (performanceReportsDisplay != null && performanceReportsDisplay.size() > 0) {
            ArrayList<PerformanceReportBME> catList;
            for (PerformanceReportBME performanceReportBM : performanceReportsDisplay) {
                catList = hashPerformanceReportsbme.get(performanceReportBM.header);
                if (catList == null) {
                    catList = new ArrayList<>();
                }
                catList.add(performanceReportBM);
                hashPerformanceReportsbme.put(performanceReportBM.header, catList);
            }
        }

        // Matching uses the lowercased, trimmed key, but the original key is stored so later
        // lookups still find it in the map.
        for (Map.Entry<String, ArrayList<PerformanceReportBME>> entry : hashPerformanceReportsbme.entrySet()) {
            if (entry.getKey().toLowerCase().trim().contains("sell")) {
                SellOut = entry.getKey();
            }
            if (entry.getKey().toLowerCase().trim().contains("display")) {
                Display = entry.getKey();
            }
        }

        // Shows the sell-out group and its totals only when its key is present in this map.
        // Otherwise the adapter keeps the empty list it was created with.
        if (hashPerformanceReportsbme != null && hashPerformanceReportsbme.containsKey(SellOut)) {
            performanceReportAdaptercategory.refresh(hashPerformanceReportsbme.get(SellOut));
            CalcTotalPerformanceReports(hashPerformanceReportsbme.get(SellOut));
        }
    }

    /**
     * Sums target, achievement and last-year achievement over every subcategory of every report
     * into the totals row. Each total is truncated to an int for display, so 120.9 shows as 120.
     */
    private void CalcTotalPerformanceReports(ArrayList<PerformanceReportBME> performanceReportBMEArrayList) {
        float totalTarget = 0, totalAch = 0, totalAchLY = 0;
        for (PerformanceReportBME performanceReportBME : performanceReportBMEArrayList) {
            float subTargetCM = 0;
            float subAchCM = 0, subAchCMPerc = 0;
            float subAchLYCM = 0;
            // A report with no subcategories adds nothing to any total.
            if (performanceReportBME.performanceReportSubCats != null && performanceReportBME.performanceReportSubCats.size() > 0) {
                for (PerformanceReportSubCat performanceReportSubCat : performanceReportBME.performanceReportSubCats) {
                    subTargetCM += performanceReportSubCat.targetCM;
                    subAchCM += performanceReportSubCat.achCM;
                    subAchCMPerc += performanceReportSubCat.achCMPerc;
                    subAchLYCM += performanceReportSubCat.achLYCM;
                }
            }

            totalTarget += subTargetCM;
            totalAch += subAchCM;
            totalAchLY += subAchLYCM;
        }

        pr_total_targetCM.setText((int) totalTarget + "");
        pr_total_achCM.setText((int) totalAch + "");
        // The achievement percentage is total achieved over total target, truncated, so a target
        // of 400 with 300 achieved shows "(75%)". With no target it shows "(0%)".
        pr_total_achCMPerc.setText("(" + (totalTarget > 0 ? (int) ((totalAch / totalTarget) * 100) : 0) + "%)");
        pr_total_achLYCM.setText((int) totalAchLY + "");
    }

    /**
     * Filter popup: selecting an option only updates the Selectfilter caption; no data is
     * reloaded.
     */
    public void showDropDownfilters(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);
        for (int i = 0; i < DataFilter.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, DataFilter.get(i));   // data for drop down item
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Selectfilter.setText(DataFilter.get(menuItem.getItemId()));
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Rows of the training table, one per TrainingBME. refresh replaces the list, and a null list
     * counts as zero rows.
     */
    public class TrainingScoresAdaptercategory extends RecyclerView.Adapter<TrainingScoresAdaptercategory.ViewHolder> {

        private final ArrayList<DisplayPerformances> itemList1 = new ArrayList<>();
        private ArrayList<TrainingBME> itemList = new ArrayList<>();
        private Context context;
        private HashMap<String, Integer> drawableMap;

        public TrainingScoresAdaptercategory() {

        }

        public TrainingScoresAdaptercategory(Context context, ArrayList<TrainingBME> myItemList) {
            this.context = context;
            this.itemList = myItemList;
        }

        /**
         * Replaces the list reference instead of copying it, then redraws every row.
         */
        public void refresh(ArrayList<TrainingBME> trainingBMEDOArrayList) {
            itemList = trainingBMEDOArrayList;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.soc_dashboard_trainnig_score, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            TrainingBME trainingBME = itemList.get(position);
            if (trainingBME != null) {
                holder.tes_title.setText(trainingBME.title);
                holder.tes_target.setText(trainingBME.target + "");
                holder.tes_att.setText(trainingBME.attempt);
                holder.tes_att_perc.setText("(" + trainingBME.attemptPerc + ")");
                holder.tes_pass.setText(trainingBME.passed);
                holder.tes_score.setText(trainingBME.scorePerc + "");
                // Even positions get the fixed light background and odd positions the fragment's
                // white, giving alternating stripes. Both branches set a colour because holders
                // are recycled.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(whiteColor);
                }
                // Only the titles AC, CE and REF, in any case, map to a logo image.
                if (trainingBME.title.equalsIgnoreCase("AC")) {
                    holder.tes_logo.setImageResource(R.drawable.ac_new);
                } else if (trainingBME.title.equalsIgnoreCase("CE")) {
                    holder.tes_logo.setImageResource(R.drawable.dbce);
                } else if (trainingBME.title.equalsIgnoreCase("REF")) {
                    holder.tes_logo.setImageResource(R.drawable.dbref);
                }

            }
        }


        @Override
        public int getItemCount() {
            return (null != itemList && itemList.size() > 0 ? itemList.size() : 0);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tes_title, tes_target, tes_att, tes_score, tes_att_perc, tes_pass;
            ImageView tes_logo;

            public ViewHolder(View itemView) {
                super(itemView);
                tes_logo = itemView.findViewById(R.id.tes_logo);
                tes_title = itemView.findViewById(R.id.tes_title);
                tes_target = itemView.findViewById(R.id.tes_target);
                tes_att = itemView.findViewById(R.id.tes_att);
                tes_att_perc = itemView.findViewById(R.id.tes_att_perc);
                tes_pass = itemView.findViewById(R.id.tes_pass);
                tes_score = itemView.findViewById(R.id.tes_score);
            }
        }
    }


    /**
     * Category rows of the performance report. Each row totals its own subcategories and can
     * expand a nested list of them.
     */
    public class PerformanceReportAdaptercategory extends RecyclerView.Adapter<PerformanceReportAdaptercategory.ViewHolder> {

        private ArrayList<PerformanceReportBME> itemList;
        private final Context context;
        private HashMap<String, Integer> drawableMap;

        /**
         * A null starting list becomes an empty one, so binding and counting never see null.
         */
        public PerformanceReportAdaptercategory(Context context, ArrayList<PerformanceReportBME> myItemList) {
            this.context = context;
            if (myItemList != null)
                this.itemList = myItemList;
            else
                this.itemList = new ArrayList<>();
        }

        /**
         * A null list becomes an empty one; then every row is redrawn.
         */
        public void refresh(ArrayList<PerformanceReportBME> performanceReportBMEArrayList) {
            if (performanceReportBMEArrayList != null)
                this.itemList = performanceReportBMEArrayList;
            else
                this.itemList = new ArrayList<>();
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_performancereport, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            PerformanceReportBME performanceReportBME = itemList.get(position);
            if (performanceReportBME != null) {
                // A new layout manager is attached on every bind, before the nested adapter is
                // set.
                holder.rv_performancereport_cell.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(whiteColor);
                }
                holder.pr_title.setText(performanceReportBME.category);
                // The row's totals are sums over the category's subcategories, the same sums
                // CalcTotalPerformanceReports adds up across all categories.
                float totalTarget = 0, totalAch = 0, totalAchLY = 0;
                if (performanceReportBME.performanceReportSubCats != null && performanceReportBME.performanceReportSubCats.size() > 0) {
                    for (PerformanceReportSubCat performanceReportSubCat : performanceReportBME.performanceReportSubCats) {
                        totalTarget += performanceReportSubCat.targetCM;
                        totalAch += performanceReportSubCat.achCM;
                        totalAchLY += performanceReportSubCat.achLYCM;
                    }
                }

                // With a target, the percentage is achievement over target, truncated: 130 of 200
                // gives 65. With no target, the raw achievement is used as the percentage, so a
                // row with nothing achieved gives 0.
                int achPerc = 0;
                if (totalTarget > 0) {
                    achPerc = (int) ((totalAch / totalTarget) * 100);
                } else {
                    achPerc = (int) totalAch;
                }

                holder.pr_targetCM.setText((int) totalTarget + "");
                holder.pr_achCM.setText((int) totalAch + "");
                holder.pr_achCMPerc.setText(" (" + achPerc + "%)");
                holder.pr_achLYCM.setText((int) totalAchLY + "");
                // Colours and visibility are first restored to the holder's originals, because a
                // recycled holder may still carry the red or hidden state of an earlier row.
                holder.pr_achCM.setTextColor(holder.achCMColors);
                holder.pr_achCMPerc.setTextColor(holder.achCMPercColors);
                holder.pr_achCMPerc.setVisibility(View.VISIBLE);

                // Below 70%, both achievement views turn red. At exactly 0, the achievement turns
                // black and the percentage is hidden, overriding the red set just before.
                if (achPerc < 70) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }
                if (achPerc == 0) {
                    holder.pr_achCM.setTextColor(Color.BLACK);
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                }

                // Subcategory rows get their own adapter on each bind. The down arrow shows the
                // nested list and the up arrow, and the up arrow reverses that. Without
                // subcategories, the arrow is invisible but keeps its space in the layout.
                if (performanceReportBME.performanceReportSubCats != null) {
                    holder.performancereport_dropdown.setVisibility(View.VISIBLE);
                    holder.rv_performancereport_cell.setAdapter(new BMEDashboardFragmentNew.PerformanceReportAdaptercategoryCell(performanceReportBME.performanceReportSubCats));
                    holder.performancereport_dropdown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            holder.rv_performancereport_cell.setVisibility(View.VISIBLE);
                            holder.performancereport_drop_up.setVisibility(View.VISIBLE);
                            holder.performancereport_dropdown.setVisibility(View.GONE);
                        }
                    });
                    holder.performancereport_drop_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            holder.rv_performancereport_cell.setVisibility(View.GONE);
                            holder.performancereport_drop_up.setVisibility(View.GONE);
                            holder.performancereport_dropdown.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    holder.performancereport_dropdown.setVisibility(View.INVISIBLE);
                }
            }
        }


        @Override
        public int getItemCount() {
            return (null != itemList && itemList.size() > 0 ? itemList.size() : 0);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView pr_title, pr_targetCM, pr_achCM, pr_achLYCM, pr_achCMPerc;
            /**
             * Text colours are read from the layout when the holder is created and kept, so each
             * bind can undo the red highlight.
             */
            ColorStateList achCMColors, achCMPercColors;
            RecyclerView rv_performancereport_cell;
            ImageView performancereport_dropdown, performancereport_drop_up;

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
                // Captured before any bind changes the colours, so they hold the layout's own
                // defaults.
                achCMColors = pr_achCM.getTextColors();
                achCMPercColors = pr_achCMPerc.getTextColors();
            }
        }
    }


    /**
     * Subcategory rows inside an expanded category. As a static class it holds no reference to the
     * fragment. Unlike the category row, it colours by the server's achCMPerc instead of computing
     * a percentage: red below 70, and black with the percentage hidden at 0.
     */
    public static class PerformanceReportAdaptercategoryCell extends RecyclerView.Adapter<PerformanceReportAdaptercategoryCell.ViewHolder> {

        private ArrayList<PerformanceReportSubCat> itemList;
        private Context context;
        private HashMap<String, Integer> drawableMap;

        public PerformanceReportAdaptercategoryCell() {

        }

        public PerformanceReportAdaptercategoryCell(ArrayList<PerformanceReportSubCat> myItemList) {
            // The list is used as given; a null list counts as zero rows.
            this.itemList = myItemList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_performancereport_cell, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            PerformanceReportSubCat performanceReportSubCat = itemList.get(position);
            if (performanceReportSubCat != null) {
                holder.pr_title.setText(performanceReportSubCat.subCategory);
                holder.pr_targetCM.setText((int) performanceReportSubCat.targetCM + "");
                holder.pr_achCM.setText((int) performanceReportSubCat.achCM + "");
                // Percentages are truncated to whole numbers for display, so 69.9 shows as 69%
                // and, being below 70, is coloured red.
                holder.pr_achCMPerc.setText(" (" + (int) performanceReportSubCat.achCMPerc + "%)");
                holder.pr_achLYCM.setText((int) performanceReportSubCat.achLYCM + "");
                // The original colours are restored first, because a recycled holder may still
                // show an earlier row's red or hidden state.
                holder.pr_achCM.setTextColor(holder.achCMColors);
                holder.pr_achCMPerc.setTextColor(holder.achCMPercColors);
                holder.pr_achCMPerc.setVisibility(View.VISIBLE);

                if (performanceReportSubCat.achCMPerc < 70) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }
                if (performanceReportSubCat.achCMPerc == 0) {
                    holder.pr_achCM.setTextColor(Color.BLACK);
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                }
            }
        }


        @Override
        public int getItemCount() {
            return (null != itemList && itemList.size() > 0 ? itemList.size() : 0);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView pr_title, pr_targetCM, pr_achCM, pr_achLYCM, pr_achCMPerc;
            ColorStateList achCMColors, achCMPercColors;

            public ViewHolder(View itemView) {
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

    public class Adaptercategory extends RecyclerView.Adapter<Adaptercategory.ViewHolder> {

        private final ArrayList<String> itemList = new ArrayList<>();
        private HashMap<String, Integer> drawableMap;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_sell_in1, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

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

}
