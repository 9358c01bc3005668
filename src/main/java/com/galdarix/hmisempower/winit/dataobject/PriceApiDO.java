/*
 * Holds the EX_MSG text with IN_ITAB and OUT_ITAB lists of PriceINITAB and PriceOUTITAB rows read
 * from JSON; toString prints all three.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PriceApiDO extends BaseObject {

    @SerializedName("EX_MSG")
    public String eX_MSG;
    @SerializedName("IN_ITAB")
    public ArrayList<PriceINITAB> iN_ITAB;
    @SerializedName("OUT_ITAB")
    public ArrayList<PriceOUTITAB> oUT_ITAB;

    @Override
    public String toString() {
        // The lists print through ArrayList.toString, which calls each row's own toString.
        return "PriceApiDO{" +
                "eX_MSG='" + eX_MSG + '\'' +
                ", iN_ITAB=" + iN_ITAB +
                ", oUT_ITAB=" + oUT_ITAB +
                '}';
    }
}
