/*
 * Holds one offer: its id, vendor id and name, product code, classification, model id and number,
 * offer text, CustomerPF, DBDWithoutGST, a minimum and maximum amount and IsActive text. Instances
 * are built either empty and filled through setters, or all at once through the thirteen-argument
 * constructor.
 */
package com.galdarix.hmisempower.winit.Activities.isd.srModels;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and adding or
 * changing members changes it.
 */
public class Offer implements Serializable {

    /**
     * Leaves every int at 0, both amounts at 0.0 and every String at null, for callers that fill
     * the object through setters.
     */
    public Offer(){

    }

    /**
     * Arguments are stored as given with no checks; minAmount and maxAmount are both double, so
     * swapping them compiles, and nothing requires the minimum to be at most the maximum.
     */
    public Offer(int id, int vendorId, String vendorName, String productCode, String classification,
                 int modelId, String modelNo, String offer, String customerPF, String DBDWithoutGST,
                 double minAmount, double maxAmount, String isActive) {
        Id = id;
        VendorId = vendorId;
        VendorName = vendorName;
        ProductCode = productCode;
        Classification = classification;
        ModelId = modelId;
        ModelNo = modelNo;
        // The field Offer shares its name with the class; in this assignment the name refers to
        // the field.
        Offer = offer;
        CustomerPF = customerPF;
        this.DBDWithoutGST = DBDWithoutGST;
        MinAmount = minAmount;
        MaxAmount = maxAmount;
        IsActive = isActive;
    }

    /**
     * These fields have no initializers, so declaring them after the constructors has no effect on
     * construction.
     */
    private int Id;
    private int VendorId;
    private String VendorName;
    private String ProductCode;
    private String Classification;
    private int ModelId;
    private String ModelNo;
    private String Offer;
    private String CustomerPF;
    private String DBDWithoutGST;
    /**
     * Amounts are doubles, so a value such as 0.1 is stored as a binary approximation and ==
     * comparisons can miss values that print the same.
     */
    private double MinAmount;
    private double MaxAmount;
    /**
     * A String, not a boolean; any text is accepted, so callers decide what counts as active.
     */
    private String IsActive;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getVendorId() {
        return VendorId;
    }

    public void setVendorId(int vendorId) {
        VendorId = vendorId;
    }

    public String getVendorName() {
        return VendorName;
    }

    public void setVendorName(String vendorName) {
        VendorName = vendorName;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getClassification() {
        return Classification;
    }

    public void setClassification(String classification) {
        Classification = classification;
    }

    public int getModelId() {
        return ModelId;
    }

    public void setModelId(int modelId) {
        ModelId = modelId;
    }

    public String getModelNo() {
        return ModelNo;
    }

    public void setModelNo(String modelNo) {
        ModelNo = modelNo;
    }

    public String getOffer() {
        return Offer;
    }

    public void setOffer(String offer) {
        Offer = offer;
    }

    public String getCustomerPF() {
        return CustomerPF;
    }

    public void setCustomerPF(String customerPF) {
        CustomerPF = customerPF;
    }

    public String getDBDWithoutGST() {
        return DBDWithoutGST;
    }

    public void setDBDWithoutGST(String DBDWithoutGST) {
        this.DBDWithoutGST = DBDWithoutGST;
    }

    public double getMinAmount() {
        return MinAmount;
    }

    public void setMinAmount(double minAmount) {
        MinAmount = minAmount;
    }

    public double getMaxAmount() {
        return MaxAmount;
    }

    public void setMaxAmount(double maxAmount) {
        MaxAmount = maxAmount;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }
}
