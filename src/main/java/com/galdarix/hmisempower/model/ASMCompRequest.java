/*
 * Holds one request as 21 strings. Four identify the dealer, the PJPId, the company and the user,
 * and seventeen values follow under the REF_, WM_, AC_ and CE prefixes plus DF, MWO, WH and KA.
 * Each field has a plain getter and setter with no checks, so anything a caller sets is kept
 * exactly as given, including null, blanks or non-numeric text. toString reports every field.
 */
package com.galdarix.hmisempower.model;

/**
 * No constructor is declared, so Java's default constructor leaves all 21 fields null. A caller
 * that fills only some of them leaves the rest null.
 */
public class ASMCompRequest {
    /**
     * DealerId, PJPId, CompanyId and UserId identify the request. The four REF_ values that share
     * this declaration are separate strings with no default.
     */
    private String DealerId, PJPId, CompanyId, UserId, REF_SBS, REF_TM, REF_BMR, REF_DC;
    /**
     * The three WM_ values are independent strings; nothing here requires them to be set together
     * or to add up to anything.
     */
    private String WM_FL, WM_TL, WM_SAWM;
    /**
     * The AC_ values follow the same pattern: plain strings, unset means null.
     */
    private String AC_INVERTER, AC_FIXEDSPEED, AC_WAC;
    /**
     * The CE group and DF, MWO, WH and KA close the field list. Their accessors are spread through
     * the class, but member order has no effect on behaviour.
     */
    private String CE42LESS, CE4243, CE50ABOVE, DF, MWO, WH, KA;

    public String getDF() {
        return DF;
    }

    public void setDF(String DF) {
        this.DF = DF;
    }

    public String getMWO() {
        return MWO;
    }

    public void setMWO(String MWO) {
        this.MWO = MWO;
    }

    public String getWH() {
        return WH;
    }

    public void setWH(String WH) {
        this.WH = WH;
    }

    public String getDealerId() {
        return DealerId;
    }

    /**
     * The parameter name differs from the field only in case, so the plain assignment reaches the
     * field without needing this.
     */
    public void setDealerId(String dealerId) {
        DealerId = dealerId;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getREF_SBS() {
        return REF_SBS;
    }

    public void setREF_SBS(String REF_SBS) {
        this.REF_SBS = REF_SBS;
    }

    public String getREF_TM() {
        return REF_TM;
    }

    public void setREF_TM(String REF_TM) {
        this.REF_TM = REF_TM;
    }

    public String getREF_BMR() {
        return REF_BMR;
    }

    public void setREF_BMR(String REF_BMR) {
        this.REF_BMR = REF_BMR;
    }

    public String getREF_DC() {
        return REF_DC;
    }

    public void setREF_DC(String REF_DC) {
        this.REF_DC = REF_DC;
    }

    public String getWM_FL() {
        return WM_FL;
    }

    public void setWM_FL(String WM_FL) {
        this.WM_FL = WM_FL;
    }

    public String getWM_TL() {
        return WM_TL;
    }

    public void setWM_TL(String WM_TL) {
        this.WM_TL = WM_TL;
    }

    public String getWM_SAWM() {
        return WM_SAWM;
    }

    public void setWM_SAWM(String WM_SAWM) {
        this.WM_SAWM = WM_SAWM;
    }

    public String getAC_INVERTER() {
        return AC_INVERTER;
    }

    public void setAC_INVERTER(String AC_INVERTER) {
        this.AC_INVERTER = AC_INVERTER;
    }

    public String getAC_FIXEDSPEED() {
        return AC_FIXEDSPEED;
    }

    public void setAC_FIXEDSPEED(String AC_FIXEDSPEED) {
        this.AC_FIXEDSPEED = AC_FIXEDSPEED;
    }

    public String getAC_WAC() {
        return AC_WAC;
    }

    public void setAC_WAC(String AC_WAC) {
        this.AC_WAC = AC_WAC;
    }

    public String getCE42LESS() {
        return CE42LESS;
    }

    public void setCE42LESS(String CE42LESS) {
        this.CE42LESS = CE42LESS;
    }

    public String getCE4243() {
        return CE4243;
    }

    public void setCE4243(String CE4243) {
        this.CE4243 = CE4243;
    }

    public String getCE50ABOVE() {
        return CE50ABOVE;
    }

    public void setCE50ABOVE(String CE50ABOVE) {
        this.CE50ABOVE = CE50ABOVE;
    }

    public String getKA() {
        return KA;
    }

    public void setKA(String KA) {
        this.KA = KA;
    }

    public String getPJPId() {
        return PJPId;
    }

    public void setPJPId(String PJPId) {
        this.PJPId = PJPId;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, each wrapped in single quotes. A null field
        // prints as 'null', so an unset value and the literal text null look identical in the
        // output.
        return "ASMCompRequest{" +
                "DealerId='" + DealerId + '\'' +
                ", PJPId='" + PJPId + '\'' +
                ", CompanyId='" + CompanyId + '\'' +
                ", UserId='" + UserId + '\'' +
                ", REF_SBS='" + REF_SBS + '\'' +
                ", REF_TM='" + REF_TM + '\'' +
                ", REF_BMR='" + REF_BMR + '\'' +
                ", REF_DC='" + REF_DC + '\'' +
                ", WM_FL='" + WM_FL + '\'' +
                ", WM_TL='" + WM_TL + '\'' +
                ", WM_SAWM='" + WM_SAWM + '\'' +
                ", AC_INVERTER='" + AC_INVERTER + '\'' +
                ", AC_FIXEDSPEED='" + AC_FIXEDSPEED + '\'' +
                ", AC_WAC='" + AC_WAC + '\'' +
                ", CE42LESS='" + CE42LESS + '\'' +
                ", CE4243='" + CE4243 + '\'' +
                ", CE50ABOVE='" + CE50ABOVE + '\'' +
                ", DF='" + DF + '\'' +
                ", MWO='" + MWO + '\'' +
                ", WH='" + WH + '\'' +
                ", KA='" + KA + '\'' +
                '}';
    }
}
