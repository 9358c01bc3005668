/*
 * Maps one filter option from JSON: a coded, named location tied to a parent location, typed by
 * its own, parent and child type, with a dealer address and user id. It also holds two boolean
 * flags that are not annotated.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class FilterData implements Cloneable{

    @SerializedName("Id")
    public int id;

    @SerializedName("Code")
    public String code = "";

    @SerializedName("Name")
    public String name = "";

    @SerializedName("ParentLocationId")
    public String parentLocationId = "";

    @SerializedName("LocationId")
    public String locationId = "";

    @SerializedName("Type")
    public String type = "";

    @SerializedName("ParentType")
    public String parentType = "";

    @SerializedName("ChildType")
    public String childType = "";

    /**
     * IsSelected arrives as an int and is separate from the two boolean flags below. Those flags
     * are read and written under their Java names because they have no annotation.
     */
    @SerializedName("IsSelected")
    public int isSelected;

    @SerializedName("DealerAddress")
    public String dealerAddress = "";

    @SerializedName("UserId")
    public int userId;

    public boolean is_selected_f = false;

    public boolean isSelectedFinal = false;

    /**
     * super.clone() returns a shallow copy of every field and succeeds because the class
     * implements Cloneable. It stays protected, so only this package and subclasses can call it.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
