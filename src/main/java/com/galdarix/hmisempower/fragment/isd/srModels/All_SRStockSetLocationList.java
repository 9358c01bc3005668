/*
 * Pairs an int stock-set location id with the location's name. The id is 0 until set, while
 * All_SRList, All_ShowroomList and All_WarehouseList hold this id as a String, so matching them
 * needs a conversion.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

public class All_SRStockSetLocationList {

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

	/**
	 * Prints both fields under a "ClassPojo" label, such as "ClassPojo [StockSetLocationId = 4,
	 * StockSetLocation = null]".
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [StockSetLocationId = "+StockSetLocationId+", StockSetLocation = "+StockSetLocation+"]";
	}
}
