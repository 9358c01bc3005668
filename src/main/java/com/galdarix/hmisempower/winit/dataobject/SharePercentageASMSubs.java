/*
 * A share row that pairs a category and its percentage string with RSO and ISD shares stored as
 * doubles. Missing keys leave these at 0.0 and empty strings.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class SharePercentageASMSubs {
    @SerializedName("Category")
    public String category = "";

    @SerializedName("Percentage")
    public String percentage = "";

    @SerializedName("RSO_Percentage")
    public double rSO_Percentage = 0.0;

    @SerializedName("ISD_Percentage")
    public double iSD_Percentage = 0.0;
}
