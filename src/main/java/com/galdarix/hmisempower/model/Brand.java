/*
 * Groups a brand's name and id with an array of Product objects, each exposed through a plain
 * getter and setter.
 */
package com.galdarix.hmisempower.model;

import java.util.Arrays;

public class Brand {

    private String BrandName;
    private Product[] products;
    private String Id;

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public Product[] getProducts() {
        return products;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through getProducts,
     * and the reverse.
     */
    public void setProducts(Product[] products) {
        this.products = products;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    @Override
    public String toString() {
        // Arrays.toString renders each Product through its own toString, or prints null for a null
        // array. Id is not included.
        return "Brand{" +
                "BrandName='" + BrandName + '\'' +
                ", products=" + Arrays.toString(products) +
                '}';
    }
}
