/*
 * Holds one sale-out entry: the user and dealer it belongs to, the product by code, id and name,
 * and the amount and quantity. Every field is a string with a plain getter and setter. Nothing
 * validates or converts the numbers, so amount and qty stay as the text they were given.
 */
package com.galdarix.hmisempower.model;

public class Saleout {
    private String UserId;
    private String ProductCode;
    private String ProductId;
    private String ProductName;
    private String DealerId;
    private String amount;
    private String qty;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String ProductCode) {
        this.ProductCode = ProductCode;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getDealerId() {
        return DealerId;
    }

    public void setDealerId(String DealerId) {
        this.DealerId = DealerId;
    }

    @Override
    public String toString() {
        // Builds a list of Name='value' pairs starting from ProductCode and ending with amount and
        // qty; for example amount 250 and qty 5 end the text as amount='250', qty='5'}. A null
        // field shows as 'null'.
        return "Saleout{" +
                "ProductCode='" + ProductCode + '\'' +
                ", ProductId='" + ProductId + '\'' +
                ", ProductName='" + ProductName + '\'' +
                ", DealerId='" + DealerId + '\'' +
                ", amount='" + amount + '\'' +
                ", qty='" + qty + '\'' +
                '}';
    }
}
