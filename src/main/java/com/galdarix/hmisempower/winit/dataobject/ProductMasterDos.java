/*
 * Wraps the Products key of a JSON response as a list of TrxDetailsDO elements that starts empty.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductMasterDos {

    @SerializedName("Products")
    public ArrayList<TrxDetailsDO> Products = new ArrayList<>();

}
