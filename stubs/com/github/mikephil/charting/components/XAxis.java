// Stand-in for MPAndroidChart (com.github.mikephil.charting): the x axis and where its labels go.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /**
     * Lacks TOP_INSIDE and BOTTOM_INSIDE, unlike MPAndroidChart.
     */
    public enum XAxisPosition {
        TOP,
        BOTTOM,
        BOTH_SIDED
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }
}
