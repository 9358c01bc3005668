/*
 * Gson binding for a display performance view. It holds captions, integer totals, a party name,
 * header and data objects from another package, and a list of per-party DataObjectDPDO rows.
 */
package com.cyteza.hmis.winit.dataobject;

import com.google.gson.annotations.SerializedName;
import com.galdarix.hmisempower.winit.dataobject.BaseObject;
import com.galdarix.hmisempower.winit.dataobject.DataObjectDO;
import com.galdarix.hmisempower.winit.dataobject.HeaderDo;

import java.util.ArrayList;

public class DisplayPerformanceDo extends BaseObject {
    @SerializedName("Title")
    public String title = "";
    @SerializedName("Subtitle")
    public String subtitle = "";
    @SerializedName("Target")
    public int target;
    @SerializedName("Achievement")
    public int achievement;
    @SerializedName("Growth")
    public int growth;
    @SerializedName("Party")
    public String party = "";
    @SerializedName("Header")
    public HeaderDo header;
    @SerializedName("Data")
    public DataObjectDO data;
    /**
     * Gson fills this only from a key spelled arrDataObjects. When that key is absent, the field
     * keeps its empty-list start, just as the string fields above keep their empty strings instead
     * of becoming null.
     */
    public ArrayList<DataObjectDPDO> arrDataObjects = new ArrayList<>();





}
