/*
 * Holds one set of lookup arrays used for plan generation: districts, dealers, branches, regions,
 * states, towns, visit dates and visit entries, each with a plain getter and setter. A setter
 * stores the caller's array reference as given, so later changes to that array show through the
 * getter. Every field stays null until its setter runs, and nothing here checks lengths or
 * cross-links between the arrays.
 */
package com.galdarix.hmisempower.model;

public class PjpGenerationList {
    private DistrictList[] districtList;

    private DealerList[] dealerList;

    private BranchList[] branchList;

    private RegionList[] regionList;

    private StateList[] stateList;

    private TownList[] townList;

    private PjpVisitDates[] pjpVisitDates;

    /**
     * Kept apart from pjpVisitDates even though both element types carry a single visit-date
     * string.
     */
    private PjpVisitList[] pjpVisitLists;

    public DealerList[] getDealerList() {
        return dealerList;
    }

    public void setDealerList(DealerList[] dealerList) {
        this.dealerList = dealerList;
    }

    public PjpVisitDates[] getPjpVisitDates() {
        return pjpVisitDates;
    }

    public void setPjpVisitDates(PjpVisitDates[] pjpVisitDates) {
        this.pjpVisitDates = pjpVisitDates;
    }

    public PjpVisitList[] getPjpVisitLists() {
        return pjpVisitLists;
    }

    public void setPjpVisitLists(PjpVisitList[] pjpVisitLists) {
        this.pjpVisitLists = pjpVisitLists;
    }

    public DistrictList[] getDistrictList() {
        return districtList;
    }

    public void setDistrictList(DistrictList[] districtList) {
        this.districtList = districtList;
    }

    public BranchList[] getBranchList() {
        return branchList;
    }

    public void setBranchList(BranchList[] branchList) {
        this.branchList = branchList;
    }

    public RegionList[] getRegionList() {
        return regionList;
    }

    public void setRegionList(RegionList[] regionList) {
        this.regionList = regionList;
    }

    public StateList[] getStateList() {
        return stateList;
    }

    public void setStateList(StateList[] stateList) {
        this.stateList = stateList;
    }

    public TownList[] getTownList() {
        return townList;
    }

    public void setTownList(TownList[] townList) {
        this.townList = townList;
    }

    @Override
    public String toString() {
        // Concatenating an array reference gives Java's default array text (type and identity
        // hash), not the names that each element's toString would return.
        return "ClassPojo [districtList = " + districtList + ", dealerList = " + ", branchList = " + branchList + ", regionList = " + regionList + ", stateList = " + stateList + ", townList = " + townList + "]";
    }
}
