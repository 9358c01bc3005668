/*
 * Carries a request's dealer, company and user ids with string values for MWO, WH, DF and the
 * groups REF, WM, AC and LED. Each of those four groups also has an L-suffixed partner field.
 */
package com.galdarix.hmisempower.model;

public class CompRequest {

    private String DealerId, CompanyId, UserId, MWO, WH, DF;
    /**
     * These eight fields are public. REF, WM, AC and LED also have accessors, while REFL, WML, ACL
     * and LEDL have none and are read or written only directly.
     */
    public String REF, WM, AC, LED, REFL, WML, ACL, LEDL;

    /**
     * The L-suffixed fields start as the text "0", whereas every other field starts null until
     * set.
     */
    public CompRequest() {
        REFL = "0";
        WML = "0";
        ACL = "0";
        LEDL = "0";
    }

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

    public String getREF() {
        return REF;
    }

    public void setREF(String REF) {
        this.REF = REF;
    }

    public String getWM() {
        return WM;
    }

    public void setWM(String WM) {
        this.WM = WM;
    }

    public String getAC() {
        return AC;
    }

    public void setAC(String AC) {
        this.AC = AC;
    }

    public String getLED() {
        return LED;
    }

    public void setLED(String LED) {
        this.LED = LED;
    }

    @Override
    public String toString() {
        // Prints only the three ids and REF, WM, AC and LED. MWO, WH, DF and the L-suffixed fields
        // do not appear.
        return "CompRequest{" +
                "DealerId='" + DealerId + '\'' +
                ", CompanyId='" + CompanyId + '\'' +
                ", UserId='" + UserId + '\'' +
                ", REF='" + REF + '\'' +
                ", WM='" + WM + '\'' +
                ", AC='" + AC + '\'' +
                ", LED='" + LED + '\'' +
                '}';
    }
}
