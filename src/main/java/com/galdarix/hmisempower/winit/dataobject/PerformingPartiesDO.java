/*
 * Mirrors a nested JSON party-performance report for Gson. Views has an All section and a HighEnd
 * section, and each carries a four-column Header, title texts and a Data block. The Data block's
 * All, Area 1 and Area 2 lists hold Default rows of party, target, achievement and growth. The All
 * section also has its own party, target, achievement and growth figures directly on it.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PerformingPartiesDO {


    /**
     * Center views arrive as a list of strings, while right views are raw Objects that Gson fills
     * with its generic map, list, number or string values.
     */
    @SerializedName("CenterViews")
    public ArrayList<String> centerViews;

    @SerializedName("HasFilters")
    public boolean hasFilters;

    @SerializedName("RightViews")
    public ArrayList<Object> rightViews;

    @SerializedName("Views")
    public Views views;


    public class All {

        /**
         * These are whole-number ints, so a fractional JSON value makes Gson's parse fail and a
         * missing key reads 0.
         */
        @SerializedName("Achievement")
        public int achievement;

        @SerializedName("Data")
        public Data data;

        @SerializedName("Growth")
        public int growth;

        @SerializedName("Header")
        public Header header;

        @SerializedName("Party")
        public String party;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Target")
        public int target;

        @SerializedName("Title")
        public String title;
    }

    public class Views {

        @SerializedName("All")
        public All all;

        @SerializedName("HighEnd")
        public HighEnd highEnd;
    }




    public class HighEnd {

        @SerializedName("Data")
        public Data data;

        @SerializedName("Header")
        public Header header;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Title")
        public String title;
    }



    public class Default {

        @SerializedName("Achievement")
        public int achievement;

        @SerializedName("Party")
        public String party;

        @SerializedName("Target")
        public int target;

        @SerializedName("Growth")
        public int growth;
    }


    public class Area2{

        @SerializedName("Achievement")
        public int achievement;

        @SerializedName("Party")
        public String party;

        @SerializedName("Target")
        public int target;

        @SerializedName("Growth")
        public int growth;
    }

    public class Data {

        @SerializedName("All")
        public ArrayList<Default> all1;

        /**
         * These keys contain spaces, which Java names cannot, so the annotations bind them; Gson
         * ignores any key other than these three.
         */
        @SerializedName("Area 1")
        public ArrayList<Default> area1;

        @SerializedName("Area 2")
        public ArrayList<Default> area2;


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
}
