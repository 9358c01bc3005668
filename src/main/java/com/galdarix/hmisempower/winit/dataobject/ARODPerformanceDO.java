/*
 * Gson model of an OD performance report. Views.default gives a title, subtitle, five header
 * captions and a Data.default list of Default1 rows. Each row has a label, a section and integer
 * OD figures.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ARODPerformanceDO {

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

        @SerializedName("Column5")
        public String column5;
    }

    public class Data{
        @SerializedName("default")
        public ArrayList<Default1> default1;
    }

    public class Default1{
        @SerializedName("Label")
        public String label;

        @SerializedName("Section")
        public String section;

        /**
         * Fills from either "60+ Days OD" or "OD Percent". If both keys appear, the one read last
         * wins. The value must be a whole number because the field is an int.
         */
        @SerializedName(value = "60+ Days OD",alternate = "OD Percent")
        public int daysOD;

        /**
         * OD and AR are ints, so a fractional JSON number fails to parse.
         */
        @SerializedName("OD")
        public int oD;

        @SerializedName("AR")
        public int aR;
    }
}
