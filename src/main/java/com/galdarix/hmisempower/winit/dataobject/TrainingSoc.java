/*
 * Training row like TrainingBME, but every figure, including target and scorePerc, is kept as a
 * string; title is read from the Header key.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class TrainingSoc {
    @SerializedName("Header")
    public String title;
    @SerializedName("Target")
    public String target;
    @SerializedName("Attempt")
    public String attempt;
    @SerializedName("Passed")
    public String passed;
    @SerializedName("AttemptPerc")
    public String  attemptPerc;
    @SerializedName("ScorePerc")
    public String scorePerc;
}
