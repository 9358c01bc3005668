/*
 * Maps a titled row with two string percentages and a nested list. The list is read from the
 * PerformanceReportZTSubCats key rather than from a key matching its field name, and every field
 * stays null if missing.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DisplayPerformancesZT {

 @SerializedName("Title")
 public String title;

 @SerializedName("CompPerc")
 public String compPerc;

 @SerializedName("HaierPerc")
 public String haierPerc;

 @SerializedName("PerformanceReportZTSubCats")
 public ArrayList<DisplayPerformanceZTSubCat> displayPerformanceZTSubCats;

}
