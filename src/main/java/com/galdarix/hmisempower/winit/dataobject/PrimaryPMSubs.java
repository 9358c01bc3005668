/*
 * Header, value and increment row with the same shape as PrimaryASMSubs; all three are strings
 * with no default, so absent keys leave null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class PrimaryPMSubs {


    @SerializedName("Header")
    public String header;
    @SerializedName("Value")
    public String value;
    @SerializedName("Increment")
    public String increment;
}
