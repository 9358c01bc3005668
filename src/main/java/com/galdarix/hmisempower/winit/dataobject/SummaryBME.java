/*
 * A titled list of SummaryBMESub rows, read from the SummaryBMESubs key.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SummaryBME {
    @SerializedName("Title")
    public String title;

    @SerializedName("SummaryBMESubs")
    public ArrayList<SummaryBMESub> summaryBMESubs;
}
