/*
 * Sell-through against sell-out summary whose title, totals and achieved percentage stay strings
 * exactly as sent, so nothing here adds or divides them. The per-header row list stays null if its
 * key is missing.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RSODealerSellThroughVsSellout {

    @SerializedName("Title")
    public String title = "";
    @SerializedName("TotalSellThrough")
    public String totalSellThrough = "";
    @SerializedName("TotalSellOut")
    public String totalSellOut = "";
    @SerializedName("AchievedPer")
    public String achievedPer = "";

    @SerializedName(value = "RSODealerSellThroughVsSelloutRSOSubs")
    public ArrayList<RSODealerSellThroughVsSelloutRSOSub> rSODealerSellThroughVsSelloutRSOSubs;
}
