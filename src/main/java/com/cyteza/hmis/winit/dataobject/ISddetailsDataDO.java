/*
 * Gson binding for a response whose Views hold a Value table and a Volume table. Both inherit
 * title, subtitle, a six-column Header and Data from Valuevolumedata. Data's default key lists
 * rows with an ISD name, Today, Yesterday and MTD figures, a party, and a joining date.
 */
package com.cyteza.hmis.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ISddetailsDataDO {
    @SerializedName("HasFilters")
    public boolean hasFilters;
    @SerializedName("CenterViews")
    public ArrayList<Object> centerViews;
    @SerializedName("RightViews")
    public ArrayList<String> rightViews;
    @SerializedName("Views")
    public Views views;

    /**
     * No constructor fills these, so value or volume stays null whenever the payload lacks that
     * key; check before use.
     */
    public class Views {
        @SerializedName("Value")
        public Value value;

        @SerializedName("Volume")
        public Volume volume;
    }

    public class Value extends Valuevolumedata {

    }

    public class Volume extends Valuevolumedata {

    }

    public class Valuevolumedata {

        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Data")
        public Data data;
        @SerializedName("Header")
        public Header header;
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

        @SerializedName("Column6")
        public String column6;
    }

    public class Data {
        @SerializedName("default")
        public ArrayList<Default> mydefault;
    }

    public class Default {
        /**
         * The annotation carries a key containing a space, which no Java field name can hold.
         * JoiningDate below binds the same way and stays unparsed text.
         */
        @SerializedName("ISD Name")
        public String ISDName;

        @SerializedName("Today")
        public double Today;

        @SerializedName("Yesterday")
        public double yesterday;

        @SerializedName("MTD")
        public double mtd;

        @SerializedName("Party")
        public String party;

        @SerializedName("Joining Date")
        public String JoiningDate;
    }
}
