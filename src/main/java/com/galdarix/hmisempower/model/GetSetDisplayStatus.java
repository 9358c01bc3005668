/*
 * Holds one display status row as three strings: a category, a classification and a status. Each
 * has a plain getter and setter and stays null until set.
 */
package com.galdarix.hmisempower.model;

public class GetSetDisplayStatus {

    private String Category;
    private String Classification;
    private String Status;

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getClassification() {
        return Classification;
    }

    public void setClassification(String classification) {
        Classification = classification;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }


}
