/*
 * Pairs a product name with an integer product id; the string form of an instance is the name
 * alone.
 */
package com.galdarix.hmisempower.winit.Activities.isd.srModels;

public class All_ProductList {

    private String ProductName;

    /**
     * An int, so it reads 0 until set; All_SRList keeps its ProductId as a String, so matching the
     * two needs a conversion such as String.valueOf.
     */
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
    public String toString() {
        // Returns null when ProductName was never set.
        return ProductName;
    }
}
