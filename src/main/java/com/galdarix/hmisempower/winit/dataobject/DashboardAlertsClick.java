/*
 * Maps one clicked dashboard alert from JSON, keeping category, date, value and percentage all as
 * strings that are empty by default.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class DashboardAlertsClick {
    @SerializedName("Category")
    public String category = "";

    @SerializedName("Date")
    public String date = "";

    @SerializedName("Value")
    public String value = "";

    @SerializedName("Percentage")
    public String percentage = "";

}
