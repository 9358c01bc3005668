/*
 * Punch-in dashboard response with seven lists that Gson fills by key, each null when its key is
 * missing. It parallels RTPunchINDashboardDo but uses SOC-specific element types and reads counts
 * and sell-out from the DisplayCountSOCs and SelloutSOCs keys.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SOCPunchInDashBoardDo {


    @SerializedName("DisplayPerformances")
    public ArrayList<DisplayPerformances> displayPerformances;

    @SerializedName("PerformanceReports")
    public ArrayList<PerformanceReports> performanceReports;

    @SerializedName("PerformanceReportsDisplay")
    public ArrayList<PerformanceReports> performanceReportsDisplay;

    @SerializedName("training")
    public ArrayList<TrainingSOCDO> training;

    @SerializedName("zeroSellOut")
    public ArrayList<ZeroSellOut> zeroSellOut;

    @SerializedName("DisplayCountSOCs")
    public ArrayList<DisplayCountSOC> displayCountSOCs;

    @SerializedName("SelloutSOCs")
    public ArrayList<SelloutSOC> selloutSOCs;
}
