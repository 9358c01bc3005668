/*
 * One party's target, achievement, growth and achPer values as integers, bound by Gson from
 * capitalized keys.
 */
package com.cyteza.hmis.winit.dataobject;

import com.google.gson.annotations.SerializedName;
import com.galdarix.hmisempower.winit.dataobject.BaseObject;

public class DataObjectDPDO extends BaseObject{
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

    /**
     * Lists party, target, achievement and growth. For example, party North with 10, 8 and 2 gives
     * DataObjectDO{party='North', target=10, achievement=8, growth=2}.
     */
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
