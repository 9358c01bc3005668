/*
 * Carries up to seven header column labels that Gson reads from the JSON keys Column1 to Column7;
 * any key absent from the response leaves its field null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class HeaderDo extends BaseObject{
    @SerializedName("Column1")
    public String column1;
    @SerializedName("Column2")
    public String column2;
    @SerializedName("Column3")
    public String column3;
    @SerializedName("Column4")
    public String column4;
    @SerializedName("Column5")
    public String column5;
    @SerializedName("Column6")
    public String column6;
    @SerializedName("Column7")
    public String column7;
}
