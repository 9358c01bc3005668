/*
 * Gson binding with the same JSON shape as CategoryAgeingQtyDO: HasFilters, two view lists, and a
 * Views object holding a Value table and a Volume table. Here both tables inherit their title,
 * subtitle, Data and Header fields from Valuevolumedata, so one method taking that base type can
 * read either table.
 */
package com.cyteza.hmis.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryAgeingQtySOATDO {
    @SerializedName("HasFilters")
    public boolean hasFilters;
    @SerializedName("CenterViews")
    public ArrayList<Object> centerViews;
    @SerializedName("RightViews")
    public ArrayList<Object> rightViews;
    @SerializedName("Views")
    public Views views;

    public class Views {
        @SerializedName("Value")
        public Value value;

        @SerializedName("Volume")
        public Volume volume;

        /**
         * A Views made with new already holds an empty Value and Volume, so hand-built responses
         * need no null checks on them; their own data and header still start null.
         */
        public Views() {
            this.value = new Value();
            this.volume = new Volume();

        }
    }

    public class Value extends Valuevolumedata {

    }

    public class Volume extends Valuevolumedata {

    }

    /**
     * Gson also reads fields declared in a superclass, so these annotations apply to both Value
     * and Volume.
     */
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
    }

    public class Data {
        @SerializedName("default")
        public ArrayList<Default1> default1;
    }

    public class Default1 {
        @SerializedName("Section")
        public String section;

        @SerializedName("Label")
        public String label;

        @SerializedName("ForwardAgeing")
        public float ForwardAgeing;
        @SerializedName("OverAgeing")
        public float OverAgeing;
        @SerializedName("Inventory")
        public float Inventory;
    }

}
