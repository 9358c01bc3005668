/*
 * Holds one team summary row that Gson builds from JSON. Each @SerializedName gives the exact,
 * case-sensitive JSON key that fills the field beside it.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class MyTeamSOCSub extends BaseObject {
    @SerializedName("Name")
    public String name;

    @SerializedName("HeadCount")
    public String headCount;

    @SerializedName("Code")
    public String code;

    @SerializedName("DealerCode")
    public String dealerCode;

    @SerializedName("Dealer")
    public String dealer;

    @SerializedName("Attendance")
    public String attendance;

    /**
     * Every figure, percentages included, is kept as a String. Gson copies a JSON number or string
     * here as text, so callers must parse it before doing arithmetic.
     */
    @SerializedName("AttendancePer")
    public String attendancePer;

    @SerializedName("LowProductivity")
    public String lowProductivity;

    @SerializedName("LowProductivityPerc")
    public String lowProductivityPerc;

    @SerializedName("ZeroSellOut")
    public String zeroSellOut;

    @SerializedName("ZeroSellOutPerc")
    public String zeroSellOutPerc;

    @SerializedName("AvgProductivityPer")
    public String avgProductivityPer;
}
