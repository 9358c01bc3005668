/*
 * Maps one party's target, achievement, growth and achievement percentage from JSON as ints. A
 * fractional number in any of those keys therefore fails to parse, and a missing key leaves 0.
 * toString prints party, target, achievement and growth.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class DataObjectDO extends BaseObject {

    @SerializedName("Party")
    public String party;

    @SerializedName("Target")
    public int target;

    @SerializedName("Achievement")
    public int achievement;

    @SerializedName("Growth")
    public int growth;

    @SerializedName("AchPer")
    public int achPer;

    @Override
    public String toString() {
        return "DataObjectDO{" +
                "party='" + party + '\'' +
                ", target=" + target +
                ", achievement=" + achievement +
                ", growth=" + growth +
                '}';
    }
}
