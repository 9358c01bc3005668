/*
 * Binds a single string for one leaderboard sub-type, read from the JSON key Type.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class LeaderboardSummariesTypeDO extends BaseObject {
    @SerializedName("Type")
    public String type;
}
