/*
 * Gson fills this plain data holder from one JSON record. Each field is matched to the key given
 * in its @SerializedName annotation, so the Java field names can differ from the keys on the wire.
 */
package com.galdarix.hmisempower.winit;

import com.google.gson.annotations.SerializedName;

public class BarcodeDetailsDO1 {


    /**
     * If its key is absent from the JSON, an int field keeps its default of 0 and a String field
     * stays null.
     */
    @SerializedName("Id")
    public int id;

    @SerializedName("Created_On")
    public String created_On;

    @SerializedName("Created_By")
    public int created_by;


    @SerializedName("SALES_OFFICE_CODE")
    public String sales_office_code;

    @SerializedName("SALES_OFFICE_NAME")
    public String sales_office_name;

    @SerializedName("DEALER_CODE")
    public String dealer_code;
    @SerializedName("DEALER_NAME")
    public String dealer_name;
    @SerializedName("DELIVERY_NO")
    public String delivery_no;

    /**
     * Dates and numbers arrive as raw strings and are stored unchanged, with no parsing or format
     * check here.
     */
    @SerializedName("DELIVERY_DATE")
    public String delivery_date;

    @SerializedName("INVOICE_NO")
    public String invoice_no;

    @SerializedName("INVOICE_DATE")
    public String invoice_date;

    @SerializedName("MATERIAL_NO")
    public String material_no;

    @SerializedName("MATERIAL_DESP")
    public String material_desp;

    @SerializedName("REGION")
    public String region;
    @SerializedName("PRODUCT")
    public String product;
    @SerializedName("CUSTOMER_MODEL")
    public String customer_model;
    @SerializedName("PLANT")
    public String plant;
    @SerializedName("PLANT_NAME")
    public String plant_name;


    @SerializedName("BARCODE")
    public String barcode;
}
