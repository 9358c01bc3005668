/*
 * Holds one outstanding total as a string, empty by default and never parsed into a number.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class RsoDealerCurrentOutstanding {

    @SerializedName("Total")
    public String total = "";

}
