package com.galdarix.hmisempower.model;

/**
 * One city of a branch, as the POSM assignment lists it. The name is what its spinner shows.
 */
public class City {
    private String Id;
    private String Name;

    public City(String id, String name) {
        this.Id = id;
        this.Name = name;
    }

    public String getId() {
        return Id;
    }

    @Override
    public String toString() {
        return Name;
    }
}
