/*
 * Maps one team member's JSON record through Gson, pairing each field with its JSON key.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class MyTeam_SOC_CLICKDo  extends BaseObject {
    @SerializedName("UserName")
    public String userName;

    @SerializedName("UserCode")
    public String userCode;

    @SerializedName("DealerName")
    public String dealerName;

    @SerializedName("DealerCode")
    public String dealerCode;

    /**
     * Unlike the other fields this is a primitive double, so it reads 0.0 when the key is absent.
     */
    @SerializedName("AvgProductivity")
    public double AvgProductivity;

    @SerializedName("Attendance")
    public String attendance;
}
