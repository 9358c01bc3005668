/*
 * Models a single-view chart response that Gson reads, in which one class, Default, plays two
 * roles: it is the view itself, with its Header, Data, title and subtitle, and it is also each row
 * inside Data's list. At either level, any field that the JSON object there does not carry stays
 * zero or null, so a row's header and data are normally null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ISDTA_CW_DO {
    @SerializedName("Views")
    public Views views;

    @SerializedName("RightViews")
    public ArrayList<Object> rightViews;

    @SerializedName("CenterViews")
    public ArrayList<Object> centerViews;

    @SerializedName("HasFilters")
    public boolean hasFilters;

    public class Views {
        @SerializedName("default")
        public Default mydefault;

    }
    public class Default {
        @SerializedName("Header")
        public Header header;

        @SerializedName("Data")
        public Data data;

        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

        /**
         * Category also accepts the key Label when reading; if an object carries both keys, the
         * one read last is kept.
         */
        @SerializedName(value = "Category", alternate = "Label")
        public String category;

        /**
         * ISDProductivity also accepts the key "Current Productivity", so rows in either shape
         * fill the same double.
         */
        @SerializedName(value = "ISDProductivity", alternate = "Current Productivity")
        public double iSDProductivity;

        @SerializedName("ISDCount")
        public int iSDCount;

        /**
         * Growth and AchPercent are ints, unlike the two productivity doubles, so they hold only
         * whole numbers.
         */
        @SerializedName("Growth")
        public int growth;

        @SerializedName("AchPercent")
        public int achPercent;

        /**
         * A double like the current value, so a fractional previous value keeps its fraction.
         */
        @SerializedName("Previous Productivity")
        public double iSDPreviousProductivity;

    }

    public class Data {
        @SerializedName("default")
        public ArrayList<Default> mydefault;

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
}
