/*
 * A titled group of CategorySub entries read from "Title" and "CategorySubs".
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategorySubss extends BaseObject {
    @SerializedName("Title")
    public String title;

    @SerializedName("CategorySubs")
    public ArrayList<CategorySub> categorySubs;


}
