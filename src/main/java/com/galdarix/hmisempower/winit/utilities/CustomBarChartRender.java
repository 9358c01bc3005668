/*
 * Replaces drawDataSet so that each entry is painted as one rounded rectangle in that entry's own
 * colour, using the rectangle that getBarRect returns. setRadius sets the corner radius for the
 * next draw. Until it is called, mRadius is 0 and the corners are square.
 */
package com.galdarix.hmisempower.winit.utilities;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the bars of a bar chart with rounded corners of the given radius in pixels.
 */
public class CustomBarChartRender extends BarChartRenderer {

    private int mRadius;

    public CustomBarChartRender(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setRadius(int mRadius) {
        this.mRadius = mRadius;
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            // The colour is taken by entry index, so each bar can differ within one data set.
            mRenderPaint.setColor(dataSet.getColor(j));
            c.drawRoundRect(getBarRect(dataSet, dataSet.getEntryForIndex(j)), mRadius, mRadius, mRenderPaint);
        }
    }
}
