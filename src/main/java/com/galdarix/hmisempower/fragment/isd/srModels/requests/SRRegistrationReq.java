/*
 * Bundles one SR registration into public fields that a single constructor sets: a person's name,
 * phone numbers and address, the product and its purchase details, the issue text, and the ids for
 * type, location, request, user and project.
 */
package com.galdarix.hmisempower.fragment.isd.srModels.requests;

public class SRRegistrationReq {
    public int SRTypeId;
    public int StockSetLocationId;
    public int RequestId;
    public int ProductId;
    public String MobileNo;
    public String AlternateNo;
    public String FirstName;
    public String LastName;
    public String Address;
    /**
     * Pincode, MobileNo and AlternateNo are Strings, so any leading zeros are kept.
     */
    public String Pincode;
    public String StateName;
    public String CityName;
    public String Locality;
    public String DateofPurchase;
    public String Model;
    public String SerialNo;
    public String IssueDescription;
    public String UserId;
    public int ProjectId;

    /**
     * There is no no-argument constructor, so every instance needs all nineteen values in this
     * order. Fourteen of them are consecutive Strings, so swapping two of them, such as firstName
     * and lastName, still compiles and goes unnoticed.
     */
    public SRRegistrationReq(int SRTypeId, int stockSetLocationId, int requestId, int productId, String mobileNo, String alternateNo, String firstName, String lastName, String address, String pincode, String stateName, String cityName, String locality, String dateofPurchase, String model, String serialNo, String issueDescription, String userId, int projectId) {
        this.SRTypeId = SRTypeId;
        this.StockSetLocationId = stockSetLocationId;
        this.RequestId = requestId;
        this.ProductId = productId;
        this.MobileNo = mobileNo;
        this.AlternateNo = alternateNo;
        this.FirstName = firstName;
        this.LastName = lastName;
        this.Address = address;
        this.Pincode = pincode;
        this.StateName = stateName;
        this.CityName = cityName;
        this.Locality = locality;
        this.DateofPurchase = dateofPurchase;
        this.Model = model;
        this.SerialNo = serialNo;
        this.IssueDescription = issueDescription;
        this.UserId = userId;
        this.ProjectId = projectId;
    }
}
