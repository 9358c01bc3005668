/*
 * Same fields, JSON keys and empty-string defaults as MyTeam. Counts and percentages are strings,
 * so arithmetic on them needs parsing first.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class MyTeamBMESub {

    @SerializedName("HeadCount")
    public String headCount = "";
    @SerializedName("Attendance")
    public String attendance = "";
    @SerializedName("AttendancePer")
    public String attendancePer = "";
    @SerializedName("ZeroSellOut")
    public String zeroSellOut = "";
    @SerializedName("ZeroSellOutPerc")
    public String zeroSellOutPerc = "";
    @SerializedName("LowProductivity")
    public String lowProductivity = "";
    @SerializedName("LowProductivityPerc")
    public String lowProductivityPerc = "";

}
