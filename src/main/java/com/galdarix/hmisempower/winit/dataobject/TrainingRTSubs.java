/*
 * One training row where target and attemptPerc parse as ints and scorePerc as a double, while
 * attempt and passed stay strings. A fractional attemptPerc in the JSON therefore fails to parse.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class TrainingRTSubs
{
    @SerializedName("Header")
    public String header;

    @SerializedName("Target")
    public int target;

    @SerializedName("Attempt")
    public String attempt;

    @SerializedName("Passed")
    public String passed;

    @SerializedName("AttemptPerc")
    public int attemptPerc;

    @SerializedName("ScorePerc")
    public double scorePerc;

}
