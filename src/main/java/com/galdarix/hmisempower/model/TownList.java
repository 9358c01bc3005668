/*
 * Describes one town by id and name, along with the ids of the state and district it sits under.
 * All four are strings set through setters. toString returns only the town name, so converting an
 * entry to text shows the name and not the ids.
 */
package com.galdarix.hmisempower.model;

public class TownList {
    private String Town_Id;

    private String Town_Name;

    /**
     * The parent state and district ids are plain text; nothing here checks them against any state
     * or district entry.
     */
    private String State_Id;

    private String District_Id;

    public String getState_Id() {
        return State_Id;
    }

    public void setState_Id(String State_Id) {
        this.State_Id = State_Id;
    }

    public String getTown_Name() {
        return Town_Name;
    }

    public void setTown_Name(String Town_Name) {
        this.Town_Name = Town_Name;
    }

    public String getDistrict_Id() {
        return District_Id;
    }

    public void setDistrict_Id(String District_Id) {
        this.District_Id = District_Id;
    }

    public String getTown_Id() {
        return Town_Id;
    }

    public void setTown_Id(String Town_Id) {
        this.Town_Id = Town_Id;
    }

    @Override
    public String toString() {
        return Town_Name;
    }
}
