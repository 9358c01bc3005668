/*
 * Groups a titled dashboard section with its list of header, value and increment rows, read from
 * JSON by Gson.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Primary {

    @SerializedName("Title")
    public String title = "";

    @SerializedName("API")
    public String api = "";

    /**
     * Gson fills this one list from whichever of the four alternate keys appears, always as
     * PrimaryASMSubs elements; if several appear, the last one read wins.
     */
    @SerializedName(value = "",
            alternate = {"PrimaryASMSubs", "PrimaryPMSubs", "PrimaryBMSubs", "PrimaryINSTSubs"})
    public ArrayList<PrimaryASMSubs> PrimaryASMSubs;
}
