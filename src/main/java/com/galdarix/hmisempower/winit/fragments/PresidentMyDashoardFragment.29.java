package com.galdarix.hmisempower.winit.fragments;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.OverAgeingDO;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.SellOutDO;
import com.galdarix.hmisempower.winit.dataobject.SellOutMtdAvgIsdDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    PieChart pie_isd_sellout_piechart, pie_isd_sellout_piechart_two;
    int value = 0, volume = 0;


    Context context;
    SegmentTargetAndAchDO.Data data;



    // Login Data
    String UserTypeId = "", UserId = "", LocationFilterUID = "", FilterOptionsbase = "", Year = "", Month = "";


    // ISD
    LinearLayout llpie_isd_sellout_totalSales, llpie_isd_sellout_totalSales_two;
    BarChart isd_selloutP_barchart_sellout, isd_selloutP_barchart_sellout_1;
    ArrayList<SellOutMtdAvgIsdDO> arrMtdISd;
    ArrayList<Integer> isdsellinoutdataColor = new ArrayList<>();
    ArrayList<Integer> isdsellinoutAttendancedataColor = new ArrayList<>();


    //Region wise Over Ageing
    TextView Region_wise_ageing_title, Region_wise_ageing_subtitle,lsoat_switch;
    BarChart Region_wise_ageing_graph;
    CardView cvlsoat;
    LinearLayout ll_shimmer_lsoat;
    ArrayList<BarEntry> OA_Inventory, OA_OverAgeieng, OA_ForwardAgeing;
    ArrayList<String> OverAgeingLabels;
    String RegionWiseOverAgeing = "";
    boolean isOverAgeingValue = true;
    OverAgeingDO.Data OverAgeingdata1 = null;
    Gson gson;
    String OA_Title = "", OA_SubTitle = "";

    /**
     * Draws the first ISD pie from arrMtdISd. A null or empty list hides the container and clears
     * the chart.
     */
    private void loadISDSelloutPieChart_new() {

        ArrayList<PieEntry> entries = new ArrayList<>();


        if (arrMtdISd != null && arrMtdISd.size() > 0) {
            llpie_isd_sellout_totalSales.setVisibility(View.VISIBLE);


            for (SellOutMtdAvgIsdDO objdo : arrMtdISd) {

                // Each entry adds one color, so within this loop colors follow the order of the
                // slices.
                int color = getISDPieColor(objdo.Type);
                isdsellinoutdataColor.add(color);

                // Unparseable values are shown as zero
                try {
                    entries.add(new PieEntry(Float.parseFloat(objdo.Value), objdo.Description));
                } catch (Exception ex) {
                    entries.add(new PieEntry(0.0f, objdo.Description));
                }

            }

            pie_isd_sellout_piechart.clear();

            pie_isd_sellout_piechart.animate();

            pie_isd_sellout_piechart.animateY(2000, Easing.EaseInOutQuad);

            pie_isd_sellout_piechart.getCenter();
            pie_isd_sellout_piechart.setExtraOffsets(25.0f, 5.f, 25.f, 0.f);

            // PieChart
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColors(isdsellinoutdataColor);
            dataSet.setValueTextColor(Color.BLACK);
            dataSet.setValueTextSize(12f);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            PieData data = new PieData(dataSet);
            pie_isd_sellout_piechart.setData(data);

            pie_isd_sellout_piechart.setHoleRadius(55f);
            pie_isd_sellout_piechart.getDescription().setEnabled(false);
            pie_isd_sellout_piechart.setDrawEntryLabels(true);
            pie_isd_sellout_piechart.setEntryLabelColor(Color.parseColor("#BE9502"));

            pie_isd_sellout_piechart.animate();
        } else {
            llpie_isd_sellout_totalSales.setVisibility(View.GONE);
            pie_isd_sellout_piechart.clear();
        }
 }


    /**
     * The caller supplies the slices. Their colors come from isdsellinoutAttendancedataColor,
     * which must hold one color per slice in the same order. A null or empty list hides the
     * container.
     */
    private void loadISDSelloutAttendancePieChart_new(ArrayList<PieEntry> arrayList_color) {


        if (arrayList_color != null && arrayList_color.size() > 0) {
            llpie_isd_sellout_totalSales_two.setVisibility(View.VISIBLE);


            pie_isd_sellout_piechart_two.clear();

            pie_isd_sellout_piechart_two.animate();

            pie_isd_sellout_piechart_two.animateY(2000, Easing.EaseInOutQuad);

            pie_isd_sellout_piechart_two.getCenter();
            pie_isd_sellout_piechart_two.setExtraOffsets(25.0f, 5.f, 25.f, 0.f);

            // PieChart
            PieDataSet dataSet = new PieDataSet(arrayList_color, "");
            dataSet.setColors(isdsellinoutAttendancedataColor);
            dataSet.setValueTextColor(Color.BLACK);
            dataSet.setValueTextSize(12f);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            PieData data = new PieData(dataSet);
            pie_isd_sellout_piechart_two.setData(data);

            pie_isd_sellout_piechart_two.setHoleRadius(55f);
            pie_isd_sellout_piechart_two.getDescription().setEnabled(false);
            pie_isd_sellout_piechart_two.setDrawEntryLabels(true);
            pie_isd_sellout_piechart_two.setEntryLabelColor(Color.parseColor("#BE9502"));

            pie_isd_sellout_piechart_two.animate();
        } else {
            llpie_isd_sellout_totalSales_two.setVisibility(View.GONE);
            pie_isd_sellout_piechart_two.clear();
        }


    }


    /**
     * Binds today's and yesterday's quantity per Category as grouped bars. A null or empty list
     * only clears the chart.
     */
    public void Bind_TandY_Data(ArrayList<SellOutDO> dataList) {

        if (dataList != null && dataList.size() > 0) {
            isd_selloutP_barchart_sellout_1.clear();

            ArrayList<String> labels = new ArrayList<>();
            // A new renderer is set on every bind, so the corner radius of 20 applies each time
            // the data is replaced.
            CustomBarChartRender renderer = new CustomBarChartRender(
                    isd_selloutP_barchart_sellout_1,
                    isd_selloutP_barchart_sellout_1.getAnimator(),
                    isd_selloutP_barchart_sellout_1.getViewPortHandler()
            );
            renderer.setRadius(20);
            isd_selloutP_barchart_sellout_1.setRenderer(renderer);


            isd_selloutP_barchart_sellout_1.animateXY(1500, 1500);

            // Create entries for the bar chart
            ArrayList<BarEntry> entriesT = new ArrayList<>();
            ArrayList<BarEntry> entriesY = new ArrayList<>();
            // The x index of each entry equals the position of its Category in labels, which is
            // how IndexAxisValueFormatter maps x values back to names.
            int indexs = 0;

            for (SellOutDO obj : dataList) {
                labels.add(obj.Category);

                try {
                    entriesT.add(new BarEntry(indexs, Float.parseFloat(obj.Today_Qty)));
                    entriesY.add(new BarEntry(indexs, Float.parseFloat(obj.Y_Qty)));
                } catch (Exception ex) {
                    entriesT.add(new BarEntry(indexs, 0f));
                    entriesY.add(new BarEntry(indexs, 0f));
                    ex.printStackTrace();
                }

                indexs++;
            }

            BarDataSet dataSetT = new BarDataSet(entriesT, "Today");
            dataSetT.setColor(context.getResources().getColor(R.color.color_green));

            BarDataSet dataSetY = new BarDataSet(entriesY, "YDay");
            dataSetY.setColor(context.getResources().getColor(R.color.color_dark_yellow));

            BarData data = new BarData(dataSetT, dataSetY);
            data.setValueTextSize(10f);
            // This 0.35 is part of the 1.0 group width used by groupBars below.
            data.setBarWidth(0.35f);
            Legend legend = isd_selloutP_barchart_sellout_1.getLegend();
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXOffset(5f);
            legend.setYOffset(5f);

            labels.add("TEst1");
            labels.add("TEst1");
            labels.add("TEst1");
            Log.i("ISDSELLOUT", "isd_selloutP_barchart_sellout Id: " + labels);


            XAxis xAxis = isd_selloutP_barchart_sellout_1.getXAxis();
            xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
            // Centered labels, with groupBars starting at x = 0, put each category label under the
            // middle of its Today/YDay pair.
            xAxis.setCenterAxisLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            // Starts at 0 to match the fromX passed to groupBars.
            xAxis.setAxisMinimum(0);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);

            //Remove Y right axis
            YAxis yAxisR = isd_selloutP_barchart_sellout_1.getAxisRight();
            yAxisR.setEnabled(false);

            YAxis yAxis = isd_selloutP_barchart_sellout_1.getAxisLeft();
            yAxis.setAxisMinimum(0);
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis.setDrawGridLines(false);
            isd_selloutP_barchart_sellout_1.setData(data);
            isd_selloutP_barchart_sellout_1.getDescription().setEnabled(false);

            isd_selloutP_barchart_sellout_1.getXAxis().setAxisMinimum(0);

            isd_selloutP_barchart_sellout_1.animate();
            isd_selloutP_barchart_sellout_1.getDescription().setEnabled(false);
            isd_selloutP_barchart_sellout_1.setExtraTopOffset(10f);
            isd_selloutP_barchart_sellout_1.setHighlightPerTapEnabled(false);
            isd_selloutP_barchart_sellout_1.setDoubleTapToZoomEnabled(false);


            isd_selloutP_barchart_sellout_1.setDragEnabled(true);
            isd_selloutP_barchart_sellout_1.setHighlightPerDragEnabled(false);
            // Minimum and maximum are both 4, so exactly four x units (categories) show at once
            // and the rest are reached by dragging.
            isd_selloutP_barchart_sellout_1.setVisibleXRangeMinimum(4f);
            isd_selloutP_barchart_sellout_1.setVisibleXRangeMaximum(4f);
            // groupBars needs the width of one group to be exactly one x unit, or bars drift off
            // their labels. Here that is 0.10 group space + 2 × (0.35 bar width + 0.10 bar space)
            // = 1.0, so changing bar width, spacing or the number of data sets means redoing this
            // sum. It must run after setData.
            isd_selloutP_barchart_sellout_1.groupBars(0, 0.10f, 0.10f);
             isd_selloutP_barchart_sellout_1.invalidate();
        } else {
            isd_selloutP_barchart_sellout_1.clear();
        }


    }

    /**
     * Binds current month and last month MTD quantity per Category as grouped bars. A null or
     * empty list leaves the chart cleared.
     */
    public void Bind_CMandLM_Data(ArrayList<SellOutDO> dataList) {
        isd_selloutP_barchart_sellout.clear();

        if (dataList != null && dataList.size() > 0) {
            isd_selloutP_barchart_sellout.clear();

            ArrayList<String> labels = new ArrayList<>();
            CustomBarChartRender renderer = new CustomBarChartRender(
                    isd_selloutP_barchart_sellout,
                    isd_selloutP_barchart_sellout.getAnimator(),
                    isd_selloutP_barchart_sellout.getViewPortHandler()
            );
            renderer.setRadius(20);
            isd_selloutP_barchart_sellout.setRenderer(renderer);


            isd_selloutP_barchart_sellout.animateXY(1500, 1500);

            // Create entries for the bar chart
            ArrayList<BarEntry> entriesT = new ArrayList<>();
            ArrayList<BarEntry> entriesY = new ArrayList<>();
            // The x index matches the position of the Category in labels, so the axis formatter
            // shows the right name under each pair.
            int indexs = 0;

            for (SellOutDO obj : dataList) {
                labels.add(obj.Category);

                try {
                    entriesT.add(new BarEntry(indexs, Float.parseFloat(obj.CM_MTD_Qty)));
                    entriesY.add(new BarEntry(indexs, Float.parseFloat(obj.LM_MTD_Qty)));
                } catch (Exception ex) {
                    entriesT.add(new BarEntry(indexs, 0f));
                    entriesY.add(new BarEntry(indexs, 0f));
                    ex.printStackTrace();
                }

                indexs++;
            }

            BarDataSet dataSetT = new BarDataSet(entriesT, "CM");
            dataSetT.setColor(context.getResources().getColor(R.color.colordisplaytab));

            BarDataSet dataSetY = new BarDataSet(entriesY, "LM");
            dataSetY.setColor(context.getResources().getColor(R.color.blue_jp));

            BarData data = new BarData(dataSetT, dataSetY);
            data.setValueTextSize(10f);
            data.setBarWidth(0.35f);
            Legend legend = isd_selloutP_barchart_sellout.getLegend();
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXOffset(5f);
            legend.setYOffset(5f);


            Log.i("ISDSELLOUT", "isd_selloutP_barchart_sellout Id: " + labels);


            XAxis xAxis = isd_selloutP_barchart_sellout.getXAxis();
            xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
            xAxis.setCenterAxisLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            xAxis.setAxisMinimum(0);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);

            //Remove Y right axis
            YAxis yAxisR = isd_selloutP_barchart_sellout.getAxisRight();
            yAxisR.setEnabled(false);

            YAxis yAxis = isd_selloutP_barchart_sellout.getAxisLeft();
            yAxis.setAxisMinimum(0);
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis.setDrawGridLines(false);
            isd_selloutP_barchart_sellout.setData(data);
            isd_selloutP_barchart_sellout.getDescription().setEnabled(false);

            isd_selloutP_barchart_sellout.getXAxis().setAxisMinimum(0);

            isd_selloutP_barchart_sellout.animate();
            isd_selloutP_barchart_sellout.getDescription().setEnabled(false);
            isd_selloutP_barchart_sellout.setExtraTopOffset(10f);
            isd_selloutP_barchart_sellout.setHighlightPerTapEnabled(false);
            isd_selloutP_barchart_sellout.setDoubleTapToZoomEnabled(false);


            isd_selloutP_barchart_sellout.setDragEnabled(true);
            isd_selloutP_barchart_sellout.setHighlightPerDragEnabled(false);
            isd_selloutP_barchart_sellout.setVisibleXRangeMinimum(4f);
            isd_selloutP_barchart_sellout.setVisibleXRangeMaximum(4f);
            // Same group width rule as the Today/YDay chart: 0.10 + 2 × (0.35 + 0.10) = 1.0 x unit
            // per category, and it must run after setData.
            isd_selloutP_barchart_sellout.groupBars(0, 0.10f, 0.10f);
            isd_selloutP_barchart_sellout.invalidate();
        } else {
            isd_selloutP_barchart_sellout.clear();
        }

    }


    private int getISDPieColor(String Type) {
        // Define a map to store color values for each type
        Map<String, Integer> colorMap = new HashMap<>();

        // Put actual color values in the map for corresponding types
        colorMap.put("Sellout", Color.parseColor("#2DB5EC")); // LightBlue
        colorMap.put("todayVal", Color.parseColor("#FF9800")); // Orange
        colorMap.put("D-1", Color.parseColor("#4CAF50")); // Green

        // Retrieve the color for the given type
        int color = colorMap.getOrDefault(Type, Color.BLACK);

        return color;
    }


    private int getISDAttendancePieColor(String Type) {
        // Define a map to store color values for each type
        Map<String, Integer> colorMap = new HashMap<>();

        // Put actual color values in the map for corresponding types
        colorMap.put("Present", Color.parseColor("#2DB5EC"));  // LightBlue
        colorMap.put("Leave", Color.parseColor("#FF9800"));    // Orange
        colorMap.put("Holiday", Color.parseColor("#E34961"));  // Red
        colorMap.put("WeeklyOff", Color.parseColor("#005BAA")); // Blue

        // Retrieve the color for the given type
        int color = colorMap.getOrDefault(Type, Color.BLACK);

        return color;
    }


    /**
     * Fetches the region-wise over-ageing report. The shimmer covers the card until the request
     * succeeds or fails.
     */
    private void loadRegionwiseOverAgeing() {
        // The switch names the mode not currently shown.
        lsoat_switch.setText(isOverAgeingValue?"Switch to volume":"Switch to value");
        startShimmerEffect(cvlsoat, ll_shimmer_lsoat);
        AndroidNetworking.initialize(context);

        // ReportId and ReportWindowId are fixed. The other parameters come from the login fields
        // and are inserted as they are.
        final String ServiceURL = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" +
                UserTypeId + "&UserId=" + UserId + "&ReportId=SOAT&ReportWindowId=LSOAT&" +
                "FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;


        Log.i("PresidentAPi", "loadRegionwiseOverAgeing: " + ServiceURL);
        AndroidNetworking.get(ServiceURL)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "Region wise OverAgeing: " + response.toString());
                        // The worker thread reads this field rather than the response object, so a
                        // second response arriving before parsing ends replaces what gets parsed.
                        RegionWiseOverAgeing = response.toString();

                        // Parse off the UI thread; the graph is bound on the UI thread afterwards
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadRegionwiseOverAgeingGraph();
                            }
                        }).start();

                        // This runs as soon as the worker thread starts, so the shimmer stops
                        // before the graph is bound, not after.
                        stopShimmerEffect(cvlsoat, ll_shimmer_lsoat);
                    }

                    @Override
                    public void onError(ANError error) {
                        // The error body can be null for failures without a server response.
                        Log.d("TAG2", "Region wise OverAgeing: " + error.getErrorBody());
                        Toast.makeText(context, "Region wise OverAgeing Error", Toast.LENGTH_LONG).show();

                        stopShimmerEffect(cvlsoat, ll_shimmer_lsoat);
                    }
                });
    }

    private void loadRegionwiseOverAgeingGraph() {
        // The gson field must be set before any response arrives. A null result, as for an empty
        // string, leaves the title and graph untouched.
        OverAgeingDO objOverAgeingDO = gson.fromJson(RegionWiseOverAgeing, OverAgeingDO.class);
        if (objOverAgeingDO != null) {

            // Reset first so that a response without the chosen view gives an empty graph instead
            // of the data from the previous mode. Title and subtitle are not reset here.
            OverAgeingdata1 = null;
            // The same flag picks the switch text at the start of loadRegionwiseOverAgeing, so the
            // data shown and the switch label stay in step.
            if (isOverAgeingValue) {
                if (objOverAgeingDO.views != null && objOverAgeingDO.views.value != null) {
                    OverAgeingdata1 = objOverAgeingDO.views.value.data;
                    OA_Title = objOverAgeingDO.views.value.title;
                    OA_SubTitle = objOverAgeingDO.views.value.subtitle;
                }
            } else {
                if (objOverAgeingDO.views != null && objOverAgeingDO.views.volume != null) {
                    OverAgeingdata1 = objOverAgeingDO.views.volume.data;
                    OA_Title = objOverAgeingDO.views.volume.title;
                    OA_SubTitle = objOverAgeingDO.views.volume.subtitle;
                }
            }
            OA_Inventory = new ArrayList<>();
            OA_OverAgeieng = new ArrayList<>();
            OA_ForwardAgeing = new ArrayList<>();
            OverAgeingLabels = new ArrayList<>();

            if (OverAgeingdata1 != null && OverAgeingdata1.default1 != null && OverAgeingdata1.default1.size() > 0) {
                // x positions start at 1 here, while the sellout bar charts start at 0.
                int index = 1;
                for (OverAgeingDO.Default1 dodfault : OverAgeingdata1.default1) {
                    OA_Inventory.add(new BarEntry(index, dodfault.Inventory));
                    OA_OverAgeieng.add(new BarEntry(index, 0f));
                    OA_ForwardAgeing.add(new BarEntry(index, dodfault.ForwardAgeing));
                    // For example, label "North" with section "A" becomes "North(A)   .".
                    OverAgeingLabels.add(dodfault.label + "(" + dodfault.section + ")   .");
                    index++;
                }
            }






            // Chart and text views may only be touched on the UI thread. requireActivity() throws
            // IllegalStateException if the fragment has been detached by the time parsing ends.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no rows the title falls back to a fixed text and the chart is cleared;
                    // the subtitle keeps whatever it last held.
                    if (OA_Inventory.size() > 0) {
                        Region_wise_ageing_title.setText(OA_Title);
                        Region_wise_ageing_subtitle.setText(OA_SubTitle);
                        regionWiseOverAgeing(Region_wise_ageing_graph);
                    } else {
                        Region_wise_ageing_title.setText("Region wise over-ageing qty report");
                        Region_wise_ageing_graph.clear();
                    }
                }
            });
        }
    }


}
