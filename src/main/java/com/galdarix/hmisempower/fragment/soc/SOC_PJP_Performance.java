/*
 * Shows PJP figures for the user id passed in the fragment arguments, as a list and as a combined
 * chart with bars and a line. On view creation it configures the chart and, if the network is up,
 * fetches a JSON array from a web service. The response goes straight to the list adapter and is
 * also copied, field by field, into parallel string lists held as fields. The two chart builders
 * then read those lists by index: actual values become bars and visit-per-day percentages become a
 * line, both on the left axis. The x-axis labels read the month list by index, so the lists must
 * be filled before the chart draws.
 */
package com.galdarix.hmisempower.fragment.soc;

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
import com.galdarix.hmisempower.fragment.soc.adapters.SOC_PJP_PerformanceAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

public class SOC_PJP_Performance extends Fragment{

    private CombinedChart mChart;
    XAxis xAxis;
    /**
     * Parallel lists where index i of each holds a field of response element i. They are cleared
     * and refilled on each successful response, and the chart builders and axis formatter read
     * them by the same index.
     */
    ArrayList<String> monthlist=new ArrayList<>();
    ArrayList<String> actuals=new ArrayList<>();
    ArrayList<String> target=new ArrayList<>();
    ArrayList<String> VisitPerDayPercentages=new ArrayList<>();
    ArrayList<String> PBCACHPS=new ArrayList<>();
    RecyclerView rv_pjp_performance;
    protected String[] mMonths = new String[] {
            "Jan", "Feb", "Mar", "Apr", "May", "June"
    };
    ProgressDialog progressDialog;
    Main2Activity main2Activity;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pjp__performance,container,false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Marks the host window secure, which keeps its content out of screenshots and non-secure
        // displays. The flag stays on the activity window until something clears it, as the other
        // fragments here do in their own setup.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        rv_pjp_performance=view.findViewById(R.id.rv_pjp_performance);
        // The host must be a Main2Activity or the cast throws. Its title view is rewritten again
        // once data arrives.
        main2Activity=(Main2Activity)getActivity();
        main2Activity.tv_title.setText("PJP Performance");
        mChart = (CombinedChart) view.findViewById(R.id.chart1);
        mChart.setDrawGridBackground(true);
        mChart.setDrawBarShadow(true);
        mChart.getDescription().setEnabled(false);
        // Bars are drawn first, so the line is painted over them whatever order the data is added
        // in below.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

        Legend l = mChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // The legend is set up but then hidden, so the alignment settings above show only if it is
        // enabled.
        l.setEnabled(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);


        YAxis left = mChart.getAxisLeft();
        left.setDrawGridLines(false);
        left.setAxisMinimum(0f);

        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setAxisMinimum(0f);
        // Granularity 1 keeps labels on whole numbers, which match the entry x values 0..n-1 that
        // the formatter maps to months.
        xAxis.setGranularity(1f);

        // With no connection, no request is made and only the network error dialog appears.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }
    }

    private void getData() {
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        // getArguments() must be non-null and hold "UserId", which is appended to the query as is.
        AndroidNetworking.get("https://api.hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadSOCPJPSummary?userId="+getArguments().getString("UserId"))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        // The adapter gets the raw array before any parsing, so the list fills
                        // even if building the chart fails below.
                        rv_pjp_performance.setAdapter(new SOC_PJP_PerformanceAdapter(getActivity(),response));
                        // Any exception in parsing or chart building is caught below and ignored,
                        // such as a missing key or a value Float cannot parse. The lists can be
                        // left partly filled and the chart unchanged.
                        try {
                            // Clearing first keeps a repeated fetch from appending to the previous
                            // results.
                            monthlist.clear();
                            actuals.clear();
                            target.clear();
                            VisitPerDayPercentages.clear();
                            PBCACHPS.clear();
                            for (int i = 0; i < response.length(); i++) {
                                // Set on every element, so the title ends up showing the Date of
                                // the last element.
                                main2Activity.tv_title.setText("PJP Performance\n[ As on Date : "+response.getJSONObject(i).getString("Date")+" ]");
                                monthlist.add(response.getJSONObject(i).getString("PJPMonth"));
                                actuals.add(response.getJSONObject(i).getString("PJPActual"));
                                target.add(response.getJSONObject(i).getString("PJPTarget"));
                                VisitPerDayPercentages.add(response.getJSONObject(i).getString("VisitPerDayPercentage"));
                                PBCACHPS.add(response.getJSONObject(i).getString("PBCACHP"));
                            }
                            CombinedData data = new CombinedData();
                            data.setData(generateLineData());
                            data.setData(generateBarData());

                            // Leaves 0.25 past the last index. For example, entries at 0..5 give a
                            // maximum of 5.25, enough room for half of a 0.45-wide bar.
                            xAxis.setAxisMaximum(data.getXMax() + 0.25f);

                            mChart.setData(data);
                            mChart.invalidate();

                            // The formatter is set after invalidate, so it takes effect on the
                            // chart's next draw.
                            xAxis.setValueFormatter(new ValueFormatter() {
                                @Override
                                public String getFormattedValue(float value, AxisBase axis) {
                                    // Labels wrap by list size: with 6 months, index 6 would show
                                    // the first month again. With no months, the label is empty.
                                    if (monthlist.isEmpty()) {
                                        return "";
                                    }
                                    return monthlist.get((int) value % monthlist.size());
                                }
                            });
                        }
                        catch (Exception e) {

                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // The dialog is dismissed before the error dialog so the two do not stack.
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
    /**
     * Appends to the given list and returns that same list. It loops to target.size() but reads
     * VisitPerDayPercentages, which relies on the response loop keeping all lists the same length.
     * The "%" is stripped first, so "85.5%" becomes 85.5f at x = index.
     */
    private ArrayList<Entry> getLineEntriesData(ArrayList<Entry> values){
        for (int index = 0; index < target.size(); index++) {
            values.add(new Entry(index, Float.valueOf(VisitPerDayPercentages.get(index).replace("%",""))));
        }
        return values;
    }
    /**
     * Appends one bar per index to the given list and returns it. For example, actuals "120" at
     * index 2 gives a bar of height 120 at x = 2.
     */
    private ArrayList<BarEntry> getBarEnteries(ArrayList<BarEntry> enteries){
        for (int index = 0; index < target.size(); index++)
            enteries.add(new BarEntry(index, Float.valueOf(actuals.get(index))));
        return enteries;
    }

    private LineData generateLineData() {
        LineData d = new LineData();
        ArrayList<Entry> values=new ArrayList<>();
        ArrayList<Entry> lineEntriesData=getLineEntriesData(values);
        LineDataSet set = new LineDataSet(lineEntriesData, "Line");
        set.setColors(ColorTemplate.MATERIAL_COLORS);
        set.setLineWidth(2.5f);
        set.setCircleColor(Color.BLUE);
        set.setCircleRadius(5f);
        set.setFillColor(Color.rgb(240, 238, 70));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.BLUE);
        // Both data sets use the left axis, so percentages and actual values share one scale.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);
        return d;
    }

    private BarData generateBarData() {
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        ArrayList<BarEntry> barEnteries=getBarEnteries(entries1);
        BarDataSet set=new BarDataSet(barEnteries,"Bar");
        set.setColor(Color.rgb(0, 195, 255));
        set.setValueTextColor(Color.BLUE);
        set.setValueTextSize(10f);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData d = new BarData(set);
        // The width is in x units, where bars are one unit apart, so 0.45 leaves a gap a little
        // wider than each bar.
        d.setBarWidth(0.45f);
        return d;
    }
}
