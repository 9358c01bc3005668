/*
 * Maps one nested row whose Title key fills title, with two percentages kept as strings that stay
 * null if missing.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

public class DisplayPerformanceZTSubCat {

 @SerializedName("Title")
 public String title;

 @SerializedName("CompPerc")
 public String compPerc;

 @SerializedName("HaierPerc")
 public String haierPerc;

}
