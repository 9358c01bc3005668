/*
 * Plain holder of four text values that start empty and an int Inventory that starts at zero.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class OverAgeingDetailsDo {
    public String Category_Code = "";

    public String Date = "";

    public String OverAgeing = "";

    public String Ageing = "";

    public int Inventory;
}
