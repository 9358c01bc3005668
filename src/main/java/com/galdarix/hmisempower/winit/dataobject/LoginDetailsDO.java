/*
 * Binds one login session record: the user, login and logout times and coordinates, app and SDK
 * version, device, and inserted and updated timestamps. Times and coordinates are kept as strings,
 * so comparing or computing with them needs parsing first. Because it implements Serializable, it
 * can go through Java serialization, including being put in an Android Bundle as a Serializable.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginDetailsDO implements Serializable {
    @SerializedName("Id")
    public int id;

    @SerializedName("UserId")
    public int userId;

    @SerializedName("LoginTime")
    public String loginTime;


    @SerializedName("LogOutTime")
    public String logOutTime;

    @SerializedName("LogInLat")
    public String logInLat;

    @SerializedName("LogInLong")
    public String logInLong;


    @SerializedName("LogOutLat")
    public String logOutLat;

    @SerializedName("LogOutLong")
    public String logOutLong;

    @SerializedName("ApkVersion")
    public String apkVersion;


    @SerializedName("SDKVersion")
    public String sDKVersion;


    @SerializedName("DeviceId")
    public String deviceId;

    @SerializedName("DeviceName")
    public String deviceName;

    @SerializedName("InsertedOn")
    public String insertedOn;

    @SerializedName("UpdatedOn")
    public String updatedOn;
}
