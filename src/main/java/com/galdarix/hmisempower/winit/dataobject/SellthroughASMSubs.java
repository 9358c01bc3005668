/*
 * The shared header/value/increment row type, reused by several sell-out and sell-through lists.
 * All three values are strings.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class SellthroughASMSubs {
    @SerializedName("Header")
    public String header;

    @SerializedName("Value")
    public String value;

    @SerializedName("Increment")
    public String increment;
}
