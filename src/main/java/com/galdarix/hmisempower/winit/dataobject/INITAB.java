/*
 * Holds five string values that Gson fills from the upper-case keys LGORT, MATNR, VKORG, VTWEG and
 * WERKS.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class INITAB {
    @SerializedName("LGORT")
    public String lGORT;
    @SerializedName("MATNR")
    public String mATNR;
    @SerializedName("VKORG")
    public String vKORG;
    @SerializedName("VTWEG")
    public String vTWEG;
    @SerializedName("WERKS")
    public String wERKS;

    /**
     * Prints the fields in a different order from their declaration, starting with vKORG, and a
     * field that was never set shows as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "INITAB{" +
                "vKORG='" + vKORG + '\'' +
                ", wERKS='" + wERKS + '\'' +
                ", lGORT='" + lGORT + '\'' +
                ", vTWEG='" + vTWEG + '\'' +
                ", mATNR='" + mATNR + '\'' +
                '}';
    }
}
