/*
 * Maps one category's performance from JSON, reading Category into title and CompPerc and
 * TotalPerc as empty-default strings. One further percentage is read as a double. The nested
 * sub-category list stays null if absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DisplayPerform{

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
