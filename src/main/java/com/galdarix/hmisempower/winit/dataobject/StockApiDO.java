/*
 * A response wrapper holding a message string plus input and output row lists under the EX_MSG,
 * IN_ITAB and OUT_ITAB keys. toString prints each list through the list's own toString.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StockApiDO {

    @SerializedName("EX_MSG")
    public String eX_MSG;

    @SerializedName("IN_ITAB")
    public ArrayList<INITAB> iN_ITAB;

    @SerializedName("OUT_ITAB")
    public ArrayList<OUTITAB> oUT_ITAB;

    @Override
    public String toString() {
        return "StockApiDO{" +
                "eX_MSG='" + eX_MSG + '\'' +
                ", iN_ITAB=" + iN_ITAB +
                ", oUT_ITAB=" + oUT_ITAB +
                '}';
    }
}
