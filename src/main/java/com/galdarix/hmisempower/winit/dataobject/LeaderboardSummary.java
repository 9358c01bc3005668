/*
 * A titled group of leaderboard rows. The row list starts empty when the object is constructed
 * rather than being left null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaderboardSummary extends BaseObject {
    @SerializedName("Title")
    public String title;
    @SerializedName("Leaderboard_SummarySubs")
    public ArrayList<LeaderboardSummarySub> leaderboard_SummarySubs = new ArrayList<>();


}
