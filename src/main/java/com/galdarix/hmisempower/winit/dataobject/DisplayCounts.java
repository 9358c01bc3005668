/*
 * Maps the Value, Category and TotalValue keys as three strings without defaults, so absent keys
 * leave null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class DisplayCounts {
    @SerializedName("Value")
    public String value;

    @SerializedName("Category")
    public String category;

    @SerializedName("TotalValue")
    public String totalValue;
}
