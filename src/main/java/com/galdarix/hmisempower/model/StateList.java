/*
 * Same state id-and-name pair as State, filled through setters; toString returns the name, which
 * is null until setState_Name runs.
 */
package com.galdarix.hmisempower.model;

public class StateList {
    private String State_Id;

    private String State_Name;

    public String getState_Id() {
        return State_Id;
    }

    public void setState_Id(String State_Id) {
        this.State_Id = State_Id;
    }

    public String getState_Name() {
        return State_Name;
    }

    public void setState_Name(String State_Name) {
        this.State_Name = State_Name;
    }

    @Override
    public String toString() {
        return State_Name;
    }
}
