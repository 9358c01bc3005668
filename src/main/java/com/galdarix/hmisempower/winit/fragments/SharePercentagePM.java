/*
 * Gson maps each record's Brand, ISDCaptured and RSOCaptured values onto these strings, which stay
 * null when a key is absent.
 */
package com.galdarix.hmisempower.winit.fragments;

import com.google.gson.annotations.SerializedName;

public class SharePercentagePM {

    @SerializedName("Brand")
    public String brand;

    @SerializedName("ISDCaptured")
    public String iSDCaptured;

    @SerializedName("RSOCaptured")
    public String rSOCaptured;


}
