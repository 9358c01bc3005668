/*
 * Same id-and-name pair as Region, but both fields start as null, so getRegion_Name and toString
 * return null until a setter runs.
 */
package com.galdarix.hmisempower.model;

public class RegionList {
    private String Region_Id;
    private String Region_Name;

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        Region_Name = region_Name;
    }

    public String getRegion_Id() {
        return Region_Id;
    }

    public void setRegion_Id(String region_Id) {
        Region_Id = region_Id;
    }

    @Override
    public String toString() {
        return Region_Name;
    }
}
