/*
 * Top-level dashboard response that Gson fills from eight JSON keys, each a list of section rows.
 * A missing key leaves its list null, so it must be checked before iterating.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RTDashboardDo  {


    @SerializedName("DisplayPerformances")
    public ArrayList<DisplayPerformances> displayPerformances;

    @SerializedName("myTeam")
    public ArrayList<MyTeamBME> myTeam;

    @SerializedName("Summaries")
    public ArrayList<Summary> summaries;

    @SerializedName("PJPPerformances")
    public ArrayList<PJPPerformance> pJPPerformances;

    @SerializedName("trainingcount")
    public ArrayList<Trainingcount> trainingcount;

    @SerializedName("training")
    public ArrayList<Training> training;

    /**
     * Both performance lists use the PerformanceReport element type and differ only by key.
     */
    @SerializedName("PerformanceReports")
    public ArrayList<PerformanceReport> performanceReports;

    @SerializedName("PerformanceReportsDisplay")
    public ArrayList<PerformanceReport> performanceReportsDisplay;


}
