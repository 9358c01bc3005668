/*
 * One training row. title is read from the Header key, and target and scorePerc parse as doubles
 * while the other counts stay strings.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class TrainingBME {
    @SerializedName("Header")
    public String title;
    @SerializedName("Target")
    public double target;
    @SerializedName("Attempt")
    public String attempt;
    @SerializedName("Passed")
    public String passed;
    @SerializedName("AttemptPerc")
    public String  attemptPerc;
    @SerializedName("ScorePerc")
    public double scorePerc;




}
