/*
 * Gson binding for an ageing report whose Views object carries two tables, Value and Volume, with
 * identical fields. Each table has captions, up to five column headings, and a Data object whose
 * default key lists rows of section, label and three float measures. Value and Volume are separate
 * classes with no common base, so code must handle each one by its own type.
 */
package com.cyteza.hmis.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryAgeingQtyDO {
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
         * Building Views with new gives both tables non-null up front, so code filling one by hand
         * can set their fields without creating them first. Nothing here creates their Data or
         * Header, which start null.
         */
        public Views() {
            this.value = new Value();
            this.volume = new Volume();

        }
    }

    public class Value {
        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Data")
        public Data data;
        @SerializedName("Header")
        public Header header;
    }

    public class Volume {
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
