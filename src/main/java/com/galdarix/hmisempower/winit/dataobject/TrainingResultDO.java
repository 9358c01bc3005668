/*
 * One user's training result: name and code, target, attempt, pass and achievement figures as
 * strings, and a list of TrainingResultSubDO category rows.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrainingResultDO extends BaseObject {
    @SerializedName("Name")
    public String name;

    @SerializedName("Code")
    public String code;

    @SerializedName("Target")
    public String target;

    @SerializedName("Attempt")
    public String attempt;

    @SerializedName("Passed")
    public String passed;

    @SerializedName("Achievement")
    public String achievement;

    @SerializedName("AchievementPer")
    public String achievementPer;

    @SerializedName("ScorePer")
    public String scorePer;

    /**
     * Starts null, so code iterating it must handle a response without this key.
     */
    @SerializedName("TrainingResultSubs")
    public ArrayList<TrainingResultSubDO> trainingResultSubs;

}
