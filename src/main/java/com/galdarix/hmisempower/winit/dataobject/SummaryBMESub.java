/*
 * A summary row whose target and achievement are floats rather than strings, while the percentage
 * stays a string.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class SummaryBMESub {
    @SerializedName("Header")
    public String header;

    @SerializedName("ValueTarget")
    public float valueTarget;

    @SerializedName("ValueAch")
    public float valueAch;

    @SerializedName("AchPer")
    public String achPer;
}
