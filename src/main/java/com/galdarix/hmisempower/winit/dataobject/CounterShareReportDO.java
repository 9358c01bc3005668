/*
 * One company's share per category key AC, REF, LED and WM, read as doubles, with its id and name.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class CounterShareReportDO  extends BaseObject{

    @SerializedName("AC")
    public double ac;

    @SerializedName("REF")
    public double ref;

    @SerializedName("CompanyId")
    public int companyId;

    @SerializedName("CompanyName")
    public String companyName;

    @SerializedName("LED")
    public double led;

    @SerializedName("WM")
    public double wm;
}
