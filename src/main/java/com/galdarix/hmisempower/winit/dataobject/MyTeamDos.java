/*
 * Team response holding the SOC click list and the list of MyTeamDo blocks; each list is null when
 * its key is absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyTeamDos extends BaseObject {
    @SerializedName("MyTeamsSOCClicks")
    public ArrayList<MyTeam_SOC_CLICKDo> myTeamsSOCClicks;
    @SerializedName("MyTeams")
    public ArrayList<MyTeamDo> myTeams;

}
