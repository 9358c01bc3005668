/*
 * Carries one resignation awaiting approval: the user's identity and location, the stated reason
 * and remark, the resignation and last-working dates as text, and three approval flags, one per
 * reporting level, kept as strings. Values are fixed through the thirteen-argument constructor and
 * read through getters. There are no setters, so an item made with the no-argument constructor
 * keeps every field null. The class implements Serializable, and every field is a String.
 */
package com.galdarix.hmisempower.model;

import java.io.Serializable;

public class ResignApproveItem implements Serializable {
    private String Id;
    private String userType;
    private String userName;
    private String fullName;
    private String regionName;
    private String branchName;
    private String resignReason;
    private String remark;
    private String resignDate;
    private String lwDate;
    /**
     * Approval state for each reporting level is text, not a boolean; which values count as
     * approved is up to whoever builds the item.
     */
    private String IsApprove_Reporting1;
    private String IsApprove_Reporting2;
    private String IsApprove_Reporting3;

    public String getUserType() {
        return userType;
    }

    /**
     * Leaves every field null, and with no setters they cannot be filled in afterwards.
     */
    public ResignApproveItem() {
    }


    /**
     * The parameter order is id, userName, then userType, which differs from the field order
     * above; because all parameters are String, a swap still compiles.
     */
    public ResignApproveItem(String id, String userName, String userType, String fullName, String regionName, String branchName,
                             String resignReason, String remark, String resignDate, String lwDate,
                             String IsApprove_Reporting1, String IsApprove_Reporting2, String IsApprove_Reporting3) {
        this.Id = id;
        this.userName = userName;
        this.userType = userType;
        this.fullName = fullName;
        this.regionName = regionName;
        this.branchName = branchName;
        this.resignReason = resignReason;
        this.remark = remark;
        this.resignDate = resignDate;
        this.lwDate = lwDate;
        this.IsApprove_Reporting1 = IsApprove_Reporting1;
        this.IsApprove_Reporting2 = IsApprove_Reporting2;
        this.IsApprove_Reporting3 = IsApprove_Reporting3;
    }

    public String getId() {
        return Id;
    }

    public String getUserName() {
        return userName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getResignReason() {
        return resignReason;
    }

    public String getRemark() {
        return remark;
    }

    public String getResignDate() {
        return resignDate;
    }

    public String getLwDate() {
        return lwDate;
    }

    public String getIsApprove_Reporting1() {
        return IsApprove_Reporting1;
    }

    public String getIsApprove_Reporting2() {
        return IsApprove_Reporting2;
    }
}
