/*
 * Models a chart response that Gson reads: Views holds four named variants, each with a Header of
 * column labels, a Data wrapper around the row list, and a title and subtitle. Each row is a
 * Default with a label, a whole-number value and a fractional contribution. RightViews and
 * CenterViews are string lists, and HasFilters is false when absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ISDSellOutPieChartDO {
    @SerializedName("Views")
    public Views views;

    @SerializedName("RightViews")
    public ArrayList<String> rightViews;

    @SerializedName("CenterViews")
    public ArrayList<String> centerViews;

    @SerializedName("HasFilters")
    public boolean hasFilters;

    /**
     * Each variant sits under its own key, ISDAll, ISDHighEnd, ValueAll or ValueHighEnd, and a
     * variant missing from the JSON leaves its field null.
     */
    public class Views {

        @SerializedName("ISDAll")
        public ISDAll iSDAll;

        @SerializedName("ISDHighEnd")
        public ISDHighEnd iSDHighEnd;

        @SerializedName("ValueAll")
        public ValueAll valueAll;

        @SerializedName("ValueHighEnd")
        public ValueHighEnd valueHighEnd;

    }

    /**
     * ValueHighEnd, ValueAll, ISDHighEnd and ISDAll have identical fields, so a change to the
     * shape of one variant has to be repeated in the other three.
     */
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

    public class ISDHighEnd {
        @SerializedName("Header")
        public Header header;

        @SerializedName("Data")
        public Data data;

        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

    }

    public class ISDAll {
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

    }

    public class Default {
        @SerializedName("Label")
        public String label;

        /**
         * Value is an int and Contribution a double, so in a row like
         * {"Label":"A","Value":40,"Contribution":12.5} only the contribution keeps a fraction.
         */
        @SerializedName("Value")
        public int value;

        @SerializedName("Contribution")
        public double contribution;

    }

    /**
     * The JSON key "default" is a Java keyword, so the field is named mydefault and the annotation
     * supplies the key.
     */
    public class Data {
        @SerializedName("default")
        public ArrayList<Default> mydefault;

    }
}
