/*
 * One stock line from JSON: sales org, plant, distribution channel, storage location, material
 * code, quantity and last update date. The quantity and date are kept as strings, and the numeric
 * Id defaults to 0.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class StockListData {

    @SerializedName("Id")
    public int Id;

    @SerializedName("SalesOrg")
    public String salesOrg="";

    @SerializedName("Plant")
    public String plant="";

    /**
     * The only text field with no default, so it stays null when its key is missing, while the
     * others stay empty strings.
     */
    @SerializedName("DistributionChannel")
    public String distributionChannel;

    @SerializedName("StorageLocation")
    public String storageLocation="";

    @SerializedName("MaterialCode")
    public String materialCode="";

    @SerializedName("Qty")
    public String qty="";

    @SerializedName("LastUpdateDate")
    public String lastUpdateDate="";

    /**
     * Prints storageLocation before distributionChannel, which is not the order the fields are
     * declared in.
     */
    @Override
    public String toString() {
        return "StockListData{" +
                "Id=" + Id +
                ", salesOrg='" + salesOrg + '\'' +
                ", plant='" + plant + '\'' +
                ", storageLocation='" + storageLocation + '\'' +
                ", distributionChannel='" + distributionChannel + '\'' +
                ", materialCode='" + materialCode + '\'' +
                ", qty='" + qty + '\'' +
                ", lastUpdateDate='" + lastUpdateDate + '\'' +
                '}';
    }
}
