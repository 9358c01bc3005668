/*
 * One alert row for a dealer: employee and customer codes, customer class, previous and next visit
 * dates, an alert flag, an update date, and the dealer's name and address. Every field is a String
 * that starts empty, including IsAlert and the dates, so checking the flag means comparing
 * strings.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class MyAlertsDo {

    @SerializedName("Id")
    public String Id = "";
    @SerializedName("EmpCode")
    public String EmpCode = "";
    @SerializedName("CustomerCode")
    public String CustomerCode = "";
    @SerializedName("CustomerClass")
    public String CustomerClass = "";
    @SerializedName("PreviousCompletedVisitDate")
    public String PreviousCompletedVisitDate = "";
    @SerializedName("NextPlannedVisitDate")
    public String NextPlannedVisitDate = "";
    @SerializedName("IsAlert")
    public String IsAlert = "";
    @SerializedName("LastUpdateDate")
    public String LastUpdateDate = "";
    @SerializedName("DealerName")
    public String DealerName = "";
    @SerializedName("DealerAddress")
    public String DealerAddress = "";
}
