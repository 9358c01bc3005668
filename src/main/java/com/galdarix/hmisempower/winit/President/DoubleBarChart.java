/*
 * Collects the chart, the labels, the percentages, two entry lists and their names and colours
 * through constructors and setters, then builds the chart from them in createBarChart. That call
 * clears the chart and installs an AboveAndCurveCustomBarChart renderer, giving it index 1 (the
 * second series) as the bars that carry the percentages. It then sets the value format, the x axis
 * and the grouping, and animates. Setters take effect only on the next createBarChart call. Both
 * entry lists must be set before it, through the five-argument constructor or through setDetails1
 * and setDetails2.
 */
package com.galdarix.hmisempower.winit.President;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;

/**
 * Draws two series side by side, one group a label: the entries at index i of both series form
 * group i, named by the label at index i, with the percentage at index i written above its second
 * bar. Growth percentages get an up or down arrow by default; achievement percentages do not.
 */
public class DoubleBarChart {

    private final BarChart barChart;
    private final ArrayList<String> labels;
    private final ArrayList<Integer> percentage;
    private ArrayList<BarEntry> entries1, entries2;
    /**
     * Empty legend names and blue and green bars are used unless setDetails1, setDetails2 or
     * setbarDetails replace them.
     */
    private String label1 = "", label2 = "";
    private int color1 = Color.BLUE, color2 = Color.GREEN;
    private boolean valueSelected;
    private boolean aboveImageEnable;
    /**
     * Null keeps the renderer's own text colour. Only a colour that was set is passed on.
     */
    private Integer aboveTextColor;
    private float labelRotationAngle;

    public DoubleBarChart(BarChart barChart, ArrayList<String> labels, ArrayList<Integer> percentage) {
        this(barChart, labels, percentage, false);
    }

    /** With achievement true the percentages are achievement, not growth, and show no arrow. */
    public DoubleBarChart(BarChart barChart, ArrayList<String> labels, ArrayList<Integer> percentage, boolean achievement) {
        this.barChart = barChart;
        this.labels = labels;
        this.percentage = percentage;
        this.aboveImageEnable = !achievement;
    }

    public DoubleBarChart(BarChart barChart, ArrayList<BarEntry> entries1, ArrayList<BarEntry> entries2, ArrayList<String> labels, ArrayList<Integer> percentage) {
        // Goes through the four-argument constructor with achievement set to false, so the arrows
        // are on.
        this(barChart, labels, percentage, false);
        this.entries1 = entries1;
        this.entries2 = entries2;
    }

    public void setDetails1(ArrayList<BarEntry> entries, String label, int color) {
        entries1 = entries;
        label1 = label;
        color1 = color;
    }

    public void setDetails2(ArrayList<BarEntry> entries, String label, int color) {
        entries2 = entries;
        label2 = label;
        color2 = color;
    }

    /**
     * Changes only the names and colours. The entry lists stay as they were.
     */
    public void setbarDetails(String label1, String label2, int color1, int color2) {
        this.label1 = label1;
        this.label2 = label2;
        this.color1 = color1;
        this.color2 = color2;
    }

    /** Value mode shows the bar values with one decimal, volume mode as whole numbers. */
    public void setValueSelected(boolean valueSelected) {
        this.valueSelected = valueSelected;
    }

    public void setAboveImageEnable(boolean aboveImageEnable) {
        this.aboveImageEnable = aboveImageEnable;
    }

    public void setAboveTextColor(int aboveTextColor) {
        this.aboveTextColor = aboveTextColor;
    }

    public void setLabelRotationAngle(int labelRotationAngle) {
        this.labelRotationAngle = labelRotationAngle;
    }

    public void createBarChart() {
        barChart.clear();
        AboveAndCurveCustomBarChart render = new AboveAndCurveCustomBarChart(barChart.getContext(), barChart,
                barChart.getAnimator(), barChart.getViewPortHandler(), percentage);
        // A new renderer is made on each call and configured before setRenderer installs it, so
        // each call picks up the current arrow and text colour settings.
        render.setRadius(20);
        render.textNeededBarPosition(1);
        render.disaplayImage(aboveImageEnable);
        if (aboveTextColor != null) {
            render.aboveValueTextColor(aboveTextColor);
        }
        barChart.setRenderer(render);

        BarDataSet set1 = new BarDataSet(entries1, label1);
        set1.setColor(color1);
        BarDataSet set2 = new BarDataSet(entries2, label2);
        set2.setColor(color2);
        BarData data = new BarData(set1, set2);
        data.setValueFormatter(SingleBarChart.valueFormatter(valueSelected));
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(8f);
        // 2 x (0.35 bar + 0.1 space) + 0.1 group space: each group fills one x unit from 0
        data.setBarWidth(0.35f);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(labelRotationAngle);
        // For example, 3 labels give an axis from 0 to 3 with groups at 0-1, 1-2 and 2-3.
        // setCenterAxisLabels puts each label in the middle of its group's unit.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(labels.size());
        barChart.getAxisLeft().setAxisMinimum(0f);
        barChart.getAxisRight().setEnabled(false);
        barChart.getDescription().setEnabled(false);
        // Values are drawn inside the bars. The extra top offset leaves room above the tallest
        // bar.
        barChart.setDrawValueAboveBar(false);
        barChart.setExtraTopOffset(20f);
        barChart.setData(data);
        // groupBars(fromX 0, groupSpace 0.1, barSpace 0.1) moves the entries of both sets to their
        // group's place by index, so the entries' own x values do not decide where the bars stand.
        barChart.groupBars(0f, 0.1f, 0.1f);
        barChart.animateY(1000);
        barChart.invalidate();
    }
}
