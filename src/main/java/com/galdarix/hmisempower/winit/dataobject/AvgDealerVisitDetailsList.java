/*
 * Gson model of one user's monthly average dealer-visit times in, out and spent, as strings.
 * Because userId is an Integer, it stays null when absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class AvgDealerVisitDetailsList extends BaseObject {
    @SerializedName("AvgTimeIn")
    public String avgTimeIn;

    @SerializedName("AvgTimeOut")
    public String avgTimeOut;

    @SerializedName("AvgTimeSpent")
    public String avgTimeSpent;

    @SerializedName("Month")
    public String month;

    @SerializedName("UserId")
    public Integer userId;
}
