/*
 * Holds one recommended order line for a customer as parsed by Gson: a segment code, a suggested
 * quantity and a reason text. It extends no base class. Strings default to empty and the quantity
 * to 0 when keys are missing, and toString lists all six fields.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class CustomerRecommendedOrderListData{

    @SerializedName("Id")
    public int Id;

    @SerializedName("CustomerCode")
    public String CustomerCode = "";

    @SerializedName("LastUpdateDate")
    public String LastUpdateDate = "";

    @SerializedName("SegmentCode")
    public String SegmentCode = "";

    @SerializedName("RecommendedQty")
    public int RecommendedQty;

    @SerializedName("Reason")
    public String Reason = "";

    @Override
    public String toString() {
        return "CustomerRecommendedOrderListData{" +
                "Id=" + Id +
                ", CustomerCode='" + CustomerCode + '\'' +
                ", LastUpdateDate='" + LastUpdateDate + '\'' +
                ", SegmentCode='" + SegmentCode + '\'' +
                ", RecommendedQty=" + RecommendedQty +
                ", Reason='" + Reason + '\'' +
                '}';
    }
}
