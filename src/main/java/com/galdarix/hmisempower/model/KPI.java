/*
 * Read-only score row for one key performance indicator. Target, actual and bottom-line values are
 * floats, while bottom-line percent, achievement percent, weightage and score are
 * already-formatted strings. Everything is set once in the constructor, no setters exist, and
 * nothing is computed here.
 */
package com.galdarix.hmisempower.model;

public class KPI {
    String kpi, bottomLinePer, achPer, weightage, score;
    float target, actual, bottomLine;
    /**
     * Tells consumers whether the numeric values are percentages; this class itself never reads
     * it.
     */
    boolean isPercentage;

    public KPI(String kpi, float target, float actual, float bottomLine, String bottomLinePer, String achPer, String weightage, String score, boolean isPercentage) {
        this.kpi = kpi;
        this.target = target;
        this.actual = actual;
        this.bottomLine = bottomLine;
        this.bottomLinePer = bottomLinePer;
        this.achPer = achPer;
        this.weightage = weightage;
        this.score = score;
        this.isPercentage = isPercentage;
    }

    public String getKpi() {
        return kpi;
    }

    public float getTarget() {
        return target;
    }

    public float getActual() {
        return actual;
    }

    public float getBottomLine() {
        return bottomLine;
    }

    public String getBottomLinePer() {
        return bottomLinePer;
    }

    public String getAchPer() {
        return achPer;
    }

    public String getWeightage() {
        return weightage;
    }

    public String getScore() {
        return score;
    }

    public boolean isPercentage() {
        return isPercentage;
    }
}
