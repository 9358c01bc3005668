/*
 * Reads the same three keys as DisplayCount, but TotalValue parses as a double and defaults to 0.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class DisplayCountSOC {
    @SerializedName("Value")
    public String value;

    @SerializedName("Category")
    public String category;

    @SerializedName("TotalValue")
    public double totalValue;
}
