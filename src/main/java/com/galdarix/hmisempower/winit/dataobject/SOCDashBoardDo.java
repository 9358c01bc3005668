/*
 * Dashboard response with seven lists that Gson fills using key names also found in RTDashboardDo.
 * It uses its own element types for team, PJP, training and performance rows, and a missing key
 * leaves its list null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SOCDashBoardDo {

    @SerializedName("myTeam")
    public ArrayList<MyTeamDo> myTeam;
    @SerializedName("Summaries")
    public ArrayList<Summary> summaries;
    @SerializedName("PJPPerformances")
    public ArrayList<PJPPerformanceSoc> pJPPerformances;
    @SerializedName("DisplayPerformances")
    public ArrayList<DisplayPerformances> displayPerformances;
    @SerializedName("training")
    public ArrayList<TrainingSOCDO> training;
    @SerializedName("PerformanceReports")
    public ArrayList<PerformanceReports> performanceReports;
    @SerializedName("PerformanceReportsDisplay")
    public ArrayList<PerformanceReports> performanceReportsDisplay;


}
