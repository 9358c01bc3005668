/*
 * A titled list of PJPPerformanceSOCSubSub rows, read from the PJPStatisticSummarySubs key, whose
 * name differs from the field's.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SummarymonthlyPjp {
  @SerializedName("Title")
  public String title;

  @SerializedName("PJPStatisticSummarySubs")
  public ArrayList<PJPPerformanceSOCSubSub> pJPPerformanceSOCSubSubs;
}
