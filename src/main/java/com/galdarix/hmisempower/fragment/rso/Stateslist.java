/*
 * Holds one state's id and name, both starting as empty strings, with plain getters and setters.
 */
package com.galdarix.hmisempower.fragment.rso;

public class Stateslist {
    private String id = "";
    private String StateName = "";





    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }


    public Stateslist() {

    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String StateName) {
        this.StateName = StateName;
    }


    /**
     * Returns only the name, so anything that shows the object through toString displays the state
     * name.
     */
    public String toString() {
        return StateName;
    }


}
