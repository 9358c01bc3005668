/*
 * Punch-in dashboard response with seven lists that Gson fills by key, each null when its key is
 * missing.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RTPunchINDashboardDo {

    @SerializedName("training")
    public ArrayList<Training> training;

    @SerializedName("DisplayPerformances")
    public ArrayList<DisplayPerformances> displayPerformances;

    @SerializedName("PerformanceReports")
    public ArrayList<PerformanceReport> performanceReports;

    @SerializedName("PerformanceReportsDisplay")
    public ArrayList<PerformanceReport> performanceReportsDisplay;

    @SerializedName("zeroSellOut")
    public ArrayList<ZeroSellOut> zeroSellOut;

    /**
     * Here the field names differ from their keys: displayCountspunchin reads DisplayCounts and
     * selloutrts reads Sellouts, and the key strings alone decide the JSON names.
     */
    @SerializedName("DisplayCounts")
    public ArrayList<DisplayCounts> displayCountspunchin;

    @SerializedName("Sellouts")
    public ArrayList<SelloutRT> selloutrts;

}
