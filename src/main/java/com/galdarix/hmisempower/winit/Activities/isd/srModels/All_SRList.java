/*
 * Holds one record as 28 string fields: name and contact fields, address fields down to pincode, a
 * stock set location, project, product, model and serial number, and the ids, types, dates and
 * description tied to the record. Every field has its own getter and setter that store and return
 * the value unchanged, with no checks. toString prints all 28 fields in one line. Several id
 * fields here are strings, while the matching ids in All_ProductList, All_SRRequestTypeList and
 * All_SRStockSetLocationList are ints.
 */
package com.galdarix.hmisempower.winit.Activities.isd.srModels;

public class All_SRList {

    /**
     * SRTypeId is a String both here and in All_SRTypesList, so the two can be compared with
     * equals directly.
     */
    private String SRTypeId;
    /**
     * Types and SRType are separate fields; setting one never changes the other.
     */
    private String Types;
    private String ProductName;
    private String Address;
    private String ProjectName;
    private String StateName;
    private String AlternateNo;
    /**
     * ProductId is a String here but an int in All_ProductList, so a match needs a conversion, for
     * example "12".equals(String.valueOf(12)).
     */
    private String ProductId;
    /**
     * InsertedOn and DateofPurchase are plain text with no parsing, so sorting by them compares
     * characters, not dates.
     */
    private String InsertedOn;
    /**
     * A String here but an int in All_SRStockSetLocationList; Integer.parseInt throws
     * NumberFormatException on non-numeric text, while String.valueOf on the int side cannot fail.
     */
    private String StockSetLocationId;
    /**
     * Phone numbers stay strings, so leading zeros and any separators survive unchanged.
     */
    private String MobileNo;
    private String SerialNo;
    private String IssueDescription;
    /**
     * RequestId is a String here but an int in All_SRRequestTypeList.
     */
    private String RequestId;
    private String Locality;
    private String FirstName;
    private String ProjectId;
    private String CityName;
    private String DateofPurchase;
    private String SRType;
    private String UserId;
    private String StockSetLocation;
    private String Model;
    private String Id;
    private String LastName;
    private String ReferenceNo;
    /**
     * As a String, the pincode keeps leading zeros that an int would drop.
     */
    private String Pincode;
    private String RequestType;

    public String getTypes() {
        return Types;
    }

    public void setTypes(String types) {
        Types = types;
    }

    public String getSRTypeId() {
        return SRTypeId;
    }

    public void setSRTypeId(String SRTypeId) {
        this.SRTypeId = SRTypeId;
    }

    public String getProductName ()
    {
        return ProductName;
    }

    public void setProductName (String ProductName)
    {
        this.ProductName = ProductName;
    }

    public String getAddress ()
    {
        return Address;
    }

    public void setAddress (String Address)
    {
        this.Address = Address;
    }

    public String getProjectName ()
    {
        return ProjectName;
    }

    public void setProjectName (String ProjectName)
    {
        this.ProjectName = ProjectName;
    }

    public String getStateName ()
    {
        return StateName;
    }

    public void setStateName (String StateName)
    {
        this.StateName = StateName;
    }

    public String getInsertedOn ()
    {
        return InsertedOn;
    }

    public void setInsertedOn (String InsertedOn)
    {
        this.InsertedOn = InsertedOn;
    }

    public String getProductId ()
    {
        return ProductId;
    }

    public void setProductId (String ProductId)
    {
        this.ProductId = ProductId;
    }

    public String getAlternateNo ()
    {
        return AlternateNo;
    }

    public void setAlternateNo (String AlternateNo)
    {
        this.AlternateNo = AlternateNo;
    }

    public String getStockSetLocationId ()
    {
        return StockSetLocationId;
    }

    public void setStockSetLocationId (String StockSetLocationId)
    {
        this.StockSetLocationId = StockSetLocationId;
    }

    public String getMobileNo ()
    {
        return MobileNo;
    }

    public void setMobileNo (String MobileNo)
    {
        this.MobileNo = MobileNo;
    }

    public String getSerialNo ()
    {
        return SerialNo;
    }

    public void setSerialNo (String SerialNo)
    {
        this.SerialNo = SerialNo;
    }

    public String getIssueDescription ()
    {
        return IssueDescription;
    }

    public void setIssueDescription (String IssueDescription)
    {
        this.IssueDescription = IssueDescription;
    }

    public String getRequestId ()
    {
        return RequestId;
    }

    public void setRequestId (String RequestId)
    {
        this.RequestId = RequestId;
    }

    public String getLocality ()
    {
        return Locality;
    }

    public void setLocality (String Locality)
    {
        this.Locality = Locality;
    }

    public String getFirstName ()
    {
        return FirstName;
    }

    public void setFirstName (String FirstName)
    {
        this.FirstName = FirstName;
    }

    public String getProjectId ()
    {
        return ProjectId;
    }

    public void setProjectId (String ProjectId)
    {
        this.ProjectId = ProjectId;
    }

    public String getCityName ()
    {
        return CityName;
    }

    public void setCityName (String CityName)
    {
        this.CityName = CityName;
    }

    public String getDateofPurchase ()
    {
        return DateofPurchase;
    }

    public void setDateofPurchase (String DateofPurchase)
    {
        this.DateofPurchase = DateofPurchase;
    }

    public String getSRType ()
    {
        return SRType;
    }

    public void setSRType (String SRType)
    {
        this.SRType = SRType;
    }

    public String getUserId ()
    {
        return UserId;
    }

    public void setUserId (String UserId)
    {
        this.UserId = UserId;
    }

    public String getStockSetLocation ()
    {
        return StockSetLocation;
    }

    public void setStockSetLocation (String StockSetLocation)
    {
        this.StockSetLocation = StockSetLocation;
    }

    public String getModel ()
    {
        return Model;
    }

    public void setModel (String Model)
    {
        this.Model = Model;
    }

    /**
     * Id is its own field, separate from RequestId, ReferenceNo and UserId; none of these is
     * derived from another.
     */
    public String getId ()
    {
        return Id;
    }

    public void setId (String Id)
    {
        this.Id = Id;
    }

    public String getLastName ()
    {
        return LastName;
    }

    public void setLastName (String LastName)
    {
        this.LastName = LastName;
    }

    public String getReferenceNo ()
    {
        return ReferenceNo;
    }

    public void setReferenceNo (String ReferenceNo)
    {
        this.ReferenceNo = ReferenceNo;
    }

    public String getPincode ()
    {
        return Pincode;
    }

    public void setPincode (String Pincode)
    {
        this.Pincode = Pincode;
    }

    public String getRequestType ()
    {
        return RequestType;
    }

    public void setRequestType (String RequestType)
    {
        this.RequestType = RequestType;
    }

    @Override
    public String toString()
    {
        // The word "ClassPojo" is fixed text, not read from the class; every field appears once as
        // Name = value in a fixed order, and an unset field prints as null, so an instance with
        // only Id "5" set shows "Id = 5" among 27 null values.
        return "ClassPojo [Types = "+Types+", SRTypeId = "+SRTypeId+", ProductName = "+ProductName+", Address = "+Address+", ProjectName = "+ProjectName+", StateName = "+StateName+", InsertedOn = "+InsertedOn+", ProductId = "+ProductId+", AlternateNo = "+AlternateNo+", StockSetLocationId = "+StockSetLocationId+", MobileNo = "+MobileNo+", SerialNo = "+SerialNo+", IssueDescription = "+IssueDescription+", RequestId = "+RequestId+", Locality = "+Locality+", FirstName = "+FirstName+", ProjectId = "+ProjectId+", CityName = "+CityName+", DateofPurchase = "+DateofPurchase+", SRType = "+SRType+", UserId = "+UserId+", StockSetLocation = "+StockSetLocation+", Model = "+Model+", Id = "+Id+", LastName = "+LastName+", ReferenceNo = "+ReferenceNo+", Pincode = "+Pincode+", RequestType = "+RequestType+"]";
    }
}
