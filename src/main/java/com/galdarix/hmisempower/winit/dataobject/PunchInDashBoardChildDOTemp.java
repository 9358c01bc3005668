/*
 * Child row of a punch-in dashboard with display text, an icon, a price and a map of named
 * doubles; primaryData stays null until assigned.
 */
package com.galdarix.hmisempower.winit.dataobject;

import java.util.HashMap;

public class PunchInDashBoardChildDOTemp extends BaseObject {


    public HashMap<String,Double> primaryData;
    public int viewType;
    public String title = "";
    public String PrimaryDetailDesc = "";
    public String Icon="";
    public double price=0.0;
}
