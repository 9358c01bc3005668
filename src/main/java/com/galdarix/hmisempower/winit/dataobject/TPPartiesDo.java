/*
 * One trade-partner panel with title, header, subtitle, party name, integer target, achievement
 * and growth, and a single data object. It also keeps a separate list of data objects.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TPPartiesDo extends BaseObject {

    @SerializedName("Title")
    public String title="";

    @SerializedName("Header")
    public HeaderDo header;

    @SerializedName("Subtitle")
    public String subtitle="";

    @SerializedName("Party")
    public String party="";

    @SerializedName("Target")
    public int target;

    @SerializedName("Achievement")
    public int achievement;

    @SerializedName("Growth")
    public int growth;

    @SerializedName("Data")
    public DataObjectDO data;

    /**
     * Not annotated, so Gson fills it only when a JSON key named arrDataObjects appears; otherwise
     * it stays the empty list created here.
     */
    public ArrayList<DataObjectDO> arrDataObjects=new ArrayList<>();

}
