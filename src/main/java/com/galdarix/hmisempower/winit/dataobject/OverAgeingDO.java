/*
 * Mirrors a nested JSON report so that Gson can build the whole tree from one call. Views holds a
 * Value and a Volume section, and each section has a Header of up to five column captions, title
 * texts and a Data block. The Data block's "default" list carries one Default1 row per entry. The
 * top-level center and right view lists are typed as raw Object, so Gson fills them with its
 * generic map, list, number or string values.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OverAgeingDO {



    @SerializedName("CenterViews")
    public ArrayList<Object> centerViews;

    @SerializedName("HasFilters")
    public boolean hasFilters;

    @SerializedName("RightViews")
    public ArrayList<Object> rightViews;

    @SerializedName("Views")
    public Views views;

    public class Volume {

        @SerializedName("Data")
        public Data data;

        @SerializedName("Header")
        public Header header;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Title")
        public String title;
    }




    public class Value{

        @SerializedName("Data")
        public Data data;

        @SerializedName("Header")
        public Header header;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Title")
        public String title;
    }

    public class Views {

        /**
         * Both sections start as fresh instances. These are inner classes, so each one is created
         * against the enclosing OverAgeingDO that owns this Views.
         */
        @SerializedName("Value")
        public Value value = new Value();

        @SerializedName("Volume")
        public Volume volume = new Volume();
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




    public class Default1{

        @SerializedName("Section")
        public String section;

        /**
         * The four measures are primitive floats, so a missing key reads 0, and a float keeps only
         * about seven significant digits of a large inventory figure.
         */
        @SerializedName("ForwardAgeing")
        public float ForwardAgeing;

        @SerializedName("Inventory")
        public float Inventory;

        @SerializedName("ForwardAgeingPercent")
        public float ForwardAgeingPercent;

        @SerializedName("OverAgeing")
        public float OverAgeing;

        @SerializedName("Label")
        public String label;

        @SerializedName("OverAgeingPercent")
        public float OverAgeingPercent;
    }


    public class Data {

        /**
         * The field is named default1 because default is a Java keyword; the annotation maps the
         * JSON key "default" to it.
         */
        @SerializedName("default")
        public ArrayList<Default1> default1;
    }


}
