/*
 * Stores two charts, their shared row labels and the data given through setBarChart1 and
 * setBarChart2, then createDualBarCharts builds the growth chart first and the grouped chart
 * second. Both charts go through prepare, which clears the chart, sizes it by the number of growth
 * entries, and sets touch, value placement and hidden value-axis labels. Each chart also gets a
 * custom legend with two entries. Growth entries must be set before either chart is built, because
 * the grouped chart also takes its height from them.
 */
package com.galdarix.hmisempower.winit.President;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws two horizontal bar charts side by side over the same rows: the first a growth bar a row,
 * green from 0 up and red below; the second the two series of a row grouped, with the row's
 * percentage after its second bar. Both charts get a height of their rows and the given width.
 */
public class DualBarCharts {

    /**
     * Pixels per row. For example, 5 growth entries make both charts 1000 px tall.
     */
    private static final int ROW_HEIGHT = 200;

    private final Context context;
    private final BarChart barChart1, barChart2;
    private final List<String> xlabels;
    private ArrayList<BarEntry> growthEntries, entries1, entries2;
    private String growthLabel, degrowthLabel, label1, label2;
    private int growthColor, degrowthColor, color1, color2;
    private ArrayList<Integer> percentage;
    private float axisMaximum;
    private boolean touchEnabled = true;
    /**
     * Defaults to MATCH_PARENT, so both charts fill the parent's width unless setBarWidth changes
     * it.
     */
    private int barWidth = ViewGroup.LayoutParams.MATCH_PARENT;

    public DualBarCharts(Context context, BarChart barChart1, BarChart barChart2, List<String> xlabels) {
        this.context = context;
        this.barChart1 = barChart1;
        this.barChart2 = barChart2;
        this.xlabels = xlabels;
    }

    public void setBarChart1(ArrayList<BarEntry> growthEntries, String growthLabel, String degrowthLabel, int growthColor, int degrowthColor) {
        this.growthEntries = growthEntries;
        this.growthLabel = growthLabel;
        this.degrowthLabel = degrowthLabel;
        this.growthColor = growthColor;
        this.degrowthColor = degrowthColor;
    }

    public void setBarChart2(ArrayList<BarEntry> entries1, ArrayList<BarEntry> entries2, String label1, String label2, int color1, int color2, ArrayList<Integer> percentage) {
        this.entries1 = entries1;
        this.entries2 = entries2;
        this.label1 = label1;
        this.label2 = label2;
        this.color1 = color1;
        this.color2 = color2;
        this.percentage = percentage;
    }

    /** The upper end of the growth chart's row axis. */
    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /** The width of each chart in pixels, or a LayoutParams constant such as MATCH_PARENT. */
    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }

    public void createDualBarCharts() {
        createGrowthChart();
        createGroupChart();
    }

    private void createGrowthChart() {
        prepare(barChart1);
        CustomHorizontalBarChartRenderer render = new CustomHorizontalBarChartRenderer(barChart1, barChart1.getAnimator(), barChart1.getViewPortHandler());
        render.setRadius(20);
        barChart1.setRenderer(render);

        List<Integer> colors = new ArrayList<>();
        for (BarEntry e : growthEntries) {
            // Colours go one per entry by sign. For example, -3.2 gets degrowthColor, and 0 or any
            // higher value gets growthColor.
            colors.add(e.getY() >= 0 ? growthColor : degrowthColor);
        }
        BarDataSet set = new BarDataSet(growthEntries, growthLabel);
        set.setColors(colors);
        // false selects the volume format, which is whole numbers as described in DoubleBarChart's
        // setValueSelected.
        set.setValueFormatter(SingleBarChart.valueFormatter(false));
        BarData data = new BarData(set);
        data.setValueTextSize(8f);

        // the growth entries start at x = 1, so the labels are shifted by one
        List<String> labels = new ArrayList<>();
        // For example, xlabels ["A", "B"] become ["", "A", "B"], so the entry at x = 1 is labelled
        // "A".
        labels.add("");
        labels.addAll(xlabels);
        XAxis xAxis = barChart1.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0.5f);
        // With the minimum at 0.5 and entries at x = 1 to 4, a maximum of 4.5 leaves half a unit
        // beyond the last bar, matching the first.
        xAxis.setAxisMaximum(axisMaximum);
        // The degrowth entry comes first in the legend. setCustom replaces the entries the data
        // set would otherwise create, which would not show the two sign colours.
        setLegend(barChart1, degrowthLabel, degrowthColor, growthLabel, growthColor);
        barChart1.setData(data);
        barChart1.invalidate();
    }

    private void createGroupChart() {
        prepare(barChart2);
        CustomHorizonatalOneSideBCRenderer render = new CustomHorizonatalOneSideBCRenderer(barChart2, barChart2.getAnimator(), barChart2.getViewPortHandler());
        render.setRadius(20);
        render.setGroupPercentage(percentage);
        render.setContext(context);
        // Index 1 is set2, the second series, so each row's percentage follows its second bar.
        render.textNeededBarPosition(1);
        barChart2.setRenderer(render);

        BarDataSet set1 = new BarDataSet(entries1, label1);
        set1.setColor(color1);
        BarDataSet set2 = new BarDataSet(entries2, label2);
        set2.setColor(color2);
        BarData data = new BarData(set1, set2);
        data.setValueFormatter(SingleBarChart.valueFormatter(false));
        data.setValueTextSize(8f);
        // 2 x (0.35 bar + 0.1 space) + 0.1 group space: each row fills one x unit from 0
        data.setBarWidth(0.35f);

        XAxis xAxis = barChart2.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xlabels));
        xAxis.setCenterAxisLabels(true);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        // For example, 4 labels give an axis from 0 to 4, one unit per row, with centred labels in
        // the middle of each unit.
        xAxis.setAxisMaximum(xlabels.size());
        barChart2.getAxisLeft().setAxisMinimum(0f);
        setLegend(barChart2, label1, color1, label2, color2);
        barChart2.setData(data);
        // groupBars places both sets by index from x = 0, so rows line up with the axis range set
        // above regardless of the entries' own x values.
        barChart2.groupBars(0f, 0.1f, 0.1f);
        barChart2.invalidate();
    }

    private void prepare(BarChart barChart) {
        barChart.clear();
        // The chart must already be in a layout, because the height and width are written into its
        // existing LayoutParams.
        ViewGroup.LayoutParams params = barChart.getLayoutParams();
        // Both charts take their height from growthEntries, so they line up row for row. The
        // grouped chart's own entry count is not used.
        params.height = growthEntries.size() * ROW_HEIGHT;
        params.width = barWidth;
        barChart.setLayoutParams(params);
        barChart.setTouchEnabled(touchEnabled);
        barChart.setDrawValueAboveBar(true);
        barChart.getAxisLeft().setDrawLabels(false);
        barChart.getAxisRight().setDrawLabels(false);
        barChart.getDescription().setEnabled(false);
        barChart.animateXY(1500, 1500);
    }

    private void setLegend(BarChart barChart, String labelA, int colorA, String labelB, int colorB) {
        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setCustom(new LegendEntry[]{
                new LegendEntry(labelA, Legend.LegendForm.SQUARE, 10f, 2f, null, colorA),
                new LegendEntry(labelB, Legend.LegendForm.SQUARE, 10f, 2f, null, colorB)});
        // The extra bottom offset gives the bottom-centred legend room below the axis labels.
        barChart.setExtraBottomOffset(17f);
    }
}
