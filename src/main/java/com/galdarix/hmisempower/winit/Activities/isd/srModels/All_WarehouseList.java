/*
 * Holds twelve string fields for one entry: stock set location id and name, user id, first and
 * last name, mobile and alternate number, address, locality, city, state and pincode. Each sits
 * behind a getter and setter that store and return the value unchanged. Its fields, methods and
 * toString match All_ShowroomList one for one, yet the two types are unrelated, so converting
 * between them means copying each field.
 */
package com.galdarix.hmisempower.winit.Activities.isd.srModels;

public class All_WarehouseList
{

    /**
     * Text id; comparing it with the int id in All_SRStockSetLocationList works through
     * String.valueOf, since Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private String StockSetLocationId;

    private String MobileNo;

    private String Address;

    private String AlternateNo;

    private String Locality;

    private String UserId;

    private String FirstName;

    /**
     * Plain text with no link to All_StateList or All_CityList objects; any lookup against those
     * lists has to match on a string field.
     */
    private String State;

    private String StockSetLocation;

    private String LastName;

    private String City;

    /**
     * A String, so a value such as "012345" keeps its leading zero.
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
        // Prints all twelve fields in declaration order under the fixed label "ClassPojo"; a
        // freshly created instance shows null for each value.
        return "ClassPojo [StockSetLocationId = "+StockSetLocationId+", MobileNo = "+MobileNo+", Address = "+Address+", AlternateNo = "+AlternateNo+", Locality = "+Locality+", UserId = "+UserId+", FirstName = "+FirstName+", State = "+State+", StockSetLocation = "+StockSetLocation+", LastName = "+LastName+", City = "+City+", Pincode = "+Pincode+"]";
    }
}
