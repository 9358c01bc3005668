/*
 * Flat record of one service request: customer names and contact numbers, address down to pincode,
 * product, model and serial number, purchase date, issue text, request and SR type, stock-set
 * location and project. Every one of its 28 fields, ids and dates included, is a String whose
 * getter and setter pass the value through unchanged. Comparing ids or ordering dates therefore
 * needs the caller to parse them first.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

public class All_SRList {

	private String Address;

	private String ProjectName;

	private String StateName;

	/**
	 * Kept as raw text; this class fixes no date format and does no parsing.
	 */
	private String InsertedOn;

	/**
	 * A String here, while All_ProductList holds its product id as an int, so matching the two
	 * needs a conversion.
	 */
	private String ProductId;

	private String AlternateNo;

	/**
	 * A String here, but All_SRStockSetLocationList keeps this id as an int, so lookups across the
	 * two need a conversion.
	 */
	private String StockSetLocationId;

	private String MobileNo;

	private String SerialNo;

	private String IssueDescription;

	/**
	 * A String here, whereas All_SRRequestTypeList holds its RequestId as an int.
	 */
	private String RequestId;

	private String Locality;

	private String FirstName;

	private String ProjectId;

	private String CityName;

	/**
	 * Stored as raw text like InsertedOn; ordering by it needs parsing first.
	 */
	private String DateofPurchase;

	/**
	 * SRType and SRTypeId mirror the pair in All_SRTypesList, where both are also strings, so they
	 * can be compared directly.
	 */
	private String SRType;

	private String UserId;

	private String StockSetLocation;

	/**
	 * A single String, unlike the Model class, which splits a model into an int id and a number.
	 */
	private String Model;

	/**
	 * Id, RequestId and ReferenceNo are three separate fields; nothing in this class keeps them
	 * consistent with each other.
	 */
	private String Id;

	private String LastName;

	private String ReferenceNo;

	private String ProductName;

	private String Pincode;

	private String SRTypeId;

	private String RequestType;

	/**
	 * Declared last but given the first getter and setter, and printed first by toString.
	 */
	private String Types;

	public String getTypes() {
		return Types;
	}

	public void setTypes(String types) {
		Types = types;
	}

	public String getSRTypeId ()
	{
		return SRTypeId;
	}

	public void setSRTypeId (String SRTypeId)
	{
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

	/**
	 * Prints all 28 fields under a "ClassPojo" label, in an order that begins Types, SRTypeId,
	 * ProductName and differs from the declaration order. Unset fields show as null, so a fresh
	 * instance gives "ClassPojo [Types = null, SRTypeId = null, ...]".
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [Types = "+Types+", SRTypeId = "+SRTypeId+", ProductName = "+ProductName+", Address = "+Address+", ProjectName = "+ProjectName+", StateName = "+StateName+", InsertedOn = "+InsertedOn+", ProductId = "+ProductId+", AlternateNo = "+AlternateNo+", StockSetLocationId = "+StockSetLocationId+", MobileNo = "+MobileNo+", SerialNo = "+SerialNo+", IssueDescription = "+IssueDescription+", RequestId = "+RequestId+", Locality = "+Locality+", FirstName = "+FirstName+", ProjectId = "+ProjectId+", CityName = "+CityName+", DateofPurchase = "+DateofPurchase+", SRType = "+SRType+", UserId = "+UserId+", StockSetLocation = "+StockSetLocation+", Model = "+Model+", Id = "+Id+", LastName = "+LastName+", ReferenceNo = "+ReferenceNo+", Pincode = "+Pincode+", RequestType = "+RequestType+"]";
	}
}
