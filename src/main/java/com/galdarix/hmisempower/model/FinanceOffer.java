/*
 * Describes one finance offer file tied to a product: a numeric id, the product name, the file's
 * name and URL, and an active flag. All five values come in through the single constructor, and
 * each can be changed later through its setter.
 */
package com.galdarix.hmisempower.model;

public class FinanceOffer {
    private long id;
    private String ProductName;
    private String FileName;
    private String FileUrl;
    /**
     * The flag is read through isActive() and written through setActive(), which follows the bean
     * naming used for booleans rather than the field's own name.
     */
    private boolean IsActive;

    public FinanceOffer(long id, String productName, String fileName, String fileUrl, boolean isActive) {
        this.id = id;
        ProductName = productName;
        FileName = fileName;
        FileUrl = fileUrl;
        IsActive = isActive;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }
}
