/*
 * Gson-mapped wrapper for a list of TrainingClickSub rows read from TrainingClicks. The nested
 * TrainingClick type carries a fuller record with user and date plus its own TrainingClickSub
 * list. The outer list holds TrainingClickSub, not TrainingClick.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrainingClickDo extends BaseObject {
    @SerializedName("TrainingClicks")
    public ArrayList<TrainingClickSub> trainingClicks;

    /**
     * Non-static inner class, so building one with new needs an enclosing TrainingClickDo.
     */
    public class TrainingClick extends BaseObject {
        @SerializedName("Name")
        public String name = "";

        @SerializedName("Code")
        public String code = "";

        @SerializedName("API")
        public String aPI = "";

        @SerializedName("User")
        public String user;

        @SerializedName("Target")
        public String target;

        @SerializedName("Attempt")
        public String attempt;

        @SerializedName("Passed")
        public String passed;

        @SerializedName("Date")
        public String date;

        @SerializedName("Achievement")
        public String achievement;

        @SerializedName("AchievementPer")
        public String achievementPer;

        @SerializedName("ScorePer")
        public String scorePer;

        @SerializedName("TrainingClickSubs")
        public ArrayList<TrainingClickSub> trainingClickSubs;
    }
}
