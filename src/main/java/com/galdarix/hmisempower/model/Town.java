/*
 * Holds a town id and name, set together by the two-argument constructor (id first) or one at a
 * time through the setters after the no-argument constructor; toString returns the name.
 */
package com.galdarix.hmisempower.model;

public class Town {
    private String Town_Id;
    private String Town_Name;

    public Town(String id, String name) {
        this.Town_Id = id;

        this.Town_Name = name;

    }

    public Town() {
    }

    public String getTown_Id() {
        return Town_Id;
    }

    public void setTown_Id(String town_Id) {
        Town_Id = town_Id;
    }

    public String getTown_Name() {
        return Town_Name;
    }

    public void setTown_Name(String town_Name) {
        Town_Name = town_Name;
    }

    @Override
    public String toString() {
        return Town_Name;
    }
}
