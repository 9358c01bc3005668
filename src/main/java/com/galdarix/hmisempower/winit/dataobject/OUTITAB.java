/*
 * Holds one row of seven string columns read from JSON through Gson, with toString listing every
 * column on one line.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class OUTITAB  {

    /**
     * The JSON keys are upper-case codes, and each field copies its key with a lowercase first
     * letter; only the annotation links the two.
     */
    @SerializedName("VKORG")
    public String vKORG;
    @SerializedName("BOM_FLAG")
    public String bOM_FLAG;
    @SerializedName("LGORT")
    public String lGORT;
    @SerializedName("WERKS")
    public String wERKS;
    @SerializedName("VTWEG")
    public String vTWEG;
    @SerializedName("MENGE")
    public String mENGE;
    @SerializedName("MATNR")
    public String mATNR;

    @Override
    public String toString() {
        // Null fields print as null; mENGE is written without the quotes that the other values
        // get.
        return "OUTITAB{" +
                "vKORG='" + vKORG + '\'' +
                ", bOM_FLAG='" + bOM_FLAG + '\'' +
                ", lGORT='" + lGORT + '\'' +
                ", wERKS='" + wERKS + '\'' +
                ", vTWEG='" + vTWEG + '\'' +
                ", mENGE=" + mENGE +
                ", mATNR='" + mATNR + '\'' +
                '}';
    }
}
