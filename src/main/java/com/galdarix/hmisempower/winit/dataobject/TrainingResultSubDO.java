/*
 * Per-category training detail with target, attendance count and percentage, four level columns, a
 * level label, a date and a product, all held as strings.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class TrainingResultSubDO extends BaseObject {

    @SerializedName("Category")
    public String category;

    @SerializedName("Target")
    public String target;

    /**
     * The JSON key is spelled differently from the field name; to follow a changed key, edit the
     * annotation rather than the field.
     */
    @SerializedName("NoofAttendend")
    public String  no_of_attended;

    @SerializedName("NoofAttendendPer")
    public String  no_of_attendedPer;

    @SerializedName("L1")
    public String l1;

    @SerializedName("L2")
    public String l2;

    @SerializedName("L3")
    public String l3;

    @SerializedName("L4")
    public String l4;

    @SerializedName("Level")
    public String level;

    @SerializedName("Date")
    public String date;

    @SerializedName("Product")
    public String product;

}
