/*
 * Gson model of a dashboard response. Each capitalised JSON array, such as Primaries, Sellouts,
 * Alerts and DisplayCounts, fills its own typed list, and a list stays null when its key is
 * absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ASMDashBoardDo {

    @SerializedName("Primaries")
    public ArrayList<Primary> primaries;
    @SerializedName("Sellouts")
    public ArrayList<Sellout> sellouts;
    @SerializedName("Sellthroughs")
    public ArrayList<Sellthrough> sellthroughs;

    @SerializedName("Alerts")
    public ArrayList<Alert> alerts;
    @SerializedName("SharePercentages")
    public ArrayList<SharePercentage> sharePercentages;
    /**
     * Fills from either "asmDealerCurrentOutstanding" or "BMDealerCurrentOutstanding".
     */
    @SerializedName(alternate = "BMDealerCurrentOutstanding", value = "asmDealerCurrentOutstanding")
    public  ArrayList<AsmDealerCurrentOutstanding> asmDealerCurrentOutstanding;
    @SerializedName("DisplayCounts")
    public  ArrayList<DisplayCounts> displayCounts;
    /**
     * Both the key and the element type are lowercase "orderSummary".
     */
    @SerializedName("orderSummary")
    public ArrayList<orderSummary> arrOrderSummaries;



}
