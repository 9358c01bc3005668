/*
 * Pairs a product name with an int id. Both are set by the constructor and can be changed later
 * through setters.
 */
package com.galdarix.hmisempower.model;

public class GetSetProduct {

    private String Product_Name;
    private int Product_Id;

    public GetSetProduct(String product_Name, int product_Id) {
        Product_Name = product_Name;
        Product_Id = product_Id;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        this.Product_Name = product_Name;
    }

    public int getProduct_Id() {
        return Product_Id;
    }

    public void setProduct_Id(int product_Id) {
        this.Product_Id = product_Id;
    }

    /**
     * Text form is the product name only, so the id does not appear when the object is turned into
     * a string.
     */
    @Override
    public String toString() {
        return Product_Name;
    }
}
