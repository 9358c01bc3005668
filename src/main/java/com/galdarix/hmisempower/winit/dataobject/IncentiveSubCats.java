/*
 * Holds one incentive sub-category row whose text fields start empty, so a key missing from the
 * JSON leaves "" instead of null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class IncentiveSubCats {
    @SerializedName("Title")
    public String title     = "";
    @SerializedName("Target")
    public String target    = "";
    @SerializedName("Ach")
    public String ach       = "";
    @SerializedName("AchPerc")
    public String achPerc   = "";
}
