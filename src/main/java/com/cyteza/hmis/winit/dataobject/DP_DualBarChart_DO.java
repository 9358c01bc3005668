/*
 * Gson binding whose Views maps each view key to a CLPDP_ViewDetail, so any number of named views
 * parse into one map without needing a class per view.
 */
package com.cyteza.hmis.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class DP_DualBarChart_DO {
    @SerializedName("HasFilters")
    public boolean HasFilters;

    @SerializedName("CenterViews")
    public ArrayList<Object> CenterViews;

    @SerializedName("RightViews")
    public ArrayList<String> RightViews;

    @SerializedName("Views")
    public Map<String, CLPDP_ViewDetail> Views;

}
