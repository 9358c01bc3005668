/*
 * Reads the JSON "Summaries" array into a list of SummarymonthlyPjp; the list is null when the key
 * is absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllusermonthlyPjpDo {

    @SerializedName("Summaries")
    public ArrayList<SummarymonthlyPjp> summariespjp;

}
