/*
 * Wraps the "CategorySubss" array of titled CategorySub groups; the list is null when the key is
 * absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CounterShareReportDONew extends BaseObject {
    @SerializedName("CategorySubss")
    public ArrayList<CategorySubss> categorySubss;

}
