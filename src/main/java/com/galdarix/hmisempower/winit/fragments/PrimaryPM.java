/*
 * Gson model for a response section: an API string, a title and a list of PrimaryASMSubs entries
 * under "PrimaryPMSubs".
 */
package com.galdarix.hmisempower.winit.fragments;

import com.google.gson.annotations.SerializedName;
import com.galdarix.hmisempower.winit.dataobject.PrimaryASMSubs;

import java.util.ArrayList;

public class PrimaryPM {
    @SerializedName("API")
    public String api = "";
    @SerializedName("PrimaryPMSubs")
    public ArrayList<PrimaryASMSubs> PrimaryPMSubs;
    @SerializedName("Title")
    public String title;
}
