/*
 * Gson data model for a zone dashboard JSON payload: Gson fills ZoneDSPDO from the top-level
 * object and follows Views to Default, whose Header holds four column captions and whose Data
 * holds a list of per-location rows with current, previous and growth values.
 */
package com.cyteza.hmis.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZoneDSPDO {
    /**
     * Both lists start as null and stay null when their key is absent from the JSON, so callers
     * must check before iterating.
     */
    @SerializedName("CenterViews")
    public ArrayList<Object> centerViews = null;

    @SerializedName("HasFilters")
    public boolean hasFilters;

    @SerializedName("RightViews")
    public ArrayList<Object> rightViews = null;

    @SerializedName("Views")
    public Views views;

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
        /**
         * The annotation maps the JSON key "Default" to this field, since default is a reserved
         * word in Java.
         */
        @SerializedName("Default")
        public ArrayList<Default1> mydefault1 = null;

    }
    public class Default1{
        /**
         * These are ints, so a fractional number in the JSON makes Gson's parse fail.
         */
        @SerializedName("Current")
        public int current;

        @SerializedName("Growth")
        public int growth;

        @SerializedName("Location")
        public String location;

        @SerializedName("Previous")
        public int previous;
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
    }
    public class Views {
        @SerializedName("Default")
        public Default mydefault;

    }
}
