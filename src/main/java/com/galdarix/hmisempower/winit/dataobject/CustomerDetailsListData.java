/*
 * Holds one customer record that Gson fills from the JSON keys named in each @SerializedName, plus
 * two fields that carry no annotation. The String fields start as empty strings, so a key absent
 * from the JSON leaves "" rather than null. An explicit JSON null still sets the field to null.
 * clone builds a field-by-field copy, and toString renders most fields on one line.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class CustomerDetailsListData extends BaseObject implements Cloneable{
    @SerializedName("Id")
    public int Id = 0;

    @SerializedName("CustomerNumber")
    public String CustomerNumber = "";

    @SerializedName("CustomerName")
    public String CustomerName = "";

    @SerializedName("PostalCode")
    public String PostalCode = "";

    @SerializedName("City")
    public String City = "";

    @SerializedName("Country")
    public String Country = "";

    @SerializedName("Region")
    public String Region = "";

    @SerializedName("RegionDesc")
    public String RegionDesc = "";

    @SerializedName("SalesOffice")
    public String SalesOffice = "";

    @SerializedName("SalesOfficeDesc")
    public String SalesOfficeDesc = "";

    @SerializedName("CustomerGroup")
    public String CustomerGroup = "";

    @SerializedName("CustomerGroupDesc")
    public String CustomerGroupDesc = "";

    @SerializedName("SalesDistrict")
    public String SalesDistrict = "";

    @SerializedName("SoldToCustomer")
    public String SoldToCustomer = "";

    @SerializedName("InsertDate")
    public String InsertDate = "";

    @SerializedName("StorageLocationCode")
    public String StorageLocationCode = "";

    @SerializedName("CompanyCode")
    public String CompanyCode = "";

    @SerializedName("DistributionChannel")
    public String DistributionChannel = "";

    @SerializedName("OrderType")
    public String OrderType = "";

    @SerializedName("SalesGroup")
    public String SalesGroup = "";


    @SerializedName("DeliveringPlant")
    public String DeliveringPlant = "";

    /**
     * IsSoldTo arrives as an int rather than a boolean, and nothing here gives meaning to its
     * values; it is 0 when the key is absent.
     */
    @SerializedName("IsSoldTo")
    public int isSoldTo;

    public boolean isSelected = false;

    public String Address = "";

    /**
     * Makes a new instance through the no-arg constructor and copies each field by assignment
     * instead of calling super.clone(), so Object.clone and its CloneNotSupportedException are
     * never involved. The Strings are shared by reference, which keeps the copy independent only
     * because String is immutable. The return type is Object, so callers cast the result.
     */
    @Override
    public Object clone() {
        try {
            CustomerDetailsListData obj = new CustomerDetailsListData();
            obj.Id = this.Id;
            obj.CustomerNumber = this.CustomerNumber;
            obj.CustomerName = this.CustomerName;
            obj.PostalCode = this.PostalCode;
            obj.City = this.City;
            obj.Country = this.Country;
            obj.Region = this.Region;
            obj.RegionDesc = this.RegionDesc;
            obj.SalesOffice = this.SalesOffice;
            obj.SalesOfficeDesc = this.SalesOfficeDesc;
            obj.CustomerGroup = this.CustomerGroup;
            obj.CustomerGroupDesc = this.CustomerGroupDesc;
            obj.SalesDistrict = this.SalesDistrict;
            obj.SoldToCustomer = this.SoldToCustomer;
            obj.InsertDate = this.InsertDate;
            obj.StorageLocationCode = this.StorageLocationCode;
            obj.DistributionChannel = this.DistributionChannel;
            obj.OrderType = this.OrderType;
            obj.SalesGroup = this.SalesGroup;
            obj.DeliveringPlant = this.DeliveringPlant;
            obj.isSoldTo = this.isSoldTo;
            obj.isSelected = this.isSelected;
            obj.Address = this.Address;
            // CompanyCode is copied last, out of declaration order; each assignment is
            // independent, so the order has no effect.
            obj.CompanyCode = this.CompanyCode;
            return obj;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Strings are wrapped in single quotes and numbers are not. For example, Id 5 and City "Pune"
     * print as Id=5, City='Pune', and a null String prints as null.
     */
    @Override
    public String toString() {
        return "CustomerDetailsListData{" +
                "Id=" + Id +
                ", CustomerNumber='" + CustomerNumber + '\'' +
                ", CustomerName='" + CustomerName + '\'' +
                ", PostalCode='" + PostalCode + '\'' +
                ", City='" + City + '\'' +
                ", Country='" + Country + '\'' +
                ", Region='" + Region + '\'' +
                ", RegionDesc='" + RegionDesc + '\'' +
                ", SalesOffice='" + SalesOffice + '\'' +
                ", SalesOfficeDesc='" + SalesOfficeDesc + '\'' +
                ", CustomerGroup='" + CustomerGroup + '\'' +
                ", CustomerGroupDesc='" + CustomerGroupDesc + '\'' +
                ", SalesDistrict='" + SalesDistrict + '\'' +
                ", SoldToCustomer='" + SoldToCustomer + '\'' +
                ", InsertDate='" + InsertDate + '\'' +
                ", StorageLocationCode='" + StorageLocationCode + '\'' +
                ", CompanyCode='" + CompanyCode + '\'' +
                ", DistributionChannel='" + DistributionChannel + '\'' +
                ", OrderType='" + OrderType + '\'' +
                ", SalesGroup='" + SalesGroup + '\'' +
                ", isSoldTo=" + isSoldTo +
                ", isSelected=" + isSelected +
                ", Address='" + Address + '\'' +
                '}';
    }
}
