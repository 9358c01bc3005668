/*
 * Describes one training file for a product: the product name, the file's name and its URL, all as
 * plain strings with getters and setters. There is no toString override, so converting an instance
 * to text falls back to Object's class-name-and-hash form.
 */
package com.galdarix.hmisempower.model;

public class TrainingContent {

    private String ProductName;

    private String FileName;

    private String FileUrl;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String FileUrl) {
        this.FileUrl = FileUrl;
    }
}
