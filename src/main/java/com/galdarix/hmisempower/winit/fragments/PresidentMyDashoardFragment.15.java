package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.gson.Gson;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.President.DoubleBarChart;
import com.galdarix.hmisempower.winit.dataobject.ARODPerformanceDO;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Dashboard fragment: each loader fetches one report window, parses it into per-chart entry and
 * label lists, and then draws it while a shimmer covers the card.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    LinearLayout ll_shimmer_larod, ll_shimmer_lspp;
    CardView cvAR1, cvPerformingParties;
    BarChart Region_wise_performance;
    TextView Region_wise_performance_title, Region_wise_performance_subtitle;
    ArrayList<BarEntry> ARODPerformanceTarget, ARODPerformanceOD, ARODPerformancedaysOD;
    ArrayList<String> ARODPerformanceLabels;
    String ARODPerformance = "";
    // PP
    BarChart pp_barChart;
    BarChart isd_selloutP_barchart;
    String ppJson = "";
    String ISDSellOutPlabel1 = "", ISDSellOutPlabel2 = "";
    String CategoryISDSellOutlabel1 = "", CategoryISDSellOutlabel2 = "";
    String SegmentISDSellOutlabel1 = "", SegmentISDSellOutlabel2 = "";
    ArrayList<BarEntry> ppTargetEntries, ppAchEntries;
    ArrayList<String> ppLabels;
    ArrayList<Integer> ppGrowth;
    ArrayList<BarEntry> ISDSellOutPTarget, ISDSellOutPAch;
    ArrayList<String> ISDSellOutPLabels;
    ArrayList<Integer> ISDSellOutPGrowth;
    //Category wise T&A
    BarChart category_targetandach_barchart;
    ArrayList<BarEntry> CategoryTargetBarEntriesTarget, CategoryTargetBarEntriesAch;
    ArrayList<String> CategoryTargetBarlabels;
    ArrayList<Integer> CategoryTargetBargrowth;
    //Category wise ISD Sellout
    BarChart isd_category_selloutP_barchart;
    ArrayList<BarEntry> CategoryISDSellOutTarget, CategoryISDSellOutAch;
    ArrayList<String> CategoryISDSellOutLabels;
    ArrayList<Integer> CategoryISDSellOutGrowth;
    //Segment wise T&A
    BarChart segment_targetandach_barchart;
    ArrayList<BarEntry> SegmentTargetBarEntriesTarget, SegmentTargetBarEntriesAch;
    ArrayList<String> SegmentTargetBarlabels;
    ArrayList<Integer> SegmentTargetBargrowth;
    //Segment wise ISD Sellout
    BarChart isd_segment_barchart;
    /**
     * Only the segment ISD lists start empty; the other chart lists stay null until their data is
     * parsed.
     */
    ArrayList<BarEntry> SegmentISDSellOutTarget = new ArrayList<>();
    ArrayList<BarEntry> SegmentISDSellOutAch = new ArrayList<>();
    ArrayList<String> SegmentISDSellOutLabels = new ArrayList<>();
    ArrayList<Integer> SegmentISDSellOutGrowth = new ArrayList<>();

    BarChart zone_AR_TA;
    ArrayList<BarEntry> ARTargetAchTargetEntires, ARTargetAchEntires;
    ArrayList<String> ARTargetAchLabels;
    ArrayList<Integer> ARTargetAchPercentage;

    /**
     * Both flags default to true, so the category and segment target/achievement charts show value
     * labels unless they are switched off.
     */
    boolean issegTAvalue = true;
    boolean iscatTAvalue = true;

    Gson gson;
    Context context;
    DoubleBarChart doubleBarChart;
    SegmentTargetAndAchDO.Data data;

    String UserTypeId = "", UserId = "", LocationFilterUID = "", FilterOptionsbase = "", Year = "", Month = "";

    /**
     * Picks a chart by its field name and builds a new DoubleBarChart over it, replacing the
     * previous helper in doubleBarChart. showValues affects only the three ISD cases. An unknown
     * name builds nothing and only shows a toast.
     */
    private void DualBarChart(String charttype, boolean showValues) {
        switch (charttype) {
            case "pp_barChart":
                doubleBarChart = new DoubleBarChart(pp_barChart, ppLabels, ppGrowth);
                doubleBarChart.setDetails1(ppTargetEntries, "Current", Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(ppAchEntries, "Previous", Color.parseColor("#20C6B2"));
                doubleBarChart.isValueSelected(true);
                // 630 degrees is one full turn plus 270, so the labels end up vertical.
                doubleBarChart.setLabelRotationAngle(630);
                doubleBarChart.createBarChart();
                break;
            case "isd_selloutP_barchart":
                doubleBarChart = new DoubleBarChart(isd_selloutP_barchart, ISDSellOutPLabels, ISDSellOutPGrowth);
                doubleBarChart.setDetails1(ISDSellOutPTarget, ISDSellOutPlabel1, Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(ISDSellOutPAch, ISDSellOutPlabel2, Color.parseColor("#98BDDC"));
                doubleBarChart.isValueSelected(showValues);
                doubleBarChart.createBarChart();
                break;
            case "category_targetandach_barchart":
                doubleBarChart = new DoubleBarChart(category_targetandach_barchart, CategoryTargetBarlabels, CategoryTargetBargrowth);
                doubleBarChart.setDetails1(CategoryTargetBarEntriesTarget, "Target", Color.parseColor("#227FD0")); // blue
                doubleBarChart.setDetails2(CategoryTargetBarEntriesAch, "Achievement", Color.parseColor("#20C6B2")); // green
                doubleBarChart.isValueSelected(iscatTAvalue);

                // 315 degrees tilts the labels diagonally.
                doubleBarChart.setLabelRotationAngle(315);
                doubleBarChart.createBarChart();
                break;
            case "isd_category_selloutP_barchart":
                doubleBarChart = new DoubleBarChart(isd_category_selloutP_barchart, CategoryISDSellOutLabels, CategoryISDSellOutGrowth);
                doubleBarChart.setDetails1(CategoryISDSellOutTarget, CategoryISDSellOutlabel1, Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(CategoryISDSellOutAch, CategoryISDSellOutlabel2, Color.parseColor("#98BDDC"));
                doubleBarChart.isValueSelected(showValues);
                doubleBarChart.createBarChart();
                break;
            case "segment_targetandach_barchart":
                doubleBarChart = new DoubleBarChart(segment_targetandach_barchart, SegmentTargetBarlabels, SegmentTargetBargrowth);
                doubleBarChart.setDetails1(SegmentTargetBarEntriesTarget, "Target", Color.parseColor("#227FD0")); // blue
                doubleBarChart.setDetails2(SegmentTargetBarEntriesAch, "Achievement", Color.parseColor("#20C6B2")); // green
                doubleBarChart.isValueSelected(issegTAvalue);
                doubleBarChart.setLabelRotationAngle(315);
                doubleBarChart.createBarChart();
                break;
            case "isd_segment_barchart":
                doubleBarChart = new DoubleBarChart(isd_segment_barchart, SegmentISDSellOutLabels, SegmentISDSellOutGrowth);
                doubleBarChart.setDetails1(SegmentISDSellOutTarget, SegmentISDSellOutlabel1, Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(SegmentISDSellOutAch, SegmentISDSellOutlabel2, Color.parseColor("#98BDDC"));
                doubleBarChart.isValueSelected(showValues);
                doubleBarChart.createBarChart();
                break;
            case "zone_AR_TA":
                doubleBarChart = new DoubleBarChart(zone_AR_TA, ARTargetAchLabels, ARTargetAchPercentage);
                doubleBarChart.setDetails1(ARTargetAchTargetEntires, "Target", Color.parseColor("#FAB901"));
                doubleBarChart.setDetails2(ARTargetAchEntires, "Ach", Color.parseColor("#1F7102")); // green
                doubleBarChart.isValueSelected(true);
                doubleBarChart.setAboveImageEnable(false);
                doubleBarChart.setAboveTextColor(Color.BLACK);
                doubleBarChart.createBarChart();
                break;
            default:
                Toast.makeText(context, "Correct Bar Chart is Called!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fixed sample values at x = 1..7, the same x positions as getBarEntriesTwo, so the two lists
     * pair up bar for bar.
     */
    private ArrayList<BarEntry> getBarEntriesOne() {
        ArrayList<BarEntry> barEntries = new ArrayList<>();

        barEntries.add(new BarEntry(1f, 220f));
        barEntries.add(new BarEntry(2f, 200f));
        barEntries.add(new BarEntry(3f, 180f));
        barEntries.add(new BarEntry(4f, 162f));
        barEntries.add(new BarEntry(5f, 142f));
        barEntries.add(new BarEntry(6f, 120f));
        barEntries.add(new BarEntry(7f, 100f));

        return barEntries;
    }

    private ArrayList<BarEntry> getBarEntriesTwo() {
        ArrayList<BarEntry> barEntries2 = new ArrayList<>();

        barEntries2.add(new BarEntry(1f, 200f));
        barEntries2.add(new BarEntry(2f, 180f));
        barEntries2.add(new BarEntry(3f, 160f));
        barEntries2.add(new BarEntry(4f, 140f));
        barEntries2.add(new BarEntry(5f, 120f));
        barEntries2.add(new BarEntry(6f, 100f));
        barEntries2.add(new BarEntry(7f, 80f));

        return barEntries2;
    }

    private void regionWisePerformance(BarChart chart) {

        // The custom renderer replaces the chart's default one, so every bar of this chart is
        // drawn through it.
        CustomBarChartRender chartRender = new CustomBarChartRender(chart, chart.getAnimator(), chart.getViewPortHandler());
        chartRender.setRadius(30);

        chart.setExtraOffsets(0f, 10f, 0f, 10f); // left, top, right, bottom
        chart.setRenderer(chartRender);
        chart.animateXY(1500, 1500);
        chart.setHighlightFullBarEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDragEnabled(false);

        BarDataSet set1 = new BarDataSet(ARODPerformanceTarget, "AR");
        set1.setColor(Color.parseColor("#FFAA00"));

        BarDataSet set2 = new BarDataSet(ARODPerformanceOD, "OD");
        set2.setColor(Color.parseColor("#00AAEE"));

        BarDataSet set3 = new BarDataSet(ARODPerformancedaysOD, "60 Days OD");
        set3.setColor(Color.parseColor("#65B948"));


        // pad the first data set with empty bars so at least 8 slots are laid out
        int dataEntriesSize = set1.getEntryCount();
        int minBarsToShow = 8;
        // Pads only set1. For example, 5 regions add entries at x = 6, 7, 8 with value 0, which
        // continue the 1-based x numbering used when parsing. Nothing is added when there are 8 or
        // more regions.
        for (int i = 0; i < Math.max(0, minBarsToShow - dataEntriesSize); i++) {
            set1.addEntry(new BarEntry(1 + dataEntriesSize + i,0f));
        }

        // The order of the data sets fixes the legend order and each bar's position inside its
        // group.
        BarData data = new BarData(set1, set2, set3);
        data.setValueTextSize(8f);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setValueTextColor(Color.BLACK);

        Legend l = chart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setXOffset(5f);
        l.setYOffset(5f);

        String[] region_labels = ARODPerformanceLabels.toArray(new String[0]);

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(region_labels));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        // Starts at 0 to match the fromX passed to groupBars.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(630);


        chart.getAxisRight().setEnabled(false);
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setAxisMinimum(0f);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.setData(data);

        chart.getDescription().setEnabled(false);
        chart.setDrawValueAboveBar(false);
        // These calls override the ones made before setData. The final state is dragging on and Y
        // scaling on, with X scaling off.
        chart.setDragEnabled(true);
        // This must stay after setData, because the library works out the visible range from the
        // axis range that the data sets.
        chart.setVisibleXRangeMaximum(7);
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(false);

        data.setBarWidth(0.7f); // set the width of each bar
        // The group width is 3 × (barWidth 0.7 + barSpace -0.7) + groupSpace 1 = 1. So each region
        // takes exactly one x unit, and its three bars sit at the same x, drawn over each other in
        // set order. Changing the bar width without changing the negative space breaks this
        // overlap. setBarWidth has to run before this call.
        chart.groupBars(0f, 1f, -0.7f);
        chart.invalidate();

    }


    private void loadARODPerformance() {

        startShimmerEffect(cvAR1, ll_shimmer_larod);
        AndroidNetworking.initialize(context);
        // The ReportId AROD and window LAROD are fixed. Every other query value comes from the
        // fragment's current filter fields.
        String url = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=" + "AROD" + "&ReportWindowId=" +
                "LAROD" + "&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadARODPerformance Box1: " + url);
        // The shared tag puts this request in the same group as the other dashboard requests, so
        // they can be cancelled together by tag.
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ARODPerformance: " + response.toString());
                        ARODPerformance = response.toString();
                        // The chart is built before the shimmer stops, so the card is revealed
                        // already drawn.
                        loadFirstARODPerformance();
                        stopShimmerEffect(cvAR1, ll_shimmer_larod);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "ARODPerformance: " + anError.getErrorBody());
                        Toast.makeText(context, "ARODPerformance Error", Toast.LENGTH_LONG).show();
                        // The shimmer is also stopped on error, so a failed call never leaves the
                        // card loading.
                        stopShimmerEffect(cvAR1, ll_shimmer_larod);
                    }
                });
    }

    private void loadFirstARODPerformance() {

        // The result is null-checked because Gson can return null for blank input.
        ARODPerformanceDO ARODPDO = gson.fromJson(ARODPerformance, ARODPerformanceDO.class);
        if (ARODPDO != null) {
            ARODPerformanceDO.Data data = null;
            // Title and subtitle change only when views.mydefault is present; otherwise the
            // previous text stays.
            if (ARODPDO.views != null && ARODPDO.views.mydefault != null) {
                data = ARODPDO.views.mydefault.data;
                Region_wise_performance_title.setText(ARODPDO.views.mydefault.title);
                Region_wise_performance_subtitle.setText(ARODPDO.views.mydefault.subtitle);
            }

            // The lists are recreated for each response so that entries from an earlier load never
            // accumulate.
            ARODPerformanceTarget = new ArrayList<>();
            ARODPerformanceOD = new ArrayList<>();
            ARODPerformancedaysOD = new ArrayList<>();
            ARODPerformanceLabels = new ArrayList<> ();

            if (data != null && data.default1 != null && data.default1.size() > 0) {
                // x starts at 1, and the padding in regionWisePerformance relies on this.
                int i = 1;
                for (ARODPerformanceDO.Default1 current : data.default1) {
                    ARODPerformanceTarget.add(new BarEntry(i, current.aR));
                    ARODPerformanceOD.add(new BarEntry(i, current.oD));
                    ARODPerformancedaysOD.add(new BarEntry(i, current.daysOD));
                    // The label has the form "label(section)" followed by three spaces and a dot.
                    ARODPerformanceLabels.add(current.label + "(" + current.section + ")   .");
                    i++;
                }

            }
           // With no rows the chart is cleared instead of drawn, which avoids eight zero-height
           // padded bars.
           if(ARODPerformanceTarget.size() > 0){
            regionWisePerformance(Region_wise_performance);
          }else{
              Region_wise_performance.clear();
           }
        }
    }

    private void LoadPP() {
        startShimmerEffect(cvPerformingParties, ll_shimmer_lspp);
        AndroidNetworking.initialize(context);
        String url = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=" + "SPP" + "&ReportWindowId=" +
                "LSPP" + "&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadPP : " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "PerformingParties: " + response.toString());
                        // The parsing thread receives the response object itself, because ppJson
                        // is assigned only after the thread starts. The shimmer can stop before
                        // that thread finishes.
                        new Thread(() -> prepareTPPGraphData(response)).start();
                        ppJson = response.toString();
                        stopShimmerEffect(cvPerformingParties, ll_shimmer_lspp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Clearing on error removes the previous bars, so stale data is not shown
                        // under new filters.
                        pp_barChart.clear();
                        Log.d("TAG2", "PerformingParties: " + anError.getErrorBody());
                        Toast.makeText(context, "PerformingParties Error" , Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvPerformingParties, ll_shimmer_lspp);
                    }
                });
    }
}
