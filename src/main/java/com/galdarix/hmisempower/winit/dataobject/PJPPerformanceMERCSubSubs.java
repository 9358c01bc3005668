/*
 * Holds a header with planned, visited and top-outlet figures as text. Every field starts as an
 * empty string, so an absent JSON key leaves "" rather than null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class PJPPerformanceMERCSubSubs extends BaseObject {

    @SerializedName("Header")
    public String header ="";

    @SerializedName("Planned")
    public String planned ="";

    @SerializedName("Visited")
    public String visited ="";

    @SerializedName("VisitedPer")
    public String visitedPer ="";

    @SerializedName("TopOutlets")
    public String topOutlets ="";

    @SerializedName("TopOutletsPer")
    public String topOutletsPer ="";
}
