/*
 * A team block with a header, an API string and its list of MyTeamSOCSub rows; the list stays null
 * when its key is absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyTeamDo extends BaseObject {
    @SerializedName("Header")
    public String header;
    @SerializedName("API")
    public String API;
    @SerializedName("MyTeamSOCSubs")
    public ArrayList<MyTeamSOCSub> myTeamSOCSubs;

}
