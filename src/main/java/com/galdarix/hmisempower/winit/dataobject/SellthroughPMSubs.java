/*
 * A header/value/increment row with the same fields and keys as SellthroughASMSubs; the PM lists
 * above use the ASM type instead.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class SellthroughPMSubs {
    @SerializedName("Header")
    public String header;

    @SerializedName("Value")
    public String value;

    @SerializedName("Increment")
    public String increment;
}
