/*
 * Holds an order summary row from JSON with every field starting as an empty string, so an absent
 * key leaves "" rather than null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class OrderSummaryASMSubs {
    @SerializedName("Total")
    public String total = "";

    @SerializedName("Pending")
    public String pending = "";

    @SerializedName("Delivered")
    public String delivered = "";

    @SerializedName("TotalValue")
    public String totalValue = "";

    @SerializedName("Percentage")
    public String percentage = "";

    /**
     * This field has no annotation, so Gson only fills it from a key spelled title.
     */
    public String title = "";

}
