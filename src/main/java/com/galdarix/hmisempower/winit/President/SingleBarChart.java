/*
 * createBarChart does all the work in one pass. It clears the chart, installs a
 * CustomBarChartRender with radius 20, and wraps the entries in one data set with the chosen
 * colour and formatter. It then sets up the bottom x-axis, starts the left axis at zero, hides the
 * right axis, legend and description, and finally sets the data and animates. The colour and
 * rotation setters only matter when called before createBarChart. The entry and label lists are
 * held as passed.
 */
package com.galdarix.hmisempower.winit.President;

import android.graphics.Color;

import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Draws one series of rounded bars. The labels are read by x position, so the label at index i
 * names the bar at x = i. In value mode the bar values show with one decimal, in volume mode as
 * whole numbers; zero values show nothing.
 */
public class SingleBarChart {

    private final BarChart barChart;
    private final ArrayList<BarEntry> barEntries;
    private final ArrayList<String> labels;
    private final boolean isValue;
    /**
     * Blue unless setbarColor is called before createBarChart.
     */
    private int barColor = Color.BLUE;
    private float labelRotationAngle;

    public SingleBarChart(BarChart barChart, ArrayList<BarEntry> barEntries, ArrayList<String> labels) {
        // Volume mode by default, so values show as whole numbers.
        this(barChart, barEntries, labels, false);
    }

    public SingleBarChart(BarChart barChart, ArrayList<BarEntry> barEntries, ArrayList<String> labels, boolean isValue) {
        this.barChart = barChart;
        this.barEntries = barEntries;
        this.labels = labels;
        this.isValue = isValue;
    }

    public void setbarColor(int barColor) {
        this.barColor = barColor;
    }

    public void setLabelRotationAngle(int labelRotationAngle) {
        this.labelRotationAngle = labelRotationAngle;
    }

    public void createBarChart() {
        barChart.clear();
        CustomBarChartRender render = new CustomBarChartRender(barChart, barChart.getAnimator(), barChart.getViewPortHandler());
        render.setRadius(20);
        barChart.setRenderer(render);

        BarDataSet dataSet = new BarDataSet(barEntries, "");
        dataSet.setColor(barColor);
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setValueFormatter(valueFormatter(isValue));
        BarData data = new BarData(dataSet);
        data.setValueTextSize(8f);
        // Bars are 0.5 x-units wide, so in each one-unit slot half is bar and half is gap.
        data.setBarWidth(0.5f);

        XAxis xAxis = barChart.getXAxis();
        // Labels x = i with labels.get(i); an x outside the list gets an empty label.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A step of 1 keeps labels on whole x values, one per bar.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(labelRotationAngle);
        barChart.getAxisLeft().setAxisMinimum(0f);
        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.getDescription().setEnabled(false);
        barChart.setData(data);
        barChart.animateY(1000);
        barChart.invalidate();
    }

    /** Values with one decimal in value mode, whole numbers in volume mode, nothing for zero. */
    static ValueFormatter valueFormatter(boolean isValue) {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Exact comparison with zero: 0.04 still shows, as "0.0" in value mode and "0" in
                // volume mode.
                if (value == 0f) {
                    return "";
                }
                // Locale.US keeps a dot as the decimal separator. For example, 12.345 gives "12.3"
                // in value mode and "12" in volume mode, and 12.5 rounds to "13".
                return isValue ? String.format(Locale.US, "%.1f", value) : String.valueOf(Math.round(value));
            }
        };
    }
}
