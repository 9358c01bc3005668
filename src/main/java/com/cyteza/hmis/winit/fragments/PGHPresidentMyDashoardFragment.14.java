package com.cyteza.hmis.winit.fragments;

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
import com.galdarix.hmisempower.winit.dataobject.ARODPerformanceDO;
import com.galdarix.hmisempower.winit.dataobject.DataObjectDO;
import com.galdarix.hmisempower.winit.dataobject.HeaderDo;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.TPPartiesDo;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// This file is an excerpt of a larger class. It covers the president dashboard's
// area-performance and performing-parties sections: loading their data, binding
// the bar charts, and switching the parties graph. Members it uses but does not
// declare here:
//   private void startShimmerEffect(CardView view, LinearLayout layout)
//   private void stopShimmerEffect(CardView view, LinearLayout layout)
//   private void loadFirstPP()
//   public class ARODPerformance extends RecyclerView.Adapter<ARODPerformance.ViewHolder>
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    TextView Region_wise_performance_title,Region_wise_performance_subtitle,pp_switchtoAll;
    BarChart Region_wise_performance,pp_barChart;

    Context context;
    Gson gson;
    SegmentTargetAndAchDO.Data data;
    String UserTypeId="",UserId="",LocationFilterUID="",FilterOptionsbase="",Year="",Month="",ARODPerformance="",ppJson="";
    ArrayList<BarEntry> ARODPerformanceTarget,ARODPerformanceOD,ARODPerformancedaysOD;
    ArrayList<String> ARODPerformanceLabels;
    ArrayList<DataObjectDO> arrTppGraphData = new ArrayList<>();
    HashMap<String, TPPartiesDo> hashTPPGraphData = new HashMap<>();
    HashMap<String, HashMap<String, ArrayList<DataObjectDO>>> hashKeyWiseGraphData = new HashMap<>();
    HashMap<String, ArrayList<DataObjectDO>> hashGraphTemp = new HashMap<>();
    ArrayList<String> switchGraphKeys = new ArrayList<>();
    String selectedGraphSwitchCase = "";



    CardView cvAR1;
    CardView cvPerformingParties;

    LinearLayout ll_shimmer_larod,ll_shimmer_lspp;


    /**
     * Draws the AR, OD and 60-day-OD sets as grouped bars with region labels. The three entry
     * lists and the label list must be filled first.
     */
    private void regionWisePerformance(BarChart region_wise_performance) {
        CustomBarChartRender barChartRender = new CustomBarChartRender(region_wise_performance, region_wise_performance.getAnimator(), region_wise_performance.getViewPortHandler());
        barChartRender.setRadius(30);
        region_wise_performance.setExtraOffsets(0,10,0,10);
        region_wise_performance.setRenderer(barChartRender);
        region_wise_performance.animateXY(1500, 1500);
        region_wise_performance.setHighlightFullBarEnabled(false);
        region_wise_performance.setHighlightPerTapEnabled(false);
        region_wise_performance.setDoubleTapToZoomEnabled(false);
        region_wise_performance.setScaleEnabled(false);
        region_wise_performance.setDragEnabled(false);

        //setup bar graph
        BarDataSet AR = new BarDataSet(ARODPerformanceTarget, "AR");
        AR.setColor(Color.parseColor("#FFAA00"));
        BarDataSet OD = new BarDataSet(ARODPerformanceOD, "OD");
        OD.setColor(Color.parseColor("#00AAEE"));
        BarDataSet Days_OD = new BarDataSet(ARODPerformancedaysOD, "60 Days OD");
        Days_OD.setColor(Color.parseColor("#65B948"));

        // pad the first set with empty bars up to eight entries
        int count = AR.getEntryCount();
        // Only the AR set is padded, and only when it has fewer than eight entries. groupBars lays
        // out as many groups as the largest set has entries. Five regions give AR bars at x 6, 7
        // and 8 with value 0, for eight group slots in all; nine or more regions add nothing.
        int dummy = 8-count;
        for(int i = dummy; i > 0; i--){
            AR.addEntry(new BarEntry(count+1, 0));
            count++;
        }
        BarData dataSets = new BarData(AR, OD,Days_OD);
        dataSets.setValueTextSize(8f);
        dataSets.setValueTypeface(Typeface.DEFAULT);
        dataSets.setValueTextColor(Color.BLACK);

        Legend legend = region_wise_performance.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);

        //X axis labels
        final String[] month = ARODPerformanceLabels.toArray(new String[0]);
        XAxis xAxis = region_wise_performance.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(month));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        // 9 * 70 = 630 degrees, which draws the same as 270, so labels run vertically.
        xAxis.setLabelRotationAngle(9f * 70);
        YAxis rightYAxis = region_wise_performance.getAxisRight();
        rightYAxis.setEnabled(false);
        YAxis leftYAxis = region_wise_performance.getAxisLeft();
        leftYAxis.setAxisMinimum(0);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setDrawGridLines(false);
        region_wise_performance.setDoubleTapToZoomEnabled(false);
        region_wise_performance.setData(dataSets);

        region_wise_performance.getDescription().setEnabled(false);
        region_wise_performance.setDrawValueAboveBar(false);
        // These override the drag and scale settings made at the top. The final state is dragging
        // on, Y scaling on and X scaling off.
        region_wise_performance.setDragEnabled(true);
        // At most seven groups are shown at once, so with eight or more groups the chart scrolls
        // sideways.
        region_wise_performance.setVisibleXRangeMaximum(7f);
        region_wise_performance.setScaleEnabled(true);
        region_wise_performance.setScaleXEnabled(false);
        float groupSpace = 1f; // gap between groups
        float barWidth = 0.7f;

        dataSets.setBarWidth(barWidth);
        // With bar space equal to minus the bar width, each group spans (0.7 - 0.7) * 3 + 1 = 1 x
        // unit. Group i therefore starts at i and lines up with label index i, and the three bars
        // of a group share one x and overlap. This call reassigns every entry's x, so it must
        // follow setData and setBarWidth.
        region_wise_performance.groupBars(0, groupSpace, -barWidth); // perform the "explicit" grouping

        region_wise_performance.invalidate();
    }


    private void loadARODPerformance(){

        startShimmerEffect(cvAR1,ll_shimmer_larod);

        AndroidNetworking.initialize(context);
        // Parameter values are appended as they are, without URL encoding. An empty field yields
        // an empty parameter such as "UserId=&".
        String mURL = "https://api.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId="+UserTypeId+
                "&UserId="+UserId+
                "&ReportId=AROD" +
                "&ReportWindowId=LAROD" +
                "&FilterOptionsBase="+FilterOptionsbase+
                "&FilterOptionsYear="+Year+
                "&FilterOptionsMonth="+Month+
                "&LocationFilterUID="+LocationFilterUID+"";
        Log.i("PresidentApi","loadARODPerformance Box1: "+mURL);

        // Both dashboard requests share one tag, so cancelling by tag stops both.
        AndroidNetworking.get(mURL)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ARODPerformance: "+response.toString());
                        // The raw response is stored first because loadFirstARODPerformance reads
                        // it from this field.
                        ARODPerformance = response.toString();
                        loadFirstARODPerformance();
                        stopShimmerEffect(cvAR1,ll_shimmer_larod);
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "ARODPerformance: "+error.getErrorBody());
                        Toast.makeText(context,"ARODPerformance Error",Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvAR1,ll_shimmer_larod);
                    }
                });
    }

    private void loadFirstARODPerformance() {
        // Gson returns null for an empty string, and then nothing on screen changes.
        ARODPerformanceDO result = gson.fromJson(ARODPerformance, ARODPerformanceDO.class);
        if(result != null){
            ARODPerformanceDO.Data data = null;
            if(result.views != null && result.views.mydefault != null){
                data = result.views.mydefault.data;
                Region_wise_performance_title.setText(result.views.mydefault.title);
                Region_wise_performance_subtitle.setText(result.views.mydefault.subtitle);
            }
            // The lists are rebuilt for each response. If the response has no views or no rows,
            // they stay empty and the chart is cleared instead of drawn.
            ARODPerformanceTarget = new ArrayList<>();
            ARODPerformanceOD = new ArrayList<>();
            ARODPerformancedaysOD = new ArrayList<>();
            ARODPerformanceLabels = new ArrayList<>();
            if(data != null && data.default1 != null){
                if(data.default1.size()>0){
                    // x starts at 1, but groupBars later reassigns positions, so only the order of
                    // entries matters.
                    int i= 1;
                    for (ARODPerformanceDO.Default1 d1 : data.default1) {
                        ARODPerformanceTarget.add(new BarEntry(i, d1.aR));
                        ARODPerformanceOD.add(new BarEntry(i, d1.oD));
                        ARODPerformancedaysOD.add(new BarEntry(i, d1.daysOD));
                        // A label "North" in section "A" becomes "North(A)   .".
                        ARODPerformanceLabels.add(d1.label + "("+d1.section+")" + "   .");
                        i++;
                    }
                }
            }
            if (ARODPerformanceTarget.size()>0)regionWisePerformance(Region_wise_performance);
            else {
                Region_wise_performance.clear();
            }
        }
    }

    private void LoadPP(){

        startShimmerEffect(cvPerformingParties,ll_shimmer_lspp);

        AndroidNetworking.initialize(context);
        String mURL = "https://api.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId="+UserTypeId+
                "&UserId="+UserId+
                "&ReportId=SPP" +
                "&ReportWindowId=LSPP" +
                "&FilterOptionsBase="+FilterOptionsbase+
                "&FilterOptionsYear="+Year+
                "&FilterOptionsMonth="+Month+
                "&LocationFilterUID="+LocationFilterUID+"";

        Log.i("PresidentApi","LoadPP : "+mURL);

        AndroidNetworking.get(mURL)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "PerformingParties: "+response.toString());

                        // Parsing runs off the main thread and replaces the graph fields there.
                        // The shimmer stops and ppJson is stored without waiting for it; binding
                        // happens later through runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                prepareTPPGraphData(response);
                            }
                        }).start();

                        ppJson = response.toString();
                        stopShimmerEffect(cvPerformingParties,ll_shimmer_lspp);
                    }
                    @Override
                    public void onError(ANError error) {
                        // Clears the parties chart so it shows no stale data after a failed load.
                        pp_barChart.clear();
                        Log.d("TAG2", "PerformingParties: "+error.getErrorBody());
                        Toast.makeText(context,"PerformingParties Error",Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvPerformingParties,ll_shimmer_lspp);
                    }
                });
    }

    /**
     * Parses the parties response. Each key under "Views" (matched ignoring case) becomes a
     * switchable graph with its title, subtitle, header and data lists.
     */
    public void prepareTPPGraphData(JSONObject tPPDataJSONObj) {
        // Every container is rebuilt, so results from an earlier response never mix with this one.
        arrTppGraphData = new ArrayList<>();
        hashTPPGraphData = new HashMap<>();
        hashGraphTemp = new HashMap<>();
        hashKeyWiseGraphData =  new HashMap<>();
        switchGraphKeys = new ArrayList<>();
        Iterator<String> mainKeys = tPPDataJSONObj.keys();
        while (mainKeys.hasNext()) {
            String mainKey = mainKeys.next();
            // A JSONException anywhere in a view abandons the remaining views under "Views". Views
            // stored before it stay in the maps and in the switch keys.
            try {
                if (mainKey.equalsIgnoreCase("Views")) {
                    JSONObject viewsObj = (JSONObject) tPPDataJSONObj.get(mainKey);
                    Iterator<String> keysView =   viewsObj.keys();
                    while (keysView.hasNext()){
                        // A fresh map per view keeps each view's entry in hashKeyWiseGraphData
                        // separate. A view without a "Data" key gets no entry there, but it still
                        // gets a TPPartiesDo and a switch key.
                        hashGraphTemp = new HashMap<>();
                        String viewsCaseKey = keysView.next();
                        TPPartiesDo tPPartiesDo = new TPPartiesDo();
                        JSONObject viewsKeyObj = (JSONObject) viewsObj.get(viewsCaseKey);
                        Iterator<String> viewsKeyObJKeys = viewsKeyObj.keys();
                        while (viewsKeyObJKeys.hasNext()) {
                            String viewsKeyObJKey = viewsKeyObJKeys.next();
                            if (viewsKeyObJKey.equalsIgnoreCase("Title")) {
                                String title = (String) viewsKeyObj.get(viewsKeyObJKey);
                                tPPartiesDo.title = title;
                            }
                            if (viewsKeyObJKey.equalsIgnoreCase("Subtitle")) {
                                String subtitle = (String) viewsKeyObj.get(viewsKeyObJKey);
                                tPPartiesDo.subtitle = subtitle;
                            }
                            if (viewsKeyObJKey.equalsIgnoreCase("Header")) {

                                JSONObject header = (JSONObject) viewsKeyObj.get(viewsKeyObJKey);
                                Iterator<String> headerKeys = header.keys();

                                Gson gson = new Gson();
                                HeaderDo headerDo = gson.fromJson(header.toString(), HeaderDo.class);
                                if(headerDo != null) tPPartiesDo.header = headerDo;
                            }
                            if (viewsKeyObJKey.equalsIgnoreCase("Data")) {
                                if (viewsKeyObj.get(viewsKeyObJKey) != null) {
                                    arrTppGraphData = new ArrayList<>();
                                    JSONObject data = (JSONObject) viewsKeyObj.get(viewsKeyObJKey);
                                    Iterator<String> json_key_data = data.keys();

                                    while (json_key_data.hasNext()) {
                                        String key_data = json_key_data.next();
                                        JSONArray key_data_itemArray = data.getJSONArray(key_data);
                                        // Each data key gets its own list in hashGraphTemp.
                                        // tPPartiesDo.arrDataObjects collects the items of every
                                        // key of the view in a single list.
                                        arrTppGraphData = new ArrayList<>();
                                        if (key_data_itemArray != null) {
                                            for (int index = 0; index < key_data_itemArray.length(); index++) {
                                                JSONObject key_data_item = key_data_itemArray.getJSONObject(index);
                                                Iterator<String> key_data_item_keys = key_data_item.keys();
                                                DataObjectDO dataObjectDO = new DataObjectDO();
                                                while (key_data_item_keys.hasNext()) {
                                                    String key_data_item_key = key_data_item_keys.next();
                                                    // Either "Label" or "Party" fills party. If both
                                                    // appear, whichever comes later in key order wins.
                                                    if (key_data_item_key.equalsIgnoreCase("Label") || key_data_item_key.equalsIgnoreCase("Party")) {
                                                        String value = (String) key_data_item.get(key_data_item_key);
                                                        dataObjectDO.party = value;
                                                    }
                                                    // These casts require integer JSON values. Current
                                                    // goes to target and Previous goes to achievement.
                                                    if (key_data_item_key.equalsIgnoreCase("Current")) {
                                                        int value = (int) key_data_item.get(key_data_item_key);
                                                        dataObjectDO.target = value;
                                                    }
                                                    if (key_data_item_key.equalsIgnoreCase("Previous")) {
                                                        int value = (int) key_data_item.get(key_data_item_key);
                                                        dataObjectDO.achievement = value;
                                                    }
                                                    if (key_data_item_key.equalsIgnoreCase("Growth")) {
                                                        int value = (int) key_data_item.get(key_data_item_key);
                                                        dataObjectDO.growth = value;
                                                    }
                                                }
                                                arrTppGraphData.add(dataObjectDO);
                                                tPPartiesDo.arrDataObjects.add(dataObjectDO);
                                            }
                                        }
                                        hashGraphTemp.put(key_data, arrTppGraphData);
                                    }
                                    hashKeyWiseGraphData.put(viewsCaseKey, hashGraphTemp);
                                }
                            }
                        }
                        hashTPPGraphData.put(viewsCaseKey, tPPartiesDo);
                        // Keys follow JSON iteration order, and the first one is bound by default
                        // after parsing.
                        switchGraphKeys.add(viewsCaseKey);
                    }
                }
            } catch (JSONException e) {
                // malformed view data: skip to the next top-level key
            }
        }

        if(switchGraphKeys != null && switchGraphKeys.size()>0){
            // Binding touches views, so it is posted to the UI thread. requireActivity throws if
            // the fragment has been detached by the time parsing ends.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BindGraphData(switchGraphKeys.get(0));
                }
            });

            Log.d("TAG1", "PerformingParties:switchGraphKeys "+switchGraphKeys.toString());
        }
    }

    /**
     * Records the selected view and labels the switch control with the first other key. With only
     * one key the text stays as it was.
     */
    public void BindGraphData(String caseKey){
        selectedGraphSwitchCase=caseKey;
        if(switchGraphKeys != null && switchGraphKeys.size()>0 && selectedGraphSwitchCase != null){

            // offer switching to the first key other than the selected one
            for(String key : switchGraphKeys) {
                Log.d("TAG1", "PerformingParties:switchGraphKeys "+switchGraphKeys.toString()+"selectedGraphSwitchCase"+selectedGraphSwitchCase);
                // Keys are compared after trimming and ignoring case.
                if(!selectedGraphSwitchCase.trim().equalsIgnoreCase(key.trim())) {
                    pp_switchtoAll.setText("Switch to "+key);
                    break;
                }
            }

        }
        loadFirstPP();
    }
}
