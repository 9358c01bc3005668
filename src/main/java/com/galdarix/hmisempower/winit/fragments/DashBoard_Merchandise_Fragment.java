/*
 * Builds a merchandise dashboard that, once its view exists, fetches this month's dashboard data
 * and POSM quantities over the network and fills charts, lists and totals from them. loadData
 * shows a blocking progress dialog and starts a thread that sends two requests. getDealer parses
 * the dashboard answer with Gson into merchandiseDashBoardDO, then builds the summary bar chart,
 * the two PJP charts, the grouped performance report and the display share list. assignedDataSize
 * sums assigned and consumed quantities. The report is grouped by header into
 * hashPerformanceReports, and a popup switches between its sell-out and display groups,
 * recalculating the totals row each time.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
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
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.Activities.isd.ISDDashboardFragmentNew;
import com.galdarix.hmisempower.winit.adapters.SharePercentageAdapter;
import com.galdarix.hmisempower.winit.adapters.SharePercentageAdaptercategory;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformances;
import com.galdarix.hmisempower.winit.dataobject.MerchandiseDashBoardDO;
import com.galdarix.hmisempower.winit.dataobject.PJPPerformanceMERCSubSubs;
import com.galdarix.hmisempower.winit.dataobject.PJPPerformances;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReportSubCat;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReports;
import com.galdarix.hmisempower.winit.dataobject.SharePercentage;
import com.galdarix.hmisempower.winit.dataobject.Summaries;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host must be Main2Activity, and onViewCreated must run before any network answer, since the
 * answers write into views found there. Many fields are view references or state shared between
 * the request callbacks, the chart builders and the dropdown.
 */
public class DashBoard_Merchandise_Fragment extends BaseFragment {

    /**
     * Charts 3, 4 and 5 are looked up by their builder methods, not in onViewCreated, so each
     * stays null until a dashboard answer with the matching data arrives.
     */
    BarChart idBarChart1,idBarChart2,idBarChart3,idBarChart4,idBarChart5;
    Context context;
    /**
     * Root view kept from onViewCreated; the response handler passes it to the chart builders,
     * which look up their charts inside it.
     */
    View view;
    RecyclerView rvTotalSharePercentage;
    RecyclerView rv_Displaysharepercentage, rv_performancereport;
    Main2Activity main2Activity;
    TextView tvHaierTotalSharPercentage,tvHaierDisplaySharPercentage;
    TextView totalTitleinMyPerformance, totalTargetValueinMyPerformance, totalActualValueinMyPerformance;
    /**
     * Replaced by an empty map at the start of each dashboard request.
     */
    HashMap<String, ArrayList<SharePercentage>> hmSharePercentage = new HashMap<>();
    /**
     * loadData dismisses any dialog still showing before it makes a new one, so at most one is up;
     * getDealer's callbacks close it.
     */
    ProgressDialog progressDialog;
    String days[] = {"MTD", "LM", "YTD", "LY", "QW", "PS", "SK"};
    /**
     * Holds the same labels as days behind an extra empty first label, so index i in days matches
     * index i + 1 here.
     */
    String days1[] = {"", "MTD", "LM", "YTD", "LY", "QW", "PS", "SK"};
    /**
     * getBarEntriesOne and getBarEntriesTwo each replace this with a new list, so a list returned
     * by an earlier call is not changed by a later one.
     */
    ArrayList<BarEntry> barEntries = new ArrayList<>();
    /**
     * Labels offered by the performance report popup; each menu item's id is its index in this
     * list.
     */
    ArrayList<String> performReportDropdownList=new ArrayList<>();
    /**
     * Totals row under the performance report, filled by CalcTotalPerformanceReports.
     */
    TextView performancereport_text, pr_total_targetCM, pr_total_achCM, pr_total_achCMPerc, pr_total_achLYCM;
    ProgressBar progressbar;
    /**
     * POSM views written by both setAdapters and Display_posm, so whichever answer is handled last
     * decides what shows.
     */
    TextView progressbar_text,assigned_posm,consumed_posm,pending_posm;
    ImageView performancereport_option;
    /**
     * Parsed dashboard answer, set by getDealer before any chart or adapter is built and read
     * afterwards by getBarEntries, getBarEntriesPJP and setAdapters.
     */
    MerchandiseDashBoardDO merchandiseDashBoardDO;
    /**
     * Report rows grouped by header, rebuilt on each bind; the popup reads it to switch groups.
     */
    HashMap<String, ArrayList<PerformanceReports>> hashPerformanceReports;
    /**
     * Created in getDealer before binding; BindPerformanceReports and showDropDown call refresh on
     * it, so it must exist first.
     */
    private PerformanceReportAdaptercategory performanceReportAdaptercategory;
    private SharePercentageAdaptercategory sharePercentageAdaptercategory;
    TextView dashboardDate,myPerformanceDate,displayPerformanceDate;

    public DashBoard_Merchandise_Fragment() {
    }

    @Override
    public View provideYourFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflates the same layout that onCreateView inflates.
        View view = layoutInflater.inflate(R.layout.dashboard_merch_fragment, viewGroup, false);
        return view;
    }
    @Override
    public void onAttach(Context context_me) { // before onCreateView
        super.onAttach(context_me);
        context = context_me;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the dashboard layout directly with the container as parent but without
        // attaching it, leaving that to the fragment manager.
        View view = inflater.inflate(R.layout.dashboard_merch_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException unless the host activity is Main2Activity.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.showHeaderAndMenu();
        this.view = view;
        // These lookups must happen before loadData, because the response handlers write into
        // these references.
        rv_performancereport = view.findViewById(R.id.rv_performancereport);
        rvTotalSharePercentage = view.findViewById(R.id.rvTotalSharePercentage);
        rv_Displaysharepercentage = view.findViewById(R.id.rv_Displaysharepercentage);
        tvHaierTotalSharPercentage = view.findViewById(R.id.tvHaierTotalSharPercentage);
        tvHaierDisplaySharPercentage = view.findViewById(R.id.tvHaierDisplaySharPercentage);
        progressbar = view.findViewById(R.id.progressbar);
        progressbar_text = view.findViewById(R.id.progressbar_text);
        assigned_posm = view.findViewById(R.id.assigned_posm);
        consumed_posm = view.findViewById(R.id.consumed_posm);
        pending_posm = view.findViewById(R.id.pending_posm);
        pr_total_targetCM = view.findViewById(R.id.pr_total_targetCM);
        pr_total_achCM = view.findViewById(R.id.pr_total_achCM);
        pr_total_achCMPerc = view.findViewById(R.id.pr_total_achCMPerc);
        pr_total_achLYCM = view.findViewById(R.id.pr_total_achLYCM);
        performancereport_text = view.findViewById(R.id.performancereport_text);
        performancereport_option = view.findViewById(R.id.performancereport_option);

        pjp_barchart1=view.findViewById(R.id.pjp_barchart1);
        pjp_barchart2=view.findViewById(R.id.pjp_barchart2);
        dashboardDate=view.findViewById(R.id.dashboardDate);
        myPerformanceDate=view.findViewById(R.id.myPerformanceDate);
        displayPerformanceDate=view.findViewById(R.id.displayPerformanceDate);
        pjp_chart1=view.findViewById(R.id.pjp_chart1);
        pjp_chart2=view.findViewById(R.id.pjp_chart2);

        // All three date labels show the same text from CalendarUtils.
        dashboardDate.setText(CalendarUtils.getDateSpecificFormat());
        myPerformanceDate.setText(CalendarUtils.getDateSpecificFormat());
        displayPerformanceDate.setText(CalendarUtils.getDateSpecificFormat());


        // The requests start here, but their answers arrive later, after the dropdown list and
        // listeners below are in place.
        loadData();
        // Clearing first keeps the list at exactly two entries if the view is created again for
        // the same fragment instance.
        performReportDropdownList.clear();
        performReportDropdownList.add("Sell Out");
        performReportDropdownList.add("Display");

        // The arrow and the label open the same popup; the size check opens it only when there is
        // more than one option.
        performancereport_option.setOnClickListener(view1 -> {
            if (performReportDropdownList.size() > 1) {
                showDropDown(view1);
            }
        });
        performancereport_text.setOnClickListener(view1 -> {
            if (performReportDropdownList.size() > 1) {
                showDropDown(view1);
            }
        });

    }

    /**
     * Merges the sell-out and display rows into one map keyed by each row's header, appending rows
     * that share a header in list order. Either list may be null or empty. Example: headers A, B,
     * A give two keys, with A holding two rows.
     */
    private void BindPerformanceReports(ArrayList<PerformanceReports> performanceReports, ArrayList<PerformanceReports> PerformanceReportsDisplay) {
        // A fresh map each time, so groups from an earlier answer never linger.
        hashPerformanceReports = new HashMap<>();
        if (performanceReports != null && performanceReports.size() > 0) {
            for (PerformanceReports obj : performanceReports) {
                ArrayList<PerformanceReports> listtemp = hashPerformanceReports.get(obj.header);
                if (listtemp == null) {
                    listtemp = new ArrayList<>();
                }
                listtemp.add(obj);
                hashPerformanceReports.put(obj.header, listtemp);
            }
        }
        if (PerformanceReportsDisplay != null && PerformanceReportsDisplay.size() > 0) {
            for (PerformanceReports obj : PerformanceReportsDisplay) {
                ArrayList<PerformanceReports> listtemp = hashPerformanceReports.get(obj.header);
                if (listtemp == null) {
                    listtemp = new ArrayList<>();
                }
                listtemp.add(obj);
                hashPerformanceReports.put(obj.header, listtemp);
            }
        }
        // Picks the group keys by case-insensitive substring: a header containing "sell" becomes
        // SellOut, one containing "display" becomes Display. With several matches the last one met
        // wins, and HashMap iteration order is not defined. With no match the field keeps its
        // earlier value.
        for (Map.Entry<String, ArrayList<PerformanceReports>> stringArrayListEntry : hashPerformanceReports.entrySet()) {
            if (stringArrayListEntry.getKey().toLowerCase().trim().contains("sell")) {
                SellOut = stringArrayListEntry.getKey();
            }
            if (stringArrayListEntry.getKey().toLowerCase().trim().contains("display")) {
                Display = stringArrayListEntry.getKey();
            }
        }
        // Opens the screen on the sell-out group; when no key matched, the adapter keeps its empty
        // list and the totals row is left as it was.
        if (hashPerformanceReports != null && hashPerformanceReports.containsKey(SellOut)) {
            performanceReportAdaptercategory.refresh(hashPerformanceReports.get(SellOut));
            CalcTotalPerformanceReports(hashPerformanceReports.get(SellOut));
        }
    }

    /**
     * Target, achieved and last-year values are summed over every sub-category of every category.
     * The percentage is achieved over target times 100, recomputed from the running sums after
     * each category, so the last pass gives the overall figure. Example: categories with target
     * 100, achieved 50 and target 100, achieved 100 give 150 over 200, shown as "(75%)". A zero
     * target gives 0%.
     */
    private void CalcTotalPerformanceReports(ArrayList<PerformanceReports> dT) {
        float targetCM = 0, achCM = 0, achCMPerc = 0, achLYCM = 0;
        if (dT != null && dT.size() > 0) {
            for (PerformanceReports obj : dT) {
                float _targetCM = 0, _achCM = 0, _achCMPerc = 0, _achLYCM = 0;
                if (obj.performanceReportSubCats != null && obj.performanceReportSubCats.size() > 0)
                    for (PerformanceReportSubCat objsub : obj.performanceReportSubCats) {
                        _targetCM += objsub.targetCM;
                        _achCM += objsub.achCM;
                        _achCMPerc += objsub.achCMPerc;
                        _achLYCM += objsub.achLYCM;
                    }
                targetCM += _targetCM;
                achCM += _achCM;
                achLYCM += _achLYCM;
                achCMPerc = targetCM > 0 ? (achCM / targetCM) * 100F : 0;
            }
            // The int casts drop fractions, so a total of 74.9 shows as 74.
            pr_total_targetCM.setText(String.valueOf((int) targetCM));
            pr_total_achCM.setText(String.valueOf((int) achCM));
            pr_total_achCMPerc.setText("(" + (int) achCMPerc + "%)");
            pr_total_achLYCM.setText(String.valueOf((int) achLYCM));
        } else {
            pr_total_targetCM.setText("0");
            pr_total_achCM.setText("0");
            pr_total_achCMPerc.setText("(0%)");
            pr_total_achLYCM.setText("0");
        }
    }

    /**
     * Actual group keys found in the server headers, so the popup can map its fixed labels to
     * them; both start empty.
     */
    String SellOut = "", Display = "";
    /**
     * Builds a new popup from performReportDropdownList each time it opens, using each label's
     * index as the item id and order.
     */
    public void showDropDown(View view) {
        PopupMenu popup = new PopupMenu(requireContext(), view);
        for (int i = 0; i < performReportDropdownList.size(); i++) {
            popup.getMenu().add(0,i,i,performReportDropdownList.get(i));
        }
        // Set a listener for menu item click
        popup.setOnMenuItemClickListener(item -> {
            // Handle item selection here
            String header = "";

            // The two checks are independent; a label matching neither leaves header empty, the
            // map lookup gives null, the adapter shows an empty list and the totals show zeros.
            if (performReportDropdownList.get(item.getItemId()).equalsIgnoreCase("Sell Out")) {
                header = SellOut;
            }
             if (performReportDropdownList.get(item.getItemId()).equalsIgnoreCase("Display")) {
                header = Display;
            }

            // The map is null until the first dashboard answer with reports has been bound, so
            // choosing before then only changes the label.
            if (hashPerformanceReports != null) {
                performanceReportAdaptercategory.refresh(hashPerformanceReports.get(header));
                CalcTotalPerformanceReports(hashPerformanceReports.get(header));
            }
            performancereport_text.setText(performReportDropdownList.get(item.getItemId()));
            return true;
        });
        // Show the dropdown menu
        popup.show();
    }

    /**
     * Cards holding the two PJP charts; after a tab click exactly one of them is visible.
     */
    CardView pjp_chart1, pjp_chart2;
    /**
     * Tab labels that switch between the two chart cards.
     */
    TextView pjp_barchart1, pjp_barchart2;

    /**
     * Builds both PJP charts, then marks the first tab as selected by tinting it; the cards keep
     * the visibility the layout gives them until a tab is clicked.
     */
    private void pjpBarCharts(View view) {
        idBarChart4_graph(view);
        idBarChart5_graph(view);

        // Background tints are applied only from API 21; below that, clicks change only the tab
        // text colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pjp_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
        }

        // Each tab shows its own card, hides the other, swaps tint and text colours and replays
        // its chart's animation.
        pjp_barchart1.setOnClickListener(view1 -> {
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

        pjp_barchart2.setOnClickListener(view1 -> {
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


    /**
     * Draws the Monthly PJP chart with three grouped bars per row (planned, visited, top outlets),
     * labelled from MonthlyData.
     */
    private void idBarChart4_graph(View view) {
        idBarChart4 = (BarChart) view.findViewById(R.id.idBarChart4);

        // Replaces the default renderer with CustomBarChartRender at radius 20.
        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart4, idBarChart4.getAnimator(), idBarChart4.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart4.setRenderer(customBarChartRender);
        idBarChart4.animateXY(1500, 1500);

        // Must run before the x axis formatter is built, since getBarEntriesPJP sets MonthlyData
        // as a side effect.
        ArrayList<ArrayList<BarEntry>> barEntriesList = getBarEntriesPJP("Monthly PJP");
        // barDataSet1 and barDataSet2 are fields shared with the other chart builders, so each
        // builder overwrites what the previous one stored.
        barDataSet1 = new BarDataSet(barEntriesList.get(0), "Planned");
        barDataSet1.setColor(getContext().getResources().getColor(R.color.winit_blue));
        barDataSet2 = new BarDataSet(barEntriesList.get(1), "Visted");
        barDataSet2.setColor(Color.parseColor("#B8DFAA"));
        BarDataSet barDataSet3 = new BarDataSet(barEntriesList.get(2), "Top Outlets");
        barDataSet3.setColor(Color.parseColor("#4EB12C"));

        BarData barData = new BarData(barDataSet1, barDataSet2, barDataSet3);
        barData.setValueTextSize(10f);
        barData.setBarWidth(0.265f);
        Legend legend = idBarChart4.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);
        idBarChart4.setData(barData);

        XAxis xAxis = idBarChart4.getXAxis();
        // If the Monthly PJP block had no rows, MonthlyData keeps whatever an earlier call left
        // there.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(MonthlyData));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);

        idBarChart4.getAxisRight().setEnabled(false);
        YAxis yAxisLeft = idBarChart4.getAxisLeft();
        yAxisLeft.setAxisMinimum(0F);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setDrawGridLines(false);

        idBarChart4.getDescription().setEnabled(false);

        idBarChart4.getXAxis().setAxisMinimum(0F);
        idBarChart4.animate();
        idBarChart4.getDescription().setEnabled(false);
        idBarChart4.setExtraTopOffset(10f);
        idBarChart4.setHighlightPerDragEnabled(false);
        idBarChart4.setHighlightPerTapEnabled(false);
        idBarChart4.setDoubleTapToZoomEnabled(false);
        idBarChart4.setDragEnabled(true);
        // Shows at most three groups at once; dragging scrolls through the rest.
        idBarChart4.setVisibleXRangeMaximum(3);

        float groupSpace = 0.05f; // Space between groups of bars
        float barSpace = 0.05f;  // Space between bars within a group

        // groupBars reassigns each entry's x position starting at 0, replacing the 1, 2, 3 counts.
        // Each group spans groupSpace plus three times (barSpace + barWidth): 0.05 + 3 × (0.05 +
        // 0.265) = 0.995, just under one x unit.
        idBarChart4.groupBars(0f, groupSpace, barSpace);
        idBarChart4.invalidate();
    }

    /**
     * Draws the Coverage chart with two grouped bars per row, planned and visited; the third list
     * from getBarEntriesPJP is not drawn here.
     */
    private void idBarChart5_graph(View view) {
        idBarChart5 = (BarChart) view.findViewById(R.id.idBarChart5);

        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart5, idBarChart5.getAnimator(), idBarChart5.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart5.setRenderer(customBarChartRender);
        idBarChart5.animateXY(1500, 1500);

        // Fills CoverageData, which the formatter below reads.
        ArrayList<ArrayList<BarEntry>> barEntriesList = getBarEntriesPJP("Coverage");
        barDataSet1 = new BarDataSet(barEntriesList.get(0), "Planned");
        barDataSet1.setColor(getContext().getResources().getColor(R.color.winit_blue));
        barDataSet2 = new BarDataSet(barEntriesList.get(1), "Visted");
        barDataSet2.setColor(Color.parseColor("#B8DFAA"));

        BarData barData = new BarData(barDataSet1, barDataSet2);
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
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);

        idBarChart5.getAxisRight().setEnabled(false);
        YAxis yAxisLeft = idBarChart5.getAxisLeft();
        yAxisLeft.setAxisMinimum(0F);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setDrawGridLines(false);
        // Data is set here after the axis setup, whereas chart 4 sets it before; in both cases it
        // comes before groupBars, which works on the set data.
        idBarChart5.setData(barData);

        idBarChart5.getDescription().setEnabled(false);

        idBarChart5.getXAxis().setAxisMinimum(0F);
        idBarChart5.animate();
        idBarChart5.getDescription().setEnabled(false);
        idBarChart5.setExtraTopOffset(10f);
        idBarChart5.setHighlightPerTapEnabled(false);
        idBarChart5.setDoubleTapToZoomEnabled(false);
        idBarChart5.setDragEnabled(true);
        // Shows at most four groups at once.
        idBarChart5.setVisibleXRangeMaximum(4);

        float groupSpace = 0.1f; // Space between groups of bars
        float barSpace = 0.1f;  // Space between bars within a group

        // Group width is 0.1 + 2 × (0.1 + 0.35) = 1.0, so each group fills exactly one x unit.
        idBarChart5.groupBars(0f, groupSpace, barSpace);
        idBarChart5.invalidate();
    }


    /**
     * Shared by the three chart builders; each overwrites them with its own data sets.
     */
    BarDataSet barDataSet1, barDataSet2;
    /**
     * Axis labels set as side effects of getBarEntries and getBarEntriesPJP and read by the chart
     * builders right after.
     */
    ArrayList<String> DisplayData, MonthlyData, CoverageData;

    /**
     * Draws the summary chart of target against achieved values, one pair per summary row,
     * labelled from DisplayData.
     */
    private void idBarChart3_graph(View view) {
        idBarChart3 = (BarChart) view.findViewById(R.id.idBarChart3);
        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart3, idBarChart3.getAnimator(), idBarChart3.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart3.setRenderer(customBarChartRender);
        idBarChart3.animateXY(1500, 1500);

        // The fallbacks keep the chart at two data sets: a missing achieved list becomes an empty
        // set, and with no rows both sets are empty, each labelled Target.
        ArrayList<ArrayList<BarEntry>> barEntriesList = getBarEntries();
        if (barEntriesList != null && barEntriesList.size() > 0) {
            barDataSet1 = new BarDataSet(barEntriesList.get(0), "Target");
            if (barEntriesList != null && barEntriesList.size() > 1) {
                barDataSet2 = new BarDataSet(barEntriesList.get(1), "Ach");
            } else {
                barDataSet2 = new BarDataSet(new ArrayList(), "Target");
            }
        } else {
            barDataSet1 = new BarDataSet(new ArrayList(), "Target");
            barDataSet2 = new BarDataSet(new ArrayList(), "Target");
        }

        barDataSet1.setColor(Color.parseColor("#517895"));
        barDataSet2.setColor(Color.parseColor("#A18141"));
        BarData barData = new BarData(barDataSet1, barDataSet2);
        barData.setValueTextSize(7f);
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
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);

        idBarChart3.getAxisRight().setEnabled(false);
        YAxis yAxisLeft = idBarChart3.getAxisLeft();
        yAxisLeft.setAxisMinimum(0F);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setDrawGridLines(false);

        idBarChart3.setData(barData);

        idBarChart3.getDescription().setEnabled(false);

        idBarChart3.getXAxis().setAxisMinimum(0F);
        idBarChart3.animate();
        idBarChart3.getDescription().setEnabled(false);
        idBarChart3.setExtraTopOffset(10f);
        idBarChart3.setHighlightPerTapEnabled(false);
        idBarChart3.setDoubleTapToZoomEnabled(false);
        idBarChart3.setDragEnabled(true);
        idBarChart3.setVisibleXRangeMaximum(4);

        float groupSpace = 0.10f; // Space between groups of bars
        float barSpace = 0.10f;  // Space between bars within a group

        // Group width is 0.10 + 2 × (0.10 + 0.35) = 1.0, one x unit per pair.
        idBarChart3.groupBars(0f, groupSpace, barSpace);
        idBarChart3.invalidate();
    }


    /**
     * Reads only the first summaries block. Each row adds its header, then its target and achieved
     * strings parsed as floats at x = 1, 2, 3 and so on. Because the header is added before
     * parsing, a row whose value fails to parse still gets its label and two zero bars, keeping
     * labels aligned with bars. Example: target "12" and achieved "x" give bars 12 and 0.
     */
    private ArrayList<ArrayList<BarEntry>> getBarEntries() {
        HashMap<String, Summaries> hasSummaries = new HashMap<>();
        ArrayList<String> headers = new ArrayList<>();
        ArrayList<BarEntry> entriesTarget = new ArrayList<>();
        ArrayList<BarEntry> entriesAch = new ArrayList<>();
        ArrayList<ArrayList<BarEntry>> result = new ArrayList<>();
        // getDealer calls the chart builder only when summaries is non-empty, so get(0) exists;
        // its inner list may still be null or empty, and then an empty result is returned with
        // DisplayData untouched.
        if (merchandiseDashBoardDO.summaries.get(0) != null && merchandiseDashBoardDO.summaries.get(0).summariesList != null && merchandiseDashBoardDO.summaries.get(0).summariesList.size() > 0) {
            float count = 1;
            for (Summaries obj : merchandiseDashBoardDO.summaries.get(0).summariesList) {
                try {
                    headers.add(obj.header);
                    // Float.parseFloat throws on a null or non-numeric string, which the catch
                    // turns into zero bars for that row.
                    entriesTarget.add(new BarEntry(count, Float.parseFloat(obj.valueTarget)));
                    entriesAch.add(new BarEntry(count, Float.parseFloat(obj.valueAch)));
                } catch (Exception ex) {
                    entriesTarget.add(new BarEntry(count, 0));
                    entriesAch.add(new BarEntry(count, 0));
                    ex.printStackTrace();
                }
                count = count + 1;
            }
            result.add(entriesTarget);
            result.add(entriesAch);
            // Copies the labels into DisplayData for the x axis formatter.
            DisplayData = new ArrayList<>(headers);
        }
        return result;
    }

    /**
     * Returns planned, visited and top-outlet entries for the block whose title matches type,
     * ignoring case. Only the titles Monthly PJP and Coverage are kept, and when a title appears
     * twice the later block wins.
     */
    private ArrayList<ArrayList<BarEntry>> getBarEntriesPJP(String type) {
        HashMap<String, PJPPerformances> hasedpjpPerformances = new HashMap<>();
        ArrayList<PJPPerformanceMERCSubSubs> list = new ArrayList<>();
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        ArrayList<BarEntry> entries2 = new ArrayList<>();
        ArrayList<BarEntry> entries3 = new ArrayList<>();
        ArrayList<ArrayList<BarEntry>> result = new ArrayList<>();

        // getDealer calls the PJP builders only when pjpPerformances is non-empty.
        for (PJPPerformances obj : merchandiseDashBoardDO.pjpPerformances) {
            if (obj.title.equalsIgnoreCase("Monthly PJP")) {
                hasedpjpPerformances.put("Monthly PJP", obj);
            } else if (obj.title.equalsIgnoreCase("Coverage")) {
                hasedpjpPerformances.put("Coverage", obj);
            }
        }
        switch (type) {
            case "Monthly PJP":
                if (hasedpjpPerformances.get("Monthly PJP") != null && hasedpjpPerformances.get("Monthly PJP").pjpPerformanceMERCSubSubs != null) {
                    list.addAll(hasedpjpPerformances.get("Monthly PJP").pjpPerformanceMERCSubSubs);
                }
                break;
            case "Coverage":
                if (hasedpjpPerformances.get("Coverage") != null && hasedpjpPerformances.get("Coverage").pjpPerformanceMERCSubSubs != null) {
                    list.addAll(hasedpjpPerformances.get("Coverage").pjpPerformanceMERCSubSubs);
                }
                break;
        }

        // The result always holds three lists (planned, visited, top outlets), which stay empty
        // when the selected block is missing or has no rows; the labels are then left unchanged.
        result.add(entries1);
        result.add(entries2);
        result.add(entries3);
        // Parse failures work as in getBarEntries: the label is kept and all three bars for that
        // row are zero; x positions start at 1 and rise by one per row.
        if (list.size() > 0) {
            ArrayList<String> label = new ArrayList<>();
            float count = 1;
            for (PJPPerformanceMERCSubSubs obj : list) {
                try {
                    label.add(obj.header);
                    entries1.add(new BarEntry(count, Float.parseFloat(obj.planned)));
                    entries2.add(new BarEntry(count, Float.parseFloat(obj.visited)));
                    entries3.add(new BarEntry(count, Float.parseFloat(obj.topOutlets)));
                } catch (Exception ex) {
                    entries1.add(new BarEntry(count, 0));
                    entries2.add(new BarEntry(count, 0));
                    entries3.add(new BarEntry(count, 0));
                    ex.printStackTrace();
                }
                count = count + 1;
            }
            // The labels go only to the list for the requested type, so building one chart never
            // changes the other's axis.
            switch (type) {
                case "Monthly PJP":
                    MonthlyData = new ArrayList<>(label);
                    break;
                case "Coverage":
                    CoverageData = new ArrayList<>(label);
                    break;
            }
        }
        return result;
    }


    /**
     * Returns seven entries at x 1 to 7 with constant values, not taken from any answer.
     */
    private ArrayList<BarEntry> getBarEntriesOne() {
        // creating a new array list
        barEntries = new ArrayList<>();

        // adding new entry to our array list with bar
        // entry and passing x and y axis value to it.
        barEntries.add(new BarEntry(1f, 220));
        barEntries.add(new BarEntry(2f, 60));
        barEntries.add(new BarEntry(3f, 80));
        barEntries.add(new BarEntry(4f, 42));
        barEntries.add(new BarEntry(5f, 142));
        barEntries.add(new BarEntry(6f, 72));
        barEntries.add(new BarEntry(7f, 98));
        return barEntries;
    }

    /**
     * Same shape as getBarEntriesOne, with a different set of seven constant values.
     */
    private ArrayList<BarEntry> getBarEntriesTwo() {
        // creating a new array list
        barEntries = new ArrayList<>();

        // adding new entry to our array list with bar
        // entry and passing x and y axis value to it.
        barEntries.add(new BarEntry(1f, 138));
        barEntries.add(new BarEntry(2f, 12));
        barEntries.add(new BarEntry(3f, 40));
        barEntries.add(new BarEntry(4f, 67));
        barEntries.add(new BarEntry(5f, 109));
        barEntries.add(new BarEntry(6f, 99));
        barEntries.add(new BarEntry(7f, 198));
        return barEntries;
    }

    /**
     * Binds the total share list and the POSM block from merchandiseDashBoardDO; getDealer runs it
     * on the UI thread after the other sections are built.
     */
    public void setAdapters() {
        // The adapter receives the total share label as well as the list.
        SharePercentageAdapter sharePercentageAdapterTotal = new SharePercentageAdapter(merchandiseDashBoardDO.sharePercentages, getContext(), tvHaierTotalSharPercentage);
        rvTotalSharePercentage.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvTotalSharePercentage.setAdapter(sharePercentageAdapterTotal);

        // Progress is consumed over assigned times 100, truncated to int. Example: consumed "30"
        // and assigned "120" give 0.25 × 100 = 25. A string that fails to parse is caught and
        // leaves the bar at 0, while the text views below still show the raw strings from the
        // answer.
        if (merchandiseDashBoardDO.posmPerformances != null) {
            int progressBar = 0;
            try {
                progressBar = (int) (Double.parseDouble(merchandiseDashBoardDO.posmPerformances.consumed)
                        / Double.parseDouble(merchandiseDashBoardDO.posmPerformances.assigned) * 100.0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The animated overload of setProgress exists only from API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressbar.setProgress(progressBar, true);
            } else {
                progressbar.setProgress(progressBar);
            }
            // Shows the server's consumedPer string, whereas Display_posm shows its own integer
            // percentage.
            progressbar_text.setText(merchandiseDashBoardDO.posmPerformances.consumedPer);
            assigned_posm.setText(merchandiseDashBoardDO.posmPerformances.assigned);
            consumed_posm.setText(merchandiseDashBoardDO.posmPerformances.consumed);
            pending_posm.setText(merchandiseDashBoardDO.posmPerformances.pending);
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then starts a thread that sends the dashboard and
     * POSM requests; only getDealer's callbacks close the dialog, assignedDataSize never touches
     * it.
     */
    public void loadData() {
        // String literals are interned, so any code locking on this same literal shares one
        // monitor; the block covers only the dialog handling and starting the thread, not the
        // callbacks.
        synchronized ("DashBoard") {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Both calls return once their requests are queued; the answers come through the
            // listeners.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getDealer(UserPref.i().getUserName());
                    assignedDataSize(UserPref.i().getUserId());
                }
            }).start();
        }
    }

    /**
     * Requests the dashboard for the user id from UserPref, the current year and month, and dealer
     * id 0, and on success fills every section from the parsed answer.
     */
    public void getDealer(String user) {
        hmSharePercentage = new HashMap<>();
        arrlist = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // Calendar months count from zero, so one is added: March gives 2 + 1 = 3.
        int month = c.get(Calendar.MONTH) + 1;

        Log.e("GetDashboardByMERCUser", "REQUEST: " + "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDashboardByMERCUser?UserId=" + UserPref.i().getUserId() + "&DealerId=0&Year=" + c.get(Calendar.YEAR) + "&Month=" + month);
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDashboardByMERCUser?UserId=" + UserPref.i().getUserId() + "&DealerId=0&Year=" + c.get(Calendar.YEAR) + "&Month=" + month).
                setTag("Customer").setPriority(Priority.LOW).build().
                getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("GetDashboardByMERCUser", "RESPONSE: " + response);
                        // An answer that comes after the user has left the dashboard is dropped.
                        if (getView() == null)
                            return;
                        if (response != null) {
                            Gson gson = new Gson();
                            // Replaces the shared dashboard object; the builders below and
                            // setAdapters all read from it.
                            merchandiseDashBoardDO = gson.fromJson(response, MerchandiseDashBoardDO.class);

                            // Each section is built only when its part of the answer is present,
                            // so a missing part leaves that view as the layout or an earlier
                            // answer left it.
                            if (merchandiseDashBoardDO.summaries != null && merchandiseDashBoardDO.summaries.size() > 0) {
                                idBarChart3_graph(view);
                            }
                            if (merchandiseDashBoardDO.pjpPerformances != null && merchandiseDashBoardDO.pjpPerformances.size() > 0) {
                                pjpBarCharts(view);
                            }

                            // A new empty adapter is attached before binding, because
                            // BindPerformanceReports and the popup call refresh on it.
                            if (merchandiseDashBoardDO.performancereports != null) {
                                performanceReportAdaptercategory = new PerformanceReportAdaptercategory(getActivity(), new ArrayList<>());
                                rv_performancereport.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                rv_performancereport.setAdapter(performanceReportAdaptercategory);
                                BindPerformanceReports(merchandiseDashBoardDO.performancereports, merchandiseDashBoardDO.PerformanceReportsDisplay);
                            }

                            if (merchandiseDashBoardDO.displayperformances != null && merchandiseDashBoardDO.displayperformances.size() > 0) {
                                sharePercentageAdaptercategory = new SharePercentageAdaptercategory(getActivity(), merchandiseDashBoardDO.displayperformances);
                                // Sums each row's percentage into an int: rows of 20 and 15 show
                                // 35. The list itself goes to SharePercentageAdaptercategory.
                                int totalSharePercentage = 0;
                                for (DisplayPerformances objDis : merchandiseDashBoardDO.displayperformances) {
                                    totalSharePercentage += objDis.haierPerc;
                                }
                                tvHaierDisplaySharPercentage.setText("" + totalSharePercentage);

                            } else {
                                sharePercentageAdaptercategory = new SharePercentageAdaptercategory(getActivity(), new ArrayList<>());
                            }
                            rv_Displaysharepercentage.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                            rv_Displaysharepercentage.setAdapter(sharePercentageAdaptercategory);

                            // setAdapters and the dialog dismissal are posted to the UI thread
                            // through the activity.
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setAdapters();
                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure a server error dialog appears and the progress dialog closes;
                        // the sections keep their previous content.
                        DialogUtil.showServerError();

                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });

    }

    /**
     * POSM counters summed from the second request; progressBar is not reset between calls.
     */
    int assigned = 0, consumed = 0, pending = 0, progressBar = 0;

    /**
     * Fetches POSM rows for the given user and the branch ids from UserPref, then sums their
     * consumed and assigned quantities into the fields before showing them. The counters are reset
     * first so that repeated calls do not add onto old totals.
     */
    public void assignedDataSize(String posmuserId) {
        consumed = 0;
        assigned = 0;

        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetPOSMDataForConsume")
                .addQueryParameter("AssignedUser_Id", posmuserId)
                .addQueryParameter("BranchIds", UserPref.i().getBranchId())
                .setTag("POSM")
                .setPriority(Priority.HIGH)
                .build().getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // The counts are used only when the first row has no Status value;
                            // optString gives an empty string for a missing key. An empty array
                            // makes getJSONObject(0) throw, and the catch absorbs it, leaving the
                            // counters at 0 and the views unchanged.
                            String status = response.getJSONObject(0).optString("Status");
                            if (response.length() > 0 && status.equals("")) {

                                for (int loop = 0; loop < response.length(); loop++) {
                                    JSONObject jsonObject = response.getJSONObject(loop);
                                    // Example: rows with Consume_Qty 3 and 2 and Quantity 5 and 5
                                    // give consumed 5 and assigned 10. A missing or non-numeric
                                    // quantity makes parseInt throw; the sums keep the rows added
                                    // so far, but Display_posm is skipped.
                                    consumed = consumed + Integer.parseInt(jsonObject.optString("Consume_Qty"));
                                    assigned = assigned + Integer.parseInt(jsonObject.optString("Quantity"));
                                }
                                Display_posm();
                            }
                        } catch (Exception ei) {
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Resets the counters without touching the views, which keep what was
                        // shown before.
                        assigned = 0;
                        consumed = 0;
                    }
                });
    }

    /**
     * Writes the summed counts and an integer percentage. Example: assigned 8 and consumed 3 give
     * pending 5 and 300 / 8 = 37, shown as "37%".
     */
    private void Display_posm() {
        pending = assigned - consumed;
        assigned_posm.setText("" + assigned);
        consumed_posm.setText("" + consumed);
        pending_posm.setText("" + pending);
        // With nothing assigned the previous progress value is kept
        if (assigned != 0) {
            progressBar = (consumed * 100) / assigned;
        }
        progressbar_text.setText(progressBar + "%");
        progressbar.setProgress(progressBar);
    }

    /**
     * Reset to an empty list at the start of each dashboard request.
     */
    ArrayList<SharePercentage> arrlist = new ArrayList<>();


    /**
     * A non-static inner adapter because its binding calls the fragment's getActivity. Each row is
     * one report category, with totals over its sub-categories and an expandable nested list of
     * them.
     */
    public class PerformanceReportAdaptercategory extends RecyclerView.Adapter<PerformanceReportAdaptercategory.ViewHolder> {


        private final Context context;
        private ArrayList<PerformanceReports> itemList;
        private HashMap<String, Integer> drawableMap;

        /**
         * A null list is replaced by an empty one, so binding and counting never see null.
         */
        public PerformanceReportAdaptercategory(Context context, ArrayList<PerformanceReports> itemList) {
            this.context = context;
            if (itemList != null) {
                this.itemList = itemList;
            } else {
                this.itemList = new ArrayList<>();
            }
        }

        /**
         * Stores the given list itself, not a copy, and redraws every row; null shows an empty
         * list.
         */
        public void refresh(ArrayList<PerformanceReports> itemListN) {
            if (itemListN != null) {
                this.itemList = itemListN;
            } else {
                this.itemList = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PerformanceReportAdaptercategory.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.isd_dashboard_performancereport, parent, false);
            return new PerformanceReportAdaptercategory.ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PerformanceReports _data = itemList.get(position);
            if (_data != null) {
                // The nested list gets its layout manager on every bind, because holders are
                // reused across positions.
                holder.rv_performancereport_cell.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                // Even positions get the light grey background and odd ones white, giving striped
                // rows.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                holder.pr_title.setText(_data.category);
                // Totals cover this one category only. Example: sub-categories with targets 40 and
                // 60 and achievements 30 and 20 give 50 over 100, so 50%. A zero target makes the
                // percentage equal the achieved value itself, so target 0 with achieved 5 shows
                // "(5%)".
                float targetCM = 0, achCM = 0, achCMPerc = 0, achLYCM = 0;
                float _targetCM = 0, _achCM = 0, _achCMPerc = 0, _achLYCM = 0;

                if (_data.performanceReportSubCats != null && _data.performanceReportSubCats.size() > 0)
                    for (PerformanceReportSubCat objsub : _data.performanceReportSubCats) {
                        _targetCM += objsub.targetCM;
                        _achCM += objsub.achCM;
                        _achCMPerc += objsub.achCMPerc;
                        _achLYCM += objsub.achLYCM;
                    }
                targetCM += _targetCM;
                achCM += _achCM;
                achLYCM += _achLYCM;
                if (targetCM > 0) {
                    achCMPerc = (achCM / targetCM) * 100F;
                } else {
                    achCMPerc = achCM;
                }
                holder.pr_targetCM.setText(String.valueOf((int) targetCM));
                holder.pr_achCM.setText(String.valueOf((int) achCM));
                holder.pr_achCMPerc.setText(" (" + (int) achCMPerc + "%)");
                holder.pr_achLYCM.setText(String.valueOf((int) achLYCM));

                // Below 70% the achieved value and the percentage turn red; a percentage that
                // truncates to 0 then resets the colour to black and hides the percentage,
                // overriding the red. 50% shows red; 0.4% counts as 0 and is hidden.
                if ((int) achCMPerc < 70) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                } else {
                    holder.pr_achCM.setTextColor(Color.BLACK);
                    holder.pr_achCMPerc.setTextColor(Color.BLACK);
                }
                if ((int) achCMPerc == 0) {
                    holder.pr_achCM.setTextColor(Color.BLACK);
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                } else {
                    holder.pr_achCMPerc.setVisibility(View.VISIBLE);
                }
                // The nested adapter is the cell adapter from ISDDashboardFragmentNew, not the one
                // in this file. The arrows toggle the nested list and show one arrow at a time;
                // with no sub-categories the down arrow is made invisible but still takes its
                // space.
                if (_data.performanceReportSubCats != null) {
                    holder.performancereport_dropdown.setVisibility(View.VISIBLE);
                    holder.rv_performancereport_cell.setAdapter(new ISDDashboardFragmentNew.PerformanceReportAdaptercategoryCell(_data.performanceReportSubCats));
                    holder.performancereport_dropdown.setOnClickListener(view -> {
                        holder.rv_performancereport_cell.setVisibility(View.VISIBLE);
                        holder.performancereport_drop_up.setVisibility(View.VISIBLE);
                        holder.performancereport_dropdown.setVisibility(View.GONE);
                    });
                    holder.performancereport_drop_up.setOnClickListener(view -> {
                        holder.rv_performancereport_cell.setVisibility(View.GONE);
                        holder.performancereport_drop_up.setVisibility(View.GONE);
                        holder.performancereport_dropdown.setVisibility(View.VISIBLE);

                    });
                } else {
                    holder.performancereport_dropdown.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for both null and empty lists.
            if (itemList != null && itemList.size() > 0)
                return itemList.size();
            else
                return 0;
        }

        /**
         * Caches the row's views; the down-arrow field is bound to the view id
         * performancereport_drop_down.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RecyclerView rv_performancereport_cell;
            ImageView performancereport_dropdown;
            ImageView performancereport_drop_up;
            TextView pr_title;
            TextView pr_targetCM;
            TextView pr_achCM, pr_achCMPerc, pr_achLYCM;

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
            }
        }
    }

    /**
     * Static adapter for sub-category rows, showing each row's own values with fractions dropped
     * by the int casts.
     */
    public static class PerformanceReportAdaptercategoryCell extends RecyclerView.Adapter<PerformanceReportAdaptercategoryCell.ViewHolder> {

        private Context context;
        private ArrayList<PerformanceReportSubCat> itemList;
        private HashMap<String, Integer> drawableMap;

        /**
         * Leaves itemList null, so getItemCount returns 0 until a list is supplied.
         */
        public PerformanceReportAdaptercategoryCell() {
        }

        /**
         * Keeps the given list itself; it is not copied.
         */
        public PerformanceReportAdaptercategoryCell(ArrayList<PerformanceReportSubCat> itemList) {
            this.itemList = itemList;
        }

        @NonNull
        @Override
        public PerformanceReportAdaptercategoryCell.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.isd_dashboard_performancereport_cell, parent, false);
            return new PerformanceReportAdaptercategoryCell.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PerformanceReportSubCat _data = itemList.get(position);
            if (_data != null) {

                holder.pr_title.setText(_data.subCategory);
                holder.pr_targetCM.setText("" + (int) _data.targetCM);
                holder.pr_achCM.setText("" + (int) _data.achCM);
                holder.pr_achCMPerc.setText(" (" + (int) (_data.achCMPerc) + "%)");
                holder.pr_achLYCM.setText("" + (int) _data.achLYCM);

                // Below 70 the two values turn red; a percentage of exactly 0 turns the achieved
                // value black and hides the percentage.
                if (_data.achCMPerc < 70) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }
                if (_data.achCMPerc == 0) {
                    holder.pr_achCM.setTextColor(Color.BLACK);
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (itemList != null && itemList.size() > 0)
                return itemList.size();
            else
                return 0;
        }

        /**
         * The cell views use ids with a _cell suffix, separate from the category row's ids.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView pr_title;
            TextView pr_targetCM;
            TextView pr_achCM, pr_achCMPerc, pr_achLYCM;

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

}
