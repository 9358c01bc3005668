/*
 * Gson model of a view-based OD report. views.default holds a title, subtitle, header captions C1
 * to C5 and a data.default list of rows. The same Default class also carries each row's label,
 * section, OD percent, OD and AR.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ARODPercentageDO {
    public boolean hasFilters;
    public Views views;
    public ArrayList<Object> centerviews;
    public ArrayList<Object> rightviews;
    public class Views{
        @SerializedName("default")
        public Default mydefault;

    }
    public class Default{
        public String title = "";
        public String subtitle = "";
        public Header header;
        public Data data;
        @SerializedName("Label")
        public String label = "";
        @SerializedName("Section")
        public String section = "";
        @SerializedName("OD Percent")
        public double oD_Percent;
        @SerializedName("OD")
        public double oD;
        /**
         * AR is read as an int while OD and OD percent are doubles, so a fractional AR value fails
         * to parse.
         */
        @SerializedName("AR")
        public int aR;
    }
    public class Header{
        @SerializedName("C1")
        public String c1 = "";
        @SerializedName("C2")
        public String c2 = "";
        @SerializedName("C3")
        public String c3 = "";
        @SerializedName("C4")
        public String c4 = "";
        @SerializedName("C5")
        public String c5 = "";
    }
    public class Data{
        @SerializedName("default")
        public ArrayList<Default> mydefault;
    }
}
