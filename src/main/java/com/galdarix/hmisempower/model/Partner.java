/*
 * Id and name pair, both held as mutable strings.
 */
package com.galdarix.hmisempower.model;

public class Partner {
    private String Id;
    private String Name;

    public Partner(String id, String name) {
        Id = id;
        Name = name;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Returns only the name, so anything that renders this object through toString, such as an
     * ArrayAdapter, shows the name; a null name gives null.
     */
    @Override
    public String toString() {
        return Name;
    }
}
