// Stand-in for MPAndroidChart (com.github.mikephil.charting): the kinds of gesture a chart reports to its gesture listener.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {

    /**
     * Lacks the library's X_ZOOM, Y_ZOOM and ROTATE.
     */
    public enum ChartGesture {
        NONE,
        DRAG,
        PINCH_ZOOM,
        SINGLE_TAP,
        DOUBLE_TAP,
        LONG_PRESS,
        FLING
    }
}
