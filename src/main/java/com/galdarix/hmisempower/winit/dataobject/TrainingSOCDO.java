/*
 * Same shape as TrainingBMEDO: a title, an API string and a list of TrainingBME rows, here read
 * from the TrainingSOCSubs key.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrainingSOCDO extends  BaseObject{

    @SerializedName("Title")
    public String title = "";

    @SerializedName("API")
    public String API = "";

    @SerializedName("TrainingSOCSubs")
    public ArrayList<TrainingBME> trainingSOCSubs;
}
