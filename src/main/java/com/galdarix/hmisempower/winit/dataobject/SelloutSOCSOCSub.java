/*
 * One header/value/increment row. All three are kept as strings exactly as received, so any number
 * formatting is up to the caller.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class SelloutSOCSOCSub {
    @SerializedName("Header")
    public String header;

    @SerializedName("Value")
    public String value;

    @SerializedName("Increment")
    public String increment;
}
