/*
 * Leave request as an approver sees it: applicant identity, region, branch and location, the leave
 * period, application date, requested count, a final flag, user type, three approval slots, and
 * the Leave and Reason texts. All values are Strings fixed in the constructor and exposed only
 * through getters. Implementing Serializable lets the whole object be passed inside an Intent or
 * Bundle.
 */
package com.galdarix.hmisempower.model;

import java.io.Serializable;

public class LeaveApproveItem implements Serializable {
    String Id;
    String User_Name;
    String FullName;
    String Region_Name;
    String Branch_Name;
    String Location_Name;
    String FromDate;
    String ToDate;
    String Apply_Date;
    /**
     * Counts, dates and flags are kept as raw strings, so no numeric or boolean parsing happens
     * here and callers must interpret them.
     */
    String ApplyLeaveCount;
    String Is_Final;
    String User_Type_Name;
    String Approval_Rep1;
    String Approval_Rep2;
    String Approval_Rep3;
    String Leave;
    String Reason;

    public String getLeave() {
        return Leave;
    }

    public String getReason() {
        return Reason;
    }

    /**
     * All seventeen parameters are Strings, so passing two of them in the wrong order still
     * compiles and silently swaps the fields; match each argument to its position. Leave and
     * Reason come last, even though their getters are declared first in the class.
     */
    public LeaveApproveItem(String id, String user_Name, String fullName, String region_Name, String branch_Name, String location_Name, String fromDate, String toDate, String apply_Date, String applyLeaveCount, String is_Final, String user_Type_Name, String approval_Rep1, String approval_Rep2, String approval_Rep3, String Leave, String Reason) {
        Id = id;
        User_Name = user_Name;
        FullName = fullName;
        Region_Name = region_Name;
        Branch_Name = branch_Name;
        Location_Name = location_Name;
        FromDate = fromDate;
        ToDate = toDate;
        Apply_Date = apply_Date;
        ApplyLeaveCount = applyLeaveCount;
        Is_Final = is_Final;
        User_Type_Name = user_Type_Name;
        Approval_Rep1 = approval_Rep1;
        Approval_Rep2 = approval_Rep2;
        Approval_Rep3 = approval_Rep3;
        this.Leave = Leave;
        this.Reason = Reason;
    }

    public String getId() {
        return Id;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public String getFullName() {
        return FullName;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public String getBranch_Name() {
        return Branch_Name;
    }

    public String getLocation_Name() {
        return Location_Name;
    }

    public String getFromDate() {
        return FromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public String getApply_Date() {
        return Apply_Date;
    }

    public String getApplyLeaveCount() {
        return ApplyLeaveCount;
    }

    public String getIs_Final() {
        return Is_Final;
    }

    public String getUser_Type_Name() {
        return User_Type_Name;
    }

    public String getApproval_Rep1() {
        return Approval_Rep1;
    }

    public String getApproval_Rep2() {
        return Approval_Rep2;
    }

    public String getApproval_Rep3() {
        return Approval_Rep3;
    }
}
