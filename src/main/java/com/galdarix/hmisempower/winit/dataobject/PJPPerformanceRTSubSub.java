/*
 * Carries a header with planned and visited counts and top-outlet figures as raw strings. The
 * fields have no initializers, so any absent JSON key leaves null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class PJPPerformanceRTSubSub  {

    @SerializedName("Header")
    public String header;

    @SerializedName("Planned")
    public String planned;

    @SerializedName("Visited")
    public String visited;

    @SerializedName("VisitedPer")
    public String visitedPer;

    @SerializedName("TopOutlets")
    public String topOutlets;

    @SerializedName("TopOutletsPer")
    public String topOutletsPer;
}
