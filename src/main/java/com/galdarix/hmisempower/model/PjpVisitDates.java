/*
 * Wraps one visit-date string; toString returns it unchanged, so converting an instance to text
 * shows the raw date.
 */
package com.galdarix.hmisempower.model;

public class PjpVisitDates {
    private String VisitDates;

    public String getVisitDates() {
        return VisitDates;
    }

    public void setVisitDates(String visitDates) {
        VisitDates = visitDates;
    }

    @Override
    public String toString() {
        return VisitDates;
    }
}
