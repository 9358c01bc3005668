/*
 * Gson binding for leaderboard data in four lists. Summaries and summary sub-types start as empty
 * lists when constructed. The type list and the user-type summaries have no initializer and stay
 * null if their keys are absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaderBoardDO extends BaseObject {
    @SerializedName("Leaderboard_Summaries")
    public ArrayList<LeaderboardSummary> leaderboard_summaries = new ArrayList<>();

    @SerializedName("Leaderboard_SummariesType")
    public ArrayList<LeaderboardSummarySubType> leaderboardSummarySubTypes =new ArrayList<>();

    @SerializedName("Leaderboard_Type")
    public ArrayList<Leaderboard_Type> leaderboard_Type;

    @SerializedName("Leaderboard_SummariesUserType")
    public ArrayList<LeaderboardSummariesUserType> leaderboard_SummariesUserType;
}
