/*
 * Carries a name, a remark and a wish date as strings, each with its own getter and setter, and
 * implements Serializable so instances can be serialized.
 */
package com.galdarix.hmisempower.winit.Activities.isd.model;

import java.io.Serializable;

public class BirthdayWishesEmployeeModel implements Serializable
{
    /**
     * Each field starts as null; WishDate is stored as given text, with no parsing or format
     * check.
     */
    String Name,Remark,WishDate;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getWishDate() {
        return WishDate;
    }

    public void setWishDate(String wishDate) {
        WishDate = wishDate;
    }
}
