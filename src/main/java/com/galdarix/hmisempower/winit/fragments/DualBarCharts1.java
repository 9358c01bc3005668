/*
 * Builds two linked bar charts from supplied entries and x-axis labels. The first has one series,
 * colours each bar by the sign of its value and labels values as whole percentages. The second has
 * two grouped series and is drawn by a custom renderer that also receives per-group percentages.
 * Callers construct it with both charts and the labels, fill the data through setBarChart1 and
 * setBarChart2, optionally set the first chart's x-axis maximum and the touch flag, then call
 * createDualBarCharts. setBarChart1 must run first because both charts take their height from the
 * first entry list. setScroll makes each chart forward pinch-zoom gestures to the other.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.galdarix.hmisempower.winit.President.CustomHorizonatalOneSideBCRenderer;
import com.galdarix.hmisempower.winit.President.CustomHorizontalBarChartRenderer;

import java.util.ArrayList;
import java.util.List;

class DualBarCharts1 {

    public int barColor1;
    public int barColor2;
    public int barColor4;
    public String label1;
    public String label2;
    public String label3;
    public String label4;
    public int growthColor;
    public int degrowthColor;
    public ArrayList<BarEntry> barEntries1;
    public ArrayList<BarEntry> barEntries2;
    public ArrayList<BarEntry> barEntries3;
    public BarChart barChart1;
    public BarChart barChart2;
    public ArrayList<Integer> barPercentage;
    private final List<String> xlabels;
    /**
     * X-axis maximum for the first chart only; it stays 0 unless setAxisMaximum runs before
     * createDualBarCharts.
     */
    private float setAxisMaximumBC1 = 0;
    /**
     * Applied to both charts when they are built; the second chart still switches touch off
     * whenever it pads with empty groups.
     */
    boolean setTouchEnabled = true;
    Context context;

    /**
     * Only stores references, and nothing is drawn until createDualBarCharts. The first chart
     * shifts xlabels by one slot, while the second uses it as is.
     */
    public DualBarCharts1(Context context, BarChart barChart1, BarChart barChart2, List<String> xlabels) {
        this.context = context;
        this.barChart1 = barChart1;
        this.barChart2 = barChart2;
        this.xlabels = xlabels;

    }

    /**
     * growthColor goes to entries with y >= 0 and degrowthColor to negative ones; label1 and
     * label2 name those two colours in the legend.
     */
    public void setBarChart1(ArrayList<BarEntry> barEntries1, String label1, String label2, int growthColor, int degrowthColor) {
        this.barEntries1 = barEntries1;
        this.label1 = label1;
        this.label2 = label2;
        this.growthColor = growthColor;
        this.degrowthColor = degrowthColor;
    }

    /**
     * barEntries3 becomes the first series, in barColor2 under label3, and barEntries2 the second,
     * in barColor1 under label4; barPercentage is passed to the renderer.
     */
    public void setBarChart2(ArrayList<BarEntry> barEntries2, ArrayList<BarEntry> barEntries3, String label3, String label4, int barColor1, int barColor2, ArrayList<Integer> barPercentage) {
        this.barEntries2 = barEntries2;
        this.barEntries3 = barEntries3;
        this.label3 = label3;
        this.label4 = label4;
        this.barColor1 = barColor1;
        this.barColor2 = barColor2;
        this.barPercentage = barPercentage;
    }

    /**
     * Reads only the stored fields, so both setters must be called first; calling it again clears
     * and rebuilds each chart.
     */
    public void createDualBarCharts() {
        barChart1(barChart1);
        barChart2(barChart2);
    }

    /**
     * Each chart gets a listener that forwards its scale gesture to the other chart; only scaling
     * is passed on, not translation.
     */
    public void setScroll() {
        barChart1.setOnChartGestureListener(new SyncChartGesture(barChart2));
        barChart2.setOnChartGestureListener(new SyncChartGesture(barChart1));
    }

    public void setAxisMaximum(float maxY) {
        this.setAxisMaximumBC1 = maxY;
    }

    public void setTouchEnabled(boolean setTouchEnabled) {
        this.setTouchEnabled = setTouchEnabled;
    }

    private void barChart1(BarChart barChart) {
        // Clearing first drops any earlier data, so a rebuild starts fresh.
        barChart.clear();
        barChart.animateXY(1500, 1500);
        CustomHorizontalBarChartRenderer barChartRender = new CustomHorizontalBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler());
        barChartRender.setRadius(20);
        // The height grows linearly with the bar count through calculateBarHieght, so 4 entries
        // give 800 pixels. The cast requires the chart's parent to be a LinearLayout, otherwise it
        // throws ClassCastException.
        ViewGroup.LayoutParams params = barChart.getLayoutParams();
        ((LinearLayout.LayoutParams) params).height = calculateBarHieght(barEntries1.size());
        barChart.setLayoutParams(params);
        barChart.setRenderer(barChartRender);
        barChart.setTouchEnabled(setTouchEnabled);

        List<Integer> barColor = new ArrayList<>();
        // The leading empty label shifts every name by one index, so an entry at x = 1 shows the
        // first of xlabels and x = 0 shows nothing.
        ArrayList<String> axisLable = new ArrayList<>();
        axisLable.add("");
        axisLable.addAll(xlabels);

        // One colour per entry, in entry order, with zero counted as growth: y values 5, 0 and -3
        // give growth, growth and degrowth.
        for (int i = 0; i < barEntries1.size(); i++) {
            if (barEntries1.get( i ).getY() >= 0){
                barColor.add(growthColor);
            }else {
                barColor.add(degrowthColor);
            }
        }

        String[] xAxisLabel = axisLable.toArray(new String[0]);
        BarDataSet barDataSet = new BarDataSet(barEntries1, "Bar Data");
        barDataSet.setColors(barColor);
        barDataSet.setValueTextColor(Color.BLACK);
        barDataSet.setValueTextSize(8);
        // The cast truncates toward zero instead of rounding, so 12.9 shows as 12% and -3.7 as
        // -3%.
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) value + "%";
            }
        });

        BarData barData = new BarData(barDataSet);

        // Only the right value axis is shown, with its line but no labels or grid.
        YAxis yAxis = barChart.getAxisRight();
        yAxis.setEnabled(true);
        yAxis.setDrawLabels(false);
        yAxis.setDrawAxisLine(true);
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawGridLines(false);

        YAxis yAxisLeft = barChart.getAxisLeft();
        yAxisLeft.setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));
        xAxis.setTextColor(Color.BLACK);

        barChart.setDrawValueAboveBar(false);
        barDataSet.setDrawValues(true);

        Legend legend = barChart.getLegend();
        legend.setWordWrapEnabled(true);
        legend.setYOffset(7f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        // A custom legend replaces the generated one so it names the two sign colours instead of
        // the single data set, with the degrowth entry listed first.
        List<LegendEntry> legendEntries = new ArrayList<>();
        LegendEntry legendEntry = new LegendEntry(label2, Legend.LegendForm.SQUARE, 10f, 2f, null, degrowthColor);
        legendEntries.add(legendEntry);
        legendEntry = new LegendEntry(label1, Legend.LegendForm.SQUARE, 10f, 2f, null, growthColor);
        legendEntries.add(legendEntry);
        LegendEntry[] mLegendEntries = legendEntries.toArray(new LegendEntry[0]);
        legend.setCustom(mLegendEntries);
        legend.setTextSize(8f);

        // Takes the value from setAxisMaximum; the default is 0.
        xAxis.setAxisMaximum(setAxisMaximumBC1);

        barChart.setDragEnabled(true);

        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setExtraBottomOffset(17f);

        barChart.setData(barData);
        barChart.getDescription().setEnabled(false);
        // Replaces the 0 minimum set earlier and leaves half a slot before the first index.
        barChart.getXAxis().setAxisMinimum(0.5f);

        barChart.animate();

    }

    /**
     * Also sizes itself from the first chart's entry count, so both charts get the same height.
     */
    private void barChart2(BarChart barChart) {
        barChart.clear();
        barChart.animateXY(1500, 1500);
        // Left, top, right and bottom extra offsets; the 17 at the bottom matches the first
        // chart's extra bottom offset.
        barChart.setExtraOffsets(0f, 0f, 20f, 17f);
        barChart.setTouchEnabled(setTouchEnabled);

        ViewGroup.LayoutParams params = barChart.getLayoutParams();
        ((LinearLayout.LayoutParams) params).height = calculateBarHieght(barEntries1.size());
        barChart.setLayoutParams(params);

        CustomHorizonatalOneSideBCRenderer barChartRender = new CustomHorizonatalOneSideBCRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler());
        barChartRender.setRadius(20);
        // The percentages and the Context are handed to the renderer before setRenderer, so they
        // are present for the first draw.
        barChartRender.setGroupPercentage(barPercentage);
        barChartRender.setContext(context);
        barChartRender.textNeededBarPosition(1);
        barChart.setRenderer(barChartRender);


        String[] stringsForXAxisValues = xlabels.toArray(new String[0]);
        BarDataSet barDataSet1 = new BarDataSet(barEntries3, label3);
        barDataSet1.setColor(barColor2);


        BarDataSet barDataSet2 = new BarDataSet(barEntries2, label4);
        barDataSet2.setColor(barColor1);

        // The order in BarData sets the order of bars inside each group: the barEntries3 series
        // comes first, then barEntries2.
        BarData groupData = new BarData(barDataSet1, barDataSet2);

        groupData.setValueTextSize(10f);
        groupData.setBarWidth(.35f);

        groupData.setValueTextColor(Color.BLACK);
        groupData.setValueTypeface(Typeface.DEFAULT_BOLD);
        // Counted before any padding, and taken from the first series only.
        int barDataSetCount = barDataSet1.getEntryCount();
        // pad the chart with empty entries so at least five groups are shown
        int graphCount = 5;
            // For example, 3 real groups give listSize 2. With 5 or more groups listSize is zero
            // or negative, and sampleSize stays 0 so no padding is added.
            int listSize = (graphCount - barDataSetCount);

            int sampleSize = 0;
            if (barDataSetCount < graphCount)
                sampleSize = listSize;
            else
                sampleSize = 0;

            for (int i = 0; i < sampleSize; i++) {

                // Padding entries have y 0, so the formatters below show no text for them. For 3
                // real groups they sit at x = 4 and 5.
                BarEntry dummyBarEntrie = new BarEntry(barDataSetCount + 1 + i, 0f);
                barDataSet1.addEntry(dummyBarEntrie);
                barDataSet2.addEntry(dummyBarEntrie);
                // Padding overrides the touch flag and disables touch for this chart.
                barChart.setTouchEnabled(false);
            }

        // Zero and negative values get an empty label, which hides the padding bars' text;
        // positive values are truncated, so 7.8 shows 7.
        barDataSet1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value > 0f)
                    return "" + (int) value;
                else
                    return "";
            }
        });
        barDataSet2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value > 0f)
                    return "" + (int) value;
                else
                    return "";
            }
        });

        Legend legend = barChart.getLegend();
        legend.setWordWrapEnabled(true);
        legend.setYOffset(7f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        // The legend follows the series order: label3 in barColor2, then label4 in barColor1.
        List<LegendEntry> legendEntries = new ArrayList<>();
        LegendEntry legendEntry = new LegendEntry(label3, Legend.LegendForm.SQUARE, 10f, 2f, null, barColor2);
        legendEntries.add(legendEntry);
        legendEntry = new LegendEntry(label4, Legend.LegendForm.SQUARE, 10f, 2f, null, barColor1);
        legendEntries.add(legendEntry);
        LegendEntry[] mLegendEntries = legendEntries.toArray(new LegendEntry[0]);
        legend.setCustom(mLegendEntries);
        legend.setTextSize(8f);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(stringsForXAxisValues));
        // Centred labels sit in the middle of each group once groupBars lays out groups one unit
        // wide from x = 0.
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularityEnabled(true);// to remove duplicates
        xAxis.setDrawGridLines(false);
        if (barEntries2.size() < 8) {
            xAxis.setAxisMaximum(barEntries2.size());
        } else {
            xAxis.setAxisMaximum(barEntries2.size());
        }


        // The left axis is hidden but fixed at 0 so bars start from zero; the right axis shows
        // only its line.
        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setAxisMinimum(0f);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setTextColor(Color.BLACK);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawLabels(false);
        yAxis.setDrawAxisLine(false);

        YAxis yAxisRight = barChart.getAxisRight();
        yAxisRight.setDrawLabels(false);
        yAxisRight.setDrawAxisLine(true);
        yAxisRight.setAxisMinimum(0f);
        yAxisRight.setDrawGridLines(false);


        // Data must be set before groupBars, which repositions the entries already in the chart.
        barChart.setData(groupData);
        barChart.getDescription().setEnabled(false);
        // The minimum is applied again after setData, matching the x = 0 start passed to
        // groupBars.
        barChart.getXAxis().setAxisMinimum(0);

        barChart.animate();
        barChart.setDragEnabled(true);
        // With bar width 0.35, bar space 0.1 and group space 0.1, each group spans (0.35 + 0.1) ×
        // 2 + 0.1 = 1.0. That matches granularity 1, so group i covers x from i to i + 1.
        float groupSpace = 0.1f;
        float barSpace = 0.1f;
        barChart.groupBars(0f, groupSpace, barSpace);

        barChart.setDrawValueAboveBar(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setHighlightPerTapEnabled(false);

        // Redraws with the grouped positions in place.
        barChart.invalidate();
    }

    /**
     * 200 pixels per entry with no lower or upper bound, so an empty list gives height 0.
     */
    private int calculateBarHieght(int barEntries) {
        int barHieght = (barEntries)*200;
        return barHieght;
    }

    /**
     * Forwards pinch scaling from the chart it listens on to SyncChart, centred on the touch
     * point; every other callback does nothing.
     */
    private static class SyncChartGesture implements OnChartGestureListener {
        private BarChart SyncChart;

        private SyncChartGesture(BarChart chart) {
            SyncChart = chart;
        }

        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartLongPressed(MotionEvent me) {

        }

        @Override
        public void onChartDoubleTapped(MotionEvent me) {

        }

        @Override
        public void onChartSingleTapped(MotionEvent me) {

        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            // The touch coordinates come from the listened chart and are used unchanged as the
            // zoom centre on SyncChart.
            SyncChart.zoom(scaleX, scaleY, me.getX(), me.getY());
        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {

        }
    }

}
