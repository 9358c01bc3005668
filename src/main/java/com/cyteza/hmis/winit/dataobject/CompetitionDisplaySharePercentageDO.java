/*
 * Gson binding for a display-share response with one view under the default key. That view maps
 * each string key to a list of per-company rows, each with an item count and a share percent.
 * Header is the four-column class from this package. Unannotated fields bind by their exact names.
 */
package com.cyteza.hmis.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class CompetitionDisplaySharePercentageDO {

    @SerializedName("HasFilters")
    public boolean HasFilters;

    public ArrayList<String> CenterViews;

    public ArrayList<String> RightViews;

    @SerializedName("Views")
    public Views Views;

    public class Views {
        @SerializedName("default")
        public View defaultView;
    }

    public class View {
        @SerializedName("Title")
        public String Title;

        @SerializedName("Subtitle")
        public String Subtitle;

        @SerializedName("Data")
        public Map<String, ArrayList<CategoryData>> Data;

        public Header Header;


    }

    public class CategoryData {
        public String Company;
        public int ItemCount;
        public double ItemSharePercent;
    }


}
