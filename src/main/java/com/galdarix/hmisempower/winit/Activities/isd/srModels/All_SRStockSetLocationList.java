/*
 * Pairs an integer stock set location id with its name; the string form shows both inside a fixed
 * "ClassPojo [...]" label.
 */
package com.galdarix.hmisempower.winit.Activities.isd.srModels;

public class All_SRStockSetLocationList {

    /**
     * An int that stays 0 until set, whereas All_SRList, All_ShowroomList and All_WarehouseList
     * keep StockSetLocationId as a String, so matching them needs String.valueOf or
     * Integer.parseInt.
     */
    private int StockSetLocationId;

    private String StockSetLocation;

    public int getStockSetLocationId ()
    {
        return StockSetLocationId;
    }

    public void setStockSetLocationId (int StockSetLocationId)
    {
        this.StockSetLocationId = StockSetLocationId;
    }

    public String getStockSetLocation ()
    {
        return StockSetLocation;
    }

    public void setStockSetLocation (String StockSetLocation)
    {
        this.StockSetLocation = StockSetLocation;
    }

    @Override
    public String toString()
    {
        // For id 4 and location "B" this gives "ClassPojo [StockSetLocationId = 4,
        // StockSetLocation = B]"; an unset name prints as null.
        return "ClassPojo [StockSetLocationId = "+StockSetLocationId+", StockSetLocation = "+StockSetLocation+"]";
    }
}
