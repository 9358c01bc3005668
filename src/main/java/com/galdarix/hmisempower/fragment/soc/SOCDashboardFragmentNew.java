/*
 * Builds a sales dashboard screen inside the hosting Main2Activity and fills it from three network
 * calls started in onViewCreated: a smart-alerts list, the main dashboard JSON and the incentive
 * details for the current month. The dashboard response is parsed with Gson into socDashBoardDo,
 * which then feeds five MPAndroidChart bar charts, the performance report list, the team counts,
 * the display share list and the training effectiveness totals. Tab labels switch which chart card
 * is visible, and popup menus switch the performance report between its sell-out and display
 * groups or the training totals between titles. Helper methods share state through fields:
 * getBarEntries and getBarEntriesForPJP write the axis label lists that each chart builder reads
 * right after, so they must run first.
 */
package com.galdarix.hmisempower.fragment.soc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.icu.text.DateFormatSymbols;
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
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.PresidentAlertAdapter;
import com.galdarix.hmisempower.winit.adapters.SharePercentageAdaptercategory;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformances;
import com.galdarix.hmisempower.winit.dataobject.MyTeamSOCSub;
import com.galdarix.hmisempower.winit.dataobject.PJPPerformanceSOCSubSub;
import com.galdarix.hmisempower.winit.dataobject.PJPPerformanceSoc;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReportSubCat;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReports;
import com.galdarix.hmisempower.winit.dataobject.PresidentAlertDO;
import com.galdarix.hmisempower.winit.dataobject.SOCDashBoardDo;
import com.galdarix.hmisempower.winit.dataobject.Summary;
import com.galdarix.hmisempower.winit.dataobject.SummarySOCSub;
import com.galdarix.hmisempower.winit.dataobject.TrainingBME;
import com.galdarix.hmisempower.winit.dataobject.TrainingSOCDO;
import com.galdarix.hmisempower.winit.fragments.MyTeamFragment;
import com.galdarix.hmisempower.winit.fragments.TrainigEffectivenessScoreUserWiseFragment;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;

import java.text.DateFormat;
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

public class SOCDashboardFragmentNew extends Fragment implements OnSelectedOptionListener {

    /**
     * Month-and-year labels; onCreateView fills them once from the device clock, and only
     * myincentives_text changes later when a month is picked.
     */
    TextView tvDateSOC, TvCurrentmonth_year, TVAchivedcurrnetmonthcurrentyear, TVAchivedcurrnetmonthlastyear, tvtraininddate, tvdisplaycurrentmonthyear;

    /**
     * Seven fixed x-axis labels used by configureIdBarChart2, idBarChart41_graph and
     * idBarChart51_graph; days1 holds the same labels behind a leading empty string, so index 1
     * maps to the first label.
     */
    String[] days = {"MTD", "LM", "YTD", "LY", "QW", "PS", "SK",};
    String[] days1 = {"", "MTD", "LM", "YTD", "LY", "QW", "PS", "SK"};
    /**
     * Charts 1 to 3 sit behind the dashboard tabs and show the Volume, Value and Display
     * summaries; charts 4 and 5 sit behind the PJP tabs and show the MonthlyPJP and Coverage data.
     */
    BarChart idBarChart1, idBarChart2, idBarChart3, idBarChart4, idBarChart5;
    /**
     * Resolved once in initializeControls; the adapters paint every odd row with it, and even rows
     * get a fixed light gray.
     */
    int whiteColor;

    /**
     * Cards that the tab click handlers show or hide, so exactly one dashboard card and one PJP
     * card is visible after any tab tap.
     */
    CardView dash_chart1, dash_chart2, dash_chart3, pjp_chart1, pjp_chart2;

    TextView dash_barchart1, dash_barchart2, dash_barchart3, Selectfilter;
    Button Btndropdown_filter;

    View view;
    /**
     * Filled with three options in onCreateView; the filter button opens its popup only while the
     * list holds more than one entry.
     */
    ArrayList<String> DataFilter = new ArrayList<>();

    /**
     * Reassigned by getBarEntriesOne and getBarEntriesTwo, each of which returns this same list
     * after replacing it.
     */
    ArrayList<BarEntry> barEntries = new ArrayList<>();
    Adaptercategory adapterAlerts;

    TextView pjp_barchart1, pjp_barchart2;

    /**
     * Shared by every chart builder; each builder overwrites them, so after a build they hold the
     * data sets of the last chart built.
     */
    BarDataSet barDataSet1;
    BarDataSet barDataSet2;

    RecyclerView rv_soc_performancereport, rv_soc_displayperformance, rv_training_score, rv_alerts;
    private PerformanceReportAdaptercategory performanceReportAdaptercategory;
    private SharePercentageAdaptercategory sharePercentageAdaptercategory;
    ImageView performancereport_option, trainingscore_option;

    TextView performancereport_text, sp_total_percent, trainingscore_text;
    CardView cvMyTeam;
    CardView trainingscore_onclick;

    TextView pr_total_targetCM,
            pr_total_achCM, pr_total_achCMPerc, pr_total_achLYCM;

    TextView
            mt_headcount,
            mt_att,
            mt_att_perc,
            mt_zso,
            mt_zso_perc,
            mt_lp,
            mt_lp_perc;

    TextView
            tes_title,
            tes_target,
            tes_att,
            tes_score,
            tes_pass;
    /**
     * Null until getApiData1 parses a response; getBarEntries, getBarEntriesForPJP and
     * UpdateTraininEffectiveness all read from it, so they may run only after a successful parse.
     */
    SOCDashBoardDo socDashBoardDo;
    /**
     * Axis label lists, one per chart; each is written by getBarEntries or getBarEntriesForPJP and
     * read by the matching chart builder's IndexAxisValueFormatter.
     */
    ArrayList<String> CoverageData, MonthlyData, VolumeData, DisplayData, ValueData;
    private TrainingScoresAdaptercategory trainingScoresAdaptercategory;
    LinearLayout llAlerts;
    ArrayList<PresidentAlertDO> arrPresidentAlerts;
    PresidentAlertAdapter alertAdapter;
    /**
     * Set by the month-year picker's OK button: month is 1 to 12, year is the four-digit value
     * from the year picker.
     */
    public int selectedmonth, selectedyear;
    BottomSheetDialog bottomDialog;
    ProgressDialog pdialog;
    String UserId;
    String currentMonthyear;
    TextView myincentives_text, tvIncentiveAmount, tvTotalWeightedScore;
    LinearLayout llIncentiveMonth;
    /**
     * Captured in onAttach, which runs before onCreateView, so the alert adapter and the chart
     * colors can use it during view setup.
     */
    Context context;
    /**
     * Performance reports grouped by their header, rebuilt by BindPerformanceReports and read by
     * the report dropdown.
     */
    HashMap<String, ArrayList<PerformanceReports>> hashPerformanceReports;
    /**
     * The first list holds the two fixed report choices; the second is rebuilt from the training
     * group titles on each dashboard load and drives the training popup.
     */
    ArrayList<String> performReportDropdownList = new ArrayList<>();
    ArrayList<String> performReportDropdownList2 = new ArrayList<>();
    /**
     * Training title to API mapping, rebuilt on each dashboard load and handed to the user-wise
     * training fragment.
     */
    HashMap<String, String> hashTE_APIs = new HashMap<>();
    /**
     * Empty until the dashboard response carries a team entry; the team card passes whatever value
     * it holds at click time.
     */
    String MyTeamAPI = "";
    OnSelectedOptionListener onSelectedOptionListener;
    /**
     * Hold the actual header keys found in hashPerformanceReports for the sell-out and display
     * groups, so the dropdown can map its fixed labels to server headers.
     */
    String SellOut = "";
    String Display = "";
    Main2Activity main2Activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initializeControls must run before any listener is attached, because every view field
        // below is still null until it finds them.
        View view = inflater.inflate(R.layout.soc_dashboard_fragment, container, false);
        initializeControls(view);
        // The cast requires the fragment to be hosted by Main2Activity; any other host throws
        // ClassCastException here.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.showHeaderAndMenu();
        UserId = UserPref.i().getUserId();
        performReportDropdownList.clear();
        performReportDropdownList2.clear();
        LinearLayoutManager manager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        // Uses the context stored in onAttach; the list starts empty and refreshAdapter swaps in
        // the alerts once they arrive.
        alertAdapter = new PresidentAlertAdapter(context, new ArrayList<>());
        rv_alerts.setLayoutManager(manager);
        rv_alerts.setAdapter(alertAdapter);
        // Kept so the response callback in getApiData1 can pass the root view to the chart
        // builders.
        this.view = view;
        performReportDropdownList.clear();
        performReportDropdownList.add("Sell Out");
        performReportDropdownList.add("Display");
        // The report popup opens only when there is more than one choice; with the two fixed
        // entries added above it always opens.
        performancereport_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (performReportDropdownList.size() > 1) {
                    showDropDown(v);
                }
            }
        });


        cvMyTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The team fragment receives the API value captured from the dashboard response,
                // or an empty string if that response has not arrived.
                MyTeamFragment targetFragment = new MyTeamFragment(MyTeamAPI);
                FragmentManager targetFragmentManager = main2Activity.getSupportFragmentManager();
                FragmentTransaction targetFragmentTransaction = targetFragmentManager.beginTransaction();
                // Replaces the content container and adds the transaction to the back stack, so
                // Back returns to this dashboard.
                targetFragmentTransaction.replace(R.id.frame, targetFragment);
                targetFragmentTransaction.addToBackStack(null);
                targetFragmentTransaction.commit();
            }
        });

        trainingscore_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionSelected();
            }
        });


        // Same month one year back, shown in the last-year achievement column header.
        Calendar previousYearsCalendarForFrom = Calendar.getInstance();
        previousYearsCalendarForFrom.add(Calendar.YEAR, -1);
        // Short month name and four-digit year in the device locale.
        DateFormat toDateFormatPrevious = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        String toPreviousYear = toDateFormatPrevious.format(previousYearsCalendarForFrom.getTime());
        TVAchivedcurrnetmonthlastyear.setText(toPreviousYear);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        String formattedDate = dateFormat.format(calendar.getTime());

        TvCurrentmonth_year.setText(formattedDate);
        tvDateSOC.setText(formattedDate);
        TVAchivedcurrnetmonthcurrentyear.setText(formattedDate);
        tvtraininddate.setText(formattedDate);
        tvdisplaycurrentmonthyear.setText(formattedDate);
        // DateFormat1 uses the full month name, so the incentive label reads differently from the
        // short labels above.
        currentMonthyear = DateFormat1(calendar.getTime());
        myincentives_text.setText(currentMonthyear);

        trainingscore_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Training titles are added only after the dashboard response, so before that this
                // popup stays closed.
                if (performReportDropdownList2.size() > 1) {
                    showDropDown1(v);
                }

            }

        });
        // Only the label changes when a filter is chosen; showDropDownfilters starts no reload.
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

        llIncentiveMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker builds its month names with android.icu, which needs API 24, so on
                // older devices the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    showMonthYearPicker();
                }
            }
        });


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Starts the alert and dashboard requests first, then the incentive request for the
        // current month; all three run in parallel and bind their own sections.
        super.onViewCreated(view, savedInstanceState);
        getMyAlerts();
        getApiData1();

        Calendar calendar = Calendar.getInstance();
        // Locale.ENGLISH keeps the digits plain so Integer.parseInt can read them; "MM" yields a
        // padded month, for example "03", which parses to 3.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM", Locale.ENGLISH);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy", Locale.ENGLISH);


        String formattedMonth = dateFormat.format(calendar.getTime());
        String formattedYear = dateFormat1.format(calendar.getTime());
        Incentivie(UserId, Integer.parseInt(formattedMonth), Integer.parseInt(formattedYear));
        // Each tab handler shows its own card, hides the others, swaps the tint and text colors so
        // only the tapped label looks selected, and replays the chart animation.
        dash_barchart1.setOnClickListener(v -> {
            dash_chart1.setVisibility(View.VISIBLE);
            dash_chart2.setVisibility(View.GONE);
            dash_chart3.setVisibility(View.GONE);

            // setBackgroundTintList on a view needs API 21, so older devices keep the default
            // background and only the text colors change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
                dash_barchart2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                dash_barchart3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            }

            dash_barchart1.setTextColor(getResources().getColor(R.color.white));
            dash_barchart2.setTextColor(getResources().getColor(R.color.winit_black));
            dash_barchart3.setTextColor(getResources().getColor(R.color.winit_black));

            // Replays the 1.5 second animation on both axes each time the tab is shown again.
            idBarChart1.animateXY(1500, 1500);

        });

        dash_barchart2.setOnClickListener(v -> {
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
            idBarChart2.animateXY(1500, 1500);

        });

        dash_barchart3.setOnClickListener(v -> {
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
            idBarChart3.animateXY(1500, 1500);

        });

        // Same exclusive selection as the dashboard tabs, over the two PJP cards.
        pjp_barchart1.setOnClickListener(v -> {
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

        pjp_barchart2.setOnClickListener(v -> {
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
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored for adapters and color lookups created before the view exists.
        this.context = context;
    }

    /**
     * Rebuilds the alert list from scratch on each call, so alerts from an earlier load never
     * linger.
     */
    private void getMyAlerts() {
        arrPresidentAlerts = new ArrayList<>();
        // Initialises the networking library before the first request; getApiData1 does the same,
        // so either may run first.
        AndroidNetworking.initialize(requireContext());

        String baseURL = "https://portal.example/WebMethods/AppWebService.asmx//GetAllSmartAlerts?UserId=" + UserPref.i().getUserId();
        Log.i("PresidentAPI", "GetAllSmartAlerts: " + baseURL);
        AndroidNetworking.get(baseURL).setTag("PresidentAPI").setPriority(Priority.HIGH).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                // A null or empty response leaves the list empty, and refreshAdapter then hides
                // the alert section.
                if (response != null && response.length() > 0) {
                    try {

                        for (int pos = 0; pos < response.length(); pos++) {
                            JSONObject jsonObject = response.getJSONObject(pos);
                            // Objects carrying a Status key are skipped, so a status-only reply
                            // produces no alert rows.
                            if (!jsonObject.has("Status")) {
                                PresidentAlertDO pado = new PresidentAlertDO();
                                pado.AlertId = jsonObject.getString("AlertId");
                                pado.SmartAppAlertId = jsonObject.getString("SmartAppAlertId");
                                // The title, alert title and item counts each have their own try,
                                // so a missing key leaves that field at its default without
                                // dropping the alert.
                                try {
                                    pado.Title = jsonObject.getString("MessageTitle");
                                } catch (Exception ignored) {

                                }
                                try {
                                    pado.AlertTitle = jsonObject.getString("Title");
                                } catch (Exception ignored) {

                                }
                                // Unlike the optional fields, a missing AlertId, SmartAppAlertId
                                // or Message throws to the outer catch, which stops the loop;
                                // alerts parsed before it stay in the list.
                                pado.Message = jsonObject.getString("Message");
                                try {
                                    pado.AlertItemCount = jsonObject.getInt("AlertItemCount");
                                } catch (Exception ignored) {

                                }
                                try {
                                    pado.TotalItemCount = jsonObject.getInt("TotalItemCount");
                                } catch (Exception ignored) {

                                }
                                arrPresidentAlerts.add(pado);
                            }
                        }
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs after both success and parse failure, so the section shows whatever alerts
                // were parsed.
                refreshAdapter();
            }

            @Override
            public void onError(ANError error) {

                // On a network error only a toast is shown; the alert section keeps the state it
                // was inflated with.
                Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void refreshAdapter() {

        // Shows both the list and its container only when at least one alert exists; otherwise
        // both are gone, leaving no empty header.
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
     * Opens a filter bottom sheet stretched to full width; close and Apply dismiss it, Apply after
     * a toast, while Clear All has an empty handler.
     */
    public void showBottomFragment() {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_rso_filter, null);
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);
        WindowManager.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bottomDialog.setContentView(view, layoutParams);
        bottomDialog.show();
        // Cleared once the dialog is showing, so the screen behind the sheet is not dimmed.
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        CardView clearAll = view.findViewById(R.id.clearAll);
        CardView btnApply = view.findViewById(R.id.btnApply);


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a dialog that is already gone, so a second tap is harmless.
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
     * Looks up every view used elsewhere; any method that touches a view field depends on this
     * having run in onCreateView.
     */
    private void initializeControls(View view) {
        // Read once here so the adapters can paint odd rows without a resource lookup per bind.
        whiteColor = ContextCompat.getColor(requireContext(), R.color.white);
        rv_alerts = view.findViewById(R.id.rv_alerts);

        llAlerts = view.findViewById(R.id.llAlerts);
        ////myincentives///
        llIncentiveMonth = view.findViewById(R.id.llIncentiveMonth);
        myincentives_text = view.findViewById(R.id.myincentives_text);
        tvIncentiveAmount = view.findViewById(R.id.tvIncentiveAmount);
        tvTotalWeightedScore = view.findViewById(R.id.tvTotalWeightedScore);
        ///dashboard////
        dash_barchart1 = view.findViewById(R.id.dash_barchart1);
        dash_barchart2 = view.findViewById(R.id.dash_barchart2);
        dash_barchart3 = view.findViewById(R.id.dash_barchart3);
        dash_chart1 = view.findViewById(R.id.dash_chart1);
        dash_chart2 = view.findViewById(R.id.dash_chart2);
        dash_chart3 = view.findViewById(R.id.dash_chart3);
        Selectfilter = view.findViewById(R.id.Selectfilter);
        Btndropdown_filter = view.findViewById(R.id.Btndropdown_filter);
        /////pjpperformanceviwe////
        pjp_barchart1 = view.findViewById(R.id.pjp_barchart1);
        pjp_barchart2 = view.findViewById(R.id.pjp_barchart2);
        pjp_chart1 = view.findViewById(R.id.pjp_chart1);
        pjp_chart2 = view.findViewById(R.id.pjp_chart2);

        ////performancereport///
        rv_soc_performancereport = view.findViewById(R.id.rv_soc_performancereport);
        performancereport_option = view.findViewById(R.id.performancereport_option);

        performancereport_text = view.findViewById(R.id.performancereport_text);

        ///displayperfrice
        rv_soc_displayperformance = view.findViewById(R.id.rv_soc_displayperformance);
        ///tranning score////
        trainingscore_option = view.findViewById(R.id.trainingscore_option);
        trainingscore_text = view.findViewById(R.id.trainingscore_text);
        rv_training_score = view.findViewById(R.id.rv_training_score);

        cvMyTeam = view.findViewById(R.id.cvMyTeam);
        trainingscore_onclick = view.findViewById(R.id.trainingscore_onclick);


        sp_total_percent = view.findViewById(R.id.sp_total_percent);
        pr_total_targetCM = view.findViewById(R.id.pr_total_targetCM);

        pr_total_achCM = view.findViewById(R.id.pr_total_achCM);
        pr_total_achCMPerc = view.findViewById(R.id.pr_total_achCMPerc);
        pr_total_achLYCM = view.findViewById(R.id.pr_total_achLYCM);

        mt_headcount = view.findViewById(R.id.mt_headcount);
        mt_att = view.findViewById(R.id.mt_att);
        mt_att_perc = view.findViewById(R.id.mt_att_perc);
        mt_zso = view.findViewById(R.id.mt_zso);
        mt_zso_perc = view.findViewById(R.id.mt_zso_perc);
        mt_lp = view.findViewById(R.id.mt_lp);
        mt_lp_perc = view.findViewById(R.id.mt_lp_perc);

        tes_title = view.findViewById(R.id.tes_title);
        tes_target = view.findViewById(R.id.tes_target);
        tes_att = view.findViewById(R.id.tes_att);
        tes_score = view.findViewById(R.id.tes_score);
        tes_pass = view.findViewById(R.id.tes_pass);
        tvDateSOC = view.findViewById(R.id.tvDateSOC);
        TvCurrentmonth_year = view.findViewById(R.id.TvCurrentmonth_year);
        TVAchivedcurrnetmonthcurrentyear = view.findViewById(R.id.TVAchivedcurrnetmonthcurrentyear);
        TVAchivedcurrnetmonthlastyear = view.findViewById(R.id.TVAchivedcurrnetmonthlastyear);
        tvtraininddate = view.findViewById(R.id.tvtraininddate);
        tvdisplaycurrentmonthyear = view.findViewById(R.id.tvdisplaycurrentmonthyear);

        idBarChart1 = view.findViewById(R.id.idBarChart1);
        idBarChart2 = view.findViewById(R.id.idBarChart2);
        idBarChart3 = view.findViewById(R.id.idBarChart3);

        idBarChart4 = view.findViewById(R.id.idBarChart4);
        idBarChart5 = view.findViewById(R.id.idBarChart5);


    }

    /**
     * Loads the dashboard for the current user, year and month, then binds each section only if
     * its part of the response is present.
     */
    private void getApiData1() {
        // Replaced before the request, so the training popup and the user-wise fragment never see
        // titles from an earlier load.
        performReportDropdownList2=new ArrayList<>();
        hashTE_APIs=new HashMap<>();
        // Modal and not cancelable, so the user waits until the request succeeds or fails.
        ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so adding 1 sends 1 to 12; for example, the fourth month
        // is index 3 and is sent as 4.
        int month = calendar.get(Calendar.MONTH) + 1; // Januari = 0
        Log.e("GetDashboardBySOCUser", "REQUEST: " + "https://portal.example/WebMethods/AppWebService.asmx/GetDashboardBySOCUser?UserId=" + UserPref.i().getUserId() + "&DealerId=0&Year=" + calendar.get(Calendar.YEAR) + "&Month=" + month);
        AndroidNetworking.get("https://portal.example/WebMethods/AppWebService.asmx/GetDashboardBySOCUser?UserId=" + UserPref.i().getUserId() + "&DealerId=0&Year=" + calendar.get(Calendar.YEAR) + "&Month=" + month).setTag("Test").setPriority(Priority.LOW).build().getAsString(new StringRequestListener() {
            public void onResponse(String response) {
                Log.e("GetDashboardBySOCUser", "Response : " + response);
                // Dismissed before parsing, so the dialog closes even if binding later throws.
                loading.dismiss();
                if (response != null) {
                    Gson gson = new Gson();
                    try {
                        // Gson throws JsonParseException on malformed text; the catch turns that
                        // into null, which skips every section below.
                        socDashBoardDo = gson.fromJson(response, SOCDashBoardDo.class);
                    } catch (JsonParseException e) {
                        socDashBoardDo = null;
                    }
                    if (socDashBoardDo != null) {

                        // The charts are built only when the first summary has rows; getBarEntries
                        // then searches all summaries by title, not just the first.
                        if (socDashBoardDo.summaries != null && socDashBoardDo.summaries.size() > 0
                                && socDashBoardDo.summaries.get(0) != null &&
                                socDashBoardDo.summaries.get(0).summarySOCSubs != null && socDashBoardDo.summaries.get(0).summarySOCSubs.size() > 0) {
                            dashboardBarCharts(view);
                        }

                        // The PJP charts need the first PJP entry to have rows, the same guard
                        // shape as the summaries above.
                        if (socDashBoardDo.pJPPerformances != null && socDashBoardDo.pJPPerformances.size() > 0
                                && socDashBoardDo.pJPPerformances.get(0) != null &&
                                socDashBoardDo.pJPPerformances.get(0).pJPPerformanceSOCSubSubs != null && socDashBoardDo.pJPPerformances.get(0).pJPPerformanceSOCSubSubs.size() > 0) {
                            pjpBarCharts(view);
                        }

                        // A fresh empty adapter is attached each load; BindPerformanceReports
                        // fills it with the sell-out group if one exists.
                        performanceReportAdaptercategory = new PerformanceReportAdaptercategory(getActivity(), new ArrayList<PerformanceReports>());
                        rv_soc_performancereport.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        rv_soc_performancereport.setAdapter(performanceReportAdaptercategory);
                        BindPerformanceReports(socDashBoardDo.performanceReports, socDashBoardDo.performanceReportsDisplay);
                        // Only the first team entry and its first row are shown; every level is
                        // null-checked because any of them may be missing.
                        if (socDashBoardDo.myTeam != null && socDashBoardDo.myTeam.size() > 0 && socDashBoardDo.myTeam.get(0) != null && socDashBoardDo.myTeam.get(0).myTeamSOCSubs != null && socDashBoardDo.myTeam.get(0).myTeamSOCSubs.size() > 0 && socDashBoardDo.myTeam.get(0).myTeamSOCSubs.get(0) != null) {

                            MyTeamSOCSub myTeamSOCSub = socDashBoardDo.myTeam.get(0).myTeamSOCSubs.get(0);
                            // Stored for the team card click, which opens the team fragment with
                            // this value.
                            MyTeamAPI = socDashBoardDo.myTeam.get(0).API;
                            mt_headcount.setText(myTeamSOCSub.headCount);

                            mt_att.setText(myTeamSOCSub.attendance);
                            // Percentages are shown in parentheses beside their counts, exactly as
                            // the server sends them.
                            mt_att_perc.setText("(" + myTeamSOCSub.attendancePer + ")");
                            mt_zso.setText(myTeamSOCSub.zeroSellOut);

                            mt_zso_perc.setText("(" + myTeamSOCSub.zeroSellOutPerc + ")");
                            mt_lp.setText(myTeamSOCSub.lowProductivity);
                            mt_lp_perc.setText("(" + myTeamSOCSub.lowProductivityPerc + ")");
                        }

                        // A missing list still gets an adapter over an empty list, so the view
                        // always has something attached.
                        if (socDashBoardDo.displayPerformances == null) {
                            sharePercentageAdaptercategory = new SharePercentageAdaptercategory(getActivity(), new ArrayList<DisplayPerformances>());
                        } else {
                            sharePercentageAdaptercategory = new SharePercentageAdaptercategory(getActivity(), socDashBoardDo.displayPerformances);

                        }

                        rv_soc_displayperformance.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        rv_soc_displayperformance.setAdapter(sharePercentageAdaptercategory);
                        // Since total is an int, each += narrows the sum back to int, so a
                        // fractional percentage would be truncated at every step rather than once
                        // at the end.
                        int total = 0;
                        if (socDashBoardDo.displayPerformances != null) {
                            for (DisplayPerformances displayPerformances : socDashBoardDo.displayPerformances) {
                                total += displayPerformances.haierPerc;
                            }
                        }
                        sp_total_percent.setText("" + total);


                        // Totals come from the first training group only, while the popup below
                        // lists every group's title.
                        if (socDashBoardDo.training != null && socDashBoardDo.training.size() > 0 &&
                                socDashBoardDo.training.get(0).trainingSOCSubs != null && socDashBoardDo.training.get(0).trainingSOCSubs.size() > 0) {
                            double total_target = 0, total_attempt = 0, total_passed = 0;
                            for (TrainingBME trainingBME : socDashBoardDo.training.get(0).trainingSOCSubs) {
                                try {
                                    // target is numeric and added directly, while attempt and
                                    // passed arrive as strings; a parse failure skips the rest of
                                    // that row, so its target may count while its attempts do not.
                                    total_target += trainingBME.target;
                                    total_attempt += Double.parseDouble(trainingBME.attempt);
                                    total_passed += Double.parseDouble(trainingBME.passed);


                                } catch (Exception ignored) {
                                    total_attempt += 0;
                                    total_passed += 0;
                                    ignored.printStackTrace();
                                }
                            }

                            // A repeated title appears twice in the popup, but the map keeps only
                            // the last API for it.
                            for (TrainingSOCDO trainingSOCDO : socDashBoardDo.training) {
                                performReportDropdownList2.add(trainingSOCDO.title);
                                hashTE_APIs.put(trainingSOCDO.title, trainingSOCDO.API);

                            }


                            // Casting to int truncates; with 45 passed of 60 attempts the score is
                            // 45 / 60 * 100 = 75, shown as 75%.
                            tes_target.setText("" + (int) total_target);
                            tes_att.setText("" + (int) total_attempt);
                            tes_score.setText("" + (int) ((total_passed / total_attempt) * 100) + "%");
                            tes_pass.setText("" + (int) total_passed);

                            /////////Set api adapter ///////////

                            trainingScoresAdaptercategory = new TrainingScoresAdaptercategory(requireContext(), socDashBoardDo.training.get(0).trainingSOCSubs);
                            rv_training_score.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                            rv_training_score.setAdapter(trainingScoresAdaptercategory);


                        }

                    }


                }


            }

            // Shows the shared server-error dialog and logs the error body; the sections keep
            // their inflated defaults.
            public void onError(ANError anErr) {
                DialogUtil.showServerError();
                Log.e("GetDashboardBySOCUser", "Response : " + anErr.getErrorBody());
                // Dismisses only while showing, since the dialog might already be closed.
                if (loading != null) {
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Recomputes the training totals for the group whose title matches keyApi, ignoring case, and
     * refreshes the training list with its rows.
     */
    public void UpdateTraininEffectiveness(String keyApi) {
        double total_target = 0, total_attempt = 0, total_passed = 0, total_percentage = 0;
        ArrayList<TrainingBME> temp_training = new ArrayList<>();
        // Called only from the training popup, whose titles are added in the same branch that
        // creates trainingScoresAdaptercategory, so the adapter exists whenever a title can be
        // picked.
        if (socDashBoardDo.training != null && socDashBoardDo.training.size() > 0) {
            for (TrainingSOCDO trainingSOCDO : socDashBoardDo.training) {
                // The first matching group wins; with no match the row list stays empty, every
                // total is 0 and the adapter is refreshed to an empty list.
                if (keyApi.equalsIgnoreCase(trainingSOCDO.title)) {
                    if (trainingSOCDO.trainingSOCSubs != null)
                        temp_training = new ArrayList<>(trainingSOCDO.trainingSOCSubs);
                    break;
                }
            }

            if (temp_training.size() > 0) {
                for (TrainingBME trainingBME : temp_training) {
                    try {
                        total_target += trainingBME.target;
                        total_attempt += Double.parseDouble(trainingBME.attempt);
                        total_passed += Double.parseDouble(trainingBME.passed);


                    } catch (Exception ignored) {
                        total_attempt += 0;
                        total_passed += 0;
                        ignored.printStackTrace();
                    }
                }
            }
            // Same formula as the first load: for example, 30 passed of 40 attempted gives 30 / 40
            // * 100 = 75, shown as 75%.
            total_percentage = ((total_passed / total_attempt) * 100);
            tes_target.setText("" + (int) total_target);
            tes_att.setText("" + (int) total_attempt);
            tes_score.setText("" + (int) total_percentage + "%");
            tes_pass.setText("" + (int) total_passed);
            trainingScoresAdaptercategory.refresh(temp_training);
        }

    }

    /**
     * Groups the sell-out and display reports by header into one map, records which keys hold each
     * kind, then shows the sell-out group.
     */
    private void BindPerformanceReports(ArrayList<PerformanceReports> performanceReports, ArrayList<PerformanceReports> performanceReportsDisplay) {
        hashPerformanceReports = new HashMap<>();
        if (performanceReports != null && performanceReports.size() > 0) {
            for (PerformanceReports performanceReports1 : performanceReports) {
                // A report whose header already has a list is appended to it; otherwise a new list
                // starts, so order within a header follows the response.
                ArrayList<PerformanceReports> arrayList = hashPerformanceReports.get(performanceReports1.header);
                if (arrayList == null) {
                    arrayList = new ArrayList<>();

                }
                arrayList.add(performanceReports1);
                hashPerformanceReports.put(performanceReports1.header, arrayList);
            }

        }

        // Display reports go into the same map, so a header shared with a sell-out report holds
        // both kinds, sell-out first.
        if (performanceReportsDisplay != null && performanceReportsDisplay.size() > 0) {
            for (PerformanceReports performanceReports1 : performanceReportsDisplay) {
                ArrayList<PerformanceReports> arrayList = hashPerformanceReports.get(performanceReports1.header);
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
                arrayList.add(performanceReports1);
                hashPerformanceReports.put(performanceReports1.header, arrayList);
            }
        }

        // Keys are matched in lower case after trimming; a header containing both words sets both
        // fields, and if several keys match, the last one in HashMap order wins.
        for (Map.Entry<String, ArrayList<PerformanceReports>> entry : hashPerformanceReports.entrySet()) {
            if (entry.getKey().toLowerCase().trim().contains("sell")) SellOut = entry.getKey();
            if (entry.getKey().toLowerCase().trim().contains("display")) Display = entry.getKey();

        }
        // Binds and totals the sell-out group only when its key is present; otherwise the list and
        // totals keep their previous state.
        if (hashPerformanceReports != null && hashPerformanceReports.containsKey(SellOut)) {
            performanceReportAdaptercategory.refresh(hashPerformanceReports.get(SellOut));
            CalcTotalPerformanceReports(hashPerformanceReports.get(SellOut));
        }


    }

    /**
     * Sums the current-month target, achievement and last-year achievement over every sub-category
     * of every report, then writes the totals row.
     */
    private void CalcTotalPerformanceReports(ArrayList<PerformanceReports> listPerformanceReports) {
        if (listPerformanceReports != null && listPerformanceReports.size() > 0) {
            float total_targetCM = 0, total_achCM = 0, total_achLYCM = 0;


            // Each report's sub-categories are summed first, then added to the running totals, so
            // a report with no sub-categories adds zero.
            for (PerformanceReports performanceReports : listPerformanceReports) {
                float temp_total_targetCM = 0, temp_total_achCM = 0, temp_total_achLYCM = 0;
                float total_achCMPerc = 0;

                if (performanceReports.performanceReportSubCats != null && performanceReports.performanceReportSubCats.size() > 0) {
                    for (PerformanceReportSubCat subCat : performanceReports.performanceReportSubCats) {
                        temp_total_targetCM = (float) (temp_total_targetCM + subCat.targetCM);
                        temp_total_achCM = (float) (temp_total_achCM + subCat.achCM);
                        total_achCMPerc = (float) (subCat.achCMPerc);
                        temp_total_achLYCM = (float) (temp_total_achLYCM + subCat.achLYCM);
                    }


                }

                total_targetCM = total_targetCM + temp_total_targetCM;
                total_achCM = total_achCM + temp_total_achCM;
                total_achLYCM = total_achLYCM + temp_total_achLYCM;
            }

            pr_total_targetCM.setText("" + (int) total_targetCM);
            pr_total_achCM.setText("" + (int) total_achCM);
            // The percentage is computed only for a positive target: 150 achieved of a 200 target
            // gives 75, shown as "(75%)"; a zero target shows "(0%)".
            pr_total_achCMPerc.setText("(" + (total_targetCM > 0 ? (int) ((total_achCM / total_targetCM) * 100) : 0) + "%)");
            pr_total_achLYCM.setText("" + (int) total_achLYCM);


        } else {
            // A null or empty list, including a missing key chosen from the dropdown, resets the
            // totals row to zeros.
            pr_total_targetCM.setText("0");
            pr_total_achCM.setText("0");
            pr_total_achCMPerc.setText("(0%)");
            pr_total_achLYCM.setText("0");
        }
    }

    /////Bar Chart////
    /////////bargrapthdashboard//////
    private void dashboardBarCharts(View views) {
        // Builds the three dashboard charts, then tints the first tab as selected to match the
        // card shown by default.
        idBarChart1_graph(views);
        idBarChart2_graph(views);
        idBarChart3_graph(views);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dash_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));

        }
    }

    /**
     * Draws target against achievement as paired bars with rounded corners, labelled by the Volume
     * headers that getBarEntries stores in VolumeData.
     */
    private void idBarChart1_graph(View view) {
        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart1, idBarChart1.getAnimator(), idBarChart1.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart1.setRenderer(customBarChartRender);
        idBarChart1.animateXY(1500, 1500);
        // Must run before the axis formatter below is built, since this call is what fills
        // VolumeData.
        ArrayList<ArrayList<BarEntry>> listListEntries = getBarEntries("Volume");

        // For Volume, getBarEntries returns either no lists or both the target and achievement
        // lists, so the two data sets are always built together.
        if (listListEntries != null && listListEntries.size() > 0) {
            barDataSet1 = new BarDataSet(listListEntries.get(0), "Target");
            barDataSet1.setColor(context.getResources().getColor(R.color.winit_blue));
            if (listListEntries != null && listListEntries.size() > 1) {
                barDataSet2 = new BarDataSet(listListEntries.get(1), "Ach");
            }
            barDataSet2.setColor(Color.parseColor("#CCCF22"));
        } else {

            barDataSet1 = new BarDataSet(new ArrayList<>(), "Target");
            barDataSet1.setColor(context.getResources().getColor(R.color.winit_blue));
            barDataSet2 = new BarDataSet(new ArrayList<>(), "Ach");
            barDataSet2.setColor(Color.parseColor("#CCCF22"));


        }
        // Two data sets in one BarData are what groupBars later sets side by side.
        BarData data = new BarData(barDataSet1, barDataSet2);
        data.setValueTextSize(10);

        // With bar width 0.35, group space 0.1 and bar space 0.1, each group takes (0.35 + 0.1) *
        // 2 + 0.1 = 1.0, exactly one x unit per label.
        data.setBarWidth(0.35f);


        Legend legend = idBarChart1.getLegend();

        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5);
        legend.setYOffset(5);


        XAxis xAxis = idBarChart1.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(VolumeData));
        // Centered labels put label i at the middle of group i, which starts at x = i after
        // groupBars; that is why VolumeData needs no leading blank.
        xAxis.setCenterAxisLabels(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        // Starting the axis at 0 matches the groupBars start value, so the first group is not
        // clipped.
        xAxis.setAxisMinimum(0);
        xAxis.setGranularityEnabled(true);

        xAxis.setDrawGridLines(false);

        // Only the left axis is drawn; it starts at 0 so bars grow from the baseline.
        YAxis rightAxis = idBarChart1.getAxisRight();  //Right bound of graph
        rightAxis.setEnabled(false);
        YAxis leftAxis = idBarChart1.getAxisLeft();     //left bound of graph
        leftAxis.setAxisMinimum(0);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);

        idBarChart1.setData(data);
        idBarChart1.getDescription().setEnabled(false);
        idBarChart1.getXAxis().setAxisMinimum(0);

        idBarChart1.animate();
        idBarChart1.getDescription().setEnabled(false);
        idBarChart1.setExtraTopOffset(10);
        // Taps and drags never highlight bars, and double tap never zooms; horizontal dragging is
        // what lets the user scroll.
        idBarChart1.setHighlightPerTapEnabled(false);
        idBarChart1.setDoubleTapToZoomEnabled(false);
        idBarChart1.setDragEnabled(true);
        idBarChart1.setHighlightPerDragEnabled(false);

        // Called after setData, because the visible range is computed from the loaded data; at
        // most four groups are shown at once.
        idBarChart1.setVisibleXRangeMaximum(4);
        // Repositions every entry from x = 0 using the spacing above, replacing the x values 1, 2,
        // 3 set in getBarEntries.
        idBarChart1.groupBars(0, 0.1f, 0.1f);

        idBarChart1.invalidate();
    }

    /**
     * Configures chart 2 with one series from getBarEntriesOne labelled by the fixed days array,
     * looking the chart up again in the given view; nothing is grouped.
     */
    private void configureIdBarChart2(View view) {
        idBarChart2 = view.findViewById(R.id.idBarChart2);
        Legend legend = idBarChart2.getLegend();

        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5);
        legend.setYOffset(5);

        XAxis xAxis = idBarChart2.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(days));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);

        YAxis rightAxis = idBarChart2.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = idBarChart2.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);

        idBarChart2.getDescription().setEnabled(false);
        idBarChart2.getXAxis().setAxisMinimum(0);

        idBarChart2.animate();

        idBarChart2.getDescription().setEnabled(false);
        idBarChart2.setDragEnabled(true);


        idBarChart2.setVisibleXRangeMaximum(4);

        barDataSet1 = new BarDataSet(getBarEntriesOne(), "ACH");
        BarData data = new BarData(barDataSet1);
        idBarChart2.setData(data);
        barDataSet1.setColor(Color.parseColor("#CCCF22"));

        barDataSet1.setValueTextColor(Color.BLACK);
        barDataSet1.setValueTextSize(10f); // Set the size of the value text (data labels)
        idBarChart2.getDescription().setEnabled(false);
        idBarChart2.getXAxis().setAxisMinimum(0);
        // Leaves one extra x unit after the last bar so it is not drawn against the right edge.
        idBarChart2.getXAxis().setSpaceMax(1);


        idBarChart2.setExtraTopOffset(10);
        idBarChart2.setHighlightPerTapEnabled(false);
        idBarChart2.setDoubleTapToZoomEnabled(false);

        idBarChart2.invalidate();


    }

    /**
     * Draws only the achievement values of the Value summary as single rounded bars, labelled by
     * ValueData.
     */
    private void idBarChart2_graph(View view) {
        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart2, idBarChart2.getAnimator(), idBarChart2.getViewPortHandler());
        customBarChartRender.setRadius(20);
        BarDataSet barSOC;

        // Also fills ValueData with a leading blank label, which the formatter below depends on.
        ArrayList<ArrayList<BarEntry>> listListEntries = getBarEntries("Value");
        if (listListEntries != null && listListEntries.size() > 0) {
            barSOC = new BarDataSet(listListEntries.get(0), "ACH");

        } else {
            barSOC = new BarDataSet(new ArrayList<>(), "ACH");
        }
        barSOC.setColor(Color.parseColor("#CCCF22"));
        barSOC.setValueTextColor(Color.BLACK);
        // BarData.setValueTextSize below applies to every set it holds, so the 10 set there
        // replaces this 16.
        barSOC.setValueTextSize(16f);


        BarData data = new BarData(barSOC);
        data.setValueTextSize(10);

        data.setBarWidth(0.35f);

        Legend legend = idBarChart2.getLegend();

        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5);
        legend.setYOffset(5);

        idBarChart2.getAxisRight().setEnabled(false);
        YAxis leftAxis = idBarChart2.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);


        XAxis xAxis = idBarChart2.getXAxis();
        // This chart is neither grouped nor centered, so bars sit at x = 1, 2, 3; the blank first
        // label lets index 1 show the first header.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(ValueData));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);

        // The rounded renderer is installed here, after the axes are set, but before setData, so
        // the first draw already uses it.
        idBarChart2.setRenderer(customBarChartRender);

        idBarChart2.animateXY(1500, 1500);

        idBarChart2.setData(data);
        idBarChart2.getDescription().setEnabled(false);
        // Single bars take less room than groups, so up to five are visible at once.
        idBarChart2.setVisibleXRangeMaximum(5);
        idBarChart2.setHighlightPerDragEnabled(false);
        idBarChart2.setExtraTopOffset(10);
        idBarChart2.setHighlightPerTapEnabled(false);
        idBarChart2.setDoubleTapToZoomEnabled(false);
        idBarChart2.animate();
        idBarChart2.invalidate();


    }

    ////Grapth3//
    private void idBarChart3_graph(View view) {
        // Draws the Display summary as paired target and achievement bars, with the same grouping
        // geometry as chart 1.
        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart3, idBarChart3.getAnimator(), idBarChart3.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart3.setRenderer(customBarChartRender);
        idBarChart3.animateXY(1500, 1500);
        // For Display, getBarEntries returns no lists or both, the same as for Volume, so both
        // sets come from the response whenever any data exists.
        ArrayList<ArrayList<BarEntry>> listListEntries = getBarEntries("Display");
        if (listListEntries != null && listListEntries.size() > 0) {
            barDataSet1 = new BarDataSet(listListEntries.get(0), "Visit");
            if (listListEntries != null && listListEntries.size() > 1) {
                barDataSet2 = new BarDataSet(listListEntries.get(1), "Ach");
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
        // Smaller value text than chart 1, so labels over the narrower paired bars stay legible.
        data.setValueTextSize(7);

        data.setBarWidth(0.35f);
        Legend legend = idBarChart3.getLegend();

        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5);
        legend.setYOffset(5);


        XAxis xAxis = idBarChart3.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(DisplayData));
        xAxis.setCenterAxisLabels(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularityEnabled(true);

        xAxis.setDrawGridLines(false);

        YAxis rightAxis = idBarChart3.getAxisRight();  //Right bound of graph
        rightAxis.setEnabled(false);
        YAxis leftAxis = idBarChart3.getAxisLeft();     //left bound of graph
        leftAxis.setAxisMinimum(0);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);

        idBarChart3.setData(data);
        idBarChart3.getDescription().setEnabled(false);
        idBarChart3.getXAxis().setAxisMinimum(0);

        idBarChart3.animate();
        idBarChart3.getDescription().setEnabled(false);
        idBarChart3.setExtraTopOffset(10);
        idBarChart3.setHighlightPerTapEnabled(false);
        idBarChart3.setDoubleTapToZoomEnabled(false);

        idBarChart3.setDragEnabled(true);


        idBarChart3.setVisibleXRangeMaximum(4);
        // Same spacing as chart 1: each group spans exactly one x unit starting at 0, which keeps
        // the centered DisplayData labels on their groups.
        idBarChart3.groupBars(0, 0.1f, 0.1f);

        idBarChart3.invalidate();
    }

    /////PJPP PErformance///
    private void pjpBarCharts(View views) {
        // Builds both PJP charts, then tints the first PJP tab as selected to match the card shown
        // by default.
        idBarChart4_graph(views);
        idBarChart5_graph(views);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pjp_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));

        }
    }


    /**
     * Draws planned against visited counts from the monthly PJP entry as grouped rounded bars,
     * labelled by MonthlyData.
     */
    private void idBarChart4_graph(View view) {
        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart4, idBarChart4.getAnimator(), idBarChart4.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart4.setRenderer(customBarChartRender);
        idBarChart4.animateXY(1500, 1500);
        // getBarEntriesForPJP fills MonthlyData and returns both lists whenever the entry has
        // rows, so this must precede the formatter below.
        ArrayList<ArrayList<BarEntry>> listListEntries = getBarEntriesForPJP("MonthlyPJP");


        if (listListEntries != null && listListEntries.size() > 0) {
            barDataSet1 = new BarDataSet(listListEntries.get(0), "Planned");

            if (listListEntries != null && listListEntries.size() > 1) {
                barDataSet2 = new BarDataSet(listListEntries.get(1), "Visited");
            } else {
                barDataSet2 = new BarDataSet(new ArrayList<>(), "Visited");
            }
        } else {

            barDataSet1 = new BarDataSet(new ArrayList<>(), "Planned");
            barDataSet2 = new BarDataSet(new ArrayList<>(), "Visited");


        }
        barDataSet1.setColor(Color.parseColor("#517895"));
        barDataSet2.setColor(Color.parseColor("#CCCF22"));

        BarData data = new BarData(barDataSet1, barDataSet2);
        data.setValueTextSize(10);

        data.setBarWidth(0.35f);

        Legend legend = idBarChart4.getLegend();

        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5);
        legend.setYOffset(5);


        XAxis xAxis = idBarChart4.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(MonthlyData));
        xAxis.setCenterAxisLabels(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularityEnabled(true);

        xAxis.setDrawGridLines(false);

        YAxis rightAxis = idBarChart4.getAxisRight();  //Right bound of graph
        rightAxis.setEnabled(false);
        YAxis leftAxis = idBarChart4.getAxisLeft();     //left bound of graph
        leftAxis.setAxisMinimum(0);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);

        idBarChart4.setData(data);
        idBarChart4.getDescription().setEnabled(false);
        idBarChart4.getXAxis().setAxisMinimum(0);

        idBarChart4.animate();
        idBarChart4.getDescription().setEnabled(false);
        idBarChart4.setExtraTopOffset(10);
        idBarChart4.setHighlightPerTapEnabled(false);
        idBarChart4.setDoubleTapToZoomEnabled(false);

        idBarChart4.setDragEnabled(true);
        idBarChart4.setHighlightPerDragEnabled(false);


        idBarChart4.setVisibleXRangeMaximum(4);
        // The same group geometry as the dashboard charts: 0.35 bar width with 0.1 spacing makes
        // each group one x unit wide.
        idBarChart4.groupBars(0, 0.1f, 0.1f);

        idBarChart4.invalidate();
    }

    ////BARCHART5///PJPChart2
    private void idBarChart5_graph(View view) {
        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart5, idBarChart5.getAnimator(), idBarChart5.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart5.setRenderer(customBarChartRender);
        idBarChart5.animateXY(1500, 1500);
        ArrayList<ArrayList<BarEntry>> listListEntries = getBarEntriesForPJP("Coverage");


        if (listListEntries != null && listListEntries.size() > 0) {
            barDataSet1 = new BarDataSet(listListEntries.get(0), "Planned");

            if (listListEntries != null && listListEntries.size() > 1) {
                barDataSet2 = new BarDataSet(listListEntries.get(1), "Visited");
            } else {
                barDataSet2 = new BarDataSet(new ArrayList<>(), "Visited");
            }
        } else {

            barDataSet1 = new BarDataSet(new ArrayList<>(), "Planned");
            barDataSet2 = new BarDataSet(new ArrayList<>(), "Visited");


        }
        // Looks the color up through getContext(), which is non-null while the fragment is
        // attached, as it is during a response callback that reaches this point.
        barDataSet1.setColor(getContext().getResources().getColor(R.color.winit_blue));
        barDataSet2.setColor(Color.parseColor("#CCCF22"));


        BarData data = new BarData(barDataSet1, barDataSet2);
        data.setValueTextSize(7);

        data.setBarWidth(0.35f);


        Legend legend = idBarChart5.getLegend();

        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5);
        legend.setYOffset(5);


        XAxis xAxis = idBarChart5.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(CoverageData));
        xAxis.setCenterAxisLabels(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularityEnabled(true);

        xAxis.setDrawGridLines(false);

        YAxis rightAxis = idBarChart5.getAxisRight();  //Right bound of graph
        rightAxis.setEnabled(false);
        YAxis leftAxis = idBarChart5.getAxisLeft();     //left bound of graph
        leftAxis.setAxisMinimum(0);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);

        idBarChart5.setData(data);
        idBarChart5.getDescription().setEnabled(false);
        idBarChart5.getXAxis().setAxisMinimum(0);

        idBarChart5.animate();
        idBarChart5.getDescription().setEnabled(false);
        idBarChart5.setExtraTopOffset(10);
        idBarChart5.setHighlightPerTapEnabled(false);
        idBarChart5.setDoubleTapToZoomEnabled(false);
        idBarChart5.setDragEnabled(true);


        idBarChart5.setVisibleXRangeMaximum(4);
        idBarChart5.setHighlightPerDragEnabled(false);

        idBarChart5.groupBars(0, 0.1f, 0.1f);

        idBarChart5.invalidate();
    }

    /**
     * Builds chart 4 from getBarEntriesOne and getBarEntriesTwo as two grouped series labelled by
     * the fixed days array, after finding the chart again in the given view.
     */
    private void idBarChart41_graph(View view) {
        idBarChart4 = view.findViewById(R.id.idBarChart4);
        barDataSet1 = new BarDataSet(getBarEntriesOne(), "Visit");
        barDataSet1.setColor(Color.parseColor("#517895"));
        barDataSet2 = new BarDataSet(getBarEntriesTwo(), "Top-up");
        barDataSet2.setColor(Color.parseColor("#A18141"));

        BarData data = new BarData(barDataSet1, barDataSet2);
        data.setValueTextSize(7);

        data.setBarWidth(0.35f);
        Legend legend = idBarChart4.getLegend();

        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5);
        legend.setYOffset(5);


        XAxis xAxis = idBarChart4.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(days));
        xAxis.setCenterAxisLabels(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularityEnabled(true);

        xAxis.setDrawGridLines(false);

        YAxis rightAxis = idBarChart4.getAxisRight();  //Right bound of graph
        rightAxis.setEnabled(false);
        YAxis leftAxis = idBarChart4.getAxisLeft();     //left bound of graph
        leftAxis.setAxisMinimum(0);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);

        idBarChart4.setData(data);
        idBarChart4.getDescription().setEnabled(false);
        idBarChart4.getXAxis().setAxisMinimum(0);

        idBarChart4.animate();
        idBarChart4.getDescription().setEnabled(false);
        idBarChart4.setDragEnabled(true);


        idBarChart4.setVisibleXRangeMaximum(4);
        idBarChart4.groupBars(0, 0.1f, 0.1f);

        idBarChart4.invalidate();
    }

    /**
     * Same layout as idBarChart41_graph, applied to chart 5 with the first series in the shared
     * chart color.
     */
    private void idBarChart51_graph(View view) {
        idBarChart5 = view.findViewById(R.id.idBarChart5);
        barDataSet1 = new BarDataSet(getBarEntriesOne(), "Visit");
        barDataSet1.setColor(getContext().getResources().getColor(R.color.winit_blue));
        barDataSet2 = new BarDataSet(getBarEntriesTwo(), "Top-up");
        barDataSet2.setColor(Color.parseColor("#CCCF22"));

        BarData data = new BarData(barDataSet1, barDataSet2);
        data.setValueTextSize(7);

        data.setBarWidth(0.35f);


        Legend legend = idBarChart5.getLegend();

        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5);
        legend.setYOffset(5);


        XAxis xAxis = idBarChart5.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(days));
        xAxis.setCenterAxisLabels(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularityEnabled(true);

        xAxis.setDrawGridLines(false);

        YAxis rightAxis = idBarChart5.getAxisRight();  //Right bound of graph
        rightAxis.setEnabled(false);
        YAxis leftAxis = idBarChart5.getAxisLeft();     //left bound of graph
        leftAxis.setAxisMinimum(0);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);

        idBarChart5.setData(data);
        idBarChart5.getDescription().setEnabled(false);
        idBarChart5.getXAxis().setAxisMinimum(0);

        idBarChart5.animate();
        idBarChart5.getDescription().setEnabled(false);
        idBarChart5.setDragEnabled(true);


        idBarChart5.setVisibleXRangeMaximum(4);

        idBarChart5.groupBars(0, 0.1f, 0.1f);

        idBarChart5.invalidate();
    }


    /**
     * Finds the summary whose title matches Param and turns its rows into bar entries, also
     * storing that chart's axis labels in the matching field.
     */
    private ArrayList<ArrayList<BarEntry>> getBarEntries(String Param) {
        HashMap<String, Summary> temp_hashment = new HashMap<>();
        ArrayList<SummarySOCSub> temp_summarySOCSubs = new ArrayList<>();
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        ArrayList<BarEntry> entries2 = new ArrayList<>();
        ArrayList<String> titleValues = new ArrayList<>();
        ArrayList<ArrayList<BarEntry>> listListEntries = new ArrayList<>();
        float i = 1.0f;
        // Iterates over a copy, because the loop body writes into socDashBoardDo.summaries and the
        // original list must not change under the iteration.
        for (Summary summary : new ArrayList<>(socDashBoardDo.summaries)) {
            // Titles are tested in the order volume, value, display, so a title containing two of
            // the words counts only as the first; a later title of the same kind replaces an
            // earlier one in the map.
            if (summary.title.toLowerCase().contains("volume")) {
                // The matched summary overwrites a fixed slot of the shared summaries list: 0 for
                // Volume, 1 for Value, 2 for Display. Later readers of summaries see it in that
                // slot. The slots are written only when the list holds at least three summaries,
                // and the loop walks a copy, so the writes never change which summaries it visits.
                if (socDashBoardDo.summaries.size() > 2) socDashBoardDo.summaries.set(0, summary);
                temp_hashment.put("Volume", summary);
            } else if (summary.title.toLowerCase().contains("value")) {
                if (socDashBoardDo.summaries.size() > 2) socDashBoardDo.summaries.set(1, summary);
                temp_hashment.put("Value", summary);
            } else if (summary.title.toLowerCase().contains("display")) {
                if (socDashBoardDo.summaries.size() > 2) socDashBoardDo.summaries.set(2, summary);
                temp_hashment.put("Display", summary);
            }

        }

        // Unknown Param values leave the row list empty, so the method returns an empty list and
        // no labels are stored.
        switch (Param) {
            case "Volume":
                if (temp_hashment.get("Volume") != null && temp_hashment.get("Volume").summarySOCSubs != null)
                    temp_summarySOCSubs.addAll(temp_hashment.get("Volume").summarySOCSubs);
                break;
            case "Value":
                if (temp_hashment.get("Value") != null && temp_hashment.get("Value").summarySOCSubs != null)
                    temp_summarySOCSubs.addAll(temp_hashment.get("Value").summarySOCSubs);
                break;
            case "Display":
                if (temp_hashment.get("Display") != null && temp_hashment.get("Display").summarySOCSubs != null)
                    temp_summarySOCSubs.addAll(temp_hashment.get("Display").summarySOCSubs);
                break;
            default:
                temp_summarySOCSubs = new ArrayList<>();
                break;
        }

        if (temp_summarySOCSubs.size() > 0) {
            for (SummarySOCSub pjpPerformanceSOCSubSub : temp_summarySOCSubs) {

                switch (Param) {
                    case "Volume":
                        // The header is added before parsing, so a row whose numbers fail still
                        // keeps its label and gets zero-height bars at the same x.
                        try {
                            titleValues.add(pjpPerformanceSOCSubSub.header);
                            entries1.add(new BarEntry(i, Float.parseFloat(pjpPerformanceSOCSubSub.valueTarget)));
                            entries2.add(new BarEntry(i, Float.parseFloat(pjpPerformanceSOCSubSub.valueAch)));

                        } catch (Exception ignored) {
                            entries1.add(new BarEntry(i, 0));
                            entries2.add(new BarEntry(i, 0));
                            ignored.printStackTrace();
                        }
                        break;
                    case "Value":
                        try {
                            titleValues.add(pjpPerformanceSOCSubSub.header);
                            entries1.add(new BarEntry(i, Float.parseFloat(pjpPerformanceSOCSubSub.valueAch)));

                        } catch (Exception ignored) {
                            entries1.add(new BarEntry(i, 0));
                            ignored.printStackTrace();
                        }
                        break;
                    case "Display":
                        try {
                            titleValues.add(pjpPerformanceSOCSubSub.header);
                            entries1.add(new BarEntry(i, Float.parseFloat(pjpPerformanceSOCSubSub.valueTarget)));
                            entries2.add(new BarEntry(i, Float.parseFloat(pjpPerformanceSOCSubSub.valueAch)));

                        } catch (Exception ignored) {
                            entries1.add(new BarEntry(i, 0));
                            entries2.add(new BarEntry(i, 0));
                            ignored.printStackTrace();
                        }
                        break;
                }

                // x advances for every row, including failed ones, so entry positions stay matched
                // to label positions.
                i = i + 1.0f;
            }
            if (temp_summarySOCSubs.size() > 0) {
                switch (Param) {
                    case "Volume":
                        // Volume and Display return two lists, target first and achievement
                        // second, which the builders read by index 0 and 1.
                        listListEntries.add(entries1);
                        listListEntries.add(entries2);
                        VolumeData = new ArrayList<>(titleValues);
                        break;
                    case "Value":
                        listListEntries.add(entries1);
                        // Value bars are not grouped and start at x = 1, so a blank label is put
                        // at index 0: headers A and B give ["", A, B], and the bar at x = 1 is
                        // labelled A.
                        titleValues.add(0, "");
                        ValueData = new ArrayList<>(titleValues);
                        break;
                    case "Display":
                        listListEntries.add(entries1);
                        listListEntries.add(entries2);
                        DisplayData = new ArrayList<>(titleValues);
                        break;
                }

            }


        }

        // Returns an empty list when no summary of that kind has rows; the builders then fall back
        // to empty data sets.
        return listListEntries;
    }

    /**
     * Same pattern as getBarEntries for the PJP entries: titles containing "monthly" or "coverage"
     * are matched, and both kinds give planned and visited lists.
     */
    private ArrayList<ArrayList<BarEntry>> getBarEntriesForPJP(String Param) {
        HashMap<String, PJPPerformanceSoc> temp_hashment = new HashMap<>();
        ArrayList<PJPPerformanceSOCSubSub> temp_summarySOCSubs = new ArrayList<>();
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        ArrayList<BarEntry> entries2 = new ArrayList<>();
        ArrayList<String> titleValues = new ArrayList<>();
        ArrayList<ArrayList<BarEntry>> listListEntries = new ArrayList<>();
        float i = 1.0f;

        // A title containing both words is taken as monthly, because that test comes first.
        for (PJPPerformanceSoc pjpPerformanceSoc : socDashBoardDo.pJPPerformances) {
            if (pjpPerformanceSoc.title.toLowerCase().contains("monthly")) {
                temp_hashment.put("MonthlyPJP", pjpPerformanceSoc);
            } else if (pjpPerformanceSoc.title.toLowerCase().contains("coverage")) {
                temp_hashment.put("Coverage", pjpPerformanceSoc);
            }

        }


        switch (Param) {
            case "MonthlyPJP":
                if (temp_hashment.get("MonthlyPJP") != null && temp_hashment.get("MonthlyPJP").pJPPerformanceSOCSubSubs != null)
                    temp_summarySOCSubs.addAll(temp_hashment.get("MonthlyPJP").pJPPerformanceSOCSubSubs);
                break;
            case "Coverage":
                if (temp_hashment.get("Coverage") != null && temp_hashment.get("Coverage").pJPPerformanceSOCSubSubs != null)
                    temp_summarySOCSubs.addAll(temp_hashment.get("Coverage").pJPPerformanceSOCSubSubs);
                break;
            default:
                temp_summarySOCSubs = new ArrayList<>();
                break;
        }
        if (temp_summarySOCSubs.size() > 0) {
            for (PJPPerformanceSOCSubSub pjpPerformanceSOCSubSub : temp_summarySOCSubs) {

                switch (Param) {
                    case "MonthlyPJP":

                        try {
                            titleValues.add(pjpPerformanceSOCSubSub.header);
                            // planned and visited arrive as strings; an unparseable row gets
                            // zero-height bars but keeps its header label.
                            entries1.add(new BarEntry(i, Float.parseFloat(pjpPerformanceSOCSubSub.planned)));
                            entries2.add(new BarEntry(i, Float.parseFloat(pjpPerformanceSOCSubSub.visited)));

                        } catch (Exception ignored) {
                            entries1.add(new BarEntry(i, 0));
                            entries2.add(new BarEntry(i, 0));
                            ignored.printStackTrace();
                        }
                        break;

                    case "Coverage":
                        try {
                            titleValues.add(pjpPerformanceSOCSubSub.header);
                            entries1.add(new BarEntry(i, Float.parseFloat(pjpPerformanceSOCSubSub.planned)));
                            entries2.add(new BarEntry(i, Float.parseFloat(pjpPerformanceSOCSubSub.visited)));

                        } catch (Exception ignored) {
                            entries1.add(new BarEntry(i, 0));
                            entries2.add(new BarEntry(i, 0));
                            ignored.printStackTrace();
                        }
                        break;

                }

                i = i + 1.0f;
            }
            if (temp_summarySOCSubs.size() > 0) {
                switch (Param) {
                    case "MonthlyPJP":
                        listListEntries.add(entries1);
                        listListEntries.add(entries2);
                        // Labels are stored without a blank, because these charts are grouped with
                        // centered labels like chart 1.
                        MonthlyData = new ArrayList<>(titleValues);
                        break;

                    case "Coverage":
                        listListEntries.add(entries1);
                        listListEntries.add(entries2);
                        CoverageData = new ArrayList<>(titleValues);
                        break;

                }
            }

        }


        return listListEntries;
    }

    /**
     * Returns seven fixed entries at x = 1 to 7, replacing the shared barEntries field with the
     * new list.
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
     * Seven fixed entries at the same x positions as getBarEntriesOne, so the two lists can be
     * grouped bar for bar.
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
     * Inner, non-static adapter for the top-level report rows, so it can use getActivity and
     * whiteColor from the fragment; each row totals its own sub-categories and can expand a nested
     * list of them.
     */
    public class PerformanceReportAdaptercategory extends RecyclerView.Adapter<PerformanceReportAdaptercategory.ViewHolder> {
        private final Context context;
        private HashMap<String, Integer> drawableMap;

        private ArrayList<PerformanceReports> itemList;

        public PerformanceReportAdaptercategory(Context context, ArrayList<PerformanceReports> itemList) {
            this.context = context;
            this.itemList = itemList;

        }

        /**
         * Keeps the given list itself, not a copy; a null list is allowed and makes getItemCount
         * return 0.
         */
        public void refresh(ArrayList<PerformanceReports> itemList) {
            this.itemList = itemList;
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

            PerformanceReports performanceReports = itemList.get(position);
            if (performanceReports != null) {

                // Set on every bind, since holders are recycled and the nested list needs a layout
                // manager before its adapter draws.
                holder.rv_performancereport_cell.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                // Even positions get light gray and odd ones white, so rows alternate however they
                // are recycled.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9")); // light gray
                } else {
                    holder.itemView.setBackgroundColor(whiteColor); // white
                }

                holder.pr_title.setText(performanceReports.category);
                float pr_total_targetCM = 0, pr_total_achCM = 0;
                float pr_total_achCMPerc = 0, pr_total_achLYCM = 0;

                if (performanceReports.performanceReportSubCats != null && performanceReports.performanceReportSubCats.size() > 0) {
                    for (PerformanceReportSubCat performanceReportSubCat : performanceReports.performanceReportSubCats) {
                        pr_total_targetCM = (float) (pr_total_targetCM + performanceReportSubCat.targetCM);
                        pr_total_achCM = (float) (pr_total_achCM + performanceReportSubCat.achCM);
                        pr_total_achCMPerc = (float) (performanceReportSubCat.achCMPerc);
                        pr_total_achLYCM = (float) (pr_total_achLYCM + performanceReportSubCat.achLYCM);
                    }
                }


                // With a positive target, 50 achieved of 80 gives 62, shown as "(62%)"; with a
                // zero target the raw achieved count is shown as the percentage instead.
                int total_achCmp = 0;
                if (pr_total_targetCM > 0) {
                    total_achCmp = (int) ((pr_total_achCM / pr_total_targetCM) * 100);
                } else total_achCmp = (int) pr_total_achCM;
                holder.pr_targetCM.setText("" + (int) pr_total_targetCM);
                holder.pr_achCM.setText("" + (int) pr_total_achCM);
                holder.pr_achCMPerc.setText(" (" + total_achCmp + "%)");
                holder.pr_achLYCM.setText("" + (int) pr_total_achLYCM);
                // Restores the colors captured when the holder was created, because a recycled
                // holder may still carry the alert color or visibility set for an earlier row.
                holder.pr_achCM.setTextColor(holder.achCMColors);
                holder.pr_achCMPerc.setTextColor(holder.achCMPercColors);
                holder.pr_achCMPerc.setVisibility(View.VISIBLE);
                // Values below 70 are shown in the alert color: 62 is, while 75 keeps the default
                // colors.
                if (total_achCmp < 70) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }
                // Checked after the 70 test, so a zero result ends in black text with the
                // percentage hidden.
                if (total_achCmp == 0) {
                    holder.pr_achCM.setTextColor(Color.BLACK);
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                }

                // A new nested adapter is attached on each bind, so the sub-rows always match the
                // report now in this holder.
                if (performanceReports.performanceReportSubCats != null) {
                    holder.performancereport_dropdown.setVisibility(View.VISIBLE);
                    ArrayList<PerformanceReportSubCat> itemList = performanceReports.performanceReportSubCats;
                    PerformanceReportAdaptercategoryCell adapter = new PerformanceReportAdaptercategoryCell(itemList);
                    holder.rv_performancereport_cell.setAdapter(adapter);

                    // The down and up arrows toggle the nested list; at any time only one arrow is
                    // visible.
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
                    // INVISIBLE rather than GONE, so the arrow keeps its space and the columns
                    // stay aligned with the other rows.
                    holder.performancereport_dropdown.setVisibility(View.INVISIBLE);

                }


            }
        }

        @Override
        public int getItemCount() {
            if (itemList != null && itemList.size() > 0) {
                return itemList.size();

            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView pr_title, pr_targetCM, pr_achCM, pr_achCMPerc, pr_achLYCM;
            ColorStateList achCMColors, achCMPercColors;
            ImageView performancereport_dropdown;
            ImageView performancereport_drop_up;
            RecyclerView rv_performancereport_cell;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                rv_performancereport_cell = itemView.findViewById(R.id.rv_performancereport_cell);
                performancereport_dropdown = itemView.findViewById(R.id.performancereport_drop_down);
                performancereport_drop_up = itemView.findViewById(R.id.performancereport_drop_up);
                pr_title = itemView.findViewById(R.id.pr_title);
                pr_achLYCM = itemView.findViewById(R.id.pr_achLYCM);
                pr_achCMPerc = itemView.findViewById(R.id.pr_achCMPerc);
                pr_achCM = itemView.findViewById(R.id.pr_achCM);
                pr_targetCM = itemView.findViewById(R.id.pr_targetCM);
                // Captured once from the layout, so onBindViewHolder can reset colors on recycled
                // holders.
                achCMColors = pr_achCM.getTextColors();
                achCMPercColors = pr_achCMPerc.getTextColors();
            }
        }

    }

    /**
     * Static adapter for the nested sub-category rows; it takes the achievement percentage
     * straight from the data instead of computing it.
     */
    public static class PerformanceReportAdaptercategoryCell extends RecyclerView.Adapter<PerformanceReportAdaptercategoryCell.ViewHolder> {
        private Context context;
        private HashMap<String, Integer> drawableMap;

        private ArrayList<PerformanceReportSubCat> itemList;

        /**
         * Leaves itemList null, which getItemCount treats as zero rows.
         */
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
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            PerformanceReportSubCat performanceReportSubCat = itemList.get(position);
            if (performanceReportSubCat != null) {
                holder.pr_title.setText(performanceReportSubCat.subCategory);
                holder.pr_targetCM.setText("" + (int) performanceReportSubCat.targetCM);
                holder.pr_achCM.setText("" + (int) performanceReportSubCat.achCM);
                // The cast truncates, so 69.9 shows "69%", while the color test below compares the
                // raw 69.9 against 70.
                holder.pr_achCMPerc.setText(" (" + (int) performanceReportSubCat.achCMPerc + "%)");
                holder.pr_achLYCM.setText("" + (int) performanceReportSubCat.achLYCM);
                if (performanceReportSubCat.achCMPerc < 70) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }
                // Checked after the 70 test, so a zero percentage ends in black text with the
                // percentage hidden.
                if (performanceReportSubCat.achCMPerc == 0) {
                    holder.pr_achCM.setTextColor(Color.BLACK);
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                }
            }


        }

        @Override
        public int getItemCount() {
            if (itemList != null && itemList.size() > 0) {
                return itemList.size();

            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView pr_title, pr_targetCM, pr_achCM, pr_achCMPerc, pr_achLYCM;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                pr_title = itemView.findViewById(R.id.pr_title_cell);
                pr_achLYCM = itemView.findViewById(R.id.pr_achLYCM_cell);
                pr_achCMPerc = itemView.findViewById(R.id.pr_achCMPerc_cell);
                pr_achCM = itemView.findViewById(R.id.pr_achCM_cell);
                pr_targetCM = itemView.findViewById(R.id.pr_targetCM_cell);
            }
        }

    }

//////Adptor////
    public class Adaptercategory extends RecyclerView.Adapter<Adaptercategory.ViewHolder> {
        private final ArrayList<String> itemList = new ArrayList<>();
        private HashMap<String, Integer> drawableMap;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the row layout for each of a fixed five positions, while onBindViewHolder
            // sets nothing, so every row shows the layout defaults.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_sell_in1, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        }

        @Override
        public int getItemCount() {
            // View item count
            return 5;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvdisc, tvSellCount;
            LinearLayout advisersellout;
            ImageView Ivimagesellout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvdisc = itemView.findViewById(R.id.tvdisc);
                tvSellCount = itemView.findViewById(R.id.tvSellCount);
                advisersellout = itemView.findViewById(R.id.advisersellout);
                Ivimagesellout = itemView.findViewById(R.id.Ivimagesellout);
            }
        }
    }

    ////TrainingScored////
    public class TrainingScoresAdaptercategory extends RecyclerView.Adapter<TrainingScoresAdaptercategory.ViewHolder> {
        /**
         * Holds the training rows shown under the totals; refresh replaces this list with the rows
         * of the chosen training group.
         */
        private ArrayList<TrainingBME> itemList = new ArrayList<>();
        private final ArrayList<DisplayPerformances> itemList1 = new ArrayList<>();
        private Context context;
        private HashMap<String, Integer> drawableMap;

        public TrainingScoresAdaptercategory() {
        }

        public TrainingScoresAdaptercategory(Context context, ArrayList<TrainingBME> itemList) {

            this.context = context;
            this.itemList = itemList;
        }

        /**
         * Stores the given list itself, so UpdateTraininEffectiveness passes its own copy and the
         * parsed data stays untouched.
         */
        public void refresh(ArrayList<TrainingBME> itemList) {
            this.itemList = itemList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override

        public TrainingScoresAdaptercategory.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.soc_dashboard_trainnig_score, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TrainingBME trainingBME = itemList.get(position);
            if (trainingBME != null) {
                holder.tes_title.setText(trainingBME.title);
                // target is numeric and needs string concatenation, while attempt and passed are
                // already strings and are set as they are.
                holder.tes_target.setText("" + trainingBME.target);
                holder.tes_att.setText(trainingBME.attempt);
                holder.tes_att_perc.setText("(" + trainingBME.attemptPerc + ")");
                holder.tes_pass.setText(trainingBME.passed);
                holder.tes_score.setText("" + trainingBME.scorePerc);
                // The same light gray and white alternation as the report rows.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9")); // light gray
                } else {
                    holder.itemView.setBackgroundColor(whiteColor); // white
                }
                // Titles are matched ignoring case; any other title leaves the image view as it
                // was.
                if (trainingBME.title.equalsIgnoreCase("AC")) {
                    holder.tes_logo.setImageResource(R.drawable.ac_new);
            }
                else if (trainingBME.title.equalsIgnoreCase("CE")) {
                    holder.tes_logo.setImageResource(R.drawable.dbce);
                }
                else if (trainingBME.title.equalsIgnoreCase("REF")) {
                    holder.tes_logo.setImageResource(R.drawable.dbref);
                }

            }

        }


        @Override
        public int getItemCount() {
            // A null list, possible after refresh, makes the list show no rows instead of failing.
            if (itemList != null && itemList.size() > 0) {
                return itemList.size();

            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tes_title,
                    tes_target, tes_att,
                    tes_score, tes_pass,tes_att_perc;
                    ImageView tes_logo;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tes_logo = itemView.findViewById(R.id.tes_logo);
                tes_title = itemView.findViewById(R.id.tes_title);
                tes_target = itemView.findViewById(R.id.tes_target);
                tes_att = itemView.findViewById(R.id.tes_att);
                tes_att_perc= itemView.findViewById(R.id.tes_att_perc);
                tes_pass = itemView.findViewById(R.id.tes_pass);
                tes_score = itemView.findViewById(R.id.tes_score);
            }
        }

    }

    /**
     * Shows the two report choices; each menu item's id is its list index, which the click handler
     * uses to read the label back.
     */
    public void showDropDown(View v) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), v);
        for (int i = 0; i < performReportDropdownList.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, performReportDropdownList.get(i));
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                String key = "";
                // Maps the fixed label to the header key found by BindPerformanceReports; neither
                // match leaves the key empty.
                if (performReportDropdownList.get(menuItem.getItemId()).equalsIgnoreCase("Sell Out"))
                    key = SellOut;
                else if (performReportDropdownList.get(menuItem.getItemId()).equalsIgnoreCase("Display"))
                    key = Display;


                // A key absent from the map gives null, which shows no rows and resets the totals
                // to zeros through CalcTotalPerformanceReports.
                if (hashPerformanceReports != null) {
                    performanceReportAdaptercategory.refresh(hashPerformanceReports.get(key));
                    CalcTotalPerformanceReports(hashPerformanceReports.get(key));
                }

                // The header label follows the choice even when its group was not found.
                performancereport_text.setText(performReportDropdownList.get(menuItem.getItemId()));

                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Lists the training titles from the last dashboard load; picking one relabels the card and
     * recomputes its totals.
     */
    private void showDropDown1(View v) {
        PopupMenu popupMenu1 = new PopupMenu(requireContext(), v);
        for (int i = 0; i < performReportDropdownList2.size(); i++) {
            popupMenu1.getMenu().add(Menu.NONE, i, i, performReportDropdownList2.get(i));
        }

        popupMenu1.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menu) {
                trainingscore_text.setText(performReportDropdownList2.get(menu.getItemId()));

                UpdateTraininEffectiveness(performReportDropdownList2.get(menu.getItemId()));
                return true;
            }
        });

        popupMenu1.show();
    }

    @Override
    public void onOptionSelected() {
        // The map is passed as it stands, so before the dashboard response arrives it is empty.
        TrainigEffectivenessScoreUserWiseFragment userWiseFragment = new TrainigEffectivenessScoreUserWiseFragment(hashTE_APIs);
        FragmentManager fragmentManager =main2Activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame, userWiseFragment);
        // Added to the back stack, so Back returns here.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Lists the filter options by index; a choice only updates the filter label and loads nothing.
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

    /////apiicentive////
    public void Incentivie(String u, int month, int year) {
        // A new dialog is created for each call and stored in the shared field, which both
        // callbacks dismiss.
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("please wait");
        pdialog.show();
        // The month is sent as a plain number, for example 3 rather than 03, because it arrives as
        // an int.
        String url = "https://portal.example/WebMethods/AppWebService.asmx/SmartLoadMyIncentivesDetailsDayWise?userId=" + u + "&Year=" + year + "&Month=" + month;
        Log.d("Response URL:", url);
        AndroidNetworking.get(url).setTag("Incentives").setPriority(Priority.HIGH).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("IncentivesResponse", String.valueOf(response));
                if (response != null) {

                    try {

                        // Only this exact status text takes the no-data path; any other reply must
                        // carry IncentivesDetailsList or the catch below shows a JSON error.
                        if (response.has("Status") && response.getString("Status").equals("NO DATA FOUND...")) {
                            tvIncentiveAmount.setText("0");
                            tvTotalWeightedScore.setText("0");
                        } else {
                            JSONArray jsonArray = response.getJSONArray("IncentivesDetailsList");
                            if (jsonArray.length() > 0) {
                                // Only the first entry is shown, with the amount prefixed by the
                                // rupee sign.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                tvIncentiveAmount.setText("₹ " + jsonObject.getString("IncentiveAmount"));
                                tvTotalWeightedScore.setText(jsonObject.getString("TotalWeightedScore"));

                            } else {
                                tvIncentiveAmount.setText("0");
                                tvTotalWeightedScore.setText("0");
                            }
                        }

                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "JSON error: " + e.getMessage(), Toast.LENGTH_SHORT).show();

                    } finally {
                        // Runs after both success and parse errors, so the dialog closes whenever
                        // a non-null response arrives.
                        pdialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                DialogUtil.showServerError();
                pdialog.dismiss();
            }
        });
    }

    /**
     * Lets the user pick a month from last year or this year, up to the current month, then
     * reloads the incentives for it.
     */
    private void showMonthYearPicker() {
        Calendar calendar = Calendar.getInstance();
        int currentyear = calendar.get(Calendar.YEAR);
        int currentmonth = calendar.get(Calendar.MONTH);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_month_year, null);
        NumberPicker monthpicker = dialogView.findViewById(R.id.month_picker);
        NumberPicker yearpicker = dialogView.findViewById(R.id.year_picker);

        // Months are zero-based here, matching Calendar.MONTH, and are shown through the locale's
        // full month names.
        monthpicker.setMinValue(0);
        monthpicker.setDisplayedValues(getMonthNames());
        monthpicker.setValue(currentmonth);

        // Only two years can be picked: last year and this year.
        yearpicker.setMinValue(currentyear - 1);
        yearpicker.setMaxValue(currentyear);
        yearpicker.setValue(currentyear);

        // In the current year the month list stops at the current month; if the current month
        // index is 4, only the first five months can be picked.
        updatemonthpickerMaxvalues(monthpicker, yearpicker.getValue(), currentyear, currentmonth);

        yearpicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldval, int newval) {
                // Switching years resets the month limit, so last year offers all twelve months
                // while this year hides future ones.
                updatemonthpickerMaxvalues(monthpicker, newval, currentyear, currentmonth);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Month And Year");
        builder.setView(dialogView);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Converts back to 1-based: index 2 becomes 3, formats as "03" and parses back to
                // 3 for the request.
                selectedmonth = monthpicker.getValue() + 1;
                String formattedmonth = String.format("%02d", selectedmonth);
                selectedyear = yearpicker.getValue();

                // selectedmonth minus 1 is the zero-based index getMonthName expects.
                String selectedMonthName = getMonthName(selectedmonth - 1);
                String selectedmonthyear = selectedMonthName + " " + String.valueOf(selectedyear);
                myincentives_text.setText(selectedmonthyear);


                // The incentive request runs only with a network connection; otherwise the label
                // still changes but the old amounts stay.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    Incentivie(UserId, Integer.parseInt(formattedmonth), selectedyear);

                }

            }
        });


        builder.setNegativeButton("Cancel", null);

        builder.show();
    }

    private String[] getMonthNames() {
        // android.icu needs API 24, which is why the picker is opened only on those devices.
        return new DateFormatSymbols().getMonths();
    }

    private String getMonthName(int month) {
        // Takes a zero-based index from 0 to 11 and returns the full month name in the default
        // locale.
        return new java.text.DateFormatSymbols().getMonths()[month];
    }

    /**
     * A year equal to the current year caps months at the current month; any other year allows all
     * twelve, indices 0 to 11.
     */
    private void updatemonthpickerMaxvalues(NumberPicker monthpicker, int selecteryear, int currentyear, int currentmonth) {
        if (selecteryear == currentyear) {
            monthpicker.setMaxValue(currentmonth);
        } else {
            monthpicker.setMaxValue(11);
        }
    }

    private String DateFormat1(Date date) {
        // Full month name and four-digit year in the device locale, used for the incentive month
        // label.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

}
