/*
 * One leaderboard entry bound by Gson: the user, their branch, region and country ids, the period,
 * and the target, achievement and ranks. Every field is a String, including numbers such as Rank,
 * Target and AchPercent. Sorting or arithmetic therefore needs parsing first; compared as text,
 * "10" sorts before "9".
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class LeaderboardSummarySub extends BaseObject {
    @SerializedName("AchPercent")
    public String achPercent;
    @SerializedName("Achievement")
    public String achievement;
    @SerializedName("BranchId")
    public String branchId;
    @SerializedName("BranchRank")
    public String branchRank;
    @SerializedName("CountryId")
    public String countryId;
    @SerializedName("ImageLocation")
    public String imageLocation;
    @SerializedName("Month")
    public String month;
    @SerializedName("PBCCode")
    public String pBCCode;
    @SerializedName("Rank")
    public String rank;
    @SerializedName("RegionId")
    public String regionId;
    @SerializedName("RegionRank")
    public String regionRank;
    @SerializedName("Target")
    public String target;
    @SerializedName("Type")
    public String type;
    @SerializedName("UserId")
    public String userId;
    @SerializedName("UserName")
    public String userName;
    @SerializedName("UserType")
    public String userType;
    @SerializedName("Year")
    public String year;
}
