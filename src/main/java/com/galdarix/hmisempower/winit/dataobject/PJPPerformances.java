/*
 * Holds a title that starts empty and a list of PJPPerformanceMERCSubSubs rows, which stays null
 * when its key is missing.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PJPPerformances extends BaseObject {

    @SerializedName("Title")
    public String title = "";

    @SerializedName("PJPPerformanceMERCSubSubs")
    public ArrayList<PJPPerformanceMERCSubSubs> pjpPerformanceMERCSubSubs;
}
