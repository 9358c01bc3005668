/*
 * Groups everything returned for one customer into a single Gson-mapped object: the customer code
 * and name plus seven lists, each filled from a JSON array of the same name. Each list is created
 * empty up front, so callers can iterate or add without a null check when a key is absent. An
 * explicit JSON null would still replace a list with null. Java serialization of the whole object
 * needs each element type to be Serializable as well.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerSalesDo implements Serializable {

    /**
     * Unlike the lists, CustomerCode and CustomerName have no initializer and stay null when
     * missing from the JSON.
     */
    @SerializedName("CustomerCode")
    public String CustomerCode;

    @SerializedName("CustomerName")
    public String CustomerName;


    /**
     * Each list field shares its name with its element class. In expressions the simple name means
     * the field, while in the type argument it still resolves to the class.
     */
    @SerializedName("CustomerDetailsListData")
    public ArrayList<CustomerDetailsListData> CustomerDetailsListData = new ArrayList<>();

    @SerializedName("PricingListData")
    public ArrayList<PricingListData> PricingListData = new ArrayList<>();

    @SerializedName("CustomerMaterialRecommendationListData")
    public ArrayList<CustomerMaterialRecommendationListData> CustomerMaterialRecommendationListData = new ArrayList<CustomerMaterialRecommendationListData>();

    @SerializedName("CustomerRecommendedOrderListData")
    public ArrayList<CustomerRecommendedOrderListData> CustomerRecommendedOrderListData = new ArrayList<CustomerRecommendedOrderListData>();

    @SerializedName("StockListData")
    public ArrayList<StockListData> StockListData = new ArrayList<StockListData>();

    @SerializedName("ARListData")
    public ArrayList<ARListData> ARListData = new ArrayList<ARListData>();

    @SerializedName("UserListData")
    public ArrayList<UserListData> UserListData = new ArrayList<UserListData>();

    /**
     * ArrayList.toString calls toString on every element, so a large response produces one very
     * long string.
     */
    @Override
    public String toString() {
        return "CustomerSalesDo{" +
                "CustomerCode='" + CustomerCode + '\'' +
                ", CustomerName='" + CustomerName + '\'' +
                ", CustomerDetailsListData=" + CustomerDetailsListData +
                ", PricingListData=" + PricingListData +
                ", CustomerMaterialRecommendationListData=" + CustomerMaterialRecommendationListData +
                ", CustomerRecommendedOrderListData=" + CustomerRecommendedOrderListData +
                ", StockListData=" + StockListData +
                ", ARListData=" + ARListData +
                ", UserListData=" + UserListData +
                '}';
    }
}
