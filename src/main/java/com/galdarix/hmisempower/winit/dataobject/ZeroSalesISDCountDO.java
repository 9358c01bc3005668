/*
 * Gson-mapped zero-sales ISD report. It holds a filter flag, view lists and a single default view
 * with a title, a six-column Header and a Data block. Each Data row gives total, zero-sales and
 * new ISD counts for a section and label. Every nested type is a non-static inner class, and only
 * title and subtitle start non-null, so missing keys leave nulls elsewhere.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZeroSalesISDCountDO {

    @SerializedName("HasFilters")
    public boolean hasFilters;
    /**
     * Typed as Object, so each element arrives as whatever Gson makes of the JSON value, such as a
     * String or a map.
     */
    @SerializedName("CenterViews")
    public ArrayList<Object> centerViews;
    @SerializedName("RightViews")
    public ArrayList<Object> rightViews;
    @SerializedName("Views")
    public Views views;

    public class Views {

        @SerializedName("default")
        public Default mydefault;

    }

    public class Default {
        @SerializedName("Title")
        public String title="";
        @SerializedName("Subtitle")
        public String subtitle="";
        @SerializedName("Header")
        public Header header;
        @SerializedName("Data")
        public Data data;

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
        @SerializedName("Column6")
        public String column6;

    }

    public class Data {

        @SerializedName("default")
        public ArrayList<Default1> default1;

    }
    public class Default1{

        @SerializedName("Section")
        public String section;
        @SerializedName("Label")
        public String label;
        @SerializedName("TotalISD")
        public int totalISD;
        @SerializedName("ZeroSalesISD")
        public int zeroSalesISD;
        /**
         * An int, so only whole numbers parse; a fractional percentage in the JSON fails.
         */
        @SerializedName("ZeroISDPercent")
        public int zeroISDPercent;
        @SerializedName("NewISDCount")
        public int newISDCount;
    }
}
