/*
 * Holds one product group's code and name; toString returns the name, so lists that render items
 * with toString, such as ArrayAdapter, show the name, not the code.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

public class ProductGroup {

	private String productCode;

	private String productName;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}


	@Override
	public String toString()
	{
		return productName;
	}
}
