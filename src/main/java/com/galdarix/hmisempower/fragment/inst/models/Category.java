package com.galdarix.hmisempower.fragment.inst.models;

/**
 * One product category of the lead forms. The name is what the category spinner shows.
 */
public class Category {

    private int ProductId;
    private String ProductName;

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    @Override
    public String toString() {
        // There is no getter for the name. Spinners built on ArrayAdapter show this value, so it
        // must stay the bare name.
        return ProductName;
    }
}
