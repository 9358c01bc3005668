/*
 * Models a target-versus-achievement report read from JSON. The root holds a Views object with
 * four panels, one per value/volume and all/high-end pairing, plus string lists for the center and
 * right views and a filter flag. Each panel carries a title, a subtitle, a four-column Header and
 * a Data block. Data groups rows by segment key, and each row is a CE with a label and integer
 * target, achievement and growth. The nested types are inner, non-static classes, so creating one
 * in Java code needs an enclosing instance.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SegmentTargetAndAchDO {
    @SerializedName("Views")
    public Views views;

    @SerializedName("CenterViews")
    public ArrayList<String> centerViews;

    @SerializedName("RightViews")
    public ArrayList<String> rightViews;

    @SerializedName("HasFilters")
    public boolean hasFilters;


    /**
     * Of the four panel classes, only this one has a data check; the other three have the same
     * fields but no helper.
     */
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
         * Returns true only when the CE list holds at least one row. Null data, a null CE list and
         * an empty list all give false, and the checks run in that order so nothing null is
         * dereferenced. The other segment lists are never looked at, so a payload with only KA
         * rows still returns false.
         */
        public boolean isDataAvailable1() {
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
     * Every segment list is typed as CE, so rows under all keys share the Label/Target/Ach/Growth
     * shape. A key missing from the JSON leaves its list null rather than empty.
     */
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
        public ArrayList<CE> aC;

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


    }

    public class CE{
        @SerializedName("Label")
        public String label;
        /**
         * Target, Ach and Growth are ints, so a fractional number such as 12.5 makes parsing fail
         * instead of being rounded.
         */
        @SerializedName("Target")
        public int target;
        @SerializedName("Ach")
        public int ach;
        @SerializedName("Growth")
        public int growth;
    }

    public class AC{
        @SerializedName("Label")
        public String label;
        @SerializedName("Target")
        public int target;
        @SerializedName("Ach")
        public int ach;
        @SerializedName("Growth")
        public int growth;
    }
}
