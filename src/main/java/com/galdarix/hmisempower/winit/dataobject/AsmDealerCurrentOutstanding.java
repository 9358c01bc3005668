/*
 * Holds one "Total" string, which stays "" when the key is absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class AsmDealerCurrentOutstanding {

    @SerializedName("Total")
    public String total = "";



}
