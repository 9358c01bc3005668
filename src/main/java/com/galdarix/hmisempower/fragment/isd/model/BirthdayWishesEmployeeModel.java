/*
 * Carries one wish entry as three strings: a name, a remark and a wish date. The date is kept as
 * unparsed text, and the getters and setters store and return values unchanged.
 */
package com.galdarix.hmisempower.fragment.isd.model;

import java.io.Serializable;

public class BirthdayWishesEmployeeModel implements Serializable {
    String Name;
    String Remark;
    String WishDate;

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
