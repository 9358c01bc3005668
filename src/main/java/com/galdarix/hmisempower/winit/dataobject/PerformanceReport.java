/*
 * Holds a titled report category with its target and achievement figures as text, plus two
 * sub-category lists read from separate JSON keys.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PerformanceReport{
    @SerializedName("Title")
    public String title;
    @SerializedName("Category")
    public String category;
    @SerializedName("Header")
    public String header;
    @SerializedName("PerformanceReportSubCats")
    public ArrayList<PerformanceReportSubCat> performanceReportSubCats;
    /**
     * This is a second list of the same PerformanceReportSubCat type, bound to the
     * PerformanceReportZTSubCats key; it is null when that key is absent.
     */
    @SerializedName("PerformanceReportZTSubCats")
    public ArrayList<PerformanceReportSubCat> performanceReportztSubCats;
    @SerializedName("TargetCM")
    public String targetCM;
    @SerializedName("AchCM")
    public String achCM;
    @SerializedName("AchCMPerc")
    public String achCMPerc;
    @SerializedName("AchLYCM")
    public String achLYCM;


}
