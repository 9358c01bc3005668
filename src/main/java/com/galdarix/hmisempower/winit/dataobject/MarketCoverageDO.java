/*
 * Gson binding for a market coverage response. Views.default holds one panel with a title,
 * subtitle, three-column header and Data, and Data's All list carries one Default1 row per
 * location. The top-level view lists are typed as Object, so Gson fills them with its generic
 * types such as strings, numbers or maps.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MarketCoverageDO {
    public class Header {
        @SerializedName("Column1")
        public String column1;
        @SerializedName("Column2")
        public String column2;
        @SerializedName("Column3")
        public String column3;

    }

    public class Default {
        @SerializedName("Data")
        public Data data;
        @SerializedName("Header")
        public Header header;
        @SerializedName("Subtitle")
        public String subtitle;
        @SerializedName("Title")
        public String title;

    }

    public class Data {
        @SerializedName("All")
        public ArrayList<Default1> all;

    }

    public class Views {
        @SerializedName("default")
        public Default mydefault;

    }

    /**
     * Target, Ach and Ach Percent are ints, so a fractional JSON number there makes Gson's parsing
     * fail instead of being rounded. Users is a String in this type.
     */
    public class Default1 {
        @SerializedName("Location")
        public String location;
        @SerializedName("Users")
        public String users;
        @SerializedName("Target")
        public int target;
        @SerializedName("Ach")
        public int ach;
        /**
         * The JSON key contains a space, which is why the key name is given explicitly.
         */
        @SerializedName("Ach Percent")
        public int achPercent;

        /**
         * Prints every field, e.g. Default1{location='North', users='5', target=10, ach=7,
         * achPercent=70}.
         */
        @Override
        public String toString() {
            return "Default1{" +
                    "location='" + location + '\'' +
                    ", users='" + users + '\'' +
                    ", target=" + target +
                    ", ach=" + ach +
                    ", achPercent=" + achPercent +
                    '}';
        }
    }
    @SerializedName("CenterViews")
    public ArrayList<Object> centerViews;
    @SerializedName("HasFilters")
    public boolean hasFilters;
    @SerializedName("RightViews")
    public ArrayList<Object> rightViews;

    @SerializedName("Views")
    public Views views;

}
