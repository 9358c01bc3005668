/*
 * Serializable row of target and actual integers for one segment and category, bound by Gson from
 * capitalized keys.
 */
package com.cyteza.hmis.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IsdPerformanceDetailsDO implements Serializable {
    @SerializedName("Segment")
    public String segment;

    @SerializedName("Category")
    public String category;

    @SerializedName("Target")
    public int target;

    @SerializedName("Actual")
    public int actual;
}
