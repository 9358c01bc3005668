/*
 * Matches DisplayPerform field for field: Category is read into title, the strings default to
 * empty, the double percentage defaults to 0, and the sub-category list stays null if absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DisplayPerformances{

 @SerializedName("Category")
 public String title = "";

 @SerializedName("CompPerc")
 public String compPerc = "";

 @SerializedName("TotalPerc")
 public String totalPerc = "";

 @SerializedName("HaierPerc")
 public double haierPerc;

 @SerializedName("DisplayPerformanceSubCats")
 public ArrayList<DisplayPerformanceSubCat> displayPerformanceSubCats;

}
