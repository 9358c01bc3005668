/*
 * Gson model of one collection record: payment mode and cheque details, image name and location,
 * insert and update stamps, PJP id and user type. Int fields default to 0 when absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class CollectionHistoryDO extends BaseObject {

    @SerializedName("Id")
    public int id;

    @SerializedName("PaymentMode")
    public int paymentMode;

    @SerializedName("ChequeNo")
    public String chequeNo;

    /**
     * This is a separate string key, read independently of the int PaymentMode.
     */
    @SerializedName("PaymentMode1")
    public String paymentMode1;

    @SerializedName("ChequeAmount")
    public String chequeAmount;

    @SerializedName("Image_Name")
    public String image_Name;

    @SerializedName("Image_Location")
    public String image_Location;

    @SerializedName("Inserted_On")
    public String inserted_On;

    @SerializedName("Inserted_By")
    public int inserted_By;

    @SerializedName("Updated_On")
    public String updated_On;

    /**
     * Unlike the int Inserted_By, this is read as a string.
     */
    @SerializedName("Updated_By")
    public String updated_By;

    @SerializedName("PJPId")
    public int pJPId;

    @SerializedName("User_Type")
    public String user_Type;

    @SerializedName("User_Type_Name")
    public String user_Type_Name;

    @SerializedName("UserId")
    public int userId;
}
