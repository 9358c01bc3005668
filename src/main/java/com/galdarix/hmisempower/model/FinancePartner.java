/*
 * Holds one partner record and its location chain of region, branch, state, district and town,
 * each as an id and a name. It also carries user, dealer, auto and SAP codes, two partner names
 * and a status string. Every field is final and set once by the constructor, and only getters
 * exist, so an instance cannot change after it is built. Being Serializable, its whole field set
 * can be written out and read back by Java serialization.
 */
package com.galdarix.hmisempower.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding,
 * removing or retyping a field changes it.
 */
public class FinancePartner implements Serializable {

    private final String Id;
    private final String UserId;
    private final String DealerId;
    private final String RegionId;
    private final String RegionName;
    private final String BranchId;
    private final String BranchName;
    private final String StateId;
    private final String StateName;
    private final String DistrictId;
    private final String DistrictName;
    private final String TownId;
    private final String TownName;
    private final String AutoCode;
    private final String SAPCode;
    private final String ChannelPartnerName;
    private final String DealerName;
    /**
     * Status is kept as the raw string passed in; it is not parsed into a boolean.
     */
    private final String IsStatus;

    /**
     * Takes all eighteen values in field order. Every parameter is a String, so swapping two
     * arguments still compiles and silently stores values in the wrong fields; callers must match
     * this order exactly.
     */
    public FinancePartner(String id, String userId, String dealerId, String regionId, String regionName, String branchId, String branchName, String stateId, String stateName, String districtId, String districtName, String townId, String townName, String autoCode, String SAPCode, String channelPartnerName, String dealerName, String isStatus) {
        Id = id;
        UserId = userId;
        DealerId = dealerId;
        RegionId = regionId;
        RegionName = regionName;
        BranchId = branchId;
        BranchName = branchName;
        StateId = stateId;
        StateName = stateName;
        DistrictId = districtId;
        DistrictName = districtName;
        TownId = townId;
        TownName = townName;
        AutoCode = autoCode;
        // The SAP code parameter has the same name as its field, so this assignment needs this. to
        // reach the field.
        this.SAPCode = SAPCode;
        ChannelPartnerName = channelPartnerName;
        DealerName = dealerName;
        IsStatus = isStatus;
    }

    public String getId() {
        return Id;
    }

    public String getUserId() {
        return UserId;
    }

    public String getDealerId() {
        return DealerId;
    }

    public String getRegionId() {
        return RegionId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public String getBranchId() {
        return BranchId;
    }

    public String getBranchName() {
        return BranchName;
    }

    public String getStateId() {
        return StateId;
    }

    public String getStateName() {
        return StateName;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public String getTownId() {
        return TownId;
    }

    public String getTownName() {
        return TownName;
    }

    public String getAutoCode() {
        return AutoCode;
    }

    public String getSAPCode() {
        return SAPCode;
    }

    public String getChannelPartnerName() {
        return ChannelPartnerName;
    }

    public String getDealerName() {
        return DealerName;
    }

    public String getIsStatus() {
        return IsStatus;
    }
}
