/*
 * Gson model of a target-versus-achievement report. Views.default holds a title, subtitle and four
 * header captions. Its Data.default list holds rows with a label, achievement percent, achievement
 * and target.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ARTargetAchDO {

    @SerializedName("HasFilters")
    public boolean hasFilters;

    @SerializedName("Views")
    public Views views;

    @SerializedName("CenterViews")
    public ArrayList<Object> centerViews;

    @SerializedName("RightViews")
    public ArrayList<Object> rightViews;



    public class Views{

        @SerializedName("default")
        public Default mydefault;

    }

    public class Default{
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
    public class Data{
        /**
         * The Java name differs from the JSON key; the annotation maps "default" here.
         */
        @SerializedName("default")
        public ArrayList<Default1> mydefault1;

    }
    public class Default1{
        @SerializedName("Label")
        public String label;

        /**
         * The key contains a space, so it needs the annotation. All three numbers are ints and
         * reject fractional values.
         */
        @SerializedName("Ach Percent")
        public int achP;

        @SerializedName("Ach")
        public int ach;

        @SerializedName("Target")
        public int target;
    }
}
