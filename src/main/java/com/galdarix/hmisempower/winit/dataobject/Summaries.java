/*
 * One summary row: header, target, achievement and achievement percentage, all kept as strings
 * from their JSON keys.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class Summaries extends BaseObject {
    @SerializedName("Header")
    public String header;

    @SerializedName("ValueTarget")
    public String valueTarget;

    @SerializedName("ValueAch")
    public String valueAch;

    @SerializedName("AchPer")
    public String achPer;
}
