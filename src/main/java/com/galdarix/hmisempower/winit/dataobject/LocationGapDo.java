/*
 * Plain holder for location gap records, with no Gson annotations. It has two coordinate pairs
 * (lat1/long1 and lat2/long2). Every field is a string that starts empty, except pair_key, which
 * starts null.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class LocationGapDo {

    public String id1 = "";
    public String id2 = "";
    public String Record_Type = "";
    public String UserCode = "";
    public String Latitude = "";
    public String Longitude = "";
    public String CurrentTime = "";
    public String Distance= "";
    public String lat1 = "";
    public String long1 = "";
    public String lat2 = "";
    public String long2 = "";
    public String pair_key;
}
