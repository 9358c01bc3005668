/*
 * Gson model of one user's monthly average journey start time. Because userId is an Integer, it
 * stays null when absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class AvgJourneyStartDetailsList extends BaseObject {

    @SerializedName("AvgJourneyStart")
    public String avgJourneyStart;

    @SerializedName("Month")
    public String month;

    @SerializedName("UserId")
    public Integer userId;
}
