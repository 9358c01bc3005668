/*
 * Holds one month's sales figures for a user as a Serializable bean of eight String fields, each
 * with a plain getter and setter and no checks. Every figure, including quantities, values, the
 * ratio and ZeroSaleDays, stays text, so callers must parse the figures themselves. Each getter
 * returns null until its setter has run.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes that value, and copies serialized before the change then fail to
 * deserialize.
 */
public class Productivity implements Serializable {

    private String EOMONTH;
    private String MonthYear;
    private String ZeroSaleDays;
    private String TotalQuantitySale;
    private String TotalValueSale;
    private String HighEndQuantitySale;
    private String HighEndValueSale;
    private String HighEndSaleRatio;

    public String getEOMONTH() {
        return EOMONTH;
    }

    public void setEOMONTH(String EOMONTH) {
        this.EOMONTH = EOMONTH;
    }

    public String getMonthYear() {
        return MonthYear;
    }

    public void setMonthYear(String monthYear) {
        MonthYear = monthYear;
    }

    public String getZeroSaleDays() {
        return ZeroSaleDays;
    }

    public void setZeroSaleDays(String zeroSaleDays) {
        ZeroSaleDays = zeroSaleDays;
    }

    public String getTotalQuantitySale() {
        return TotalQuantitySale;
    }

    public void setTotalQuantitySale(String totalQuantitySale) {
        TotalQuantitySale = totalQuantitySale;
    }

    public String getTotalValueSale() {
        return TotalValueSale;
    }

    public void setTotalValueSale(String totalValueSale) {
        TotalValueSale = totalValueSale;
    }

    public String getHighEndQuantitySale() {
        return HighEndQuantitySale;
    }

    public void setHighEndQuantitySale(String highEndQuantitySale) {
        HighEndQuantitySale = highEndQuantitySale;
    }

    public String getHighEndValueSale() {
        return HighEndValueSale;
    }

    public void setHighEndValueSale(String highEndValueSale) {
        HighEndValueSale = highEndValueSale;
    }

    public String getHighEndSaleRatio() {
        return HighEndSaleRatio;
    }

    public void setHighEndSaleRatio(String highEndSaleRatio) {
        HighEndSaleRatio = highEndSaleRatio;
    }
}
