/*
 * Binds one user's numeric id, login name, name and user type name.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class LoadUserDetailsByUserType extends BaseObject {
    @SerializedName("Name")
    public String name;
    @SerializedName("User_Id")
    public int user_Id;
    @SerializedName("User_Name")
    public String user_Name;
    @SerializedName("User_Type_Name")
    public String user_Type_Name;


    /**
     * Joins user name and name with a colon, so "abc" and "Xyz" give "abc:Xyz". A null part prints
     * as the text "null".
     */
    @Override
    public String toString() {
        return user_Name + ":" + name;
    }
}
