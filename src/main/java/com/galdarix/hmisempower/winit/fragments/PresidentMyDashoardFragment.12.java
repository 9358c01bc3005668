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
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.CategoryWiseSalesPerformanceDO;
import com.galdarix.hmisempower.winit.dataobject.SegmentWiseSalesPerformanceDO;
import com.galdarix.hmisempower.winit.dataobject.ZoneWiseSalesPerformanceDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

// President dashboard: loads and renders the zone-wise, category-wise and segment-wise sales views,
// including pie and bar charts, network requests and shimmer loading states.
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    boolean iszoneWSPvalue = true; //true: value view, false: volume view
    boolean iszoneWSPlow = true; //true: all segments, false: high end only
    boolean iscategoryWSPvalue = true; //true: value view, false: volume view
    boolean iscategoryWSPlow = true; //true: all segments, false: high end only
    boolean isSegmentWSPvalue = true; //sales_performance_hi_end_low_end_all_segments
    boolean isSegmentWSPlow = true; //sales_performance_hi_end_low_end_all_segments

    String ZoneWSP = "";//zone_wise_sales_performance
    String CategoryWSP = ""; //category_wise_sales_performance
    String SegmentWSP = ""; //sales_performance_hi_end_low_end_all_segments
    String UserTypeId = "";
    String UserId="";
    String LocationFilterUID="";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";
    //______________________________________________________________________________________________
    //                                  ZONE WISE SALES PERFORMANCE
    //______________________________________________________________________________________________
    private void loadFirstzoneWiseSalesPieChart() {
        // The two flags pick one of four view keys: value or volume, each as all segments or high
        // end only. The hi-end button always names the option that is not showing. For example,
        // value plus all gives "ValueAll" and the label switch_to_valuehiend. One branch always
        // assigns valueTypeselected, so the switch below never gets null.
        String valueTypeselected = null;
        if (iszoneWSPvalue) {//if iszoneWSPvalue==true then set value performance
            if (iszoneWSPlow) {
                zonewisesales_switchtohiend.setText(R.string.switch_to_valuehiend);
                valueTypeselected = "ValueAll";
            } else {
                zonewisesales_switchtohiend.setText(R.string.switch_to_valuelowend);
                valueTypeselected = "ValueHighEnd";
            }
            zonewisesales_switchtovolume.setText(R.string.switch_to_volume);
        } else {
            if (iszoneWSPlow) {
                zonewisesales_switchtohiend.setText(R.string.switch_to_volumehiend);
                valueTypeselected = "VolumeAll";
            } else {
                zonewisesales_switchtohiend.setText(R.string.switch_to_volumelowend);
                valueTypeselected = "VolumeHighEnd";
            }
            zonewisesales_switchtovolume.setText(R.string.switch_to_value);
        }
        if (!ZoneWSP.isEmpty() && ZoneWSP != null) {
            // Re-parsed from the cached JSON string on every call, so flipping a flag and calling
            // this again redraws the chart without a new request.
            zoneWiseSalesPerformanceDO = gson.fromJson(ZoneWSP, ZoneWiseSalesPerformanceDO.class);
            if (zoneWiseSalesPerformanceDO != null) {
                // The response must contain views and the selected view object. A missing one
                // throws NullPointerException when its title is read.
                ZoneWiseSalesPerformanceDO.Views views = zoneWiseSalesPerformanceDO.views;
                switch (valueTypeselected) {
                    case "ValueAll": {
                        ZoneWiseSalesPerformanceDO.ValueAll valueAll = views.valueAll;
                        zonewisesales_title.setText(valueAll.title);
                        zonewisesales_subtitle.setText(valueAll.subtitle);
                        loadzoneWiseSalesPieChart(valueAll.data);
                        break;
                    }
                    case "ValueHighEnd": {
                        ZoneWiseSalesPerformanceDO.ValueHighEnd valueHighEnd = views.valueHighEnd;
                        zonewisesales_title.setText(valueHighEnd.title);
                        zonewisesales_subtitle.setText(valueHighEnd.subtitle);
                        loadzoneWiseSalesPieChart(valueHighEnd.data);
                        break;
                    }
                    case "VolumeAll": {
                        ZoneWiseSalesPerformanceDO.VolumeAll volumeAll = views.volumeAll;
                        zonewisesales_title.setText(volumeAll.title);
                        zonewisesales_subtitle.setText(volumeAll.subtitle);
                        loadzoneWiseSalesPieChart(volumeAll.data);
                        break;
                    }
                    case "VolumeHighEnd": {
                        ZoneWiseSalesPerformanceDO.VolumeHighEnd volumeHighEnd = views.volumeHighEnd;
                        zonewisesales_title.setText(volumeHighEnd.title);
                        zonewisesales_subtitle.setText(volumeHighEnd.subtitle);
                        loadzoneWiseSalesPieChart(volumeHighEnd.data);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Entries are rebuilt on every call, so slices from a previously shown view never carry over.
     * Every row needs a non-null label, because equals is called on it.
     */
    private void loadzoneWiseSalesPieChart(ZoneWiseSalesPerformanceDO.Data data) {
        ZoneWiseSalesPieEntries = new ArrayList<>();
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            for (ZoneWiseSalesPerformanceDO.Default d : data.mydefault) {
                // A row labelled exactly "Total" is not drawn as a slice. It only fills the total
                // text, with " L" appended in value view and no suffix in volume view. For
                // example, rows South, West and Total give two slices plus the total text.
                if (d.label.equals("Total")) {
                    if (iszoneWSPvalue) {
                        zone_wise_totalSales.setVisibility(View.VISIBLE);
                        zone_wise_sales_total_sales.setText(d.value + " L");
                    } else {
                        zone_wise_totalSales.setVisibility(View.VISIBLE);
                        zone_wise_sales_total_sales.setText(d.value + "");
                    }
                } else {
                    ZoneWiseSalesPieEntries.add(new PieEntry(d.value, d.label));
                }
            }
            zoneWiseSalesPieChart(pieChartView1);
        } else {
            // With no rows, the chart is cleared and the total hidden, so the previous view's
            // figures are not left on screen.
            pieChartView1.clear();
            zone_wise_totalSales.setVisibility(View.GONE);
        }
    }

    /**
     * Slices come from ZoneWiseSalesPieEntries, so loadzoneWiseSalesPieChart must fill that list
     * before calling this.
     */
    private void zoneWiseSalesPieChart(PieChart pieChart) {
        pieChart.invalidate();
        pieChart.animate();
        pieChart.animateY(2000, Easing.EaseInOutQuad);
        pieChart.getCenter();
        pieChart.setRotationEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        ArrayList<PieEntry> piechartentry = new ArrayList<>();
        piechartentry.add(new PieEntry(53F, "South"));
        piechartentry.add(new PieEntry(47F, "Central"));
        piechartentry.add(new PieEntry(42F, "North 2"));
        piechartentry.add(new PieEntry(62F, "West"));
        piechartentry.add(new PieEntry(29F, "North 1"));
        piechartentry.add(new PieEntry(47F, "East"));
        // Colors go to slices in entry order. With more than six slices the chart reuses them from
        // the start, so slice 7 gets the first color again.
        int arr[] = {
                Color.parseColor("#227FD0"),
                Color.parseColor("#F47575"),
                Color.parseColor("#34B0FD"),
                Color.parseColor("#E04AA4"),
                Color.parseColor("#9D47E0"),
                Color.parseColor("#E0C546"),
        };
        PieDataSet piedataset = new PieDataSet(ZoneWiseSalesPieEntries, "");
        piedataset.setColors(arr);
        piedataset.setValueTextColor(Color.WHITE);
        piedataset.setValueTextSize(12F);
        // Labels sit outside the slices. The 15-unit left and right offsets set below leave room
        // for them.
        piedataset.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData pieData = new PieData(piedataset);
        if (iszoneWSPvalue) {
            // The (int) cast truncates toward zero: 53.7 is shown as "53L" in value view and "53"
            // in volume view.
            pieData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return ((int) value) + "L";
                }
            });
        } else {
            pieData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return ((int) value) + "";
                }
            });
        }
        pieChart.setData(pieData);
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(12);
        pieChart.setExtraOffsets(15, 0, 15, 0);
        pieChart.animate();
    }

    //______________________________________________________________________________________________
    //                            CATEGORY WISE SALES PERFORMANCE CHART
    //______________________________________________________________________________________________
    private void LoadDatacategoryWiseSalesBarChart() {
        // The shimmer starts before the request. Both onResponse and onError stop it, so it ends
        // whatever the outcome.
        startShimmerEffect(cv2,ll_shimmer_cssp);
        AndroidNetworking.initialize(context.getApplicationContext());
        // Filter values are put into the query string unencoded, so they must already be URL-safe.
        // This request differs from the segment request only in ReportWindowId.
        String ApiUrl = "https://inet.sales-portal.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSP&ReportWindowId=CSSP" + "&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID="+LocationFilterUID;
        Log.i("PresidentApi", "LoadDatacategoryWiseSalesBarChart: " + ApiUrl);
        // All dashboard requests share this tag, so cancelling by the tag cancels every one of
        // them together.
        AndroidNetworking.get(ApiUrl).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "categoryWiseSalesBarChart: " + response.toString());
                // The raw JSON is kept so loadFirstcategoryWiseSalesBarChart can re-parse it later
                // without fetching again.
                CategoryWSP = response.toString();
                if (!CategoryWSP.isEmpty() && CategoryWSP != null) {
                    loadFirstcategoryWiseSalesBarChart();
                }
                stopShimmerEffect(cv2,ll_shimmer_cssp);
            }

            @Override
            public void onError(ANError error) {
                Log.d("TAG2", "categoryWiseSalesBarChart: " + error.getErrorBody());
                Toast.makeText(context.getApplicationContext(), "categoryWiseSalesBarChart() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                stopShimmerEffect(cv2,ll_shimmer_cssp);
            }
        });
    }

    /**
     * Uses the same four-way flag mapping as the zone chart. Value views pass isValue=true to the
     * bar chart and volume views pass false.
     */
    private void loadFirstcategoryWiseSalesBarChart() {
        String valueTypeselected = null;
        //set switch_section
        if (iscategoryWSPvalue) {//if iscategoryWSPvalue==true then set value performance
            if (iscategoryWSPlow) {
                categorywisesales_switchtohiend.setText(R.string.switch_to_valuehiend);
                valueTypeselected = "ValueAll";
            } else {
                categorywisesales_switchtohiend.setText(R.string.switch_to_valuelowend);
                valueTypeselected = "ValueHighEnd";
            }
            categorywisesales_switchtovolume.setText(R.string.switch_to_volume);
        } else {
            if (iscategoryWSPlow) {
                categorywisesales_switchtohiend.setText(R.string.switch_to_volumehiend);
                valueTypeselected = "VolumeAll";
            } else {
                categorywisesales_switchtohiend.setText(R.string.switch_to_volumelowend);
                valueTypeselected = "VolumeHighEnd";
            }
            categorywisesales_switchtovolume.setText(R.string.switch_to_value);
        }

        if (!CategoryWSP.isEmpty() && CategoryWSP != null) {
            CategoryWiseSalesPerformanceDO categoryWiseSalesPerformanceDO = gson.fromJson(CategoryWSP, CategoryWiseSalesPerformanceDO.class);
            // The response must contain views and the selected view object, or reading its title
            // throws NullPointerException.
            if (categoryWiseSalesPerformanceDO != null) {
                CategoryWiseSalesPerformanceDO.Views views = categoryWiseSalesPerformanceDO.views;
                switch (valueTypeselected) {
                    case "ValueAll": {
                        CategoryWiseSalesPerformanceDO.ValueAll valueAll = views.valueAll;
                        categorywisesales_title.setText(valueAll.title);
                        categorywisesales_subtitle.setText(valueAll.subtitle);
                        loadcategoryWiseSalesBarChart(valueAll.data, true);
                        break;
                    }
                    case "ValueHighEnd": {
                        CategoryWiseSalesPerformanceDO.ValueHighEnd valueHighEnd = views.valueHighEnd;
                        categorywisesales_title.setText(valueHighEnd.title);
                        categorywisesales_subtitle.setText(valueHighEnd.subtitle);
                        loadcategoryWiseSalesBarChart(valueHighEnd.data, true);
                        break;
                    }
                    case "VolumeAll": {
                        CategoryWiseSalesPerformanceDO.VolumeAll volumeAll = views.volumeAll;
                        categorywisesales_title.setText(volumeAll.title);
                        categorywisesales_subtitle.setText(volumeAll.subtitle);
                        loadcategoryWiseSalesBarChart(volumeAll.data, false);
                        break;
                    }
                    case "VolumeHighEnd": {
                        CategoryWiseSalesPerformanceDO.VolumeHighEnd volumeHighEnd = views.volumeHighEnd;
                        categorywisesales_title.setText(volumeHighEnd.title);
                        categorywisesales_subtitle.setText(volumeHighEnd.subtitle);
                        loadcategoryWiseSalesBarChart(volumeHighEnd.data, false);
                        break;
                    }
                    default:
                        Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    ArrayList<String> CategoryWiseSalesBarlabels;
    ArrayList<BarEntry> CategoryWiseSalesBarEntries;

    /**
     * Bars start at x = 1 and the label list starts with an empty entry. This lines up label index
     * i with the bar at x = i. For example, rows A and B give bars at x=1 and x=2 with labels ["",
     * "A", "B"]. With no rows, the lists keep their old contents and only the chart is cleared.
     */
    private void loadcategoryWiseSalesBarChart(CategoryWiseSalesPerformanceDO.Data data, boolean isValue) {
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            CategoryWiseSalesBarEntries = new ArrayList<>();
            CategoryWiseSalesBarlabels = new ArrayList<>();
            CategoryWiseSalesBarlabels.add("");
            int xAxis = 1;
            for (CategoryWiseSalesPerformanceDO.Default d : data.mydefault) {
                CategoryWiseSalesBarEntries.add(new BarEntry(xAxis, d.value));
                xAxis = xAxis + 1;
                CategoryWiseSalesBarlabels.add(d.label);
            }
            singleBarChart(category_wise_sales_barchart, CategoryWiseSalesBarEntries, CategoryWiseSalesBarlabels, Color.parseColor("#005BAA"), 315, isValue);
        } else {
            category_wise_sales_barchart.clear();
        }
    }

    //______________________________________________________________________________________________
    //                            SEGMENT WISE SALES PERFORMANCE CHART
    //______________________________________________________________________________________________
    private void LoadDatasegmentWiseSalesBarChart() {
        // The shimmer starts before the request. Both callbacks stop it.
        startShimmerEffect(cv3,ll_shimmer_sssp);
        AndroidNetworking.initialize(context.getApplicationContext());
        // Built the same way as the category request, so the same URL-safe rule applies to the
        // filter values.
        String ApiUrl = "https://inet.sales-portal.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSP&ReportWindowId=SSSP" + "&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID="+LocationFilterUID;
        Log.i("PresidentApi", "LoadDatasegmentWiseSalesBarChart: " + ApiUrl);
        AndroidNetworking.get(ApiUrl).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "segmentWiseSalesBarChart: " + response.toString() + "\n");
                try {
                    // When "Views" is missing, the JSONException is ignored and SSSPJsonObject
                    // keeps its previous value. Rendering does not depend on it, since the full
                    // response string is parsed below.
                    SSSPJsonObject = response.getJSONObject("Views");
                } catch (JSONException e) {
                    // no "Views" object; the whole response is still parsed below
                }
                // The raw JSON is cached so loadFirstSegmentWSP can re-render from it after a flag
                // change without fetching again.
                SegmentWSP = response.toString();
                if (SegmentWSP != null && !SegmentWSP.isEmpty()) {
                    loadFirstSegmentWSP();
                }
                stopShimmerEffect(cv3,ll_shimmer_sssp);
            }

            @Override
            public void onError(ANError error) {
                stateSalesBarChart.clear();
                Log.d("TAG2", "segmentWiseSalesBarChart: " + error.getErrorBody());
                Toast.makeText(context.getApplicationContext(), "segmentWiseSalesBarChart() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                stopShimmerEffect(cv3,ll_shimmer_sssp);
            }
        });
    }

    /**
     * Uses the same four-way flag mapping as the other charts. The view key is also passed on to
     * the bar-chart loader along with the value/volume flag.
     */
    private void loadFirstSegmentWSP() {
        String valueTypeselected = null;
        //set switch_section
        if (isSegmentWSPvalue) {//if isSegmentWSPvalue==true then set value performance
            if (isSegmentWSPlow) {
                segmentwisesales_switchtohiend.setText(R.string.switch_to_valuehiend);
                valueTypeselected = "ValueAll";
            } else {
                segmentwisesales_switchtohiend.setText(R.string.switch_to_valuelowend);
                valueTypeselected = "ValueHighEnd";
            }
            segmentwisesales_switchtovolume.setText(R.string.switch_to_volume);
        } else {
            if (isSegmentWSPlow) {
                segmentwisesales_switchtohiend.setText(R.string.switch_to_volumehiend);
                valueTypeselected = "VolumeAll";
            } else {
                segmentwisesales_switchtohiend.setText(R.string.switch_to_volumelowend);
                valueTypeselected = "VolumeHighEnd";
            }
            segmentwisesales_switchtovolume.setText(R.string.switch_to_value);
        }

        // Each switch, including the one below, calls this again and re-parses the cached string.
        if (SegmentWSP != null && !SegmentWSP.isEmpty()) {
            segmentWiseSalesPerformanceDO = gson.fromJson(SegmentWSP, SegmentWiseSalesPerformanceDO.class);
            if (segmentWiseSalesPerformanceDO != null) {
                SegmentWiseSalesPerformanceDO.Views views = segmentWiseSalesPerformanceDO.views;
                switch (valueTypeselected) {
                    case "ValueAll": {
                        SegmentWiseSalesPerformanceDO.ValueAll valueAll = views.valueAll;
                        segmentwisesales_title.setText(valueAll.title);
                        segmentwisesales_subtitle.setText(valueAll.subtitle);
                        loadsegmentWiseSalesBarChart(valueAll.data, true, "ValueAll");
                        break;
                    }
                    case "ValueHighEnd": {
                        SegmentWiseSalesPerformanceDO.ValueHighEnd valueHighEnd = views.valueHighEnd;
                        segmentwisesales_title.setText(valueHighEnd.title);
                        segmentwisesales_subtitle.setText(valueHighEnd.subtitle);
                        loadsegmentWiseSalesBarChart(valueHighEnd.data, true, "ValueHighEnd");
                        break;
                    }
                    case "VolumeAll": {
                        SegmentWiseSalesPerformanceDO.VolumeAll volumeAll = views.volumeAll;
                        segmentwisesales_title.setText(volumeAll.title);
                        segmentwisesales_subtitle.setText(volumeAll.subtitle);
                        loadsegmentWiseSalesBarChart(volumeAll.data, false, "VolumeAll");
                        break;
                    }
                    case "VolumeHighEnd": {
                        SegmentWiseSalesPerformanceDO.VolumeHighEnd volumeHighEnd = views.volumeHighEnd;
                        segmentwisesales_title.setText(volumeHighEnd.title);
                        segmentwisesales_subtitle.setText(volumeHighEnd.subtitle);
                        // Only the VolumeHighEnd view is checked with isDataAvailable. When it has
                        // no data, a toast is shown and the chart is left as it was, without being
                        // cleared.
                        if (volumeHighEnd.data != null && volumeHighEnd.isDataAvailable()) {
                            loadsegmentWiseSalesBarChart(volumeHighEnd.data, false, "VolumeHighEnd");
                        } else {
                            Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                }
            }
        }
    }

    BarChart category_wise_sales_barchart;
    CardView cv2,cv3;
    LinearLayout ll_shimmer_cssp,ll_shimmer_sssp;

    ArrayList<PieEntry> ZoneWiseSalesPieEntries;
    Context context;
    Gson gson;
    JSONObject SSSPJsonObject;

    PieChart pieChartView1;
    LinearLayout zone_wise_totalSales;
    TextView zonewisesales_title,zonewisesales_subtitle,zone_wise_sales_total_sales,zonewisesales_switchtohiend,zonewisesales_switchtovolume;
    TextView categorywisesales_title,categorywisesales_subtitle,categorywisesales_switchtohiend,categorywisesales_switchtovolume;
    TextView segmentwisesales_title,segmentwisesales_subtitle,segmentwisesales_switchtohiend,segmentwisesales_switchtovolume;
    BarChart stateSalesBarChart;
    SegmentWiseSalesPerformanceDO segmentWiseSalesPerformanceDO;
ZoneWiseSalesPerformanceDO zoneWiseSalesPerformanceDO;

}
