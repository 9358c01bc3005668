/*
 * Reads assigned, consumed and pending counts plus a consumed percentage from JSON as strings,
 * each starting empty so a missing key leaves "".
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class POSMPerformances extends BaseObject {

    @SerializedName("ConsumedPer")
    public String consumedPer = "";

    @SerializedName("Assigned")
    public String assigned = "";

    @SerializedName("Consumed")
    public String consumed = "";

    @SerializedName("Pending")
    public String pending = "";
}
