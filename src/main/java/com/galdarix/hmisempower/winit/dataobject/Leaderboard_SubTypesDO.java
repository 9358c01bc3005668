/*
 * Binds a user type code together with its display name.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class Leaderboard_SubTypesDO {
    @SerializedName("User_Type")
    public String user_Type;
    @SerializedName("User_Type_Name")
    public String user_Type_Name;

    /**
     * Returns only the display name, so anything that shows this object through toString shows
     * that name.
     */
    @Override
    public String toString() {
        return user_Type_Name;
    }
}
