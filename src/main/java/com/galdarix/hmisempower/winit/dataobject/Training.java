/*
 * Gson-mapped training summary: headline counts and percentages as strings, plus four lists of
 * TrainingRTSubs rows under separate keys.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Training {
    @SerializedName("Title")
    public String Title;

    @SerializedName("Target")
    public String target;

    @SerializedName("Attempt")
    public String attempt;
    @SerializedName("Passed")
    public String passed;
    @SerializedName("AttemptPerc")
    public String attemptPerc;
    @SerializedName("ScorePerc")
    public String scorePerc;
    @SerializedName("Header")
    public String header;
    @SerializedName("API")
    public String aPI;
    /**
     * All four lists share the TrainingRTSubs row type and start null, so each must be checked
     * when its key is absent from the response.
     */
    @SerializedName("TrainingRTSubs")
    public ArrayList<TrainingRTSubs> trainingRTSubs;
    @SerializedName("TrainingRTDealerSubs")
    public ArrayList<TrainingRTSubs> trainingRTDealerSubs;

    @SerializedName("TrainingZTSubs")
    public ArrayList<TrainingRTSubs> trainingZTSubs;

    @SerializedName("TrainingZTDealerSubs")
    public ArrayList<TrainingRTSubs> trainingZTDealerSubs;


}
