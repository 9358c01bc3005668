package com.galdarix.hmisempower.winit.fragments;

import com.galdarix.hmisempower.winit.President.DoubleBarChart;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;

/**
 * The two-series growth chart of the president dashboard, as DoubleBarChart draws it.
 */
class DoubleBarChartNew extends DoubleBarChart {

    /**
     * Passes the chart, labels and growth values straight to DoubleBarChart; this class adds no
     * drawing of its own.
     */
    DoubleBarChartNew(BarChart barChart, ArrayList<String> labels, ArrayList<Integer> growth) {
        super(barChart, labels, growth);
    }
}
