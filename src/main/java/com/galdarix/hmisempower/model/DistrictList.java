/*
 * Holds one district row: the district's name, its own id and the id of the state it belongs to.
 * All three are kept as strings and pass through plain getters and setters.
 */
package com.galdarix.hmisempower.model;

public class DistrictList {

    private String District_Name;
    private String State_Id;
    private String District_Id;

    public String getDistrict_Name() {
        return District_Name;
    }

    public void setDistrict_Name(String district_Name) {
        this.District_Name = district_Name;
    }

    public String getState_Id() {
        return State_Id;
    }

    public void setState_Id(String state_Id) {
        this.State_Id = state_Id;
    }

    public String getDistrict_Id() {
        return District_Id;
    }

    public void setDistrict_Id(String district_Id) {
        this.District_Id = district_Id;
    }

    /**
     * Turning the object into text gives only the district name, with neither id included.
     */
    @Override
    public String toString() {
        return District_Name;
    }
}
