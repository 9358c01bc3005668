/*
 * A titled list of rows read only from the SellthroughPMSubs key. The rows are stored as
 * SellthroughASMSubs rather than the identically shaped SellthroughPMSubs.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SellthroughPM {
    @SerializedName("Title")
    public String title;

    @SerializedName("SellthroughPMSubs")
    public ArrayList<SellthroughASMSubs> sellthroughPMSubsArrayList;
}
