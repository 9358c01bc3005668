/*
 * PM-keyed counterpart of the alert holder that fills the same DashboardAlertss and
 * DashboardAlertsClick lists. Both start empty, so only an explicit JSON null makes them null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PrimaryDetailsPMDo {


    @SerializedName("DashboardPMAlertss")
    public ArrayList<DashboardAlertss> dashboardAlertss =new ArrayList<>();
    @SerializedName("DashboardPMAlertsClicks")
    public ArrayList<DashboardAlertsClick> dashboardAlertsClicks = new ArrayList<>();

}
