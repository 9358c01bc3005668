/*
 * One header row of target, achieved and achieved-percentage figures from JSON, each defaulting to
 * 0.0. The percentage is taken as received and is never derived from the other two.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class RSODealerDisplayVSAchSubs extends BaseObject {

    @SerializedName("Header")
    public String header;
    @SerializedName("ValueTarget")
    public double valueTarget = 0.00;
    @SerializedName("ValueAch")
    public double valueAch = 0.00;
    @SerializedName("AchPer")
    public double achPer = 0.00;

}
