/*
 * Immutable status row for one leave application. Every getter returns its stored string except
 * getApplyDate, which converts the stored date for display.
 */
package com.galdarix.hmisempower.model;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LeaveStatusItem {
    private final String FromDate;
    private final String ToDate;
    private final String LeaveCount;
    private final String Status;
    private final String ApplyDate;
    private final String Leave;

    public LeaveStatusItem(String fromDate, String toDate, String leaveCount, String status, String applyDate, String leave) {
        FromDate = fromDate;
        ToDate = toDate;
        LeaveCount = leaveCount;
        Status = status;
        ApplyDate = applyDate;
        Leave = leave;
    }

    public String getFromDate() {
        return FromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public String getLeaveCount() {
        return LeaveCount;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * Parses the stored value as year-month-day and reformats it as day/month/year. Locale.US
     * keeps digits and separators the same whatever the device locale is. Any failure, including a
     * null or unparsable value, returns an empty string instead of throwing. The formatters are
     * built on each call, so no formatter state is shared between calls.
     */
    public String getApplyDate() {
        try {
            SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat outputSdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            return outputSdf.format(inputSdf.parse(ApplyDate));
        } catch (Exception e) {
            return "";
        }
    }

    public String getLeave() {
        return Leave;
    }
}
