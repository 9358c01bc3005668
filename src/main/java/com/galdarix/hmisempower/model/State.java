/*
 * Holds a state id and name, both null until set; toString yields the name alone, so converting a
 * State to text shows its name while the id is read separately.
 */
package com.galdarix.hmisempower.model;

public class State {
    private String State_Id;
    private String State_Name;

    public String getState_Name() {
        return State_Name;
    }

    public void setState_Name(String state_Name) {
        State_Name = state_Name;
    }

    public String getState_Id() {
        return State_Id;
    }

    public void setState_Id(String state_Id) {
        State_Id = state_Id;
    }

    @Override
    public String toString() {
        return State_Name;
    }
}
