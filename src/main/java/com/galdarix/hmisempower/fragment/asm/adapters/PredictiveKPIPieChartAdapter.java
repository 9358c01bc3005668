/*
 * Shows each KPI as a donut chart comparing its actual value with its bottom line, one chart per
 * RecyclerView row. onBindViewHolder sets the KPI title and calls setPieChart for the same
 * position. setPieChart styles the hole, labels, rotation and legend, then attaches the PieData
 * that getPieData builds. Unlike the bar chart adapter, no row is hidden and recycling is left on.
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

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.KPI;

import java.util.ArrayList;

public class PredictiveKPIPieChartAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final ArrayList<KPI> kpiList;

    public PredictiveKPIPieChartAdapter(Context context, ArrayList<KPI> kpiList) {
        this.context = context;
        this.kpiList = kpiList;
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
            myHolder.tv_chart.setText(kpiList.get(position).getKpi());
            setPieChart(position, myHolder.chart);
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return kpiList.size();
    }

    private void setPieChart(int position, PieChart chart) {
        chart.setUsePercentValues(false);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5f, 10f, 5f, 5f);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.animateY(1500, Easing.EaseInOutQuad);
        chart.setDrawCenterText(true);
        chart.setHighlightPerTapEnabled(true);
        chart.setRotationAngle(0);
        // Rotation is disabled and the angle is fixed at 0, so the first slice (Actual) always
        // starts from the same place on every chart.
        chart.setRotationEnabled(false);
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(8f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setHoleRadius(40);
        chart.setTransparentCircleColor(Color.WHITE);
        // With alpha 0, the transparent circle draws nothing, even though its radius is set to 61.
        chart.setTransparentCircleAlpha(0);
        chart.setTransparentCircleRadius(61f);
        chart.setData(getPieData(position));
        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);
    }

    /**
     * Entries are added in a fixed order, Actual then Bottom Line. Colours are applied by entry
     * index, so Actual is blue and Bottom Line is orange.
     */
    private PieData getPieData(int position) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(kpiList.get(position).getActual(), "Actual"));
        entries.add(new PieEntry(kpiList.get(position).getBottomLine(), "Bottom Line"));
        // The data set label is empty, so the legend shows only the two entry labels.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(2f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        int colorBlue = Color.rgb(0, 128, 173);
        int colorOrange = Color.rgb(229, 99, 51);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(colorBlue);
        colors.add(colorOrange);
        colors.add(Color.RED);
        colors.add(Color.BLUE);
        colors.add(Color.GREEN);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // Because percent values are off, PercentFormatter simply appends a percent sign to the
        // raw number. A value of 60 is shown as "60.0 %".
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        return data;
    }


    /**
     * Holds the title view found in the row layout, plus a chart field that the binding code
     * passes to setPieChart.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        PieChart chart;
        TextView tv_chart;

        public MyHolder(View view) {
            super(view);
            tv_chart = view.findViewById(R.id.tv_chart);
        }
    }

}
