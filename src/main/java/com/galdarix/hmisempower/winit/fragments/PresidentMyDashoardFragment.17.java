package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.galdarix.hmisempower.winit.President.AboveAndCurveCustomBarChart;
import com.galdarix.hmisempower.winit.dataobject.ARODPerformanceDO;
import com.galdarix.hmisempower.winit.dataobject.ARTargetAchDO;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * This fragment shows three dashboard panels. Each one is filled by its own GetData request,
 * identified by a ReportId and ReportWindowId pair, using the same user, location, year and month
 * filters.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    RecyclerView rvARODPerformance;
    Gson gson;
    Context context;
    SegmentTargetAndAchDO.Data data;
    CardView cvARODTA,cvARODPerformance,cvAR2;
    TextView tvARODPercentageTitle,tvARODPercentageSubTitle;
    TextView tvARODPerformHeaderLable,tvARODPerformHeader1,tvARODPerformHeader2,
            tvARODPerformHeader3, tvARODPerformanceTableTitle,tvARODPerformanceTableSubTitle;

    TextView tvARODPerformHeader1Total,tvARODPerformHeader2Total,tvARODPerformHeader3Total,
            tvARODPerformHeader4Total,tvARODPerformHeader5Total,tvARODPerformHeader6Total;

    TextView zone_AR_TA_title,zone_AR_TA_subtitle;

    LinearLayout ll_shimmer_laodp,ll_shimmer_tlarod,ll_shimmer_larta;
    ArrayList<String> ARODPerformanceLabels,ARTargetAchLabels;
    ArrayList<BarEntry> ARODPerformanceTarget,ARODPerformanceOD,ARODPerformancedaysOD,
            ARTargetAchTargetEntires,ARTargetAchEntires;
    BarChart zone_AR_TA,ar_od_percentage;

    ArrayList<Integer> ARODPercentagePer,ARTargetAchPercentage;
    ARODPerformance arodPerformance;

    String UserTypeId="", UserId="", LocationFilterUID="", FilterOptionsbase="",
            Year="",Month="",ARODPerformance="",ARODPercentage="",ARTargetAch="",ARODPerformanceTable="";



    /**
     * Maps a row label to its rows, with the "Opening" section first.
     */
    HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance = new HashMap<>();
    ArrayList<ARODPerformanceDO.Default1> arrARODPerformance;

    private void loadARODPercentage() {
        startShimmerEffect(cvAR2, ll_shimmer_laodp);

        AndroidNetworking.initialize(context);
        String url = "https://dashboard-api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=AODP&ReportWindowId=LAODP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" +LocationFilterUID;

        Log.i("PresidentApi", "loadARODPercentage : " + url);

        // All three requests share this tag, so cancelling by tag stops every dashboard call at
        // once.
        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "ARODPercentage: " + response.toString());
                ARODPercentage = response.toString();
                // The response is parsed before the shimmer stops, so the placeholder stays up
                // while the chart is built.
                loadFirstARODPercentage();
                stopShimmerEffect(cvAR2, ll_shimmer_laodp);

            }

            @Override
            public void onError(ANError anError) {
                Log.d("TAG2", "ARODPercentage: " + anError.getErrorBody());
                Toast.makeText(context, "ARODPercentage Error", Toast.LENGTH_LONG).show();
                // The shimmer is also stopped on error so the card does not stay in its loading
                // state.
                stopShimmerEffect(cvAR2, ll_shimmer_laodp);
            }
        });
    }

    private void loadFirstARODPercentage() {
        ARODPerformanceDO objects = gson.fromJson(ARODPercentage, ARODPerformanceDO.class);
        if (objects != null) {
            ARODPerformanceDO.Data data = objects.views.mydefault.data;
            tvARODPercentageTitle.setText(objects.views.mydefault.title);
            tvARODPercentageSubTitle.setText(objects.views.mydefault.subtitle);

            ARODPerformanceTarget = new ArrayList<>();
            ARODPerformanceOD = new ArrayList<>();
            ARODPerformancedaysOD = new ArrayList<>();
            ARODPercentagePer = new ArrayList<>();
            ARODPerformanceLabels = new ArrayList<>();





            // Bars start at x = 1. daysOD goes to the renderer's per-bar list rather than to a
            // bar.
            if (data != null && data.default1 != null && data.default1.size() > 0) {
                int x = 1;
                for (ARODPerformanceDO.Default1 values : data.default1) {
                    ARODPerformanceTarget.add(new BarEntry(x, values.aR));
                    ARODPerformanceOD.add(new BarEntry(x, values.oD));
                    ARODPercentagePer.add(values.daysOD);
                    ARODPerformanceLabels.add(values.label+"("+values.section+")   .");
                    x++;
                }
            }else {
                // With no rows, the chart is cleared so stale bars from an earlier filter do not
                // remain.
                ar_od_percentage.clear();
            }

            if (ARODPerformanceTarget.size() > 0) {
                ARAndODPercentage(ar_od_percentage);
            } else {
                ar_od_percentage.clear();
            }

        } else {
            tvARODPercentageSubTitle.setText("");
        }
    }


    private void ARAndODPercentage(BarChart chart) {
        // The custom renderer gets the daysOD values in the same order as the bars.
        AboveAndCurveCustomBarChart mchart = new AboveAndCurveCustomBarChart(chart.getContext(), chart, chart.getAnimator(), chart.getViewPortHandler(), ARODPercentagePer);

        mchart.setRadius(20);
        mchart.textNeededBarPosition(1);
        mchart.disaplayImage(false);
        mchart.aboveValueTextColor(Color.BLACK);
        chart.setRenderer(mchart);
        chart.setExtraTopOffset(10f);
        chart.animateXY(1500, 1500);

        chart.setHighlightFullBarEnabled(false);
        chart.setHighlightPerTapEnabled(false);


        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        BarDataSet set1 = new BarDataSet(ARODPerformanceTarget, "AR");
        set1.setColor(Color.parseColor("#40000000"));

        BarDataSet set2 = new BarDataSet(ARODPerformanceOD, "OD");
        set2.setColor(Color.parseColor("#29B0FF"));


        // Pad the AR set with empty entries so at least seven slots are shown
        int entryCount = set1.getEntryCount();
        int minEntries = 7;
        // Only the AR set is padded, so OD keeps its real count. For example, 3 entries at x =
        // 1..3 get zero bars added at x = 4, 5, 6 and 7. With 7 or more entries the loop runs zero
        // times.
        for (int i = 0; i < Math.max(0, minEntries - entryCount); i++) {
            set1.addEntry(new BarEntry(entryCount + i + 1, 0f));
        }

        BarData data = new BarData(set1, set2);
        data.setValueTextSize(8f);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setValueTextColor(Color.BLACK);

        Legend legend = chart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);
        String[] labels = ARODPerformanceLabels.toArray(new String[0]);

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        // Labels are centred within each one-unit group. IndexAxisValueFormatter picks
        // labels[index], so label order must match entry order.
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        // 630 degrees is the same as 270 degrees, so labels are drawn vertically.
        xAxis.setLabelRotationAngle(630f);

        // The variable named leftAxis holds the right axis, which is hidden. Values are drawn only
        // on the left axis, starting at 0.
        YAxis leftAxis = chart.getAxisRight();
        leftAxis.setEnabled(false);


        YAxis rightAxis = chart.getAxisLeft();
        rightAxis.setAxisMinimum(0f);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawGridLines(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setData(data);
        chart.getDescription().setEnabled(false);
        chart.setDrawValueAboveBar(false);

        // These later calls override the ones above: dragging stays on, and only vertical scaling
        // is allowed.
        chart.setDragEnabled(true);
        // This comes after setData because the maximum is turned into a minimum zoom from the axis
        // range, which is only known once data is set. With at least seven slots and at most six
        // shown, the user drags to reach the rest.
        chart.setVisibleXRangeMaximum(6);
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(false);

        // Set the bar width, then group the bars.
        data.setBarWidth(0.7f);
        // Bar width must be set before grouping. Each group is (barSpace + barWidth) * 2 +
        // groupSpace wide: (-0.7 + 0.7) * 2 + 1 = 1 x unit. The negative bar space equal to the
        // bar width puts the OD bar over the AR bar at the same x instead of beside it. Grouping
        // from 0 moves entry i's group to start at x = i, which is why the x values built from 1
        // do not matter here.
        chart.groupBars(0, 1f, -0.7f);
        chart.invalidate();

    }

    private void loadARTargetAch() {
        startShimmerEffect(cvARODTA, ll_shimmer_larta);

        AndroidNetworking.initialize(context);
        String url = "https://dashboard-api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ARTA&ReportWindowId=LARTA&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" +LocationFilterUID;

        Log.i("PresidentApi", "loadARTargetAch : " + url);

        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "ARTargetAch: " + response.toString());
                ARTargetAch = response.toString();
                loadFirstARTargetAch();
                stopShimmerEffect(cvARODTA, ll_shimmer_larta);
            }

            @Override
            public void onError(ANError anError) {
                Log.d("TAG2", "ARTargetAch: " + anError.getErrorBody());
                Toast.makeText(context, "loadARTargetAch Error", Toast.LENGTH_LONG).show();
                stopShimmerEffect(cvARODTA, ll_shimmer_larta);
            }
        });
    }


    private void loadFirstARTargetAch() {
        ARTargetAchDO objects = gson.fromJson(ARTargetAch, ARTargetAchDO.class);

        // Parsing and plotting only happen when the row list is present. Otherwise the chart is
        // cleared.
        if (objects != null && objects.views.mydefault.data != null
                && objects.views.mydefault.data.mydefault1 != null) {
            ARTargetAchDO.Data data = objects.views.mydefault.data;
            zone_AR_TA_title.setText(objects.views.mydefault.title);
            zone_AR_TA_subtitle.setText(objects.views.mydefault.subtitle);

            // The lists are rebuilt on every load, so entries from a previous filter are never
            // mixed in.
            ARTargetAchTargetEntires = new ArrayList<>();
            ARTargetAchEntires = new ArrayList<>();
            ARTargetAchPercentage = new ArrayList<>();
            ARTargetAchLabels = new ArrayList<>();

            int x = 1;
            for (ARTargetAchDO.Default1 values : data.mydefault1) {
                ARTargetAchTargetEntires.add(new BarEntry(x, values.target));
                ARTargetAchEntires.add(new BarEntry(x, values.ach));

                ARTargetAchPercentage.add(values.achP);
                ARTargetAchLabels.add(values.label);
                x++;
            }

            if (ARTargetAchTargetEntires.size() > 0) {
                DualBarChart("zone_AR_TA");
            } else {
                zone_AR_TA.clear();
            }

        } else {
            zone_AR_TA.clear();
        }

    }

    private void LoadARODPerformanceTable() {
        startShimmerEffect(cvARODPerformance, ll_shimmer_tlarod);
        // The map and list are reset before the request, so a failed call leaves the table empty
        // rather than showing the previous data.
        arrARODPerformance = new ArrayList<>();
        hmARODPerformance = new HashMap<>();

        AndroidNetworking.initialize(context);
        String url = "https://dashboard-api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=AROD&ReportWindowId=TLAROD&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" +LocationFilterUID;

        Log.i("PresidentApi", "ARODPerformanceTable Box1: " + url);

        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "ARODPerformanceTable: " + response.toString());

                ARODPerformanceTable = response.toString();

                ARODPerformanceDO objects = gson.fromJson(ARODPerformanceTable, ARODPerformanceDO.class);
                ArrayList<String> labels = new ArrayList<>();
                if (objects != null) {

                    if (objects.views != null && objects.views.mydefault != null) {
                        tvARODPerformanceTableTitle.setText(objects.views.mydefault.title);
                        tvARODPerformanceTableSubTitle.setText(objects.views.mydefault.subtitle);

                        if (objects.views.mydefault.header != null) {
                            // column1 labels the row column. column3 to column5 head the three
                            // value columns, and column2 is not shown.
                            tvARODPerformHeaderLable.setText(objects.views.mydefault.header.column1);
                            tvARODPerformHeader1.setText(objects.views.mydefault.header.column3);
                            tvARODPerformHeader2.setText(objects.views.mydefault.header.column4);
                            tvARODPerformHeader3.setText(objects.views.mydefault.header.column5);
                        }

                        if (objects.views.mydefault.data != null
                                && objects.views.mydefault.data.default1 != null && objects.views.mydefault.data.default1.size() > 0) {
                            for (ARODPerformanceDO.Default1 values : objects.views.mydefault.data.default1) {
                                String key = values.label;
                                // Every row adds its label, so a label with several sections
                                // appears several times, and "Total" is included too.
                                labels.add(key);
                                arrARODPerformance = hmARODPerformance.get(key);
                                if (arrARODPerformance == null)
                                    arrARODPerformance = new ArrayList<>();
                                // Rows are grouped per label in a list. An "Opening" row always
                                // goes to the front of its list, and every other section is
                                // appended in response order.
                                if (values.section.equalsIgnoreCase("Opening"))
                                    arrARODPerformance.add(0,values);
                                else
                                    arrARODPerformance.add(values);

                                // "Total" rows never enter the map. An MTD total fills the first
                                // three total views, and a total with any other section fills
                                // views 4 to 6.
                                if (key.equalsIgnoreCase("Total")) {
                                    if (values.section.equalsIgnoreCase("MTD")) {
                                        tvARODPerformHeader1Total.setText(values.aR+"L");
                                        tvARODPerformHeader2Total.setText(values.oD+"L");
                                        tvARODPerformHeader3Total.setText(values.daysOD+"L");
                                    }else {
                                        tvARODPerformHeader4Total.setText(values.aR+"L");
                                        tvARODPerformHeader5Total.setText(values.oD+"L");
                                        tvARODPerformHeader6Total.setText(values.daysOD+"L");
                                    }


                                } else {
                                    hmARODPerformance.put(key, arrARODPerformance);
                                }
                            }

                        }else {
                            // Only the MTD totals are zeroed here. Views 4 to 6 keep whatever they
                            // showed before.
                            tvARODPerformHeader1Total.setText("0");
                            tvARODPerformHeader2Total.setText("0");
                            tvARODPerformHeader3Total.setText("0");
                        }

                    } else {
                        tvARODPerformanceTableSubTitle.setText("");
                    }

                }

                // The adapter is rebuilt even when parsing gave nothing, so the table then shows
                // an empty map and label list.
                arodPerformance = new ARODPerformance(context, hmARODPerformance, labels, true);
                rvARODPerformance.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                rvARODPerformance.setAdapter(arodPerformance);
                stopShimmerEffect(cvARODPerformance, ll_shimmer_tlarod);
            }

            @Override
            public void onError(ANError anError) {
                Log.d("TAG2", "ARODPerformanceTable1: " + anError.getErrorBody());
                Toast.makeText(context, "ARODPerformanceTable Error", Toast.LENGTH_LONG).show();
                stopShimmerEffect(cvARODPerformance, ll_shimmer_tlarod);
            }
        });
    }
}
