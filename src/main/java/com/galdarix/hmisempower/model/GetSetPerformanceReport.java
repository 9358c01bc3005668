/*
 * Holds one product line of a performance report as strings: product name, quantity, achievement
 * value, achievement quantity and total value, all read and written through plain accessors.
 */
package com.galdarix.hmisempower.model;

public class GetSetPerformanceReport {

    /**
     * Quantities and values are kept as text, so any sum or comparison must parse them first. The
     * fields are package-private and null until set.
     */
    String ProductName;
    String Quantity;
    String AcheivementValue;
    String AcheivementQuantity;
    String TotalValue;


    public String getAcheivementQuantity() {
        return AcheivementQuantity;
    }

    public void setAcheivementQuantity(String acheivementQuantity) {
        AcheivementQuantity = acheivementQuantity;
    }

    public String getAcheivementValue() {
        return AcheivementValue;
    }

    public void setAcheivementValue(String acheivementValue) {
        AcheivementValue = acheivementValue;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getTotalValue() {
        return TotalValue;
    }

    public void setTotalValue(String totalValue) {
        TotalValue = totalValue;
    }

}
