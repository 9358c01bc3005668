/*
 * Wraps the list of Leaderboard_SubTypesDO entries; the list is null when the JSON has no such
 * key.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Leaderboard_Type {
    @SerializedName("Leaderboard_SubTypes")
    public ArrayList<Leaderboard_SubTypesDO> leaderboard_SubTypes;
}
