/*
 * A titled list of SelloutSOCSOCSub rows from the SelloutSOCSOCSubs key. api stays an empty string
 * when its key is missing.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SelloutSOC {
    @SerializedName("Title")
    public String title;

    @SerializedName("SelloutSOCSOCSubs")
    public ArrayList<SelloutSOCSOCSub> selloutSOCSOCSubs;

    @SerializedName("API")
    public String api = "";
}
