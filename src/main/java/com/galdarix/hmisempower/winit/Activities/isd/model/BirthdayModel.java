/*
 * Holds a user id, full name, date of birth, mobile number and user name as plain strings, each
 * behind a getter and setter pair, and implements Serializable so instances can go through Java
 * serialization.
 */
package com.galdarix.hmisempower.winit.Activities.isd.model;

import java.io.Serializable;

public class BirthdayModel implements Serializable
{
    /**
     * All five fields are package-private and start as null until a setter runs; DOB is kept as
     * text, so no date format or range is checked.
     */
    String User_Id,FullName,DOB,Mobile,User_Name;

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        this.User_Id = user_Id;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        this.FullName = fullName;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        this.User_Name = user_Name;
    }
}
