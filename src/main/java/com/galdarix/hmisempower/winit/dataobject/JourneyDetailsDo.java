/*
 * Gson binding for journey details returned as three lists: per-user journey rows, average journey
 * start rows and average dealer visit rows. Each list starts empty when the object is built
 * through its constructor.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JourneyDetailsDo extends BaseObject {

    @SerializedName("UserJourneyDetailsList")
    public ArrayList<UserJourneyDetailsList> userJourneyDetailsList = new ArrayList<>();
    @SerializedName("AvgJourneyStartDetailsList")
    public ArrayList<AvgJourneyStartDetailsList> avgJourneyStartDetailsList = new ArrayList<>();
    @SerializedName("AvgDealerVisitDetailsList")
    public ArrayList<AvgDealerVisitDetailsList> avgDealerVisitDetailsList = new ArrayList<>();
}
