/*
 * Visit-performance row holding a date and nine text values, with one mutator that adds percent
 * signs.
 */
package com.galdarix.hmisempower.model;

public class PJPPerformance {
    private String PVisitDate;
    private String P_A_Plus;
    private String P_A;
    private String P_B;
    private String P_C;
    private String A_A_Plus;
    private String A_A;
    private String A_B;
    private String A_C;
    private String Unplanned;

    /**
     * Appends "%" to all nine value fields but not to PVisitDate, so "40" becomes "40%". The
     * method is not idempotent: a second call turns that into "40%%". A null field becomes "null%"
     * through string concatenation.
     */
    public void appendPercent() {
        P_A_Plus = P_A_Plus + "%";
        P_A = P_A + "%";
        P_B = P_B + "%";
        P_C = P_C + "%";
        A_A_Plus = A_A_Plus + "%";
        A_A = A_A + "%";
        A_B = A_B + "%";
        A_C = A_C + "%";
        Unplanned = Unplanned + "%";
    }

    public String getPVisitDate() {
        return PVisitDate;
    }

    public String getP_A_Plus() {
        return P_A_Plus;
    }

    public String getP_A() {
        return P_A;
    }

    public String getP_B() {
        return P_B;
    }

    public String getP_C() {
        return P_C;
    }

    public String getA_A_Plus() {
        return A_A_Plus;
    }

    public String getA_A() {
        return A_A;
    }

    public String getA_B() {
        return A_B;
    }

    public String getA_C() {
        return A_C;
    }

    public String getUnplanned() {
        return Unplanned;
    }
}
