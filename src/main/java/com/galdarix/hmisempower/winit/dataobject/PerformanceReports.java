/*
 * Holds one titled report category with a single sub-category list and its target and achievement
 * figures, all as text that Gson reads.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PerformanceReports {
    @SerializedName("Title")
    public String title;
    @SerializedName("Category")
    public String category;
    @SerializedName("Header")
    public String header;
    /**
     * This list is null, not empty, when the JSON omits its key, so loops over it need a null
     * check first.
     */
    @SerializedName("PerformanceReportSubCats")
    public ArrayList<PerformanceReportSubCat> performanceReportSubCats;
    @SerializedName("TargetCM")
    public String targetCM;
    @SerializedName("AchCM")
    public String achCM;
    @SerializedName("AchCMPerc")
    public String achCMPerc;
    @SerializedName("AchLYCM")
    public String achLYCM;


}
