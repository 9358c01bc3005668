/*
 * The three setDetails methods store a series' entries, label and colour in parallel arrays at
 * index 0, 1 or 2. createBarChart builds one BarDataSet per index, a custom legend from the same
 * labels and colours, and an x axis labelled from xlabels, then groups the bars. A
 * PercentageRenderer installed on the chart draws each group's percentage after the normal bar
 * values. A series whose setter was never called leaves its slot null.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws three series as groups of three bars, one group per x label, with the group's percentage
 * written above it. Call setDetails1, setDetails2 and setDetails3 before createBarChart.
 */
public class TripleBarChart {

    private final BarChart barChart;
    private final List<String> xlabels;
    private final List<Integer> percentages;
    /**
     * Slot i of entries, labels and colors together describe series i, for i from 0 to 2.
     */
    private final ArrayList<BarEntry>[] entries = new ArrayList[3];
    private final String[] labels = new String[3];
    private final int[] colors = new int[3];

    public TripleBarChart(BarChart barChart, List<String> xlabels, List<Integer> percentages) {
        this.barChart = barChart;
        this.xlabels = xlabels;
        this.percentages = percentages;
    }

    public void setDetails1(ArrayList<BarEntry> barEntries, String label, int color) {
        setDetails(0, barEntries, label, color);
    }

    public void setDetails2(ArrayList<BarEntry> barEntries, String label, int color) {
        setDetails(1, barEntries, label, color);
    }

    public void setDetails3(ArrayList<BarEntry> barEntries, String label, int color) {
        setDetails(2, barEntries, label, color);
    }

    /**
     * Calling a setter again for the same series replaces the earlier values.
     */
    private void setDetails(int series, ArrayList<BarEntry> barEntries, String label, int color) {
        entries[series] = barEntries;
        labels[series] = label;
        colors[series] = color;
    }

    public void createBarChart() {
        // Drops any earlier data, so calling createBarChart again rebuilds the chart from scratch.
        barChart.clear();
        barChart.animateXY(1500, 1500);
        // The renderer keeps the same percentages list (one value per group, in x order) and reads
        // it at draw time, so later changes to the list show on the next redraw.
        barChart.setRenderer(new PercentageRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler(), percentages));

        BarData groupData = new BarData();
        List<LegendEntry> legendEntries = new ArrayList<>();
        // Always exactly three data sets, one per slot.
        for (int i = 0; i < 3; i++) {
            BarDataSet barDataSet = new BarDataSet(entries[i], labels[i]);
            barDataSet.setColor(colors[i]);
            barDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Zero and negative bars get no label, and positive values are truncated, so
                    // 12.8 shows as 12.
                    return value > 0f ? "" + (int) value : "";
                }
            });
            groupData.addDataSet(barDataSet);
            // The custom legend lists the series in slot order with each slot's colour; 10 is the
            // form size and 2 the form line width.
            legendEntries.add(new LegendEntry(labels[i], Legend.LegendForm.SQUARE, 10f, 2f, null, colors[i]));
        }
        groupData.setValueTextSize(8f);
        groupData.setValueTextColor(Color.BLACK);
        // Three bars of 0.25 with 0.02 between them and 0.19 between groups fill one x unit.
        groupData.setBarWidth(0.25f);

        Legend legend = barChart.getLegend();
        legend.setWordWrapEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setCustom(legendEntries);

        XAxis xAxis = barChart.getXAxis();
        // Labels are looked up by x index; with centred labels, each label sits under the middle
        // of its group.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xlabels.toArray(new String[0])));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMinimum(0f);
        // The axis runs from 0 to the label count, so each group's one-unit span fits exactly,
        // matching groupBars starting at 0.
        xAxis.setAxisMaximum(xlabels.size());

        barChart.getAxisLeft().setAxisMinimum(0f);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.getDescription().setEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        // Taps neither zoom nor highlight bars.
        barChart.setHighlightPerTapEnabled(false);

        barChart.setData(groupData);
        // Works on the chart's current data, so setData must come first. Each group spans (0.25 +
        // 0.02) × 3 + 0.19 = 1.0, so group j covers x from j to j + 1.
        barChart.groupBars(0f, 0.19f, 0.02f);
        barChart.invalidate();
    }

    /**
     * Draws the bars and their values, then each group's percentage above its tallest bar.
     */
    private static class PercentageRenderer extends BarChartRenderer {
        private final List<Integer> percentages;

        PercentageRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler, List<Integer> percentages) {
            super(chart, animator, viewPortHandler);
            this.percentages = percentages;
        }

        @Override
        public void drawValues(Canvas c) {
            // The normal bar values are drawn first, and the percentage text is drawn over them.
            super.drawValues(c);
            BarData data = mChart.getBarData();
            if (data == null) {
                return;
            }
            // The percentage sits one and a half value-text heights above the group, which clears
            // the bars' own value labels.
            float gap = mValuePaint.getTextSize() * 1.5f;
            // getEntryForIndex(j) needs an entry at index j in every series, so percentages should
            // not be longer than the shortest series.
            for (int j = 0; j < percentages.size(); j++) {
                RectF group = null;
                for (int i = 0; i < data.getDataSetCount(); i++) {
                    IBarDataSet set = data.getDataSetByIndex(i);
                    RectF bar = getBarRect(set, set.getEntryForIndex(j));
                    if (group == null) {
                        group = new RectF(bar);
                    } else {
                        // The union of the group's bar rectangles has the tallest bar's top and is
                        // centred on the group.
                        group.union(bar);
                    }
                }
                // A percentage of 45 is drawn as "45%" in black, centred over its group.
                drawValue(c, percentages.get(j) + "%", group.centerX(), group.top - gap, Color.BLACK);
            }
        }
    }
}
