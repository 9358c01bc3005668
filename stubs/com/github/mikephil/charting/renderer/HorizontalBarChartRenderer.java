// Stand-in for MPAndroidChart (com.github.mikephil.charting): the bar renderer of a horizontal bar chart, whose
// transformer lays the bars along x downwards, growing to the right; a value is written beyond the bar's end
// (or just inside it).
package com.github.mikephil.charting.renderer;

import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class HorizontalBarChartRenderer extends BarChartRenderer {

    public HorizontalBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected float[] valuePosition(RectF bar, boolean positive, String text) {
        // The library's gap is a fixed 4.5 dp, not a third of the text size.
        float half = mValuePaint.measureText(text) / 2f;
        float gap = mValuePaint.getTextSize() / 3f;
        boolean outside = mChart.isDrawValueAboveBarEnabled();
        float x;
        if (positive) {
            x = outside ? bar.right + gap + half : bar.right - gap - half;
        } else {
            x = outside ? bar.left - gap - half : bar.left + gap + half;
        }
        return new float[]{x, bar.centerY() + mValuePaint.getTextSize() / 3f};
    }
}
