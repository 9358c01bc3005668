/*
 * One entry of a user's journey record: the user, the site and dealer, arrival and out times,
 * distance covered and coordinates.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class UserJourneyDetailsList extends BaseObject{

    /**
     * Integer here and Double below are boxed, so a missing key reads as null rather than 0.
     */
    @SerializedName("UserId")
    public Integer userId;
    @SerializedName("UserName")
    public String userName;
    @SerializedName("UserType")
    public String userType;
    /**
     * Object-typed fields accept any JSON shape. Gson turns objects into maps, arrays into lists,
     * numbers into Double and strings into String, so callers must check the type before use.
     */
    @SerializedName("SiteName")
    public Object siteName;
    @SerializedName("Site")
    public Object site;
    @SerializedName("Date")
    public String date;
    @SerializedName("ArrivalTime")
    public String arrivalTime;
    @SerializedName("OutTime")
    public String outTime;
    @SerializedName("Distance_Covered")
    public Double distanceCovered;
    @SerializedName("DealerPunchInTime")
    public String dealerPunchInTime;
    @SerializedName("DealerId")
    public Object dealerId;
    @SerializedName("DealerName")
    public Object dealerName;
    @SerializedName("GEO_CODE_X")
    public Object gEOCODEX;
    @SerializedName("GEO_CODE_Y")
    public Object gEOCODEY;
    @SerializedName("DealerAddress")
    public Object dealerAddress;
    @SerializedName("Address1")
    public Object address1;
}
