/*
 * Holds the Days value as a string in the field days1.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class ZeroSellOut  {


    @SerializedName("Days")
    public String days1;

}
