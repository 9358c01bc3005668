/*
 * Holds one sub-category row whose target, achievement and percentage values are doubles, so they
 * arrive as numbers and read 0.0 when a key is absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class PerformanceReportSubCat {
    @SerializedName("SubCategory")
    public String subCategory;
    @SerializedName("Title")
    public String title;
    @SerializedName("TargetCM")
     public double targetCM=0.0;
    @SerializedName("AchCM")
    public double achCM=0.0;
    @SerializedName("AchLYCM")
    public double achLYCM=0.0;
    @SerializedName("AchCMPerc")
    public double achCMPerc = 0.0;


}
