/*
 * A titled group of header/value/increment rows read from the SelloutBMEBMESubs key, stored as
 * SellthroughASMSubs; api defaults to empty.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SelloutBME {
    @SerializedName("Title")
    public String title;

    @SerializedName("SelloutBMEBMESubs")
    public ArrayList<SellthroughASMSubs> selloutBMEBMESubs;

    @SerializedName("API")
    public String api = "";
}
