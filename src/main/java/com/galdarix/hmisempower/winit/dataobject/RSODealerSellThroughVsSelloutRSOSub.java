/*
 * One header's sell-through, sell-out and sell-out percentage, all strings that default to empty
 * and are never converted to numbers here.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class RSODealerSellThroughVsSelloutRSOSub {

    @SerializedName("Header")
    public String header ="";
    @SerializedName("SellThrough")
    public String sellThrough = "";
    @SerializedName("SellOut")
    public String sellOut = "";
    @SerializedName("SellOutPer")
    public String sellOutPer = "";
}
