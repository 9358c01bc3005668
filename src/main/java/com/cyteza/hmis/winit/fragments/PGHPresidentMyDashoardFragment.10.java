package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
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
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.ZoneWiseSalesPerformanceDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment with two cards: segment target against achievement as a dual bar chart, and
 * zone-wise sales as a pie chart. Each card shows one of four views, picked by a value/volume flag
 * and an all/high-end flag.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    CardView cv1,cv6;
    LinearLayout ll_shimmer_lssp, ll_shimmer_sssta;

    ArrayList<PieEntry> ZoneWiseSalesPieEntries;
    ArrayList<BarEntry> SegmentTargetBarEntriesTarget;
    ArrayList<BarEntry> SegmentTargetBarEntriesAch;
    ArrayList<Integer> SegmentTargetBargrowth;
    ArrayList<String> SegmentTargetBarlabels;


    LinearLayout segment_dropdown;
    TextView segment_TA_title, segment_TA_subtitle, segment_TA_selected_type,segmentTA_value,segmentTA_switchtohiend;
    BarChart segment_targetandach_barchart;
    String selectedSSSTA = "";
    JSONObject segmentTAJsonObject = new JSONObject();
    JSONObject SSSTAJsonObject;

    PieChart pieChartView1;
    TextView zone_wise_sales_total_sales;
    LinearLayout zone_wise_totalSales;

    SegmentTargetAndAchDO segmentTargetAndAchDO;
    ZoneWiseSalesPerformanceDO zoneWiseSalesPerformanceDO;

    Gson gson;

    View view;
    View view1;
    SegmentTargetAndAchDO.Data data;

    String ZoneWSP = "", SegmentTA = "", UserTypeId = "", UserId = "", LocationFilterUID = "", FilterOptionsbase = "", Year = "", Month = "";
    Context context;

    /**
     * Hides the card behind its placeholder, then fetches the SSSTA report. The card is shown
     * again on both success and error.
     */
    private void LoadsegmentTargetAndAch() {

        startShimmerEffect(cv6, ll_shimmer_sssta);

        AndroidNetworking.initialize(context.getApplicationContext());

        String ApiUrl = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=SSTA&ReportWindowId=SSSTA&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadsegmentTargetAndAch: " + ApiUrl);

        // All requests from this fragment share one tag, so the networking library can cancel them
        // together.
        AndroidNetworking.get(ApiUrl).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "segmentTargetAndAch: " + response.toString());
                        try {
                            // The raw "Views" object is kept beside the Gson parse because the
                            // dropdown keys are read from it. On a JSONException the field is left
                            // as set by an earlier response.
                            SSSTAJsonObject = response.getJSONObject("Views");
                        } catch (JSONException ignored) {
                        }
                        SegmentTA = response.toString();
                        // Renders before the placeholder is removed, so the card reappears already
                        // filled.
                        LoadFirstsegmentTargetAndAch();
                        stopShimmerEffect(cv6, ll_shimmer_sssta);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "segmentTargetAndAch: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "segmentTargetAndAch() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv6, ll_shimmer_sssta);
                    }
                });

    }

    /**
     * Every flag starts true, so each card opens on its "ValueAll" view.
     */
    boolean iszoneWSPvalue = true, iszoneWSPlow = true, iscategoryWSPvalue = true, iscategoryWSPlow = true, isSegmentWSPvalue = true, isSegmentWSPlow = true, issegTAlow = true,issegTAvalue=true;
    TextView zonewisesales_switchtohiend,zonewisesales_switchtovolume;
    TextView categorywisesales_switchtohiend,categorywisesales_switchtovolume;
     TextView segmentwisesales_switchtohiend,segmentwisesales_switchtovolume;
    TextView zonewisesales_subtitle, zonewisesales_title;

    /**
     * Renders the segment card from the cached SegmentTA response without a new request. Two flags
     * map to one of four views: value plus low gives ValueAll, value plus not low gives
     * ValueHighEnd, and the volume pair likewise. Each button is labelled with the view it would
     * switch to, not the one now shown.
     */
    private void LoadFirstsegmentTargetAndAch() {
        // Cleared so that only the keys of the view picked in this call reach the dropdown. If
        // that view's "Data" object cannot be read, it stays null and no keys are listed.
        segmentTAJsonObject = null;
        String selectedGraph = "";
        if (issegTAvalue) {
            if (issegTAlow) {
                selectedGraph = "ValueAll";
                segmentTA_switchtohiend.setText(R.string.switch_to_valuehiend);
            } else {
                selectedGraph = "ValueHighEnd";
                segmentTA_switchtohiend.setText(R.string.switch_to_valuelowend);
            }
            segmentTA_value.setText(R.string.switch_to_volume);
        } else {
            if (issegTAlow) {
                selectedGraph = "VolumeAll";
                segmentTA_switchtohiend.setText(R.string.switch_to_volumehiend);
            } else {
                selectedGraph = "VolumeHighEnd";
                segmentTA_switchtohiend.setText(R.string.switch_to_volumelowend);
            }
            segmentTA_value.setText(R.string.switch_to_value);
        }

        if (!(SegmentTA == null || SegmentTA.isEmpty())) {
            segmentTargetAndAchDO = gson.fromJson(SegmentTA, SegmentTargetAndAchDO.class);

            if (segmentTargetAndAchDO != null) {
                SegmentTargetAndAchDO.Views views = segmentTargetAndAchDO.views;
                SegmentTargetAndAchDO.VolumeAll volmetAll;
                SegmentTargetAndAchDO.VolumeHighEnd volmetHighEnd;
                SegmentTargetAndAchDO.ValueAll valueAll;
                SegmentTargetAndAchDO.ValueHighEnd valueHighEnd;
                switch (selectedGraph) {
                    case "VolumeAll":
                        volmetAll = views.volumeAll;
                        segment_TA_title.setText(volmetAll.title);
                        segment_TA_subtitle.setText(volmetAll.subtitle);
                        data = volmetAll.data;
                        try {
                            segmentTAJsonObject = SSSTAJsonObject.getJSONObject("VolumeAll").getJSONObject("Data");
                        } catch (JSONException e) {

                        }
                        break;
                    case "VolumeHighEnd":
                        volmetHighEnd = views.volumeHighEnd;
                        segment_TA_title.setText(volmetHighEnd.title);
                        segment_TA_subtitle.setText(volmetHighEnd.subtitle);
                        // For VolumeHighEnd, data is only replaced when isDataAvailable1() reports
                        // data. Otherwise a toast is shown and the field keeps the value from an
                        // earlier call.
                        if (volmetHighEnd.data != null && volmetHighEnd.isDataAvailable1()) {
                            data = volmetHighEnd.data;
                        } else {
                            Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                        }

                        try {
                            segmentTAJsonObject = SSSTAJsonObject.getJSONObject("VolumeHighEnd").getJSONObject("Data");
                        } catch (JSONException e) {

                        }
                        break;
                    case "ValueAll":
                        valueAll = views.valueAll;
                        segment_TA_title.setText(valueAll.title);
                        segment_TA_subtitle.setText(valueAll.subtitle);
                        data = valueAll.data;
                        try {
                            segmentTAJsonObject = SSSTAJsonObject.getJSONObject("ValueAll").getJSONObject("Data");
                        } catch (JSONException e) {

                        }
                        break;
                    case "ValueHighEnd":
                        valueHighEnd = views.valueHighEnd;
                        segment_TA_title.setText(valueHighEnd.title);
                        segment_TA_subtitle.setText(valueHighEnd.subtitle);
                        data = valueHighEnd.data;

                        try {
                            segmentTAJsonObject = SSSTAJsonObject.getJSONObject("ValueHighEnd").getJSONObject("Data");
                        } catch (JSONException e) {

                        }
                        break;
                }
            }
        }

        // data only decides whether anything is drawn. The bars themselves come from the raw
        // segmentTAJsonObject.
        if (data != null) {
            ArrayList<String> keyArrayList = new ArrayList<>();

            // Each key of the view's "Data" object becomes one dropdown option, in the order
            // keys() returns them.
            Iterator<String> iterator = null;
            if (segmentTAJsonObject != null) {
                iterator = segmentTAJsonObject.keys();
            }

            if (iterator != null) {
                while (iterator.hasNext()) {
                    keyArrayList.add(iterator.next());
                }
            }

            try {
                // A key chosen earlier is kept across reloads. If the current view lacks that key,
                // getJSONArray throws and the catch below empties the chart and the label.
                if (selectedSSSTA != null && !selectedSSSTA.isEmpty()) {
                    JSONArray labelArray;
                    labelArray = segmentTAJsonObject.getJSONArray(selectedSSSTA);

                    loadSegmentTargetAndAch(labelArray);
                    segment_TA_selected_type.setText(selectedSSSTA);
                } else {
                    // With nothing chosen yet, the first key is shown. With no keys at all, the
                    // chart and label are left as they were.
                    if (keyArrayList.size() > 0) {
                        JSONArray labelArray = segmentTAJsonObject.getJSONArray(keyArrayList.get(0));

                        loadSegmentTargetAndAch(labelArray);
                        segment_TA_selected_type.setText(keyArrayList.get(0));
                    }
                }
            } catch (JSONException e) {
                // An empty array makes loadSegmentTargetAndAch clear the chart.
                loadSegmentTargetAndAch(new JSONArray());
                segment_TA_selected_type.setText("");
            }

            // The listener is replaced on every call and captures this call's key list, so the
            // menu always matches the view last rendered.
            segment_dropdown.setOnClickListener(v -> {
                if (keyArrayList != null && keyArrayList.size() > 0) {
                    PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), v);
                    for (int i = 0; i < keyArrayList.size(); i++) {
                        popupMenu.getMenu().add(keyArrayList.get(i));
                    }
                    popupMenu.setOnMenuItemClickListener(item -> {
                        // Menu titles are the keys themselves, so the title is used directly for
                        // the lookup.
                        String key = item.getTitle().toString();
                        // Stored before the lookup, so the choice carries into the next reload
                        // even if this lookup fails.
                        selectedSSSTA = key;
                        JSONArray labelArray = null;

                        try {
                            labelArray = segmentTAJsonObject.getJSONArray(key);
                            loadSegmentTargetAndAch(labelArray);
                            segment_TA_selected_type.setText(key);
                        } catch (JSONException ignored) {}

                        return true;
                    });
                    popupMenu.show();
                } else {
                    Toast.makeText(context.getApplicationContext(), "No more options available", Toast.LENGTH_SHORT).show();
                }
            });
        }


    }

    /**
     * Rebuilds four parallel lists with one element per array item at the same index. Growth and
     * labels stay aligned with the bars by position.
     */
    private void loadSegmentTargetAndAch(JSONArray labelArray) {
        SegmentTargetBarEntriesTarget = new ArrayList<>();
        SegmentTargetBarEntriesAch = new ArrayList<>();
        SegmentTargetBarlabels = new ArrayList<>();
        SegmentTargetBargrowth = new ArrayList<>();

        float y, y1;
        String label = "";
        int growth = 0;


        if (labelArray != null && labelArray.length() > 0) {
            int i = 0;
            while (i < labelArray.length()) {
                // Values that fail to parse fall back to zero or an empty label
                y = y1 = 0;
                label = "";
                growth = 0;
                // Fields are read in order, so a failure leaves that field and all later ones at
                // their defaults. If "Ach" is missing, Target keeps its value while Ach, Label and
                // Growth become 0, "" and 0. Growth goes through Integer.parseInt, so "12.5" gives
                // 0, but because it is read last, the other three fields are kept.
                try {
                    y = Float.parseFloat(labelArray.getJSONObject(i).getString("Target"));
                    y1 = Float.parseFloat(labelArray.getJSONObject(i).getString("Ach"));
                    label = labelArray.getJSONObject(i).getString("Label");
                    growth = Integer.parseInt(labelArray.getJSONObject(i).getString("Growth"));
                } catch (Exception ignored) {
                } finally {
                    // X positions start at 1: three items get x = 1, 2 and 3.
                    SegmentTargetBarEntriesTarget.add(new BarEntry(i + 1, y));
                    SegmentTargetBarEntriesAch.add(new BarEntry(i + 1, y1));
                    SegmentTargetBarlabels.add(label);
                    SegmentTargetBargrowth.add(growth);
                    i++;
                }
            }
        }

        if (SegmentTargetBarEntriesTarget != null && SegmentTargetBarEntriesTarget.size() > 0) {
            DualBarChart("segment_targetandach_barchart");
        } else {
            segment_targetandach_barchart.clear();
        }
    }

    /**
     * Starts the three sales requests and wires the toggle buttons. A toggle flips one flag and
     * re-renders from the cached response with no new request.
     */
    private void SalesPerformance() {

        LoadDatazoneWiseSalesPieChart();
        LoadDatacategoryWiseSalesBarChart();
        LoadDatasegmentWiseSalesBarChart();

        zonewisesales_switchtohiend.setOnClickListener(v -> {
            iszoneWSPlow = !iszoneWSPlow;
            loadFirstzoneWiseSalesPieChart();
        });
        zonewisesales_switchtovolume.setOnClickListener(v -> {
            iszoneWSPvalue = !iszoneWSPvalue;
            loadFirstzoneWiseSalesPieChart();
        });
        categorywisesales_switchtohiend.setOnClickListener(v -> {
            iscategoryWSPlow = !iscategoryWSPlow;
            loadFirstcategoryWiseSalesBarChart();
        });
        categorywisesales_switchtovolume.setOnClickListener(v -> {
            iscategoryWSPvalue = !iscategoryWSPvalue;
            loadFirstcategoryWiseSalesBarChart();
        });
        segmentwisesales_switchtohiend.setOnClickListener(v -> {
            isSegmentWSPlow = !isSegmentWSPlow;
            loadFirstSegmentWSP();
        });
        segmentwisesales_switchtovolume.setOnClickListener(v -> {
            isSegmentWSPvalue = !isSegmentWSPvalue;
            loadFirstSegmentWSP();
        });

    }

    /**
     * Same request pattern as the segment card, for report SSP, window LSSP, on the zone card and
     * its placeholder.
     */
    private void LoadDatazoneWiseSalesPieChart() {

        startShimmerEffect(cv1, ll_shimmer_lssp);

        AndroidNetworking.initialize(context.getApplicationContext());

        String ApiUrl = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=SSP&ReportWindowId=LSSP&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadDatazoneWiseSalesPieChart: " + ApiUrl);

        AndroidNetworking.get(ApiUrl).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "zoneWiseSalesPieChart: " + response.toString());
                        // The whole response is cached as a string, so toggles can re-parse it
                        // later.
                        ZoneWSP = response.toString();
                        if (!(ZoneWSP == null || ZoneWSP.isEmpty())) {
                            loadFirstzoneWiseSalesPieChart();
                        }
                        stopShimmerEffect(cv1, ll_shimmer_lssp);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "zoneWiseSalesPieChart: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "zoneWiseSalesPieChart() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv1, ll_shimmer_lssp);
                    }
                });
    }

    /**
     * The placeholder and the card are never visible together. Start hides the card; stop reverses
     * it.
     */
    private void startShimmerEffect(CardView cardView,LinearLayout layout){
        cardView.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
    }
    private void stopShimmerEffect(CardView cardView,LinearLayout layout){
        cardView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
    }
    /**
     * Same four-way flag mapping and button labelling as the segment card, applied to the zone pie
     * chart.
     */
    private void loadFirstzoneWiseSalesPieChart() {
        ZoneWiseSalesPerformanceDO.ValueAll valueAll = null;
        ZoneWiseSalesPerformanceDO.ValueHighEnd valueHighEnd = null;
        ZoneWiseSalesPerformanceDO.VolumeAll volumeAll = null;
        ZoneWiseSalesPerformanceDO.VolumeHighEnd volumeHighEnd = null;

        String selectedZoneGraph = "";
        if (iszoneWSPvalue) {
            if (iszoneWSPlow) {
                selectedZoneGraph = "ValueAll";
                zonewisesales_switchtohiend.setText(R.string.switch_to_valuehiend);
            } else {
                selectedZoneGraph = "ValueHighEnd";
                zonewisesales_switchtohiend.setText(R.string.switch_to_valuelowend);
            }
            zonewisesales_switchtovolume.setText(R.string.switch_to_volume);
        } else {
            if (iszoneWSPlow) {
                selectedZoneGraph = "VolumeAll";
                zonewisesales_switchtohiend.setText(R.string.switch_to_volumehiend);
            } else {
                selectedZoneGraph = "VolumeHighEnd";
                zonewisesales_switchtohiend.setText(R.string.switch_to_volumelowend);
            }
            zonewisesales_switchtovolume.setText(R.string.switch_to_value);
        }

        if (!(ZoneWSP.isEmpty() || ZoneWSP == null)) {

            zoneWiseSalesPerformanceDO = gson.fromJson(ZoneWSP, ZoneWiseSalesPerformanceDO.class);

            if (zoneWiseSalesPerformanceDO != null) {
                ZoneWiseSalesPerformanceDO.Views views = zoneWiseSalesPerformanceDO.views;

                switch (selectedZoneGraph) {
                    case "VolumeAll":
                        volumeAll = views.volumeAll;
                        zonewisesales_title.setText(volumeAll.title);
                        zonewisesales_subtitle.setText(volumeAll.subtitle);
                        loadzoneWiseSalesPieChart(volumeAll.data);
                        break;
                    case "VolumeHighEnd":
                        volumeHighEnd = views.volumeHighEnd;
                        zonewisesales_title.setText(volumeHighEnd.title);
                        zonewisesales_subtitle.setText(volumeHighEnd.subtitle);
                        loadzoneWiseSalesPieChart(volumeHighEnd.data);
                        break;
                    case "ValueAll":
                        valueAll = views.valueAll;
                        zonewisesales_title.setText(valueAll.title);
                        zonewisesales_subtitle.setText(valueAll.subtitle);
                        loadzoneWiseSalesPieChart(valueAll.data);
                        break;
                    case "ValueHighEnd":
                        valueHighEnd = views.valueHighEnd;
                        zonewisesales_title.setText(valueHighEnd.title);
                        zonewisesales_subtitle.setText(valueHighEnd.subtitle);
                        loadzoneWiseSalesPieChart(valueHighEnd.data);
                        break;
                }
            }
        }

    }

    /**
     * The entry labelled exactly "Total" is not drawn as a slice. Its value goes to the separate
     * total text instead, with " L" appended in value mode and bare in volume mode. Every other
     * entry becomes one slice.
     */
    private void loadzoneWiseSalesPieChart(ZoneWiseSalesPerformanceDO.Data data) {
        ZoneWiseSalesPieEntries = new ArrayList<>();
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            for (ZoneWiseSalesPerformanceDO.Default mydefault : data.mydefault) {
                if (mydefault.label.equals("Total")) {
                    if (iszoneWSPvalue) {
                        zone_wise_totalSales.setVisibility(View.VISIBLE);
                        zone_wise_sales_total_sales.setText(mydefault.value + " L");
                    } else {
                        zone_wise_totalSales.setVisibility(View.VISIBLE);
                        zone_wise_sales_total_sales.setText(mydefault.value + "");
                    }
                } else {
                    ZoneWiseSalesPieEntries.add(new PieEntry(mydefault.value, mydefault.label));
                }
            }

            zoneWiseSalesPieChart(pieChartView1);

        } else {
            // With no entries, the chart is cleared and the total text is hidden.
            pieChartView1.clear();
            zone_wise_sales_total_sales.setVisibility(View.GONE);
        }
    }

    private void zoneWiseSalesPieChart(PieChart pieChartView) {

        pieChartView.invalidate();
        pieChartView.animate();
        // The pie sweeps in over 2000 ms.
        pieChartView.animateY(2000, Easing.EaseInOutQuad);

        pieChartView.getCenter();
        pieChartView.setRotationEnabled(true);
        pieChartView.setHoleColor(Color.TRANSPARENT);


        ArrayList<PieEntry> zonewisesalestargetandach = new ArrayList<>();
        zonewisesalestargetandach.add(new PieEntry(53, "South"));
        zonewisesalestargetandach.add(new PieEntry(47, "Central"));
        zonewisesalestargetandach.add(new PieEntry(42, "North 2"));
        zonewisesalestargetandach.add(new PieEntry(62, "West"));
        zonewisesalestargetandach.add(new PieEntry(29, "North 1"));
        zonewisesalestargetandach.add(new PieEntry(47, "East"));


        // Six colours. The chart library reuses them by index modulo the list size, so a seventh
        // slice takes the first colour again.
        int[] MY_COLORS = {
                Color.parseColor("#227FD0"),
                Color.parseColor("#F47575"),
                Color.parseColor("#34B0FD"),
                Color.parseColor("#E04AA4"),
                Color.parseColor("#9D47E0"),
                Color.parseColor("#E0C546"),
        };
        // Built from ZoneWiseSalesPieEntries, which loadzoneWiseSalesPieChart fills just before
        // calling here.
        PieDataSet dataSet = new PieDataSet(ZoneWiseSalesPieEntries, "");
        dataSet.setColors(MY_COLORS);

        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setValueTextSize(12f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieChartData = new PieData(dataSet);
        // Slice values are cast to int, which truncates toward zero: 12.9 shows as "12L" in value
        // mode and "12" in volume mode.
        if (iszoneWSPvalue) {
            pieChartData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return ((int) value) + "L";
                }
            });
        } else {
            pieChartData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return ((int) value) + "";
                }
            });
        }
        pieChartView.setData(pieChartData);
        pieChartView.getDescription().setEnabled(false);
        pieChartView.getLegend().setEnabled(false);
        pieChartView.setDrawEntryLabels(true);
        pieChartView.setEntryLabelColor(Color.BLACK);
        pieChartView.setEntryLabelTextSize(12f);
        // Side padding leaves room for the labels drawn outside the slices.
        pieChartView.setExtraOffsets(15, 0, 15, 0);
        pieChartView.animate();
    }


}
