/*
 * Shows each KPI as a small three-bar chart in a RecyclerView row, with bars for target, bottom
 * line and actual. onBindViewHolder sets the row title and calls setChart for the same position.
 * setChart styles the axes, legend and gestures, then attaches the BarData that getData builds
 * from that KPI. Each value is its own one-entry data set, so the legend names all three bars. The
 * actual bar is green when it reaches the bottom line and red below it. Values show as percentages
 * or with two decimals, depending on the KPI's percentage flag.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.KPI;

import java.util.ArrayList;

public class PredictiveKPIBarChartAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final ArrayList<KPI> kpiList;
    /**
     * Fixed RGB colours built once in the constructor and reused for every chart. Blue is for
     * target, yellow for bottom line, and green or red for actual.
     */
    private final int colorBlue;
    private final int colorYellow;
    private final int colorGreen;
    private final int colorRed;

    public PredictiveKPIBarChartAdapter(Context context, ArrayList<KPI> kpiList) {
        this.context = context;
        this.kpiList = kpiList;

        colorBlue = Color.rgb(0, 128, 173);
        colorYellow = Color.rgb(246, 190, 0);
        colorGreen = Color.rgb(148, 209, 80);
        colorRed = Color.rgb(171, 35, 40);

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_predictive_kpi_chart, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            MyHolder myHolder = (MyHolder) holder;
            // Recycling is switched off for every bound holder. A row collapsed with GONE for the
            // overall score is therefore never handed to another KPI while still invisible.
            myHolder.setIsRecyclable(false);

            // The overall EMC score row is collapsed rather than removed from the list.
            // getItemCount still counts it, so adapter positions stay aligned with kpiList
            // indexes.
            if ("Overall EMC KPI Score".equalsIgnoreCase(kpiList.get(position).getKpi())) {
                myHolder.itemView.setVisibility(View.GONE);
            } else {
                myHolder.tv_chart.setText(kpiList.get(position).getKpi());
                setChart(position, myHolder.chart);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return kpiList.size();
    }

    private void setChart(int position, BarChart chart) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(10f);
        xAxis.setDrawLabels(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        // The Y axis is pinned at zero, so all three bars grow from a common base and their
        // heights compare directly.
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend legend = chart.getLegend();
        legend.setWordWrapEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setFormSize(8f);
        legend.setXEntrySpace(4f);

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDrawGridBackground(false);
        // Fit-bars pads the x range by half a bar width on each side. This keeps the outer bars at
        // x 0 and x 2 from being clipped at the chart edges.
        chart.setFitBars(true);
        // setChart runs on every bind, so the 2.5 second rise animation replays each time a row is
        // bound.
        chart.animateY(2500);
        chart.setExtraOffsets(5f, 10f, 5f, 10f);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setHighlightPerTapEnabled(true);
        // Data is attached last, after all styling calls have been made on the axes, legend and
        // chart.
        chart.setData(getData(position));
    }

    /**
     * Builds one entry per value at x 0, 1 and 2, each in a separate data set. This lets every bar
     * take its own colour and legend label.
     */
    private BarData getData(int position) {
        ArrayList<BarEntry> target = new ArrayList<>();
        ArrayList<BarEntry> bottomLine = new ArrayList<>();
        ArrayList<BarEntry> actual = new ArrayList<>();

        target.add(new BarEntry(0, kpiList.get(position).getTarget()));
        bottomLine.add(new BarEntry(1, kpiList.get(position).getBottomLine()));
        actual.add(new BarEntry(2, kpiList.get(position).getActual()));

        BarDataSet set1 = new BarDataSet(target, "Target");
        set1.setDrawIcons(false);
        set1.setColor(colorBlue);
        set1.setValueTextColor(colorBlue);

        BarDataSet set2 = new BarDataSet(bottomLine, "Bottom Line");
        set2.setDrawIcons(false);
        set2.setColor(colorYellow);
        set2.setValueTextColor(colorYellow);

        BarDataSet set3 = new BarDataSet(actual, "Actual");
        set3.setDrawIcons(false);
        if (kpiList.get(position).getActual() >= kpiList.get(position).getBottomLine()) {
            set3.setColor(colorGreen);
            set3.setValueTextColor(colorGreen);
        } else {
            set3.setColor(colorRed);
            set3.setValueTextColor(colorRed);
        }

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);

        BarData data = new BarData(dataSets);
        // Bars are one x unit apart, so a width of 0.5 leaves a half-unit gap between neighbouring
        // bars.
        data.setBarWidth(0.5f);
        data.setValueTextSize(10f);
        // PercentFormatter appends a percent sign to the raw value, so 85.5 shows as "85.5 %".
        // DefaultValueFormatter(2) shows the same value as "85.50".
        if (kpiList.get(position).isPercentage()) {
            data.setValueFormatter(new PercentFormatter());
        } else {
            data.setValueFormatter(new DefaultValueFormatter(2));
        }

        return data;
    }


    /**
     * Caches the chart and title views found in the inflated row layout.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        BarChart chart;
        TextView tv_chart;

        public MyHolder(View view) {
            super(view);
            chart = view.findViewById(R.id.bar_chart);
            tv_chart = view.findViewById(R.id.tv_chart);
        }
    }

}
