/*
 * Immutable record of one guideline file: a numeric id, product name, file name, file URL and
 * active flag, all fixed at construction and returned by getters without checks.
 */
package com.galdarix.hmisempower.model;

public class POPGuideline {
    private final long id;
    private final String productName;
    private final String fileName;
    private final String fileURL;
    /**
     * Stored as given; nothing in this class filters on it.
     */
    private final boolean isActive;

    public POPGuideline(long id, String productName, String fileName, String fileURL, boolean isActive) {
        this.id = id;
        this.productName = productName;
        this.fileName = fileName;
        this.fileURL = fileURL;
        this.isActive = isActive;
    }

    public long getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileURL() {
        return fileURL;
    }

    public boolean isActive() {
        return isActive;
    }
}
