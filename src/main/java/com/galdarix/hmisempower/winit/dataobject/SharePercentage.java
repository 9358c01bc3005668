/*
 * A brand's share within a category, with its percentage and total percentage kept as strings that
 * start empty. It also holds two lists of per-category share rows.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SharePercentage {
    @SerializedName("Category")
    public String category = "";

    @SerializedName("Brand")
    public String brand = "";

    @SerializedName("Percentage")
    public String percentage = "";

    @SerializedName("TotalPerc")
    public String totalPerc = "";

    @SerializedName("SharePercentageMERCSubs")
    public ArrayList<SharePercentageASMSubs> sharePercentageMERCSubs;

    /**
     * Starts as an empty list, so when none of the alternate keys appear callers get an empty
     * list. sharePercentageMERCSubs, by contrast, stays null.
     */
    @SerializedName(value = "", alternate = {"SharePercentageASMSubs", "SharePercentagePMSubs", "SharePercentageBMSubs"})
    public ArrayList<SharePercentageASMSubs> sharePercentageASMSubs = new ArrayList<>();


}
