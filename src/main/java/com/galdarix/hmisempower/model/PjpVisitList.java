/*
 * Carries a single visit-date string, the same shape as PjpVisitDates; toString returns that
 * string as is, null included.
 */
package com.galdarix.hmisempower.model;

public class PjpVisitList {
    private String VisitDates;

    public String getVisitDates() {
        return VisitDates;
    }

    public void setVisitDates(String VisitDates) {
        this.VisitDates = VisitDates;
    }

    @Override
    public String toString() {
        return VisitDates;
    }
}
