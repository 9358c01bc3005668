/*
 * Holds a titled report category with its sub-category rows and its target and achievement
 * figures, all read from JSON.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PerformanceReportBME{
    @SerializedName("Title")
    public String title;
    @SerializedName("Category")
    public String category;
    @SerializedName("Header")
    public String header;
    @SerializedName("PerformanceReportSubCats")
    public ArrayList<PerformanceReportSubCat> performanceReportSubCats;
    @SerializedName("TargetCM")
    public String targetCM;
    @SerializedName("AchCM")
    public String achCM;

    /**
     * Only the percentage is a double, and it starts at 0.0 when the key is missing; the other
     * figures stay text.
     */
    @SerializedName("AchCMPerc")
    public double achCMPerc=0.0;

    @SerializedName("AchLYCM")
    public String achLYCM;


}
