/*
 * Holds one dealer's display values as ten strings: district, region, state and town names, the
 * dealer id, SAP code, branch, channel partner and dealer names, and AutoCode. It carries names
 * but no location or branch ids and no selection flag. There is no constructor, so each field
 * starts null and is filled only through its setter.
 */
package com.galdarix.hmisempower.model;

public class DealerPojo {
    /**
     * Setter parameters are spelled exactly like the fields and assigned through this. Dropping
     * this. would assign each parameter to itself and leave the field unchanged.
     */
    private String DistrictName;

    private String RegionName;

    private String StateName;

    private String TownName;

    private String DealerId;

    private String SAPCode;

    private String BranchName;

    private String ChannelPartnerName;

    private String DealerName;

    /**
     * AutoCode is the one field with no counterpart in DealerList.
     */
    private String AutoCode;

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String DistrictName) {
        this.DistrictName = DistrictName;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String RegionName) {
        this.RegionName = RegionName;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String StateName) {
        this.StateName = StateName;
    }

    public String getTownName() {
        return TownName;
    }

    public void setTownName(String TownName) {
        this.TownName = TownName;
    }

    public String getDealerId() {
        return DealerId;
    }

    public void setDealerId(String DealerId) {
        this.DealerId = DealerId;
    }

    public String getSAPCode() {
        return SAPCode;
    }

    public void setSAPCode(String SAPCode) {
        this.SAPCode = SAPCode;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String BranchName) {
        this.BranchName = BranchName;
    }

    public String getChannelPartnerName() {
        return ChannelPartnerName;
    }

    public void setChannelPartnerName(String ChannelPartnerName) {
        this.ChannelPartnerName = ChannelPartnerName;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String DealerName) {
        this.DealerName = DealerName;
    }

    public String getAutoCode() {
        return AutoCode;
    }

    public void setAutoCode(String AutoCode) {
        this.AutoCode = AutoCode;
    }

    @Override
    public String toString() {
        // Prints all ten fields in declaration order under the same ClassPojo label DealerList
        // uses, so the label alone does not tell the two types apart.
        return "ClassPojo [DistrictName = " + DistrictName + ", RegionName = " + RegionName + ", StateName = " + StateName + ", TownName = " + TownName + ", DealerId = " + DealerId + ", SAPCode = " + SAPCode + ", BranchName = " + BranchName + ", ChannelPartnerName = " + ChannelPartnerName + ", DealerName = " + DealerName + ", AutoCode = " + AutoCode + "]";
    }
}
