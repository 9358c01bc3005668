package com.galdarix.hmisempower.winit.fragments;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.ForwardAgeingDo;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;
import com.cyteza.hmis.winit.dataobject.CategoryAgeingQtyDO;
import com.cyteza.hmis.winit.dataobject.CategoryAgeingQtySOATDO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    LinearLayout i1;
    CardView cvAQ1;
    LinearLayout ll_shimmer_SOAT_Category;
    TextView tvfilter_value_volume;
    TextView Ageing_Qty_title;

    BarChart Ageing_Qty;
    ArrayList<BarEntry> CAQ_Inventory;
    ArrayList<BarEntry> CAQ_OverAgeieng;
    ArrayList<BarEntry> CAQ_ForwardAgeing;
    ArrayList<String> CategoryOverAgeingLabels;
    CardView CVTCSOAT;
    CardView cvAR1;
    LinearLayout ll_shimmer_larod;
    LinearLayout ll_shimmer_TCSOAT;
    TextView tvfiltertcsoat_value_volume;
    Gson gson;
    SegmentTargetAndAchDO.Data data;
    int value = 0;
    int volume = 0;


    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";

    Forward_Ageing_Adapter forward_ageing_adapter_qty;

    ArrayList<PieEntry> TF_FAMQ_Entries;
    ArrayList<PieEntry> TF_FAMV_Entries;
    ArrayList<Integer> TF_FAMV_colorList;
    ArrayList<Integer> TF_FAMQ_colorList;
    ArrayList<Double> TF_FAMQ_EntriesPer;
    ArrayList<Double> TF_FAMV_EntriesPer;
    TextView Ageing_Qty_subtitle;



  PieChart TF_FAMQ_PieChart;

    public void UpdateTF_FAMQ(ArrayList<ForwardAgeingDo.Default> arrdefault, String Amount) {

        // New lists are created on each call, so the chart never mixes slices from an earlier
        // response.
        TF_FAMQ_Entries = new ArrayList<>();
        TF_FAMQ_colorList = new ArrayList<>();
        TF_FAMQ_EntriesPer = new ArrayList<>();
        // The adapter is refreshed before the null check, so the list view and the pie chart
        // always get the same input.
        forward_ageing_adapter_qty.refresh(arrdefault);
        if (arrdefault != null && arrdefault.size() > 0) {
            int A = Color.parseColor("#E5B610");
            int B = Color.parseColor("#44BD1B");
            int C = Color.parseColor("#1362A7");
            int D = Color.parseColor("#E89313");
            int E = Color.parseColor("#2588DE");
            int[] arrcolor = {A, B, C, D, E};
            int nxtcolop = 0;
            for (ForwardAgeingDo.Default item : arrdefault) {

                // Entries, percentages and colors are added together, so index i in each list
                // describes the same slice. The chart's formatter and color array depend on this
                // alignment.
                TF_FAMQ_Entries.add(new PieEntry((float) item.groupVal, item.model + "(" + item.category + ")"));
                TF_FAMQ_EntriesPer.add(item.sharePercent);

                // Cycle through the five colors
                TF_FAMQ_colorList.add(arrcolor[nxtcolop % arrcolor.length]);
                nxtcolop++;
            }


            if (TF_FAMQ_Entries.size() > 0) {
                TF_FAMQ(TF_FAMQ_PieChart);
            } else {
                TF_FAMQ_PieChart.clear();
            }


        } else {
            TF_FAMQ_PieChart.clear();
        }
    }


    private void TF_FAMV(PieChart pieChart) {
        pieChart.getCenter();

        // Adjust chart extra offsets
        pieChart.setExtraOffsets(25, 7, 25, 7);

        pieChart.clear();
        pieChart.animate();
        pieChart.animateY(2000, Easing.EaseInOutQuad);

        ArrayList<PieEntry> yValues = new ArrayList<>();
        yValues.add(new PieEntry(110f, "model1"));
        yValues.add(new PieEntry(120f, "model2"));
        yValues.add(new PieEntry(112f, "model3"));
        yValues.add(new PieEntry(70f, "model4"));
        yValues.add(new PieEntry(250f, "model5"));

        int A = Color.parseColor("#E5B610");
        int B = Color.parseColor("#44BD1B");
        int C = Color.parseColor("#1362A7");
        int D = Color.parseColor("#E89313");
        int E = Color.parseColor("#2588DE");

        // Convert ArrayList<Integer> to an array of int
        int[] arrcolortf = new int[TF_FAMV_colorList.size()];
        for (int i = 0; i < TF_FAMV_colorList.size(); i++) {
            arrcolortf[i] = TF_FAMV_colorList.get(i);
        }

        // Clear the ArrayList entries if needed
        yValues.clear();

        // Define ArrayList<PieEntry> and List<PieEntry> separately for using in getValueFormatter
        final ArrayList<PieEntry> entriesList = TF_FAMV_Entries;
        final List<PieEntry> finalEntryList = new ArrayList<>(entriesList);

        final ArrayList<Double> finalPercentageList = TF_FAMV_EntriesPer; // Assuming TF_FAMV_EntriesPer contains the calculated percentages for each entry

        // Proceed with pie chart initialization
        PieDataSet dataSet = new PieDataSet(entriesList, "");
        dataSet.setColors(arrcolortf);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        // Decrease the radius of the inner pie
        pieChart.setHoleRadius(45f);

        final PieData pieData = new PieData(dataSet);
        pieData.setValueTypeface(Typeface.DEFAULT_BOLD);
        pieData.setValueTextSize(10f);
        pieData.setValueTextColor(Color.WHITE);
        pieChart.setData(pieData);

        pieChart.setTransparentCircleAlpha(0);
        pieChart.setRotationAngle(250f);

        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Find the index of the entry with the matching value
                for (int i = 0; i < finalEntryList.size(); i++) {
                    PieEntry entry = finalEntryList.get(i);
                    if (entry.getValue() == value) {
                        // Retrieve the calculated percentage using the finalPercentageList
                        if (i < finalPercentageList.size()) {
                            Double calculatedPercentage = TF_FAMV_EntriesPer.get(i);
                            // The cast truncates the value to a whole number before the percentage
                            // is appended.
                            return (int) value + " (" + String.valueOf(calculatedPercentage) + "%)";
                        }
                    }
                }
                return " "; // Return a blank if the value is not found in the entries list
            }
        });

        pieChart.getDescription().setEnabled(false);

        // Enable drawing entry labels
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelTextSize(12f);
        pieChart.setEntryLabelColor(Color.BLACK);

        // Hide the legends of the pie chart
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
    }
    private void TF_FAMQ(PieChart pieChart) {
        pieChart.getCenter();
        // Adjust chart extra offsets
        pieChart.setExtraOffsets(25, 7, 25, 7);

        // The chart is cleared before new data is set, so the old slices and formatter are not
        // reused.
        pieChart.clear();
        pieChart.animate();
        pieChart.animateY(2000, Easing.EaseInOutQuad);
        ArrayList<PieEntry> yValues = new ArrayList<>();
        yValues.add(new PieEntry(110f, "model1"));
        yValues.add(new PieEntry(120f, "model2"));
        yValues.add(new PieEntry(112f, "model3"));
        yValues.add(new PieEntry(70f, "model4"));
        yValues.add(new PieEntry(250f, "model5"));

        int A = Color.parseColor("#E5B610");
        int B = Color.parseColor("#44BD1B");
        int C = Color.parseColor("#1362A7");
        int D = Color.parseColor("#E89313");
        int E = Color.parseColor("#2588DE");
        // Convert ArrayList<Integer> to an array of int
        int[] arrcolortf = new int[TF_FAMQ_colorList.size()];
        for (int i = 0; i < TF_FAMQ_colorList.size(); i++) {
            arrcolortf[i] = TF_FAMQ_colorList.get(i);
        }
        // Clear the ArrayList entries if needed
        yValues.clear();

        // Define ArrayList<PieEntry> and List<PieEntry> separately for using in getValueFormatter
        final ArrayList<PieEntry> entriesList = TF_FAMQ_Entries;
        // This snapshot is what the formatter searches. Later changes to the field list do not
        // change which slices it matches.
        final List<PieEntry> finalEntryList = new ArrayList<>(entriesList);
        final ArrayList<Double> finalPercentageList = TF_FAMQ_EntriesPer; // Assuming TF_FAMQ_EntriesPer contains the calculated percentages for each entry

        // Proceed with pie chart initialization
        PieDataSet dataSet = new PieDataSet(entriesList, "");
        dataSet.setColors(arrcolortf);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // Decrease the radius of the inner pie
        pieChart.setHoleRadius(45f);

        final PieData pieData = new PieData(dataSet);
        pieData.setValueTypeface(Typeface.DEFAULT_BOLD);
        pieData.setValueTextSize(10f);
        pieData.setValueTextColor(Color.WHITE);
        pieChart.setData(pieData);

        pieChart.setTransparentCircleAlpha(0);
        pieChart.setRotationAngle(250f);

        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Find the index of the entry with the matching value
                for (int i = 0; i < finalEntryList.size(); i++) {
                    PieEntry entry = finalEntryList.get(i);
                    if (entry.getValue() == value) {
                        // Retrieve the calculated percentage using the finalPercentageList
                        if (i < finalPercentageList.size()) {
                            Double calculatedPercentage = TF_FAMQ_EntriesPer.get(i);
                            // The cast truncates the value. For example, 112.7 with 12.5 shows
                            // "112 (12.5%)".
                            return (int) value + " (" + String.valueOf(calculatedPercentage) + "%)";
                        }
                    }
                }
                // This is also the result when the percentage list is shorter than the entry list.
                return " "; // Return a blank if the value is not found in the entries list
            }
        });
        pieChart.getDescription().setEnabled(false);

        // Enable drawing entry labels
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelTextSize(12f);
        pieChart.setEntryLabelColor(Color.BLACK);

        // Hide the legends of the pie chart
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
    }


    Context context;
    //Ageing Qty
    //Box 1
    boolean isCategoryOverAgeingValue = true;
    String CategoryWiseOverAgeing = "";
    CategoryAgeingQtyDO.Data CategoryOverAgeingdata1 = null;
    private ArrayList<CategoryAgeingQtySOATDO.Default1> arrcategorydata;
    private HashMap<String, ArrayList<CategoryAgeingQtySOATDO.Default1>> hmtsoatdata;
    String CategoryOA_Title = "";
    String CategoryOA_SubTitle = "";

    private void loadCategoryAgeingQty() {

        // The label offers the other mode. In value mode it reads "Switch to volume".
        tvfilter_value_volume.setText(isCategoryOverAgeingValue ? "Switch to volume" : "Switch to value");
        // The shimmer starts before the request and is stopped in both callbacks, so it never
        // stays on after a reply or an error.
        startShimmerEffect(cvAQ1, ll_shimmer_SOAT_Category);

        AndroidNetworking.initialize(context);
        String prompt = "https://inet.portal.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SOAT&ReportWindowId=CSOAT&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadCategoryAgeingQty Box1: " + prompt);
        AndroidNetworking.get(prompt)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadCategoryAgeingQty: " + response.toString());
                        // The raw response is kept as a string, so loadCategoryAgeingQtydataGraph
                        // can parse it again for the selected mode without another request.
                        CategoryWiseOverAgeing = response.toString();
                        loadCategoryAgeingQtydataGraph();
                        stopShimmerEffect(cvAQ1, ll_shimmer_SOAT_Category);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "loadCategoryAgeingQty: " + error.getErrorBody());
                        Toast.makeText(context, "loadCategoryAgeingQty Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvAQ1, ll_shimmer_SOAT_Category);

                    }
                });
    }

    private void loadCategoryAgeingQtydataGraph() {
        // Gson returns null for an empty body, and then nothing on screen changes.
        CategoryAgeingQtyDO catageingdo = gson.fromJson(CategoryWiseOverAgeing, CategoryAgeingQtyDO.class);
        if (catageingdo != null) {
            // Reset first, so a response that lacks the selected view leaves the lists empty and
            // the chart cleared, not showing the previous result.
            CategoryOverAgeingdata1 = null;
            if (!isCategoryOverAgeingValue) {
                if (catageingdo.views != null && catageingdo.views.volume != null) {
                    CategoryOverAgeingdata1 = catageingdo.views.volume.data;
                    CategoryOA_Title = catageingdo.views.value.title;
                    CategoryOA_SubTitle = catageingdo.views.volume.subtitle;
                }
            } else {
                if (catageingdo.views != null && catageingdo.views.value != null) {
                    CategoryOverAgeingdata1 = catageingdo.views.value.data;
                    CategoryOA_Title = catageingdo.views.value.title;
                    CategoryOA_SubTitle = catageingdo.views.value.subtitle;
                }
            }

            // The lists are recreated on every parse, so toggling or reloading never adds to old
            // bars.
            CAQ_Inventory = new ArrayList<>();
            CAQ_OverAgeieng = new ArrayList<>();
            CAQ_ForwardAgeing = new ArrayList<>();
            CategoryOverAgeingLabels = new ArrayList<>();

            if (CategoryOverAgeingdata1 != null && CategoryOverAgeingdata1.default1 != null && CategoryOverAgeingdata1.default1.size() > 0) {

                int n = 1;

                for (CategoryAgeingQtyDO.Default1 item : CategoryOverAgeingdata1.default1) {
                    // X values start at 1, so the third category is at x = 3. This matches the
                    // padding loop, which continues from 1 + entry count. groupBars later rewrites
                    // these x positions.
                    CAQ_Inventory.add(new BarEntry(n, item.Inventory));
                    CAQ_OverAgeieng.add(new BarEntry(n, item.OverAgeing));
                    CAQ_ForwardAgeing.add(new BarEntry(n, item.ForwardAgeing));

                    CategoryOverAgeingLabels.add(item.label + "(" + item.section + ")" + "   .");
                    n++;
                }

            }
            // The UI update runs on the main thread. requireActivity throws if the fragment is no
            // longer attached when this runs.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CAQ_Inventory.size() > 0) {
                        Ageing_Qty_title.setText(CategoryOA_Title);
                        Ageing_Qty_subtitle.setText(CategoryOA_SubTitle);
                        CategoryWiserAgeingQty(Ageing_Qty);
                    } else {
                        // On empty data only the title is reset. The subtitle keeps whatever was
                        // last set.
                        Ageing_Qty_title.setText("Category wise Over-Ageing Qty");
                        Ageing_Qty.clear();
                    }
                }
            });
        }
    }

    /**
     * This builds the grouped bar chart from CAQ_Inventory, CAQ_OverAgeieng, CAQ_ForwardAgeing and
     * CategoryOverAgeingLabels, which must already be filled.
     */
    private void CategoryWiserAgeingQty(BarChart barChart) {

        // Rounded bar renderer
        CustomBarChartRender customBarChartRender = new CustomBarChartRender(barChart, barChart.getAnimator(), barChart.getViewPortHandler());
        // Bars are drawn by the custom renderer with a corner radius of 30.
        customBarChartRender.setRadius(30);
        barChart.setExtraOffsets(0f, 10f, 0f, 10f);
        barChart.setRenderer(customBarChartRender); // Apply custom renderer



        barChart.animateXY(1500, 1500);
        barChart.setHighlightFullBarEnabled(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDragEnabled(false);

        // Inventory colour
        BarDataSet barDataSet1 = new BarDataSet(CAQ_Inventory, "Total Invt");
        barDataSet1.setColor(Color.parseColor("#FFAA00"));

        // Over_Ageing
        BarDataSet barDataSet2 = new BarDataSet(CAQ_OverAgeieng, "Over Ageing");
        barDataSet2.setColor(Color.parseColor("#00AAEE"));

        // Forward
        BarDataSet barDataSet3 = new BarDataSet(CAQ_ForwardAgeing, "Forward Ageing");
        barDataSet3.setColor(Color.parseColor("#65B948"));

        // Pad the first dataset with empty entries up to eight
        int int_maxB = 8;
        int entryCountB = barDataSet1.getEntryCount();
        int remainingB = int_maxB - entryCountB;
        for (int i = 0; i < Math.max(0, remainingB); i++) {
            barDataSet1.addEntry(new BarEntry(1 + entryCountB + i, 0f));
        }

        BarData barData = new BarData(barDataSet1, barDataSet2, barDataSet3);

        barData.setValueTextSize(8f);
        barData.setValueTypeface(Typeface.DEFAULT);
        barData.setValueTextColor(Color.BLACK);

        Legend legend = barChart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);

        // Labels are looked up by x index. Padded groups beyond the label count get no label.
        String[] svalues = CategoryOverAgeingLabels.toArray(new String[0]);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(svalues));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        // 630 degrees draws the same as 270 (630 - 360), which gives vertical labels.
        xAxis.setLabelRotationAngle(630); // Set label rotation angle

        barChart.getAxisRight().setEnabled(false);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setData(barData);
        barChart.getDescription().setEnabled(false);
        barChart.setDrawValueAboveBar(false);
        // These later settings override the earlier ones above. In the end, dragging and pinch
        // scaling are on, but horizontal scaling is off.
        barChart.setDragEnabled(true);
        // This must come after setData, because the visible range is worked out from the data
        // already set. With eight or more groups and seven visible, the chart scrolls sideways.
        barChart.setVisibleXRangeMaximum(7f);
        barChart.setScaleEnabled(true);
        barChart.setScaleXEnabled(false);

        // Set bar width and spacing between groups of bars
        float groupSpace = 1f;
        float barSpace = -0.7f;
        float barWidth = 0.7f;

        barData.setBarWidth(barWidth);
        // Each group is (0.7 + -0.7) * 3 + 1 = 1 x-unit wide, so every category fills exactly one
        // slot and matches the granularity of 1 and the index labels. The negative bar space makes
        // the three bars of a group draw over each other in the same slot instead of side by side.
        barChart.groupBars(0f, groupSpace, barSpace);
        barChart.invalidate(); // Refresh the chart
    }

    private void loadCSOATTABLE() {
        startShimmerEffect(CVTCSOAT, ll_shimmer_TCSOAT);
        arrcategorydata = new ArrayList<>();
        // The table holders are recreated before each request.
        hmtsoatdata = new HashMap<>();
        AndroidNetworking.initialize(requireContext());
        String prompt = "https://inet.portal.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SOAT&ReportWindowId=TCSOAT&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "loadCSOATTABLE Box1: " + prompt);
        AndroidNetworking.get(prompt)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadCSOATTABLE: " + response.toString());
                        // The response must contain views, and views must contain value, or this
                        // line throws.
                        final CategoryAgeingQtySOATDO arResponsesoat = new com.google.gson.Gson().fromJson(response.toString(), CategoryAgeingQtySOATDO.class);
                        bindDataToViews(arResponsesoat.views.value, false);
                        // A new listener replaces the old one on every response, and its flag
                        // starts at true. After a reload, the first tap always switches to volume.
                        tvfiltertcsoat_value_volume.setOnClickListener(new View.OnClickListener() {
                            private boolean showingValue = true;
                            @Override
                            public void onClick(View v) {
                                if (showingValue) {
                                    // Switch to show volume data
                                    bindDataToViews(arResponsesoat.views.volume, showingValue);
                                    tvfiltertcsoat_value_volume.setText("Switch to Value");
                                } else {
                                    // Switch to show value data
                                    bindDataToViews(arResponsesoat.views.value, showingValue);
                                    tvfiltertcsoat_value_volume.setText("Switch to Volume");
                                }
                                // Toggle the showing state
                                showingValue = !showingValue;
                            }
                        });
                        stopShimmerEffect(CVTCSOAT, ll_shimmer_TCSOAT);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "loadCSOATTABLE1: " + error.getErrorBody());
                        Toast.makeText(requireContext(), "loadCSOATTABLE Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(CVTCSOAT, ll_shimmer_TCSOAT);
                    }
                });
    }

}
