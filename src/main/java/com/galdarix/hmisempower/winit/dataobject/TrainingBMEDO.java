/*
 * Training block pairing a title and an API string with a list of TrainingBME rows read from
 * TrainingBMESubs; the list starts null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrainingBMEDO extends BaseObject {
    @SerializedName("Title")
    public String title = "";

    @SerializedName("API")
    public String API = "";

    @SerializedName("TrainingBMESubs")
    public ArrayList<TrainingBME> trainingBmeSubs;
}
