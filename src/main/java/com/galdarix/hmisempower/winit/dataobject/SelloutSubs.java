/*
 * A header/value/increment row used by SelloutRT. All three are raw strings with no defaults, so
 * missing keys leave them null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class SelloutSubs {
    @SerializedName("Header")
    public String header;

    @SerializedName("Value")
    public String value;

    @SerializedName("Increment")
    public String increment;
}
