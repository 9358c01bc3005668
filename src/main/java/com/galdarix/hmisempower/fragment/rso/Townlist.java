/*
 * Holds one town's id and name, both starting as empty strings, with plain getters and setters.
 */
package com.galdarix.hmisempower.fragment.rso;

public class Townlist {
    private String townid = "";
    private String Townname = "";




    public String gettownid() {
        return townid;
    }

    public void settownid(String townid) {
        this.townid = townid;
    }


    public Townlist() {

    }

    public String getTownname() {
        return Townname;
    }

    public void setTownname(String Townname) {
        this.Townname = Townname;
    }


    /**
     * Returns only the town name, so anything that shows the object through toString displays that
     * name.
     */
    public String toString() {
        return Townname;
    }


}
