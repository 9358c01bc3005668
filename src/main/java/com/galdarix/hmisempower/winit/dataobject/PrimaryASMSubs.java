/*
 * One row of a Primary section, with header, value and increment all kept as strings exactly as
 * the JSON sends them.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class PrimaryASMSubs {


        @SerializedName("Header")
        public String header;
        @SerializedName("Value")
        public String value;
        @SerializedName("Increment")
        public String increment;
}
