// Stand-in for MPAndroidChart (com.github.mikephil.charting): ready colour lists for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /**
     * These four differ from the library's list.
     */
    public static final int[] MATERIAL_COLORS = {
            Color.rgb(38, 166, 154), Color.rgb(239, 83, 80), Color.rgb(255, 202, 40), Color.rgb(66, 165, 245)
    };

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
