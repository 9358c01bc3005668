/*
 * Wraps one list of LeaderboardSummarySub rows under its JSON key; the list is null when that key
 * is absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaderboardSummariesUserType extends BaseObject {
    @SerializedName("Leaderboard_SummarySubUserTypes")
    public ArrayList<LeaderboardSummarySub> leaderboard_SummarySubUserTypes;
}
