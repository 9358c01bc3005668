/*
 * Gson fills these six String fields from JSON keys spelled exactly like the field names.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class MyTeamsClick extends BaseObject {
    @SerializedName("Attendance")
    public String Attendance;

    /**
     * This is kept as text, so a numeric productivity value arrives unparsed and an absent key
     * leaves null.
     */
    @SerializedName("AvgProductivity")
    public String AvgProductivity;

    @SerializedName("DealerCode")
    public String DealerCode;

    @SerializedName("DealerName")
    public String DealerName;

    @SerializedName("UserCode")
    public String UserCode;

    @SerializedName("UserName")
    public String UserName;
}
