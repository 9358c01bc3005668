/*
 * Gson model of category-wise sales views. Four optional view keys each give a title, subtitle,
 * two header captions and a Data.default list of label and value rows. Views absent from the JSON
 * leave null fields.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryWiseSalesPerformanceDO {


    @SerializedName("HasFilters")
    public boolean hasFilters;

    @SerializedName("Views")
    public Views views;

    @SerializedName("CenterViews")
    public ArrayList<String> centerViews;

    @SerializedName("RightViews")
    public ArrayList<String> rightViews;

    public class Views{
        @SerializedName("VolumeHighEnd")
        public VolumeHighEnd volumeHighEnd;

        @SerializedName("VolumeAll")
        public VolumeAll volumeAll;

        @SerializedName("ValueHighEnd")
        public ValueHighEnd valueHighEnd;

        @SerializedName("ValueAll")
        public ValueAll valueAll;
    }

    /**
     * The four view classes share one shape but stay separate types, so an edit to one is not
     * shared by the others.
     */
    public class VolumeHighEnd{
        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Header")
        public Header header;

        @SerializedName("Data")
        public Data data;

    }

    public class VolumeAll{
        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Header")
        public Header header;

        @SerializedName("Data")
        public Data data;

    }

    public class ValueHighEnd{
        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Header")
        public Header header;

        @SerializedName("Data")
        public Data data;

    }

    public class ValueAll{
        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Header")
        public Header header;

        @SerializedName("Data")
        public Data data;

    }

    public class Header{
        @SerializedName("Column1")
        public String column1;

        @SerializedName("Column2")
        public String column2;
    }

    public class Data{
        @SerializedName("default")
        public ArrayList<Default> mydefault;
    }

    public class Default{
        @SerializedName("Label")
        public String label;

        /**
         * Value is an int, so a fractional JSON number fails to parse, and a missing key gives 0.
         */
        @SerializedName("Value")
        public int value;
    }

}
