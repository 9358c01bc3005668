/*
 * Holds one row of eight string columns with upper-case JSON keys, read through Gson, and toString
 * lists every column on one quoted line.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class PriceINITAB extends BaseObject {

    /**
     * Each annotation keeps the exact upper-case JSON key while the field name lowercases only its
     * first letter. A field can be renamed without breaking the mapping, but changing a key string
     * breaks it.
     */
    @SerializedName("VKORG")
    public String vKORG;
    @SerializedName("KUNAG")
    public String kUNAG;
    @SerializedName("AUART")
    public String aUART;
    @SerializedName("VKAUS")
    public String vKAUS;
    @SerializedName("VKBUR")
    public String vKBUR;
    @SerializedName("BZIRK")
    public String bZIRK;
    @SerializedName("KUNWE")
    public String kUNWE;
    @SerializedName("MATNR")
    public String mATNR;


    @Override
    public String toString() {
        // A null column prints as 'null' inside its quotes.
        return "PriceINITAB{" +
                "vKORG='" + vKORG + '\'' +
                ", kUNAG='" + kUNAG + '\'' +
                ", aUART='" + aUART + '\'' +
                ", vKAUS='" + vKAUS + '\'' +
                ", vKBUR='" + vKBUR + '\'' +
                ", bZIRK='" + bZIRK + '\'' +
                ", kUNWE='" + kUNWE + '\'' +
                ", mATNR='" + mATNR + '\'' +
                '}';
    }
}
