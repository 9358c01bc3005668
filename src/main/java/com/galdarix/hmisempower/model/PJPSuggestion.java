/*
 * Group row with counter and visit figures, a gap, a list of PJPSuggestionDetail children and an
 * expanded flag; only the flag can be changed after creation.
 */
package com.galdarix.hmisempower.model;

import java.util.ArrayList;

public class PJPSuggestion {
    private String outletClassification;
    private String noOfCounter;
    private String expectedVisitCount;
    private String totalVisits;
    private String actualVisits;
    private int gap;
    /**
     * getData hands out this same list, so changes made through it alter this object; it is null
     * if never populated.
     */
    private ArrayList<PJPSuggestionDetail> data;
    /**
     * View state only; it stays false until setExpanded(true) is called.
     */
    private boolean isExpanded;

    public String getOutletClassification() {
        return outletClassification;
    }

    public String getNoOfCounter() {
        return noOfCounter;
    }

    public String getExpectedVisitCount() {
        return expectedVisitCount;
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

    public ArrayList<PJPSuggestionDetail> getData() {
        return data;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
