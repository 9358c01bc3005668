/*
 * Gson fills a competition display record from JSON, matching each annotated field to its
 * @SerializedName key. The string fields start as empty strings, so a missing key leaves ""
 * instead of null.
 */
package com.galdarix.hmisempower.winit.fragments;

import com.google.gson.annotations.SerializedName;
import com.galdarix.hmisempower.winit.dataobject.RsoCompetitionDisplayDOs;

public class RsoCompetitionDisplayDO {

    @SerializedName("Id")
    public int id;

    @SerializedName("BrandCode")
    public String brandCode = "";

    @SerializedName("BrandName")
    public String brandName = "";

    @SerializedName("ProductId")
    public int productId;

    @SerializedName("Segment_id")
    public int segment_id;

    @SerializedName("Product_code")
    public String product_code = "";

    @SerializedName("SegmentName")
    public String segmentName = "";

    @SerializedName("DisplayDate")
    public String displayDate = "";

    @SerializedName("Remarks")

    public String remarks = "";
    @SerializedName("IsActive")
    public int isActive;

    /**
     * isFirstTime, dealerId and rsoCompetitionDisplayDOs carry no annotation, so Gson matches them
     * by their field names.
     */
    public String isFirstTime = "";

    @SerializedName("ValueL")
    public int valueL;

    @SerializedName("ValueC")
    public int valueC;
    public int dealerId;

    RsoCompetitionDisplayDOs rsoCompetitionDisplayDOs;
}
