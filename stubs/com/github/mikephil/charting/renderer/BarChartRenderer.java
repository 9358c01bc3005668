// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws each bar of each visible data set as a rectangle in the data
// set's colour for the entry, from 0 to its value (times the animation's y phase), and the values' texts above
// the bars (or inside their ends). Subclasses that draw bars otherwise override drawDataSet, and may take each
// bar's rectangle in pixels from getBarRect.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {

    protected BarDataProvider mChart;
    protected Paint mShadowPaint;
    protected Paint mBarBorderPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);
        mBarBorderPaint = new Paint();
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (set.isVisible()) {
                drawDataSet(c, set, i);
            }
        }
    }

    /**
     * Unlike the library, draws every entry: no clipping to the view port, shadows, borders or
     * stacks.
     */
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            mRenderPaint.setColor(dataSet.getColor(j));
            c.drawRect(getBarRect(dataSet, dataSet.getEntryForIndex(j)), mRenderPaint);
        }
    }

    /** The rectangle in pixels of one bar of the given data set. */
    protected RectF getBarRect(IBarDataSet dataSet, BarEntry e) {
        float half = mChart.getBarData().getBarWidth() / 2f;
        RectF r = new RectF(e.getX() - half, e.getY() * mAnimator.getPhaseY(), e.getX() + half, 0f);
        mChart.getTransformer(dataSet.getAxisDependency()).rectValueToPixel(r);
        return r;
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            // The library also skips values once entries reach its maximum visible count; this
            // does not.
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            mValuePaint.setTextSize(set.getValueTextSize() * Resources.getSystem().getDisplayMetrics().density);
            mValuePaint.setTypeface(set.getValueTypeface());
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                String text = set.getValueFormatter().getBarLabel(e);
                float[] at = valuePosition(getBarRect(set, e), e.getY() >= 0f, text);
                drawValue(c, text, at[0], at[1], set.getValueTextColor(j));
            }
        }
    }

    /** Where a bar's value text is centred: beyond the bar's end, or just inside it when values are not above bars. */
    protected float[] valuePosition(RectF bar, boolean positive, String text) {
        float size = mValuePaint.getTextSize();
        // The library offsets by 4.5 dp instead.
        float gap = size / 3f;
        boolean outside = mChart.isDrawValueAboveBarEnabled();
        float y;
        if (positive) {
            y = outside ? bar.top - gap : bar.top + size + gap;
        } else {
            y = outside ? bar.bottom + size + gap : bar.bottom - gap;
        }
        return new float[]{bar.centerX(), y};
    }
}
