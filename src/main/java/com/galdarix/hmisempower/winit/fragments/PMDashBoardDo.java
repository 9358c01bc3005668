/*
 * Holds one dashboard payload as Gson maps it from JSON. Each annotated field receives the array
 * found under the key named in its @SerializedName, so the Java field names may differ from the
 * keys on the wire. A field stays null when its key is absent from the JSON.
 */
package com.galdarix.hmisempower.winit.fragments;

import com.google.gson.annotations.SerializedName;
import com.galdarix.hmisempower.winit.dataobject.Alert;
import com.galdarix.hmisempower.winit.dataobject.AsmDealerCurrentOutstanding;
import com.galdarix.hmisempower.winit.dataobject.DisplayCounts;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformances;
import com.galdarix.hmisempower.winit.dataobject.Primary;
import com.galdarix.hmisempower.winit.dataobject.Sellout;
import com.galdarix.hmisempower.winit.dataobject.Sellthrough;
import com.galdarix.hmisempower.winit.dataobject.SharePercentage;

import java.util.ArrayList;

public class PMDashBoardDo {


    @SerializedName("Primaries")
    public ArrayList<Primary> primaries ;

    @SerializedName("Sellthroughs")
    public ArrayList<Sellthrough> sellthroughs ;

    @SerializedName("Sellouts")
   public ArrayList<Sellout> sellouts  ;

    @SerializedName("SharePercentages")
    public ArrayList<SharePercentage> sharePercentages ;

    @SerializedName("Alerts")
    public ArrayList<Alert> alerts ;

    /**
     * This key and "orderSummary" start in lower case, unlike the capitalised keys around them.
     * Gson matches keys case-sensitively, so each annotation must copy the server's spelling
     * exactly.
     */
    @SerializedName("pmDealerCurrentOutstanding")
    public ArrayList<AsmDealerCurrentOutstanding> pmDealerCurrentOutstanding ;

    @SerializedName("DisplayPerformances")
    public ArrayList<DisplayPerformances> displayPerformance ;
    @SerializedName("DisplayCounts")
    public ArrayList<DisplayCounts> displayCounts ;

    @SerializedName("orderSummary")
    public ArrayList<orderSummaryPM> arrOrderSummaries ;
}
