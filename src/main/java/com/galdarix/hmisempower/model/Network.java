/*
 * Mutable holder for connectivity status, kept as a Boolean, plus a network type string.
 */
package com.galdarix.hmisempower.model;

public class Network {
    /**
     * Boxed Boolean that stays null until setNetwork is called; unboxing that null into a boolean
     * throws a NullPointerException.
     */
    Boolean isNetwork;

    public Boolean getNetwork() {
        return isNetwork;
    }

    public void setNetwork(Boolean aNetwork) {
        isNetwork = aNetwork;
    }

    String networktype;

    public String getNetworktype() {
        return networktype;
    }

    public void setNetworktype(String networktype) {
        this.networktype = networktype;
    }

}
