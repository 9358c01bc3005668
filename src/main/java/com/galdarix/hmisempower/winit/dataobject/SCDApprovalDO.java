/*
 * Holds one dealer closing request together with its two-level approval trail, as private string
 * fields behind plain getters and setters. Every field starts as an empty string and changes only
 * through its setter. Each setter stores its argument as given, including null, without checks.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class SCDApprovalDO extends BaseObject {

    private String id = "";
    private String Date = "";
    private String DealerId = "";
    private String UserId = "";
    /**
     * Reason, ClosingType and ClosingDay are free text with no allowed-value check, so a setter
     * accepts any string.
     */
    private String Reason = "";

    private String ClosingType = "";
    private String ClosingDay = "";
    /**
     * InsertedOn and UpdatedOn hold timestamps as strings, so ordering or comparing them relies on
     * their text format.
     */
    private String InsertedOn = "";
    private String InsertedBy = "";
    private String UpdatedBy = "";

    private String UpdatedOn = "";
    /**
     * The approval fields come in two numbered sets, 1 and 2, each with an approval value and
     * remarks, matched by the Reporting_To and Reporting_To_Name pairs below. All are free
     * strings, so nothing here requires set 1 to be filled before set 2.
     */
    private String Approved1 = "";
    private String Remarks1 = "";
    private String Approved2 = "";
    private String Remarks2 = "";

    private String Reporting_To1 = "";
    private String Reporting_To2 = "";
    private String Reporting_To_Name1 = "";
    private String Reporting_To_Name2 = "";
    /**
     * Status is a free string beside the two approval values, and this class never derives it from
     * them.
     */
    private String Status = "";


    public String getId() {
        return id;
    }

    /**
     * Only setId needs this., because its parameter id has the same name as the field; the other
     * setters take lower-case parameters that do not shadow their capitalised fields.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDealerId() {
        return DealerId;
    }

    public void setDealerId(String dealerId) {
        DealerId = dealerId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getClosingType() {
        return ClosingType;
    }

    public void setClosingType(String closingType) {
        ClosingType = closingType;
    }

    public String getClosingDay() {
        return ClosingDay;
    }

    public void setClosingDay(String closingDay) {
        ClosingDay = closingDay;
    }

    public String getInsertedOn() {
        return InsertedOn;
    }

    public void setInsertedOn(String insertedOn) {
        InsertedOn = insertedOn;
    }

    public String getInsertedBy() {
        return InsertedBy;
    }

    public void setInsertedBy(String insertedBy) {
        InsertedBy = insertedBy;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    public String getUpdatedOn() {
        return UpdatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        UpdatedOn = updatedOn;
    }

    public String getApproved1() {
        return Approved1;
    }

    public void setApproved1(String approved1) {
        Approved1 = approved1;
    }

    public String getRemarks1() {
        return Remarks1;
    }

    public void setRemarks1(String remarks1) {
        Remarks1 = remarks1;
    }

    public String getApproved2() {
        return Approved2;
    }

    public void setApproved2(String approved2) {
        Approved2 = approved2;
    }

    public String getRemarks2() {
        return Remarks2;
    }

    public void setRemarks2(String remarks2) {
        Remarks2 = remarks2;
    }

    public String getReporting_To1() {
        return Reporting_To1;
    }

    public void setReporting_To1(String reporting_To1) {
        Reporting_To1 = reporting_To1;
    }

    public String getReporting_To2() {
        return Reporting_To2;
    }

    public void setReporting_To2(String reporting_To2) {
        Reporting_To2 = reporting_To2;
    }

    public String getReporting_To_Name1() {
        return Reporting_To_Name1;
    }

    public void setReporting_To_Name1(String reporting_To_Name1) {
        Reporting_To_Name1 = reporting_To_Name1;
    }

    public String getReporting_To_Name2() {
        return Reporting_To_Name2;
    }

    public void setReporting_To_Name2(String reporting_To_Name2) {
        Reporting_To_Name2 = reporting_To_Name2;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
