/*
 * Holds a title and four figures read as text from the STCM, SOCM, STPM and SOPM keys, all
 * starting as empty strings.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class PerformanceReportRSO{


    @SerializedName("Title")
    public String title = "";

    @SerializedName("STCM")
    public String sTCM = "";

    @SerializedName("SOCM")
    public String sOCM = "";

    @SerializedName("STPM")
    public String sTPM = "";

    @SerializedName("SOPM")
    public String sOPM = "";

}
