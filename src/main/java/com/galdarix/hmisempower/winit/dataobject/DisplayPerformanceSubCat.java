/*
 * Maps one sub-category row, reading the SubCategory key into title and keeping both percentages
 * as strings.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class DisplayPerformanceSubCat{

    @SerializedName("SubCategory")
    public String title;

 @SerializedName("CompPerc")
 public String compPerc;

 @SerializedName("HaierPerc")
 public String haierPerc;

}
