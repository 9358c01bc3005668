/*
 * Holds one entry's details as twelve strings: stock set location id and name, user id, first and
 * last name, mobile and alternate number, address, locality, city, state and pincode. Each field
 * has a plain getter and setter with no checks, and toString prints them all in one line.
 * All_WarehouseList declares the same fields and methods but is a separate type with no shared
 * parent, so a value of one cannot be passed where the other is expected.
 */
package com.galdarix.hmisempower.winit.Activities.isd.srModels;

public class All_ShowroomList
{

    /**
     * A String here, while All_SRStockSetLocationList holds the same-named id as an int.
     */
    private String StockSetLocationId;

    /**
     * Numbers stay strings, so leading zeros and separators are kept exactly as set.
     */
    private String MobileNo;

    private String Address;

    private String AlternateNo;

    private String Locality;

    private String UserId;

    private String FirstName;

    /**
     * All_SRList uses the field names StateName and CityName instead of State and City, so copying
     * between the two types has to pair these fields by hand.
     */
    private String State;

    private String StockSetLocation;

    private String LastName;

    private String City;

    /**
     * Kept as a String so leading zeros are not lost.
     */
    private String Pincode;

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

    @Override
    public String toString()
    {
        // Every field appears as Name = value in declaration order under the fixed "ClassPojo"
        // label, and any unset field prints as null.
        return "ClassPojo [StockSetLocationId = "+StockSetLocationId+", MobileNo = "+MobileNo+", Address = "+Address+", AlternateNo = "+AlternateNo+", Locality = "+Locality+", UserId = "+UserId+", FirstName = "+FirstName+", State = "+State+", StockSetLocation = "+StockSetLocation+", LastName = "+LastName+", City = "+City+", Pincode = "+Pincode+"]";
    }
}
