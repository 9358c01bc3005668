/*
 * Flat form of one coverage row. Unlike MarketCoverageDO.Default1, Users is an int here, and Ach
 * Percent maps through its spaced key.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class MarketCoverageDo1 {
    @SerializedName("Users")
    public int users;
    @SerializedName("Location")
    public  String location;
    @SerializedName("Target")
    public int target;
    @SerializedName("Ach")
    public int ach;
    @SerializedName("Ach Percent")
    public int ach_Percent;

}
