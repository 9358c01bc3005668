/*
 * Carries a branch's id, name and region id as strings with no constructor, so all three start
 * null until their setters run.
 */
package com.galdarix.hmisempower.model;

public class BranchList {
    private String Branch_Id;
    private String Region_Id;
    private String Branch_Name;
    public String getBranch_Name() {
        return Branch_Name;
    }

    public void setBranch_Name(String Branch_Name) {
        this.Branch_Name = Branch_Name;
    }

    public String getRegion_Id() {
        return Region_Id;
    }

    public void setRegion_Id(String Region_Id) {
        this.Region_Id = Region_Id;
    }

    public String getBranch_Id() {
        return Branch_Id;
    }

    public void setBranch_Id(String Branch_Id) {
        this.Branch_Id = Branch_Id;
    }

    @Override
    public String toString() {
        // Returns only the name. The ids never appear in the text form, and an unset name yields
        // null.
        return Branch_Name;
    }

}
