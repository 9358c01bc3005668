/*
 * Replaces the parent's data-set drawing with one rounded rectangle per entry in the entry's
 * colour, so nothing else the parent would draw for the set appears. The radius is read on every
 * draw, so setRadius takes effect at the next redraw.
 */
package com.galdarix.hmisempower.winit.President;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the bars of a horizontal bar chart with rounded corners of the given radius in pixels.
 */
public class CustomHorizontalBarChartRenderer extends HorizontalBarChartRenderer {

    /**
     * 0 until setRadius is called, which gives square corners.
     */
    protected int mRadius;

    public CustomHorizontalBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setRadius(int mRadius) {
        this.mRadius = mRadius;
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            mRenderPaint.setColor(dataSet.getColor(j));
            c.drawRoundRect(getBarRect(dataSet, dataSet.getEntryForIndex(j)), mRadius, mRadius, mRenderPaint);
        }
    }
}
