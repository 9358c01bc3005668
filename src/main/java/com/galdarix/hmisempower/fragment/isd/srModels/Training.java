/*
 * Holds one test record as a Serializable bean of fourteen String fields, with plain getters and
 * setters and no validation. Ids, the date and the times are all kept as text, and every getter
 * returns null until its setter has run.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the derived
 * value and breaks older serialized copies.
 */
public class Training implements Serializable {
    private String TestId;
    private String TestCode;
    private String ProductId;
    private String ProductName;
    /**
     * TestDate, StartTime and EndTime are stored as given. Nothing parses them or checks that
     * EndTime falls after StartTime, so any ordering or time arithmetic needs parsing first.
     */
    private String TestDate;
    private String StartTime;
    private String EndTime;
    private String SetId;
    private String SetName;
    /**
     * UserId is a String here, while Salary stores it as an int, so matching records from the two
     * classes needs a conversion.
     */
    private String UserId;
    /**
     * Level1 to Level4 are four separate fields rather than a collection, so any code that walks
     * through them must call each getter by name.
     */
    private String Level1;
    private String Level2;
    private String Level3;
    private String Level4;

    public String getTestId() {
        return TestId;
    }

    public void setTestId(String testId) {
        TestId = testId;
    }

    public String getTestCode() {
        return TestCode;
    }

    public void setTestCode(String testCode) {
        TestCode = testCode;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getTestDate() {
        return TestDate;
    }

    public void setTestDate(String testDate) {
        TestDate = testDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getSetId() {
        return SetId;
    }

    public void setSetId(String setId) {
        SetId = setId;
    }

    public String getSetName() {
        return SetName;
    }

    public void setSetName(String setName) {
        SetName = setName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getLevel1() {
        return Level1;
    }

    public void setLevel1(String level1) {
        Level1 = level1;
    }

    public String getLevel2() {
        return Level2;
    }

    public void setLevel2(String level2) {
        Level2 = level2;
    }

    public String getLevel3() {
        return Level3;
    }

    public void setLevel3(String level3) {
        Level3 = level3;
    }

    public String getLevel4() {
        return Level4;
    }

    public void setLevel4(String level4) {
        Level4 = level4;
    }
}
