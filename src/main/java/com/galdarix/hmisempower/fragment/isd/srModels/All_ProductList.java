/*
 * Pairs an int product id with a product name. toString returns the name alone, so text displays
 * show names while the id stays behind its getter.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

public class All_ProductList {

	private String ProductName;

	private int ProductId;

	public String getProductName ()
	{
		return ProductName;
	}

	public void setProductName (String ProductName)
	{
		this.ProductName = ProductName;
	}

	public int getProductId ()
	{
		return ProductId;
	}

	public void setProductId (int ProductId)
	{
		this.ProductId = ProductId;
	}

	@Override
	public String toString()
	{
		return ProductName;
	}
}
