/*
 * One monthly row with title, month, year and header as strings and two double figures read from
 * the ST and SO keys. Month and year are not parsed into dates.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class RSODealerPerformanceReportSOCSubs extends BaseObject {

    @SerializedName("Title")
    public String title ="";
    @SerializedName("Month")
    public String month ="";
    @SerializedName("Year")
    public String year ="";
    @SerializedName("ST")
    public double sT;
    @SerializedName("SO")
    public double sO;
    @SerializedName("Header")
    public String header ="";

}
