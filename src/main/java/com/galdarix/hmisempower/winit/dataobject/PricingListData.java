/*
 * Carries one price-list entry exchanged as JSON through Gson, pairing an item, customer and sales
 * organisation with a price, a quantity band, validity dates and approval state. toString renders
 * every field. All values are stored as received, and nothing here checks ranges or dates.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class PricingListData extends BaseObject {

    @SerializedName("PricingId")
    public int PricingId;
    /**
     * The String fields start as empty strings because Gson builds the object through its
     * no-argument constructor. An absent key therefore reads as empty, while an explicit JSON null
     * still overwrites the field with null.
     */
    @SerializedName("SalesOrgCode")
    public String SalesOrgCode="";
    @SerializedName("ItemCode")
    public String ItemCode="";
    @SerializedName("CustomerCode")
    public String CustomerCode="";
    @SerializedName("UOM")
    public String UOM="";
    @SerializedName("PriceListCode")
    public String PriceListCode="";
    @SerializedName("CurrencyCode")
    public String CurrencyCode="";
    @SerializedName("Price")
    public double Price;
    @SerializedName("InternalUOM")
    public String InternalUOM="";
    /**
     * Start and end dates are kept as raw strings and never parsed in this class, so their format
     * is whatever the JSON sends.
     */
    @SerializedName("StartDate")
    public String StartDate="";
    @SerializedName("EndDate")
    public String EndDate="";
    @SerializedName("IsActive")
    public boolean IsActive;
    @SerializedName("ApprovalPrice")
    public double ApprovalPrice;
    @SerializedName("IsApproved")
    public boolean IsApproved;
    @SerializedName("MinQty")
    public int MinQty;
    @SerializedName("MaxQty")
    public int MaxQty;
    @SerializedName("ItemType")
    public String ItemType="";
    @SerializedName("CreditDays")
    public int CreditDays;
    /**
     * Discount and TaxPercentage are float while Price is double, so a value such as 12.3456789
     * keeps only about seven significant digits in these two fields.
     */
    @SerializedName("Discount")
    public float Discount;
    @SerializedName("TaxPercentage")
    public float TaxPercentage;


    @Override
    public String toString() {
        return "PricingListData{" +
                "PricingId=" + PricingId +
                ", SalesOrgCode='" + SalesOrgCode + '\'' +
                ", ItemCode='" + ItemCode + '\'' +
                ", CustomerCode='" + CustomerCode + '\'' +
                ", UOM='" + UOM + '\'' +
                ", PriceListCode='" + PriceListCode + '\'' +
                ", CurrencyCode='" + CurrencyCode + '\'' +
                ", Price=" + Price +
                ", InternalUOM='" + InternalUOM + '\'' +
                ", StartDate='" + StartDate + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", IsActive=" + IsActive +
                ", ApprovalPrice=" + ApprovalPrice +
                ", IsApproved=" + IsApproved +
                ", MinQty=" + MinQty +
                ", MaxQty=" + MaxQty +
                ", ItemType='" + ItemType + '\'' +
                ", CreditDays=" + CreditDays +
                ", Discount=" + Discount +
                ", TaxPercentage=" + TaxPercentage +
                '}';
    }
}
