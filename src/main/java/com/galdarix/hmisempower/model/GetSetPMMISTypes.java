/*
 * Pairs an int id with a type name string, each read and written through a plain accessor; the id
 * is 0 until set.
 */
package com.galdarix.hmisempower.model;

public class GetSetPMMISTypes {

    private int Id;
    private String MISTypes;

    public String getMISTypes() {
        return MISTypes;
    }

    public void setMISTypes(String MISTypes) {
        this.MISTypes = MISTypes;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

}
