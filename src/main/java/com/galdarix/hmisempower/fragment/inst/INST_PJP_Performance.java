/*
 * Shows one user's monthly PJP performance as a list and as a combined bar-and-line chart.
 * onViewCreated configures the chart's axes, legend and draw order, then calls getData when a
 * network is available. The response is given whole to the list adapter and also parsed into five
 * parallel string lists, one entry per row. generateLineData and generateBarData turn those lists
 * into chart entries indexed by row position, and the x-axis formatter maps each index back to a
 * month label. The lists are fields shared by the callback, the two generators and the formatter.
 */
package com.galdarix.hmisempower.fragment.inst;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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

public class INST_PJP_Performance extends Fragment {

    RecyclerView rv_pjp_performance;
    Main2Activity main2Activity;

    private CombinedChart mChart;
    /**
     * Parallel lists: index i in each holds row i of the response. All five are cleared and
     * refilled in one loop, so they share a length, and the size of target sets how many entries
     * both generators create.
     */
    ArrayList<String> monthlist=new ArrayList<>();
    ArrayList<String> actuals=new ArrayList<>();
    ArrayList<String> target=new ArrayList<>();
    ArrayList<String> VisitPerDayPercentages=new ArrayList<>();
    ArrayList<String> PBCACHPS=new ArrayList<>();

    ProgressDialog progressDialog;
    /**
     * Kept as a field so the response callback can set the axis maximum and the label formatter
     * once data has arrived.
     */
    XAxis xAxis;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_inst_pjp__performance, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        rv_pjp_performance = view.findViewById(R.id.rv_pjp_performance);
        main2Activity = (Main2Activity) getActivity();
        // This plain title is replaced by a dated one when rows arrive.
        main2Activity.tv_title.setText("PJP Performance");

        mChart=view.findViewById(R.id.chart1);
        mChart.setDrawGridBackground(true);
        mChart.setDrawBarShadow(true);

        Description desc = mChart.getDescription();
        desc.setEnabled(false);

        // Bars are drawn first and the line over them, so the percentage line stays visible where
        // it crosses bars.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,  CombinedChart.DrawOrder.LINE
        });

        Legend l = mChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // The legend is configured but then disabled, so the "Line" and "Bar" labels never appear.
        l.setEnabled(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        // Both y-axes are pinned to start at zero rather than at the smallest value.
        rightAxis.setAxisMinimum(0f);


        YAxis leftAxis = mChart.getAxisLeft();

        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);



         xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setAxisMinimum(0f);
        // A granularity of 1 keeps axis labels on whole indices; with half steps, 0 and 0.5 would
        // both cast to index 0 and repeat a month.
        xAxis.setGranularity(1f);



        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }

    }

    private void getData() {
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        Log.d("response:",

                "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSPJPSummary?userId=" +
                        getArguments().getString("UserId"));
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSPJPSummary?userId=" +
                getArguments().getString("UserId"))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response)
                    {
                        progressDialog.dismiss();
                        // The adapter gets the raw array before parsing, so the list fills even
                        // when building the chart below fails.
                        rv_pjp_performance.setAdapter(new PJP_PerformanceAdapter(getActivity(),response));

                     try{
                         // Clearing first stops a repeated load from appending to the previous
                         // rows.
                         monthlist.clear();
                         actuals.clear();
                         target.clear();
                         VisitPerDayPercentages.clear();
                         PBCACHPS.clear();
                         for(int i=0;i<response.length();i++) {

                             // The title is set on every row, so it ends up showing the "Date" of
                             // the last row.
                             main2Activity.tv_title.setText("PJP Performance\n"+"[ As on Date : "+response.getJSONObject(i).getString("Date") +" ]" );
                             // getString throws for a missing key; the catch then leaves the lists
                             // partly filled and the chart without data.
                             monthlist.add(response.getJSONObject(i).getString("PJPMonth"));
                             actuals.add(response.getJSONObject(i).getString("PJPActual"));
                             target.add(response.getJSONObject(i).getString("PJPTarget"));
                             VisitPerDayPercentages.add(response.getJSONObject(i).getString("VisitPerDayPercentage"));
                             PBCACHPS.add(response.getJSONObject(i).getString("PBCACHP"));

                         }

                         // CombinedData holds one line set and one bar set; the order in which
                         // they are drawn comes from setDrawOrder, not from the order of these
                         // calls.
                         CombinedData data = new CombinedData();
                         data.setData(generateLineData());
                         data.setData(generateBarData());

                         // With 4 rows XMax is 3, so the maximum is 3.25, leaving room for the
                         // right half (0.225) of the last 0.45-wide bar.
                         xAxis.setAxisMaximum(data.getXMax() + 0.25f);
                         mChart.setData(data);
                         mChart.invalidate();


                         // The formatter runs at draw time and reads monthlist then, so labels
                         // follow the most recent response.
                         xAxis.setValueFormatter(new ValueFormatter() {
                             @Override
                             public String getFormattedValue(float value, AxisBase axis)
                             {
                                 // The modulo wraps the index into range: with 4 months, a value
                                 // of 5 gives index 1. With no months, the label is empty.
                                 if (monthlist.isEmpty()) {
                                     return "";
                                 }
                                 // The int cast truncates toward zero, so a value of 2.0 gives
                                 // index 2.
                                 return monthlist.get((int) value % monthlist.size());
                             }
                         });
                     }
                     catch (Exception ex)
                     {
                         // malformed rows leave the chart without data
                     }
                    }



                    @Override
                    public void onError(ANError error)
                    {

                        // On failure, the list and chart stay empty apart from the server-error
                        // dialog.
                        progressDialog.dismiss();
                        DialogUtil.showServerError();

                    }
                });

    }


    /**
     * Appends one point per row to the given list and returns it: x is the row index, and y is the
     * visit-per-day percentage with "%" removed, so "82.5%" becomes 82.5f. A non-numeric value
     * throws NumberFormatException, which the catch in the response callback absorbs.
     */
    private ArrayList<Entry> getLineEntriesData(ArrayList<Entry> LineEnteries)
    {
        for (int i = 0; i < target.size(); i++) {
            LineEnteries.add(new Entry(i,Float.valueOf(VisitPerDayPercentages.get(i).replace("%",""))));
        }
        return LineEnteries;
    }
    /**
     * Appends one bar per row, at x equal to the row index, with its height parsed from that row's
     * actual count.
     */
    private ArrayList<BarEntry> getBarEnteries(ArrayList<BarEntry> BarEnteries)
    {

        for (int i = 0; i < target.size(); i++) {
            BarEnteries.add(new BarEntry(i,Float.valueOf(actuals.get(i))));
        }

        return BarEnteries;
    }

    /**
     * Wraps the percentage points in one dataset drawn as a smooth cubic curve with values shown,
     * plotted against the left axis.
     */
    private LineData generateLineData() {

        LineData d = new LineData();
        ArrayList<Entry> LineEnteries = new ArrayList<>();
        LineEnteries = getLineEntriesData(LineEnteries);
        LineDataSet mLineds1 = new LineDataSet(LineEnteries, "Line");

        mLineds1.setColors(ColorTemplate.MATERIAL_COLORS);
        mLineds1.setLineWidth(2.5f);
        mLineds1.setCircleColor(Color.BLUE);
        mLineds1.setCircleRadius(5f);
        mLineds1.setFillColor(Color.rgb(240, 238, 70));
        mLineds1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        mLineds1.setDrawValues(true);

        mLineds1.setValueTextSize(10f);
        mLineds1.setValueTextColor(Color.BLUE);

        mLineds1.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(mLineds1);

        return d;
    }

    /**
     * The bars also use the left axis, so counts and percentages share one scale. A width of 0.45
     * fills just under half of the one-unit gap between indices.
     */
    private BarData generateBarData()
    {
        ArrayList<BarEntry> BarEnteries = new ArrayList<>();
        BarEnteries = getBarEnteries(BarEnteries);
        BarDataSet mBardataset = new BarDataSet(BarEnteries,"Bar");
        mBardataset.setColor(Color.rgb(0, 195, 255));
        mBardataset.setValueTextColor(Color.BLUE);
        mBardataset.setValueTextSize(10f);
        mBardataset.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData Bardata = new BarData(mBardataset);
        float barWidth = 0.45f;
        Bardata.setBarWidth(barWidth);

        return Bardata;
    }

    protected String[] mMonths = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "June"
    };
}
