/*
 * Serializable training count summary with a header, an int target, achievement and attendance
 * strings, level, product, user and date, plus TrainingCountSub status groups.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Trainingcount implements Serializable {
    @SerializedName("Header")
    public String header;

    /**
     * The only numeric field, so it reads 0 when absent while the strings read null.
     */
    @SerializedName("Target")
    public int target;

    @SerializedName("Achieve")
    public String achieve;

    @SerializedName("AchievePerc")
    public String achievePerc;

    /**
     * Each entry splits participants into attended and pending lists; because those elements are
     * Serializable, the whole object stays serializable.
     */
    @SerializedName("TrainingCountSubs")
    public ArrayList<TrainingCountSub> trainingCountSubs;

    @SerializedName("NoofAttendendPer")
    public String noofAttendendPer;

    @SerializedName("NoofAttendend")
    public String noofAttendend;

    @SerializedName("Level")
    public String level;

    @SerializedName("Product")
    public String product;

    @SerializedName("User")
    public String user;

    @SerializedName("Date")
    public String date;

}
