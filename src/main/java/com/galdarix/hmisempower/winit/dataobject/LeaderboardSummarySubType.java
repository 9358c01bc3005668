/*
 * Wraps one list of LeaderboardSummariesTypeDO entries under its JSON key; the list stays null
 * when that key is absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaderboardSummarySubType extends BaseObject {
    @SerializedName("Leaderboard_SummarySubTypes")
    public ArrayList<LeaderboardSummariesTypeDO> leaderboard_SummarySubTypes;
}
