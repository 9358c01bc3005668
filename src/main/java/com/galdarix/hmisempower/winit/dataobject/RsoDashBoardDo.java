/*
 * Top-level dashboard response whose eleven lists Gson fills by key, each null when its key is
 * absent. Three lists nest further: sell-through against sell-out goes down to per-header rows,
 * the MTDLM group goes down to monthly rows, and display against achievement goes down to header
 * rows.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RsoDashBoardDo  {

    @SerializedName("Incentives")
    public ArrayList<Incentives> incentives;
    @SerializedName("orderSummary")
    public ArrayList<orderSummary> orderSummary;
    @SerializedName("PerformanceReports")
    public ArrayList<PerformanceReportRSO> performanceReports;
    @SerializedName("DisplayCounts")
    public ArrayList<DisplayCounts> displayCounts;
    @SerializedName("SharePercentages")
    public ArrayList<SharePercentage> sharePercentages;
    @SerializedName("Sellthroughs")
    public ArrayList<Sellthrough> sellthroughs;
    @SerializedName("TargetVsAchivements")
    public ArrayList<TargetVsAchivement> targetVsAchivements;
    @SerializedName("RSODealerSellThroughVsSellouts")
    public ArrayList<RSODealerSellThroughVsSellout> rSODealerSellThroughVsSellouts;
    /**
     * Despite its name, this field holds RSODealerSellThroughVsSelloutsMTDLM groups read from that
     * key.
     */
    @SerializedName("RSODealerSellThroughVsSelloutsMTDLM")
    public ArrayList<RSODealerSellThroughVsSelloutsMTDLM> rsoDealerPerformanceReportSOCSubs;
    @SerializedName("RSODealerDisplayVSAchs")
    public ArrayList<RSODealerDisplayVSAchs> rsoDealerDisplayVSAchs;
    @SerializedName("rsoDealerCurrentOutstanding")
    public ArrayList<RsoDealerCurrentOutstanding> rsoDealerCurrentOutstanding;




}
