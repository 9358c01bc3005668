/*
 * A titled list of SelloutSubs rows from the SelloutSubs key. api stays an empty string when the
 * payload leaves it out.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SelloutRT {
    @SerializedName("Title")
    public String title;

    @SerializedName("SelloutSubs")
    public ArrayList<SelloutSubs> selloutSubs;

    @SerializedName("API")
    public String api = "";
}
