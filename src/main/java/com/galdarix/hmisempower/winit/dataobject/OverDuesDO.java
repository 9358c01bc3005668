/*
 * Mirrors a nested JSON overdue report for Gson. Views wraps one "default" section that holds a
 * three-column Header, title texts and a Data block of per-area party rows. Data binds only the
 * keys All, Delhi and Noida; Gson skips any other area key, so those rows are dropped.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OverDuesDO {



    @SerializedName("CenterViews")
    public ArrayList<Object> centerViews;

    @SerializedName("HasFilters")
    public boolean hasFilters;

    @SerializedName("RightViews")
    public ArrayList<Object> rightViews;

    @SerializedName("Views")
    public Views views;

    public class Views {

        /**
         * The JSON key default is a Java keyword, so the field is named mydefault and bound to the
         * key by the annotation.
         */
        @SerializedName("default")
        public Default mydefault;
    }




    public class Default {

        @SerializedName("Data")
        public Data data;

        @SerializedName("Header")
        public Header header;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Title")
        public String title;
    }


    public class Data {

        @SerializedName("All")
        public ArrayList<Default1> all;

        @SerializedName("Delhi")
        public ArrayList<Default1> all1;

        @SerializedName("Noida")
        public ArrayList<Default1> all2;
    }


    public class Default1{

        @SerializedName("Party")
        public String party;

        @SerializedName("AR")
        public String AR;

        /**
         * OD and OD Percent bind to ints, so a fractional JSON number such as 12.5 makes Gson's
         * parse fail, while AR stays text.
         */
        @SerializedName("OD")
        public int oD;

        /**
         * This key contains a space, which no Java name can hold, so only the annotation can bind
         * it.
         */
        @SerializedName("OD Percent")
        public int oDPercent;

        @Override
        public String toString() {
            return "Default1{" +
                    "party='" + party + '\'' +
                    ", AR='" + AR + '\'' +
                    ", oD=" + oD +
                    ", oDPercent=" + oDPercent +
                    '}';
        }


    }







    public class Header {

        @SerializedName("Column1")
        public String column1;

        @SerializedName("Column2")
        public String column2;

        @SerializedName("Column3")
        public String column3;
    }
}
