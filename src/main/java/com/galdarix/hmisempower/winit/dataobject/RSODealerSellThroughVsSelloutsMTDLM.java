/*
 * Titled group of RSODealerPerformanceReportSOCSubs rows read from JSON under that same key; the
 * list stays null when the key is absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RSODealerSellThroughVsSelloutsMTDLM extends BaseObject {

    @SerializedName("Title")
    public String title = "";

    @SerializedName("RSODealerPerformanceReportSOCSubs")
    public ArrayList<RSODealerPerformanceReportSOCSubs> rsoDealerPerformanceReportSOCSubs;

}
