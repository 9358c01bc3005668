// Stand-in for MPAndroidChart (com.github.mikephil.charting): an axis: its range, step, labels and lines. The range is the data's
// unless a minimum or maximum is set.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private ValueFormatter valueFormatter;
    private float granularity = 1f;
    private boolean granularityEnabled;
    /**
     * The drawing settings below are only stored, as this stub draws no axis lines, grid lines or
     * labels.
     */
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private boolean centerAxisLabels;
    private boolean customMinimum;
    private boolean customMaximum;
    private float spaceMin;
    private float spaceMax;
    public float mAxisMinimum;
    public float mAxisMaximum;

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : new DefaultValueFormatter(0);
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setSpaceMax(float space) {
        spaceMax = space;
    }

    /** Takes the range of the data, less and more the spaces, where no minimum or maximum is set. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMinimum) {
            mAxisMinimum = dataMin - spaceMin;
        }
        if (!customMaximum) {
            mAxisMaximum = dataMax + spaceMax;
        }
        // An empty or inverted range is widened by 1 on one side here; the library widens an empty
        // one by 1 on both sides.
        if (mAxisMaximum <= mAxisMinimum) {
            if (!customMaximum) {
                mAxisMaximum = mAxisMinimum + 1f;
            } else if (!customMinimum) {
                mAxisMinimum = mAxisMaximum - 1f;
            }
        }
    }
}
