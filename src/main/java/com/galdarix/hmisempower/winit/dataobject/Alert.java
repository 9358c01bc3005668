/*
 * Gson model of one alert with title, total and complete as strings that default to "".
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class Alert {

    @SerializedName("Title")
    public String title = "";

    @SerializedName("Total")
    public String total = "";

    @SerializedName("Complete")
    public String complete = "";
}
