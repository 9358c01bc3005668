/*
 * Gson-mapped target-versus-achievement summary: headline strings, a list of
 * TargetVsAchivementRSOSubs rows, and header and value strings matching those on each row. All
 * figures are kept as strings exactly as sent, so no numeric parsing happens here.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TargetVsAchivement {

    @SerializedName("Title")
    public String title = "";
    @SerializedName("Target")
    public String target = "";
    @SerializedName("Achieved")
    public String achieved = "";
    @SerializedName("AchievedPer")
    public String achievedPer = "";
    /**
     * Starts null, unlike the string fields, so an absent key leaves no list.
     */
    @SerializedName("TargetVsAchivementRSOSubs")
    public ArrayList<TargetVsAchivementRSOSubs> targetVsAchivementRSOSubs;

    @SerializedName("Header")
    public String header="";
    @SerializedName("ValueTarget")
    public String valueTarget="";
    @SerializedName("ValueAch")
    public String valueAch="";
    @SerializedName("ValuePer")
    public String valuePer="";
}
