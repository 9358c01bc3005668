/*
 * Models a segment-wise sales performance report read from JSON. It has the same Views layout of
 * four value/volume panels, each with title, subtitle, header and data, plus center and right view
 * lists and a filter flag. Rows here are plain label/value pairs, headers have two columns, and
 * Data also carries a FilterDict that maps filter names to row lists.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class SegmentWiseSalesPerformanceDO {
    @SerializedName("Views")
    public Views views;

    @SerializedName("CenterViews")
    public ArrayList<String> centerViews;

    @SerializedName("RightViews")
    public ArrayList<String> rightViews;

    @SerializedName("HasFilters")
    public boolean hasFilters;


    public class VolumeHighEnd{
        @SerializedName("Data")
        public Data data;

        @SerializedName("Header")
        public Header header;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Title")
        public String title;

        /**
         * Uses the same test as the helper in the target/achievement model. It returns true only
         * for a non-null, non-empty CE list and ignores every other segment key and FilterDict.
         */
        public boolean isDataAvailable() {
            return data != null && data.cE != null && !data.cE.isEmpty();
        }
    }


    public class VolumeAll{
        @SerializedName("Data")
        public Data data;

        @SerializedName("Header")
        public Header header;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Title")
        public String title;
    }

    public class Views{
        @SerializedName("ValueAll")
        public ValueAll valueAll;

        @SerializedName("ValueHighEnd")
        public ValueHighEnd valueHighEnd;

        @SerializedName("VolumeAll")
        public VolumeAll volumeAll;

        @SerializedName("VolumeHighEnd")
        public VolumeHighEnd volumeHighEnd;
    }

    public class ValueHighEnd{
        @SerializedName("Data")
        public Data data;

        @SerializedName("Header")
        public Header header;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Title")
        public String title;
    }

    public class ValueAll{
        @SerializedName("Data")
        public Data data;

        @SerializedName("Header")
        public Header header;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Title")
        public String title;
    }

    /**
     * Has two columns, against four in the target/achievement header, matching the two-field CE
     * row below.
     */
    public class Header{
        @SerializedName("Column1")
        public String column1;

        @SerializedName("Column2")
        public String column2;
    }

    public class Data{
        @SerializedName("DF")
        public ArrayList<CE> df;

        @SerializedName("MWO")
        public ArrayList<CE> mwo;

        @SerializedName("REF")
        public ArrayList<CE> ref;

        @SerializedName("KA")
        public ArrayList<CE> ka;

        @SerializedName("AC")
        public ArrayList<CE> ac;

        @SerializedName("AP")
        public ArrayList<CE> ap;

        @SerializedName("CE")
        public ArrayList<CE> cE;

        @SerializedName("CAC")
        public ArrayList<CE> cac;

        @SerializedName("CAN")
        public ArrayList<CE> can;

        @SerializedName("WM")
        public ArrayList<CE> wm;

        @SerializedName("WH")
        public ArrayList<CE> wh;

        /**
         * Maps each filter name in the payload to its own list of label/value rows. It is null
         * when the key is missing, so callers must test it before iterating.
         */
        @SerializedName("FilterDict")
        public HashMap<String,ArrayList<CE>> FilterDict;
    }

    public class CE{
        @SerializedName("Label")
        public String label;

        /**
         * An int, so a fractional value such as 3.5 makes parsing fail instead of being truncated.
         */
        @SerializedName("Value")
        public int value;
    }
}
