/*
 * Flat record of one showroom location: stock-set location id and name, the person's first and
 * last name, user id, mobile and alternate numbers, and address with locality, city, state and
 * pincode. All twelve fields are strings stored and returned unchanged. All_WarehouseList declares
 * the same twelve fields in the same order, but the two types share no supertype, so code handling
 * both must treat each separately.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

public class All_ShowroomList {

	/**
	 * Kept as a String, unlike the int id in All_SRStockSetLocationList, so joining the two needs
	 * a conversion.
	 */
	private String StockSetLocationId;

	private  String MobileNo;

	private String Address;

	private String AlternateNo;

	private String Locality;

	private String UserId;

	private String FirstName;

	/**
	 * Named State and City here, while All_SRList uses StateName and CityName, so copying between
	 * them has to map each field by hand.
	 */
	private String State;

	private String StockSetLocation;

	private String LastName;

	private String City;

	/**
	 * Pincode is text, so leading zeros survive and no numeric range is enforced.
	 */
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
	 * Prints all twelve fields in declaration order under a "ClassPojo" label. An unset field
	 * shows as null, so a fresh instance begins "ClassPojo [StockSetLocationId = null, MobileNo =
	 * null, ...".
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [StockSetLocationId = "+StockSetLocationId+", MobileNo = "+MobileNo+", Address = "+Address+", AlternateNo = "+AlternateNo+", Locality = "+Locality+", UserId = "+UserId+", FirstName = "+FirstName+", State = "+State+", StockSetLocation = "+StockSetLocation+", LastName = "+LastName+", City = "+City+", Pincode = "+Pincode+"]";
	}
}
