/*
 * Models a chart response that Gson reads: Views holds four variants, each with a Header of up to
 * eight column labels, a Data wrapper listing Default rows, and a title and subtitle. Each row has
 * a label, five bucket values (Zero, ZeroToOne, OneToFive, FiveToTen, MoreThanTen) and two totals,
 * all doubles. RightViews and CenterViews are string lists, and HasFilters is false when absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IsdValuewiseDo {

    @SerializedName("Views")
    public Views views;
    @SerializedName("RightViews")
    public ArrayList<String> rightViews;
    @SerializedName("CenterViews")
    public ArrayList<String> centerViews;
    @SerializedName("HasFilters")
    public boolean hasFilters;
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
     * JSON keys and field names do not match one to one: "ISDAll" fills valueAll of type ValueAll,
     * "ISDHighEnd" fills valueHighEnd, "ValueAll" fills volumeAll of type VolumeAll, and
     * "ValueHighEnd" fills volumeHighEnd, so the annotation, not the field name, tells which
     * variant a field holds.
     */
    public class Views {

        /**
         * Each field starts as an empty instance, so a Views built in code with new has non-null
         * variants whose inner fields are still null.
         */
        @SerializedName("ISDAll")
        public ValueAll valueAll = new ValueAll();

        @SerializedName("ISDHighEnd")
        public ValueHighEnd valueHighEnd= new ValueHighEnd();

        @SerializedName("ValueAll")
        public VolumeAll volumeAll= new VolumeAll();

        @SerializedName("ValueHighEnd")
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
        @SerializedName("Column5")
        public String column5;
        @SerializedName("Column6")
        public String column6;
        @SerializedName("Column7")
        public String column7;
        @SerializedName("Column8")
        public String column8;

    }
    /**
     * Each bucket is matched by its key alone, so the declaration order, with ZeroToOne after
     * OneToFive, has no effect on reading.
     */
    public class Default {

        @SerializedName("Label")
        public String label;
        @SerializedName("Zero")
        public double Zero;
        @SerializedName("OneToFive")
        public double OneToFive;
        @SerializedName("ZeroToOne")
        public double ZeroToOne;
        @SerializedName("FiveToTen")
        public double FiveToTen;
        @SerializedName("MoreThanTen")
        public double MoreThanTen;
        /**
         * The keys "Total ISD" and "Total SellOut" contain spaces, which a Java field name cannot,
         * so the annotation carries the exact key.
         */
        @SerializedName("Total ISD")
        public double TotalISD;
        @SerializedName("Total SellOut")
        public double TotalSellOut;

    }
    public class Data {

        @SerializedName("default")
        public ArrayList<Default> mydefault;

    }
}
