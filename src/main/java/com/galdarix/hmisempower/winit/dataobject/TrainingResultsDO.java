/*
 * Pairs Trainingcount summary rows with TrainingResultDO detail rows; both lists start null until
 * Gson fills them.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrainingResultsDO extends BaseObject {
    @SerializedName("TrainingCounts")
    public ArrayList<Trainingcount> trainingCounts;

    @SerializedName("TrainingResults")
    public ArrayList<TrainingResultDO> trainingResults;

}
