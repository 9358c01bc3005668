/*
 * A titled list of Summaries rows, filled from whichever of SummaryISDSubs or SummaryMERCSubs is
 * present; if both appear, the later one wins.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SummariesNew extends BaseObject {
    @SerializedName("Title")
    public String title;

    @SerializedName(value = "", alternate = {"SummaryISDSubs", "SummaryMERCSubs"})
    public ArrayList<Summaries> summariesList;
}
