/*
 * Wraps the list of MyTeamsClick entries under MyTeamsClicks; the list is null when the key is
 * absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyTeamClickDo extends BaseObject {
    @SerializedName("MyTeamsClicks")
    public ArrayList<MyTeamsClick> myTeamsClicks;
}
