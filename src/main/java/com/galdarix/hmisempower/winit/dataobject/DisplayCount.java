/*
 * Maps a category with its value and total value from JSON, all as strings that stay null when
 * missing.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class DisplayCount {
    @SerializedName("Value")
    public String value;

    @SerializedName("Category")
    public String category;

    @SerializedName("TotalValue")
    public String totalValue;
}
