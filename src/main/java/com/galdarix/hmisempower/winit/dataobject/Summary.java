/*
 * A titled list of SummarySOCSub rows that Gson fills from any one of three alternate sub-list
 * keys.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Summary {
    @SerializedName("Title")
    public String title;

    @SerializedName(value = "", alternate = {"SummarySOCSubs", "SummaryRTSubs", "SummaryZTSubs"})
    public ArrayList<SummarySOCSub> summarySOCSubs;


}
