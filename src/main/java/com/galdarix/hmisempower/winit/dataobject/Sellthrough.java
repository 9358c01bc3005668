/*
 * A titled list of header/value/increment rows; api defaults to an empty string.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Sellthrough {
    @SerializedName("Title")
    public String title;

    /**
     * Gson fills this list from whichever of the three alternate keys is present. If more than one
     * appears, the last one read replaces the others.
     */
    @SerializedName(value = "", alternate = {"SellthroughASMSubs", "SellthroughPMSubs", "SellthroughBMSubs"})
    public ArrayList<SellthroughASMSubs> sellthroughASMSubsArrayList;

    @SerializedName("API")
    public String api = "";
}
