/*
 * Maps a category row with one percentage as a double and CompPerc as a string, plus a
 * sub-category list. The Category key fills title, and the list stays null if the key is missing.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DisplayPerformanceBME{

    @SerializedName("Category")
    public String title = "";

    @SerializedName("HaierPerc")
    public double haierPerc;

    @SerializedName("CompPerc")
    public String compPerc = "";

    @SerializedName("DisplayPerformanceSubCats")
    public ArrayList<DisplayPerformanceSubCat> displayPerformanceSubCats;

}
