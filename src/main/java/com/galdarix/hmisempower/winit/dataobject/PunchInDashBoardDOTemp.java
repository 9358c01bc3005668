/*
 * Parent row of a punch-in dashboard with the same display fields as its children, plus the list
 * of children, which stays null until assigned.
 */
package com.galdarix.hmisempower.winit.dataobject;

import java.util.ArrayList;

public class PunchInDashBoardDOTemp extends BaseObject {

    public int viewType;
    public String title = "";
    public String PrimaryDetailDesc = "";
    public String Icon="";
    public double price=0.0;
    public ArrayList<PunchInDashBoardChildDOTemp> ChildDOTemp;
}
