package com.galdarix.hmisempower.fragment.rso;

/**
 * Spinner item for a district. Both fields start as "", so a new instance never shows null unless
 * a setter stores it.
 */
public class Districtlist {
    private String District_Id = "", District_Name = "";

    public String getDistrict_Id() {
        return District_Id;
    }

    public void setDistrict_Id(String district_Id) {
        District_Id = district_Id;
    }

    public String getDistrict_Name() {
        return District_Name;
    }

    public void setDistrict_Name(String district_Name) {
        District_Name = district_Name;
    }

    @Override
    public String toString() {
//we are overriding this function to display name item in spinner object, because spinner object extract text from toString(), otherwise the default value will be extracted from toString()
        return District_Name;
    }
}
