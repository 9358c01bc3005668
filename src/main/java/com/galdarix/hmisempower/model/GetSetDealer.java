/*
 * Carries one dealer or outlet visit entry. It holds the location chain, outlet classification,
 * dealer, user and manager ids as ints, their names, and a large set of visit, punch, planning and
 * approval values, mostly as strings. All fields are public, and only part of them also have
 * getters and setters, so other code may set values either way. Most string fields start as the
 * empty string, so an unset value reads as "" rather than null. Instances can be serialized and
 * shallow-copied through clone(), and toString() writes out every field by name.
 */
package com.galdarix.hmisempower.model;

import com.galdarix.hmisempower.R;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape,
 * and adding or removing fields changes it. The R import ties the class to the app's generated
 * resource ids.
 */
public class GetSetDealer implements Serializable, Cloneable {

    /**
     * Ids are ints, so an id that is never assigned reads as 0.
     */
    public int PJPId;
    public int RegionId;
    public int BranchId;
    public int StateId;
    public int DistrictId;
    public int TownId;
    public int OutletChannelClassificationId;
    public int OutletBusinessClassificationId;
    public int DealerId;
    public int UserId;
    public int ReportingTo;
    public int SeniorManagerId;

    /**
     * Names and codes start as the empty string, not null, so code that concatenates or compares
     * them meets null only if a setter or a direct write stores null.
     */
    public String RegionName = "";
    public String BranchName = "";
    public String StateName = "";
    public String DistrictName = "";
    public String TownName = "";
    public String OutletChannelClassificationName = "";
    public String OutletBusinessClassificationName = "";
    public String SAPCode = "";
    public String ChannelPartnerName = "";
    public String DealerName = "";
    public String PJPCode = "";
    public String UserName = "";
    public String ReportingToName = "";
    public String SeniorManagerName = "";
    public String VisitDate = "";
    public String CurrentDate = "";
    public String ActiveStatus = "";
    public String AutoCode = "";
    /**
     * The Is* punch and activity flags are strings, not booleans, and start empty; their meaning
     * rests on whatever values callers store.
     */
    public String IsPunchIn = "";
    public String IsShopFront = "";
    public String IsCompetition = "";
    /**
     * From TimeIn down to id there are no accessors; these fields are reached only by direct field
     * access. VisitCount, the one int here, starts at 0.
     */
    public String TimeIn = "";
    public String TimeOut = "";
    public String IsPunchOut = "";
    public String IsSalesOrder = "";
    public int VisitCount;
    public String appointTime = "";
    public String Address = "";
    public String IsFeedback = "";
    /**
     * IsPlanned is the one string field here that does not start empty: an entry never marked
     * reads as the string "0".
     */
    public String IsPlanned = "0";
    public String IsPlannedMultiPunchIn = "";
    /**
     * isSpecialOutlet is the only boolean field and defaults to false. ActiveStatusFlag is an int
     * beside the ActiveStatus string and defaults to 0, and nothing in this class keeps the two in
     * step.
     */
    public boolean isSpecialOutlet = false;
    public int ActiveStatusFlag;
    /**
     * Approval values come in two parallel sets, suffix 1 and suffix 2, each with its own status,
     * approved value and remarks; the class does not link one set to the other.
     */
    public String ApprovalStatus1 = "";
    public String Approved1 = "";
    public String Remarks1 = "";
    public String ApprovalStatus2 = "";
    public String Approved2 = "";
    public String Remarks2 = "";

    public String DealerTypeId = "";
    public String visitPlanDate = "";
    /**
     * Holds an Android color resource id, starting at R.color.app_color, not a color value. It
     * must be resolved through the app's resources to get the actual color, and toString prints
     * the id number.
     */
    public int rankColorCode = R.color.app_color;
    /**
     * id is a string field separate from the int DealerId and the other ids; it starts empty.
     */
    public String id = "";

    /**
     * These accessors wrap the public fields with no checks, so a setter call and a direct write
     * have the same effect.
     */
    public String getAutoCode() {
        return AutoCode;
    }

    public void setAutoCode(String autoCode) {
        AutoCode = autoCode;
    }

    public int getPJPId() {
        return PJPId;
    }

    public void setPJPId(int PJPId) {
        this.PJPId = PJPId;
    }

    public int getRegionId() {
        return RegionId;
    }

    public void setRegionId(int regionId) {
        RegionId = regionId;
    }

    public int getBranchId() {
        return BranchId;
    }

    public void setBranchId(int branchId) {
        BranchId = branchId;
    }

    public int getStateId() {
        return StateId;
    }

    public void setStateId(int stateId) {
        StateId = stateId;
    }

    public int getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(int districtId) {
        DistrictId = districtId;
    }

    public int getTownId() {
        return TownId;
    }

    public void setTownId(int townId) {
        TownId = townId;
    }

    public int getOutletChannelClassificationId() {
        return OutletChannelClassificationId;
    }

    public void setOutletChannelClassificationId(int outletChannelClassificationId) {
        OutletChannelClassificationId = outletChannelClassificationId;
    }

    public int getOutletBusinessClassificationId() {
        return OutletBusinessClassificationId;
    }

    public void setOutletBusinessClassificationId(int outletBusinessClassificationId) {
        OutletBusinessClassificationId = outletBusinessClassificationId;
    }

    public int getDealerId() {
        return DealerId;
    }

    public void setDealerId(int dealerId) {
        DealerId = dealerId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getReportingTo() {
        return ReportingTo;
    }

    public void setReportingTo(int reportingTo) {
        ReportingTo = reportingTo;
    }

    public int getSeniorManagerId() {
        return SeniorManagerId;
    }

    public void setSeniorManagerId(int seniorManagerId) {
        SeniorManagerId = seniorManagerId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getTownName() {
        return TownName;
    }

    public void setTownName(String townName) {
        TownName = townName;
    }

    public String getOutletChannelClassificationName() {
        return OutletChannelClassificationName;
    }

    public void setOutletChannelClassificationName(String outletChannelClassificationName) {
        OutletChannelClassificationName = outletChannelClassificationName;
    }

    public String getOutletBusinessClassificationName() {
        return OutletBusinessClassificationName;
    }

    public void setOutletBusinessClassificationName(String outletBusinessClassificationName) {
        OutletBusinessClassificationName = outletBusinessClassificationName;
    }

    public String getSAPCode() {
        return SAPCode;
    }

    public void setSAPCode(String SAPCode) {
        this.SAPCode = SAPCode;
    }

    public String getChannelPartnerName() {
        return ChannelPartnerName;
    }

    public void setChannelPartnerName(String channelPartnerName) {
        ChannelPartnerName = channelPartnerName;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    public String getPJPCode() {
        return PJPCode;
    }

    public void setPJPCode(String PJPCode) {
        this.PJPCode = PJPCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getReportingToName() {
        return ReportingToName;
    }

    public void setReportingToName(String reportingToName) {
        ReportingToName = reportingToName;
    }

    public String getSeniorManagerName() {
        return SeniorManagerName;
    }

    public void setSeniorManagerName(String seniorManagerName) {
        SeniorManagerName = seniorManagerName;
    }

    public String getCurrentDate() {
        return CurrentDate;
    }

    public void setCurrentDate(String currentDate) {
        CurrentDate = currentDate;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    public String getActiveStatus() {
        return ActiveStatus;
    }

    public void setActiveStatus(String activeStatus) {
        ActiveStatus = activeStatus;
    }

    public String getIsPunchIn() {
        return IsPunchIn;
    }

    public void setIsPunchIn(String isPunchIn) {
        IsPunchIn = isPunchIn;
    }

    public String getIsShopFront() {
        return IsShopFront;
    }

    public void setIsShopFront(String isShopFront) {
        IsShopFront = isShopFront;
    }

    public String getIsCompetition() {
        return IsCompetition;
    }

    public void setIsCompetition(String isCompetition) {
        IsCompetition = isCompetition;
    }

    /**
     * Object.clone is allowed because the class implements Cloneable. The copy is shallow: it gets
     * the same String references and primitive values, which is enough because Strings cannot be
     * changed in place. If the call throws, null is returned instead of the exception, so a null
     * result means no copy was made.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Prints every field as name=value in declaration order, wrapping strings in single quotes.
     * For example, an empty DealerName shows as DealerName='' and a null one as DealerName='null'.
     * A field added to the class appears here only if it is added by hand.
     */
    @Override
    public String toString() {
        return "GetSetDealer{" +
                "PJPId=" + PJPId +
                ", RegionId=" + RegionId +
                ", BranchId=" + BranchId +
                ", StateId=" + StateId +
                ", DistrictId=" + DistrictId +
                ", TownId=" + TownId +
                ", OutletChannelClassificationId=" + OutletChannelClassificationId +
                ", OutletBusinessClassificationId=" + OutletBusinessClassificationId +
                ", DealerId=" + DealerId +
                ", UserId=" + UserId +
                ", ReportingTo=" + ReportingTo +
                ", SeniorManagerId=" + SeniorManagerId +
                ", RegionName='" + RegionName + '\'' +
                ", BranchName='" + BranchName + '\'' +
                ", StateName='" + StateName + '\'' +
                ", DistrictName='" + DistrictName + '\'' +
                ", TownName='" + TownName + '\'' +
                ", OutletChannelClassificationName='" + OutletChannelClassificationName + '\'' +
                ", OutletBusinessClassificationName='" + OutletBusinessClassificationName + '\'' +
                ", SAPCode='" + SAPCode + '\'' +
                ", ChannelPartnerName='" + ChannelPartnerName + '\'' +
                ", DealerName='" + DealerName + '\'' +
                ", PJPCode='" + PJPCode + '\'' +
                ", UserName='" + UserName + '\'' +
                ", ReportingToName='" + ReportingToName + '\'' +
                ", SeniorManagerName='" + SeniorManagerName + '\'' +
                ", VisitDate='" + VisitDate + '\'' +
                ", CurrentDate='" + CurrentDate + '\'' +
                ", ActiveStatus='" + ActiveStatus + '\'' +
                ", AutoCode='" + AutoCode + '\'' +
                ", IsPunchIn='" + IsPunchIn + '\'' +
                ", IsShopFront='" + IsShopFront + '\'' +
                ", IsCompetition='" + IsCompetition + '\'' +
                ", TimeIn='" + TimeIn + '\'' +
                ", TimeOut='" + TimeOut + '\'' +
                ", IsPunchOut='" + IsPunchOut + '\'' +
                ", IsSalesOrder='" + IsSalesOrder + '\'' +
                ", VisitCount=" + VisitCount +
                ", appointTime='" + appointTime + '\'' +
                ", Address='" + Address + '\'' +
                ", IsFeedback='" + IsFeedback + '\'' +
                ", IsPlanned='" + IsPlanned + '\'' +
                ", IsPlannedMultiPunchIn='" + IsPlannedMultiPunchIn + '\'' +
                ", isSpecialOutlet=" + isSpecialOutlet +
                ", ActiveStatusFlag=" + ActiveStatusFlag +
                ", ApprovalStatus1='" + ApprovalStatus1 + '\'' +
                ", Approved1='" + Approved1 + '\'' +
                ", Remarks1='" + Remarks1 + '\'' +
                ", ApprovalStatus2='" + ApprovalStatus2 + '\'' +
                ", Approved2='" + Approved2 + '\'' +
                ", Remarks2='" + Remarks2 + '\'' +
                ", DealerTypeId='" + DealerTypeId + '\'' +
                ", visitPlanDate='" + visitPlanDate + '\'' +
                ", rankColorCode=" + rankColorCode +
                ", id='" + id + '\'' +
                '}';
    }
}
