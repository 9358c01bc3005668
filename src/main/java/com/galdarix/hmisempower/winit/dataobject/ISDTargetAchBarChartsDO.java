/*
 * Models a single-view bar-chart response that Gson reads: Views holds one Default under the key
 * "default", whose Header names up to five columns and whose Data lists Default1 rows. The view
 * and its rows are separate classes, so a row never carries header or title fields.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ISDTargetAchBarChartsDO {

    @SerializedName("Views")
    public Views views;
    @SerializedName("RightViews")
    public ArrayList<Object> rightViews;
    @SerializedName("CenterViews")
    public ArrayList<Object> centerViews;
    @SerializedName("HasFilters")
    public boolean hasFilters;

    public class Views {

        @SerializedName("default")
        public Default mydefault;

    }

    public class Default {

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

    }
    public class Data {

        /**
         * A field cannot be named default, a Java keyword, so default1 carries the JSON key
         * "default".
         */
        @SerializedName("default")
        public ArrayList<Default1> default1;

    }
    public class Default1 {

        /**
         * Category is read from either Category or Label; ISDProductivity is a double, while the
         * count, growth and percentage are ints.
         */
        @SerializedName(value = "Category", alternate = "Label")
        public String category;

        @SerializedName("ISDProductivity")
        public double iSDProductivity;

        @SerializedName("ISDCount")
        public int iSDCount;

        @SerializedName("Growth")
        public int growth;

        @SerializedName("AchPercent")
        public int achPercent;

    }
}
