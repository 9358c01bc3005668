/*
 * Holds two dashboard alert lists parsed by Gson, each accepting either its plain key or its
 * BM-prefixed key. Both lists start empty, so an absent key gives an empty list rather than null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PrimaryDetailsDo {


    @SerializedName(value = "DashboardAlertss",alternate = {"DashboardBMAlertss"})
    public ArrayList<DashboardAlertss> dashboardAlertss =new ArrayList<>();
    @SerializedName(value = "DashboardAlertsClicks",alternate = {"DashboardBMAlertsClicks"})
    public ArrayList<DashboardAlertsClick> dashboardAlertsClicks = new ArrayList<>();

}
