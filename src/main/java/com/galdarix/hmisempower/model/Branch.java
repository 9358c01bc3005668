/*
 * Pairs a branch id with its name, both strings, set either through the two-argument constructor
 * or through the setters.
 */
package com.galdarix.hmisempower.model;

public class Branch {
    private String Branch_Id;
    private String Branch_Name;

    public Branch() {
    }

    public Branch(String Branch_Id, String Branch_Name) {
        this.Branch_Id = Branch_Id;
        this.Branch_Name = Branch_Name;
    }

    public String getBranch_Id() {
        return Branch_Id;
    }

    public void setBranch_Id(String Branch_Id) {
        this.Branch_Id = Branch_Id;
    }

    public String getBranch_Name() {
        return Branch_Name;
    }

    public void setBranch_Name(String Branch_Name) {
        this.Branch_Name = Branch_Name;
    }

    @Override
    public String toString() {
        // Returns only the name, so anything relying on toString shows the name, or null when none
        // was set.
        return Branch_Name;
    }
}
