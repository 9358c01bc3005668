/*
 * Gson binding for a dashboard response. The top level holds two lists of view names, a filter
 * flag and a Views object. Views holds four panels (value and volume, each split into all and
 * high-end), and every panel has the same shape: Title, Subtitle, a four-column Header and a Data
 * block. Data groups rows under fixed JSON keys, and each row is a label with current, previous
 * and growth numbers. Every nested class is a non-static inner class, so code that creates one
 * needs an enclosing IsdzonewiseDO instance.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IsdzonewiseDO {

    @SerializedName("CenterViews")
    public ArrayList<String> centerViews;
    @SerializedName("HasFilters")
    public boolean hasFilters;
    @SerializedName("RightViews")
    public ArrayList<String> rightViews;
    @SerializedName("Views")
    public Views views;

    /**
     * One row: a label with its current, previous and growth figures as doubles. A number whose
     * key is missing from the JSON stays 0.
     */
    public class CE {
        @SerializedName("Current")
        public double current;
        @SerializedName("Growth")
        public double growth;
        @SerializedName("Label")
        public String label;
        @SerializedName("Previous")
        public double previous;

    }

    /**
     * Every key maps to a list of CE except "default", which maps to Default. Both types carry the
     * same four fields, so rows from either are read the same way. A list whose key is absent
     * stays null.
     */
    public class Data {
        @SerializedName("AC")
        public ArrayList<CE> aC;
        @SerializedName("AP")
        public ArrayList<CE> ap;
        @SerializedName("CE")
        public ArrayList<CE> cE;
        @SerializedName("CAC")
        public ArrayList<CE> cac;
        @SerializedName("CAN")
        public ArrayList<CE> can;
        @SerializedName("DF")
        public ArrayList<CE> df;
        @SerializedName("KA")
        public ArrayList<CE> ka;
        @SerializedName("MWO")
        public ArrayList<CE> mwo;
        @SerializedName("default")
        public ArrayList<Default> mydefault;
        @SerializedName("REF")
        public ArrayList<CE> ref;
        @SerializedName("WH")
        public ArrayList<CE> wh;
        @SerializedName("WM")
        public ArrayList<CE> wm;

    }

    /**
     * Same fields and JSON keys as CE; only Data.mydefault uses this type.
     */
    public class Default {

        @SerializedName("Current")
        public double current;
        @SerializedName("Growth")
        public double growth;
        @SerializedName("Label")
        public String label;
        @SerializedName("Previous")
        public double previous;

    }

    /**
     * Captions for up to four table columns, as plain strings.
     */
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

    /**
     * ValueHighEnd, ValueAll, VolumeHighEnd and VolumeAll share this exact shape, so code that
     * reads one panel reads the others the same way.
     */
    public class ValueHighEnd {
        @SerializedName("Data")
        public Data data;
        @SerializedName("Header")
        public Header header;
        @SerializedName("Subtitle")
        public String subtitle;
        @SerializedName("Title")
        public String title;

    }

    public class ValueAll {
        @SerializedName("Data")
        public Data data;
        @SerializedName("Header")
        public Header header;
        @SerializedName("Subtitle")
        public String subtitle;
        @SerializedName("Title")
        public String title;

    }

    public class VolumeHighEnd {
        @SerializedName("Data")
        public Data data;
        @SerializedName("Header")
        public Header header;
        @SerializedName("Subtitle")
        public String subtitle;
        @SerializedName("Title")
        public String title;

    }

    public class VolumeAll {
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
     * Each panel is created in its field initializer. new ValueAll() compiles here because Views
     * is itself an inner class and passes on the same enclosing IsdzonewiseDO.
     */
    public class Views {
        @SerializedName("ValueAll")
        public ValueAll valueAll= new ValueAll();
        @SerializedName("ValueHighEnd")
        public ValueHighEnd valueHighEnd = new ValueHighEnd();
        @SerializedName("VolumeAll")
        public VolumeAll volumeAll= new VolumeAll();
        @SerializedName("VolumeHighEnd")
        public VolumeHighEnd volumeHighEnd= new VolumeHighEnd();

    }
}
