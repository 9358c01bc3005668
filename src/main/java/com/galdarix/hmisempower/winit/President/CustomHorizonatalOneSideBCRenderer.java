/*
 * Extends CustomHorizontalBarChartRenderer. The parent draws each data set, then a rectangle in
 * the bar's colour is painted over the base end of every bar so that the base is square. After the
 * parent draws the values, the group percentages are written just past the end of each bar of one
 * chosen data set, with the text sized by screen density. Set the percentages and the data set
 * index before drawing. Without them nothing extra is written, and without a context the density
 * is taken as 1.
 */
package com.galdarix.hmisempower.winit.President;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

/**
 * Draws horizontal bars rounded at their far end only, the base side staying square, and writes
 * each group's percentage ("85%") after the bar of the data set at textNeededBarPosition.
 */
public class CustomHorizonatalOneSideBCRenderer extends CustomHorizontalBarChartRenderer {

    private ArrayList<Integer> groupPercentage;
    private Context context;
    private int textBarPosition = -1;
    /**
     * Kept separate from the chart's value paint, so its size and left alignment never change the
     * values the parent draws.
     */
    private final Paint percentagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomHorizonatalOneSideBCRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        percentagePaint.setColor(Color.BLACK);
        percentagePaint.setTextAlign(Paint.Align.LEFT);
    }

    /** One percentage a group, in the order of the entries. */
    public void setGroupPercentage(ArrayList<Integer> groupPercentage) {
        this.groupPercentage = groupPercentage;
    }

    /** The context whose screen density sizes the percentage text. */
    public void setContext(Context context) {
        this.context = context;
    }

    /** Index of the data set whose bars carry the percentages. */
    public void textNeededBarPosition(int position) {
        this.textBarPosition = position;
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        super.drawDataSet(c, dataSet, index);
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            BarEntry e = dataSet.getEntryForIndex(j);
            RectF bar = getBarRect(dataSet, e);
            // getColor(j) gives the entry's own colour, so the square patch matches bars that are
            // coloured one by one.
            mRenderPaint.setColor(dataSet.getColor(j));
            // square off the base, which lies on the left of a positive bar and the right of a negative one
            float base = Math.min(mRadius, bar.width());
            if (e.getY() >= 0f) {
                c.drawRect(bar.left, bar.top, bar.left + base, bar.bottom, mRenderPaint);
            } else {
                c.drawRect(bar.right - base, bar.top, bar.right, bar.bottom, mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        super.drawValues(c);
        BarData data = mChart.getBarData();
        // Any missing or out-of-range setting skips only the percentages. The parent has already
        // drawn the values.
        if (data == null || groupPercentage == null || textBarPosition < 0 || textBarPosition >= data.getDataSetCount()) {
            return;
        }
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        // For example, at density 2.0 the text is 20 px high and starts 8 px after the bar's end.
        percentagePaint.setTextSize(10f * density);
        IBarDataSet set = data.getDataSetByIndex(textBarPosition);
        // The loop stops at the shorter of the entry list and the percentage list, so extra
        // entries get no text.
        for (int j = 0; j < set.getEntryCount() && j < groupPercentage.size(); j++) {
            RectF bar = getBarRect(set, set.getEntryForIndex(j));
            // Moving the baseline a third of the text size below the bar's centre places the
            // digits roughly in the middle of the bar's height.
            c.drawText(groupPercentage.get(j) + "%", bar.right + 4f * density,
                    bar.centerY() + percentagePaint.getTextSize() / 3f, percentagePaint);
        }
    }
}
