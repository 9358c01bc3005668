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
import com.galdarix.hmisempower.winit.dataobject.HeaderDo;
import com.galdarix.hmisempower.winit.dataobject.OverAgeingDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;
import com.galdarix.hmisempower.winit.utilities.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    View view;
    Context context;
    LinearLayout lltlsoatlly, ll_shimmer_tlsoat, ll_tlsoat;
    LinearLayout ll_tlsoat_FS;
    CardView cvReqionwise_OA_Table;
    RecyclerView rv_tlsoat;
    TextView tv_tlsoat_Header6Total, tv_tlsoat_Header5Total, tv_tlsoat_Header4Total, tv_tlsoat_Type2Total, tv_tlsoat_Header3Total,
            tv_tlsoat_Header2Total, tv_tlsoat_Header1Total, tv_tlsoat_Type1Total, tv_tlsoat_Header3, tv_tlsoat_Header2, tv_tlsoat_Header1,
            tv_tlsoat_HeaderLable, tv_tlsoat_SubTitle, tv_tlsoat_Title;
    TextView tlsoat_switch;

    ArrayList<BarEntry> OA_Inventory, OA_OverAgeieng, OA_ForwardAgeing;
    ArrayList<String> OverAgeingLabels;

    OverAgeingAdapter overAgeingAdapter;

    String UserTypeId = "", UserId = "", LocationFilterUID = "", FilterOptionsbase = "", Year = "", Month = "";
    TextView tvARODoverdueTableSubTitle;
    boolean isTlsoatValueSelected = true;
    ArrayList<OverAgeingDO.Default1> arrRWOATableData = new ArrayList<>();
    HashMap<String, ArrayList<OverAgeingDO.Default1>> hashRWOATableData = new HashMap<>();
    ArrayList<String> RWOATableKeys = new ArrayList<>();
    String RWOATableTitle = "", RWOATableSubTitle = "";
    HeaderDo RWOATableheaderDo = new HeaderDo();
    TTenOverDueAdapter T_ten_OverDue_table_adapter;

    Gson gson;

    /**
     * Builds one overlapping group per x slot from OA_Inventory, OA_OverAgeieng and
     * OA_ForwardAgeing, labelled from OverAgeingLabels. All four lists must be filled before this
     * is called.
     */
    private void regionWiseOverAgeing(BarChart mChart) {

        CustomBarChartRender customRenderer =
                new CustomBarChartRender(mChart,
                        mChart.getAnimator(),
                        mChart.getViewPortHandler());

        customRenderer.setRadius(30);
        mChart.setExtraOffsets(0f, 10f, 0f, 10f);
        mChart.setRenderer(customRenderer);
        mChart.animateXY(1500, 1500);
        // Tapping does not select bars, so no highlight is drawn over the stacked panes.
        mChart.setHighlightFullBarEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDragEnabled(false);

        //Pane OA_Inventory
        BarDataSet WarehouseStockPane = new BarDataSet(OA_Inventory, "Total Invt");
        WarehouseStockPane.setColor(Color.parseColor("#FFAA00"));

        //Pane OA_OverAgeieng
        BarDataSet pane2 =
                new BarDataSet(OA_OverAgeieng, "");
        // The colour is white at alpha 0x80, about half opacity, so the bars under this pane show
        // through it.
        pane2.setColor(Color.parseColor("#80FFFFFF"));

        //Pane Forward Ageing
        BarDataSet pane3 = new BarDataSet(OA_ForwardAgeing, "Forward Ageing");
        pane3.setColor(Color.parseColor("#65B948"));

        // pad the first pane with empty entries up to 8 bars
        int currentMax = WarehouseStockPane.getEntryCount();
        if (currentMax < 8) {
            for (int i = 0; i < 8 - currentMax; i++) {
                WarehouseStockPane.addEntry(new BarEntry(1 + currentMax + i, 0));
            }
        }

        //Creating bar data model and adding all the panes created above.
        //MAKE SURE YOU ADD THEM ACCORDING TO YOUR PREFERENCE, WRONG ORDER CAN RESULT IN WRONG GRAPHICAL REPRESENTATION
        BarData barData = new BarData(WarehouseStockPane, pane2, pane3);
        barData.setValueTextSize(8f);
        barData.setValueTypeface(Typeface.DEFAULT);
        barData.setValueTextColor(Color.BLACK);
        Legend l = mChart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
       l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setXOffset(5f);
        l.setYOffset(5f);

        //Setting x axis for data
        String arr[] = OverAgeingLabels.toArray(new String[0]);

        arr = OverAgeingLabels.toArray(new String[0]);

        XAxis xl = mChart.getXAxis();
        xl.setValueFormatter(new IndexAxisValueFormatter(arr));
        // Centred labels line up with the middle of each one-unit group, which starts at x 0.
        xl.setCenterAxisLabels(true);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setGranularity(1f);
        // The axis minimum of 0 matches the group start x passed to groupBars.
        xl.setAxisMinimum(0);
        xl.setGranularityEnabled(true);
        xl.setDrawGridLines(false);
        xl.setLabelRotationAngle(630);

        /*Left Axis:YAxis*/
        mChart.getAxisRight().setEnabled(false);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);

        mChart.setDoubleTapToZoomEnabled(false);


        //Adding data and invalidating mChart to refresh it
        mChart.setData(barData);
        mChart.getDescription().setEnabled(false);
        mChart.setDrawValueAboveBar(false);
        // These calls replace the earlier drag and scale settings. The final state allows dragging
        // and only Y-axis scaling.
        mChart.setDragEnabled(true);
        // Called after setData because the visible range is worked out from the data's x range. At
        // most 7 slots show at once, and the rest are reached by dragging.
        mChart.setVisibleXRangeMaximum(7);

        mChart.setScaleEnabled(true);
        mChart.setScaleXEnabled(false);
        //bar width
        barData.setBarWidth(0.7f);
        //group start x, group space, bar space
        mChart.groupBars(0, 1f, -0.70f);

        mChart.invalidate();
    }

    private void loadRegionWiseAgeingTable() {

        startShimmerEffect(cvReqionwise_OA_Table, ll_shimmer_tlsoat);
        //region WISE AGEING
        AndroidNetworking.initialize(context);
        // The fixed ReportId and ReportWindowId pick this report. The other query values come from
        // the fragment's fields as they stand at call time.
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" + "UserTypeId="
                + UserTypeId +
                "&UserId=" + UserId + "&ReportId=SOAT&ReportWindowId=TLSOAT&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;


        Log.i("PresidentAPi", "loadRegionwiseTable: " + url);
        // The tag lets this request be cancelled by tag together with other requests that use the
        // same tag.
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadRegionwiseTable: " + response.toString());

                        // Parsing runs off the UI thread. The shimmer is stopped right after the
                        // thread starts, so it ends before the table is filled.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadRegionwiseOverAgeingTable(response);
                            }
                        }).start();

                        stopShimmerEffect(cvReqionwise_OA_Table, ll_shimmer_tlsoat);
                    }

                    @Override
                    public void onError(ANError anError) {
                        T_ten_OverDue_table_adapter.refresh(new ArrayList<>());

                        Log.d("TAG2", "loadRegionwiseTable: " + anError.getErrorBody());
                        Toast.makeText(context, "loadRegionwiseTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvReqionwise_OA_Table, ll_shimmer_tlsoat);
                    }
                });

    }

    /**
     * Expected shape: Views -> { viewKey -> { Title, Subtitle, Header { Column1..Column7 }, Data {
     * default: [rows] } } }. Each view holding a "default" array becomes one entry in
     * hashRWOATableData and one key in RWOATableKeys, in the JSON iteration order. Title, Subtitle
     * and Header are shared fields, so the last view parsed sets them.
     */
    private void loadRegionwiseOverAgeingTable(JSONObject response) {

        // The fields are reset on every response, so rows from an earlier load never mix with the
        // new ones.
        arrRWOATableData = new ArrayList<>();
        hashRWOATableData = new HashMap<>();
        RWOATableKeys = new ArrayList<>();

        try {
            if (response == null) return;
            Iterator<String> key = response.keys();
            while (key.hasNext()) {
                String currentKey = key.next();
                if (currentKey.equalsIgnoreCase("Views")) {
                    JSONObject jsonObject02 = (JSONObject) response.get(currentKey);
                    Iterator<String> views = jsonObject02.keys();
                    while (views.hasNext()) {
                        String viewsKeys = views.next();
                        JSONObject jsonObject03 = (JSONObject) jsonObject02.get(viewsKeys);
                        Iterator<String> jsonObject03Keys = jsonObject03.keys();
                        while (jsonObject03Keys.hasNext()) {
                            String jsonObject03Key = jsonObject03Keys.next();
                            if (jsonObject03Key.equalsIgnoreCase("Title")) {
                                RWOATableTitle = jsonObject03.getString(jsonObject03Key);
                            }
                            if (jsonObject03Key.equalsIgnoreCase("Subtitle")) {
                                RWOATableSubTitle = jsonObject03.getString(jsonObject03Key);
                            }

                            if (jsonObject03Key.equalsIgnoreCase("Header")) {
                                RWOATableheaderDo = new HeaderDo();
                                JSONObject jsonObject04 = (JSONObject) jsonObject03.get(jsonObject03Key);
                                Iterator<String> header = jsonObject04.keys();
                                while (header.hasNext()) {
                                    String headerKey = header.next();

                                    // Unlike the other keys, the header column names are matched
                                    // case-sensitively. Columns beyond Column7 are ignored.
                                    switch (headerKey) {
                                        case "Column1":
                                            RWOATableheaderDo.column1 = jsonObject04.getString(headerKey);

                                            break;
                                        case "Column2":
                                            RWOATableheaderDo.column2 = jsonObject04.getString(headerKey);

                                            break;
                                        case "Column3":
                                            RWOATableheaderDo.column3 = jsonObject04.getString(headerKey);

                                            break;
                                        case "Column4":
                                            RWOATableheaderDo.column4 = jsonObject04.getString(headerKey);

                                            break;
                                        case "Column5":
                                            RWOATableheaderDo.column5 = jsonObject04.getString(headerKey);

                                            break;
                                        case "Column6":
                                            RWOATableheaderDo.column6 = jsonObject04.getString(headerKey);

                                            break;
                                        case "Column7":
                                            RWOATableheaderDo.column7 = jsonObject04.getString(headerKey);

                                            break;
                                    }

                                }
                            }
                            if (jsonObject03Key.equalsIgnoreCase("Data")) {
                                JSONObject jsonObject04 = (JSONObject) jsonObject03.get(jsonObject03Key);
                                Iterator<String> data = jsonObject04.keys();
                                while (data.hasNext()) {
                                    String dataKey = data.next();
                                    if (dataKey.equalsIgnoreCase("default")) {
                                        arrRWOATableData = new ArrayList<>();
                                        JSONArray jsonArray05 = (JSONArray) jsonObject04.get(dataKey);
                                        if (jsonArray05 != null && jsonArray05.length() > 0) {
                                            for (int j = 0; j < jsonArray05.length(); j++) {
                                                JSONObject jsonObject05 = jsonArray05.getJSONObject(j);
                                                Gson g = new Gson();

                                                OverAgeingDO.Default1 beneDO = g.fromJson(jsonObject05.toString(), OverAgeingDO.Default1.class);

                                                arrRWOATableData.add(beneDO);
                                            }
                                        }
                                        hashRWOATableData.put(viewsKeys, arrRWOATableData);
                                        RWOATableKeys.add(viewsKeys);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Log.i("loadRegionwiseOverAgeingTable", "loadRegionwiseOverAgeingTable: " + hashRWOATableData.toString());
        } catch (JSONException e) {
            Log.i("loadRegionwiseOverAgeingTable", "loadRegionwiseOverAgeingTable: " + e.getMessage());
            e.printStackTrace();
        }
        // The first parsed view is shown by default, and only when at least one view had a
        // "default" array. The update touches views, so it is posted to the UI thread.
        if (RWOATableKeys != null && RWOATableKeys.size() > 0) {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UpdateRegionWiseOverAgeingTable(RWOATableKeys.get(0));
                }
            });
        }

    }

    /**
     * TableKey is expected to be "Value" or "Volume", and the title is replaced with a fixed text
     * for each. Rows are grouped by their label. Rows labelled "Total" (trimmed, any case) fill
     * the header totals and are kept out of the table. An unknown key leaves the table and totals
     * as they were.
     */
    public void UpdateRegionWiseOverAgeingTable(String TableKey) {

        // The button text always names the mode the user can switch to, not the current one.
        tlsoat_switch.setText(isTlsoatValueSelected ? "Switch to volume" : "Switch to value");
        if (TableKey.equalsIgnoreCase("Value")) {
            RWOATableTitle = "Zone wise Forward aging Value";
        } else if (TableKey.equalsIgnoreCase("Volume")) {
            RWOATableTitle = "Zone wise Forward aging Volume";
        }

        HashMap<String, ArrayList<OverAgeingDO.Default1>> regionWiseOverAgeingData = new HashMap<>();
        ArrayList<OverAgeingDO.Default1> regionWiseOverAgeingDataTotal = null;

        if (hashRWOATableData != null && hashRWOATableData.containsKey(TableKey)) {
            tv_tlsoat_Title.setText(RWOATableTitle);
            tv_tlsoat_SubTitle.setText(RWOATableSubTitle);

            ArrayList<OverAgeingDO.Default1> RWOATableData = hashRWOATableData.get(TableKey);
            for (OverAgeingDO.Default1 hmisEmpPerSales : RWOATableData) {

                // Several rows with the same label collect into one list, so the adapter gets one
                // entry per label.
                ArrayList<OverAgeingDO.Default1> arrHmisEmpPerSales = regionWiseOverAgeingData.get(hmisEmpPerSales.label);
                if (arrHmisEmpPerSales == null) arrHmisEmpPerSales = new ArrayList<>();
                if (regionWiseOverAgeingDataTotal == null)
                    regionWiseOverAgeingDataTotal = new ArrayList<>();

                arrHmisEmpPerSales.add(hmisEmpPerSales);
                // rows labelled "Total" feed the header totals instead of the table
                if (!hmisEmpPerSales.label.trim().equalsIgnoreCase("Total")) {
                    regionWiseOverAgeingData.put(hmisEmpPerSales.label, arrHmisEmpPerSales);
                } else {
                    regionWiseOverAgeingDataTotal.add(hmisEmpPerSales);
                }
            }
            // The adapter is refreshed only when the view has rows, and the previous rows stay
            // visible otherwise. The last argument is true only for the Value table.
            if (RWOATableData != null && RWOATableData.size() > 0)
                overAgeingAdapter.refresh(context, regionWiseOverAgeingData, new ArrayList<>(), TableKey.equalsIgnoreCase("Value"));

            if (regionWiseOverAgeingDataTotal != null && regionWiseOverAgeingDataTotal.size() > 0) {

                for (OverAgeingDO.Default1 hmisEmpPerSales : regionWiseOverAgeingDataTotal) {

                    // MTD totals go to Header1-3 and Opening totals to Header4-6, in the order
                    // Inventory, OverAgeing, ForwardAgeing. The "L" suffix depends on the current
                    // switch state, not on TableKey.
                    if (isTlsoatValueSelected) {

                        if (hmisEmpPerSales.section.equalsIgnoreCase("MTD")) {
                            tv_tlsoat_Header3Total.setText(hmisEmpPerSales.ForwardAgeing + "L");
                            tv_tlsoat_Header2Total.setText(hmisEmpPerSales.OverAgeing + "L");
                            tv_tlsoat_Header1Total.setText(hmisEmpPerSales.Inventory + "L");
                        } else if (hmisEmpPerSales.section.equalsIgnoreCase("Opening")) {
                            tv_tlsoat_Header6Total.setText(hmisEmpPerSales.ForwardAgeing + "L");
                            tv_tlsoat_Header5Total.setText(hmisEmpPerSales.OverAgeing + "L");
                            tv_tlsoat_Header4Total.setText(hmisEmpPerSales.Inventory + "L");
                        }

                    } else {
                        if (hmisEmpPerSales.section.equalsIgnoreCase("MTD")) {
                            tv_tlsoat_Header3Total.setText(hmisEmpPerSales.ForwardAgeing + "");
                            tv_tlsoat_Header2Total.setText(hmisEmpPerSales.OverAgeing + "");
                            tv_tlsoat_Header1Total.setText(hmisEmpPerSales.Inventory + "");
                        } else if (hmisEmpPerSales.section.equalsIgnoreCase("Opening")) {
                            tv_tlsoat_Header6Total.setText(hmisEmpPerSales.ForwardAgeing + "");
                            tv_tlsoat_Header5Total.setText(hmisEmpPerSales.OverAgeing + "");
                            tv_tlsoat_Header4Total.setText(hmisEmpPerSales.Inventory + "");
                        }

                    }
                }

            }
        } else {
            tvARODoverdueTableSubTitle.setText("");
        }
    }

    private void initAgeingControls() {
        tv_tlsoat_Header6Total = view.findViewById(R.id.tv_tlsoat_Header6Total);
        tv_tlsoat_Header5Total = view.findViewById(R.id.tv_tlsoat_Header5Total);
        tv_tlsoat_Header4Total = view.findViewById(R.id.tv_tlsoat_Header4Total);
        tv_tlsoat_Type2Total = view.findViewById(R.id.tv_tlsoat_Type2Total);
        tv_tlsoat_Header3Total = view.findViewById(R.id.tv_tlsoat_Header3Total);
        tv_tlsoat_Header2Total = view.findViewById(R.id.tv_tlsoat_Header2Total);
        tv_tlsoat_Header1Total = view.findViewById(R.id.tv_tlsoat_Header1Total);
        tv_tlsoat_Type1Total = view.findViewById(R.id.tv_tlsoat_Type1Total);
        tv_tlsoat_Header3 = view.findViewById(R.id.tv_tlsoat_Header3);
        tv_tlsoat_Header2 = view.findViewById(R.id.tv_tlsoat_Header2);
        tv_tlsoat_Header1 = view.findViewById(R.id.tv_tlsoat_Header1);
        tv_tlsoat_HeaderLable = view.findViewById(R.id.tv_tlsoat_HeaderLable);
        tv_tlsoat_SubTitle = view.findViewById(R.id.tv_tlsoat_SubTitle);
        tv_tlsoat_Title = view.findViewById(R.id.tv_tlsoat_Title);
        rv_tlsoat = view.findViewById(R.id.rv_tlsoat);
        ll_tlsoat_FS = view.findViewById(R.id.ll_tlsoat_FS);
        tlsoat_switch = view.findViewById(R.id.tlsoat_switch);
        ll_tlsoat = view.findViewById(R.id.ll_tlsoat);
        ll_shimmer_tlsoat = view.findViewById(R.id.ll_shimmer_tlsoat);
        lltlsoatlly = view.findViewById(R.id.lltlsoatlly);
        cvReqionwise_OA_Table = view.findViewById(R.id.cvReqionwise_OA_Table);

        rv_tlsoat.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and in value mode, matching the initial isTlsoatValueSelected =
        // true.
        overAgeingAdapter = new OverAgeingAdapter(context, new HashMap<String, ArrayList<OverAgeingDO.Default1>>(), new ArrayList<String>(), true);
        rv_tlsoat.setAdapter(overAgeingAdapter);

        // Switching flips the flag first and then redraws from the already parsed map, so no new
        // request is made.
        tlsoat_switch.setOnClickListener(view -> {

            isTlsoatValueSelected = !isTlsoatValueSelected;
            UpdateRegionWiseOverAgeingTable(isTlsoatValueSelected ? "Value" : "Volume");

        });


    }

    /**
     * Values above 100000 are divided by 100000, rounded to 2 places and suffixed " L". For
     * example, 250000 becomes 2.5 followed by " L". Exactly 100000 and below is rounded to 3
     * places with no suffix.
     */
    public String FormatValue(float val) {
        if (val > 100000) {
            return (StringUtils.roundDoublePlaces(val / 100000, 2) + " L");
        } else {
            return ("" + StringUtils.roundDoublePlaces(val, 3));
        }
    }

    /**
     * Same rule as the float overload, computed in double precision.
     */
    public String FormatValue(double val) {
        if (val > 100000) {
            return (StringUtils.roundDoublePlaces(val / 100000, 2) + " L");
        } else {
            return ("" + StringUtils.roundDoublePlaces(val, 3));
        }
    }


}
