/*
 * A summary row with target, achievement and achievement percentage all as strings, unlike the
 * float fields in SummaryBMESub.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class SummarySOCSub {
    @SerializedName("Header")
    public String header;

    @SerializedName("ValueTarget")
    public String valueTarget;

    @SerializedName("ValueAch")
    public String valueAch;

    @SerializedName("AchPer")
    public String achPer;
}
