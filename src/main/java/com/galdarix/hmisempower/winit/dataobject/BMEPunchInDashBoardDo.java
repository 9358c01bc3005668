/*
 * Gson model of a punch-in dashboard holding performance reports, display performances and counts,
 * training, sell-out and zero sell-out lists. Each list stays null when its key is absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BMEPunchInDashBoardDo {

    @SerializedName("PerformanceReports")
    public ArrayList<PerformanceReport> performanceReports;

    @SerializedName("PerformanceReportsDisplay")
    public ArrayList<PerformanceReport> performanceReportsDisplay;

    @SerializedName("DisplayPerformances")
    public ArrayList<DisplayPerformances> displayPerformances;

    /**
     * Reuses the DisplayCounts row type under the "DisplayCountBMEs" key.
     */
    @SerializedName("DisplayCountBMEs")
    public ArrayList<DisplayCounts> displayCountBMEs;
    @SerializedName("training")
    public ArrayList<TrainingBMEDO> training;
    @SerializedName("SelloutBMEs")
    public ArrayList<SelloutBME> selloutBMEs;
    @SerializedName("zeroSellOut")
    public ArrayList<ZeroSellOut> zeroSellOut;
}
