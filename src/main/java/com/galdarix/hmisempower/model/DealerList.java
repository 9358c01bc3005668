/*
 * Describes one dealer as loaded data plus a selection flag. The data covers state, district and
 * town ids and names, branch and region ids and names, dealer id, SAP code, channel partner name
 * and dealer name. Apart from the flag, each field starts null and changes only through its own
 * unchecked setter. The flag sits alongside the data, so one object carries both what was loaded
 * and whether it is selected.
 */
package com.galdarix.hmisempower.model;

public class DealerList {

    /**
     * All ids, including DealerId and SAPCode, are stored as text, so comparisons must use equals
     * rather than numeric order.
     */
    private String DistrictId, TownId, StateName, TownName, StateId, BranchId, DistrictName, RegionName, DealerId, SAPCode;
    private String RegionId, BranchName, ChannelPartnerName, DealerName;
    /**
     * A boxed Boolean that starts at false. Because the setter accepts null, getIsDealerSelected
     * can return null, and unboxing that in a condition would throw NullPointerException.
     */
    private Boolean isDealerSelected = false;

    /**
     * The is prefix sits inside the getter name, so JavaBeans introspection reports a property
     * called isDealerSelected.
     */
    public Boolean getIsDealerSelected() {
        return isDealerSelected;
    }

    public void setIsDealerSelected(Boolean isDealerSelected) {
        this.isDealerSelected = isDealerSelected;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(String districtId) {
        DistrictId = districtId;
    }

    public String getTownId() {
        return TownId;
    }

    public void setTownId(String townId) {
        TownId = townId;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getTownName() {
        return TownName;
    }

    public void setTownName(String townName) {
        TownName = townName;
    }

    public String getStateId() {
        return StateId;
    }

    public void setStateId(String stateId) {
        StateId = stateId;
    }

    public String getBranchId() {
        return BranchId;
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getDealerId() {
        return DealerId;
    }

    public void setDealerId(String dealerId) {
        DealerId = dealerId;
    }

    public String getSAPCode() {
        return SAPCode;
    }

    public void setSAPCode(String SAPCode) {
        this.SAPCode = SAPCode;
    }

    public String getRegionId() {
        return RegionId;
    }

    public void setRegionId(String regionId) {
        RegionId = regionId;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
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

    @Override
    public String toString() {
        // Lists each data field in declaration order under the label ClassPojo. The selection flag
        // is left out.
        return "ClassPojo [DistrictId = " + DistrictId + ", TownId = " + TownId + ", StateName = " + StateName + ", TownName = " + TownName + ", StateId = " + StateId + ", BranchId = " + BranchId + ", DistrictName = " + DistrictName + ", RegionName = " + RegionName + ", DealerId = " + DealerId + ", SAPCode = " + SAPCode + ", RegionId = " + RegionId + ", BranchName = " + BranchName + ", ChannelPartnerName = " + ChannelPartnerName + ", DealerName = " + DealerName + "]";
    }
}
