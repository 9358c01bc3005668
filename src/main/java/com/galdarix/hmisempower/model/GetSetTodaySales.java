/*
 * Mutable holder for one sale record: dealer, product, sub-product and model identifiers with
 * their display names, plus customer details, a date, remarks and three price values. There is no
 * constructor logic, so a fresh instance holds 0 in every int field and null in every String until
 * the setters fill it. Each getter returns exactly what its setter last stored, with no parsing or
 * checks.
 */
package com.galdarix.hmisempower.model;

public class GetSetTodaySales {

    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly and bypass the setters.
     */
    int Id;
    int DealerId;
    int ProductId;
    int SubProductId;
    int ModelId;
    String DealerName;
    String ProductName;
    String SubProductName;
    String ModelNo;
    String SAPCode;
    /**
     * Prices are kept as text and nothing checks them here, so a caller doing arithmetic must
     * parse them and handle values that are not numbers.
     */
    String SellingPrice;
    String CustomerName;
    String MobileNumber;
    /**
     * Stored as an unchecked string; this class imposes no date format.
     */
    String PODate;
    String Remarks;
    String MRP;
    String MOP;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getDealerId() {
        return DealerId;
    }

    public void setDealerId(int dealerId) {
        DealerId = dealerId;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public int getSubProductId() {
        return SubProductId;
    }

    public void setSubProductId(int subProductId) {
        SubProductId = subProductId;
    }

    public int getModelId() {
        return ModelId;
    }

    public void setModelId(int modelId) {
        ModelId = modelId;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getSubProductName() {
        return SubProductName;
    }

    public void setSubProductName(String subProductName) {
        SubProductName = subProductName;
    }

    public String getModelNo() {
        return ModelNo;
    }

    public void setModelNo(String modelNo) {
        ModelNo = modelNo;
    }

    public String getSAPCode() {
        return SAPCode;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field; without it the parameter would be assigned to itself and the
     * field would stay null. setPODate, setMRP and setMOP rely on the same prefix.
     */
    public void setSAPCode(String SAPCode) {
        this.SAPCode = SAPCode;
    }

    public String getSellingPrice() {
        return SellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        SellingPrice = sellingPrice;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getPODate() {
        return PODate;
    }

    public void setPODate(String PODate) {
        this.PODate = PODate;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getMRP() {
        return MRP;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
    }

    public String getMOP() {
        return MOP;
    }

    public void setMOP(String MOP) {
        this.MOP = MOP;
    }
}
