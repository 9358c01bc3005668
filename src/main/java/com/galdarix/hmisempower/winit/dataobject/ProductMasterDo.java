/*
 * Describes one product master record read from JSON by Gson. It links material codes and
 * descriptions to product, segment, sub-segment and classification identifiers, with an active
 * flag for each level.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class ProductMasterDo {

    /**
     * The numeric and flag fields use boxed Integer and Boolean, so a key missing from the JSON
     * stays null and can be told apart from 0 or false. Unboxing one without a null check throws
     * NullPointerException.
     */
    @SerializedName("Classification_Id")
    public Integer classificationId;
    @SerializedName("Classification_Is_Active")
    public Boolean classificationIsActive;
    @SerializedName("Segment_Desc")
    public String segmentDesc;
    @SerializedName("SAPClassification")
    public String sAPClassification;
    @SerializedName("Customer_Material_Code")
    public String customerMaterialCode;
    @SerializedName("Is_Active")
    public Boolean isActive;
    @SerializedName("Material_Code")
    public String materialCode;
    @SerializedName("MaterialDesc")
    public String materialDesc;
    @SerializedName("Model_Type")
    public String modelType;
    @SerializedName("Name")
    public String name;
    @SerializedName("Product_Code")
    public String productCode;
    @SerializedName("Product_Id")
    public Integer productId;
    @SerializedName("Product_Is_Active")
    public Boolean productIsActive;
    @SerializedName("Product_Name")
    public String productName;
    @SerializedName("Segment")
    public String segment;
    @SerializedName("SegmentForPPT")
    public String segmentForPPT;
    @SerializedName("Smart")
    public String smart;
    @SerializedName("Sub_Segment_ID")
    public Integer subSegmentID;
    @SerializedName("Sub_Segment_Is_Active")
    public Boolean subSegmentIsActive;

}
