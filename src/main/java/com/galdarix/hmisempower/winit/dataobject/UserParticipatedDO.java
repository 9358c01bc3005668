/*
 * Serializable participant entry with name, code and status strings, held in the attended and
 * pending lists of TrainingCountSub.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserParticipatedDO implements Serializable {
    @SerializedName("Name")
    public String name;
    @SerializedName("Code")
    public String code;
    @SerializedName("Status")
    public String status;
}
