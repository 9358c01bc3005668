/*
 * Holds one incentive summary that Gson reads, with target, achievement and percentage kept as
 * text and a list of sub-category rows.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Incentive {
    @SerializedName("Title")
    public String title;
    @SerializedName("Ach")
    public String ach;
    @SerializedName("Target")
    public String target;
    @SerializedName("AchPerc")
    public String achPerc;
    public String month		 = "";
    @SerializedName("Incentives")
    public String incentives;
    @SerializedName("IncentiveSubCats")
    public ArrayList<IncentiveSubCats> incentiveSubCats;
}
