/*
 * Models a chart response that Gson reads, with four view variants under Views, each holding a
 * Header of up to four column labels, a Data wrapper around the row list, and a title and
 * subtitle. Rows are Default objects comparing a current and a previous figure with a growth
 * value. RightViews and CenterViews are string lists, and HasFilters is false when absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IsdCategotywiseDO {
    @SerializedName("Views")
    public Views views;

    @SerializedName("RightViews")
    public ArrayList<String> rightViews;

    @SerializedName("CenterViews")
    public ArrayList<String> centerViews;

    @SerializedName("HasFilters")
    public boolean hasFilters;

    /**
     * VolumeHighEnd, VolumeAll, ValueHighEnd and ValueAll share identical fields but are distinct
     * types, so code written for one variant cannot take another.
     */
    public class VolumeHighEnd {
        @SerializedName("Header")
        public Header header;

        @SerializedName("Data")
        public Data data;

        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

    }

    public class VolumeAll {
        @SerializedName("Header")
        public Header header;

        @SerializedName("Data")
        public Data data;

        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

    }

    /**
     * Each variant field starts as an empty instance, so a Views created in code with new exposes
     * non-null variants whose own header, data and text fields are still null.
     */
    public class Views {

        @SerializedName("ValueAll")
        public ValueAll valueAll = new ValueAll();

        @SerializedName("ValueHighEnd")
        public ValueHighEnd valueHighEnd= new ValueHighEnd();

        @SerializedName("VolumeAll")
        public VolumeAll volumeAll= new VolumeAll();

        @SerializedName("VolumeHighEnd")
        public VolumeHighEnd volumeHighEnd= new VolumeHighEnd();

    }

    public class ValueHighEnd {
        @SerializedName("Header")
        public Header header;

        @SerializedName("Data")
        public Data data;

        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

    }

    public class ValueAll {
        @SerializedName("Header")
        public Header header;

        @SerializedName("Data")
        public Data data;

        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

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

    public class Default {
        @SerializedName("Label")
        public String label;

        /**
         * Current, Previous and Growth are all doubles, so a value such as 12.5 keeps its
         * fraction; Growth is taken as given and is not recomputed from the other two.
         */
        @SerializedName("Current")
        public double current;

        @SerializedName("Previous")
        public double previous;

        @SerializedName("Growth")
        public double growth;

    }

    /**
     * The JSON key "default" is a Java keyword, hence the field name mydefault.
     */
    public class Data {
        @SerializedName("default")
        public ArrayList<Default> mydefault;

    }

}
