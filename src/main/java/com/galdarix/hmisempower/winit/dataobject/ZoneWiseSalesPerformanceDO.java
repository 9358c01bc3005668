/*
 * Gson-mapped zone-wise sales report with the same outer layout as TableType1DO: a filter flag,
 * view lists and four view variants for value or volume, each for all or high-end. Here each
 * variant has only a two-column Header, and its Data rows are an int value plus a label. Every
 * nested type is a non-static inner class and no field starts with a value, so absent keys leave
 * null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZoneWiseSalesPerformanceDO {

    @SerializedName("HasFilters")
    public boolean hasFilters;
    @SerializedName("CenterViews")
    public ArrayList<String> centerViews;
    @SerializedName("RightViews")
    public ArrayList<String> rightViews;
    @SerializedName("Views")
    public Views views;

    /**
     * Unlike in TableType1DO, Views and its four variants are not built in advance, so chains such
     * as views.valueAll.data must be null-checked.
     */
    public class Views {

        @SerializedName("ValueAll")
        public ValueAll valueAll;
        @SerializedName("ValueHighEnd")
        public ValueHighEnd valueHighEnd;
        @SerializedName("VolumeAll")
        public VolumeAll volumeAll;
        @SerializedName("VolumeHighEnd")
        public VolumeHighEnd volumeHighEnd;
    }
    public class ValueAll {

        @SerializedName("Title")
        public String title;
        @SerializedName("Subtitle")
        public String subtitle;
        @SerializedName("Header")
        public Header header;
        @SerializedName("Data")
        public Data data;

    }

    public class ValueHighEnd {

        @SerializedName("Title")
        public String title;
        @SerializedName("Subtitle")
        public String subtitle;
        @SerializedName("Header")
        public Header header;
        @SerializedName("Data")
        public Data data;

    }

    public class VolumeAll {

        @SerializedName("Title")
        public String title;
        @SerializedName("Subtitle")
        public String subtitle;
        @SerializedName("Header")
        public Header header;
        @SerializedName("Data")
        public Data data;

    }

    public class VolumeHighEnd {

        @SerializedName("Title")
        public String title;
        @SerializedName("Subtitle")
        public String subtitle;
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

    }

    public class Data {

        @SerializedName("default")
        public ArrayList<Default> mydefault;

    }

    /**
     * Has no annotations, so Gson matches the JSON keys value and label by field name; value is an
     * int and reads 0 if absent.
     */
    public class Default {

        public int value;

        public String label;
    }

}
