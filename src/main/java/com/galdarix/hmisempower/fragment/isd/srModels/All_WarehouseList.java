/*
 * Flat record of one warehouse location with the same twelve string fields, getters, setters and
 * toString layout as All_ShowroomList. Every value passes through unchanged, and the location id
 * is a String although All_SRStockSetLocationList holds it as an int.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

public class All_WarehouseList {

	/**
	 * Kept as text like the other eleven fields, so comparing it with the int location id
	 * elsewhere needs parsing.
	 */
	private String StockSetLocationId;

	private  String MobileNo;

	private String Address;

	private String AlternateNo;

	private String Locality;

	private String UserId;

	private String FirstName;

	/**
	 * State and City differ from the StateName and CityName fields in All_SRList, so moving data
	 * between them is done field by field.
	 */
	private String State;

	private String StockSetLocation;

	private String LastName;

	private String City;

	private String Pincode;

	public String getStockSetLocationId() {
		return StockSetLocationId;
	}

	public void setStockSetLocationId(String stockSetLocationId) {
		StockSetLocationId = stockSetLocationId;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	public String getAddress ()
	{
		return Address;
	}

	public void setAddress (String Address)
	{
		this.Address = Address;
	}

	public String getAlternateNo ()
	{
		return AlternateNo;
	}

	public void setAlternateNo (String AlternateNo)
	{
		this.AlternateNo = AlternateNo;
	}

	public String getLocality ()
	{
		return Locality;
	}

	public void setLocality (String Locality)
	{
		this.Locality = Locality;
	}

	public String getUserId ()
	{
		return UserId;
	}

	public void setUserId (String UserId)
	{
		this.UserId = UserId;
	}

	public String getFirstName ()
	{
		return FirstName;
	}

	public void setFirstName (String FirstName)
	{
		this.FirstName = FirstName;
	}

	public String getState ()
	{
		return State;
	}

	public void setState (String State)
	{
		this.State = State;
	}

	public String getStockSetLocation ()
	{
		return StockSetLocation;
	}

	public void setStockSetLocation (String StockSetLocation)
	{
		this.StockSetLocation = StockSetLocation;
	}

	public String getLastName ()
	{
		return LastName;
	}

	public void setLastName (String LastName)
	{
		this.LastName = LastName;
	}

	public String getCity ()
	{
		return City;
	}

	public void setCity (String City)
	{
		this.City = City;
	}

	public String getPincode ()
	{
		return Pincode;
	}

	public void setPincode (String Pincode)
	{
		this.Pincode = Pincode;
	}

	/**
	 * Prints every field in declaration order after a "ClassPojo [" prefix; unset fields appear as
	 * null, which makes it useful for logging but not for display.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [StockSetLocationId = "+StockSetLocationId+", MobileNo = "+MobileNo+", Address = "+Address+", AlternateNo = "+AlternateNo+", Locality = "+Locality+", UserId = "+UserId+", FirstName = "+FirstName+", State = "+State+", StockSetLocation = "+StockSetLocation+", LastName = "+LastName+", City = "+City+", Pincode = "+Pincode+"]";
	}
}
