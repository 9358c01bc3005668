/*
 * Maps a report payload from JSON: a filter flag, a Views object holding a Volume table and a
 * Value table, and lists of right and center view entries. Volume and Value share one shape. Each
 * has a title, a subtitle, a four-column header and a Data block whose default key holds rows of
 * category, model, group value and share percent. Any missing part stays null, so readers must
 * check each level before drilling down.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ForwardAgeingDo {

@SerializedName("HasFilters")
public boolean hasFilters;
    @SerializedName("Views")
    public Views views;
    @SerializedName("RightViews")
    public ArrayList<String> rightViews;
    /**
     * Because CenterViews is typed as Object, Gson fills it with its generic maps, lists, strings,
     * doubles or booleans rather than with a specific class.
     */
    @SerializedName("CenterViews")
    public ArrayList<Object> centerViews;

    /**
     * These nested classes are non-static inner classes, so constructing one in Java code needs an
     * enclosing ForwardAgeingDo instance.
     */
    public class Header {@SerializedName("Column1") public String column1;
        @SerializedName("Column2") public String column2;
        @SerializedName("Column3") public String column3;
        @SerializedName("Column4") public String column4;
    }

    public class Default {@SerializedName("Category") public String category;
                            @SerializedName("Model") public String model;
                            @SerializedName("GroupVal") public double groupVal;
                            @SerializedName("SharePercent") public double sharePercent; }


    /**
     * The JSON key default is a Java keyword, so the field is named mydefault and the annotation
     * maps it. Within this class, this inner Data also hides the package-level Data class.
     */
    public class Data { @SerializedName("default") public ArrayList<Default> mydefault;}

    /**
     * Volume and Value are separate classes with identical fields, so a change to one does not
     * carry over to the other.
     */
    public class Volume {@SerializedName("Title") public String title;
        @SerializedName("Subtitle") public String subtitle;
        @SerializedName("Header") public Header header;
        @SerializedName("Data") public Data data; }


    public class Value {@SerializedName("Title") public String title;
        @SerializedName("Subtitle") public String subtitle;
        @SerializedName("Header") public Header header;
        @SerializedName("Data") public Data data; }

    public class Views {@SerializedName("Volume") public Volume volume;
        @SerializedName("Value") public Value value;
    }


}
