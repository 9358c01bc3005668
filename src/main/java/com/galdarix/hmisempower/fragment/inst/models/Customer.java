/*
 * Serializable data holder for one customer record: numeric ids for product, classification,
 * model, level, branch, state and district sit beside their display names, along with contact,
 * quantity, follow-up and remark text. Each field is private and reached only through a plain
 * getter/setter pair with no validation, so unset ints read 0 and unset strings read null. The
 * only logic is toString, which builds the record's label from the two name fields.
 */
package com.galdarix.hmisempower.fragment.inst.models;

import java.io.Serializable;

/**
 * Java serialization writes all these non-transient fields, and with no serialVersionUID declared
 * the runtime derives one from the class shape, so adding, removing or retyping a field makes
 * earlier serialized copies fail to deserialize.
 */
public class Customer implements Serializable {

    /**
     * Each id here pairs with a name field below (ProductId with ProductName, ModelId with
     * ModelNo, and so on); nothing in the setters keeps a pair in step, so callers have to set
     * both.
     */
    private int ProductId;
    private int ClassificationId;
    private int ModelId;
    private int LevelId;
    private int Id;
    private int customerId;
    private String customerName;
    private String EndCustomerName;
    private int SAPCode;
    private String SegmentName;
    private String ContactPersonName;
    private String MobileNo;
    private String EmailId;
    /**
     * Quantity and NSR are held as text, so no parsing or range check happens here and any
     * arithmetic has to parse them first.
     */
    private String Quantity;
    private String NSR;
    private String ProductName;
    private String ClassificationName;
    private String ModelNo;
    private String LevelName;

    /**
     * Follow-up date and closing month are kept in whatever text format the setter receives;
     * nothing here parses or compares them.
     */
    private String NextFollowupDate;
    private String OrderCloserMonth;
    private String Remarks;
    private int pjpId;
    private int BranchId;
    private String BranchName;
    private int StateId;
    private String StateName;
    private int DistrictId;
    private String District_Name;

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public int getClassificationId() {
        return ClassificationId;
    }

    public void setClassificationId(int classificationId) {
        ClassificationId = classificationId;
    }

    public int getModelId() {
        return ModelId;
    }

    public void setModelId(int modelId) {
        ModelId = modelId;
    }

    public int getLevelId() {
        return LevelId;
    }

    public void setLevelId(int levelId) {
        LevelId = levelId;
    }

    public int getPjpId() {
        return pjpId;
    }

    /**
     * Where the parameter has the same name as the field (pjpId, customerId, customerName,
     * SAPCode, NSR) the this. prefix is required, since without it the parameter would be assigned
     * to itself and the field would stay unchanged.
     */
    public void setPjpId(int pjpId) {
        this.pjpId = pjpId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getEndCustomerName() {
        return EndCustomerName;
    }

    public void setEndCustomerName(String endCustomerName) {
        EndCustomerName = endCustomerName;
    }

    public int getSAPCode() {
        return SAPCode;
    }

    public void setSAPCode(int SAPCode) {
        this.SAPCode = SAPCode;
    }

    public String getSegmentName() {
        return SegmentName;
    }

    public void setSegmentName(String segmentName) {
        SegmentName = segmentName;
    }

    public String getContactPersonName() {
        return ContactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        ContactPersonName = contactPersonName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getNSR() {
        return NSR;
    }

    public void setNSR(String NSR) {
        this.NSR = NSR;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getClassificationName() {
        return ClassificationName;
    }

    public void setClassificationName(String classificationName) {
        ClassificationName = classificationName;
    }

    public String getModelNo() {
        return ModelNo;
    }

    public void setModelNo(String modelNo) {
        ModelNo = modelNo;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public String getNextFollowupDate() {
        return NextFollowupDate;
    }

    public void setNextFollowupDate(String nextFollowupDate) {
        NextFollowupDate = nextFollowupDate;
    }

    public String getOrderCloserMonth() {
        return OrderCloserMonth;
    }

    public void setOrderCloserMonth(String orderCloserMonth) {
        OrderCloserMonth = orderCloserMonth;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public int getBranchId() {
        return BranchId;
    }

    public void setBranchId(int branchId) {
        BranchId = branchId;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public int getStateId() {
        return StateId;
    }

    public void setStateId(int stateId) {
        StateId = stateId;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public int getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(int districtId) {
        DistrictId = districtId;
    }

    public String getDistrict_Name() {
        return District_Name;
    }

    public void setDistrict_Name(String district_Name) {
        District_Name = district_Name;
    }

    @Override
    public String toString() {
        // With customerName set, both names are joined by a bar, e.g. EndCustomerName "Shop A" and
        // customerName "Dealer B" give "Shop A | Dealer B"; with customerName null only
        // EndCustomerName is returned, and concatenation turns a null EndCustomerName into the
        // text "null" in the first case.
        if (customerName!=null)
            return EndCustomerName+" | "+customerName;
        else
            return EndCustomerName;
    }
}
