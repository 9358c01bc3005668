/*
 * Groups seven strings, each with a plain getter and setter: the iv-prefixed entries for REF, AC,
 * CE, WM and the shop front, plus edtSuggestions and Inserted_On.
 */
package com.galdarix.hmisempower.model;

public class DisplayImage {

    /**
     * No constructor or toString is declared, so all seven start null and print as Object's
     * default text. Inserted_On is a String, so no date parsing or format check happens here.
     */
    private String ivREF, ivAC, ivCE, ivWM, edtSuggestions, Inserted_On, ivShopFront;

    public String getIvShopFront() {
        return ivShopFront;
    }

    public void setIvShopFront(String ivShopFront) {
        this.ivShopFront = ivShopFront;
    }

    public String getIvREF() {
        return ivREF;
    }

    public void setIvREF(String ivREF) {
        this.ivREF = ivREF;
    }

    public String getIvAC() {
        return ivAC;
    }

    public void setIvAC(String ivAC) {
        this.ivAC = ivAC;
    }

    public String getIvCE() {
        return ivCE;
    }

    public void setIvCE(String ivCE) {
        this.ivCE = ivCE;
    }

    public String getIvWM() {
        return ivWM;
    }

    public void setIvWM(String ivWM) {
        this.ivWM = ivWM;
    }

    public String getEdtSuggestions() {
        return edtSuggestions;
    }

    public void setEdtSuggestions(String edtSuggestions) {
        this.edtSuggestions = edtSuggestions;
    }

    public String getInserted_On() {
        return Inserted_On;
    }

    public void setInserted_On(String Inserted_On) {
        this.Inserted_On = Inserted_On;
    }


}
