/*
 * Groups alerts into three lists under the keys ForAPlusAB, ForCD and Others. Each list starts
 * empty when the object is constructed.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyAlertsDos {
    @SerializedName("ForAPlusAB")
    public ArrayList<MyAlertsDo> ForAPlusAB = new ArrayList<>();

    @SerializedName("ForCD")
    public ArrayList<MyAlertsDo> ForCD = new ArrayList<>();

    @SerializedName("Others")
    public ArrayList<MyAlertsDo> Others = new ArrayList<>();
}
