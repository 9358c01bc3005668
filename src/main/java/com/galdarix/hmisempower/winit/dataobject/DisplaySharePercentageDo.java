/*
 * Maps one labelled comparison of previous and current counts with growth, all held as ints.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class DisplaySharePercentageDo{
    /**
     * Gson writes this field as Label but reads either Label or Category; if both appear, the one
     * read last wins.
     */
    @SerializedName(alternate = "Category",value = "Label")
      public String category;

    @SerializedName("Previous")
      public int previous;

    @SerializedName("Current")
      public int current;

    @SerializedName("Growth")
      public int growth;

}
