/*
 * Holds a company's id and name plus four string values REF, WM and AC and LED, each with its own
 * getter and setter.
 */
package com.galdarix.hmisempower.model;

/**
 * No constructor or toString is declared. Fields start null, and the text form is Object's default
 * of class name and hash code.
 */
public class Compny {

    private String CompanyId;
    private String CompanyName;
    /**
     * Here REF, WM, AC and LED are strings, unlike the boolean flags of the same names in
     * CompetitorModel, so moving values between the two needs a conversion.
     */
    private String REF;
    private String WM;
    private String AC;
    private String LED;

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String CompanyId) {
        this.CompanyId = CompanyId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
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

}
