/*
 * Carries one attendance punch for a dealer. It holds record, dealer and attendance-type ids as
 * ints, the dealer and type names, the punch date, and in and out times as strings, each with a
 * plain getter and setter.
 */
package com.galdarix.hmisempower.model;

public class GetSetAttendance {
    /**
     * Fields have no access modifier, so classes in this package can read and write them directly
     * as well as through the accessors. The int ids read as 0 until set, and the strings read as
     * null.
     */
    int Id;
    int DealerId;
    int AttendanceTypeId;
    String DealerName;
    String AttendanceType;
    String PunchDate;
    String TimeIn;
    /**
     * TimeIn1 is a separate field from TimeIn, with its own accessor pair; neither is filled from
     * the other here.
     */
    String TimeIn1;
    String TimeOut;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getDealerId() {
        return DealerId;
    }

    public void setDealerId(int dealerId) {
        DealerId = dealerId;
    }

    public int getAttendanceTypeId() {
        return AttendanceTypeId;
    }

    public void setAttendanceTypeId(int attendanceTypeId) {
        AttendanceTypeId = attendanceTypeId;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    public String getAttendanceType() {
        return AttendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        AttendanceType = attendanceType;
    }

    public String getPunchDate() {
        return PunchDate;
    }

    public void setPunchDate(String punchDate) {
        PunchDate = punchDate;
    }

    public String getTimeIn() {
        return TimeIn;
    }

    public void setTimeIn(String timeIn) {
        TimeIn = timeIn;
    }

    public String getTimeIn1() {
        return TimeIn1;
    }

    public void setTimeIn1(String timeIn1) {
        TimeIn1 = timeIn1;
    }

    public String getTimeOut() {
        return TimeOut;
    }

    public void setTimeOut(String timeOut) {
        TimeOut = timeOut;
    }
}
