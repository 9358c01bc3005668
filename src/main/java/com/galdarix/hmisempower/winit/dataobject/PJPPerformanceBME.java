/*
 * Pairs a title with a list of PJPPerformanceBMESubSub rows from JSON; the list stays null when
 * its key is missing.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PJPPerformanceBME extends BaseObject {

    @SerializedName("Title")
    public String title;

    @SerializedName("PJPPerformanceBMESubSubs")
    public ArrayList<PJPPerformanceBMESubSub> pJPPerformanceBMESubSubs;
}
