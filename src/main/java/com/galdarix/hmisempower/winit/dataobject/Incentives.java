/*
 * Mirrors Incentive's Gson fields for one incentive total and adds arrIncentives, an unannotated
 * list of Incentive objects that starts null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Incentives {
    @SerializedName("Title")
    public String title;
    @SerializedName("Ach")
    public String ach;
    @SerializedName("Target")
    public String target;
    @SerializedName("AchPerc")
    public String achPerc;
    @SerializedName("Incentives")
    public String incentives;
    @SerializedName("IncentiveSubCats")
    public ArrayList<IncentiveSubCats> incentiveSubCats;
    public ArrayList<Incentive> arrIncentives;
}
