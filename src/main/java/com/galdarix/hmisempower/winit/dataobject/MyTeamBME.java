/*
 * A team block with an API string, a header, and three lists of MyTeamBMESub rows under separate
 * keys. A list without a matching key stays null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyTeamBME {
    @SerializedName("API")
    public String API;
    @SerializedName("Header")
    public String header;
    @SerializedName("MyTeamBMESubs")
    public ArrayList<MyTeamBMESub> myTeamBMESubs;

    @SerializedName("MyTeamZTSubs")
    public ArrayList<MyTeamBMESub> myTeamZTSubs;

    @SerializedName("MyTeamRTSubs")
    public ArrayList<MyTeamBMESub> myTeamrtSubs;

}
