/*
 * A titled sell-out figure that Gson maps from JSON. api keeps its empty-string starting value
 * when the API key is missing.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class Sellout {
    @SerializedName("Title")
    public String title;

    @SerializedName("Value")
    public String value;

    @SerializedName("API")
    public String api = "";
}
