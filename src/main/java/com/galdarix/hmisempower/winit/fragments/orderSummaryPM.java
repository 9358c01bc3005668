/*
 * Gson model: JSON key Date fills month, and OrderSummaryPMSubs fills a list of
 * OrderSummaryASMSubs, which stays null when that key is absent.
 */
package com.galdarix.hmisempower.winit.fragments;

import com.google.gson.annotations.SerializedName;
import com.galdarix.hmisempower.winit.dataobject.OrderSummaryASMSubs;

import java.util.ArrayList;

public class orderSummaryPM {

    @SerializedName("Date")
    public String month = "";


    @SerializedName("OrderSummaryPMSubs")
    public ArrayList<OrderSummaryASMSubs> orderSummaryASMSubs = null;

}
