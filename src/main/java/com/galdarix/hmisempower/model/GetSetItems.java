package com.galdarix.hmisempower.model;

/**
 * A name and id pair for the spinners; toString gives the name that the spinner shows.
 */
public class GetSetItems {
    private final String Name;
    private final int Id;

    public GetSetItems(String name, int id) {
        Name = name;
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public int getId() {
        return Id;
    }

    @Override
    public String toString() {
        return Name;
    }
}
