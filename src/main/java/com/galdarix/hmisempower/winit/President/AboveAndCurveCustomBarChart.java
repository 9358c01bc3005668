/*
 * Extends the rounded-bar renderer in two steps. drawDataSet lets the parent draw the bars and
 * then repaints each bar's lower half square. drawValues lets the parent draw its values and then
 * adds the percentage labels. percentage is read by index, so entry j of the chosen data set pairs
 * with percentage j, and entries beyond the shorter of the two get no label. The setters only
 * change fields that the next draw reads.
 */
package com.galdarix.hmisempower.winit.President;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

/**
 * Draws bars whose tops are curved with the given radius, and writes a percentage ("12%") above
 * each bar of the data set at textNeededBarPosition: green from 0 up and red below, unless a text
 * colour is given, with an up or down arrow image above it when displayImage is on.
 */
public class AboveAndCurveCustomBarChart extends CustomBarChartRender {

    private final Context context;
    private final ArrayList<Integer> percentage;
    /**
     * -1 means no data set is chosen, so drawValues adds nothing until textNeededBarPosition is
     * called.
     */
    private int textBarPosition = -1;
    private boolean displayImage = true;
    /**
     * Null means the colour is picked by the value's sign.
     */
    private Integer aboveValueTextColor;
    private final Paint abovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AboveAndCurveCustomBarChart(Context context, BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler, ArrayList<Integer> percentage) {
        super(chart, animator, viewPortHandler);
        this.context = context;
        this.percentage = percentage;
        abovePaint.setTextAlign(Paint.Align.CENTER);
        // 10 density-independent pixels; for example, density 2 gives 20 px text.
        abovePaint.setTextSize(10f * context.getResources().getDisplayMetrics().density);
    }

    /** Index of the data set whose bars carry the percentages. */
    public void textNeededBarPosition(int position) {
        this.textBarPosition = position;
    }

    public void disaplayImage(boolean displayImage) {
        this.displayImage = displayImage;
    }

    public void aboveValueTextColor(int color) {
        this.aboveValueTextColor = color;
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        super.drawDataSet(c, dataSet, index);
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            RectF bar = getBarRect(dataSet, dataSet.getEntryForIndex(j));
            // Uses the same per-entry colour as the bar, so the square patch blends in.
            mRenderPaint.setColor(dataSet.getColor(j));
            // only the top is curved: the lower half is drawn square again
            c.drawRect(bar.left, bar.centerY(), bar.right, bar.bottom, mRenderPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        super.drawValues(c);
        BarData data = mChart.getBarData();
        // Stops when there is no data, no list, or an index outside the data sets, which keeps
        // getDataSetByIndex below in range.
        if (data == null || percentage == null || textBarPosition < 0 || textBarPosition >= data.getDataSetCount()) {
            return;
        }
        IBarDataSet set = data.getDataSetByIndex(textBarPosition);
        float size = abovePaint.getTextSize();
        for (int j = 0; j < set.getEntryCount() && j < percentage.size(); j++) {
            int value = percentage.get(j);
            RectF bar = getBarRect(set, set.getEntryForIndex(j));
            // Baseline half a text height above the bar top; with size 20 and top 300, y is 290.
            float y = bar.top - size / 2f;
            if (aboveValueTextColor != null) {
                abovePaint.setColor(aboveValueTextColor);
            } else {
                // Zero counts as a rise, so it is drawn green with the up arrow.
                abovePaint.setColor(value >= 0 ? Color.parseColor("#50C327") : Color.parseColor("#CB2832"));
            }
            c.drawText(value + "%", bar.centerX(), y, abovePaint);
            if (displayImage) {
                Drawable arrow = ContextCompat.getDrawable(context, value >= 0 ? R.drawable.green_arrowup : R.drawable.red_arrowdown);
                if (arrow != null) {
                    int half = (int) (size / 2f);
                    // The arrow is a square of side 2 * half, centred on the bar. With size 20 and
                    // y 290: half is 10, top is 250 and bottom is 270, so the arrow sits above the
                    // text.
                    int top = (int) (y - size * 2f);
                    arrow.setBounds((int) bar.centerX() - half, top, (int) bar.centerX() + half, top + 2 * half);
                    arrow.draw(c);
                }
            }
        }
    }
}
