/*
 * Maps one stock row of distributor code, SKU code and a double quantity from JSON; missing
 * strings stay null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class DMS_Stock_Do {
    @SerializedName("DistributorCode")
    public  String distributorCode;

    @SerializedName("SKUCode")
    public  String sKUCode;

    @SerializedName("Qty")
    public  double qty;
    
}
