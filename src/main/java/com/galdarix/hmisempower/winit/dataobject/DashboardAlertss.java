/*
 * Maps one dashboard alert row from JSON with a name, mobile number, dealer and branch details,
 * and dates. Every field, including the dealer id and the numeric-looking value and percentage, is
 * a String that defaults to empty, so callers must parse any numbers themselves.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class DashboardAlertss {

    @SerializedName("City")
    public String city ="";

    @SerializedName("Name")
    public String name = "";

    @SerializedName("DealerId")
    public String dealerId  = "";

    @SerializedName("MobileNo")
    public String mobileNo = "";

    @SerializedName("DealerName")
    public String dealerName  = "";

    @SerializedName("Branch")
    public String branch  = "";

    @SerializedName("DOJ")
    public String dOJ = "";

    @SerializedName("Date")
    public String date  = "";

    @SerializedName("Value")
    public String value = "";

    @SerializedName("Percentage")
    public String percentage = "";

}
