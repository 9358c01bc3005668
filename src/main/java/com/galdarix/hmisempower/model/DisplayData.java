/*
 * Carries one display entry as five strings: company, product and classification ids, a quantity
 * and the user id.
 */
package com.galdarix.hmisempower.model;

public class DisplayData {
    /**
     * Quantity is a String, so arithmetic needs parsing first. Integer.parseInt, for example,
     * throws NumberFormatException on non-numeric or null text.
     */
    private String CompanyId, ProductId, ClassificationId, Quantity, UserId;

    /**
     * This is the only constructor. It takes company, product, classification, quantity and user
     * in that order, so each instance is built with all five given, though any of them may be
     * null.
     */
    public DisplayData(String companyId, String productId, String classificationId, String quantity, String userId) {
        this.CompanyId = companyId;
        this.ProductId = productId;
        this.ClassificationId = classificationId;
        this.Quantity = quantity;
        this.UserId = userId;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String CompanyId) {
        this.CompanyId = CompanyId;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public String getClassificationId() {
        return ClassificationId;
    }

    public void setClassificationId(String ClassificationId) {
        this.ClassificationId = ClassificationId;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String Quantity) {
        this.Quantity = Quantity;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null one prints as 'null'.
        return "DisplayData{" +
                ", CompanyId='" + CompanyId + '\'' +
                ", ProductId='" + ProductId + '\'' +
                ", ClassificationId='" + ClassificationId + '\'' +
                ", Quantity='" + Quantity + '\'' +
                ", UserId='" + UserId + '\'' +
                '}';
    }
}
