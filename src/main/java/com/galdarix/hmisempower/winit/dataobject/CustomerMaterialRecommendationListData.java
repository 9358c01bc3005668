/*
 * Carries one customer-product recommendation row parsed by Gson, marking the product with four
 * independent boolean flags and linking it to a dealer and a model by numeric id. Strings default
 * to empty, ints to 0 and flags to false when keys are missing, and toString prints all ten
 * fields.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class CustomerMaterialRecommendationListData extends BaseObject{

    @SerializedName("Id")
    public int Id;

    @SerializedName("CustomerCode")
    public String CustomerCode = "";

    @SerializedName("ProductCode")
    public String ProductCode = "";

    @SerializedName("LastUpdateDate")
    public String LastUpdateDate = "";

    /**
     * These four flags are separate fields, so one row can be recommended, top-selling, trending
     * and new at the same time.
     */
    @SerializedName("IsRecommended")
    public boolean  IsRecommended;

    @SerializedName("IsTopSelling")
    public boolean IsTopSelling;

    @SerializedName("IsTopTrending")
    public boolean  IsTopTrending;

    @SerializedName("IsNewItem")
    public boolean IsNewItem;

    @SerializedName("DealerId")
    public int DealerId;

    @SerializedName("ModelId")
    public int ModelId;

    @Override
    public String toString() {
        return "CustomerMaterialRecommendationListData{" +
                "Id=" + Id +
                ", CustomerCode='" + CustomerCode + '\'' +
                ", ProductCode='" + ProductCode + '\'' +
                ", LastUpdateDate='" + LastUpdateDate + '\'' +
                ", IsRecommended=" + IsRecommended +
                ", IsTopSelling=" + IsTopSelling +
                ", IsTopTrending=" + IsTopTrending +
                ", IsNewItem=" + IsNewItem +
                ", DealerId=" + DealerId +
                ", ModelId=" + ModelId +
                '}';
    }
}
