/*
 * Gathers the dashboard's sections, each a list that Gson reads from its own JSON key; a section
 * missing from the response stays null rather than empty, so readers must null-check before
 * iterating.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ISDDashBoardDo extends BaseObject {

    @SerializedName("PerformanceReports")
    public ArrayList<PerformanceReports> performancereports;

    /**
     * PerformanceReports and PerformanceReportsDisplay hold the same element type but come from
     * separate keys and are filled independently.
     */
    @SerializedName("PerformanceReportsDisplay")
    public ArrayList<PerformanceReports> performanceReportsDisplay;

    @SerializedName("StoreOpeningDays")
    public ArrayList<StoreOpeningDays> storeopeningdays;

    @SerializedName("zeroSellOut")
    public ArrayList<ZeroSellOut> zeroSellOut;

    @SerializedName("training")
    public ArrayList<Training1> training1;

    @SerializedName("attendanceSummary")
    public ArrayList<AttendanceSummary> attendanceSummary;

    @SerializedName("Summaries")
    public ArrayList<SummariesNew> summaries;

    @SerializedName("DisplayCounts")
    public ArrayList<DisplayCounts> displaycounts;

    @SerializedName("DisplayPerformances")
    public ArrayList<DisplayPerformances> displayperformances;

    @SerializedName("Incentives")
    public ArrayList<Incentives> incentives;

    /**
     * Training1 is a non-static inner class read from the lower-case "training" key; its Passed
     * value lands in the field passed1, and all three values stay text.
     */
    public class Training1 {
        @SerializedName("Passed")
        public String passed1;

        @SerializedName("Attempted")
        public String attempted;

        @SerializedName("ScorePerc")
        public String scorePerc;

    }
}
