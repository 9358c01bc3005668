/*
 * Holds one category's sell-out quantities as strings. toString prints all five fields in
 * declaration order inside quotes, so a null shows as 'null'.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class SellOutDO extends BaseObject {
    public String Category;
    public String Today_Qty;
    public String Y_Qty;
    public String CM_MTD_Qty;
    public String LM_MTD_Qty;

    @Override
    public String toString() {
        return "SellOutDO{" +
                "Category='" + Category + '\'' +
                ", Today_Qty='" + Today_Qty + '\'' +
                ", Y_Qty='" + Y_Qty + '\'' +
                ", CM_MTD_Qty='" + CM_MTD_Qty + '\'' +
                ", LM_MTD_Qty='" + LM_MTD_Qty + '\'' +
                '}';
    }
}
