/*
 * Serializable, Gson-bound row naming a distributor and a dealer by code and name, with a type and
 * the last billed month, all kept as text.
 */
package com.cyteza.hmis.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RsolastThreeMonthsbilled implements Serializable{
    @SerializedName("Distributor_Code")
    public String DistributorCode;
    @SerializedName("Distributor_Name")
    public String DistributorName;
    @SerializedName("Dealer_Code")
    public String dealercode;
    @SerializedName("Dealer_Name")
    public String dealernamenew;
    @SerializedName("Type")
    public String type;
    @SerializedName("Last_Billed_Month")
    public String lastbilledmonth;

}
