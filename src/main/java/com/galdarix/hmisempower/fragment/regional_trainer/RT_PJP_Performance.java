/*
 * Shows a user's monthly figures as a chart with a list beneath it. onViewCreated marks the window
 * secure, sets up a bar-plus-line CombinedChart and, when a network is present, calls getData. The
 * JSON array that comes back feeds the RecyclerView adapter directly and is also split into five
 * parallel string lists. generateLineData and generateBarData read those lists by position, so row
 * i becomes x = i. The x-axis formatter reads monthlist for its labels, so the lists stay shared
 * between the callback, the two generators and the formatter.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.regional_trainer.adapters.RT_PJP_PerformanceAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

public class RT_PJP_Performance extends Fragment {
    Main2Activity main2Activity;
    RecyclerView rv_pjp_performance;
    ProgressDialog progressDialog;
    private CombinedChart mChart;
    /**
     * These lists are filled together, one entry per response row, so a given index refers to the
     * same month in every list.
     */
    ArrayList<String> monthlist = new ArrayList<>();
    ArrayList<String> actuals = new ArrayList<>();
    ArrayList<String> target = new ArrayList<>();
    ArrayList<String> VisitPerDayPercentages = new ArrayList<>();
    ArrayList<String> PBCACHPS = new ArrayList<>();
    XAxis xAxis;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pjp__performance, container, false);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE stops screenshots and hides the window's content in the recent-apps view
        // while this screen is open.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        progressDialog = new ProgressDialog(getActivity());;
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        rv_pjp_performance = view.findViewById(R.id.rv_pjp_performance);


        main2Activity = (Main2Activity) getActivity();
        main2Activity.tv_title.setText("PJP Performance");
        mChart = view.findViewById(R.id.chart1);
        mChart.setDrawGridBackground(true);
        mChart.setDrawBarShadow(true);
        mChart.getDescription().setEnabled(false);

        // Bars are drawn first, so the line is drawn on top of them.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,CombinedChart.DrawOrder.LINE
        });
        Legend l = mChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // The legend is set up but then disabled, so the alignment settings above have no visible
        // effect until it is enabled.
        l.setEnabled(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);

         // Both data sets use the left axis, so the right axis only mirrors the scale.
         xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        // A minimum of 0 and a granularity of 1 put labels on whole-number x values, which are the
        // row indices used for the entries.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);

        if (Utils.isNetworkConnected()) {
            getData();
        }
        else{
            DialogUtil.showNetworkError();
        }
    }
    private void getData() {
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        // The request needs a "UserId" string in the fragment's arguments bundle.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRTPJPSummary?userId="+getArguments().getString("UserId"))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        // The adapter gets the raw array, so the list shows every row even if the
                        // chart parsing below fails.
                        rv_pjp_performance.setAdapter(new RT_PJP_PerformanceAdapter(getActivity(),response));

                        try {

                            // The lists are cleared first, so a repeated response replaces the
                            // data instead of adding to it.
                            monthlist.clear();
                            actuals.clear();
                            target.clear();
                            VisitPerDayPercentages.clear();
                            PBCACHPS.clear();
                            for (int i = 0; i < response.length(); i++) {

                                // The title is overwritten on every row, so the Date of the last
                                // row is the one shown.
                                main2Activity.tv_title.setText("PJP Performance\n[ As on Date : " + response.getJSONObject(i).getString("Date") + " ]");

                                monthlist.add(response.getJSONObject(i).getString("PJPMonth"));
                                actuals.add(response.getJSONObject(i).getString("PJPActual"));
                                target.add(response.getJSONObject(i).getString("PJPTarget"));
                                VisitPerDayPercentages.add(response.getJSONObject(i).getString("VisitPerDayPercentage"));
                                PBCACHPS.add(response.getJSONObject(i).getString("PBCACHP"));

                            }
                            CombinedData data = new CombinedData();

                            data.setData(generateLineData());
                            data.setData(generateBarData());

                            // Bars are 0.45 wide and centred on their index, so padding of 0.25
                            // keeps the last bar inside the axis. For example, 3 months give xMax
                            // 2 and an axis maximum of 2.25.
                            xAxis.setAxisMaximum(data.getXMax() + 0.25f);

                            mChart.setData(data);
                            // invalidate only schedules a redraw, so the formatter set next is
                            // already in place when the chart draws.
                            mChart.invalidate();

                            xAxis.setValueFormatter(new ValueFormatter() {

                                @Override
                                public String getFormattedValue(float value, AxisBase axis) {
                                    // The float axis value is truncated to an index. The modulo
                                    // wraps any value past the last month, so with 3 months, value
                                    // 4 shows monthlist[1]. With no months, the label is empty.
                                    if (monthlist.isEmpty()) {
                                        return "";
                                    }
                                    return monthlist.get((int) value % monthlist .size());

                                }
                            });
                        } catch (Exception e) {
                        }

                    }
                    @Override
                    public void onError(ANError error) {
                        // On failure the lists and chart keep whatever they held before.
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Adds one entry per row, with x as the row index and y as the visit-per-day value with "%"
     * removed. For example, "85.5%" at row 2 gives Entry(2, 85.5). The loop is bounded by target's
     * size, which matches because all the lists grow together; a value that is not numeric throws
     * NumberFormatException.
     */
    private ArrayList<Entry> getLineEntriesData(ArrayList<Entry> arrlineEntries) {

        for (int index = 0; index < target.size(); index++) {

            arrlineEntries.add(new Entry(index, Float.valueOf((VisitPerDayPercentages.get(index).replace("%", "")))));
        }

        return arrlineEntries;
    }

    /**
     * Builds one bar per row from the actual value. For example, "12" at row 0 gives BarEntry(0,
     * 12).
     */
    private ArrayList<BarEntry> getBarEnteries(ArrayList<BarEntry> arrayListBarEnteries) {

        for (int index = 0; index < target.size(); index++) {
            arrayListBarEnteries.add(new BarEntry(index, Float.valueOf(actuals.get(index))));
        }
        return arrayListBarEnteries;
    }

    protected String[] mMonths = new String[] {
            "Jan", "Feb", "Mar", "Apr", "May","June"
    };



    /**
     * Wraps the percentage entries in a single smoothed line data set on the left axis, with each
     * point's value drawn in blue.
     */
    private LineData generateLineData() {

        LineData d = new LineData();

        ArrayList<Entry> entries = getLineEntriesData(new ArrayList<Entry>());

        LineDataSet set = new LineDataSet(entries, "Line");

        set.setColors(ColorTemplate.MATERIAL_COLORS);
        set.setLineWidth(2.5f);
        set.setCircleColor(Color.BLUE);
        set.setCircleRadius(5f);
        set.setFillColor(Color.rgb(240, 238, 70));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.BLUE);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set);

        return d;

    }

    /**
     * Wraps the actual-value entries in a single bar data set on the left axis. The bar width is a
     * fraction of one x unit.
     */
    private BarData generateBarData() {
        ArrayList<BarEntry> entries2 = getBarEnteries(new ArrayList<BarEntry>());

        BarDataSet set2 = new BarDataSet(entries2, "Bar");
        set2.setColor(Color.rgb(0, 195, 255));
        set2.setValueTextColor(Color.BLUE);
        set2.setValueTextSize(10f);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData d = new BarData(set2);
        d.setBarWidth(0.45f);

        return d;
    }
}
