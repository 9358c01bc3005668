/*
 * Reads the same category keys as the other performance objects, but both percentages are strings
 * and nothing has a default, so missing keys leave null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DisplayPerformanceSOC {

    @SerializedName("Category")
    public String title;

 @SerializedName("CompPerc")
 public String compPerc;

 @SerializedName("HaierPerc")
 public String haierPerc;

 @SerializedName("DisplayPerformanceSubCats")
 public ArrayList<DisplayPerformanceSubCat> displayPerformanceSubCats;

}
