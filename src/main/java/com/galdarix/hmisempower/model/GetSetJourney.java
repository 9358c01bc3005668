/*
 * Records one point or leg of a field journey. It holds a latitude and longitude, the distance
 * covered, date and time strings, a dealer address, a row id, a route code and an arrival time.
 * All fields are public, and only some have accessors.
 */
package com.galdarix.hmisempower.model;

public class GetSetJourney {

    public double latitude;
    public double longitude;
    /**
     * Two accessor pairs share this field: getDistance_Covered and getTotaldayWiseDist read it,
     * and both setters write it. So setting the value through one pair changes what the other
     * returns.
     */
    public double Distance_Covered;
    public String JourneyDate;
    public String StartTime;
    public String OverTime;
    /**
     * OutTime is the only string field that starts as the empty string; the other string fields
     * start null.
     */
    public String OutTime="";
    public String Date;
    public String DealerAddress;
    /**
     * RowId, Routecode and ArrivalTime have no accessors and are reached only through the public
     * fields.
     */
    public int RowId;
    public String Routecode;
    public String ArrivalTime;

    public String getJourneyDate() {
        return JourneyDate;
    }

    public void setJourneyDate(String journeyDate) {
        JourneyDate = journeyDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getOverTime() {
        return OverTime;
    }

    public void setOverTime(String overTime) {
        OverTime = overTime;
    }

    public String getOutTime() {
        return OutTime;
    }

    public void setOutTime(String outTime) {
        OutTime = outTime;
    }

    public double getDistance_Covered() {
        return Distance_Covered;
    }

    public void setDistance_Covered(double distance_Covered) {
        Distance_Covered = distance_Covered;
    }

    public String getDealerAddress() {
        return DealerAddress;
    }

    public void setDealerAddress(String dealerAddress) {
        DealerAddress = dealerAddress;
    }

    public double getTotaldayWiseDist() {
        return Distance_Covered;
    }

    public void setTotaldayWiseDist(double totaldayWiseDist) {
        this.Distance_Covered = totaldayWiseDist;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }


}
