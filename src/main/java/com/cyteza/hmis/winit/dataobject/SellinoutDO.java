/*
 * Gson binding with the same four-view layout as SISTSO_DO: ValueAll, VolumeAll, ValueHighEnd and
 * VolumeHighEnd, each with captions, Data and a Header. Unlike SISTSO_DO, Header here is this
 * class's own five-column type, and Views pre-creates its four children.
 */
package com.cyteza.hmis.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SellinoutDO {
    @SerializedName("HasFilters")
    public boolean hasFilters;
    @SerializedName("CenterViews")
    public ArrayList<String> centerViews;
    @SerializedName("RightViews")
    public ArrayList<String> rightViews;
    @SerializedName("Views")
    public Views views;

    public class Views {
        @SerializedName("ValueAll")
        public ValueAll valueAll;

        @SerializedName("VolumeAll")
        public VolumeAll volumeAll;

        @SerializedName("ValueHighEnd")
        public ValueHighEnd valueHighEnd;

        @SerializedName("VolumeHighEnd")
        public VolumeHighEnd volumeHighEnd;

        /**
         * Constructing Views with new gives four empty view objects, so code that builds a
         * response by hand can set captions straight away. Their data and header still start null.
         */
        public Views() {
            this.valueAll = new ValueAll();
            this.volumeAll = new VolumeAll();
            this.valueHighEnd = new ValueHighEnd();
            this.volumeHighEnd = new VolumeHighEnd();

        }
    }

    public class VolumeAll {
        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Data")
        public Data data;
        @SerializedName("Header")
        public Header header;
    }

    public class ValueAll {
        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Data")
        public Data data;
        @SerializedName("Header")
        public Header header;
    }

    public class VolumeHighEnd {
        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Data")
        public Data data;
        @SerializedName("Header")
        public Header header;
    }

    public class ValueHighEnd {
        @SerializedName("Title")
        public String title;

        @SerializedName("Subtitle")
        public String subtitle;

        @SerializedName("Data")
        public Data data;
        @SerializedName("Header")
        public Header header;
    }

    /**
     * This shadows the package-level Header, so every header field in this class binds Column1
     * through Column5.
     */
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
        public ArrayList<Default> mydefault;
    }

    /**
     * Each field is filled from its annotated key, not its Java name: label from Location,
     * TotalSellOut from Sell Through, Zero from Sell Out, ZeroToOne from Sell Percent, and
     * TotalISD from Sell In. Code reading a row must use the Java names with that mapping in mind.
     */
    public class Default {
        @SerializedName("Location")
        public String label;

        @SerializedName("Sell Through")
        public double TotalSellOut;
        @SerializedName("Sell Out")
        public double Zero;
        @SerializedName("Sell Percent")
        public double ZeroToOne;
        @SerializedName("Sell In")
        public double TotalISD;

    }
}
