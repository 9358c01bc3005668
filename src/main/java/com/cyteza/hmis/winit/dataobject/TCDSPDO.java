/*
 * Gson binding for a single-view response. Views holds one Default under the default key, and that
 * Default's Data holds, again under a default key, a list of Default1 rows. Each row names a
 * company and gives five double values under REF, WM, CE, AC and WH, alongside a five-column
 * Header.
 */
package com.cyteza.hmis.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TCDSPDO {
    @SerializedName("HasFilters")
    public boolean hasFilters;
    @SerializedName("CenterViews")
    public ArrayList<Object> centerViews;
    @SerializedName("RightViews")
    public ArrayList<Object> rightViews;
    @SerializedName("Views")
    public Views views;

    /**
     * No constructor fills mydefault, so a payload without the default view leaves it null.
     */
    public class Views {
        @SerializedName("default")
        public Default mydefault;
    }

    public class Default {
        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Data")
        public Data data;
        @SerializedName("Header")
        public Header header;
    }

    public class Header {

        @SerializedName("Column1")
        public String column1;

        @SerializedName("Column2")
        public String column2;

        @SerializedName("Column3")
        public String column3;

        @SerializedName("Column4")
        public String column4;

        @SerializedName("Column5")
        public String column5;
    }

    /**
     * The key name default appears at two levels, and Gson tells them apart only by position.
     * Views.mydefault is one object, while this one is a list.
     */
    public class Data {
        @SerializedName("default")
        public ArrayList<Default1> mydefault1;
    }

    public class Default1 {
        @SerializedName("Company")
        public String company;

        @SerializedName("REF")
        public double ref;

        @SerializedName("WM")
        public double wm;

        @SerializedName("CE")
        public double ce;

        @SerializedName("AC")
        public double ac;

        @SerializedName("WH")
        public double wh;

    }
}
