/*
 * Holds one person's user id, full name, date of birth, mobile number and user name, all as
 * strings. Each getter and setter reads or stores its value unchanged with no checks, and the
 * class is Serializable so an instance can pass through Java serialization.
 */
package com.galdarix.hmisempower.fragment.isd.model;

import java.io.Serializable;

public class BirthdayModel implements Serializable {
    String User_Id;
    String FullName;
    String DOB;
    String Mobile;
    String User_Name;

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getDOB() {
        return DOB;
    }

    /**
     * The parameter has the same name as the field, so `this.` is needed here; the other setters
     * use a lower-case parameter and assign the field directly.
     */
    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

}
