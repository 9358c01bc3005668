/*
 * Mutable request holder with a dealer id, user id and visit value, all strings with no
 * validation; any field not set stays null.
 */
package com.galdarix.hmisempower.model;

public class PjpCreationRequest {
    private String DealerId;
    private String userid;
    private String visit;

    public String getDealerId() {
        return DealerId;
    }

    public void setDealerId(String dealerId) {
        DealerId = dealerId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getVisit() {
        return visit;
    }

    /**
     * Stored as free text; nothing here restricts its format.
     */
    public void setVisit(String visit) {
        this.visit = visit;
    }
}
