/*
 * A title paired with its days text, both read as strings from JSON.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class StoreOpeningDays {
    @SerializedName("Title")
    public String title;

    @SerializedName("Days")
    public String days;
}
