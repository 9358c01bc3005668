/*
 * Gson-mapped target-versus-actual pair for one product; all three values are ints, so each reads
 * 0 when its key is absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class TargetDo extends BaseObject {

    @SerializedName("target")
    public int target;
    @SerializedName("actual")
    public int actual;
    @SerializedName("ProductId")
    public int ProductId;
}
