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
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.President.DoubleBarChart;
import com.galdarix.hmisempower.winit.President.SingleBarChart;
import com.galdarix.hmisempower.winit.dataobject.CategoryWiseSalesPerformanceDO;
import com.galdarix.hmisempower.winit.dataobject.SegmentWiseSalesPerformanceDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment with two bar charts: category-wise sales (report window CSSP) and
 * segment-wise sales (report window SSSP). Each chart is fetched from the dashboard API with the
 * current filter fields and redrawn when its value/volume or low/high flags change.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    View view1;
    BarChart stateSalesBarChart;
    LinearLayout llsegment_dropdown;
    TextView segment_selected_type;

    Context context;

    // President tab widgets
    BarChart category_wise_sales_barchart;
    TextView categorywisesales_switchtohiend, categorywisesales_switchtovolume;
    TextView categorywisesales_title, categorywisesales_subtitle;
    CardView cv2, cv3;
    LinearLayout ll_shimmer_cssp, ll_shimmer_sssp;
    TextView segmentwisesales_switchtohiend, segmentwisesales_switchtovolume, segmentwisesales_title, segmentwisesales_subtitle;
    Gson gson;


    // President dashboard state
    ArrayList<BarEntry> CategoryWiseSalesBarEntries;
    ArrayList<String> CategoryWiseSalesBarlabels;
    boolean iscategoryWSPvalue = true;//true = ValueType, false = VolumeType
    boolean iscategoryWSPlow = true;//true = Low, false = High
    boolean isSegmentWSPvalue = true;//true = ValueType, false = VolumeType
    boolean isSegmentWSPlow = true;//true = Low, false = High
    JSONObject SSSPJsonObject;
    ArrayList<BarEntry> SegmentWiseSalesBarEntries;
    ArrayList<String> SegmentWiseSalesBarlabels;
    SegmentWiseSalesPerformanceDO segmentWiseSalesPerformanceDO;
    String CategoryWSP = "";
    String SegmentWSP = "";

    // Filter options
    String UserTypeId = "", UserId = "", LocationFilterUID = "";
    String FilterOptionsbase = "", Year = "", Month = "";

    private void LoadDatacategoryWiseSalesBarChart() {
        startShimmerEffect(cv2, ll_shimmer_cssp);
        AndroidNetworking.initialize(context.getApplicationContext());
        // Both requests share this query and differ only in ReportWindowId (CSSP here, SSSP for
        // segments).
        final String url = "https://reports.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSP&ReportWindowId=CSSP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadDatacategoryWiseSalesBarChart: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObj) {
                        Log.d("TAG1", "categoryWiseSalesBarChart: " + jsonObj.toString());
                        CategoryWSP = jsonObj.toString();
                        if (!CategoryWSP.isEmpty() && CategoryWSP != null)
                            loadFirstcategoryWiseSalesBarChart();
                        // The shimmer is stopped on both the response and the error paths so the
                        // card never stays in its loading state.
                        stopShimmerEffect(cv2, ll_shimmer_cssp);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "categoryWiseSalesBarChart: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "categoryWiseSalesBarChart() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv2, ll_shimmer_cssp);
                    }
                });
    }

    private void loadFirstcategoryWiseSalesBarChart() {
        String sourceType = null;
        // The two flags pick one of four views. low = true maps to the "All" views and low = false
        // to "HighEnd". The hiend button shows the opposite choice and the volume button the other
        // measure.
        if (iscategoryWSPvalue) {
            if (iscategoryWSPlow) {
                categorywisesales_switchtohiend.setText(R.string.switch_to_valuehiend);
                sourceType = "ValueAll";
            } else {
                categorywisesales_switchtohiend.setText(R.string.switch_to_valuelowend);
                sourceType = "ValueHighEnd";
            }
            categorywisesales_switchtovolume.setText(R.string.switch_to_volume);
        } else {
            if (iscategoryWSPlow) {
                categorywisesales_switchtohiend.setText(R.string.switch_to_volumehiend);
                sourceType = "VolumeAll";
            } else {
                categorywisesales_switchtohiend.setText(R.string.switch_to_volumelowend);
                sourceType = "VolumeHighEnd";
            }
            categorywisesales_switchtovolume.setText(R.string.switch_to_value);
        }
        if (!CategoryWSP.isEmpty() && CategoryWSP != null) {
            CategoryWiseSalesPerformanceDO categoryWiseSalesPerformanceDO = gson.fromJson(CategoryWSP, CategoryWiseSalesPerformanceDO.class);
            if (categoryWiseSalesPerformanceDO != null) {
                CategoryWiseSalesPerformanceDO.Views views = categoryWiseSalesPerformanceDO.views;
                // sourceType is always one of the four cases set above, so the default branch is
                // not reached with these flags.
                switch (sourceType) {
                    case "ValueAll":
                        CategoryWiseSalesPerformanceDO.ValueAll valueAll = views.valueAll;
                        categorywisesales_title.setText(valueAll.title);
                        categorywisesales_subtitle.setText(valueAll.subtitle);
                        loadcategoryWiseSalesBarChart(valueAll.data, true);
                        break;

                    case "VolumeAll":
                        CategoryWiseSalesPerformanceDO.VolumeAll volumeAll = views.volumeAll;
                        categorywisesales_title.setText(volumeAll.title);
                        categorywisesales_subtitle.setText(volumeAll.subtitle);
                        loadcategoryWiseSalesBarChart(volumeAll.data, false);
                        break;

                    case "ValueHighEnd":
                        CategoryWiseSalesPerformanceDO.ValueHighEnd valueHighEnd = views.valueHighEnd;
                        categorywisesales_title.setText(valueHighEnd.title);
                        categorywisesales_subtitle.setText(valueHighEnd.subtitle);
                        loadcategoryWiseSalesBarChart(valueHighEnd.data, true);
                        break;
                    case "VolumeHighEnd":
                        CategoryWiseSalesPerformanceDO.VolumeHighEnd volumeHighEnd = views.volumeHighEnd;
                        categorywisesales_title.setText(volumeHighEnd.title);
                        categorywisesales_subtitle.setText(volumeHighEnd.subtitle);
                        loadcategoryWiseSalesBarChart(volumeHighEnd.data, false);
                        break;
                    default:
                        Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void loadcategoryWiseSalesBarChart(CategoryWiseSalesPerformanceDO.Data data, boolean isValueSource) {
        // Null or empty data clears the chart rather than leaving the bars of the previous view on
        // screen.
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            int i = 1;
            CategoryWiseSalesBarEntries = new ArrayList<>();
            CategoryWiseSalesBarlabels = new ArrayList<>();
            // Same layout as the segment chart: a blank label at index 0 so that label i matches
            // the bar at x = i.
            CategoryWiseSalesBarlabels.add("");
            for (CategoryWiseSalesPerformanceDO.Default defObj : data.mydefault) {
                CategoryWiseSalesBarEntries.add(new BarEntry(i, defObj.value));
                ++i;
                CategoryWiseSalesBarlabels.add(defObj.label);
            }
            // Bars are drawn in a fixed colour with the x labels rotated to 315 degrees.
            // isValueSource is passed through to the chart.
            singleBarChart(category_wise_sales_barchart, CategoryWiseSalesBarEntries, CategoryWiseSalesBarlabels, Color.parseColor("#005BAA"), 315, isValueSource);
        } else
            category_wise_sales_barchart.clear();
    }

    private void LoadDatasegmentWiseSalesBarChart() {
        startShimmerEffect(cv3, ll_shimmer_sssp);
        AndroidNetworking.initialize(context.getApplicationContext());
        final String url = "https://reports.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSP&ReportWindowId=SSSP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadDatasegmentWiseSalesBarChart: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObj) {
                        Log.d("TAG1", "segmentWiseSalesBarChart: " + jsonObj.toString() + "\n");
                        try {
                            // The raw "Views" object is kept because segment names are the keys of
                            // each view's "Data" object. The worker reads them from here, while
                            // the Gson object is only used for title and subtitle.
                            SSSPJsonObject = jsonObj.getJSONObject("Views");
                        } catch (JSONException j) {
                        }
                        SegmentWSP = jsonObj.toString();
                        if (SegmentWSP != null && !SegmentWSP.isEmpty())
                            loadFirstSegmentWSP();
                        stopShimmerEffect(cv3, ll_shimmer_sssp);
                    }

                    @Override
                    public void onError(ANError error) {
                        // stateSalesBarChart is the chart the segment-wise data is drawn into, so
                        // a failed SSSP request empties it.
                        stateSalesBarChart.clear();
                        Log.d("TAG2", "segmentWiseSalesBarChart: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "segmentWiseSalesBarChart() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv3, ll_shimmer_sssp);
                    }
                });
    }

    private void loadFirstSegmentWSP() {
        String sourceType = null;
        if (isSegmentWSPvalue) {
            if (isSegmentWSPlow) {
                segmentwisesales_switchtohiend.setText(R.string.switch_to_valuehiend);
                sourceType = "ValueAll";
            } else {
                segmentwisesales_switchtohiend.setText(R.string.switch_to_valuelowend);
                sourceType = "ValueHighEnd";
            }
            segmentwisesales_switchtovolume.setText(R.string.switch_to_volume);
        } else {
            if (isSegmentWSPlow) {
                segmentwisesales_switchtohiend.setText(R.string.switch_to_volumehiend);
                sourceType = "VolumeAll";
            } else {
                segmentwisesales_switchtohiend.setText(R.string.switch_to_volumelowend);
                sourceType = "VolumeHighEnd";
            }
            segmentwisesales_switchtovolume.setText(R.string.switch_to_value);
        }
        if (SegmentWSP != null && !SegmentWSP.isEmpty()) {
            segmentWiseSalesPerformanceDO = gson.fromJson(SegmentWSP, SegmentWiseSalesPerformanceDO.class);
            if (segmentWiseSalesPerformanceDO != null) {
                SegmentWiseSalesPerformanceDO.Views views = segmentWiseSalesPerformanceDO.views;
                switch (sourceType) {
                    case "ValueAll":
                        SegmentWiseSalesPerformanceDO.ValueAll valueAll = views.valueAll;
                        segmentwisesales_title.setText(valueAll.title);
                        segmentwisesales_subtitle.setText(valueAll.subtitle);
                        loadsegmentWiseSalesBarChart(valueAll.data, true, "ValueAll");
                        break;

                    case "VolumeAll":
                        SegmentWiseSalesPerformanceDO.VolumeAll volumeAll = views.volumeAll;
                        segmentwisesales_title.setText(volumeAll.title);
                        segmentwisesales_subtitle.setText(volumeAll.subtitle);
                        loadsegmentWiseSalesBarChart(volumeAll.data, false, "VolumeAll");
                        break;

                    case "ValueHighEnd":
                        SegmentWiseSalesPerformanceDO.ValueHighEnd valueHighEnd = views.valueHighEnd;
                        segmentwisesales_title.setText(valueHighEnd.title);
                        segmentwisesales_subtitle.setText(valueHighEnd.subtitle);
                        loadsegmentWiseSalesBarChart(valueHighEnd.data, true, "ValueHighEnd");
                        break;

                    case "VolumeHighEnd":
                        SegmentWiseSalesPerformanceDO.VolumeHighEnd volumeHighEnd = views.volumeHighEnd;
                        segmentwisesales_title.setText(volumeHighEnd.title);
                        segmentwisesales_subtitle.setText(volumeHighEnd.subtitle);
                        // Only this view checks isDataAvailable before drawing. Otherwise the
                        // previous chart stays and a toast is shown.
                        if (volumeHighEnd.data != null && volumeHighEnd.isDataAvailable())
                            loadsegmentWiseSalesBarChart(volumeHighEnd.data, false, "VolumeHighEnd");
                        else
                            Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                        break;

                }

            }
        }
    }


    /**
     * These fields are written by the worker thread and read by the UI runnable and by the
     * dropdown click listener.
     */
    JSONObject segmentDataJsonObject = null;
    ArrayList<String> sellInSegarrkeys = new ArrayList<>();
    Iterator<String> sellInSegkeys = null;
    String selectedSSSP = "";

    private void loadsegmentWiseSalesBarChart(SegmentWiseSalesPerformanceDO.Data data, boolean isValueSource, String type) {
        // Reset before the worker starts so the dropdown and the chart never mix keys from the
        // previously shown view with the new one. The worker fills this fresh list in place.
        segmentDataJsonObject = null;
        sellInSegarrkeys = new ArrayList<>();
        sellInSegkeys = null;

        if (data != null) {
            // The lock is held only while the worker thread is created and started. The key
            // collection and the later UI update run after it is released, so this block does not
            // serialise two overlapping loads.
            synchronized ("List") {
                // Collect the segment keys off the UI thread, then draw the chart on it
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("ThreadInfo", "loadsegmentWiseSalesBarChart: " + Thread.currentThread());
                        if (type != null && !type.isEmpty())
                            try {
                                segmentDataJsonObject = SSSPJsonObject.getJSONObject(type).getJSONObject("Data");
                            } catch (JSONException j) {
                            }
                        if (segmentDataJsonObject != null)
                            sellInSegkeys = segmentDataJsonObject.keys();
                        if (sellInSegkeys != null)
                            while (sellInSegkeys.hasNext())
                                sellInSegarrkeys.add(sellInSegkeys.next());
                        // Chart and label changes must run on the UI thread, so only the key
                        // collection stays on the worker.
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A segment picked earlier is kept across view switches. If
                                    // the new view has no such key, getJSONArray throws, and the
                                    // catch below draws an empty chart and blanks the label.
                                    if (selectedSSSP != null && !selectedSSSP.isEmpty()) {
                                        loadSegmentWSPDropDown(segmentDataJsonObject.getJSONArray(selectedSSSP), isValueSource);
                                        segment_selected_type.setText(selectedSSSP);
                                    } else if (sellInSegarrkeys != null && sellInSegarrkeys.size() > 0) {
                                        // With nothing picked yet, the first key of the Data
                                        // object is shown by default.
                                        loadSegmentWSPDropDown(segmentDataJsonObject.getJSONArray(sellInSegarrkeys.get(0)), isValueSource);
                                        segment_selected_type.setText(sellInSegarrkeys.get(0));
                                    }
                                } catch (JSONException j) {
                                    loadSegmentWSPDropDown(new JSONArray(), isValueSource);
                                    segment_selected_type.setText("");
                                }
                            }
                        });
                    }
                }).start();
            }

            // The listener reads the fields at click time, so it always lists the keys of the
            // latest load. A click before the worker has filled the list shows the "No more
            // options" toast.
            llsegment_dropdown.setOnClickListener(v -> {
                if (sellInSegarrkeys != null && sellInSegarrkeys.size() > 0) {
                    PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), v);
                    for (int i = 0; i < sellInSegarrkeys.size(); ++i)
                        popupMenu.getMenu().add(sellInSegarrkeys.get(i));
                    popupMenu.setOnMenuItemClickListener(item -> {
                        // Stored so later reloads of the segment chart reopen this same segment.
                        selectedSSSP = item.getTitle().toString();
                        try {
                            loadSegmentWSPDropDown(segmentDataJsonObject.getJSONArray(selectedSSSP), isValueSource);
                            segment_selected_type.setText(selectedSSSP);
                        } catch (JSONException j) {
                        }
                        return true;
                    });
                    popupMenu.show();
                } else
                    Toast.makeText(context.getApplicationContext(), "No more options available", Toast.LENGTH_SHORT).show();
            });

        }
    }

    private void loadSegmentWSPDropDown(JSONArray jsonArray, boolean isValueSource) {
        // Left null for a null or empty array, which falls through to clearing the chart below.
        SegmentWiseSalesBarEntries = null;
        float value;
        String label;
        if (jsonArray != null && jsonArray.length() > 0) {
            SegmentWiseSalesBarEntries = new ArrayList<>();
            SegmentWiseSalesBarlabels = new ArrayList<>();
            // Index 0 is a blank label because bars start at x = 1. For 3 items the labels are
            // ["", a, b, c] and the bars sit at x = 1, 2, 3.
            SegmentWiseSalesBarlabels.add("");
            for (int i = 0; i < jsonArray.length(); ++i) {
                // Defaults for each item. If "Value" is missing, the bar is drawn at 0 with an
                // empty label. If only "Label" is missing, the value is kept and the label is
                // empty.
                value = 0.0F;
                label = "";
                try {
                    value = Float.parseFloat(jsonArray.getJSONObject(i).getString("Value"));
                    label = jsonArray.getJSONObject(i).getString("Label");
                } catch (JSONException j) {
                }
                SegmentWiseSalesBarEntries.add(new BarEntry((i + 1), value));
                SegmentWiseSalesBarlabels.add(label);
            }
        }
        if (SegmentWiseSalesBarEntries != null && SegmentWiseSalesBarEntries.size() > 0)
            singleBarChart(stateSalesBarChart, SegmentWiseSalesBarEntries, SegmentWiseSalesBarlabels, Color.parseColor("#077ADF"), 315, isValueSource);
        else
            stateSalesBarChart.clear();
    }

    private void singleBarChart(BarChart barChart, ArrayList<BarEntry> entries, ArrayList<String> labels, int barColor, int magnitude) {
        SingleBarChart singleBarChart = new SingleBarChart(barChart, entries, labels);
        singleBarChart.setbarColor(barColor);
        singleBarChart.setLabelRotationAngle(magnitude);
        singleBarChart.createBarChart();
    }

    /**
     * Same as the overload above, but also passes isValueSource to SingleBarChart.
     */
    private void singleBarChart(BarChart barChart, ArrayList<BarEntry> entries, ArrayList<String> labels, int barColor, int magnitude, boolean isValueSource) {
        SingleBarChart singleBarChart = new SingleBarChart(barChart, entries, labels, isValueSource);
        singleBarChart.setbarColor(barColor);
        singleBarChart.setLabelRotationAngle(magnitude);
        singleBarChart.createBarChart();
    }

    /**
     * The two series are always named "Target" and "Achievement". include1 and include2 are passed
     * alongside those names.
     */
    private void DualBarChart(BarChart barChart, int include1, int include2, int magnitude, ArrayList<BarEntry> entries1, ArrayList<BarEntry> entries2, ArrayList<String> labels, ArrayList<Integer> barcolorsArray) {
        DoubleBarChart doubleBarChart = new DoubleBarChart(barChart, entries1, entries2, labels, barcolorsArray);
        doubleBarChart.setbarDetails("Target", "Achievement", include1, include2);
        doubleBarChart.setLabelRotationAngle(magnitude);
        doubleBarChart.createBarChart();//CreateBarChart
    }

    public void callServer() {
        // No request is made without a connection. Only a toast is shown.
        if (!Utils.isNetworkConnected()) {
            Toast.makeText(context, "Poor Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            Log.i("ThreadInfo", "callServer: " + Thread.currentThread());
            loadData();
        }
    }

    private void loadData() {
        getMyLocationFilters(); //Init Location-Filters
    }
}
