/*
 * Gson binding for one team summary: head count, attendance, zero sell-out and low productivity,
 * each paired with a percentage. All values are strings that start empty, so a missing key reads
 * as "" rather than null, and any arithmetic needs parsing first.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class MyTeam {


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
