/*
 * Month summary: a date string held in the month field and a list of OrderSummaryASMSubs rows.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class orderSummary {

    @SerializedName("Date")
    public String month="";

    /**
     * The list is filled from whichever of the three subs keys the response carries, so ASM, RSO
     * and BM summaries share one row type.
     */
    @SerializedName(value ="",alternate = {"OrderSummaryASMSubs","OrderSummaryRSOSubs","OrderSummaryBMSubs"})
    public ArrayList<OrderSummaryASMSubs> orderSummaryASMSubs;

}
