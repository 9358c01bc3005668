/*
 * Holds a region id and name, both starting as empty strings rather than null; toString returns
 * the name alone, so that is the text a Region converts to.
 */
package com.galdarix.hmisempower.model;

public class Region {
    private String Region_Id = "";
    private String Region_Name = "";

    public String getRegion_Id() {
        return Region_Id;
    }

    public void setRegion_Id(String region_Id) {
        Region_Id = region_Id;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        Region_Name = region_Name;
    }

    @Override
    public String toString() {
        return Region_Name;
    }
}
