/*
 * One user record with numeric and name fields, region, state, branch, city and location ids, and
 * a toString that prints every field.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class UserListData  extends  BaseObject{

    /**
     * The field names match the JSON keys exactly. Only User_Id is an int, so it reads 0 when
     * absent.
     */
    @SerializedName("User_Id")
    public int User_Id;

    @SerializedName("User_Name")
    public String User_Name;

    @SerializedName("First_Name")
    public String First_Name;

    @SerializedName("Last_Name")
    public String Last_Name;

    @SerializedName("Region_Id")
    public String Region_Id;
    @SerializedName("State_Id")
    public String State_Id;

    @SerializedName("Branch_Id")
    public String Branch_Id;

    @SerializedName("City_Id")
    public String City_Id;

    @SerializedName("Location_Id")
    public String Location_Id;

    @SerializedName("PBCCode")
    public String PBCCode;



    /**
     * Builds a single line listing all ten fields with the strings quoted; a null field prints as
     * the word null, for example User_Name='null'.
     */
    @Override
    public String toString() {
        return "UserListData{" +
                "User_Id=" + User_Id +
                ", User_Name='" + User_Name + '\'' +
                ", First_Name='" + First_Name + '\'' +
                ", Last_Name='" + Last_Name + '\'' +
                ", Region_Id='" + Region_Id + '\'' +
                ", State_Id='" + State_Id + '\'' +
                ", Branch_Id='" + Branch_Id + '\'' +
                ", City_Id='" + City_Id + '\'' +
                ", Location_Id='" + Location_Id + '\'' +
                ", PBCCode='" + PBCCode + '\'' +
                '}';
    }
}
