/*
 * Read-only child row for one outlet, with total and actual visits as strings and the gap as an
 * int.
 */
package com.galdarix.hmisempower.model;

public class PJPSuggestionDetail {
    private String actualVisits;
    private String outlet;
    private String totalVisits;
    private int gap;

    public String getOutlet() {
        return outlet;
    }

    public String getTotalVisits() {
        return totalVisits;
    }

    public String getActualVisits() {
        return actualVisits;
    }

    public int getGap() {
        return gap;
    }
}
