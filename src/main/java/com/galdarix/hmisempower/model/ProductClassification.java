/*
 * Pairs a product, by id and name, with the classification it falls under, by id and label; all
 * four are strings with plain getters and setters, and nothing is checked or converted.
 */
package com.galdarix.hmisempower.model;

public class ProductClassification {
    private String ClassificationId;
    private String ProductId;
    private String ProductName;
    private String Classification;

    public String getClassificationId() {
        return ClassificationId;
    }

    public void setClassificationId(String classificationId) {
        ClassificationId = classificationId;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getClassification() {
        return Classification;
    }

    public void setClassification(String classification) {
        Classification = classification;
    }

    @Override
    public String toString() {
        // Wraps each string field in single quotes, so ProductId 7 and ClassificationId 3 print as
        // ProductId='7' and ClassificationId='3', and a null field prints as 'null'.
        return "ProductClassification{" +
                "ClassificationId='" + ClassificationId + '\'' +
                ", ProductId='" + ProductId + '\'' +
                ", ProductName='" + ProductName + '\'' +
                ", Classification='" + Classification + '\'' +
                '}';
    }
}
