// Stand-in for MPAndroidChart (com.github.mikephil.charting): maps values to pixels: the x range onto the content's width and the y
// range onto its height, upwards; a horizontal chart turns this a quarter, x downwards and y to the right.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    private final boolean horizontal;
    private float xMin, xRange = 1f, yMin, yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler, boolean horizontal) {
        mViewPortHandler = viewPortHandler;
        this.horizontal = horizontal;
    }

    public void prepareMatrixValuePx(float xMin, float xRange, float yMin, float yRange) {
        this.xMin = xMin;
        // A zero range counts as 1 here; the library uses scale 0 instead.
        this.xRange = xRange == 0f ? 1f : xRange;
        this.yMin = yMin;
        this.yRange = yRange == 0f ? 1f : yRange;
    }

    /** Turns pairs of values (x, y, x, y, ...) into pixels in place. */
    public void pointValuesToPixel(float[] pts) {
        // Zoom and pan are ignored, unlike the library.
        RectF c = mViewPortHandler.getContentRect();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            float fx = (pts[i] - xMin) / xRange;
            float fy = (pts[i + 1] - yMin) / yRange;
            if (horizontal) {
                pts[i] = c.left + fy * c.width();
                pts[i + 1] = c.top + fx * c.height();
            } else {
                pts[i] = c.left + fx * c.width();
                pts[i + 1] = c.bottom - fy * c.height();
            }
        }
    }

    /** Turns a rectangle in values (left, top as x and y of one corner, right, bottom of the other) into pixels. */
    public void rectValueToPixel(RectF r) {
        float[] pts = {r.left, r.top, r.right, r.bottom};
        pointValuesToPixel(pts);
        r.set(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]), Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]));
    }
}
