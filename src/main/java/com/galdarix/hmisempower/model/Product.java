/*
 * Holds one product line with a name, an amount kept as text and an editable flag, plus a public
 * isExpanded flag that any caller may flip directly.
 */
package com.galdarix.hmisempower.model;

public class Product {
    private String name;
    /**
     * Starts as "0", so a new product reports a zero amount until setAmount runs.
     */
    private String amount = "0";
    private boolean isEditable;
    public boolean isExpanded = false;

    public Product(String name, boolean isEditable) {
        this.name = name;
        this.isEditable = isEditable;
    }

    public String getName() {
        return name;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    @Override
    public String toString() {
        // isExpanded is not included, so two products that differ only in that flag print the
        // same.
        return "Product{" +
                "name='" + name + '\'' +
                ", amount='" + amount + '\'' +
                ", isEditable=" + isEditable +
                '}';
    }
}
