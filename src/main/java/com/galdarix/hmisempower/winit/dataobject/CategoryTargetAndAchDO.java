/*
 * Gson model of category target-versus-achievement views. Views has four optional keys:
 * VolumeHighEnd, VolumeAll, ValueHighEnd and ValueAll. Each view holds a title, subtitle, four
 * header captions and a Data block. Data keeps one row list per category key plus "default". Each
 * row is a label with target, achievement and growth, or current and previous values with growth.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryTargetAndAchDO {


    @SerializedName("HasFilters")
    public boolean hasFilters;

    @SerializedName("Views")
    public Views views;

    /**
     * Here centre and right views are string lists, where the other report models use Object
     * lists.
     */
    @SerializedName("CenterViews")
    public ArrayList<String> centerViews;

    @SerializedName("RightViews")
    public ArrayList<String> rightViews;

    /**
     * Any of the four views absent from the JSON leaves its field null, so check it before use.
     */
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
     * The four view classes have identical fields but are separate types, so a change to one is
     * not shared by the others.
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

        @SerializedName("Column3")
        public String column3;

        @SerializedName("Column4")
        public String column4;
    }

    /**
     * Each category key fills its own list, and keys missing from a response leave null. The code
     * does no lookup by key, so the caller picks the field.
     */
    public class Data{
        @SerializedName("AC")
        public ArrayList<Default> ac;

        @SerializedName("AP")
        public ArrayList<Default> ap;

        @SerializedName("CE")
        public ArrayList<Default> cE;

        @SerializedName("CAC")
        public ArrayList<Default> cac;

        @SerializedName("CAN")
        public ArrayList<Default> can;

        @SerializedName("DF")
        public ArrayList<Default> df;

        @SerializedName("KA")
        public ArrayList<Default> ka;

        @SerializedName("MWO")
        public ArrayList<Default> mwo;

        @SerializedName("default")
        public ArrayList<Default> mydefault;

        @SerializedName("REF")
        public ArrayList<Default> ref;

        @SerializedName("WH")
        public ArrayList<Default> wh;

        @SerializedName("WM")
        public ArrayList<Default> wm;
    }
    public class Default{
        @SerializedName("Label")
        public String label;

        /**
         * For example, {"Label":"X","Current":120,"Previous":100} sets target to 120 and ach to
         * 100. A row in current-versus-previous form therefore lands in the same two fields.
         */
        @SerializedName(value = "Target",alternate = "Current")
        public int target;

        @SerializedName(value = "Ach",alternate = "Previous")
        public int ach;

        /**
         * Growth, like target and ach, is an int, so fractional values fail to parse.
         */
        @SerializedName("Growth")
        public int growth;
    }
}
