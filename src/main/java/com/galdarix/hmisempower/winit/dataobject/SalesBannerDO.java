/*
 * Holds one sales banner record that Gson reads from JSON. Each public field is filled from the
 * key named in its annotation, so renaming a Java field is harmless, but changing an annotation
 * string breaks the link to the payload.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class SalesBannerDO extends BaseObject {


    @SerializedName("BannerName")
    public String bannerName;

    @SerializedName("EndDate")
    public String endDate;

    @SerializedName("Code")
    public String code;

    @SerializedName("UID")
    public String uID;

    @SerializedName("Type")
    public String type;

    /**
     * Read as a JSON boolean, unlike isDefaultImage and serialNo below, which are ints. A missing
     * key leaves the Java default of false or 0.
     */
    @SerializedName("IsActive")
    public boolean isActive;

    @SerializedName("LinkType")
    public String linkType;

    @SerializedName("LinkedItemUID")
    public String linkedItemUID;

    @SerializedName("Name")
    public String name;

    @SerializedName("Description")
    public String description;

    @SerializedName("LinkedItemType")
    public String linkedItemType;

    @SerializedName("IsDefaultImage")
    public int isDefaultImage;

    @SerializedName("SerialNo")
    public int serialNo;

    @SerializedName("ServerModifiedTime")
    public String serverModifiedTime;

    @SerializedName("Subject")
    public String subject;

    @SerializedName("BannerUID")
    public String bannerUID;

    /**
     * UID1, LinkedItemUID1, BannerUID1 and Id1 map to keys separate from their unsuffixed twins,
     * so both values are kept side by side.
     */
    @SerializedName("UID1")
    public String uID1;

    @SerializedName("LinkedItemUID1")
    public String linkedItemUID1;

    @SerializedName("Id")
    public int id;

    @SerializedName("BannerUID1")
    public String bannerUID1;

    @SerializedName("FileSysUID")
    public String fileSysUID;

    @SerializedName("OrgUID")
    public String orgUID;

    @SerializedName("ImagePath")
    public String imagePath;

    @SerializedName("Id1")
    public int id1;
}
