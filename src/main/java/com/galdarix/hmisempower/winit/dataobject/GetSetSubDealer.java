/*
 * Holds one sub-dealer record as a mutable bean in which every text field is a String that starts
 * empty and the one flag, IsDSO, starts false. Each pair of accessors reads or replaces exactly
 * one field, with no validation, conversion or link between fields, so setting one value never
 * changes another. Codes, coordinates and timestamps all stay as text, and a caller that needs a
 * number or a date must parse it itself.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class GetSetSubDealer {
    /**
     * Each String field starts as the empty string, so a fresh object returns "" rather than null
     * from every getter until a setter replaces it.
     */
    private String MobileNumber  = "";
    private String District_Name = "";
    private String Town_Name	 = "";
    private String Region_name	 = "";
    private String BranchName	 = "";
    private String StateName	 = "";
    private String Status	     = "";
    /**
     * InsertedOn is text, not a date type, so it keeps whatever format the caller supplies and is
     * never parsed or compared here.
     */
    private String InsertedOn	 = "";
    /**
     * Approved1, Approved2, ApprovalStatus and ApprovalStatus1 are four independent strings;
     * setting one neither updates nor checks the others.
     */
    private String Approved1	 = "";
    private String Approved2	 = "";
    private String ApprovalStatus= "";
    private String ApprovalStatus1= "";
    /**
     * Dealerownername and DealerOwnerNumber are separate fields that differ by more than case,
     * with accessors getDealerownername and getDealerOwnerNumber.
     */
    private String Dealerownername= "";
    private String Id = "";
    private String Address = "";
    /**
     * Pincode, like MobileNumber, DSOMobileNo and DealerOwnerNumber, is kept as text, so a value
     * such as "012345" keeps the leading zero that an int would drop.
     */
    private String Pincode = "";
    private String DealerManagerName = "";
    private String DSOMobileNo= "";
    private String ASMPBCCode= "";
    private String BMId= "";
    private String SubDealerName= "";
    private String RSOId= "";
    private String UniqueCode= "";
    private String DealerCode= "";
    /**
     * Longitude and Latitude are strings with no range or format check; a caller must parse them,
     * for example Double.parseDouble("77.59"), and handle the NumberFormatException that the empty
     * default or other non-numeric text causes.
     */
    private String Longitude= "";
    private String Latitude= "";
    private String Email= "";
    private String DealerOwnerNumber= "";
    private String DealerFirmName= "";
    private String DSOType= "";

    /**
     * IsDSO is the only non-String field and defaults to false; DSOType is a separate string that
     * is neither derived from this flag nor checked against it.
     */
    private boolean IsDSO;

    private String SAPCode= "";
    private String GST= "";
    private String DealerType= "";

    /**
     * Reporting_To1 and Reporting_To2 are plain strings; nothing here ties them to BMId, RSOId,
     * ASMName, BMName or RSOName.
     */
    private String Reporting_To1= "";
    private String Reporting_To2= "";
    private String ASMName= "";
    private String BMName= "";
    private String RSOName= "";

    public String getAddress() {
        return Address;
    }

    public String getSubDealerName() {
        return SubDealerName;
    }

    /**
     * Setters store the argument as given, with no trimming or null check, so
     * setSubDealerName(null) makes getSubDealerName() return null instead of the empty default;
     * the same holds for every String setter.
     */
    public void setSubDealerName(String subDealerName) {
        SubDealerName = subDealerName;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public String getDealerManagerName() {
        return DealerManagerName;
    }

    public void setDealerManagerName(String dealerManagerName) {
        DealerManagerName = dealerManagerName;
    }

    public String getDSOMobileNo() {
        return DSOMobileNo;
    }

    public void setDSOMobileNo(String DSOMobileNo) {
        this.DSOMobileNo = DSOMobileNo;
    }

    public String getASMPBCCode() {
        return ASMPBCCode;
    }

    public void setASMPBCCode(String ASMPBCCode) {
        this.ASMPBCCode = ASMPBCCode;
    }

    public String getBMId() {
        return BMId;
    }

    public void setBMId(String BMId) {
        this.BMId = BMId;
    }

    public String getRSOId() {
        return RSOId;
    }

    public void setRSOId(String RSOId) {
        this.RSOId = RSOId;
    }

    public String getUniqueCode() {
        return UniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        UniqueCode = uniqueCode;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public void setDealerCode(String dealerCode) {
        DealerCode = dealerCode;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getDealerOwnerNumber() {
        return DealerOwnerNumber;
    }

    public void setDealerOwnerNumber(String dealerOwnerNumber) {
        DealerOwnerNumber = dealerOwnerNumber;
    }

    public String getDealerFirmName() {
        return DealerFirmName;
    }

    public void setDealerFirmName(String dealerFirmName) {
        DealerFirmName = dealerFirmName;
    }

    public String getDSOType() {
        return DSOType;
    }

    public void setDSOType(String DSOType) {
        this.DSOType = DSOType;
    }

    /**
     * With isDSO and setDSO the JavaBeans property name is "DSO", not "isDSO", because a name
     * starting with two capitals is not lower-cased, and bean-based tools look the property up
     * under that name.
     */
    public boolean isDSO() {
        return IsDSO;
    }

    public void setDSO(boolean DSO) {
        IsDSO = DSO;
    }

    /**
     * SAPCode, GST and DealerType accept any text; no format or length rule is enforced.
     */
    public String getSAPCode() {
        return SAPCode;
    }

    public void setSAPCode(String SAPCode) {
        this.SAPCode = SAPCode;
    }

    public String getGST() {
        return GST;
    }

    public void setGST(String GST) {
        this.GST = GST;
    }

    public String getDealerType() {
        return DealerType;
    }

    public void setDealerType(String dealerType) {
        DealerType = dealerType;
    }

    public String getASMName() {
        return ASMName;
    }

    public void setASMName(String ASMName) {
        this.ASMName = ASMName;
    }

    public String getBMName() {
        return BMName;
    }

    public void setBMName(String BMName) {
        this.BMName = BMName;
    }

    public String getRSOName() {
        return RSOName;
    }

    public void setRSOName(String RSOName) {
        this.RSOName = RSOName;
    }

    /**
     * The class does not override equals, so two records with the same Id text are still different
     * objects to equals and to hash-based collections.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getApprovalStatus() {
        return ApprovalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        ApprovalStatus = approvalStatus;
    }

    public String getApprovalStatus1() {
        return ApprovalStatus1;
    }

    public void setApprovalStatus1(String approvalStatus1) {
        ApprovalStatus1 = approvalStatus1;
    }

    public String getApproved1() {
        return Approved1;
    }

    public void setApproved1(String approved1) {
        Approved1 = approved1;
    }

    public String getApproved2() {
        return Approved2;
    }

    public void setApproved2(String approved2) {
        Approved2 = approved2;
    }

    public String getReporting_To1() {
        return Reporting_To1;
    }

    public void setReporting_To1(String reporting_To1) {
        Reporting_To1 = reporting_To1;
    }

    public String getReporting_To2() {
        return Reporting_To2;
    }

    public void setReporting_To2(String reporting_To2) {
        Reporting_To2 = reporting_To2;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getDealerownername() {
        return Dealerownername;
    }

    public void setDealerownername(String dealerownername) {
        Dealerownername = dealerownername;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getInsertedOn() {
        return InsertedOn;
    }

    public void setInsertedOn(String insertedOn) {
        InsertedOn = insertedOn;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getTown_Name() {
        return Town_Name;
    }

    public void setTown_Name(String town_Name) {
        Town_Name = town_Name;
    }

    public String getDistrict_Name() {
        return District_Name;
    }

    public void setDistrict_Name(String district_Name) {
        District_Name = district_Name;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getRegion_name() {
        return Region_name;
    }

    public void setRegion_name(String region_name) {
        Region_name = region_name;
    }
}
