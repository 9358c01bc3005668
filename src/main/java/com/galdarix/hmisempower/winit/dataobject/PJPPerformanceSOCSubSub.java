/*
 * Reads six JSON keys, from Header to TopOutletsPer, into String fields that stay null when a key
 * is missing, so callers must check for null before parsing.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class PJPPerformanceSOCSubSub {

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
