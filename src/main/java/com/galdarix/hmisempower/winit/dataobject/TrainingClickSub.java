/*
 * One training-click row with a name and code, an API string, and attempt, pass and score figures,
 * all held as strings.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class TrainingClickSub extends BaseObject{

    @SerializedName("Name")
    public String name;
    @SerializedName("Code")
    public String code;
    /**
     * The only field here with an initial value; the others stay null when their key is missing.
     */
    @SerializedName("API")
    public String aPI = "";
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
}
