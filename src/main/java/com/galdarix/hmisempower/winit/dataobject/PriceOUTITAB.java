/*
 * Holds one pricing result row that Gson reads from JSON. Each @SerializedName key maps an
 * upper-case wire name onto the field with the same spelling but a lower-case first letter.
 * toString prints every field. Nothing is computed or validated here: the amounts arrive already
 * worked out.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class PriceOUTITAB extends BaseObject{

    /**
     * The String fields have no initializer, so a key missing from the JSON leaves them null
     * rather than empty.
     */
    @SerializedName("ABRVW")
    public String aBRVW;
    @SerializedName("KUNAG")
    public String kUNAG;
    /**
     * The amount fields are primitive double, so a missing key or an explicit JSON null leaves
     * 0.0, and a zero here cannot be told apart from an absent value.
     */
    @SerializedName("KWETR_TAX")
    public double kWETR_TAX;
    @SerializedName("WERKS")
    public String wERKS;
    @SerializedName("BZIRK")
    public String bZIRK;
    @SerializedName("KBETR_JOIG")
    public double kBETR_JOIG;
    @SerializedName("STEUC")
    public String sTEUC;
    @SerializedName("KDGRP")
    public String kDGRP;
    @SerializedName("KBETR_JOCG")
    public double kBETR_JOCG;
    @SerializedName("KONWA_ZP00")
    public String kONWA_ZP00;
    @SerializedName("KONWA_ZP77")
    public String kONWA_ZP77;
    @SerializedName("VKORG")
    public String vKORG;
    @SerializedName("DICAT")
    public String dICAT;
    @SerializedName("KBETR_ZD08")
    public double kBETR_ZD08;
    @SerializedName("AUART")
    public String aUART;
    @SerializedName("VKBUR")
    public String vKBUR;
    @SerializedName("KONWA_ZD08")
    public String kONWA_ZD08;
    @SerializedName("KBETR_TAX")
    public double kBETR_TAX;
    @SerializedName("KUNWE")
    public String kUNWE;
    @SerializedName("KBETR_JOUG")
    public double kBETR_JOUG;
    @SerializedName("KBETR_JOSG")
    public double kBETR_JOSG;
    @SerializedName("KBETR_ZP00")
    public double kBETR_ZP00;
    @SerializedName("KBETR_ZP77")
    public double kBETR_ZP77;
    @SerializedName("MATNR")
    public String mATNR;

    /**
     * Concatenates all 24 fields in declaration order, quoting strings and leaving doubles bare: a
     * null string prints as 'null' and an amount of 12.5 prints as 12.5. A new field appears in
     * the output only if it is added here by hand.
     */
    @Override
    public String toString() {
        return "PriceOUTITAB{" +
                "aBRVW='" + aBRVW + '\'' +
                ", kUNAG='" + kUNAG + '\'' +
                ", kWETR_TAX=" + kWETR_TAX +
                ", wERKS='" + wERKS + '\'' +
                ", bZIRK='" + bZIRK + '\'' +
                ", kBETR_JOIG=" + kBETR_JOIG +
                ", sTEUC='" + sTEUC + '\'' +
                ", kDGRP='" + kDGRP + '\'' +
                ", kBETR_JOCG=" + kBETR_JOCG +
                ", kONWA_ZP00='" + kONWA_ZP00 + '\'' +
                ", kONWA_ZP77='" + kONWA_ZP77 + '\'' +
                ", vKORG='" + vKORG + '\'' +
                ", dICAT='" + dICAT + '\'' +
                ", kBETR_ZD08=" + kBETR_ZD08 +
                ", aUART='" + aUART + '\'' +
                ", vKBUR='" + vKBUR + '\'' +
                ", kONWA_ZD08='" + kONWA_ZD08 + '\'' +
                ", kBETR_TAX=" + kBETR_TAX +
                ", kUNWE='" + kUNWE + '\'' +
                ", kBETR_JOUG=" + kBETR_JOUG +
                ", kBETR_JOSG=" + kBETR_JOSG +
                ", kBETR_ZP00=" + kBETR_ZP00 +
                ", kBETR_ZP77=" + kBETR_ZP77 +
                ", mATNR='" + mATNR + '\'' +
                '}';
    }
}
