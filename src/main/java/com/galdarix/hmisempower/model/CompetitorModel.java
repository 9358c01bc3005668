/*
 * Describes one competitor brand entry for a dealer. It holds ids, a brand code and name, four
 * boolean flags REF, WM, AC and LED, Q-suffixed strings under the REF_, WM_, AC_ and CE prefixes,
 * and DF, MWO, KA, WH, an active marker and remarks. Every member is a plain getter or setter
 * without validation, so the class ties no flag to its Q values: setting REF to false leaves
 * REF_SBSQ and its siblings unchanged. Only Strings and booleans are held, so Serializable applies
 * to the whole object.
 */
package com.galdarix.hmisempower.model;

import java.io.Serializable;

public class CompetitorModel implements Serializable {
    /**
     * Id and DealerId are strings, not numbers, so comparing them means comparing text.
     */
    private String Id, DealerId, BrandCode, BrandName;
    /**
     * These REF_ values share a prefix with the REF flag, but nothing in this class links them to
     * it.
     */
    private String REF_SBSQ, REF_TMQ, REF_DCQ, REF_BMRQ;
    /**
     * The WM_ values follow the same pattern and are independent of the WM flag.
     */
    private String WM_FLQ, WM_SAWMQ, WM_TLQ;
    /**
     * The AC_ values follow the same pattern and are independent of the AC flag.
     */
    private String AC_INVERTERQ, AC_FIXEDSPEEDQ, AC_WACQ;
    /**
     * The CE values have no matching boolean flag here.
     */
    private String CE42LESSQ, CE4243Q, CE50ABOVEQ;
    /**
     * IsActive is a String rather than a boolean, so it can hold any text and starts null like the
     * other strings.
     */
    private String DF, MWO, KA, WH, IsActive, Remarks;
    /**
     * Primitive booleans default to false and can never be null, unlike each String field in this
     * class.
     */
    private boolean REF, WM, AC, LED;

    /**
     * The explicit no-argument constructor does nothing further: strings stay null and flags stay
     * false.
     */
    public CompetitorModel() {
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDealerId() {
        return DealerId;
    }

    public void setDealerId(String dealerId) {
        DealerId = dealerId;
    }

    public String getBrandCode() {
        return BrandCode;
    }

    public void setBrandCode(String brandCode) {
        BrandCode = brandCode;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    /**
     * The boolean accessors use the is prefix, which matches the JavaBeans pattern for boolean
     * properties.
     */
    public boolean isREF() {
        return REF;
    }

    public void setREF(boolean REF) {
        this.REF = REF;
    }

    public boolean isWM() {
        return WM;
    }

    public void setWM(boolean WM) {
        this.WM = WM;
    }

    public boolean isAC() {
        return AC;
    }

    public void setAC(boolean AC) {
        this.AC = AC;
    }

    public boolean isLED() {
        return LED;
    }

    public void setLED(boolean LED) {
        this.LED = LED;
    }

    public String getREF_SBSQ() {
        return REF_SBSQ;
    }

    public void setREF_SBSQ(String REF_SBSQ) {
        this.REF_SBSQ = REF_SBSQ;
    }

    public String getREF_TMQ() {
        return REF_TMQ;
    }

    public void setREF_TMQ(String REF_TMQ) {
        this.REF_TMQ = REF_TMQ;
    }

    public String getREF_DCQ() {
        return REF_DCQ;
    }

    public void setREF_DCQ(String REF_DCQ) {
        this.REF_DCQ = REF_DCQ;
    }

    public String getREF_BMRQ() {
        return REF_BMRQ;
    }

    public void setREF_BMRQ(String REF_BMRQ) {
        this.REF_BMRQ = REF_BMRQ;
    }

    public String getWM_FLQ() {
        return WM_FLQ;
    }

    public void setWM_FLQ(String WM_FLQ) {
        this.WM_FLQ = WM_FLQ;
    }

    public String getWM_SAWMQ() {
        return WM_SAWMQ;
    }

    public void setWM_SAWMQ(String WM_SAWMQ) {
        this.WM_SAWMQ = WM_SAWMQ;
    }

    public String getWM_TLQ() {
        return WM_TLQ;
    }

    public void setWM_TLQ(String WM_TLQ) {
        this.WM_TLQ = WM_TLQ;
    }

    public String getAC_INVERTERQ() {
        return AC_INVERTERQ;
    }

    public void setAC_INVERTERQ(String AC_INVERTERQ) {
        this.AC_INVERTERQ = AC_INVERTERQ;
    }

    public String getAC_FIXEDSPEEDQ() {
        return AC_FIXEDSPEEDQ;
    }

    public void setAC_FIXEDSPEEDQ(String AC_FIXEDSPEEDQ) {
        this.AC_FIXEDSPEEDQ = AC_FIXEDSPEEDQ;
    }

    public String getAC_WACQ() {
        return AC_WACQ;
    }

    public void setAC_WACQ(String AC_WACQ) {
        this.AC_WACQ = AC_WACQ;
    }

    public String getCE42LESSQ() {
        return CE42LESSQ;
    }

    public void setCE42LESSQ(String CE42LESSQ) {
        this.CE42LESSQ = CE42LESSQ;
    }

    public String getCE4243Q() {
        return CE4243Q;
    }

    public void setCE4243Q(String CE4243Q) {
        this.CE4243Q = CE4243Q;
    }

    public String getCE50ABOVEQ() {
        return CE50ABOVEQ;
    }

    public void setCE50ABOVEQ(String CE50ABOVEQ) {
        this.CE50ABOVEQ = CE50ABOVEQ;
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

    public String getKA() {
        return KA;
    }

    public void setKA(String KA) {
        this.KA = KA;
    }

    public String getWH() {
        return WH;
    }

    public void setWH(String WH) {
        this.WH = WH;
    }

    /**
     * Returns the raw string, so any check for an active entry has to compare text.
     */
    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    @Override
    public String toString() {
        // Only BrandCode, BrandName and Remarks are wrapped in quotes. The ids, flags and other
        // strings print bare, so an unset one appears as null without quotes.
        return "CompetitorModel{" +
                "Id=" + Id +
                ", DealerId=" + DealerId +
                ", BrandCode='" + BrandCode + '\'' +
                ", BrandName='" + BrandName + '\'' +
                ", REF=" + REF +
                ", WM=" + WM +
                ", AC=" + AC +
                ", LED=" + LED +
                ", REF_SBSQ=" + REF_SBSQ +
                ", REF_TMQ=" + REF_TMQ +
                ", REF_DCQ=" + REF_DCQ +
                ", REF_BMRQ=" + REF_BMRQ +
                ", WM_FLQ=" + WM_FLQ +
                ", WM_SAWMQ=" + WM_SAWMQ +
                ", WM_TLQ=" + WM_TLQ +
                ", AC_INVERTERQ=" + AC_INVERTERQ +
                ", AC_FIXEDSPEEDQ=" + AC_FIXEDSPEEDQ +
                ", AC_WACQ=" + AC_WACQ +
                ", CE42LESSQ=" + CE42LESSQ +
                ", CE4243Q=" + CE4243Q +
                ", CE50ABOVEQ=" + CE50ABOVEQ +
                ", DF=" + DF +
                ", MWO=" + MWO +
                ", KA=" + KA +
                ", WH=" + WH +
                ", IsActive=" + IsActive +
                ", Remarks='" + Remarks + '\'' +
                '}';
    }
}
