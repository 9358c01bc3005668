/*
 * Pairs a dealer id with a dealer name.
 */
package com.galdarix.hmisempower.model;

public class Dealer {

    private String DealerName;
    private String DealerId;

    public Dealer() {
    }

    /**
     * Takes the id first and the name second, the reverse of the field declarations, so callers
     * must follow the parameter order.
     */
    public Dealer(String dealerId, String dealerName) {
        this.DealerName = dealerName;
        this.DealerId = dealerId;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String DealerName) {
        this.DealerName = DealerName;
    }

    public String getDealerId() {
        return DealerId;
    }

    public void setDealerId(String dealerId) {
        this.DealerId = dealerId;
    }

    @Override
    public String toString() {
        // Returns only the name, which is null if never set.
        return DealerName;
    }
}
