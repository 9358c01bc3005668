/*
 * Status with lists of attended and pending participants. Java serialization of it works because
 * both ArrayList and the UserParticipatedDO elements are Serializable.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainingCountSub implements Serializable {
    @SerializedName("Status")
    public String status;
    @SerializedName("AttendedSubs")
    public ArrayList<UserParticipatedDO> attendedSubs;
    @SerializedName("PendingSubs")
    public ArrayList<UserParticipatedDO> pendingSubs;

}
