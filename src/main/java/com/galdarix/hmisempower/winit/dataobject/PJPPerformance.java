/*
 * Holds a titled JSON block with two lists of PJPPerformanceRTSubSub rows, which are read from
 * separate keys but share one row type.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PJPPerformance   {

    @SerializedName("Title")
    public String title;

    @SerializedName("PJPPerformanceRTSubSubs")
    public ArrayList<PJPPerformanceRTSubSub> pJPPerformanceRTSubSubs;

    @SerializedName("PJPPerformanceZTSubSubs")
    public ArrayList<PJPPerformanceRTSubSub> pJPPerformanceZTSubSubs;
}
