/*
 * One company's value for a user, read from capitalised JSON keys. The int ids become 0 when their
 * keys are absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class CategorySub extends BaseObject {

    @SerializedName("UserType")
    public String userType;

    @SerializedName("UserId")
    public int userId;

    @SerializedName("CompanyName")
    public String companyName;

    @SerializedName("CompanyId")
    public int companyId;

    @SerializedName("Value")
    public String value;
}
