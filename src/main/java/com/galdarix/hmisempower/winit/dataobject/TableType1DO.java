/*
 * Gson-mapped model of a table response. It holds a filter flag, lists of view names and a Views
 * block with four table variants: value or volume, each for all or high-end. Each variant carries
 * a title, a subtitle, a five-column Header and a Data block whose keyed lists hold Default rows.
 * Gson fills fields by their @SerializedName keys, so following a changed JSON key means editing
 * only the annotation. Most nested objects start non-null, so a newly built instance can be read
 * before any data arrives.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class TableType1DO {
    @SerializedName("HasFilters")
    public boolean hasFilters;
    @SerializedName("CenterViews")
    public ArrayList<String> centerViews;
    @SerializedName("RightViews")
    public ArrayList<String> rightViews;

    /**
     * Built up front so chains such as views.valueAll.header resolve on a new instance; a Views
     * key in the JSON replaces it.
     */
    @SerializedName("Views")
    public Views views=new Views();

    public static class Views {

       @SerializedName("ValueAll")
       public ValueAll valueAll=new ValueAll();
       @SerializedName("ValueHighEnd")
       public ValueHighEnd valueHighEnd=new ValueHighEnd();
       @SerializedName("VolumeAll")
       public VolumeAll volumeAll=new  VolumeAll();
       @SerializedName("VolumeHighEnd")
       public VolumeHighEnd volumeHighEnd=new VolumeHighEnd();

    }
    public static class ValueAll {
        @SerializedName("Title")
        public String title="";
        @SerializedName("Subtitle")
        public String subtitle="";
        @SerializedName("Header")
        public Header header=new Header();
        @SerializedName("Data")
        public Data data=new Data();

    }

    /**
     * Unlike the three sibling variants, header and data have no initial value, so they stay null
     * until the response supplies them and must be checked before use.
     */
    public static class ValueHighEnd {
        @SerializedName("Title")
        public String title="";
        @SerializedName("Subtitle")
        public String subtitle="";
        @SerializedName("Header")
        public Header header;
        @SerializedName("Data")
        public Data data;

    }

    public static class VolumeAll {
        @SerializedName("Title")
        public String title="";
        @SerializedName("Subtitle")
        public String subtitle="";
        @SerializedName("Header")
        public Header header=new Header();
        @SerializedName("Data")
        public Data data=new Data();


    }

    public static class VolumeHighEnd {
        @SerializedName("Title")
        public String title="";
        @SerializedName("Subtitle")
        public String subtitle="";
        @SerializedName("Header")
        public Header header=new Header();
        @SerializedName("Data")
        public Data data=new Data();

    }

    public static class Header {
        @SerializedName("Column1")
        public String column1="";
        @SerializedName("Column2")
        public String column2="";
        @SerializedName("Column3")
        public String column3="";
        @SerializedName("Column4")
        public String column4="";
        @SerializedName("Column5")
        public String column5="";

    }

    /**
     * Rows arrive under up to four keys, each into its own list of Default. The lists start null,
     * so a key missing from the response leaves its list null rather than empty.
     */
    public static class Data {
        @SerializedName("REF")
        public ArrayList<Default> rEF;
        @SerializedName("CE")
        public ArrayList<Default> cE;
        @SerializedName("AC")
        public ArrayList<Default> aC;

        @SerializedName("default")
        public ArrayList<Default> mydefault;

        public JSONObject jsonObject;

    }
    /**
     * One table row type shared by every list in Data.
     */
    public static class Default{
        /**
         * Filled from whichever of these keys the row carries, so one row type serves location-,
         * category-, segment- or label-keyed tables; if several appear, Gson keeps the last one
         * read.
         */
        @SerializedName(value = "Location", alternate = {"Category", "Segment","label"})
        public String location="";
        /**
         * Accepts either key. The numeric fields are int, so a missing value reads as 0 and a JSON
         * value with a fractional part fails to parse.
         */
        @SerializedName(value = "GrowthDegrowth", alternate = "Growth")
        public int growthDegrowth;
        @SerializedName("Target")
        public int target;
        @SerializedName("Ach")
        public int ach;
        @SerializedName("AchP")
        public int achP;
        
        
    }

    /**
     * Holds the same five fields that Default reads through its Segment and Growth alternates.
     * REF, CE and AC are non-static inner classes, so building one with new needs an enclosing
     * TableType1DO instance.
     */
    public class REF
    {
        @SerializedName("Segment")
        public String segment="";
        @SerializedName("Growth")
        public int growth;
        @SerializedName("Target")
        public int target;
        @SerializedName("Ach")
        public int ach;
        @SerializedName("AchP")
        public int achP;

    }

    public class CE
    {
        @SerializedName("Segment")
        public String segment="";
        @SerializedName("Growth")
        public int growth;
        @SerializedName("Target")
        public int target;
        @SerializedName("Ach")
        public int ach;
        @SerializedName("AchP")
        public int achP;
        
    }

    public class AC
    {
        @SerializedName("Segment")
        public String segment="";
        @SerializedName("Growth")
        public int growth;
        @SerializedName("Target")
        public int target;
        @SerializedName("Ach")
        public int ach;
        @SerializedName("AchP")
        public int achP;
        
    }


}
