/*
 * Carries a user id, a user type id and a list of FilterData entries read from JSON; the list is
 * null if its key is absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PresidentFilterDo{

    @SerializedName("UserId")
    public int userId;

    @SerializedName("UserTypeId")
    public int userTypeId;

    @SerializedName("FilterData")
    public ArrayList<FilterData> filterData;


}
