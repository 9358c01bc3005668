package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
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
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.SellOutDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;
import com.galdarix.hmisempower.winit.utilities.StringUtils;
import com.cyteza.hmis.winit.dataobject.CategoryAgeingQtyDO;
import com.cyteza.hmis.winit.dataobject.CategoryAgeingQtySOATDO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    ArrayList<String>  OverAgeingLabels;

    CardView CVTCSOAT;
    LinearLayout ll_shimmer_TCSOAT;
    LinearLayout ll_shimmer_SOAT_Category;
    LinearLayout ll_shimmer_larod;

    ArrayList<BarEntry> CAQ_Inventory;
    ArrayList<BarEntry> CAQ_OverAgeieng;
    ArrayList<BarEntry> CAQ_ForwardAgeing;

    private ArrayList<CategoryAgeingQtySOATDO.Default1> arrcategorydata;
    private HashMap<String, ArrayList<CategoryAgeingQtySOATDO.Default1>> hmtsoatdata;
    Categoryscoatadapter categoryscoatadapter;
    Context context;
    Gson gson;

    RecyclerView rvTCSOAT;
    TextView TCSOATHeaderLable;
    TextView TCSOATTitle;
    TextView tvTCSOAT1Total;
    TextView tvTCSOAT3Total;
    TextView tvTCSOAT4Total;
    TextView tvTCSOATHeader1;
    TextView tvTCSOATHeader2;
    TextView tvTCSOATHeader2Total;
    TextView tvTCSOATHeader3;
    TextView tvTCSOATHeader5Total;
    TextView tvTCSOATHeader6Total;
    TextView tvTCSOATTableSubTitle;
    TextView tvfiltertcsoat_value_volume;

    int value = 0;
    int volume = 0;
    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";


    SegmentTargetAndAchDO.Data data;


    BarChart isd_selloutP_barchart_sellout;


    /**
     * Draws the current-month and last-month quantities as paired bars, one group per category. A
     * null or empty list only clears the chart.
     */
    public void Bind_CMandLM_Data(ArrayList<SellOutDO> data) {
        isd_selloutP_barchart_sellout.clear();
        XAxis xAxis;

        if (data != null  && data.size() > 0 ) {
            isd_selloutP_barchart_sellout.clear();
            ArrayList<BarEntry> CM_MTD_Qty = new ArrayList<>();
            ArrayList<BarEntry> LM_MTD_Qty = new ArrayList<>();
            ArrayList<String> date = new ArrayList<>();
            CustomBarChartRender customRenderer = new CustomBarChartRender(isd_selloutP_barchart_sellout, isd_selloutP_barchart_sellout.getAnimator(), isd_selloutP_barchart_sellout.getViewPortHandler());
            customRenderer.setRadius(20);
            isd_selloutP_barchart_sellout.setRenderer(customRenderer);
            isd_selloutP_barchart_sellout.animateXY(1500, 1500);

            int count = 0;
            float defaultValue = 0;

            // Entries are indexed from 0 in list order, so category i's label sits at x index i on
            // the axis formatter.
            for (SellOutDO segment : data) {
                date.add(segment.Category);
                // A quantity that does not parse as a float is drawn as a zero-height bar. The
                // category still gets its label, so later categories keep their positions.
                try {
                    CM_MTD_Qty.add(new BarEntry(count, Float.parseFloat(segment.CM_MTD_Qty)));
                    LM_MTD_Qty.add(new BarEntry(count, Float.parseFloat(segment.LM_MTD_Qty)));
                } catch (Exception e) {
                    CM_MTD_Qty.add(new BarEntry(count, defaultValue));
                    LM_MTD_Qty.add(new BarEntry(count, defaultValue));
                    e.printStackTrace();
                }
                count++;
            }




            BarDataSet barDataSet1 = new BarDataSet(CM_MTD_Qty, "CM");
            barDataSet1.setColor(context.getResources().getColor(R.color.colordisplaytab));

            BarDataSet barDataSet2 = new BarDataSet(LM_MTD_Qty, "LM");
            barDataSet2.setColor(context.getResources().getColor(R.color.blue_jp));


            BarData barData = new BarData(
                    barDataSet1,
                    barDataSet2

            );
            barData.setValueTextSize(10f);
            // The 0.35 width works with the groupBars spacing below. Two bars of 0.35 plus 0.1 bar
            // space each, plus a 0.1 group space, gives 2 × 0.45 + 0.1 = 1.0, so each group fills
            // one x unit.
            barData.setBarWidth(0.35f); // set custom bar width

            Legend legend = isd_selloutP_barchart_sellout.getLegend();
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXOffset(5f);
            legend.setYOffset(5f);
            Log.i("ISDSELLOUT", "isd_selloutP_barchart_sellout Id: " + date);

            xAxis = isd_selloutP_barchart_sellout.getXAxis();
            xAxis.setValueFormatter(new IndexAxisValueFormatter(date));
            xAxis.setCenterAxisLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            xAxis.setAxisMinimum(0f); // Set the minimum value of the X-axis to 0
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);
            isd_selloutP_barchart_sellout.getAxisRight().setEnabled(false);

            YAxis leftAxis = isd_selloutP_barchart_sellout.getAxisLeft();
            leftAxis.setAxisMinimum(0f);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setDrawGridLines(false);


            isd_selloutP_barchart_sellout.setData(barData);
            isd_selloutP_barchart_sellout.getDescription().setEnabled(false);
            isd_selloutP_barchart_sellout.getXAxis().setAxisMinimum(0f);
            isd_selloutP_barchart_sellout.animate();
            isd_selloutP_barchart_sellout.getDescription().setEnabled(false);
            isd_selloutP_barchart_sellout.setExtraTopOffset(10);
            isd_selloutP_barchart_sellout.setHighlightPerTapEnabled(false);

            isd_selloutP_barchart_sellout.setDoubleTapToZoomEnabled(false);
            isd_selloutP_barchart_sellout.setDragEnabled(true);
            isd_selloutP_barchart_sellout.setHighlightPerDragEnabled(false);
            // The visible range must be set after setData because it is computed from the loaded
            // data. With both limits at 4, exactly four category groups show at a time and the
            // rest are reached by dragging.
            isd_selloutP_barchart_sellout.setVisibleXRangeMinimum(4);
            isd_selloutP_barchart_sellout.setVisibleXRangeMaximum(4);

            float OvaralGroupspace = .0f;
            float OvaralGroupspace1 = 0.1f;
            float OvaralGroupspace2 = 0.1f;
            // groupBars repositions the entries starting at x = 0. If the bar width or either
            // spacing changes, the group width stops being 1.0 and the groups drift away from
            // their centred labels.
            isd_selloutP_barchart_sellout.groupBars(OvaralGroupspace, OvaralGroupspace1, OvaralGroupspace2);
            isd_selloutP_barchart_sellout.invalidate();

        } else {
            isd_selloutP_barchart_sellout.clear();
        }
    }


    /**
     * Unknown labels fall back to black. The map is rebuilt on every call.
     */
    private int getISDPieColor(String label) {
        Map<String, Integer> colorMap = new HashMap<>();
        colorMap.put("Sellout", Color.parseColor("#2DB5EC")); // Blue
        colorMap.put("todayVal", Color.parseColor("#FF9800")); // Orange
        colorMap.put("D-1", Color.parseColor("#4CAF50")); // Green
        return colorMap.getOrDefault(label, Color.BLACK);
    }

    private int getISDAttendancePieColor(String label) {
        Map<String, Integer> colorMap = new HashMap<>();
        colorMap.put("Present", Color.parseColor("#2DB5EC"));//Blue
        colorMap.put("Leave", Color.parseColor("#FF9800")); // Orange
        colorMap.put("Holiday", Color.parseColor("#E34961")); // Red
        colorMap.put("WeeklyOff",Color.parseColor("#005BAA")); // Dark Blue
        return colorMap.getOrDefault(label, Color.BLACK);
    }



    //Category Wise Over_Ageing
    BarChart Ageing_Qty;
    TextView Ageing_Qty_title;
    TextView Ageing_Qty_subtitle;
    TextView tvfilter_value_volume;
    CardView cvAQ1;
    CardView cvAR1;


    boolean isCategoryOverAgeingValue = true;
    String CategoryWiseOverAgeing = "";
    CategoryAgeingQtyDO.Data CategoryOverAgeingdata1 = null;
    String CategoryOA_Title = "";
    String CategoryOA_SubTitle = "";


    /**
     * The button text names the view you switch to, so it is the opposite of the view being
     * loaded.
     */
    private void loadCategoryAgeingQty() {

        // Set the text based on the boolean value
        tvfilter_value_volume.setText(isCategoryOverAgeingValue ? "Switch to volume" : "Switch to value");

        // Start shimmer effect and load data
        startShimmerEffect(cvAQ1, ll_shimmer_SOAT_Category);
        AndroidNetworking.initialize(context);
        String rep = "https://reports.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SOAT&ReportWindowId=CSOAT&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "loadCategoryAgeingQty Box1: " + rep);
        AndroidNetworking.get(rep)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadCategoryAgeingQty: " + response.toString());
                        // The raw response is kept so the graph can be rebuilt from it. Whether
                        // the value or volume view is read depends on isCategoryOverAgeingValue at
                        // parse time.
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
        CategoryAgeingQtyDO categoryAgeingQtyDO = gson.fromJson(CategoryWiseOverAgeing, CategoryAgeingQtyDO.class);
        if (categoryAgeingQtyDO != null) {
            // Reset so that a response without the selected view gives an empty chart rather than
            // the previous data.
            CategoryOverAgeingdata1 = null;
            if (isCategoryOverAgeingValue) {
                if ((categoryAgeingQtyDO.views != null) && (categoryAgeingQtyDO.views.value != null)) {
                    CategoryOverAgeingdata1 = categoryAgeingQtyDO.views.value.data;
                    CategoryOA_Title = categoryAgeingQtyDO.views.value.title;
                    CategoryOA_SubTitle = categoryAgeingQtyDO.views.value.subtitle;
                }
            } else {
                if ((categoryAgeingQtyDO.views != null) && (categoryAgeingQtyDO.views.volume != null)) {
                    CategoryOverAgeingdata1 = categoryAgeingQtyDO.views.volume.data;
                    CategoryOA_Title = categoryAgeingQtyDO.views.value.title;
                    CategoryOA_SubTitle = categoryAgeingQtyDO.views.volume.subtitle;
                }
            }
            // The lists are replaced, not cleared, so the chart never draws a mix of old and new
            // entries.
            CAQ_Inventory = new ArrayList<>();
            CAQ_OverAgeieng = new ArrayList<>();
            CAQ_ForwardAgeing = new ArrayList<>();
            OverAgeingLabels = new ArrayList<>();
            if (CategoryOverAgeingdata1 != null && CategoryOverAgeingdata1.default1 != null && CategoryOverAgeingdata1.default1.size() > 0) {
                // Indices start at 1 here, unlike the CM/LM chart. groupBars later rewrites the x
                // positions anyway.
                int Index = 1;
                for (CategoryAgeingQtyDO.Default1 segment : CategoryOverAgeingdata1.default1) {
                    CAQ_Inventory.add(new BarEntry(Index, segment.Inventory));
                    CAQ_OverAgeieng.add(new BarEntry(Index, segment.OverAgeing));
                    CAQ_ForwardAgeing.add(new BarEntry(Index, segment.ForwardAgeing));
                    OverAgeingLabels.add(segment.label + "(" + segment.section + ")" + "   .");
                    Index++;
                }

            }
            // Chart and text views are touched only inside this runnable, which runs on the UI
            // thread.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty result keeps the fixed title but leaves the subtitle as it was.
                    if (CAQ_Inventory.size() > 0) {
                        Ageing_Qty_title.setText(CategoryOA_Title);
                        Ageing_Qty_subtitle.setText(CategoryOA_SubTitle);
                        CategoryWiserAgeingQty(Ageing_Qty);
                    } else {
                        Ageing_Qty_title.setText("Category wise Over-Ageing Qty");
                        Ageing_Qty.clear();
                    }
                }
            });
        }
    }
    private void CategoryWiserAgeingQty(BarChart barchart) {

        CustomBarChartRender customRenderer = new CustomBarChartRender(barchart, barchart.getAnimator(), barchart.getViewPortHandler());
        customRenderer.setRadius(30);
        barchart.setExtraOffsets(0f, 10f, 0f, 10f);
        barchart.setRenderer(customRenderer);
        barchart.animateXY(1500, 1500);
        barchart.setHighlightFullBarEnabled(false);
        barchart.setHighlightPerTapEnabled(false);
        barchart.setDoubleTapToZoomEnabled(false);
        barchart.setScaleEnabled(false);
        barchart.setDragEnabled(false);

        // Create bar datasets for Inventory, OverAgeing, and ForwardAgeing
        BarDataSet barDataSet1 = new BarDataSet(CAQ_Inventory, "Total Invt");
        barDataSet1.setColor(Color.parseColor("#FFAA00")); // Orange

        BarDataSet barDataSet2 = new BarDataSet(CAQ_OverAgeieng, "Over Ageing");
        barDataSet2.setColor(Color.parseColor("#00AAEE")); // Blue

        BarDataSet barDataSet3 = new BarDataSet(CAQ_ForwardAgeing, "Forward Ageing");
        // Only the inventory set is padded, up to 8 entries, continuing after the last index. For
        // example, 5 categories at x = 1..5 gain zero bars at x = 6, 7 and 8.
        int displayCount = 8;

        int currentSize = barDataSet1.getEntryCount();
        int additionalEmptyBars = Math.max(0, displayCount - currentSize);

        for (int i = 0; i < additionalEmptyBars; i++) {
            barDataSet1.addEntry(new BarEntry(currentSize + i + 1, 0)); // Adding zero value entries
        }
        barDataSet3.setColor(Color.parseColor("#65B948")); // Green

        BarData barData = new BarData(barDataSet1, barDataSet2, barDataSet3);
        barData.setValueTextSize(8f);
        barData.setValueTypeface(Typeface.DEFAULT); // Set value text style
        barData.setValueTextColor(Color.BLACK); // Set value text color
        // Configure the legend
        Legend legend = barchart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);

        // Labels are read by index after grouping, so their order must match the entry order built
        // in loadCategoryAgeingQtydataGraph.
        String[] xAxisLabels = OverAgeingLabels.toArray(new String[0]);

        XAxis xAxis = barchart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabels));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f); // Set the minimum value of the X-axis to 0
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false); // Disable grid lines

        // 630 degrees is the same rotation as 270 (630 − 360), which turns the labels vertical.
        xAxis.setLabelRotationAngle(630f);
        barchart.getAxisRight().setEnabled(false); // Hide right axis

        YAxis leftAxis = barchart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART); // Position labels outside the chart
        leftAxis.setDrawGridLines(false); // Disable grid lines

        barchart.setDoubleTapToZoomEnabled(false);
        barchart.setData(barData);
        barchart.getDescription().setEnabled(false);
        barchart.setDrawValueAboveBar(false);
        barchart.setDragEnabled(true);
        // At most 7 groups are visible at once. Horizontal pinch scaling is disabled below, so
        // further groups are reached only by dragging.
        barchart.setVisibleXRangeMaximum(7f);
        barchart.setScaleEnabled(true);  // Enable scaling
        barchart.setScaleXEnabled(false); // Disable horizontal scaling
        float groupSpace = 1f;
        // Bar width 0.7 with a bar space of −0.7 makes each bar's slot zero wide, so the three
        // bars in a group are drawn on top of each other. The group width is 3 × (0.7 − 0.7) + 1 =
        // 1 x unit.
        barData.setBarWidth(0.7f);
        // Apply grouping with custom spacings
        float startX = 0f;
        barchart.groupBars(startX, groupSpace, -.7f);

        barchart.invalidate();

    }


    private void loadCSOATTABLE() {
        // The table lists are recreated before the request, so a failed request leaves them empty.
        startShimmerEffect(CVTCSOAT, ll_shimmer_TCSOAT);
        arrcategorydata = new ArrayList<>();
        hmtsoatdata = new HashMap<>();

        AndroidNetworking.initialize(requireContext());
        String rep = "https://reports.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=1&UserId=4&ReportId=SOAT&ReportWindowId=TLSOAT&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "loadCSOATTABLE Box1: " + rep);
        AndroidNetworking.get(rep)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadCSOATTABLE: " + response.toString());

                        Gson gson = new Gson();
                        CategoryAgeingQtySOATDO arResponse = gson.fromJson(response.toString(), CategoryAgeingQtySOATDO.class);

                        // The value view is bound first, which is why the toggle below starts with
                        // showingValue = true.
                        bindDataToViews(arResponse.views.value);
                        // A new listener is set on every successful load, so its toggle state
                        // starts again from the value view. Both views come from this one response
                        // and switching never makes a new request.
                        tvfiltertcsoat_value_volume.setOnClickListener(new View.OnClickListener() {
                            private boolean showingValue = true;

                            @Override
                            public void onClick(View v) {
                                if (showingValue) {
                                    bindDataToViews(arResponse.views.volume);
                                    tvfiltertcsoat_value_volume.setText("Switch to Value");
                                } else {
                                    bindDataToViews(arResponse.views.value);
                                    tvfiltertcsoat_value_volume.setText("Switch to Volume");
                                }
                                showingValue = !showingValue; // Toggle the value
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

    // Binds the value or volume view of the SOAT table
    private void bindDataToViews(CategoryAgeingQtySOATDO.Valuevolumedata data) {

        TCSOATTitle .setText(data.title);
        tvTCSOATTableSubTitle .setText(data.subtitle);
        if (data.header != null) {
            TCSOATHeaderLable .setText(data.header.column1);
            tvTCSOATHeader1 .setText(data.header.column3);
            tvTCSOATHeader2 .setText(data.header.column4);
            tvTCSOATHeader3 .setText(data.header.column5);
        }
        // Cleared so that switching between value and volume never merges rows from both views.
        hmtsoatdata.clear();
        ArrayList<String> arrkey = new ArrayList<>();
        // With no rows, the adapter is not replaced and the header and totals keep their earlier
        // text.
        if (data.data != null && data.data.default1 != null && !data.data.default1.isEmpty()) {
            for (CategoryAgeingQtySOATDO.Default1 ageing : data.data.default1) {
                // Rows labelled "Total" (trimmed, any case) fill the footer totals instead of the
                // list. MTD goes to the first three cells and Opening to the last three, and any
                // other section is ignored.
                if (ageing.label.trim().equalsIgnoreCase("Total")) {
                    if (ageing.section.equalsIgnoreCase("MTD")) {
                        tvTCSOAT1Total .setText(FormatValue(ageing.Inventory));
                        tvTCSOATHeader2Total .setText(FormatValue(ageing.OverAgeing));
                        tvTCSOAT3Total .setText(FormatValue(ageing.ForwardAgeing));
                    } else if (ageing.section.equalsIgnoreCase("Opening")) {
                        tvTCSOAT4Total .setText(FormatValue(ageing.Inventory));
                        tvTCSOATHeader5Total .setText(FormatValue(ageing.OverAgeing));
                        tvTCSOATHeader6Total .setText(FormatValue(ageing.ForwardAgeing));
                    }
                } else {
                    // Rows are grouped by label in arrival order, so each label's list keeps its
                    // sections in the order the response sent them.
                    String label = ageing.label;
                    arrkey.add(label);
                    // Look up the list stored for this label
                    ArrayList<CategoryAgeingQtySOATDO.Default1> arr = hmtsoatdata.get(label);

                    // If arr is still null, create a new ArrayList
                    if (arr == null) {
                        arr = new ArrayList<>();
                    }

                    // Add the data to the ArrayList (either existing or newly created)
                    arr.add(ageing);

                    // Put the ArrayList back into the hmtsoatdata map
                    hmtsoatdata.put(label, arr);
                }
            }
            // arrkey gets one entry per non-total row, in response order, and the adapter receives
            // it together with the grouped map.
            categoryscoatadapter = new Categoryscoatadapter(requireContext(), hmtsoatdata, arrkey, true);
            rvTCSOAT .setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
            rvTCSOAT .setAdapter(categoryscoatadapter);
        }
    }


    //CALC
    public String FormatValue(float value) {
        // Values above 100000 are shown in lakh units with 2 decimals, so 250000 becomes 2.5 L.
        // Exactly 100000 and anything smaller use the plain branch with 3 decimals.
        if (value > 100000) {
            return StringUtils.roundDoublePlaces(value / 100000f, 2) + " L";
        } else {
            return "" + StringUtils.roundDoublePlaces(value, 3);
        }
    }
}
