/*
 * Serializable Gson model of attendance: percentage, total attendance and total working, all
 * strings. The field percentage1 maps to the "Percentage" key.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttendanceSummary extends BaseObject implements Serializable {
    @SerializedName("Percentage")
    public String percentage1;
    @SerializedName("TotalAttendance")
    public String totalAttendance;
    @SerializedName("TotalWorking")
    public String totalWorking;
}
