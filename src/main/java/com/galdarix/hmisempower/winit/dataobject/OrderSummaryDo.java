/*
 * Wraps the TrxHeaderDco JSON array as a list of TrxHeaderDO. The list starts empty, so a missing
 * key still yields a list that can be iterated.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderSummaryDo {


    @SerializedName("TrxHeaderDco")
    public ArrayList<TrxHeaderDO> TrxHeaderDco = new ArrayList<>();

    @Override
    public String toString() {
        return "OrderSummaryDo{" +
                "TrxHeaderDco=" + TrxHeaderDco +
                '}';
    }
}
