/*
 * Gson binding for the merchandise dashboard. The share, display, performance, PJP and summary
 * sections each arrive as lists, except POSMPerformances, which is a single object.
 * PerformanceReports and PerformanceReportsDisplay use the same row type. No field has an
 * initializer, so any section missing from the JSON stays null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MerchandiseDashBoardDO extends BaseObject {
    @SerializedName("SharePercentages")
    public ArrayList<SharePercentage> sharePercentages;

    @SerializedName("DisplayPerformances")
    public ArrayList<DisplayPerformances> displayperformances;

    @SerializedName("DisplayCountMERCs")
    public ArrayList<DisplayCounts> displaycounts;

    @SerializedName("PerformanceReports")
    public ArrayList<PerformanceReports> performancereports;

    @SerializedName("PerformanceReportsDisplay")
    public ArrayList<PerformanceReports> PerformanceReportsDisplay;

    @SerializedName("POSMPerformances")
    public POSMPerformances posmPerformances;

    @SerializedName("PJPPerformances")
    public ArrayList<PJPPerformances> pjpPerformances;

    @SerializedName("Summaries")
    public ArrayList<SummariesNew> summaries;
}
