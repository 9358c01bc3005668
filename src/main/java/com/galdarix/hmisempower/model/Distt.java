/*
 * Holds a district's id and name as strings through plain accessors; unlike DistrictList, it
 * carries no state id.
 */
package com.galdarix.hmisempower.model;

public class Distt {

    private String District_Id;
    private String District_Name;

    public String getDistrict_Id() {
        return District_Id;
    }

    public void setDistrict_Id(String district_Id) {
        this.District_Id = district_Id;
    }

    public String getDistrict_Name() {
        return District_Name;
    }

    public void setDistrict_Name(String district_Name) {
        this.District_Name = district_Name;
    }

    /**
     * Text form is just the district name, with the id left out.
     */
    @Override
    public String toString() {
        return District_Name;
    }
}
