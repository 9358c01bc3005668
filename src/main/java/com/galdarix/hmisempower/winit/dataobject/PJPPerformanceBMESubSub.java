/*
 * Holds one header's planned and visited counts, its visited percentage and its top-outlet
 * figures, all as strings copied unparsed from JSON.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class PJPPerformanceBMESubSub extends BaseObject {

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
