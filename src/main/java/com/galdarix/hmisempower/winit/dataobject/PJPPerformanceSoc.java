/*
 * Pairs a title with the PJPPerformanceSOCSubSub rows read from one JSON array; both stay null if
 * their keys are absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PJPPerformanceSoc  {

    @SerializedName("Title")
    public String title;

    @SerializedName("PJPPerformanceSOCSubSubs")
    public ArrayList<PJPPerformanceSOCSubSub> pJPPerformanceSOCSubSubs;
}
