/*
 * One row of a target-versus-achievement breakdown, with header, target, achieved and percentage
 * held as strings that default to empty.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class TargetVsAchivementRSOSubs extends BaseObject {
    @SerializedName("Header")
    public String header="";
    @SerializedName("ValueTarget")
    public String valueTarget="";
    @SerializedName("ValueAch")
    public String valueAch="";
    @SerializedName("ValuePer")
    public String valuePer="";
}
