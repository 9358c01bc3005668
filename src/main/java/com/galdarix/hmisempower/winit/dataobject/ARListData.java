/*
 * Gson model of one AR row with customer code, net AR and date as strings. Each string starts as
 * "" and keeps that value when its key is absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class ARListData extends BaseObject {

    @SerializedName("CustomerCode")
    public String CustomerCode = "";

    @SerializedName("NetAR")
    public String NetAR = "";

    @SerializedName("Date")
    public String Date = "";

    @Override
    public String toString() {
        return "ARListData{" +
                "CustomerCode='" + CustomerCode + '\'' +
                ", NetAR='" + NetAR + '\'' +
                ", Date='" + Date + '\'' +
                '}';
    }
}
