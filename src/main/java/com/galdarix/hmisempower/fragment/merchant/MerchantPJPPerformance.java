/*
 * Shows a merchandiser's PJP performance as a list and as a combined bar and line chart, both
 * built from one JSON array fetched for the "UserId" fragment argument. onViewCreated sets up the
 * chart and its axes, then calls getData when the network is up. On success the raw array goes to
 * the list adapter, and five parallel string lists are cleared and refilled from it. The chart
 * builders then read those lists by index, so they must run after the lists are filled. The x-axis
 * formatter also reads monthlist each time labels are drawn.
 */
package com.galdarix.hmisempower.fragment.merchant;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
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
import com.galdarix.hmisempower.fragment.asm.adapters.PJP_PerformanceAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Chart fields mChart and xAxis are declared further down but assigned in onViewCreated, which
 * must run before any response callback touches them.
 */
public class MerchantPJPPerformance extends Fragment {
    private RecyclerView rv_pjp_performance;
    private Main2Activity main2Activity;
    private ProgressDialog progressDialog;

    public MerchantPJPPerformance() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_pjp__performance, container, false);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Block screenshots and screen recording of this screen
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        rv_pjp_performance = view.findViewById(R.id.rv_pjp_performance);

        // The cast assumes the host is Main2Activity; any other host throws ClassCastException
        // here. Its public tv_title is rewritten again once data arrives.
        main2Activity = (Main2Activity) getActivity();
        main2Activity.tv_title.setText("PJP Performance");

        mChart = view.findViewById(R.id.chart1);
        mChart.setDrawGridBackground(true);
        mChart.setDrawBarShadow(true);

        Description description = mChart.getDescription();
        description.setEnabled(false);

        // Bars are drawn first so the percentage line sits on top of them.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

        Legend l = mChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // The legend is laid out but then disabled, so the settings above only take effect if it
        // is enabled again.
        l.setEnabled(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        // Both y axes start at zero, so bar heights are measured from a zero baseline.
        rightAxis.setAxisMinimum(0f);


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);


        xAxis = mChart.getXAxis();
        // A granularity of 1 keeps labels on whole positions, which match the list indices the
        // formatter maps to months.
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);


        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else
            getData();

    }

    private void getData() {
        // Shown before the request starts and dismissed in both callbacks.
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        // Requires arguments with a "UserId" string; its value is concatenated directly into the
        // query string.
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMerchandiserPJPSummary?userId=" + getArguments().getString("UserId"))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        // The adapter gets the whole raw array, independent of the chart parsing
                        // below, so the list still fills even if that parsing throws.
                        rv_pjp_performance.setAdapter(new PJP_PerformanceAdapter(getActivity(), response));

                        try {
                            // Clearing first keeps a second response from appending to the first
                            // one's months and values.
                            monthlist.clear();
                            actuals.clear();
                            target.clear();
                            VisitPerDayPercentages.clear();
                            PBCACHPS.clear();

                            for (int i = 0; i < response.length(); i++) {
                                // The title is overwritten on every item, so the "Date" of the
                                // last element is the one left showing.
                                main2Activity.tv_title.setText("PJP Performance\n[ As on Date : " + response.getJSONObject(i).getString("Date") + " ]");

                                // Values are stored as strings; numeric parsing happens later in
                                // the entry builders, and a bad number throws into the catch
                                // below.
                                monthlist.add(response.getJSONObject(i).getString("PJPMonth"));
                                actuals.add(response.getJSONObject(i).getString("PJPActual"));
                                target.add(response.getJSONObject(i).getString("PJPTarget"));
                                VisitPerDayPercentages.add(response.getJSONObject(i).getString("VisitPerDayPercentage"));
                                PBCACHPS.add(response.getJSONObject(i).getString("PBCACHP"));
                            }


                            CombinedData data = new CombinedData();

                            // The line comes from the visit-per-day percentages and the bars from
                            // the actuals, both keyed by list index.
                            data.setData(generateLineData());
                            data.setData(generateBarData());

                            // With 3 months the x values run 0 to 2, so the maximum becomes 2.25;
                            // half of the 0.45 bar width is 0.225, so the last bar fits inside the
                            // axis.
                            xAxis.setAxisMaximum(data.getXMax() + 0.25f);

                            mChart.setData(data);
                            mChart.invalidate();


                            xAxis.setValueFormatter(new ValueFormatter() {

                                @Override
                                public String getFormattedValue(float value, AxisBase axis) {
                                    // Maps an axis position back to its month label. The modulo
                                    // wraps positions past the end, so with 3 months, 4 shows the
                                    // month at index 1. With no months, the label is empty.
                                    if (monthlist.isEmpty()) {
                                        return "";
                                    }
                                    return monthlist.get((int) value % monthlist.size());
                                }

                            });
                        } catch (Exception e) {

                        }


                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Parallel lists: element i of each came from response item i, because the loop adds exactly
     * one value to each list per item.
     */
    ArrayList<String> monthlist = new ArrayList<>();
    ArrayList<String> actuals = new ArrayList<>();
    ArrayList<String> target = new ArrayList<>();
    ArrayList<String> VisitPerDayPercentages = new ArrayList<>();
    ArrayList<String> PBCACHPS = new ArrayList<>();
    private CombinedChart mChart;
    protected String[] mMonths = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "June"
    };
    private XAxis xAxis;

    /**
     * Appends to the list passed in and returns that same list. x is the index, and y is the
     * percentage with "%" removed, so "85.5%" becomes 85.5.
     */
    private ArrayList<Entry> getLineEntriesData(ArrayList<Entry> yValues) {

        for (int i = 0; i < target.size(); i++) {
            yValues.add(new Entry(i, Float.valueOf(VisitPerDayPercentages.get(i).replace("%", ""))));
        }
        return yValues;
    }

    /**
     * One bar per index, with its height parsed from the actuals string, so "12" becomes 12.0.
     */
    private ArrayList<BarEntry> getBarEnteries(ArrayList<BarEntry> entries) {
        for (int i = 0; i < target.size(); i++) {
            entries.add(new BarEntry(i, Float.valueOf(actuals.get(i))));
        }

        return entries;
    }

    private LineData generateLineData() {

        LineData lineDatas = new LineData();

        ArrayList<Entry> lineentries = new ArrayList<>();
        lineentries = getLineEntriesData(lineentries);

        LineDataSet set = new LineDataSet(lineentries, "Line");

        set.setColors(ColorTemplate.MATERIAL_COLORS);
        set.setLineWidth(2.5f);
        set.setCircleColor(Color.BLUE);
        set.setCircleRadius(5f);
        set.setFillColor(Color.rgb(240, 238, 70));
        // Cubic Bezier mode smooths the line between points rather than joining them with straight
        // segments.
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.BLUE);
        // Both data sets use the left axis, so bar values and percentages share one scale.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDatas.addDataSet(set);
        return lineDatas;
    }


    private BarData generateBarData() {

        BarData barData;

        ArrayList<BarEntry> entries = new ArrayList<>();
        entries = getBarEnteries(entries);
        BarDataSet set = new BarDataSet(entries, "Bar");
        set.setColor(Color.rgb(0, 195, 255));
        set.setValueTextColor(Color.BLUE);
        set.setValueTextSize(10f);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        barData = new BarData(set);
        // Bars are 0.45 x-units wide, leaving gaps between neighbouring whole positions.
        barData.setBarWidth(0.45f);

        return barData;
    }

}
