/*
 * Carries one order summary from JSON: pending, delivered and total counts plus a total value and
 * a percentage, all as unparsed strings.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class OrderSummary1{
    @SerializedName("Pending")
    public String pending;
    @SerializedName("TotalValue")
    public String totalValue;
    @SerializedName("Delivered")
    public String delivered;
    @SerializedName("Total")
    public String total;
    @SerializedName("Percentage")
    public String percentage;
}
