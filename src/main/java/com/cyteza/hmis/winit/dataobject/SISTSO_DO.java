/*
 * Gson binding for a response with four views: VolumeAll, ValueAll, VolumeHighEnd and
 * ValueHighEnd. Each is a separate class with the same captions, Data and Header fields. Data's
 * default key lists per-location rows of sell-through, sell-out, sell-percent and sell-in figures
 * as doubles.
 */
package com.cyteza.hmis.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SISTSO_DO {

    @SerializedName("HasFilters")
    public boolean hasFilters;
    @SerializedName("CenterViews")
    public ArrayList<String> centerViews;
    @SerializedName("RightViews")
    public ArrayList<String> rightViews;
    @SerializedName("Views")
    public Views views;

    /**
     * There is no constructor, so any of the four views missing from the payload is left null.
     */
    public class Views {
        @SerializedName("VolumeAll")
        public VolumeAll volumeAll;

        @SerializedName("ValueAll")
        public ValueAll valueAll;

        @SerializedName("VolumeHighEnd")
        public VolumeHighEnd volumeHighEnd;

        @SerializedName("ValueHighEnd")
        public ValueHighEnd valueHighEnd;
    }

    public class VolumeAll {
        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Data")
        public Data data;
        /**
         * This class declares no inner Header, so this is the package-level Header with Column1 to
         * Column4 only. A Column5 key in the payload has no field to fill and is ignored.
         */
        @SerializedName("Header")
        public Header header;
    }

    public class ValueAll {
        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Data")
        public Data data;
        @SerializedName("Header")
        public Header header;
    }

    public class VolumeHighEnd {
        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Data")
        public Data data;
        @SerializedName("Header")
        public Header header;
    }

    public class ValueHighEnd {
        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Data")
        public Data data;
        @SerializedName("Header")
        public Header header;
    }

    public class Data {
        @SerializedName("default")
        public ArrayList<Default> mydefault;
    }

    public class Default {
        @SerializedName("Location")
        public String location;

        /**
         * Keys containing spaces need these annotations. The Java names differ from the keys, and
         * only the annotated key decides what fills each field.
         */
        @SerializedName("Sell Through")
        public double sellsell_Through;

        @SerializedName("Sell Out")
        public double sellsell_Out;

        @SerializedName("Sell Percent")
        public double sellsell_Percent;

        @SerializedName("Sell In")
        public double sell_In;
    }
}
