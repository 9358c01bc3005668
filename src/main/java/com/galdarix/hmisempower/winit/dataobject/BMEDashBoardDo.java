/*
 * Gson model of a dashboard: team, summaries, performance and display reports, PJP performances
 * and training. Each JSON array fills its own typed list, and a list stays null when its key is
 * absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BMEDashBoardDo {

    @SerializedName("myTeam")
    public ArrayList<MyTeamBME> myTeam;
    @SerializedName("Summaries")
    public ArrayList<SummaryBME> summaries;
    @SerializedName("PerformanceReports")
    public ArrayList<PerformanceReportBME> performanceReports;
    /**
     * Uses the same PerformanceReportBME type as PerformanceReports but is filled from a separate
     * key.
     */
    @SerializedName("PerformanceReportsDisplay")
    public ArrayList<PerformanceReportBME> performanceReportsDisplay;
    @SerializedName("DisplayPerformances")
    public ArrayList<DisplayPerformances> displayPerformances;
    @SerializedName("PJPPerformances")
    public ArrayList<PJPPerformanceBME> pJPPerformances;
    @SerializedName("training")
    public ArrayList<TrainingBMEDO> training;

}
